package com.ralmevio.koudai1.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.DisplayMetrics;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

public class Utils {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /**
     * Opens the dialer with the number filled in; the user starts the call.
     */
    public static void callPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }

    /**
     * Bank card number check: 16 to 19 digits whose last one is the Luhn check digit.
     */
    public static boolean checkBankCard(String cardNum) {
        if (!cardNum.matches("\\d{16,19}")) {
            return false;
        }
        int sum = 0;
        boolean twice = false;
        for (int i = cardNum.length() - 1; i >= 0; i--) {
            int n = cardNum.charAt(i) - '0';
            if (twice) {
                n *= 2;
                if (n > 9) {
                    n -= 9;
                }
            }
            sum += n;
            twice = !twice;
        }
        return sum % 10 == 0;
    }

    /**
     * At most one decimal, no scaling: 2.5 gives "2.5", 3.0 gives "3".
     */
    public static String formatPrice1(double num) {
        return new DecimalFormat("#0.#").format(num);
    }

    /**
     * Yuan to 万 with two decimals: 123456 gives "12.35".
     */
    public static String formatPrice2(double price) {
        return new DecimalFormat("#0.00").format(price / 10000);
    }

    /**
     * Yuan to 万 with up to four decimals: 123456 gives "12.3456", 120000 gives "12".
     */
    public static String formatPrice4(double price) {
        return new DecimalFormat("#0.####").format(price / 10000);
    }

    public static int getWindowHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int getWindowWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * Hides the middle four digits of a mobile number: 13812345678 gives "138****5678".
     */
    public static String hideMobileCenter(String mobile) {
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    public static boolean isEmail(String email) {
        return EMAIL.matcher(email).matches();
    }

    public static boolean isNetWorkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
