/*
 * Drives the chat screen under Robolectric against a stub server that each test starts, logged in
 * beforehand as the dealer the class comment names. Tests reach the chat the way the app does (a
 * homepage, a quotation, UIHelper.intoChatFragment), or they seed messages through card and then
 * build the chat directly with openChat. Each test checks the rows the message list renders. It
 * then reads the conversation's last message back from the IM client to check its attributes. Taps
 * go through tap, which prefers a row's bubble, and the screens a tap opens are read from the
 * chat's queue of started intents.
 */
package com.ralmevio.koudai1.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseConstant;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.TestServer;
import com.ralmevio.koudai1.easemob.cache.UserCacheManager;
import com.ralmevio.koudai1.ui.UIHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.server.Server;

import static com.ralmevio.koudai1.activity.Screens.click;
import static com.ralmevio.koudai1.activity.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Chatting with another dealer on the in-memory IM client, as the dealer 13800000001
 * (00000000-0000-0000-0000-000000001001, IM name im00000000000000000000000000001001), with the app's card rows.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * Stub back end, started fresh in setUp and stopped in tearDown; its store is edited directly
     * to seed data.
     */
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // The avatar is written into the store before logging in, because the first test expects
        // the sent message to carry the avatar kept at log-in.
        server.store.find("users", "user_id", "00000000-0000-0000-0000-000000001001").put("avatar", "https://img.carbiz.example/avatar/1001.jpg");
        LoginActivity login = TestServer.logIn("13800000001", "123456");
        // Log-in runs against the server asynchronously, so the test waits for the login screen to
        // finish before any chat opens.
        TestServer.waitFor(login::isFinishing);
    }

    @After
    public void tearDown() throws Exception {
        TestServer.stop(server);
    }

    /** Taps the child of parent (an extend menu item, or a message row's bubble) that shows the text. */
    private static void tap(ViewGroup parent, String text) {
        // Scans the children in order and acts on the first one whose texts contain the text, so a
        // short text can match an earlier row than intended.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (texts(child).contains(text)) {
                // Message rows carry a bubble view, and the click goes to it; menu items have no
                // bubble, so the child itself is clicked.
                View bubble = child.findViewById(R.id.bubble);
                click(bubble != null ? bubble : child);
                return;
            }
        }
        // On failure the error lists everything the parent shows, which makes a changed label easy
        // to spot.
        throw new AssertionError("nothing shows " + text + " in\n" + texts(parent));
    }

    /** The chat screen with the extras UIHelper.intoChatFragment puts. */
    private static ChatActivity openChat(String username) {
        Intent intent = new Intent().putExtra(EaseConstant.EXTRA_USER_ID, username)
                .putExtra(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE);
        // setup() runs create, start and resume, so the list is filled from whatever the client's
        // conversation already holds.
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    private static EMMessage lastMessage(String username) {
        List<EMMessage> messages = EMClient.getInstance().chatManager().getConversation(username).getAllMessages();
        // Assumes at least one message; on an empty conversation get(-1) throws
        // IndexOutOfBoundsException.
        return messages.get(messages.size() - 1);
    }

    @Test
    public void aMessageTypedInTheChatFromAHomepageGoesToTheDealer() throws Exception {
        PersonalHomepageActivity home = Robolectric.buildActivity(PersonalHomepageActivity.class,
                new Intent().putExtra("user_id", "00000000-0000-0000-0000-000000001003")).setup().get();
        final TextView userName = (TextView) home.findViewById(R.id.tv_userName);
        // Waits until the homepage has loaded this dealer's name from the server before tapping
        // chat.
        TestServer.waitFor(() -> "王强".equals(userName.getText().toString()));
        click(home.findViewById(R.id.layout_chat));

        // The intent the homepage started is built into a real ChatActivity, so the chat gets the
        // same extras the app passes.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(texts(chat.findViewById(R.id.title_bar)).contains("王强"));
        EditText input = (EditText) chat.findViewById(R.id.et_sendmessage);
        input.setText("您好，宝马3系还有现车吗？");
        click(chat.findViewById(R.id.btn_send));

        assertTrue(texts(chat.findViewById(R.id.message_list)).contains("您好，宝马3系还有现车吗？"));
        // Sending clears the input field.
        assertEquals("", input.getText().toString());
        // The conversation is keyed by the receiver's IM name, while getFrom gives the logged-in
        // dealer's.
        EMMessage sent = lastMessage("im00000000000000000000000000001003");
        assertEquals("您好，宝马3系还有现车吗？", ((EMTextMessageBody) sent.getBody()).getMessage());
        assertEquals("im00000000000000000000000000001001", sent.getFrom());
        // it carries the sender's name and avatar, kept at the log-in
        assertEquals("张伟", sent.getStringAttribute(UserCacheManager.EXT_USER_NICK, null));
        assertEquals("https://img.carbiz.example/avatar/1001.jpg", sent.getStringAttribute(UserCacheManager.EXT_USER_PIC, null));
    }

    @Test
    public void aDepositDealStartedFromTheChatIsSentAsACardThatOpensTheOrder() throws Exception {
        ChatActivity chat = openChat("im00000000000000000000000000001004");
        click(chat.findViewById(R.id.btn_more));
        // The extend menu is reached through the more button; its deal item opens the deal screen
        // with the other party as seller.
        tap((ViewGroup) chat.findViewById(R.id.extend_menu), "发起定金交易");
        Intent deal = shadowOf(chat).getNextStartedActivity();
        assertEquals(OrderDealActivity.class.getName(), deal.getComponent().getClassName());
        assertEquals("im00000000000000000000000000001004", deal.getStringExtra("seller_im_id"));

        // the deal screen answers as its backResult(0) does once the order (o-2 of the seed) is made
        Intent made = new Intent().putExtra("order_id", "o-2").putExtra("seller_im_id", "im00000000000000000000000000001004")
                .putExtra("modifyRoleImId", "im00000000000000000000000000001001").putExtra("vehicle", "奔驰C级 2024款 C 260 L 皓夜运动版")
                .putExtra("guidePrice", "35.30").putExtra("color_out", "曜岩黑").putExtra("color_in", "黑色")
                .putExtra("is_confirmed", false).putExtra("price", "28.80").putExtra("total_price", "57.60")
                .putExtra("num", "2").putExtra("dingjin", "40000").putExtra("status", 0)
                .putExtra("discount_point", "18").putExtra("discount_amount", "1460");
        // Robolectric does not deliver results between separately built screens, so the deal
        // screen's answer is handed to the chat by hand; the chat then sends the card.
        shadowOf(chat).receiveResult(deal, 17, made);
        // Idling the main looper runs the posted work, so the card row is in the list before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = (ListView) chat.findViewById(R.id.message_list);
        String shown = texts(list);
        assertTrue(shown, shown.contains("买家发起定金交易 待卖家确认\n奔驰C级 2024款 C 260 L 皓夜运动版\n指导价 35.30万\n曜岩黑/黑色"));
        // The total 57.60 is 2 cars at 28.80 each.
        assertTrue(shown, shown.contains("共2辆，成交单价 28.80万 (下18点/下1460元)\n定金总额 40000元\n57.60万"));
        EMMessage card = lastMessage("im00000000000000000000000000001004");
        // The card's attributes, not its text, mark it as a deal card and point to the order that
        // the tap below opens.
        assertTrue(card.getBooleanAttribute("em_is_dealcard", false));
        assertEquals("o-2", card.getStringAttribute("cardOrderId", null));

        // Tapping the card's bubble opens the order by its id.
        tap(list, "买家发起定金交易 待卖家确认");
        Intent order = shadowOf(chat).getNextStartedActivity();
        assertEquals(OrderDealActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("o-2", order.getStringExtra("order_id"));
    }

    @Test
    public void theChatFromAQuotationCarriesAFeedbackCardThatStartsTheDeal() throws Exception {
        MyQuotationVehicleActivity request = Robolectric.buildActivity(MyQuotationVehicleActivity.class,
                new Intent().putExtra("find_id", "fv-5")).setup().get();
        final View dealers = request.findViewById(R.id.list_participate);
        // The list of dealers taking part fills asynchronously, so the test waits for the quoting
        // dealer's name before tapping the first row.
        TestServer.waitFor(() -> texts(dealers).contains("陈静"));
        click(((ViewGroup) dealers).getChildAt(0));
        QuoteDetailActivity quote = Robolectric.buildActivity(QuoteDetailActivity.class,
                shadowOf(request).getNextStartedActivity()).setup().get();
        final TextView price = (TextView) quote.findViewById(R.id.tv_price);
        // Waits for the quotation's price to load before tapping to communicate.
        TestServer.waitFor(() -> price.getText().length() > 0);
        click(quote.findViewById(R.id.tv_communication));

        // Opening the chat from a quotation adds a feedback card; its text and deal action show in
        // the list, and the client keeps its cardType.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(quote).getNextStartedActivity()).setup().get();
        assertTrue(texts(chat.findViewById(R.id.title_bar)).contains("陈静"));
        ListView list = (ListView) chat.findViewById(R.id.message_list);
        String shown = texts(list);
        assertTrue(shown, shown.contains("奔驰GLC 2024款 GLC 300 L 4MATIC 动感型 445\n曜岩黑/黑色, 卖杭州, 预付定金10000元\n37.8"));
        assertTrue(shown, shown.contains("发起定金交易"));
        assertEquals("quotationFeedback", lastMessage("im00000000000000000000000000001004").getStringAttribute("cardType", null));

        tap(list, "奔驰GLC 2024款 GLC 300 L 4MATIC 动感型");
        Intent deal = shadowOf(chat).getNextStartedActivity();
        assertEquals(OrderDealActivity.class.getName(), deal.getComponent().getClassName());
        assertEquals("fv-5", deal.getStringExtra("find_id"));
        assertEquals("00000000-0000-0000-0000-000000001004", deal.getStringExtra("vehicle_user_id"));
        assertEquals("im00000000000000000000000000001004", deal.getStringExtra("seller_im_id"));
        assertEquals("曜岩黑/黑色", deal.getStringExtra("vehicle_colors"));
        // Prices reach the deal screen as doubles in yuan: the card shows 37.8 and passes 378000,
        // and the guide price 445 goes as 445000.
        assertEquals(378000, deal.getDoubleExtra("vehicle_price", 0), 0.001);
        assertEquals(445000, deal.getDoubleExtra("vehicle_guideprice", 0), 0.001);
    }

    @Test
    public void aFeedbackCardWithoutAGuidePriceStillStartsTheDeal() throws Exception {
        // The empty cardGuidePrice is the case under test: the tap must still start the deal with
        // the quotation price.
        card("im00000000000000000000000000001004", "[报价反馈]", "cardType", "quotationFeedback", "cardFindId", "fv-5",
                "cardSellerImId", "im00000000000000000000000000001004", "cardSellerUserId", "00000000-0000-0000-0000-000000001004",
                "cardVehicle", "奔驰GLC 2024款 GLC 300 L 4MATIC 动感型", "cardGuidePrice", "", "cardVehicleColorOut", "曜岩黑",
                "cardVehicleColorIn", "黑色", "cardSellCity", "杭州", "cardDownPayment", "10000", "cardQuotationPrice", "378000");

        // The chat is opened after the card is sent, so the list loads the card from the
        // conversation.
        ChatActivity chat = openChat("im00000000000000000000000000001004");
        tap((ListView) chat.findViewById(R.id.message_list), "奔驰GLC 2024款 GLC 300 L 4MATIC 动感型");
        Intent deal = shadowOf(chat).getNextStartedActivity();
        assertEquals(OrderDealActivity.class.getName(), deal.getComponent().getClassName());
        assertEquals("fv-5", deal.getStringExtra("find_id"));
        assertEquals(378000, deal.getDoubleExtra("vehicle_price", 0), 0.001);
    }

    /** A card the IM service brings into the chat, with the attributes the back end gives it. */
    private static void card(String username, String text, String... attributes) {
        EMMessage message = EMMessage.createTxtSendMessage(text, username);
        // Attributes come as name/value pairs; an odd count would throw
        // ArrayIndexOutOfBoundsException when reading the value for the last name.
        for (int i = 0; i < attributes.length; i += 2) {
            message.setAttribute(attributes[i], attributes[i + 1]);
        }
        // Sending through the client puts the message into the local conversation that openChat
        // later reads.
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    @Test
    public void cardsOfTheServiceShowAndOpenWhatTheyName() throws Exception {
        // The attributes are shaped as the back end gives them: the series and the vehicles as
        // JSON text, and the sale areas as codes.
        card("im00000000000000000000000000001003", "[优选车源]", "cardType", "excellentCarResource",
                "series", "{\"name\":\"宝马3系\"}", "sale_area_codes", "[\"dongqu\",\"xiqu\"]", "remark", "月底前提车",
                "vehicles", "[{\"title\":\"BMW3 2024款 325Li M运动套装\",\"price\":349900,\"discount_point\":0.12,"
                        + "\"discount_amount\":2000,\"amount\":305900}]");
        card("im00000000000000000000000000001003", "[报价提醒]", "cardType", "quotationRemind", "cardQuotationSellerName", "王强",
                "cardQuotationTitle", "宝马X3 2024款 xDrive30L 尊享型M曜夜套装", "cardQuotationPrice", "430000",
                "cardQuotationFindId", "fv-4");
        card("im00000000000000000000000000001003", "您的企业认证已通过", "cardType", "systemMessage",
                "cardSystemURL", "https://m.carbiz.example/notice/1", "cardSystemTitle", "认证通知");

        ChatActivity chat = openChat("im00000000000000000000000000001003");
        ListView list = (ListView) chat.findViewById(R.id.message_list);
        String shown = texts(list);
        // Prices render in 万: 349900 shows as 34.99万, the amount 305900 as 30.59万, and
        // discount_point 0.12 as 下12点.
        assertTrue(shown, shown.contains("宝马3系\n2024款 325Li M运动套装\n指导价：34.99万\n下12点 优惠2000元\n30.59万"));
        assertTrue(shown, shown.contains("销售区域：东区、西区\n备注：月底前提车"));
        // The quotation price 430000 shows as 43万 in the reminder.
        assertTrue(shown, shown.contains("王强给您的宝马X3 2024款 xDrive30L 尊享型M曜夜套装 报价:43万"));
        assertTrue(shown, shown.contains("您的企业认证已通过\n查看详情"));

        // Reply on the excellent-car card fills the input with a feedback line built from the
        // series, the model and the amount.
        click(list.findViewById(R.id.tv_reply));
        assertEquals("[优选车源反馈]宝马3系 2024款 325Li M运动套装 报价30.59万",
                ((EditText) chat.findViewById(R.id.et_sendmessage)).getText().toString());

        // The reminder card opens the request detail for its cardQuotationFindId; the system card
        // below opens a web page with cardSystemURL and cardSystemTitle.
        tap(list, "报价:43万");
        Intent request = shadowOf(chat).getNextStartedActivity();
        assertEquals(FindVehicleDetailActivity2.class.getName(), request.getComponent().getClassName());
        assertEquals("fv-4", request.getStringExtra("find_id"));

        tap(list, "您的企业认证已通过");
        Intent page = shadowOf(chat).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://m.carbiz.example/notice/1", page.getStringExtra("url"));
        assertEquals("认证通知", page.getStringExtra("title"));
    }

    // The platform's staff (is_inside, 13800000006) follow paid deals for payments and can't start one.
    @Test
    public void staffOpenAPaidDealForPaymentsAndCannotStartOne() throws Exception {
        // Logging in again switches the session to the staff user for this test.
        LoginActivity login = TestServer.logIn("13800000006", "123456");
        TestServer.waitFor(login::isFinishing);
        // o-1 of the seed, paid: the card the deal screen sends with UIHelper.intoChatFragment
        Intent card = new Intent().putExtra("cardOrderId", "o-1").putExtra("cardSellerImId", "im00000000000000000000000000001001")
                .putExtra("cardVehicle", "奥迪A4L 2024款 40 TFSI 时尚动感型").putExtra("cardGuidePrice", "32.18")
                .putExtra("cardVehicleColorOut", "冰川白").putExtra("cardVehicleColorIn", "黑色")
                .putExtra("cardOrderIsConfirmed", true).putExtra("cardVehiclePrice", "25.50")
                .putExtra("cardTotalPrice", "25.50").putExtra("cardDealNum", "1").putExtra("cardDownPayment", "20000")
                .putExtra("cardDealStatus", 2).putExtra("cardDiscountPoint", "20").putExtra("cardDiscountAmount", "2440");
        // Goes through the helper the deal screen uses, passing the card as an intent, and then
        // builds the chat that the helper started.
        UIHelper.intoChatFragment(login, "im00000000000000000000000000001003", "王强", "", "恒远汽贸-杭州", "13800000003", true, card);

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        ListView list = (ListView) chat.findViewById(R.id.message_list);
        String shown = texts(list);
        // The card's status and confirmation render as the paid-deposit line.
        assertTrue(shown, shown.contains("买家已支付定金 待发车\n奥迪A4L 2024款 40 TFSI 时尚动感型"));
        assertTrue(shown, shown.contains("共1辆，成交单价 25.50万 (下20点/下2440元)"));
        tap(list, "买家已支付定金 待发车");
        Intent order = shadowOf(chat).getNextStartedActivity();
        // For staff the card opens OrderDealDebitActivity, where the other tests get
        // OrderDealActivity.
        assertEquals(OrderDealDebitActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("o-1", order.getStringExtra("order_id"));

        // Clears the earlier started intents, so the null check below covers only the menu tap.
        shadowOf(chat).clearNextStartedActivities();
        click(chat.findViewById(R.id.btn_more));
        tap((ViewGroup) chat.findViewById(R.id.extend_menu), "发起定金交易");
        // Staff get a toast, and no screen starts.
        assertEquals("口袋专员不能发起定金交易", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(chat).getNextStartedActivity());
    }
}
