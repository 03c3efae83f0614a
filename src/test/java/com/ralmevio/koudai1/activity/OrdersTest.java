package com.ralmevio.koudai1.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.TestServer;
import com.ralmevio.koudai1.model.PickupPointItem;
import com.ralmevio.koudai1.model.SupplierOfCurrentColor;
import com.ralmevio.koudai1.model.VehicleColorsItem;
import com.ralmevio.koudai1.model.VehicleDetail;
import com.ralmevio.koudai1.ui.NoScrollListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stub.server.Server;

import static com.ralmevio.koudai1.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 25: orders and a deal's detail. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /** 孙浩 (众诚汽车), the seller of the seed's deals with 13800000001. */
    static final String SELLER = "5d2f8c1e-7a4b-4e39-b6d0-3c9a1f2e8b47";

    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() throws Exception {
        // Runs what the screens left queued, e.g. ButterKnife's re-enabling of clicks.
        shadowOf(Looper.getMainLooper()).idle();
        TestServer.stop(server);
    }

    /** Logs in on the log-in screen and takes the main tabs it opens off the started screens. */
    static void logIn(String phone) throws Exception {
        LoginActivity login = TestServer.logIn(phone, "123456");
        TestServer.waitFor(login::isFinishing);
        shadowOf(login).getNextStartedActivity();
    }

    /** The order the server holds under the id (info.order_id). */
    static JSONObject order(Server server, String id) {
        for (Object o : server.store.list("orders")) {
            if (id.equals(((JSONObject) o).getJSONObject("info").getString("order_id"))) return (JSONObject) o;
        }
        return null;
    }

    /** The text of the view in the list's row i, or null while that row (not the load-more footer) isn't shown. */
    static String rowText(RecyclerView rows, int i, int id) {
        View view = rows.getChildCount() > i ? rows.getChildAt(i).findViewById(id) : null;
        return view == null ? null : ((TextView) view).getText().toString();
    }

    @Test
    public void buyerStartsADealOnAQuotationAndTheCardGoesToTheSeller() throws Exception {
        logIn("13800000001");
        // As 立即购买 on a vehicle quotation (VehicleResourceDetailActivity) opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDealActivity.class)
                .putExtra("vehicle_user_id", SELLER)
                .putExtra("seller_im_id", "im" + SELLER.replace("-", ""))
                .putExtra("isFromOrderList", true)
                .putExtra("vehicle_id", "v-10201")
                .putExtra("vehicle_title", "奥迪Q5L 2024款 40 TFSI 豪华动感型")
                .putExtra("vehicle_guideprice", 428800d)
                .putExtra("vehicle_price", 352000d);
        final OrderDealActivity deal = Robolectric.buildActivity(OrderDealActivity.class, intent).setup().get();
        TestServer.waitFor(() -> text(deal, R.id.tv_username).equals("孙浩"));

        deal.findViewById(R.id.tv_colors).performClick();
        Intent colors = shadowOf(deal).getNextStartedActivity();
        assertEquals(DealColorsActitity.class.getName(), colors.getComponent().getClassName());
        shadowOf(deal).receiveResult(colors, Activity.RESULT_OK, new Intent()
                .putExtra("colorcustom_out", "冰川白").putExtra("colorcustom_in", "黑色").putExtra("colorstr", "冰川白/黑色"));
        ((EditText) deal.findViewById(R.id.et_quantity)).setText("2");
        ((EditText) deal.findViewById(R.id.et_dingjin)).setText("30000");
        ((CheckBox) deal.findViewById(R.id.checkbox_buyer)).setChecked(true);
        assertEquals("70.4", text(deal, R.id.tv_price_total));
        deal.findViewById(R.id.tv_bottom).performClick();
        TestServer.waitFor(deal::isFinishing);

        JSONObject made = (JSONObject) server.store.list("orders").get(server.store.list("orders").size() - 1);
        JSONObject info = made.getJSONObject("info");
        JSONObject detail = made.getJSONObject("detail");
        assertEquals("00000000-0000-0000-0000-000000001001", info.getString("buyer_user_id"));
        assertEquals(SELLER, info.getString("seller_user_id"));
        assertEquals("waiting", info.getString("order_status_code"));
        assertEquals(704000, detail.getIntValue("amount"));
        assertEquals(30000, detail.getIntValue("prepayment"));
        assertEquals("冰川白", detail.getString("outside_color_name"));
        // The deal card is sent in the chat with the seller.
        Intent chat = shadowOf(deal).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
    }

    @Test
    public void sellerConfirmsAWaitingDeal() throws Exception {
        logIn("13800000001");
        // As a deal card in the chat opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDealActivity.class).putExtra("order_id", "o-1502");
        final OrderDealActivity deal = Robolectric.buildActivity(OrderDealActivity.class, intent).setup().get();
        TestServer.waitFor(() -> text(deal, R.id.tv_title).equals("确认交易"));
        assertEquals("买家", text(deal, R.id.tv_buesell_title));
        assertEquals("孙浩", text(deal, R.id.tv_username));
        assertEquals("51", text(deal, R.id.tv_price_total));

        deal.findViewById(R.id.tv_bottom1_3).performClick();
        TestServer.waitFor(deal::isFinishing);
        assertEquals(17, shadowOf(deal).getResultCode());
        JSONObject info = order(server, "o-1502").getJSONObject("info");
        assertEquals("unpayment", info.getString("order_status_code"));
        assertTrue(info.getBooleanValue("is_confirmed"));
    }

    @Test
    public void myOrdersListTheUsersOrdersNewestFirstAndOpenTheDetail() throws Exception {
        logIn("13800000001");
        final OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.lurecylerview);
        TestServer.waitFor(() -> rowText(rows, 0, R.id.tv_title) != null);
        assertEquals("奥迪A4L 2024款 40 TFSI 时尚动感型", rowText(rows, 0, R.id.tv_title));
        assertEquals("待确认", rowText(rows, 0, R.id.tv_status));

        rows.getChildAt(0).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals("o-1502", next.getStringExtra("order_id"));
        final OrderDealDebitActivity detail = Robolectric.buildActivity(OrderDealDebitActivity.class, next).setup().get();
        TestServer.waitFor(() -> text(detail, R.id.tv_ordernum).length() > 0);
        assertEquals("DD202406100034", text(detail, R.id.tv_ordernum));
        assertEquals("孙浩", text(detail, R.id.tv_username));
        assertEquals("2", text(detail, R.id.tv_dealcount));
        assertEquals("30000", text(detail, R.id.tv_downpayment));
    }

    @Test
    public void buyingInformationMakesABuyingOrder() throws Exception {
        logIn("13800000001");
        VehicleColorsItem color = new VehicleColorsItem();
        color.setColor("冰川白");
        color.setColorHex("#F5F5F5");
        color.setColorId("vc-31");
        PickupPointItem point = new PickupPointItem();
        point.setPickupPointId("pp-12");
        point.setPickupPointName("杭州滨江提车点");
        SupplierOfCurrentColor source = new SupplierOfCurrentColor();
        source.setDealOnSaleId("ds-2031");
        source.setCostYuanPriceStr(240000);
        source.setDiscountedYuanPriceStr(20000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarBuyInfoActivity.class)
                .putExtra("vehicle", new VehicleDetail()).putExtra("pickupPoint", point)
                .putExtra("checkedColor", color).putExtra("checkedVehicleSource", source);
        CarBuyInfoActivity buy = Robolectric.buildActivity(CarBuyInfoActivity.class, intent).setup().get();
        ((EditText) buy.findViewById(R.id.et_finalprice)).setText("252000");
        ((EditText) buy.findViewById(R.id.et_EarnestMoney)).setText("10000");
        ((EditText) buy.findViewById(R.id.et_name)).setText("陈立");
        ((EditText) buy.findViewById(R.id.et_cellno)).setText("13912345678");
        assertEquals("总利润 12,000元", text(buy, R.id.tv_OrderProfit));
        buy.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        TestServer.waitFor(() -> server.store.list("buy_orders").size() == 2);

        JSONObject made = (JSONObject) server.store.list("buy_orders").get(1);
        assertEquals("ds-2031", made.getString("DealerOnSaleId"));
        assertEquals("pp-12", made.getString("PickupPointId"));
        assertEquals(252000, made.getIntValue("ActualPrice"));
        assertEquals("陈立", made.getString("CustomerName"));
        assertEquals("330100", made.getString("BuyVehicleAreaId"));
    }

    @Test
    public void completingABuyingOrderChangesItsPriceAndDropsAContract() throws Exception {
        logIn("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PerfectInformationActivity.class)
                .putExtra("OrderId", "bo-1501").putExtra("ActualPrice", 250000d);
        final PerfectInformationActivity perfect = Robolectric.buildActivity(PerfectInformationActivity.class, intent).setup().get();
        TestServer.waitFor(() -> text(perfect, R.id.str_contracts).equals("上传代售合同(1/9)"));
        assertEquals("250,000", text(perfect, R.id.et_ActualPriceStr));

        ((EditText) perfect.findViewById(R.id.et_ActualPriceStr)).setText("248,000");
        perfect.findViewById(R.id.img_detelteB).performClick();
        perfect.findViewById(R.id.tv_header_right).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestServer.waitFor(perfect::isFinishing);
        assertEquals(100, shadowOf(perfect).getResultCode());
        JSONObject order = server.store.find("buy_orders", "OrderId", "bo-1501");
        assertEquals(248000, order.getIntValue("ActualPrice"));
        assertEquals(null, order.getJSONObject("CustomerCardIdImgs").getString("CardNegativeUrl"));
        assertEquals("bp-1", order.getJSONObject("CustomerCardIdImgs").getString("CardPositiveId"));
    }

    @Test
    public void choosingAnOrderSoldOnUnderAnAgentOrder() throws Exception {
        logIn("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderChooseActivity.class).putExtra("oder_id", "o-1504");
        final OrderChooseActivity choose = Robolectric.buildActivity(OrderChooseActivity.class, intent).setup().get();
        final RecyclerView rows = (RecyclerView) choose.findViewById(R.id.lurecylerview);
        TestServer.waitFor(() -> rowText(rows, 1, R.id.tv_userinfo) != null);
        assertEquals("刘洋 鑫源汽车-南京", rowText(rows, 0, R.id.tv_userinfo));
        assertEquals("定金总额 20,000元", rowText(rows, 0, R.id.tv_downpayment));

        rows.getChildAt(1).performClick();
        assertTrue(choose.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        assertEquals("o-1506", shadowOf(choose).getResultIntent().getStringExtra("orderId"));
    }

    @Test
    public void freightDetailShowsTheTransportsOfAnOrder() throws Exception {
        logIn("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FreightDetailActivity.class).putExtra("logistic_id", "lg-1501");
        final FreightDetailActivity freight = Robolectric.buildActivity(FreightDetailActivity.class, intent).setup().get();
        TestServer.waitFor(() -> text(freight, R.id.tv_ordernum).length() > 0);
        assertEquals("DD202406040012", text(freight, R.id.tv_ordernum));
        assertEquals("已处理", text(freight, R.id.tv_status));
        assertEquals("赵敏-杭州", text(freight, R.id.tv_logistics));
        NoScrollListView items = (NoScrollListView) freight.findViewById(R.id.lv_logistic);
        assertEquals(1, items.getAdapter().getCount());
    }
}
