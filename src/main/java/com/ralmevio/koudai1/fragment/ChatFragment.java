/*
 * Chat screen built on the EaseUI chat fragment that acts as its own helper, adds "call" and
 * "deposit deal" extend-menu items, and turns special text messages into clickable cards. A
 * deposit deal runs in a loop: the deal menu item or a tapped deal card opens a deal screen for
 * result under REQUEST_CODE_CONTEXT_MENU, and a result coded ITEM_DEAL comes back to
 * onActivityResult, which sends a text message carrying the deal as attributes. The nested row
 * provider and onMessageBubbleClick both sort messages by the same attributes ("message_recall",
 * "em_is_dealcard", "cardType"), one to pick a row presenter and the other to pick the screen to
 * open.
 */
package com.ralmevio.koudai1.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.EasyUtils;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.activity.ApplyBalanceDeatailActivity;
import com.ralmevio.koudai1.activity.ApplyDownPaymentDetailActivity;
import com.ralmevio.koudai1.activity.FindVehicleDetailActivity2;
import com.ralmevio.koudai1.activity.MainActivity;
import com.ralmevio.koudai1.activity.MyQuotationVehicleActivity;
import com.ralmevio.koudai1.activity.OrderDealActivity;
import com.ralmevio.koudai1.activity.OrderDealDebitActivity;
import com.ralmevio.koudai1.activity.PersonalHomepageActivity;
import com.ralmevio.koudai1.activity.RefundDetailActivity;
import com.ralmevio.koudai1.activity.ReturnDetailActivity;
import com.ralmevio.koudai1.activity.WebViewActivity;
import com.ralmevio.koudai1.common.AppContext;
import com.ralmevio.koudai1.easemob.EmHelper;
import com.ralmevio.koudai1.easemob.cache.UserCacheManager;
import com.ralmevio.koudai1.easemob.widget.ChatRowQuotationFeedbackPresenter;
import com.ralmevio.koudai1.easemob.widget.EaseChatBatchPublishPresenter;
import com.ralmevio.koudai1.easemob.widget.EaseChatCardPresenter;
import com.ralmevio.koudai1.easemob.widget.EaseChatQuotationRemindPresenter;
import com.ralmevio.koudai1.easemob.widget.EaseChatRecallPresenter;
import com.ralmevio.koudai1.easemob.widget.EaseChatSystemPresenter;
import com.ralmevio.koudai1.model.User;
import com.ralmevio.koudai1.utils.Utils;

import java.util.List;

public class ChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentHelper {

    private static final int REQUEST_CODE_SELECT_AT_USER = 15;
    /**
     * Custom row type ids returned by the provider; every value it returns (0 and 6 to 12) stays
     * below the count of 13 it reports.
     */
    private static final int MESSAGE_TYPE_SENT_CARD_CALL = 6;
    private static final int MESSAGE_TYPE_RECV_CARD_CALL = 7;
    private static final int MESSAGE_TYPE_RECALL = 9;

    private static final int ITEM_CARD = 5;
    private static final int ITEM_CALL = 16;

    /**
     * Serves as the deal extend-menu id and also as the result code a deal screen must return for
     * onActivityResult to send a deal card.
     */
    private static final int ITEM_DEAL = 17;
    /**
     * Request code for every deal screen started here, from the menu item and from card clicks
     * alike, so all their results share one path in onActivityResult.
     */
    private static final int REQUEST_CODE_CONTEXT_MENU = 14;

