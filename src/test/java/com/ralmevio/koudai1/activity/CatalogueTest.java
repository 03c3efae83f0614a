/*
 * Tests the catalogue screens against the stub server's seed data. Each test builds its screen
 * with Robolectric, waits for the answers to fill the lists, and follows the intents the screen
 * starts by hand. To stand in for the system it builds the next activity from that intent, or
 * passes a child screen's result back with receiveResult. The assertions check the shown names and
 * prices, and the ids and extras handed to the next screen or returned as a result.
 */
package com.ralmevio.koudai1.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.TestServer;
import com.ralmevio.koudai1.model.VehicleItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.Server;

import static com.ralmevio.koudai1.activity.Screens.click;
import static com.ralmevio.koudai1.activity.Screens.next;
import static com.ralmevio.koudai1.activity.Screens.row;
import static com.ralmevio.koudai1.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The catalogue of brands, series and models, and a model's configuration. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    /**
     * Started before each test and stopped after it, so every test sees the seed data again.
     */
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() throws Exception {
        TestServer.stop(server);
    }

    @Test
    public void vehiclesTabShowsTheModelsOfTheSeriesPickedAndOpensTheirQuotations() throws Exception {
        final MainActivity main = Screens.logInToMain();
        main.findViewById(R.id.tab_vehicles).performClick();
        // The list view is not there as soon as the tab is clicked, so the test waits for it
        // before looking it up.
        TestServer.waitFor(() -> main.findViewById(R.id.lv_vehicles) != null);
        final ListView vehicles = main.findViewById(R.id.lv_vehicles);
        // The first brand in index order (奥迪) and its first series (奥迪A4L) come chosen.
        TestServer.waitFor(() -> vehicles.getAdapter().getCount() > 0);
        assertEquals("40 TFSI 时尚动感型", text(row(vehicles, 0, 0), R.id.tv_vehiclename));
        // The seed price is shown with the 万 unit.
        assertEquals("32.18万", text(row(vehicles, 0, 0), R.id.tv_guideprice));

        // Picking another brand reloads the models, so the test waits until the first row shows
        // that brand's first model.
        row((RecyclerView) main.findViewById(R.id.rv_brands), 1).performClick();   // 宝马
        TestServer.waitFor(() -> text(row(vehicles, 0, 0), R.id.tv_vehiclename).equals("325Li M运动套装"));
        ListView series = main.findViewById(R.id.lv_series);
        // With the same arguments, the row read here is the one clicked on the next line.
        assertEquals("宝马X3", text(row(series, 0, 1), R.id.tv_pick_sort_item));
        row(series, 0, 1).performClick();
        TestServer.waitFor(() -> text(row(vehicles, 0, 0), R.id.tv_vehiclename).equals("xDrive30L 尊享型M曜夜套装"));

        row(vehicles, 0, 0).performClick();
        // Tapping a model only starts the quotation screen, so the test checks the intent's
        // extras, including the series name as title.
        Intent quotations = shadowOf(main).getNextStartedActivity();
        assertEquals(VehicleQuotationActivity.class.getName(), quotations.getComponent().getClassName());
        assertEquals("v-20201", ((VehicleItem) quotations.getSerializableExtra("vehicle")).getId());
        assertEquals("b-2", quotations.getStringExtra("brand_id"));
        assertEquals("s-202", quotations.getStringExtra("series_id"));
        assertEquals("宝马X3", quotations.getStringExtra("title"));
    }

    @Test
    public void choosingAVehicleAnswersTheModelPickedOrTheOneTypedIn() throws Exception {
        // Built with no extras; the screen loads the catalogue by itself.
        ChooseVehicleActivity choose = Robolectric.buildActivity(ChooseVehicleActivity.class).setup().get();
        final ListView vehicles = choose.findViewById(R.id.lv_vehicles);
        TestServer.waitFor(() -> vehicles.getAdapter().getCount() > 0);
        row(vehicles, 0, 1).performClick();
        // The tapped model is returned as this screen's result, with its brand and series ids.
        Intent picked = shadowOf(choose).getResultIntent();
        assertEquals("b-1", picked.getStringExtra("brand_id"));
        assertEquals("s-101", picked.getStringExtra("series_id"));
        assertEquals("v-10102", ((VehicleItem) picked.getSerializableExtra("vehicle")).getId());

        choose = Robolectric.buildActivity(ChooseVehicleActivity.class).setup().get();
        final ListView vehicles2 = choose.findViewById(R.id.lv_vehicles);
        TestServer.waitFor(() -> vehicles2.getAdapter().getCount() > 0);
        click(choose.findViewById(R.id.tv_header_right));
        CustomVehicleActivity2 custom = next(choose, CustomVehicleActivity2.class);
        // The custom form is handed the series that is chosen at present.
        assertEquals("奥迪A4L", text(custom.getWindow().getDecorView(), R.id.tv_seriesname));
        click(custom.findViewById(R.id.tv_header_right));
        // An empty model name is refused before anything is returned.
        assertEquals("请输入自定义车型", ShadowToast.getTextOfLatestToast());
        ((EditText) custom.findViewById(R.id.et_customvehicle)).setText("35 TFSI 进享人生版");
        ((EditText) custom.findViewById(R.id.et_customguideprice)).setText("30.68");
        click(custom.findViewById(R.id.tv_header_right));
        // The custom form's result is passed back to the chooser by hand, and the chooser then
        // sets its own result from it.
        shadowOf(choose).receiveResult(shadowOf(choose).getNextStartedActivityForResult().intent,
                shadowOf(custom).getResultCode(), shadowOf(custom).getResultIntent());
        VehicleItem typed = (VehicleItem) shadowOf(choose).getResultIntent().getSerializableExtra("vehicle");
        assertEquals("customVehicle", typed.getId());
        // The title puts the series name in front of the typed model.
        assertEquals("奥迪A4L 35 TFSI 进享人生版", typed.getTitle());
        // The price is typed in 万: 30.68 × 10000 = 306800.
        assertEquals(306800, typed.getPrice(), 0.01);
    }

    @Test
    public void brandPickerOfADealAnswersTheModelOfASeriesOrACustomOne() throws Exception {
        // The deal flag puts the picker in the mode tested here, where it returns its choice as a
        // result.
        Intent deal = new Intent().putExtra("isDeal", true);
        BrandActivity brands = Robolectric.buildActivity(BrandActivity.class, deal).setup().get();
        final ListView series = brands.findViewById(R.id.lv_brandseries);
        // The adapter is null until the data arrives, so both checks are needed.
        TestServer.waitFor(() -> series.getAdapter() != null && series.getAdapter().getCount() > 0);
        row(series, 1, 0).performClick();   // 奥迪(进口): 奥迪Q7
        // The series is opened for a result, so this intent both builds VehiclesActivity and
        // identifies the request that the result answers.
        Intent toVehicles = shadowOf(brands).getNextStartedActivityForResult().intent;
        assertEquals("s-103", toVehicles.getStringExtra("series_id"));
        VehiclesActivity vehiclesScreen = Robolectric.buildActivity(VehiclesActivity.class, toVehicles).setup().get();
        final ListView vehicles = vehiclesScreen.findViewById(R.id.listview_pinnedheader);
        TestServer.waitFor(() -> vehicles.getAdapter().getCount() > 0);
        row(vehicles, 0, 0).performClick();
        // When the model's result is passed on, the brand picker finishes and returns that vehicle
        // as its own result.
        shadowOf(brands).receiveResult(toVehicles, Activity.RESULT_OK, shadowOf(vehiclesScreen).getResultIntent());
        assertTrue(brands.isFinishing());
        assertEquals("v-10301", ((VehicleItem) shadowOf(brands).getResultIntent().getSerializableExtra("vehicle")).getId());

        brands = Robolectric.buildActivity(BrandActivity.class, deal).setup().get();
        brands.findViewById(R.id.tv_header_right).performClick();
        CustomVehicleActivity custom = next(brands, CustomVehicleActivity.class);
        ((EditText) custom.findViewById(R.id.et_brand)).setText("奥迪");
        ((EditText) custom.findViewById(R.id.et_series)).setText("奥迪A6L");
        click(custom.findViewById(R.id.tv_header_right));
        // A brand and a series without a model are refused.
        assertEquals("请输入车型", ShadowToast.getTextOfLatestToast());
        ((EditText) custom.findViewById(R.id.et_vehicle)).setText("45 TFSI 臻选动感型");
        ((EditText) custom.findViewById(R.id.et_color_out)).setText("冰川白");
        ((EditText) custom.findViewById(R.id.et_color_in)).setText("黑色");
        click(custom.findViewById(R.id.tv_header_right));
        // The intent is built to name the same form activity that BrandActivity started, so the
        // result is matched to that request.
        shadowOf(brands).receiveResult(new Intent(brands, CustomVehicleActivity.class), Activity.RESULT_OK, shadowOf(custom).getResultIntent());
        Intent typed = shadowOf(brands).getResultIntent();
        // The returned title joins brand, series and model with spaces.
        assertEquals("奥迪 奥迪A6L 45 TFSI 臻选动感型", typed.getStringExtra("vehicle_title"));
        // The outside and inside colours are joined with a slash.
        assertEquals("冰川白/黑色", typed.getStringExtra("colorstr"));
    }

    @Test
    public void vehicleDetailShowsTheModelsConfiguration() throws Exception {
        // As a vehicle source's detail opens it (tv_into_vehicledetail).
        Intent intent = new Intent().putExtra("vehicle_id", "v-10101")
                .putExtra("vehicletitle", "奥迪A4L 2024款 40 TFSI 时尚动感型").putExtra("guideprice", "32.18万");
        final VehicleDetailActivity detail = Robolectric.buildActivity(VehicleDetailActivity.class, intent).setup().get();
        // The manufacturer field is filled only once the configuration arrives, so the test waits
        // for it.
        TestServer.waitFor(() -> text(detail.getWindow().getDecorView(), R.id.tv_P2).equals("一汽-大众奥迪"));
        assertEquals("指导价 32.18万", text(detail.getWindow().getDecorView(), R.id.tv_guideprice));
        assertEquals("国VI", text(detail.getWindow().getDecorView(), R.id.tv_NationalStandard));
        ListView configs = detail.findViewById(R.id.listview_configs);
        // Every configuration row is scanned; if no row has the torque name, torque stays null and
        // the assertion fails.
        String torque = null;
        for (int i = 0; i < configs.getAdapter().getCount(); i++) {
            if (text(row(configs, i), R.id.tv_config_item_name).equals("最大扭矩(N·m)")) torque = text(row(configs, i), R.id.tv_config_item_value);
        }
        assertEquals("320", torque);
    }
}
