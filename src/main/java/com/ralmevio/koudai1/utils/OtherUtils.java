/*
 * Small helpers for delayed activity actions, click throttling, number formatting, and discount
 * and title text. Each delayed helper starts its own java.util.Timer, and the formatters share
 * static DecimalFormat instances.
 */
package com.ralmevio.koudai1.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

public class OtherUtils {
	public static void delayFinishActivity(final Activity activity, int time) {
		// Each call makes a new Timer. The task runs on the timer's background thread, not the UI
		// thread, and it cancels the timer after its single run so that thread ends.
		final Timer timer = new Timer();
		TimerTask task = new TimerTask() {

			@Override
			public void run() {
				activity.finish();
				timer.cancel();
			}
		};
		timer.schedule(task, time);
	}

	public static void delayFinishActivity(Activity activity) {
		delayFinishActivity(activity, 2000);
	}

	public static void delayStartActivity(final Context context, final Class<?> clazz) {
		delayStartActivity(context, clazz, 1500);
	}

	public static void delayStartActivity(final Context context, final Class<?> clazz, int time) {
		final Timer timer = new Timer();
		TimerTask task = new TimerTask() {

			@Override
			public void run() {
				context.startActivity(new Intent(context, clazz));
				timer.cancel();
			}
		};
		timer.schedule(task, time);
	}

	private static long lastClickTime;
	private static final int MIN_CLICK_DELAY_TIME = 1000;

	/**
	 * Returns true when at least 1000 ms have passed since the previous call, and every call
	 * resets the reference time. The first call returns true because lastClickTime starts at 0.
	 * Calls at 0, 500 and 1400 ms give true, false, false, since 1400 is only 900 ms after 500.
	 */
	public static boolean isFastClick() {
		boolean flag = false;
		long curClickTime = System.currentTimeMillis();
		if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
			flag = true;
		}
		lastClickTime = curClickTime;
		return flag;
	}

	private final static DecimalFormat mFormater2 = new DecimalFormat("#0.00");
	private final static DecimalFormat mFormater4 = new DecimalFormat("#0.####");
	private final static DecimalFormat df = new DecimalFormat("#0.#");
	private final static DecimalFormat df2 = new DecimalFormat("#0.##");

	/**
	 * Divides by 10000 and always shows two decimals, so 123456 becomes "12.35".
	 */
	public static String formatPrice2(double price) {
		return mFormater2.format(price / 10000);
	}

	public static String formatNum1(double num) {
		return df.format(num);
	}

	public static String formatNum2(double num) {
		return mFormater2.format(num);
	}

	/**
	 * Uses the same scaling with up to four decimals and no trailing zeros, so 123456 becomes
	 * "12.3456" and 50000 becomes "5".
	 */
	public static String formatPrice4(double price) {
		return mFormater4.format(price / 10000);
	}

	public static String formatNum4(double num) {
		return mFormater4.format(num);
	}

	public static String formartDiscountInfos(float discount_point, int discount_amount) {
		StringBuffer discountInfos = new StringBuffer();
		// A non-zero point comes first, and any non-zero amount follows after a comma. With a zero
		// point, only the amount shows, as 下 or 加 plus its absolute value. Both zero gives 平价.
		if (0 != discount_point) {
			discountInfos.append("下");
			discountInfos.append(Utils.formatPrice1(discount_point * 100) + "点");
			if (discount_amount > 0) {
				discountInfos.append("，下");
				discountInfos.append(discount_amount + "元");
			} else if (discount_amount < 0) {
				discountInfos.append("，加");
				discountInfos.append(Math.abs(discount_amount) + "元");
			}
		} else if (0 != discount_amount) {
			if (discount_amount > 0) {
				discountInfos.append("下");
				discountInfos.append(discount_amount + "元");
			} else if (discount_amount < 0) {
				discountInfos.append("加");
				discountInfos.append(Math.abs(discount_amount) + "元");
			}
		} else {
			discountInfos.append("平价");
		}
		return discountInfos.toString();
	}

	public static String formartDiscountInfos2(float discount_point, int discount_amount) {
		StringBuffer discountInfos = new StringBuffer();
		if (0 != discount_point) {
			discountInfos.append("下");
			// Unlike formartDiscountInfos, the point is not scaled and is shown with one decimal,
			// and the separator is a slash, so (2.5f, 300) gives "下2.5点/下300元".
			discountInfos.append(df.format(discount_point) + "点");
			if (discount_amount > 0) {
				discountInfos.append("/下");
				discountInfos.append(discount_amount + "元");
			} else if (discount_amount < 0) {
				discountInfos.append("/加");
				discountInfos.append(Math.abs(discount_amount) + "元");
			}
		} else if (0 != discount_amount) {
			if (discount_amount > 0) {
				discountInfos.append("下");
				discountInfos.append(discount_amount + "元");
			} else if (discount_amount < 0) {
				discountInfos.append("加");
				discountInfos.append(Math.abs(discount_amount) + "元");
			}
		} else {
			discountInfos.append("平价");
		}
		return discountInfos.toString();
	}
	
	public static String formartVehicleTitle(String vehicle_title){
		vehicle_title = vehicle_title.replace("\n", "");
		vehicle_title = vehicle_title.replace("\u00a0", " ");
		// Repeats until no double space remains, so any run of spaces shrinks to one: four spaces
		// become two, then one.
		while (vehicle_title.indexOf("  ") >= 0) {
			vehicle_title = vehicle_title.replace("  ", " ");
		}
		return vehicle_title;
	}

}
