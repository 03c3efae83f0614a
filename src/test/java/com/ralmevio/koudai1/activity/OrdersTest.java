/*
 * Exercises order flows of the app under Robolectric against a stub server that is started before
 * each test. The flows are a buyer starting a deal from a quotation and the seller changing it,
 * sellers confirming and delivering deals from 我的订单, the buying-information and completion forms
 * of buying orders, choosing an order under an agent order, and the freight screen of an advance
 * delivery. Each test drives screens through the Screens helpers and waits with TestServer.waitFor
 * for the asynchronous replies. It then reads the server's store to check what the screens sent.
 * The order helper is shared with PayOrderTest. Teardown drains the main looper before stopping
 * the server.
 */
package com.ralmevio.koudai1.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.TestServer;
import com.ralmevio.koudai1.model.PickupPointItem;
import com.ralmevio.koudai1.model.SupplierOfCurrentColor;
import com.ralmevio.koudai1.model.VehicleColorsItem;
import com.ralmevio.koudai1.model.VehicleDetail;
import com.ralmevio.koudai1.model.VehicleItem;
import com.ralmevio.koudai1.ui.NoScrollListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stub.server.Server;

import static com.ralmevio.koudai1.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Orders and a deal's detail. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /** 孙浩 (众诚汽车), the seller of the seed's deals with 13800000001. */
    static final String SELLER = "5d2f8c1e-7a4b-4e39-b6d0-3c9a1f2e8b47";

    /**
     * The current test's stub server, set in setUp and stopped in tearDown; its store holds the
     * seed records the tests read and the records the screens create.
     */
    private Server server;

    @Before
    public void setUp() throws Exception {
        // Called before every test, and the count checks below rely on each test starting from the
        // seed: buy_orders holds exactly one record until a submit adds the second.
        server = TestServer.start();
    }

    @After
    public void tearDown() throws Exception {
        // Runs what the screens left queued, e.g. ButterKnife's re-enabling of clicks.
        shadowOf(Looper.getMainLooper()).idle();
        // Stopped only after the looper has drained, so callbacks the screens queued run before
        // the server goes away.
        TestServer.stop(server);
    }

    /** The order the server holds under the id (info.order_id). */
    static JSONObject order(Server server, String id) {
        // The id sits inside each order's nested info object rather than at the top level, so
        // every stored order is scanned and the first one whose info.order_id matches is returned.
        for (Object o : server.store.list("orders")) {
            if (id.equals(((JSONObject) o).getJSONObject("info").getString("order_id"))) return (JSONObject) o;
        }
        // With no match the result is null; callers chain getJSONObject on it, so a missing order
        // fails the test with a NullPointerException rather than an assertion.
        return null;
    }

    /** The text of the view in the list's row i, or null while that row (not the load-more footer) isn't shown. */
    static String rowText(RecyclerView rows, int i, int id) {
        // getChildAt counts laid-out children, not adapter positions, so this only sees rows that
        // are on screen; asking for row 1 returns null until at least two rows are laid out, which
        // is what callers poll on.
        View view = rows.getChildCount() > i ? rows.getChildAt(i).findViewById(id) : null;
        // The cast assumes the id names a TextView inside the row.
        return view == null ? null : ((TextView) view).getText().toString();
    }

    @Test
    public void buyerStartsADealOnAQuotationAndTheSellerChangesItFromMyOrders() throws Exception {
        // The buyer logged in here is the one the new order must record as buyer_user_id
        // 00000000-0000-0000-0000-000000001001, checked after the submit.
        Screens.logIn("13800000001");
        // As the 车型 tab opens the quotations of 奥迪A4L 2024款 40 TFSI 时尚动感型 (CatalogueTest).
        VehicleItem vehicle = new VehicleItem();
        vehicle.setId("v-10101");
        vehicle.setTitle("奥迪A4L 2024款 40 TFSI 时尚动感型");
        vehicle.setPrice(321800);
        final VehicleQuotationActivity quotations = Screens.open(VehicleQuotationActivity.class, new Intent()
                .putExtra("vehicle", vehicle).putExtra("brand_id", "b-1").putExtra("series_id", "s-101").putExtra("title", "奥迪A4L"));
        final RecyclerView list = quotations.findViewById(R.id.lurecylerview);
        // The list's adapter wraps the real one to add the load-more footer, so the count is taken
        // from getInnerAdapter to wait for exactly the three quotations and not rows plus footer.
        TestServer.waitFor(() -> ((LuRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount() == 3);
        // Child 1 is the second quotation; its seller is the user who later finds the deal under
        // 13800000004, as the username check on the deal screen shows.
        Screens.row(list, 1).performClick();
        VehicleResourceDetailActivity quotation = Screens.next(quotations, VehicleResourceDetailActivity.class);
        Screens.click(quotation.findViewById(R.id.tv_buy));
        final OrderDealActivity deal = Screens.next(quotation, OrderDealActivity.class);
        // The deal screen fills the other party's name from the server, so waiting for it means
        // the quotation's data has arrived before any field is typed.
        TestServer.waitFor(() -> text(deal, R.id.tv_username).equals("陈静"));

        // The colours are picked from the series' lists.
        Screens.click(deal.findViewById(R.id.tv_colors));
        // Robolectric doesn't start the next activity itself, so the colour picker is built by
        // hand from the intent the deal screen tried to start, and its result is handed back
        // below.
        Intent toColors = shadowOf(deal).getNextStartedActivity();
        final DealColorsActitity colors = Screens.open(DealColorsActitity.class, toColors);
        final ListView outside = colors.findViewById(R.id.listview_color_out);
        TestServer.waitFor(() -> outside.getAdapter().getCount() > 0);
        // The first exterior colour is tapped, then the first interior colour; the picker's result
        // intent carries both.
        Screens.tap(outside, 0);
        Screens.tap((ListView) colors.findViewById(R.id.listview_color_in), 0);
        // receiveResult is given the same intent the deal started, so the picker's result reaches
        // the deal under its own request.
        shadowOf(deal).receiveResult(toColors, Activity.RESULT_OK, shadowOf(colors).getResultIntent());
        Screens.type(deal, R.id.et_quantity, "2");
        Screens.type(deal, R.id.et_dingjin, "30000");
        // The total is in units of 万 and is only right once the quantity of 2 and the deposit have
        // been typed; the seller later finds the order in 我的订单 by this same 51.488万 text.
        assertEquals("51.488", text(deal, R.id.tv_price_total));
        deal.findViewById(R.id.tv_bottom).performClick();
        // The deal screen finishes once the server has accepted the order, so the store reads
        // below don't race the request.
        TestServer.waitFor(deal::isFinishing);

        // Screens.last returns the newest record in orders, which is the one just submitted.
        JSONObject made = Screens.last(server, "orders");
        String id = made.getJSONObject("info").getString("order_id");
        // This is the user id of the logged-in buyer 13800000001; PayOrderTest reads the same id
        // as that buyer's wallet.
        assertEquals("00000000-0000-0000-0000-000000001001", made.getJSONObject("info").getString("buyer_user_id"));
        assertEquals("waiting", made.getJSONObject("info").getString("order_status_code"));
        assertEquals(30000, made.getJSONObject("detail").getIntValue("prepayment"));
        // The colours label reads outside/inside, so the two stored names joined with a slash must
        // give back exactly what the screen showed.
        assertEquals(text(deal, R.id.tv_colors), made.getJSONObject("detail").getString("outside_color_name") + "/"
                + made.getJSONObject("detail").getString("inside_color_name"));
        // The deal card is sent in the chat with the seller.
        Screens.next(deal, ChatActivity.class);

        // 陈静, the seller, finds it in 我的订单, changes the quantity and confirms it.
        final OrderDealActivity sold = Screens.myOrder(Screens.userTab("13800000004"), "51.488万", OrderDealActivity.class);
        // The title 确认交易 shows the order is still in the waiting state that the buyer's submit
        // gave it.
        TestServer.waitFor(() -> text(sold, R.id.tv_title).equals("确认交易"));
        Screens.click(sold.findViewById(R.id.tv_bottom1_1));
        Screens.type(sold, R.id.et_quantity, "3");
        sold.findViewById(R.id.tv_bottom).performClick();
        TestServer.waitFor(sold::isFinishing);
        // The seller's resubmit both stores the new quantity of 3 and moves the order from waiting
        // to unpayment, so a change made by the seller also confirms the deal.
        assertEquals(3, order(server, id).getJSONObject("detail").getIntValue("quantity"));
        assertEquals("unpayment", order(server, id).getJSONObject("info").getString("order_status_code"));
    }

    @Test
    public void sellerConfirmsAWaitingDealFromMyOrders() throws Exception {
        // The seller's 我的订单 lists a waiting deal under 51万, which is o-1502 in the seed, as the
        // store read below shows.
        final OrderDealActivity deal = Screens.myOrder(Screens.userTab("13800000001"), "51万", OrderDealActivity.class);
        TestServer.waitFor(() -> text(deal, R.id.tv_title).equals("确认交易"));
        // For the seller the screen labels the other party 买家 and shows the buyer's name.
        assertEquals("买家", text(deal, R.id.tv_buesell_title));
        assertEquals("孙浩", text(deal, R.id.tv_username));

        // In this state tv_bottom1_3 is the confirm action; the screen then finishes and goes on
        // to the chat with the buyer.
        deal.findViewById(R.id.tv_bottom1_3).performClick();
        TestServer.waitFor(deal::isFinishing);
        Screens.next(deal, ChatActivity.class);
        // Confirming moves the order to unpayment and sets is_confirmed in the same info object.
        JSONObject info = order(server, "o-1502").getJSONObject("info");
        assertEquals("unpayment", info.getString("order_status_code"));
        assertTrue(info.getBooleanValue("is_confirmed"));
    }

    @Test
    public void sellerDeliversAPaidDealFromMyOrders() throws Exception {
        // 13900001501 sells o-1504, which is already paid; waiting until the bottom button reads
        // 确认发车 makes sure the order's state has loaded before the click.
        final OrderDealActivity deal = Screens.myOrder(Screens.userTab("13900001501"), "105万", OrderDealActivity.class);
        TestServer.waitFor(() -> text(deal, R.id.tv_bottom1_3).equals("确认发车"));
        deal.findViewById(R.id.tv_bottom1_3).performClick();
        TestServer.waitFor(deal::isFinishing);
        // Confirming the departure moves the paid order to delivered.
        assertEquals("delivered", order(server, "o-1504").getJSONObject("info").getString("order_status_code"));
    }

    /** CarBuyInfoActivity for 冰川白 picked up at pp-12, as the first dealer. */
    private static Intent buyInfo() throws Exception {
        // Both tests that use this intent build the activity right after, so the login is in place
        // before the screen makes its first request.
        Screens.logIn("13800000001");
        VehicleColorsItem color = new VehicleColorsItem();
        color.setColor("冰川白");
        color.setColorHex("#F5F5F5");
        color.setColorId("vc-31");
        PickupPointItem point = new PickupPointItem();
        point.setPickupPointId("pp-12");
        point.setPickupPointName("杭州滨江提车点");
        // The vehicle extra is an empty VehicleDetail, and no vehicle source is added here; the
        // first test adds one, while the second leaves it out on purpose.
        return new Intent(RuntimeEnvironment.getApplication(), CarBuyInfoActivity.class)
                .putExtra("vehicle", new VehicleDetail()).putExtra("pickupPoint", point).putExtra("checkedColor", color);
    }

    @Test
    public void buyingInformationMakesABuyingOrder() throws Exception {
        // With a cost of 240000 and a final price of 252000, the profit checked below is 252000 −
        // 240000 = 12000.
        SupplierOfCurrentColor source = new SupplierOfCurrentColor();
        source.setDealOnSaleId("ds-2031");
        source.setCostYuanPriceStr(240000);
        source.setDiscountedYuanPriceStr(20000);
        Intent intent = buyInfo().putExtra("checkedVehicleSource", source);
        CarBuyInfoActivity buy = Robolectric.buildActivity(CarBuyInfoActivity.class, intent).setup().get();
        ((EditText) buy.findViewById(R.id.et_finalprice)).setText("252000");
        ((EditText) buy.findViewById(R.id.et_EarnestMoney)).setText("10000");
        ((EditText) buy.findViewById(R.id.et_name)).setText("陈立");
        ((EditText) buy.findViewById(R.id.et_cellno)).setText("13912345678");
        // The profit line needs the chosen vehicle source; without one the layout stays hidden, as
        // the next test checks.
        assertEquals("总利润 12,000元", text(buy, R.id.tv_OrderProfit));
        buy.findViewById(R.id.btn_submit).performClick();
        // Advances the paused main looper's clock by 500 ms so work that the submit posts with a
        // delay runs before the wait on the server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The seed holds one buying order, so a size of two means exactly the new order was
        // stored, and get(1) reads it.
        TestServer.waitFor(() -> server.store.list("buy_orders").size() == 2);

        JSONObject made = (JSONObject) server.store.list("buy_orders").get(1);
        assertEquals("ds-2031", made.getString("DealerOnSaleId"));
        assertEquals("pp-12", made.getString("PickupPointId"));
        assertEquals(252000, made.getIntValue("ActualPrice"));
        assertEquals("陈立", made.getString("CustomerName"));
        // The area id is not typed anywhere in this test; the screen supplies it on its own.
        assertEquals("330100", made.getString("BuyVehicleAreaId"));
    }

    @Test
    public void buyingInformationWithoutAVehicleSourceAsksForOneInsteadOfCrashing() throws Exception {
        // Built without a checkedVehicleSource extra, so the screen has no source and no profit to
        // show.
        CarBuyInfoActivity buy = Robolectric.buildActivity(CarBuyInfoActivity.class, buyInfo()).setup().get();
        ((EditText) buy.findViewById(R.id.et_finalprice)).setText("252000");
        ((EditText) buy.findViewById(R.id.et_name)).setText("陈立");
        ((EditText) buy.findViewById(R.id.et_cellno)).setText("13912345678");
        assertEquals(View.GONE, buy.findViewById(R.id.layout_OrderProfit).getVisibility());
        buy.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Submitting without a source stops at a toast and sends nothing, so buy_orders keeps only
        // its one seed record.
        assertEquals("请选择车源", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.store.list("buy_orders").size());
    }

    @Test
    public void completingABuyingOrderChangesItsPriceAndDropsAContract() throws Exception {
        Screens.logIn("13800000001");
        // ActualPrice travels as a double, and the screen formats it with thousands separators, so
        // 250000d shows as 250,000.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PerfectInformationActivity.class)
                .putExtra("OrderId", "bo-1501").putExtra("ActualPrice", 250000d);
        final PerfectInformationActivity perfect = Robolectric.buildActivity(PerfectInformationActivity.class, intent).setup().get();
        // The label counts the uploaded contracts against a limit of nine, so 1/9 means the
        // order's stored pictures have loaded.
        TestServer.waitFor(() -> text(perfect, R.id.str_contracts).equals("上传代售合同(1/9)"));
        assertEquals("250,000", text(perfect, R.id.et_ActualPriceStr));

        ((EditText) perfect.findViewById(R.id.et_ActualPriceStr)).setText("248,000");
        // Deletes one side of the ID card pictures; after the save CardNegativeUrl is null while
        // the other side keeps its id bp-1.
        perfect.findViewById(R.id.img_detelteB).performClick();
        // The price was typed with a separator, as the field displays it, yet the store receives
        // 248000, so the comma is dropped before sending.
        perfect.findViewById(R.id.tv_header_right).performClick();
        // A full second of looper time lets the delayed work posted by the save run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestServer.waitFor(perfect::isFinishing);
        // The screen finishes with result code 100, not RESULT_OK.
        assertEquals(100, shadowOf(perfect).getResultCode());
        JSONObject order = server.store.find("buy_orders", "OrderId", "bo-1501");
        assertEquals(248000, order.getIntValue("ActualPrice"));
        assertEquals(null, order.getJSONObject("CustomerCardIdImgs").getString("CardNegativeUrl"));
        assertEquals("bp-1", order.getJSONObject("CustomerCardIdImgs").getString("CardPositiveId"));
    }

    @Test
    public void completingABuyingOrderKeepsTheDecimalsOfItsPrice() throws Exception {
        Screens.logIn("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PerfectInformationActivity.class)
                .putExtra("OrderId", "bo-1501").putExtra("ActualPrice", 248000.5d);
        final PerfectInformationActivity perfect = Robolectric.buildActivity(PerfectInformationActivity.class, intent).setup().get();
        TestServer.waitFor(() -> text(perfect, R.id.str_contracts).equals("上传代售合同(1/9)"));
        // The half yuan survives the formatting: 248000.5 shows as 248,000.5 and is not rounded.
        assertEquals("248,000.5", text(perfect, R.id.et_ActualPriceStr));

        perfect.findViewById(R.id.tv_header_right).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestServer.waitFor(perfect::isFinishing);
        // The stored price keeps the .5; the comparison uses a 0.001 tolerance because it is a
        // double.
        assertEquals(248000.5, server.store.find("buy_orders", "OrderId", "bo-1501").getDoubleValue("ActualPrice"), 0.001);
    }

    @Test
    public void choosingAnOrderSoldOnUnderAnAgentOrder() throws Exception {
        Screens.logIn("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderChooseActivity.class).putExtra("oder_id", "o-1504");
        final OrderChooseActivity choose = Robolectric.buildActivity(OrderChooseActivity.class, intent).setup().get();
        final RecyclerView rows = (RecyclerView) choose.findViewById(R.id.lurecylerview);
        // Waiting for row 1 means both candidate orders are laid out before rows 0 and 1 are read.
        TestServer.waitFor(() -> rowText(rows, 1, R.id.tv_userinfo) != null);
        assertEquals("刘洋 鑫源汽车-南京", rowText(rows, 0, R.id.tv_userinfo));
        assertEquals("定金总额 20,000元", rowText(rows, 0, R.id.tv_downpayment));

        // The tap finishes the chooser at once, with RESULT_OK and that row's order id, and
        // without a server round trip, so the checks need no wait.
        rows.getChildAt(1).performClick();
        assertTrue(choose.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        assertEquals("o-1506", shadowOf(choose).getResultIntent().getStringExtra("orderId"));
    }

    @Test
    public void theFreightOfAnAdvanceDeliveryOpensFromItsOrder() throws Exception {
        // 吴昊's order delivered ahead of the final payment, which is approved with the freight.
        final OrderDealDebitActivity order = Screens.myOrder(Screens.userTab(Screens.SPECIALIST), "69万", OrderDealDebitActivity.class);
        // The logistics block only becomes visible once the order's freight has loaded.
        TestServer.waitFor(() -> order.findViewById(R.id.layout_order_logistic).getVisibility() == View.VISIBLE);
        assertEquals("1800", text(order, R.id.tv_pay_remaining_freight_cost));
        Screens.click(order.findViewById(R.id.tv_pay_remaining_time_freight_cost));
        final FreightDetailActivity freight = Screens.next(order, FreightDetailActivity.class);
        // The freight screen loads its data asynchronously; a non-empty order number means the
        // data has arrived.
        TestServer.waitFor(() -> text(freight, R.id.tv_ordernum).length() > 0);
        assertEquals("DD202405290003", text(freight, R.id.tv_ordernum));
        assertEquals("已处理", text(freight, R.id.tv_status));
        assertEquals("赵敏-杭州", text(freight, R.id.tv_logistics));
        NoScrollListView items = (NoScrollListView) freight.findViewById(R.id.lv_logistic);
        assertEquals(1, items.getAdapter().getCount());
    }
}
