/*
 * Drives the vehicle-publishing screens under Robolectric against a server started before each
 * test, and checks both what the screens show and what the server's store holds afterwards. The
 * two publishing tests go from log-in through the vehicles tab and the model picker to
 * PublishVehicleActivity. They fill in colours, discount and vehicle state, submit, and read the
 * stored quotation back. The picker tests build the deal colour, colour and pickup-point screens
 * directly from intents and read the result each one sets. A started screen is built by hand from
 * the intent that started it, and its result is handed back with receiveResult, so each step
 * depends on the one before it.
 */
package com.ralmevio.koudai1.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.TestServer;
import com.ralmevio.koudai1.model.PickupPointItem;
import com.ralmevio.koudai1.model.VehicleColorsItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import stub.server.Server;

import static com.ralmevio.koudai1.activity.Screens.click;
import static com.ralmevio.koudai1.activity.Screens.next;
import static com.ralmevio.koudai1.activity.Screens.row;
import static com.ralmevio.koudai1.activity.Screens.sneaker;
import static com.ralmevio.koudai1.activity.Screens.tap;
import static com.ralmevio.koudai1.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a vehicle source with its colours, and the colour and pickup point pickers. */
@RunWith(RobolectricTestRunner.class)
public class PublishVehicleTest {

    /**
     * Set by setUp for each test; the tests read the server's store through it to see what the
     * screens sent.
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

    @Test
    public void publishingFromTheVehiclesTabQuotesTheModelWithItsColoursAndStatus() throws Exception {
        final MainActivity main = Screens.logInToMain();
        main.findViewById(R.id.tab_vehicles).performClick();
        // The publish button only exists once the vehicles tab has put its page in place, so the
        // test polls for it before clicking.
        TestServer.waitFor(() -> main.findViewById(R.id.img_publish) != null);
        click(main.findViewById(R.id.img_publish));
        // 奥迪Q5L, 2024款 45 TFSI 臻选动感型
        final PublishVehicleActivity publish = next(Screens.pickModel(main, 1, 1), PublishVehicleActivity.class);
        final View screen = publish.getWindow().getDecorView();
        // The guide price is filled in by a request, so waiting for it also means the model's data
        // has arrived before anything is tapped.
        TestServer.waitFor(() -> text(screen, R.id.tv_guideprice).equals("指导价：45.88万"));
        assertEquals("奥迪Q5L 2024款 45 TFSI 臻选动感型", text(screen, R.id.tv_vehiclename));

        // Submitting before an exterior colour is chosen must be refused with a message bar, and
        // the screen must stay open.
        click(publish.findViewById(R.id.tv_header_right));
        assertEquals("请选择外饰颜色", sneaker(publish));

        click(publish.findViewById(R.id.tv_colors_out));
        QuoteColorActivity colors = next(publish, QuoteColorActivity.class);
        tap((ListView) colors.findViewById(R.id.lv_colors), 1);                // 天云灰
        click(colors.findViewById(R.id.tv_ok));
        // The picker was built separately from the publish screen, so its result code and intent
        // are passed back by hand for onActivityResult to show the colour.
        shadowOf(publish).receiveResult(new Intent(publish, QuoteColorActivity.class), shadowOf(colors).getResultCode(), shadowOf(colors).getResultIntent());
        assertEquals("天云灰", text(screen, R.id.tv_colors_out));

        ((EditText) publish.findViewById(R.id.et_point)).setText("2");
        ((EditText) publish.findViewById(R.id.et_reducedprice)).setText("3000");
        // The final price follows from the 45.88万 guide price: 458800 less 2 points is 449624,
        // less 3000 is 446624, shown as 44.66万.
        assertEquals("44.66万", text(screen, R.id.tv_finalprice));
        click(publish.findViewById(R.id.tv_vehiclestate));
        // The vehicle-state choice opens as a dialog, taken as the most recent one; its first
        // option is 现车.
        Dialog sheet = ShadowDialog.getLatestDialog();
        tap((ListView) sheet.findViewById(R.id.lv_options), 0);
        assertEquals("现车", text(screen, R.id.tv_vehiclestate));

        click(publish.findViewById(R.id.tv_header_right));
        // Publishing finishes the screen once the server has answered, so the toast and the next
        // screen are only checked after that.
        TestServer.waitFor(publish::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(publish).getNextStartedActivity().getComponent().getClassName());
        JSONObject quoted = null;
        // The loop keeps the last row that where returns for the vehicle, the one expected to come
        // from this publish.
        for (JSONObject q : server.store.where("quotations", "vehicle_id", "v-10202")) quoted = q;
        // The stored user is the one logInToMain signed in as.
        assertEquals("00000000-0000-0000-0000-000000001001", quoted.getString("user_id"));
        // 458800 × 0.98 = 449624, then 449624 − 3000 = 446624, the same figure the screen showed
        // as 44.66万.
        assertEquals(446624, quoted.getIntValue("quotation"));             // 458800 less 2点, less 3000
        assertEquals("天云灰", quoted.getJSONArray("out_colors").getJSONObject(0).getString("name"));
        // The state picked on screen as 现车 is stored by its code rather than its label.
        assertEquals("xianche", quoted.getJSONArray("status").getJSONObject(0).getString("code"));
        assertTrue(quoted.getBooleanValue("is_sell"));
    }

    @Test
    public void publishingAModelQuotedBeforeShowsItsColoursAndChangesThatQuotation() throws Exception {
        final MainActivity main = Screens.logInToMain();
        main.findViewById(R.id.tab_vehicles).performClick();
        TestServer.waitFor(() -> main.findViewById(R.id.img_publish) != null);
        click(main.findViewById(R.id.img_publish));
        // 奥迪A4L, 2024款 40 TFSI 时尚动感型: quoted before (vq-11) in 冰川白 and 传奇黑 with 黑色
        final PublishVehicleActivity publish = next(Screens.pickModel(main, 0, 0), PublishVehicleActivity.class);
        final View screen = publish.getWindow().getDecorView();
        TestServer.waitFor(() -> text(screen, R.id.tv_guideprice).equals("指导价：32.18万"));
        // Several colours are shown joined by a comma, in the order they were stored.
        assertEquals("冰川白,传奇黑", text(screen, R.id.tv_colors_out));
        assertEquals("黑色", text(screen, R.id.tv_colors_in));

        click(publish.findViewById(R.id.tv_header_right));
        TestServer.waitFor(publish::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // Counting the user's quotations for the vehicle shows the submit changed the old
        // quotation rather than adding a second one.
        int mine = 0;
        for (JSONObject q : server.store.where("quotations", "vehicle_id", "v-10101")) {
            if (q.getString("user_id").equals("00000000-0000-0000-0000-000000001001")) mine++;
        }
        assertEquals(1, mine);
        JSONObject quoted = server.store.find("quotations", "id", "vq-11");
        assertEquals(2, quoted.getJSONArray("out_colors").size());
        // The stored price is still 255000 because the test changed nothing but submitted the
        // screen as it opened.
        assertEquals(255000, quoted.getIntValue("quotation"));
    }

    @Test
    public void colourPickersOfADealAnswerTheColoursTapped() throws Exception {
        // The deal colour screen loads the colours of the vehicle named in the extra.
        final DealColorsActitity deal = Robolectric.buildActivity(DealColorsActitity.class, new Intent().putExtra("vehicle_id", "v-10101")).setup().get();
        final ListView out = deal.findViewById(R.id.listview_color_out);
        // The exterior list is filled by a request; it must hold all three colours before position
        // 2 can be tapped.
        TestServer.waitFor(() -> out.getAdapter().getCount() == 3);
        tap(out, 2);                                                            // 星河蓝
        // The result is only set once both an exterior and an interior colour are tapped, so this
        // second tap is what makes the result intent readable.
        tap((ListView) deal.findViewById(R.id.listview_color_in), 0);          // 黑色: both chosen, the screen answers
        Intent colours = shadowOf(deal).getResultIntent();
        assertEquals("col-101-3", colours.getStringExtra("colorid_out"));
        assertEquals("col-101-9", colours.getStringExtra("colorid_in"));
        // The text answer joins the two colour names with a slash, exterior first.
        assertEquals("星河蓝/黑色", colours.getStringExtra("colorstr"));

        VehicleColorsItem white = new VehicleColorsItem();
        white.setColorId("col-101-1");
        white.setColor("冰川白");
        white.setColorHex("#F2F2F2");
        VehicleColorsItem black = new VehicleColorsItem();
        black.setColorId("col-101-2");
        black.setColor("传奇黑");
        black.setColorHex("#1A1A1A");
        // The colorId extra marks which of the passed colours is current, so the row for
        // col-101-1, position 0, shows its check mark.
        Intent intent = new Intent().putExtra("VehicleColors", new ArrayList<>(Arrays.asList(white, black))).putExtra("colorId", "col-101-1");
        ColorActivity color = Robolectric.buildActivity(ColorActivity.class, intent).setup().get();
        ListView list = color.findViewById(R.id.lv_colors);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.img_colorChecked).getVisibility());
        tap(list, 1);
        // Tapping a row answers at once with the whole colour item, read back as a serializable
        // extra.
        assertEquals("传奇黑", ((VehicleColorsItem) shadowOf(color).getResultIntent().getSerializableExtra("VehicleColorsItem")).getColor());
    }

    @Test
    public void pickupPointsOfTheAreaAnswerTheOneTapped() throws Exception {
        PickupPointItem last = new PickupPointItem();
        // The area of the last point is what the screen asks for its points; here that area holds
        // two stores.
        last.setAreaId("330100");
        last.setAreaName("杭州市");
        last.setPickupPointId("pp-1");
        final PickupPointActivity points = Robolectric.buildActivity(PickupPointActivity.class, new Intent().putExtra("pickupPoint", last)).setup().get();
        final View screen = points.getWindow().getDecorView();
        TestServer.waitFor(() -> text(screen, R.id.tv_storecount).equals("共2家门店"));
        // The area is shown without the 市 of the stored area name.
        assertEquals("杭州", text(screen, R.id.tv_pickuppoint));
        ListView list = points.findViewById(R.id.lv_pickuppoints);
        // Row 0 is checked because it is pp-1, the point passed in as the last one.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.img_checked).getVisibility());
        assertEquals("杭州萧山提车点", text(row(list, 1), R.id.tv_PickupPointName));
        tap(list, 1);
        // The screen answers with result code 1, not RESULT_OK, and the tapped point under the key
        // "pickuppoint".
        assertEquals(1, shadowOf(points).getResultCode());
        assertEquals("pp-2", ((PickupPointItem) shadowOf(points).getResultIntent().getSerializableExtra("pickuppoint")).getPickupPointId());

        // Without an area of the last point no request goes out.
        Robolectric.buildActivity(PickupPointActivity.class).setup();
        // Without the extra the screen has no area, and only shows the message asking for the
        // location permission.
        assertEquals("请打开「定位」相关权限！", ShadowToast.getTextOfLatestToast());
    }
}
