/*
 * Builds a ConfirmDialog from the four texts, attaches the callback and shows it through the given
 * fragment manager, tagged with the dialog's simple class name.
 */
package com.qh.xinwuji.base.utils;

import android.support.v4.app.FragmentManager;

import com.qh.xinwuji.base.view.dialog.ConfirmDialog;

public class DialogUtil {

    public static void showConfirmDialog(String title, String msg, String cancelText, String confirmText,
                                         FragmentManager fragmentManager, ConfirmDialog.OnDialogCallback callback) {
        ConfirmDialog dialog = ConfirmDialog.newInstance(title, msg, cancelText, confirmText);
        dialog.setOnDialogCallback(callback);
        dialog.show(fragmentManager, ConfirmDialog.class.getSimpleName());
    }
}
