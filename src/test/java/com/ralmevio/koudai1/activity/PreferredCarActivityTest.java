/*
 * A Robolectric test of the preferred-car list and its detail screen, run against a stub server
 * with an account logged in before each test. The list loads asynchronously, so the test waits for
 * the adapter to fill and reads the groups from the adapter's backing data. It then clicks one row
 * and builds the detail screen from the captured intent. Detail fields are read only once the
 * seller's name has arrived.
 */
package com.ralmevio.koudai1.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.TestServer;
import com.ralmevio.koudai1.model.PreferredCarItem;
import com.ralmevio.koudai1.model.VehicleItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stub.server.Server;

import static com.ralmevio.koudai1.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Preferred cars (quotation groups on sale) and one group's detail. */
@RunWith(RobolectricTestRunner.class)
public class PreferredCarActivityTest {

    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        Screens.logIn("13800000001");
    }

    @After
    public void tearDown() throws Exception {
        TestServer.stop(server);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void groupsOnSaleAreListedAndOneOpensWithItsModelsAndSaleArea() throws Exception {
        final PreferredCarActivity cars = Robolectric.buildActivity(PreferredCarActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) cars.findViewById(R.id.list_preferred_car);
        // Groups come from the server after setup, so the adapter starts empty.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() > 0);
        List<PreferredCarItem.DataBean.QuotationGroupsBean> groups =
                ((BaseQuickAdapter<PreferredCarItem.DataBean.QuotationGroupsBean, ?>) list.getAdapter()).getData();
        assertEquals(5, groups.size()); // qg-6 is no longer on sale
        assertEquals("奥迪A4L", groups.get(0).getSeries().getName());
        assertEquals("宝马3系", groups.get(1).getSeries().getName());

        // 王强's 宝马3系 group
        ResourceFeedTest.layOut(list);
        // Position 1 is the second group, the one whose series was just checked.
        // findViewHolderForAdapterPosition returns null until the list has been laid out, hence
        // the layout call above.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Robolectric records started activities instead of launching them, so the intent is taken
        // here and the detail screen is built from it by hand.
        Intent next = shadowOf(cars).getNextStartedActivity();
        assertEquals(PreferredCarDetailActivity.class.getName(), next.getComponent().getClassName());
        final PreferredCarDetailActivity detail = Robolectric.buildActivity(PreferredCarDetailActivity.class, next).setup().get();
        // An empty name means the detail request has not come back yet.
        TestServer.waitFor(() -> text(detail, R.id.tv_name).length() > 0);
        assertEquals("宝马3系", text(detail, R.id.tv_title_below));
        assertEquals("王强", text(detail, R.id.tv_name));
        assertEquals("恒远汽贸-杭州", text(detail, R.id.tv_address));
        assertEquals("东区", text(detail, R.id.tv_area));
        assertEquals("杭州现车，支持异地上牌。", text(detail, R.id.tv_note));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_below_btn).getVisibility()); // someone else's group
        RecyclerView models = (RecyclerView) detail.findViewById(R.id.list_preferred_car_detail);
        // The models are read from the adapter's data rather than from its views, and the first
        // model's amount is compared as a raw integer.
        List<VehicleItem> vehicles = ((BaseQuickAdapter<VehicleItem, ?>) models.getAdapter()).getData();
        assertEquals(2, vehicles.size());
        assertEquals(279000, vehicles.get(0).getAmount());
    }
}
