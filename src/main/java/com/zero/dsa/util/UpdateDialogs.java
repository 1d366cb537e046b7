/*
 * Shows a modal update prompt in a CenterDialog built from dialog_update, with a title, update
 * text, and cancel and confirm buttons. Each button dismisses the dialog and then calls the
 * matching listener method if a listener was given.
 */
package com.zero.dsa.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sszs.wejfo.baidu.R;
import com.zero.dsa.widget.CenterDialog;

public class UpdateDialogs {
    public interface UpdateDialogListener {
        void onCancel();
        void onConfirm();
    }

    public static void showUpdateDialog(Context context, String title, String update, final UpdateDialogListener listener) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
        final CenterDialog dialog = new CenterDialog(context, 0.83, 0.0, contentView);
        // Neither an outside touch nor the back key closes the dialog, so it ends only through the
        // two buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        tvTitle.setText(title);

        TextView tvUpdate = (TextView) contentView.findViewById(R.id.tv_content);
        tvUpdate.setText(update);

        TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        TextView tvConfirm = (TextView) contentView.findViewById(R.id.tv_confirm);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first and the callback, if any, runs after.
                dialog.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as cancel: dismiss first, then call onConfirm if a listener was
                // passed.
                dialog.dismiss();
                if (listener != null){
                    listener.onConfirm();
                }
            }
        });
        dialog.show();
    }
}
