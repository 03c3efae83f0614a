/* Stand-in for com.kongzue.dialog.v2.DialogSettings (kongzue DialogV2, not served): the global
 * dialog style setting. The stand-in's SelectDialog is always a plain android.app.AlertDialog, so
 * the value only records the choice. Only the members the app calls. */
package com.kongzue.dialog.v2;

public class DialogSettings {
    /** Dialog style, 0 for the material look. */
    public static int type = 0;
}
