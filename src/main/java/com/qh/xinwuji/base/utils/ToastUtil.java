/*
 * Shows a short toast using the application context, so no Activity is needed.
 */
package com.qh.xinwuji.base.utils;

import android.widget.Toast;

import com.qh.xinwuji.base.parent.BaseApplication;

public class ToastUtil {

    public static void toastShort(String msg) {
        Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
