/*
 * Shows toasts from any thread by posting to a main-looper Handler. It reuses one shared Toast, so
 * a new message replaces the current text and duration rather than queueing another toast.
 */
package com.ralmevio.koudai1.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ralmevio.koudai1.common.AppContext;

public class ToastUtil {

	private static Handler handler = new Handler(Looper.getMainLooper());
	private static Toast toast = null;
	private static Object synObj = new Object();

	public static void showMessage(final String msg) {
		showMessage(msg, Toast.LENGTH_SHORT);
	}

	public static void showMessage(final int msg) {
		showMessage(msg, Toast.LENGTH_SHORT);
	}

	public static void showMessage(final CharSequence msg, final int len) {
		// Null or empty string messages are dropped before posting. The resource-id overload below
		// has no such check.
		if (msg != null && !msg.equals("")) {
			handler.post(new Runnable() {
				public void run() {
					synchronized (synObj) {
						if (toast != null) {
							toast.setText(msg);
							toast.setDuration(len);
						} else {
							// The toast is created once from the application context, and later
							// calls only update it.
							toast = Toast.makeText(
									AppContext.getInstance()
											.getApplicationContext(), msg, len);
						}
						toast.show();
					}
				}
			});
		}
	}

	public static void showMessage(final int msg, final int len) {
		handler.post(new Runnable() {
			public void run() {
				synchronized (synObj) {
					if (toast != null) {
						toast.setText(msg);
						toast.setDuration(len);
					} else {
						toast = Toast.makeText(AppContext.getInstance()
								.getApplicationContext(), msg, len);
					}
					toast.show();
				}
			}
		});
	}
}
