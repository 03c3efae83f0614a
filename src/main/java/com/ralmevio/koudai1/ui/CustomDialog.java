/*
 * Builds a confirmation dialog from a message and up to two button labels with listeners. Builder
 * stores the values, and create() inflates R.layout.customdialog, fills the message, wires each
 * button that has a label and hides the rest. A button with a label but no listener just dismisses
 * the dialog; with a listener, the listener receives the dialog and must dismiss it itself.
 */
package com.ralmevio.koudai1.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ralmevio.koudai1.R;

/**
 * 确认对话框: a message with a negative and a positive button, built with {@link Builder}.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    /**
     * Each create() builds a fresh CustomDialog from the values held at that moment, so one
     * Builder can produce several dialogs.
     */
    public static class Builder {
        private Context context;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            // Has to come before setContentView, which would otherwise make this request throw.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // With a null parent, the layout_ attributes on the root of customdialog are not
            // applied.
            View layout = LayoutInflater.from(context).inflate(R.layout.customdialog, null);
            dialog.setContentView(layout);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            ((TextView) layout.findViewById(R.id.customdialog_message)).setText(message);

            TextView positive = (TextView) layout.findViewById(R.id.customdialog_positive);
            TextView negative = (TextView) layout.findViewById(R.id.customdialog_negative);
            if (positiveButtonText != null) {
                positive.setText(positiveButtonText);
                positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog stays open when a listener is given; only the listener
                        // decides whether to dismiss it.
                        if (positiveButtonClickListener != null) {
                            positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
            } else {
                // A null label hides the button; for example setPositiveButton("OK", null) alone
                // shows only the positive button, which then dismisses on tap.
                positive.setVisibility(View.GONE);
            }
            if (negativeButtonText != null) {
                negative.setText(negativeButtonText);
                negative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (negativeButtonClickListener != null) {
                            negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
            } else {
                negative.setVisibility(View.GONE);
            }
            // The divider stays only when both labels are set; with one label or none it is
            // hidden.
            if (positiveButtonText == null || negativeButtonText == null) {
                layout.findViewById(R.id.customdialog_divider).setVisibility(View.GONE);
            }
            return dialog;
        }
    }
}