    /**
     * The base call takes a fourth flag; it is true only when roaming is on in the helper's model
     * and the chat type is not 3.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // roaming is not used for chat rooms (chat type 3)
        return super.onCreateView(inflater, container, savedInstanceState, EmHelper.getInstance().getModel().isMsgRoaming()&&(chatType != 3));
    }

    @Override
    protected void setUpView() {
        // The helper is set before the base setup runs, so this fragment is already registered
        // when the inherited setup starts.
        setChatFragmentHelper(this);
        super.setUpView();

        // set click listener
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            // Back button handler that keeps the user inside the app and leaves no keyboard
            // behind.
            @Override
            public void onClick(View v) {
                // When the chat activity is alone in its task, MainActivity is started first so
                // that finishing the chat does not leave the task empty.
                if (EasyUtils.isSingleActivity(getActivity())) {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    startActivity(intent);
                }
                // peekDecorView returns null if the window has no decor view yet; in that case
                // there is no window token, so the keyboard step is skipped.
                View view = getActivity().getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                onBackPressed();
            }
        });
    }

    @Override
    protected void registerExtendMenuItem() {
        super.registerExtendMenuItem();

        // The ids passed here are the ones onExtendMenuItemClick switches on, so a new item needs
        // a matching case there.
        inputMenu.registerExtendMenuItem("联系Ta", R.drawable.ease_chat_call, ITEM_CALL, extendMenuItemClickListener);
        inputMenu.registerExtendMenuItem("发起定金交易", R.drawable.ease_chat_deal, ITEM_DEAL, extendMenuItemClickListener);
    }

    /**
     * Only requestCode 14 with resultCode 17 and non-null data produces a message; every other
     * combination only runs the base handling.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_CONTEXT_MENU:
                switch (resultCode) {
                    case ITEM_DEAL:
                        if (data != null) {
                            // The message body is fixed text; all the deal details travel as
                            // attributes on the same message.
                            EMMessage cardMessage = EMMessage.createTxtSendMessage("定金交易", toChatUsername);

                            // Missing extras come back as null strings, false for the flag and 0
                            // for status, and are stored as such on the card.
                            boolean is_confirmed = data.getBooleanExtra("is_confirmed", false);
                            String order_id = data.getStringExtra("order_id");
                            String seller_im_id = data.getStringExtra("seller_im_id");
                            String modifyRoleImId = data.getStringExtra("modifyRoleImId");
                            String vehicle = data.getStringExtra("vehicle");
                            String guidePrice = data.getStringExtra("guidePrice");
                            String color_out = data.getStringExtra("color_out");
                            String color_in = data.getStringExtra("color_in");
                            String num = data.getStringExtra("num");
                            String price = data.getStringExtra("price");
                            String total_price = data.getStringExtra("total_price");
                            String dingjin = data.getStringExtra("dingjin");
                            int status = data.getIntExtra("status", 0);

                            String discount_point = data.getStringExtra("discount_point");
                            String discount_amount = data.getStringExtra("discount_amount");

                            // This flag is what onMessageBubbleClick and the row provider test to
                            // treat the message as a deal card, so it must be set for the card to
                            // render and respond to taps.
                            cardMessage.setAttribute("em_is_dealcard", true);
                            cardMessage.setAttribute("cardSellerImId", seller_im_id);
                            cardMessage.setAttribute("cardModifyRoleImId", modifyRoleImId);
                            cardMessage.setAttribute("cardOrderId", order_id);
                            cardMessage.setAttribute("cardOrderIsConfirmed", is_confirmed);
                            cardMessage.setAttribute("cardVehicle", vehicle);
                            cardMessage.setAttribute("cardGuidePrice", guidePrice);
                            cardMessage.setAttribute("cardVehicleColorOut", color_out);
                            cardMessage.setAttribute("cardVehicleColorIn", color_in);
                            cardMessage.setAttribute("cardDealNum", num);
                            cardMessage.setAttribute("cardVehiclePrice", price);
                            cardMessage.setAttribute("cardDownPayment", dingjin);
                            cardMessage.setAttribute("cardTotalPrice", total_price);
                            cardMessage.setAttribute("cardDealStatus", status);
                            cardMessage.setAttribute("cardDiscountPoint", discount_point);
                            cardMessage.setAttribute("cardDiscountAmount", discount_amount);

                            // All attributes are set before sending so they are part of the
                            // outgoing message.
                            sendMessage(cardMessage);
                        }
                        break;
                    default:
                        break;
                }
                break;

            default:
                break;
        }
    }
    /**
     * Checks the deal-card flag first, then the "cardType" values in a fixed order; returns true
     * whenever a branch matched, even if nothing was opened, and false for any other message.
     */
    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        boolean result = false;
        if (message.getBooleanAttribute("em_is_dealcard", false)) {
            Intent intent;
            try {
                // This lookup has no default, so a card without "cardOrderId" throws
                // HyphenateException; it is caught below, no screen opens, and the click still
                // counts as handled.
                String order_id = message.getStringAttribute("cardOrderId");
                int status = message.getIntAttribute("cardDealStatus", 0);
                Class clazz;
                // Status below 2 always goes to OrderDealActivity; from 2 up the login user
                // decides, e.g. status 3 with an inside user opens OrderDealDebitActivity,
                // otherwise OrderDealActivity.
                if (status < 2) {
                    clazz = OrderDealActivity.class;
                } else {
                    User user = AppContext.getInstance().getLoginUser();
                    if (user.isIs_inside()) {
                        clazz = OrderDealDebitActivity.class;
                    } else {
                        clazz = OrderDealActivity.class;
                    }
                }

                intent = new Intent(getActivity(), clazz);
                intent.putExtra("order_id", order_id);

                // Started for result under the shared request code, so a deal returned from this
                // screen is sent as a new card via onActivityResult.
                startActivityForResult(intent, REQUEST_CODE_CONTEXT_MENU);
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
            result = true;
        } else if ("quotationRemind"
                .equals(message.getStringAttribute("cardType", ""))) {
            String find_id = message.getStringAttribute("cardQuotationFindId", "");
            boolean isPrepayment = message.getBooleanAttribute("isPrepayment", false);
            // An empty find id opens nothing; "isPrepayment" true selects
            // MyQuotationVehicleActivity instead of FindVehicleDetailActivity2.
            if (!TextUtils.isEmpty(find_id)) {
                Class clazz;
                if (!isPrepayment) {
                    clazz = FindVehicleDetailActivity2.class;
                } else {
                    clazz = MyQuotationVehicleActivity.class;
                }

                Intent intent = new Intent(getActivity(), clazz);
                intent.putExtra("find_id", find_id);
                startActivity(intent);
            }
            result = true;
        } else if ("systemMessage"
                .equals(message.getStringAttribute("cardType", ""))) {
            String URL = message.getStringAttribute("cardSystemURL", "");
            // Only a non-empty URL opens the web view; the title falls back to a fixed default
            // when the card has none.
            if (!TextUtils.isEmpty(URL)) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("title", message.getStringAttribute("cardSystemTitle", "口袋4S店"));
                intent.putExtra("url", URL);
                startActivity(intent);
            }
            result = true;
        } else if ("quotationFeedback"
                .equals(message.getStringAttribute("cardType", ""))) {
            // With no login user, the id stays empty and is_inside stays false, so the non-inside
            // branch runs and compares against an empty id.
            String current_user_id = "";
            boolean is_inside = false;
            User user = AppContext.getInstance().getLoginUser();
            if (user != null) {
                is_inside = user.isIs_inside();
                // Builds the IM name form of the user id, e.g. user id "ab-cd" becomes "imabcd",
                // so it can be compared with the card's seller IM id.
                current_user_id = "im" + user.getUser_id().replace("-", "");
            }

            if (!is_inside) {
                String seller_im_id = message.getStringAttribute("cardSellerImId", "");
                // When the seller on the card is the current user, nothing opens, so users cannot
                // start a deal with themselves.
                if (!seller_im_id.equals(current_user_id)) {
                    Intent intent_deal = new Intent(getActivity(), OrderDealActivity.class);
                    intent_deal.putExtra("isFromOrderList", false);
                    intent_deal.putExtra("find_id", message.getStringAttribute("cardFindId", ""));
                    intent_deal.putExtra("vehicle_user_id",
                            message.getStringAttribute("cardSellerUserId", ""));
                    intent_deal.putExtra("seller_im_id", seller_im_id);
                    intent_deal.putExtra("vehicle_id", message.getStringAttribute("cardVehicleId", ""));
                    intent_deal.putExtra("vehicle_title", message.getStringAttribute("cardVehicle", ""));
                    try {
                        // The guide price string is scaled by 10000, e.g. "25.5" is sent as
                        // 255000.0; a missing attribute defaults to "0" and gives 0.0.
                        intent_deal.putExtra("vehicle_guideprice",
                                Double.parseDouble(message.getStringAttribute("cardGuidePrice", "0")) * 10000);
                    } catch (NumberFormatException e) {
                        // invalid guide price: open without a preset guide price
                    }
                    // Outer and inner colors are joined with a slash, e.g. "Red" and "Black" give
                    // "Red/Black"; two missing colors give "/".
                    intent_deal.putExtra("vehicle_colors",
                            message.getStringAttribute("cardVehicleColorOut", "") + "/"
                                    + message.getStringAttribute("cardVehicleColorIn", ""));
                    intent_deal.putExtra("vehicle_colorOutId",
                            message.getStringAttribute("cardVehicleColorOutId", ""));
                    intent_deal.putExtra("vehicle_colorInId",
                            message.getStringAttribute("cardVehicleColorInId", ""));
                    // The quotation price is passed unscaled, and only when present and numeric.
                    String price_string = message.getStringAttribute("cardQuotationPrice", "");
                    if (!TextUtils.isEmpty(price_string)) {
                        try {
                            intent_deal.putExtra("vehicle_price", Double.parseDouble(price_string));
                        } catch (NumberFormatException e) {
                            // invalid price: open without a preset price
                        }
                    }

                    // Uses the shared request code, so the deal created from this feedback card
                    // comes back through onActivityResult as a deal card.
                    startActivityForResult(intent_deal, REQUEST_CODE_CONTEXT_MENU);
                }
            } else {
                // Inside users get a toast instead of a deal screen.
                Toast.makeText(getActivity(), "口袋专员暂时还不能发起订单哦～", Toast.LENGTH_SHORT).show();
            }

            result = true;
        } else if ("debit_prepayment"
                .equals(message.getStringAttribute("cardType", ""))) {
            // "targetId" defaults to an empty string, and the detail screen is opened even when it
            // is empty.
            String target_id = message.getStringAttribute("targetId", "");
            Intent intent = new Intent(getActivity(), ApplyDownPaymentDetailActivity.class);
            intent.putExtra("debit_id", target_id);
            // The extra key is spelled "isFromeList" and must match the key the receiving screen
            // reads.
            intent.putExtra("isFromeList", true);
            startActivity(intent);

            result = true;
        } else if ("debit_remaining"
                .equals(message.getStringAttribute("cardType", ""))) {
            // Same flow as the prepayment card, but opens the balance detail screen.
            String target_id = message.getStringAttribute("targetId", "");
            Intent intent = new Intent(getActivity(), ApplyBalanceDeatailActivity.class);
            intent.putExtra("debit_id", target_id);
            intent.putExtra("isFromeList", true);
            startActivity(intent);

            result = true;
        } else if ("refund"
                .equals(message.getStringAttribute("cardType", ""))) {
            // Refund and credit cards pass the target under "id" rather than "debit_id".
            String target_id = message.getStringAttribute("targetId", "");
            Intent intent = new Intent(getActivity(), RefundDetailActivity.class);
            intent.putExtra("id", target_id);
            startActivity(intent);

            result = true;
        } else if ("credit"
                .equals(message.getStringAttribute("cardType", ""))) {
            String target_id = message.getStringAttribute("targetId", "");
            Intent intent = new Intent(getActivity(), ReturnDetailActivity.class);
            intent.putExtra("id", target_id);
            startActivity(intent);

            result = true;
        }
        return result;
    }

    @Override
    public void onSetMessageAttributes(EMMessage message) {
        // Every message passed here has its extension filled by UserCacheManager.setMsgExt.
        UserCacheManager.setMsgExt(message);
    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        // Returns a new provider on each call; the provider holds no state, so separate instances
        // behave the same.
        return new CustomChatRowProvider();
    }

    @Override
    public void onEnterToChatDetails() {

    }

    /**
     * Opens the personal homepage only for names that have cached user info and are at least 22
     * characters long.
     */
    @Override
    public void onAvatarClick(String username) {
        if (EaseUserUtils.getUserInfo(username) != null) {
            EaseUser user = EaseUserUtils.getUserInfo(username);
            // At least 22 characters leaves at least 20 after the two-character prefix, so the
            // substrings to index 20 are in range; the last part may be empty.
            if (user != null && username.length() >= 22) {
                //跳转到此用户的主页
                // rebuild the dashed user id from the IM name ("im" + id without dashes)
                String userId = username.substring(2, username.length());
                // Splits into 8-4-4-4-rest groups, e.g. "im" plus 32 characters gives the dashed
                // form 8-4-4-4-12.
                String part1 = userId.substring(0, 8);
                String part2 = userId.substring(8, 12);
                String part3 = userId.substring(12, 16);
                String part4 = userId.substring(16, 20);
                String part5 = userId.substring(20, userId.length());
                userId = part1 + "-" + part2 + "-" + part3 + "-" + part4 + "-" + part5;

                Intent intent = new Intent(getActivity(), PersonalHomepageActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP reuses an existing homepage instance in the task and
                // clears activities above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("user_id", userId);
                startActivity(intent);
            }
        }

    }

    @Override
    public void onAvatarLongClick(String username) {
        // A long press on an avatar hands that name to the inherited inputAtUsername.
        inputAtUsername(username);
    }

    @Override
    public void onMessageBubbleLongClick(EMMessage message) {

    }

    /**
     * Handles the two custom menu ids and returns false for every id, including these two.
     */
    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        switch (itemId) {
            case ITEM_CALL:
                // Each of the three fallback paths (no user info, null user, empty mobile) shows
                // the same toast.
                if (EaseUserUtils.getUserInfo(toChatUsername) != null) {
                    EaseUser user = EaseUserUtils.getUserInfo(toChatUsername);
                    if (user != null) {
                        if (!TextUtils.isEmpty(user.getMobile()))
                            Utils.callPhone(getActivity(), user.getMobile());
                        else
                            Toast.makeText(getActivity(), "该用户手机号为空", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "该用户手机号为空", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "该用户手机号为空", Toast.LENGTH_SHORT).show();
                }
                break;
            case ITEM_DEAL:
                // Only users who are not inside users can start a deal; the chat partner's IM name
                // is passed as the seller.
                User user = AppContext.getInstance().getLoginUser();
                if (!user.isIs_inside()) {
                    Intent intent_deal = new Intent(getActivity(), OrderDealActivity.class);
                    intent_deal.putExtra("seller_im_id", toChatUsername);
                    // Started for result under the shared request code, so the finished deal
                    // arrives in onActivityResult as resultCode ITEM_DEAL.
                    startActivityForResult(intent_deal, REQUEST_CODE_CONTEXT_MENU);
                } else {
                    Toast.makeText(getContext(), "口袋专员不能发起定金交易", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
        // Delegates to the base with no extra handling.
        super.onCmdMessageReceived(messages);
    }

    /**
     * Maps text messages to custom row types and presenters; the two methods test the same
     * conditions in the same order, so the type and presenter chosen for a message always
     * correspond.
     */
    private final class CustomChatRowProvider implements EaseCustomChatRowProvider {
        @Override
        public int getCustomChatRowTypeCount() {
            // Reports 13 custom types; any new type id must stay below this count.
            return 13;
        }

        @Override
        public int getCustomChatRowType(EMMessage message) {
            // Non-text messages always get type 0 and no presenter.
            if (message.getType() == EMMessage.Type.TXT) {
                // Recall is tested first, so a recalled deal card or recalled typed card renders
                // as a recall row.
                if (message.getBooleanAttribute("message_recall", false)) {
                    return MESSAGE_TYPE_RECALL;
                } else if (message.getBooleanAttribute("em_is_dealcard", false)) {
                    // Deal cards split by direction: received gives 7, sent gives 6.
                    return message.direct() == EMMessage.Direct.RECEIVE ?
                            MESSAGE_TYPE_RECV_CARD_CALL : MESSAGE_TYPE_SENT_CARD_CALL;
                } else if ("quotationRemind"
                        .equals(message.getStringAttribute("cardType", ""))) {
                    return 8;
                } else if ("systemMessage"
                        .equals(message.getStringAttribute("cardType", ""))) {
                    return 11;
                } else if ("excellentCarResource"
                        .equals(message.getStringAttribute("cardType", ""))) {
                    return 10;
                } else if ("quotationFeedback"
                        .equals(message.getStringAttribute("cardType", ""))) {
                    return 12;
                }
            }
            // Text messages matching no rule also end here with type 0.
            return 0;
        }

        @Override
        public EaseChatRowPresenter getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {
            if (message.getType() == EMMessage.Type.TXT) {
                if (message.getBooleanAttribute("message_recall", false)) {
                    return new EaseChatRecallPresenter();
                } else if (message.getBooleanAttribute("em_is_dealcard", false)) {
                    return new EaseChatCardPresenter();
                } else if ("quotationRemind"
                        .equals(message.getStringAttribute("cardType", ""))) {
                    return new EaseChatQuotationRemindPresenter();
                } else if ("systemMessage"
                        .equals(message.getStringAttribute("cardType", ""))) {
                    return new EaseChatSystemPresenter();
                } else if ("excellentCarResource"
                        .equals(message.getStringAttribute("cardType", ""))) {
                    return new EaseChatBatchPublishPresenter();
                } else if ("quotationFeedback"
                        .equals(message.getStringAttribute("cardType", ""))) {
                    return new ChatRowQuotationFeedbackPresenter();
                }
            }
            // A null presenter is returned for messages with no custom row.
            return null;
        }
    }
}
