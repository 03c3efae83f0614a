package com.ralmevio.koudai1.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.ralmevio.koudai1.activity.ChatActivity;
import com.ralmevio.koudai1.activity.ImageViewActivity;
import com.ralmevio.koudai1.activity.MainActivity;
import com.ralmevio.koudai1.activity.OrderDealActivity;
import com.ralmevio.koudai1.easemob.cache.UserCacheManager;

import java.io.ByteArrayOutputStream;

/**
 * 界面帮助类: loading dialogs, the soft keyboard, opening the chat, image and deal screens, and
 * image encoding for uploads.
 */
public class UIHelper {

    /**
     * Shows a loading dialog that the back key can close.
     */
    public static LoadingDialog showLoadingDialog(Context context) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /**
     * Shows a loading dialog that stays until the code dismisses it.
     */
    public static LoadingDialog showLoadingDialogNotCancelable(Context context) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /**
     * 关闭软键盘
     */
    public static void closeSofrKeyboard(Activity activity) {
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 打开软键盘, with the focus in editText
     */
    public static void showSofrKeyboard(Context context, final EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // the view may not be attached to its window yet (a dialog that has just been shown)
        editText.post(new Runnable() {
            @Override
            public void run() {
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    /**
     * Opens the chat with the IM user userId ("im" + user id without hyphens). The peer's name,
     * avatar, approval, mobile and company ("company-city") are kept for the chat title and rows.
     */
    public static void intoChatFragment(Context context, String userId, String realname, String avatar,
                                        String companyInfo, String mobile, boolean isApproved) {
        UserCacheManager.save(userId, realname, avatar, isApproved ? 1 : 0, mobile, companyInfo);
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(EaseConstant.EXTRA_USER_ID, userId);
        intent.putExtra(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE);
        context.startActivity(intent);
    }

    /**
     * Opens the chat and first sends message as a text message (nothing is sent when it is empty).
     */
    public static void intoChatFragment(Context context, String userId, String realname, String avatar,
                                        String companyInfo, String mobile, boolean isApproved, String message) {
        if (!TextUtils.isEmpty(message)) {
            sendMessage(EMMessage.createTxtSendMessage(message, userId));
        }
        intoChatFragment(context, userId, realname, avatar, companyInfo, mobile, isApproved);
    }

    /**
     * Opens the chat and first sends a deal card ("定金交易") whose fields are the extras of
     * cardIntent (cardOrderId, cardVehicle, cardDealStatus...).
     */
    public static void intoChatFragment(Context context, String userId, String realname, String avatar,
                                        String companyInfo, String mobile, boolean isApproved, Intent cardIntent) {
        EMMessage cardMessage = EMMessage.createTxtSendMessage("定金交易", userId);
        cardMessage.setAttribute("em_is_dealcard", true);
        putCardAttributes(cardMessage, cardIntent);
        sendMessage(cardMessage);
        intoChatFragment(context, userId, realname, avatar, companyInfo, mobile, isApproved);
    }

    /**
     * Opens the chat and first sends a quotation feedback card (cardType "quotationFeedback")
     * whose fields are the extras of cardIntent (cardFindId, cardVehicle, cardQuotationPrice...).
     */
    public static void intoChatFragment_quotationfeedback(Context context, String userId, String realname, String avatar,
                                                          String companyInfo, String mobile, boolean isApproved, Intent cardIntent) {
        EMMessage cardMessage = EMMessage.createTxtSendMessage("[报价反馈]", userId);
        cardMessage.setAttribute("cardType", "quotationFeedback");
        putCardAttributes(cardMessage, cardIntent);
        sendMessage(cardMessage);
        intoChatFragment(context, userId, realname, avatar, companyInfo, mobile, isApproved);
    }

    private static void putCardAttributes(EMMessage message, Intent cardIntent) {
        Bundle extras = cardIntent.getExtras();
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof Boolean) {
                message.setAttribute(key, (Boolean) value);
            } else if (value instanceof Integer) {
                message.setAttribute(key, (Integer) value);
            } else if (value != null) {
                message.setAttribute(key, value.toString());
            }
        }
    }

    private static void sendMessage(EMMessage message) {
        // the sender's nick and avatar travel with the message, as in the chat screen
        UserCacheManager.setMsgExt(message);
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * Asks whether to call mobile, and opens the dialer with it.
     */
    public static void showPhoneDialog(final Context context, final String mobile) {
        new AlertDialog.Builder(context)
                .setMessage(mobile)
                .setNegativeButton("取消", null)
                .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .show();
    }

    /**
     * Only the status code "approved" means the user passed review.
     */
    public static boolean isApproved(String approvedStatusCode) {
        return "approved".equals(approvedStatusCode);
    }

    /**
     * Shows the image at imgUrl full screen; isIDCard shows it smaller (ID card photos).
     */
    public static void intoImageViewAcivity(Context context, String imgUrl, boolean isIDCard) {
        Intent intent = new Intent(context, ImageViewActivity.class);
        intent.putExtra("img_url", imgUrl);
        intent.putExtra("isIDCard", isIDCard);
        context.startActivity(intent);
    }

    /**
     * Shows the local image file imgFilePath full screen.
     */
    public static void intoImageViewAcivity_FilePath(Context context, String imgFilePath, boolean isIDCard) {
        Intent intent = new Intent(context, ImageViewActivity.class);
        intent.putExtra("imgFilePath", imgFilePath);
        intent.putExtra("isIDCard", isIDCard);
        context.startActivity(intent);
    }

    /**
     * The image file at filePath, scaled down and JPEG-compressed, as Base64 for upload.
     */
    public static String bitmapToString(String filePath) {
        Bitmap bitmap = getSmallBitmap(filePath);
        if (bitmap == null) {
            return "";
        }
        return bitmapToBase64(bitmap);
    }

    /**
     * The bitmap JPEG-compressed (quality 60) as Base64.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Decodes the image file at filePath sampled down to about 480x800.
     */
    public static Bitmap getSmallBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int inSampleSize = 1;
        while (options.outWidth / (inSampleSize * 2) >= 480 && options.outHeight / (inSampleSize * 2) >= 800) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * Goes back to the main screen, closing the screens above it.
     */
    public static void backtoMainActivity(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Opens a deposit deal with the seller userId (the dashed user id) for a vehicle, with the
     * guide price and deal price in yuan and the colors ("out/in" text and the two color ids).
     */
    public static void startDeal(Context context, String userId, String vehicleId, String vehicleTitle,
                                 double guidePrice, double price, String vehicleColors,
                                 String colorOutId, String colorInId) {
        Intent intent = new Intent(context, OrderDealActivity.class);
        intent.putExtra("isFromOrderList", false);
        intent.putExtra("vehicle_user_id", userId);
        intent.putExtra("seller_im_id", "im" + userId.replace("-", ""));
        intent.putExtra("vehicle_id", vehicleId);
        intent.putExtra("vehicle_title", vehicleTitle);
        intent.putExtra("vehicle_guideprice", guidePrice);
        intent.putExtra("vehicle_price", price);
        intent.putExtra("vehicle_colors", vehicleColors);
        intent.putExtra("vehicle_colorOutId", colorOutId);
        intent.putExtra("vehicle_colorInId", colorInId);
        context.startActivity(intent);
    }

    public static int dp2px(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
