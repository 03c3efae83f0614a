/*
 * Exercises find-a-car requests end to end against the stub server: posting plain and deposit
 * requests, paying a deposit, and a second dealer reading the pushed message and quoting on it.
 * setUp logs in as the poster. newestMessage switches the session to the receiving dealer partway
 * through a test, so the steps after it act as that dealer. Screens are built with Screens.open
 * and chained by reading each one's started intent. Results pass between them by hand, through
 * receiveResult or Screens.answer, and assertions read both the widgets and the records in the
 * server's store.
 */
package com.ralmevio.koudai1.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.TestServer;
import com.ralmevio.koudai1.model.City;
import com.ralmevio.koudai1.model.VehicleItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.Server;

import static com.ralmevio.koudai1.activity.Screens.answer;
import static com.ralmevio.koudai1.activity.Screens.click;
import static com.ralmevio.koudai1.activity.Screens.last;
import static com.ralmevio.koudai1.activity.Screens.open;
import static com.ralmevio.koudai1.activity.Screens.row;
import static com.ralmevio.koudai1.activity.Screens.tap;
import static com.ralmevio.koudai1.activity.Screens.text;
import static com.ralmevio.koudai1.activity.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Find-a-car requests and quoting on them, as the dealer 13800000001 (00000000-0000-0000-0000-000000001001). */
@RunWith(RobolectricTestRunner.class)
public class FindCarsTest {

