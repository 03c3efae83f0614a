/*
 * Robolectric tests of the quotation list, the quotation detail screens and the vehicle filters,
 * run against a stub server after logging in to the main screen. Views are read and tapped through
 * the shared Screens helpers, and the started screens are rebuilt from the intents the previous
 * screens fire. List counts come from the Lu adapter's inner adapter, so its header and footer
 * rows are left out. Filter picks are checked as the result intent a screen sets or as the object
 * it saves to shared preferences.
 */
package com.ralmevio.koudai1.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.TestServer;
import com.ralmevio.koudai1.model.CustomModel;
import com.ralmevio.koudai1.model.VehicleItem;
import com.ralmevio.koudai1.model.VehicleResourceFilter;
import com.ralmevio.koudai1.ui.flowtaglayout.FlowTagLayout;
import com.ralmevio.koudai1.utils.SharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

import stub.server.Server;

import static com.ralmevio.koudai1.activity.Screens.click;
import static com.ralmevio.koudai1.activity.Screens.next;
import static com.ralmevio.koudai1.activity.Screens.row;
import static com.ralmevio.koudai1.activity.Screens.tap;
import static com.ralmevio.koudai1.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The vehicle sources (dealers' quotations) of a model, their detail, and the filters. */
@RunWith(RobolectricTestRunner.class)
public class VehicleSourcesTest {

    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // Each test starts logged in at the main screen and then builds its own screens directly.
        Screens.logInToMain();
    }

    @After
    public void tearDown() throws Exception {
        TestServer.stop(server);
    }

    /** VehicleQuotationActivity as the 车型 tab opens it for 奥迪A4L 2024款 40 TFSI 时尚动感型. */
    private static Intent a4lQuotations() {
        // The model as the model tab passes it; the price is in yuan, so 321800 / 10000 gives the
        // 32.18万 guide price asserted below.
        VehicleItem vehicle = new VehicleItem();
        vehicle.setId("v-10101");
        vehicle.setTitle("奥迪A4L 2024款 40 TFSI 时尚动感型");
        vehicle.setPrice(321800);
        // The brand and series ids must match the seeded records, or the list stays empty.
        return new Intent().putExtra("vehicle", vehicle).putExtra("brand_id", "b-1")
                .putExtra("series_id", "s-101").putExtra("title", "奥迪A4L");
    }

    @Test
    public void quotationsOfAModelOpenTheDetailOfOne() throws Exception {
        final VehicleQuotationActivity quotations = Robolectric.buildActivity(VehicleQuotationActivity.class, a4lQuotations()).setup().get();
        final RecyclerView list = quotations.findViewById(R.id.lurecylerview);
        // Three quotations of this model are on sale; the wait uses the inner count, so header and
        // footer rows are left out.
        TestServer.waitFor(() -> ((LuRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount() == 3);
        // On sale, last changed first: the user's own (vq-11), 陈静's (vq-14), 周磊's (vq-15); 王强's is sold out.
        View chen = row(list, 1);
        // 25.744万 is the guide price less the 20 points named in the guide-price line: 32.18 × 0.8
        // = 25.744.
        assertEquals("25.744万", text(chen, R.id.tv_price));
        assertEquals("指导价：32.18万/下20点", text(chen, R.id.tv_guideprice));
        assertEquals("冰川白/棕色", text(chen, R.id.tv_colors));
        assertEquals("在途|手续随车|普票", text(chen, R.id.tv_status));
        assertEquals("陈静 上海 东昌名车", text(chen, R.id.tv_userinfo));
        // The chat icon shows on another dealer's row and is hidden on the user's own row at the
        // top.
        assertEquals(View.VISIBLE, chen.findViewById(R.id.img_chat).getVisibility());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.img_chat).getVisibility());
        // The stored model record shows 231 visitors once the list has loaded.
        assertEquals(231, server.store.find("vehicles", "id", "v-10101").getIntValue("visitor_count"));

        row(list, 1).performClick();
        VehicleResourceDetailActivity detail = next(quotations, VehicleResourceDetailActivity.class);
        View screen = detail.getWindow().getDecorView();
        // The detail title leaves out the series name that begins the model title.
        assertEquals("2024款 40 TFSI 时尚动感型", text(screen, R.id.tv_vehicletitle));
        assertEquals("25.744万", text(screen, R.id.tv_price));
        assertEquals("冰川白", text(screen, R.id.tv_colors_out));
        assertEquals("在途", text(screen, R.id.tv_vehicle_status));
        assertEquals("普票", text(screen, R.id.tv_billtype));
        assertEquals("上海提车", text(screen, R.id.tv_markstr));
        assertEquals("东昌名车-上海", text(screen, R.id.tv_storeInfo));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_bottom).getVisibility());
        // The link into the model detail opens its configuration page, passing the model id as
        // vehicle_id.
        click(detail.findViewById(R.id.tv_into_vehicledetail));
        Intent config = shadowOf(detail).getNextStartedActivity();
        assertEquals(VehicleDetailActivity.class.getName(), config.getComponent().getClassName());
        assertEquals("v-10101", config.getStringExtra("vehicle_id"));
    }

    // The user pulls the quotations of a model down and steps away while they load again: they come in on return.
    @Test
    public void quotationsStillLoadingWhenTheUserStepsAwayComeInOnReturn() throws Exception {
        // The controller is kept so the test can drive pause and resume itself.
        ActivityController<VehicleQuotationActivity> screen = Robolectric.buildActivity(VehicleQuotationActivity.class, a4lQuotations()).setup();
        final RecyclerView list = screen.get().findViewById(R.id.lurecylerview);
        TestServer.waitFor(() -> ((LuRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount() == 3);
        // A reload is started, and the screen is then paused and resumed at once while that reload
        // may still be pending.
        screen.get().onRefresh();
        screen.pause().resume();
        TestServer.waitFor(() -> ((LuRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount() == 3);
        // The rows after the return show the same content as before.
        assertEquals("25.744万", text(row(list, 1), R.id.tv_price));
    }

    @Test
    public void vehiclePageShowsTheModelItsColoursAndTheBrandBesideTheStatus() throws Exception {
        // A vehicle status in the form passed in the intent's status list.
        CustomModel status = new CustomModel();
        status.setType("vehicle_status");
        status.setCode("zaitu");
        status.setName("在途");
        // The extras a quotation row passes; the quotation is in yuan.
        Intent intent = new Intent().putExtra("vehicle_id", "v-10101").putExtra("user_id", "00000000-0000-0000-0000-000000001004")
                .putExtra("realname", "陈静").putExtra("company_short_name", "东昌名车").putExtra("company_city_name", "上海")
                .putExtra("quotation", 257440.0).putExtra("status", new ArrayList<>(Arrays.asList(status)))
                .putExtra("brand", "奥迪").putExtra("brand_id", "b-1");
        final VehicleResourceDetailActivity2 page = Robolectric.buildActivity(VehicleResourceDetailActivity2.class, intent).setup().get();
        final View screen = page.getWindow().getDecorView();
        // The model name comes from the server, so everything else is read after it arrives.
        TestServer.waitFor(() -> text(screen, R.id.tv_vehiclename).equals("奥迪A4L"));
        assertEquals("32.18万", text(screen, R.id.tv_guideprice));
        // The same visitor count as on the model record in the first test.
        assertEquals("231人浏览", text(screen, R.id.tv_browsenum));
        // This page shows two decimals: 257440 / 10000 = 25.744 appears as 25.74万, while the
        // quotation list showed 25.744万.
        assertEquals("25.74万", text(screen, R.id.tv_price));
        assertEquals(3, ((FlowTagLayout) page.findViewById(R.id.flowtagLayout_colors_out)).getAdapter().getCount());
        RecyclerView properties = page.findViewById(R.id.recycler_view);
        // Two property tags, with the brand at index 1.
        assertEquals(2, properties.getAdapter().getItemCount());
        assertEquals("奥迪", text(row(properties, 1), R.id.textview_tag));
    }

    @Test
    public void statusFiltersAnswerAndKeepTheCodesPicked() throws Exception {
        // The last pick comes in as vehicle_status_ids, so 在途 starts selected.
        Intent last = new Intent().putExtra("vehicle_status_ids", new ArrayList<>(Arrays.asList("zaitu")));
        final FilterVehicleStatusActivity status = Robolectric.buildActivity(FilterVehicleStatusActivity.class, last).setup().get();
        final GridView vehicleStatus = status.findViewById(R.id.gv_pick_vehicle_status);
        // The three status options load from the server before any tap.
        TestServer.waitFor(() -> vehicleStatus.getAdapter().getCount() == 3);
        tap(vehicleStatus, 0);                                                  // 现车, beside 在途 picked last time
        tap((GridView) status.findViewById(R.id.gv_pick_bill_type), 2);        // 增值
        click(status.findViewById(R.id.tv_header_right));
        Intent picked = shadowOf(status).getResultIntent();
        // Both codes are kept, 现车 listed before 在途.
        assertEquals(Arrays.asList("xianche", "zaitu"), picked.getSerializableExtra("vehicle_status_ids"));
        assertEquals(Arrays.asList("zengzhi"), picked.getSerializableExtra("bill_type_ids"));
        // A group left untouched returns no extra at all, not an empty list.
        assertNull(picked.getSerializableExtra("formality_status_ids"));

        // This filter saves its pick to shared preferences rather than returning a result intent.
        final FilterVehicleResourceActivity filter = Robolectric.buildActivity(FilterVehicleResourceActivity.class).setup().get();
        final GridView formality = filter.findViewById(R.id.gv_pick_formality_status);
        TestServer.waitFor(() -> formality.getAdapter().getCount() == 2);
        // The second formality option is the one tapped next.
        assertEquals("手续后寄", text(row(formality, 1), R.id.textview));
        tap(formality, 1);
        click(filter.findViewById(R.id.tv_header_right));
        VehicleResourceFilter saved = (VehicleResourceFilter) SharedPreferences.getInstance().readObject("vehicleResourceFilter");
        assertEquals(Arrays.asList("shouxushouji"), saved.getFormality_status_ids());
    }

    @Test
    public void myVehicleFilterCountsTheSourcesOfTheBrandAndSeriesPicked() throws Exception {
        // Built without extras, it counts the sources on sale.
        final FilterActivity filter = Robolectric.buildActivity(FilterActivity.class).setup().get();
        final View screen = filter.getWindow().getDecorView();
        final ListView series = filter.findViewById(R.id.lv_brandseries);
        // 张伟 has two models of 奥迪 on sale (奥迪A4L, 奥迪Q5L).
        final RecyclerView brands = filter.findViewById(R.id.rv_brand);
        // The count and the brands load apart: 不限品牌 and 奥迪.
        TestServer.waitFor(() -> text(screen, R.id.tv_result).equals("查看2条车源") && brands.getAdapter().getItemCount() == 2);
        // Index 0 is 不限品牌, so index 1 is the user's one brand; tapping it lists that brand's
        // series.
        row(brands, 1).performClick();
        assertEquals("奥迪Q5L", text(row(series, 0, 1), R.id.tv_pick_sort_item));
        // Picking the first series narrows the count from 2 to 1.
        row(series, 0, 0).performClick();                                       // 奥迪A4L
        TestServer.waitFor(() -> text(screen, R.id.tv_result).equals("查看1条车源"));
        // The brand tapped again lists its series afresh, none picked.
        row(brands, 1).performClick();
        // Tapping the brand again clears the series pick, so the count goes back to 2 before the
        // series is picked once more.
        TestServer.waitFor(() -> text(screen, R.id.tv_result).equals("查看2条车源"));
        row(series, 0, 0).performClick();
        TestServer.waitFor(() -> text(screen, R.id.tv_result).equals("查看1条车源"));
        GridView orderBy = filter.findViewById(R.id.gridview_OrderBy);
        // Index 1 of the order grid is returned as the "quotation" order id.
        tap(orderBy, 1);                                                        // 报价最低
        click(filter.findViewById(R.id.tv_result));
        Intent picked = shadowOf(filter).getResultIntent();
        // The count button returns the brand, series and order picks as extras.
        assertEquals("b-1", picked.getStringExtra("BrandId"));
        assertEquals("s-101", picked.getStringExtra("SeriesId"));
        assertEquals("quotation", picked.getStringExtra("OrderById"));

        // Off sale: the 奥迪Q7 taken down.
        final FilterActivity offline = Robolectric.buildActivity(FilterActivity.class, new Intent().putExtra("salingOrOffline", 1)).setup().get();
        // With salingOrOffline set to 1 the filter counts off-sale sources, and finds one.
        TestServer.waitFor(() -> text(offline.getWindow().getDecorView(), R.id.tv_result).equals("查看1条车源"));
        // The off-sale filter hides the update-type row.
        assertEquals(View.GONE, offline.findViewById(R.id.layout_updatetype).getVisibility());
    }
}
