/*
 * Shows a two-button alert and reports how it was closed through OnDialogCallback. The texts
 * travel in the arguments Bundle, so the dialog can be rebuilt from them; the callback is a plain
 * field set after newInstance.
 */
package com.qh.xinwuji.base.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * 标题、内容和取消、确定两个按钮的对话框
 */
public class ConfirmDialog extends DialogFragment {
    private OnDialogCallback mCallback;

    public interface OnDialogCallback {
        /** 点了确定 */
        void onConfirm();

        /** 返回键或点外面关闭 */
        void onCancel();

        /** 点了取消 */
        void onCancelClick();
    }

    public static ConfirmDialog newInstance(String title, String msg, String cancelText, String confirmText) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("msg", msg);
        args.putString("cancelText", cancelText);
        args.putString("confirmText", confirmText);
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnDialogCallback(OnDialogCallback callback) {
        mCallback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // The negative button calls onCancelClick and the positive button calls onConfirm; the
        // callback must be set before the user can tap.
        return new AlertDialog.Builder(getActivity())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("msg"))
                .setNegativeButton(args.getString("cancelText"), (dialog, which) -> mCallback.onCancelClick())
                .setPositiveButton(args.getString("confirmText"), (dialog, which) -> mCallback.onConfirm())
                .create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Back or a tap outside lands here, apart from the cancel button, which calls
        // onCancelClick instead.
        mCallback.onCancel();
    }
}
