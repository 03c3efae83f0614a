/*
 * Covers quotation groups published in batches by the platform's specialist, and the lists where
 * the specialist and a dealer take their quotations down and put them back on sale. Each test runs
 * under Robolectric against a server started before it, and checks the screens and then the rows
 * the server keeps in its store. The group tests go through BatchPublishActivity, the model picker
 * that adds models to it, and the area dialog, or through BatchVehiclesActivity with its on-sale
 * and taken-down tabs. The dealer test uses MyVehiclesActivity and reopens a quotation in
 * PublishVehicleActivity. The rows helper counts the items of a refreshing list so that each wait
 * can tell when a request has been answered.
 */
package com.ralmevio.koudai1.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.CommonTabLayout;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stub.server.Server;

import static com.ralmevio.koudai1.activity.Screens.click;
import static com.ralmevio.koudai1.activity.Screens.next;
import static com.ralmevio.koudai1.activity.Screens.row;
import static com.ralmevio.koudai1.activity.Screens.sneaker;
import static com.ralmevio.koudai1.activity.Screens.tap;
import static com.ralmevio.koudai1.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Batch-publishing quotation groups and managing them (the platform's specialist), and managing the dealer's quotations. */
@RunWith(RobolectricTestRunner.class)
public class QuotationsTest {

    /**
     * Set by setUp for each test; assertions on stored quotations and groups go through its store.
     */
    private Server server;

    @Before
    public void setUp() throws Exception {
        // A new server is started before each test and stopped after it.
        server = TestServer.start();
    }

    @After
    public void tearDown() throws Exception {
        TestServer.stop(server);
    }

    /**
     * The list's adapter is a LuRecyclerViewAdapter, which wraps the real one; counting the
     * wrapped adapter's items leaves out any rows the wrapper adds itself.
     */
    private static int rows(RecyclerView list) {
        return ((LuRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount();
    }

    @Test
    public void batchPublishingQuotesSeveralModelsOfASeriesInTheAreasPicked() throws Exception {
        // The platform's specialist may publish in batches (is_privilege): the 车型 tab shows him the publish menu.
        final MainActivity main = Screens.open(MainActivity.class, Screens.logIn(Screens.SPECIALIST));
        main.findViewById(R.id.tab_vehicles).performClick();
        // The batch publish button only exists once the tab's page is built, so the test polls for
        // it.
        TestServer.waitFor(() -> main.findViewById(R.id.fab2) != null);
        click(main.findViewById(R.id.fab2));
        // 奥迪A4L, 2024款 40 TFSI 时尚动感型
        BatchPublishActivity batch = next(Screens.pickModel(main, 0, 0), BatchPublishActivity.class);
        assertEquals("奥迪A4L", text(batch.getWindow().getDecorView(), R.id.tv_title));

        click(batch.findViewById(R.id.tv_addvehicle));
        BatchPulishVehicleSelectActivity select = next(batch, BatchPulishVehicleSelectActivity.class);
        ListView choices = select.findViewById(R.id.listview_pinnedheader);
        // The first choice is the model the batch was opened with, so tapping it only shows a
        // toast and adds nothing.
        row(choices, 0, 0).performClick();
        assertEquals("已添加该车型", ShadowToast.getTextOfLatestToast());
        row(choices, 1, 0).performClick();                                      // 2023款 40 TFSI 豪华动感型
        // The picker answers with RESULT_OK, passed back by hand; the list then holds the original
        // model and the one just added, two rows in all.
        shadowOf(batch).receiveResult(new Intent(batch, BatchPulishVehicleSelectActivity.class), Activity.RESULT_OK, shadowOf(select).getResultIntent());
        ListView quotes = batch.findViewById(R.id.swipeListView);
        assertEquals(2, quotes.getAdapter().getCount());
        ((EditText) row(quotes, 0).findViewById(R.id.et_point)).setText("5");
        ((EditText) row(quotes, 1).findViewById(R.id.et_reducedprice)).setText("20000");

        click(batch.findViewById(R.id.tv_salearea));
        Dialog areas = ShadowDialog.getLatestDialog();
        GridView grid = areas.findViewById(R.id.gridview);
        // Positions 3 and 4 are areas that start selected; tapping them turns them off, leaving
        // the three areas shown and stored.
        tap(grid, 3);                                                           // 大北区 and 小北区 off
        tap(grid, 4);
        click(areas.findViewById(R.id.tv_ok));
        // The picked area names are joined with 、 in grid order.
        assertEquals("东区、南区、西区", text(batch.getWindow().getDecorView(), R.id.tv_salearea));

        click(batch.findViewById(R.id.tv_header_right));
        TestServer.waitFor(batch::isFinishing);
        assertEquals("批量车源发布成功", ShadowToast.getTextOfLatestToast());
        JSONObject group = null;
        // The loop keeps the last group where returns for the specialist, the one expected to come
        // from this publish.
        for (JSONObject g : server.store.where("quotation_groups", "user_id", "00000000-0000-0000-0000-000000001602")) group = g;
        assertEquals("s-101", group.getString("series_id"));
        // The areas are stored by their codes, in the same order as on screen.
        assertEquals(Arrays.asList("dongqu", "nanqu", "xiqu"), group.getJSONArray("sale_area_codes"));
        // 321800 × 0.95 = 305710: 5 points are taken off the first model's guide price.
        assertEquals(305710, group.getJSONArray("vehicles").getJSONObject(0).getIntValue("amount"));    // 321800 less 5点
        // The second model has no points, only the flat 20000 off its 338800 guide price.
        assertEquals(318800, group.getJSONArray("vehicles").getJSONObject(1).getIntValue("amount"));    // 338800 less 20000
    }

    @Test
    public void batchVehiclesRenewTakeDownAndEditAGroupBackOnSale() throws Exception {
        // userRow opens the screen behind the 批量车源 row of the specialist's 我的 tab.
        final BatchVehiclesActivity mine = Screens.userRow(Screens.userTab(Screens.SPECIALIST), R.id.layout_batchvehicles, BatchVehiclesActivity.class);
        final RecyclerView list = mine.findViewById(R.id.lurecylerview);
        // Both on-sale groups must be loaded before the title, which shows the count, is checked.
        TestServer.waitFor(() -> rows(list) == 2);
        assertEquals("批量车源 (2)", text(mine.getWindow().getDecorView(), R.id.tv_title));
        // Each group row holds its own list of vehicles; its first vehicle view is made by calling
        // the inner adapter directly.
        View first = ((ListView) row(list, 0).findViewById(R.id.lv_vehicles)).getAdapter().getView(0, null, list);
        assertEquals("指导价:35.30万/优惠65000元", text(first, R.id.tv_guideprice));     // 奔驰C级
        assertEquals("28.8万", text(first, R.id.tv_price));

        click(row(list, 1).findViewById(R.id.tv_refresh));                     // 奥迪Q5L renewed: it heads the list
        // After renewing, the list reloads; the wait needs both the count and the new first row,
        // since the count alone is already 2 before the reload.
        TestServer.waitFor(() -> rows(list) == 2 && text(row(list, 0), R.id.tv_seriesname).equals("奥迪Q5L"));

        click(mine.findViewById(R.id.layout_tvedit));
        click(row(list, 0).findViewById(R.id.img_checkbox));
        // The edit mode shows how many groups are selected.
        assertEquals("已选择 (1条)", text(mine.getWindow().getDecorView(), R.id.tv_edit_count));
        click(mine.findViewById(R.id.tv_sold_out));
        // Taking the group down reloads the list, leaving one row; the toast and the count are
        // checked together so the wait does not end too early.
        TestServer.waitFor(() -> "下架成功".equals(ShadowToast.getTextOfLatestToast()) && rows(list) == 1);
        assertFalse(server.store.find("quotation_groups", "id", "qg-4").getBooleanValue("is_sell"));

        // Tab 1 lists groups that are not on sale.
        click(((CommonTabLayout) mine.findViewById(R.id.layout_commontab)).getTitleView(1));
        TestServer.waitFor(() -> rows(list) == 2);                             // 奥迪Q5L and 宝马3系, taken down before
        assertEquals("销售区域:东区,南区", text(row(list, 1), R.id.tv_salearea));
        // Tapping a vehicle inside a taken-down group opens that group for editing in
        // BatchPublishActivity.
        tap((ListView) row(list, 1).findViewById(R.id.lv_vehicles), 0);
        BatchPublishActivity edit = next(mine, BatchPublishActivity.class);
        final ListView quotes = edit.findViewById(R.id.swipeListView);
        // The edit screen loads the group's vehicles with a request, so the test waits for its
        // single row.
        TestServer.waitFor(() -> quotes.getAdapter().getCount() == 1);
        assertEquals("东区、南区", text(edit.getWindow().getDecorView(), R.id.tv_salearea));
        // The stored points of the group come back into the row's field as text.
        assertEquals("10", ((EditText) row(quotes, 0).findViewById(R.id.et_point)).getText().toString());
        click(edit.findViewById(R.id.tv_header_right));
        TestServer.waitFor(edit::isFinishing);
        // Submitting an edit finishes with RESULT_OK and puts the group back on sale.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertTrue(server.store.find("quotation_groups", "id", "qg-11").getBooleanValue("is_sell"));
    }

    @Test
    public void myVehiclesTakeAQuotationDownAndEditItBackOnSale() throws Exception {
        Screens.logInToMain();
        // The screen lists the quotations of the user id passed in.
        final MyVehiclesActivity mine = Robolectric.buildActivity(MyVehiclesActivity.class, new Intent().putExtra("user_id", "00000000-0000-0000-0000-000000001001")).setup().get();
        final RecyclerView list = mine.findViewById(R.id.lurecylerview);
        TestServer.waitFor(() -> rows(list) == 2);
        assertEquals("我的车源 (2)", text(mine.getWindow().getDecorView(), R.id.tv_title));
        View q5 = row(list, 1);
        // The row shows the guide price, the points and the flat discount together.
        assertEquals("指导价：42.88万/下7点 优惠12000元", text(q5, R.id.tv_guideprice));
        assertEquals("在途|手续后寄|普票", text(q5, R.id.tv_status));

        click(mine.findViewById(R.id.layout_tvedit));
        click(mine.findViewById(R.id.tv_sold_out));
        // Tapping 下架 with nothing selected only shows a message bar and sends nothing.
        assertEquals("请选择要下架的车源", sneaker(mine));
        row(list, 1).performClick();
        assertEquals("已选择 (1条)", text(mine.getWindow().getDecorView(), R.id.tv_edit_count));
        click(mine.findViewById(R.id.tv_sold_out));
        // Taking one of the two quotations down leaves one row on sale.
        TestServer.waitFor(() -> rows(list) == 1);
        assertFalse(server.store.find("quotations", "id", "vq-12").getBooleanValue("is_sell"));

        click(((CommonTabLayout) mine.findViewById(R.id.layout_commontab)).getTitleView(1));
        TestServer.waitFor(() -> rows(list) == 2);
        // The taken-down tab shows the quotation just taken down first.
        row(list, 0).performClick();                                            // 奥迪Q5L, just taken down
        final PublishVehicleActivity edit = next(mine, PublishVehicleActivity.class);
        // The edit screen is ready once the quotation's stored exterior colour is shown.
        TestServer.waitFor(() -> text(edit.getWindow().getDecorView(), R.id.tv_colors_out).equals("天云灰"));
        ((EditText) edit.findViewById(R.id.et_reducedprice)).setText("10000");
        click(edit.findViewById(R.id.tv_header_right));
        TestServer.waitFor(edit::isFinishing);
        JSONObject q = server.store.find("quotations", "id", "vq-12");
        assertTrue(q.getBooleanValue("is_sell"));
        // 428800 × 0.93 = 398784, less the new 10000 gives 388784.
        assertEquals(388784, q.getIntValue("quotation"));                      // 428800 less 7点, less 10000

        // The edit screen's result code is passed back with no intent; the list reloads and its
        // title shows the count again.
        shadowOf(mine).receiveResult(new Intent(mine, PublishVehicleActivity.class), shadowOf(edit).getResultCode(), null);
        TestServer.waitFor(() -> rows(list) == 2 && text(mine.getWindow().getDecorView(), R.id.tv_title).equals("我的车源 (2)"));
    }
}