    /**
     * Started for each test; its store is read to check posts, quotations, balances and settings.
     */
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        LoginActivity login = TestServer.logIn("13800000001", "123456");
        TestServer.waitFor(login::isFinishing);
        // The main tabs that log-in starts are not part of these tests.
        while (shadowOf(login).getNextStartedActivity() != null) {
        }
    }

    @After
    public void tearDown() throws Exception {
        TestServer.stop(server);
    }

    /**
     * Builds a vehicle with only an id, a title and a price, as passed in the vehicle extra.
     */
    private static VehicleItem vehicle(String id, String title, double price) {
        VehicleItem vehicle = new VehicleItem();
        vehicle.setId(id);
        vehicle.setTitle(title);
        vehicle.setPrice(price);
        return vehicle;
    }

    /**
     * A city with only an id and a name, passed in the city extra.
     */
    private static City city(String id, String name) {
        City city = new City();
        city.setId(id);
        city.setName(name);
        return city;
    }

    /** Taps 颜色 on the request screen and, on the screen it opens, the first exterior and interior colour of the series. */
    private static void pickColours(Activity find) throws Exception {
        click(find.findViewById(R.id.tv_colors));
        Intent picker = shadowOf(find).getNextStartedActivity();
        DealColorsActitity colours = open(DealColorsActitity.class, picker);
        final ListView in = colours.findViewById(R.id.listview_color_in);
        // The interior list fills from the server, so both lists are tapped only after it has
        // rows.
        TestServer.waitFor(() -> in.getCount() > 0);
        tap((ListView) colours.findViewById(R.id.listview_color_out), 0);
        tap(in, 0);
        // Hands the picker's result back to the request screen with RESULT_OK, because separately
        // built screens do not pass results on their own.
        shadowOf(find).receiveResult(picker, Activity.RESULT_OK, shadowOf(colours).getResultIntent());
    }

    /**
     * Logs in as 王强 (00000000-0000-0000-0000-000000001003, sells 宝马), opens 车辆消息, waits for the
     * text and taps the newest request sent to him: answers the screen the tap starts.
     */
    private static Intent newestMessage(String shown) throws Exception {
        // Changes the logged-in user for the rest of the calling test.
        LoginActivity login = TestServer.logIn("13800000003", "123456");
        TestServer.waitFor(login::isFinishing);
        VehicleMessagesActivity messages = open(VehicleMessagesActivity.class, new Intent());
        final RecyclerView list = messages.findViewById(R.id.lurecylerview);
        TestServer.waitFor(() -> texts(list).contains(shown));
        // Row 0 is taken as the newest request.
        click(row(list, 0));
        return shadowOf(messages).getNextStartedActivity();
    }

    // A request from a model's quotations screen, in colours of the series, goes to the dealers of its brand;
    // 王强 sees it in 车辆消息 and quotes 5 points down on its detail, which then shows the quotation.
    @Test
    public void aRequestGoesToTheDealersOfTheBrandWhoQuoteOnIt() throws Exception {
        Intent intent = new Intent().putExtra("brand_id", "b-2").putExtra("series_id", "s-201")
                .putExtra("vehicle", vehicle("v-20101", "宝马3系 2024款 325Li M运动套装", 349900));
        final SpeedFindActivity find = open(SpeedFindActivity.class, intent);
        // Waits until the request screen has loaded its remaining count from the server before
        // filling in the form.
        TestServer.waitFor(() -> text(find, R.id.tv_surpluscount).equals("5"));
        pickColours(find);
        click(find.findViewById(R.id.tv_vehiclestatus));
        AdapterView<?> grid = ShadowDialog.getLatestDialog().findViewById(R.id.gridview);
        // Picks the third status in the dialog's grid; the post below records it as zaitu.
        grid.performItemClick(null, 2, 2);
        ((EditText) find.findViewById(R.id.et_expectprice)).setText("33.5");
        ((EditText) find.findViewById(R.id.edittext)).setText("杭州提车");
        click(find.findViewById(R.id.tv_publish));
        TestServer.waitFor(find::isFinishing);

        assertEquals("发布成功！寻车信息已推送至相关车源方", ShadowToast.getTextOfLatestToast());
        JSONObject posted = last(server, "find_vehicles");
        assertEquals("00000000-0000-0000-0000-000000001001", posted.getString("user_id"));
        // The expected price is entered in 万 and stored in yuan: 33.5 × 10000 = 335000.
        assertEquals(335000, posted.getIntValue("price"));
        assertEquals("zaitu", posted.getString("vehicle_status_code"));
        // The message goes to the brand's dealer, the one newestMessage logs in as.
        assertEquals("00000000-0000-0000-0000-000000001003", last(server, "find_vehicle_messages").getString("to_user_id"));

        // The text waited for is the picked colours followed by the remark, so the tap hits the
        // request just posted.
        final FindVehicleDetailActivity detail = open(FindVehicleDetailActivity.class, newestMessage("星光蓝/摩卡 杭州提车"));
        TestServer.waitFor(() -> text(detail, R.id.tv_vehicletitle).length() > 0);
        assertEquals("宝马3系 2024款 325Li M运动套装 3499", text(detail, R.id.tv_vehicletitle));
        assertEquals("在途", text(detail, R.id.tv_vehicleStatus));
        click(detail.findViewById(R.id.tv_quotation));

        final QuotationActivity quote = open(QuotationActivity.class, shadowOf(detail).getNextStartedActivity());
        ((EditText) quote.findViewById(R.id.et_discountpoint)).setText("5");
        // Five points down on 349900 gives 349900 × 0.95 = 332405, shown in 万 as 33.2405.
        assertEquals("33.2405", text(quote, R.id.tv_finalprice));
        click(quote.findViewById(R.id.tv_confirm_btn));
        TestServer.waitFor(quote::isFinishing);

        assertEquals("报价成功", ShadowToast.getTextOfLatestToast());
        JSONObject q = last(server, "find_vehicle_quotations");
        assertEquals(posted.getString("id"), q.getString("find_id"));
        // The quotation is stored in yuan as 332405.
        assertEquals(332405, q.getIntValue("quotation_price"));
        // After the quote the detail screen refreshes by itself and counts one quotation.
        TestServer.waitFor(() -> text(detail, R.id.tv_myquotations).equals("我的报价(1)"));
        assertTrue(texts(detail.findViewById(R.id.lv_myquotations)).contains("下5点"));
    }

    // With a deposit: a deposit under 200 gets the screen's message; the request goes out once its deposit is
    // paid from the balance (after the SMS check), and 王强 quotes on it, naming where the car is.
    @Test
    public void aDepositRequestGoesOutWhenPaidFromTheBalance() throws Exception {
        final DownpaymentFindActivity find = open(DownpaymentFindActivity.class, new Intent());
        answer(find, find.findViewById(R.id.tv_choosevehicle), new Intent().putExtra("brand_id", "b-2").putExtra("series_id", "s-202")
                .putExtra("vehicle", vehicle("v-20201", "宝马X3 2024款 xDrive30L 尊享型M曜夜套装", 489900)));
        pickColours(find);
        answer(find, find.findViewById(R.id.tv_city), new Intent().putExtra("city", city("330100", "杭州")));
        ((EditText) find.findViewById(R.id.et_downpayment)).setText("100");
        ((EditText) find.findViewById(R.id.et_expectprice)).setText("43.2");
        ((CheckBox) find.findViewById(R.id.checkbox_deal)).setChecked(true);
        click(find.findViewById(R.id.tv_publish));
        // Below the 200 minimum the screen shows a toast and posts nothing.
        assertEquals("预付定金不得少于200元", ShadowToast.getTextOfLatestToast());

        // The message count is taken before the valid post, to show the request is not pushed
        // before payment.
        int messages = server.store.list("find_vehicle_messages").size();
        ((EditText) find.findViewById(R.id.et_downpayment)).setText("2000");
        click(find.findViewById(R.id.tv_publish));
        final Intent[] toPay = new Intent[1];
        // The array carries the intent out of the lambda; the wait ends once the screen starts the
        // pay screen.
        TestServer.waitFor(() -> (toPay[0] = shadowOf(find).getNextStartedActivity()) != null);
        JSONObject posted = last(server, "find_vehicles");
        // The pay screen gets the new request's id as its order_id.
        assertEquals(posted.getString("id"), toPay[0].getStringExtra("order_id"));
        assertEquals("prepayment_find_vehicle", toPay[0].getStringExtra("payCode"));
        // No message is pushed until the deposit is paid.
        assertEquals(messages, server.store.list("find_vehicle_messages").size());

        final PayActivity pay = open(PayActivity.class, toPay[0]);
        TestServer.waitFor(() -> text(pay, R.id.tv_balance).equals("可用余额(¥128,500.00元)"));
        click(pay.findViewById(R.id.tv_pay));
        Intent toVerify = shadowOf(pay).getNextStartedActivity();
        final BalancePayVerify verify = open(BalancePayVerify.class, toVerify);
        TestServer.waitFor(() -> server.store.find("validate_codes", "mobile", "13800000001") != null);
        ((EditText) verify.findViewById(R.id.et_verifyCode)).setText(server.store.find("validate_codes", "mobile", "13800000001").getString("code"));
        click(verify.findViewById(R.id.tv_next));
        TestServer.waitFor(verify::isFinishing);
        // Results go back by hand: verification finished, so the pay screen gets RESULT_OK, and
        // the pay screen's own result code then goes to the request screen, which finishes.
        shadowOf(pay).receiveResult(toVerify, Activity.RESULT_OK, null);
        shadowOf(find).receiveResult(toPay[0], shadowOf(pay).getResultCode(), null);
        assertTrue(find.isFinishing());

        // The balance falls by the deposit: 128500 − 2000 = 126500, the figure the wallet check
        // waits for.
        assertEquals(128500 - 2000, server.store.find("accounts", "user_id", "00000000-0000-0000-0000-000000001001").getIntValue("balance"));
        assertEquals("account", posted.getJSONObject("prepayment").getString("payment_type_code"));
        // The poster's wallet shows the deposit paid.
        TradeDetailActivity paid = WalletTest.newestTrade("126,500.00元");
        assertEquals("-2,000.00", text(paid, R.id.tv_amount));
        assertEquals("宝马X3 2024款 xDrive30L 尊享型M曜夜套装", text(paid, R.id.tv_vehicle));
        // Only after payment is the message pushed to the brand's dealer.
        assertEquals("00000000-0000-0000-0000-000000001003", last(server, "find_vehicle_messages").getString("to_user_id"));

        final DepositVehicleDetailActivity detail = open(DepositVehicleDetailActivity.class, newestMessage("黑色蓝宝石/黑色, 卖杭州"));
        // The button reads 立即报价 until this dealer quotes, and 重新报价 after.
        TestServer.waitFor(() -> text(detail, R.id.tv_quote_btn).equals("立即报价"));
        assertEquals("2000元", text(detail, R.id.tv_deposit));
        assertEquals("黑色蓝宝石 / 黑色", text(detail, R.id.tv_exterior));
        Thread.sleep(1000);  // the quote button takes one tap a second
        click(detail.findViewById(R.id.tv_quote_btn));

        final QuotationVehicleActivity quote = open(QuotationVehicleActivity.class, shadowOf(detail).getNextStartedActivity());
        TestServer.waitFor(() -> text(quote, R.id.tv_brand).length() > 0);
        click(quote.findViewById(R.id.tv_quotation_price));
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.et_point)).setText("3");
        click(sheet.findViewById(R.id.tv_bottomview_ok));
        // Three points down on 489900 gives 489900 × 0.97 = 475203, shown in 万 as 47.5203.
        assertEquals("47.5203", text(quote, R.id.tv_quotation_price));
        answer(quote, quote.findViewById(R.id.tv_car_address), new Intent().putExtra("city", city("330100", "杭州")));
        Thread.sleep(1000);
        click(quote.findViewById(R.id.tv_confirm_btn));
        TestServer.waitFor(quote::isFinishing);

        JSONObject q = last(server, "find_vehicle_quotations");
        assertEquals(posted.getString("id"), q.getString("find_id"));
        // Stored in yuan as 475203, together with the city where the car is.
        assertEquals(475203, q.getIntValue("quotation_price"));
        assertEquals("杭州", q.getJSONObject("vehicle_city").getString("name"));
        TestServer.waitFor(() -> text(detail, R.id.tv_quote_btn).equals("重新报价"));
        assertEquals("47.5203万", text(detail, R.id.tv_quotation));
    }

    // With a deposit: an expected price of only a dot is asked for again; nothing goes out.
    @Test
    public void aDepositRequestWithOnlyADotForItsPriceAsksForThePrice() throws Exception {
        final DownpaymentFindActivity find = open(DownpaymentFindActivity.class, new Intent());
        answer(find, find.findViewById(R.id.tv_choosevehicle), new Intent().putExtra("brand_id", "b-2").putExtra("series_id", "s-202")
                .putExtra("vehicle", vehicle("v-20201", "宝马X3 2024款 xDrive30L 尊享型M曜夜套装", 489900)));
        pickColours(find);
        answer(find, find.findViewById(R.id.tv_city), new Intent().putExtra("city", city("330100", "杭州")));
        ((EditText) find.findViewById(R.id.et_downpayment)).setText("2000");
        ((EditText) find.findViewById(R.id.et_expectprice)).setText(".");
        ((CheckBox) find.findViewById(R.id.checkbox_deal)).setChecked(true);
        // Count of requests before publishing, to show that nothing gets posted.
        int finds = server.store.list("find_vehicles").size();
        click(find.findViewById(R.id.tv_publish));

        // A lone dot is treated as no price at all.
        assertEquals("请填写期望落地成交价", ShadowToast.getTextOfLatestToast());
        assertFalse(find.isFinishing());
        assertEquals(finds, server.store.list("find_vehicles").size());
    }

    // The dealer pulls the three lists down and leaves 车辆消息 before they come in again; their late answers find it gone.
    @Test
    public void leavingTheListsWhileTheyRefreshKeepsTheAppRunning() throws Exception {
        ActivityController<VehicleMessagesActivity> screen = Robolectric.buildActivity(VehicleMessagesActivity.class, new Intent()).setup();
        final View pager = screen.get().findViewById(R.id.pager);
        TestServer.waitFor(() -> texts(pager).contains("来自[上海]的寻车消息") && texts(pager).contains("预付定金 10000元")
                && texts(pager).contains("25.5万"));
        // Starts a refresh on every fragment that is a refresh listener, so each list's request is
        // in flight.
        for (Fragment list : screen.get().getSupportFragmentManager().getFragments()) {
            if (list instanceof SwipeRefreshLayout.OnRefreshListener) {
                ((SwipeRefreshLayout.OnRefreshListener) list).onRefresh();
            }
        }
        // Destroys the screen while the refreshes are still pending.
        screen.pause().stop().destroy();
        long end = System.currentTimeMillis() + 2000;
        // Pumps the main looper for two seconds in 20 ms steps, so the late answers reach the
        // destroyed screen; any exception there fails the test.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Reaching this line with the screen destroyed is the pass.
        assertTrue(screen.get().isDestroyed());
    }

    // The three lists; reading the requests sent to the dealer marks them read.
    @Test
    public void theListsShowRequestsSentMineAndMyQuotations() throws Exception {
        final VehicleMessagesActivity messages = open(VehicleMessagesActivity.class, new Intent());
        final View pager = messages.findViewById(R.id.pager);
        TestServer.waitFor(() -> texts(pager).contains("来自[上海]的寻车消息") && texts(pager).contains("预付定金 10000元")
                && texts(pager).contains("25.5万"));

        String shown = texts(pager);
        assertTrue(shown.contains("奥迪Q5L 2024款 45 TFSI 臻选动感型 4588"));  // sent by 00000000-0000-0000-0000-000000001005, not quoted yet
        assertTrue(shown.contains("马上报价"));
        assertTrue(shown.contains("宝马X3 2024款 xDrive30L 尊享型M曜夜套装 4899"));  // the dealer's own request
        assertTrue(shown.contains("寻车中"));  // the dealer's quotation on fv-1
        // Opening the lists marks each message sent to this dealer as read; if there are none, the
        // loop checks nothing.
        for (JSONObject m : server.store.where("find_vehicle_messages", "to_user_id", "00000000-0000-0000-0000-000000001001")) {
            assertTrue(m.getBooleanValue("is_read"));
        }
    }

    // The find-a-car settings: receive by the makers of the models the dealer quotes, from one more area.
    @Test
    public void theSettingsSheetSavesWhatToReceive() throws Exception {
        VehicleMessagesActivity messages = open(VehicleMessagesActivity.class, new Intent());
        click(messages.findViewById(R.id.img_header_right));
        // The sheet loads asynchronously, so the test waits for its OK button before using it.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        click(sheet.findViewById(R.id.tv_type_vehicles));
        // Switching to the vehicle type lists the makers of the models the dealer quotes.
        assertTrue(texts(sheet.getWindow().getDecorView()).contains("一汽-大众奥迪"));
        ((CheckBox) sheet.findViewById(R.id.cb_xiqu)).setChecked(true);
        click(sheet.findViewById(R.id.tv_ok));
        TestServer.waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));

        JSONObject setting = server.store.find("find_vehicle_settings", "user_id", "00000000-0000-0000-0000-000000001001");
        assertEquals("vehicle", setting.getString("find_receving_type_code"));
        // Checking xiqu adds it beside dongqu and nanqu, and the areas are saved in this order.
        assertEquals("[\"dongqu\",\"nanqu\",\"xiqu\"]", setting.getJSONArray("find_receving_area_code").toJSONString());
    }

    // The poster's side: a quotation's detail, then ending the request.
    @Test
    public void thePosterReadsAQuotationAndEndsTheRequest() throws Exception {
        final FindVehicleDetailActivity2 detail = open(FindVehicleDetailActivity2.class, new Intent().putExtra("find_id", "fv-4"));
        final AdapterView<?> quotations = detail.findViewById(R.id.listview_quotations);
        // The quotation list's adapter is set once the detail has loaded.
        TestServer.waitFor(() -> quotations.getAdapter() != null);
        assertEquals("谁报过价(1)", text(detail, R.id.tv_quotationed_count));
        // Opens the detail of the first quotation.
        quotations.performItemClick(null, 0, 0);

        FindCarQuoteDetaiActivity quote = open(FindCarQuoteDetaiActivity.class, shadowOf(detail).getNextStartedActivity());
        assertEquals("王强", text(quote, R.id.tv_name));
        assertEquals("43.00", text(quote, R.id.tv_price));
        assertEquals("下12点，下1112元", text(quote, R.id.tv_quote_content));
        assertEquals("东区", text(quote, R.id.tv_car_location));

        click(detail.findViewById(R.id.tv_end));
        // Confirming the dialog ends the request.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.customdialog_positive));
        TestServer.waitFor(() -> "已结束寻车".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store.find("find_vehicles", "id", "fv-4").getBooleanValue("is_finished"));
        // Once the request is ended, the bottom end bar is hidden.
        assertFalse(detail.findViewById(R.id.layout_bottom_end).isShown());
    }

    // The poster of a deposit request: the dealers quoting, and one quotation's detail.
    @Test
    public void thePosterOfADepositRequestReadsAQuotation() throws Exception {
        final MyQuotationVehicleActivity detail = open(MyQuotationVehicleActivity.class, new Intent().putExtra("find_id", "fv-5"));
        final View list = detail.findViewById(R.id.list_participate);
        TestServer.waitFor(() -> texts(list).contains("陈静"));
        assertTrue(texts(list).contains("37.8"));
        // Opens the quotation of the first dealer taking part.
        click(((ViewGroup) list).getChildAt(0));

        final QuoteDetailActivity quote = open(QuoteDetailActivity.class, shadowOf(detail).getNextStartedActivity());
        TestServer.waitFor(() -> text(quote, R.id.tv_price).length() > 0);
        // The price shows in 万 as 37.8, which is 378000 in yuan.
        assertEquals("37.8", text(quote, R.id.tv_price));
        assertEquals("上海现车，可开增票", text(quote, R.id.tv_note));
        assertEquals("曜岩黑 / 黑色，卖杭州", text(quote, R.id.tv_brand_detail));
    }
}
