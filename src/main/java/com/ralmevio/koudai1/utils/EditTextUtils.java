/*
 * Formats and reads EditText contents: it puts a space after every fourth character of a string
 * and strips spaces back out.
 */
package com.ralmevio.koudai1.utils;

import android.text.TextUtils;
import android.widget.EditText;

public class EditTextUtils {

	public static String addSpeaceByCredit(String credit) {
		if (TextUtils.isEmpty(credit))
			return "";
		String newCredit = credit.replaceAll(" ", "");
		if (TextUtils.isEmpty(newCredit))
			return "";
		StringBuilder str = new StringBuilder();
		for (int i = 1; i <= newCredit.length(); i++) {
			// No space follows the final group, so "12345678" gives "1234 5678" and "1234567890"
			// gives "1234 5678 90".
			if (i % 4 == 0 && i != newCredit.length()) {
				str.append(newCredit.charAt(i - 1) + " ");
			} else {
				str.append(newCredit.charAt(i - 1));
			}
		}
		return str.toString();
	}
	
	public static String getTextTrim(EditText et){
		return et.getText().toString().replaceAll(" ", "");
	}
	
	public static String getText(EditText et){
		return et.getText().toString();
	}
}
