/* Stand-in for com.kongzue.dialog.v2.SelectDialog (kongzue DialogV2, not served): a two-button
 * dialog shown with android.app.AlertDialog. Only the members the app calls. */
package com.kongzue.dialog.v2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class SelectDialog {

    /** Shows title and message with an OK button and a cancel button, each calling its listener. */
    public static void show(Context context, String title, String message,
                            String okButtonCaption, DialogInterface.OnClickListener onOkButtonClickListener,
                            String cancelButtonCaption, DialogInterface.OnClickListener onCancelButtonClickListener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okButtonCaption, onOkButtonClickListener)
                .setNegativeButton(cancelButtonCaption, onCancelButtonClickListener)
                .show();
    }
}
