/*
 * Robolectric tests cover the resource feed in the main tabs' resource and follow tabs and in
 * ResourcesActivityCopy, including how the filter screen narrows them. A stub server is started
 * for each test, and each test logs in itself before opening a screen. Rows are read straight from
 * the adapters' data lists, and waits poll those lists until the server's answers land. layOut
 * forces a measure and layout so that view holders exist for rows the test taps. Picker screens
 * are not run; their results are fed back with receiveResult.
 */
package com.ralmevio.koudai1.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.TestServer;
import com.ralmevio.koudai1.model.Brand;
import com.ralmevio.koudai1.model.City;
import com.ralmevio.koudai1.model.FIlterResourceMultipleItem;
import com.ralmevio.koudai1.model.ResourcesItem;
import com.ralmevio.koudai1.ui.pulltorefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The resource feed in the main tabs and in ResourcesActivity, its filters and follows. */
@RunWith(RobolectricTestRunner.class)
public class ResourceFeedTest {

    private Server server;

    @Before
    public void setUp() throws Exception {
        // Unlike the detail tests, no log-in happens here; each test logs in where its screen
        // needs it.
        server = TestServer.start();
    }

    @After
    public void tearDown() throws Exception {
        TestServer.stop(server);
    }

    /** The rows of a feed list of the main tabs. */
    @SuppressWarnings("unchecked")
    private static List<FIlterResourceMultipleItem> rows(RecyclerView list) {
        // A list whose adapter is not set yet counts as empty, so waits can poll before the
        // fragment fills it.
        return list.getAdapter() == null ? new ArrayList<FIlterResourceMultipleItem>()
                : ((BaseQuickAdapter<FIlterResourceMultipleItem, ?>) list.getAdapter()).getData();
    }

    static void layOut(View view) {
        // An exact 1080 by 20000 size lays out every row of these short feeds at once, so
        // findViewHolderForAdapterPosition returns a holder for any row, such as position 3.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 20000);
    }

    @Test
    public void resourceTabShowsTodaysGroupsThenResourcesAndABrandChipFiltersThem() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, Screens.logIn("13800000001")).setup().get();
        main.findViewById(R.id.tab_resource).performClick();
        // The tab's list lives in a fragment that appears only after the tab click is handled, so
        // its view is waited for.
        TestServer.waitFor(() -> main.findViewById(R.id.list_fliter_resource) != null);
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.list_fliter_resource);
        // The groups load first; the feed is complete once more than 3 rows exist and the last one
        // is a resource, not a quotation group.
        TestServer.waitFor(() -> rows(list).size() > 3 && rows(list).get(rows(list).size() - 1).getItemType() != FIlterResourceMultipleItem.PREFERRED_CAR);

        // today's quotation groups head the feed, then the resources, newest first
        List<FIlterResourceMultipleItem> rows = rows(list);
        assertEquals(FIlterResourceMultipleItem.PREFERRED_CAR, rows.get(0).getItemType());
        assertEquals("奥迪A4L", rows.get(0).getQuotation_groups().getSeries().getName());
        // Rows 0 to 2 are today's groups, so the first resource sits at index 3, and the feed
        // holds 10 rows in all.
        assertEquals(FIlterResourceMultipleItem.IMG_RIGTH, rows.get(3).getItemType()); // two photos: the row with the photo on the right
        ResourcesItem first = rows.get(3).getResourcesBean();
        assertEquals("r-1", first.getId());
        assertEquals("王强", first.getRealname());
        assertEquals(10, rows.size());

        // the brand chip of 王强's row (宝马) keeps only the resources of dealers in 宝马
        layOut(list);
        // The brand chips are a nested list inside row 3, which only exists after the outer list
        // is laid out.
        RecyclerView chips = (RecyclerView) list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.list_brand_filter);
        // The nested chip list needs its own layout before its first chip has a view holder to
        // click.
        layOut(chips);
        chips.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The filtered feed is ready once it is non-empty and shorter than the 10 unfiltered rows.
        TestServer.waitFor(() -> !rows(list).isEmpty() && rows(list).size() < 10);
        List<String> ids = new ArrayList<>();
        for (FIlterResourceMultipleItem row : rows(list)) {
            ids.add(row.getResourcesBean().getId());
        }
        assertEquals(Arrays.asList("r-1", "r-6"), ids);
        // The bar that shows the active filter becomes visible once a chip filters the feed.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_filter_view).getVisibility());

        // the 关注 tab: the resources of the dealers the user follows (王强 and 陈静)
        main.findViewById(R.id.tab_focus).performClick();
        TestServer.waitFor(() -> main.findViewById(R.id.list_follow_resource) != null);
        final RecyclerView follow = (RecyclerView) main.findViewById(R.id.list_follow_resource);
        TestServer.waitFor(() -> !rows(follow).isEmpty());
        ids.clear();
        for (FIlterResourceMultipleItem row : rows(follow)) {
            ids.add(row.getResourcesBean().getId());
        }
        assertEquals(Arrays.asList("r-1", "r-3", "r-6", "r-7"), ids);
    }

    @Test
    public void aBrandPickedOnTheFilterScreenReplacesTheFollowedResources() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, Screens.logIn("13800000001")).setup().get();
        main.findViewById(R.id.tab_focus).performClick();
        TestServer.waitFor(() -> main.findViewById(R.id.list_follow_resource) != null);
        final RecyclerView follow = (RecyclerView) main.findViewById(R.id.list_follow_resource);
        // The unfiltered follow tab holds four resources; that count is the baseline the later
        // wait compares against.
        TestServer.waitFor(() -> rows(follow).size() == 4);

        // 宝马 picked on the filter screen and confirmed (完成)
        FilterResourceActivity filter = Robolectric.buildActivity(FilterResourceActivity.class).setup().get();
        GridView brands = (GridView) filter.findViewById(R.id.gv_pick_brand);
        // The last grid cell is the edit tile that opens the brand chooser.
        brands.performItemClick(null, brands.getCount() - 1, 0); // + 编辑
        Intent brandIntent = shadowOf(filter).getNextStartedActivity();
        assertEquals(BrandChooseActivity.class.getName(), brandIntent.getComponent().getClassName());
        Brand bmw = new Brand();
        bmw.setId("b-2");
        bmw.setName("宝马");
        // Stands in for the brand chooser answering with one brand under the extra "brandlist".
        shadowOf(filter).receiveResult(brandIntent, Activity.RESULT_OK,
                new Intent().putExtra("brandlist", new ArrayList<>(Arrays.asList(bmw))));
        filter.findViewById(R.id.tv_header_right).performClick(); // 完成

        // only the followed dealers' resources in 宝马 are left, each once
        TestServer.waitFor(() -> !rows(follow).isEmpty() && rows(follow).size() != 4);
        List<String> ids = new ArrayList<>();
        for (FIlterResourceMultipleItem row : rows(follow)) {
            ids.add(row.getResourcesBean().getId());
        }
        assertEquals(Arrays.asList("r-1", "r-6"), ids);
    }

    /** The resources a ResourcesActivity list holds, in order. */
    private static List<ResourcesItem> items(ListView list) {
        // The pull-to-refresh list wraps its adapter in a HeaderViewListAdapter, so items are read
        // from the wrapped adapter to skip header positions.
        Adapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<ResourcesItem> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add((ResourcesItem) adapter.getItem(i));
        }
        return items;
    }

    @Test
    public void resourcesActivityFiltersByTheCitiesPickedOnTheFilterScreenAndFollowsFromARow() throws Exception {
        Screens.logIn("13800000001");
        final ResourcesActivityCopy resources = Robolectric.buildActivity(ResourcesActivityCopy.class).setup().get();
        final ListView list = ((PullToRefreshListView) resources.findViewById(R.id.pullListView)).getRefreshableView();
        // Seven resources show before any filter is applied.
        TestServer.waitFor(() -> items(list).size() == 7);

        // 筛选资源▾ again opens the filter screen; its city tile opens the city picker
        ((CommonTabLayout) resources.findViewById(R.id.layout_commontab)).getTitleView(0).performClick();
        Intent filterIntent = shadowOf(resources).getNextStartedActivity();
        assertEquals(FilterResourceActivity.class.getName(), filterIntent.getComponent().getClassName());
        FilterResourceActivity filter = Robolectric.buildActivity(FilterResourceActivity.class, filterIntent).setup().get();
        GridView cities = (GridView) filter.findViewById(R.id.gv_pick_city);
        // As on the brand grid, the last city cell opens the picker.
        cities.performItemClick(null, cities.getCount() - 1, 0); // + 编辑
        Intent cityIntent = shadowOf(filter).getNextStartedActivity();
        assertEquals(CityActivity.class.getName(), cityIntent.getComponent().getClassName());
        City shanghai = new City();
        shanghai.setId("310100");
        shanghai.setName("上海");
        shadowOf(filter).receiveResult(cityIntent, Activity.RESULT_OK,
                new Intent().putExtra("citylist", new ArrayList<>(Arrays.asList(shanghai))));
        // The picked city takes the grid's first cell.
        assertEquals("上海", ((City) cities.getItemAtPosition(0)).getName());
        filter.findViewById(R.id.tv_header_right).performClick(); // 完成
        assertTrue(filter.isFinishing());

        // The result carries no data; the two-row wait below shows the picked cities reach the
        // list without it.
        shadowOf(resources).receiveResult(filterIntent, Activity.RESULT_OK, null);
        TestServer.waitFor(() -> items(list).size() == 2);
        for (ResourcesItem item : items(list)) {
            assertEquals("东昌名车", item.getCompany_short_name());
            assertEquals("上海", item.getCompany_city_name());
        }

        // 陈静 is followed: her row's follow button unfollows her
        layOut(list);
        View row = null;
        // The first laid-out child holding a follow button is a resource row; header children have
        // none.
        for (int i = 0; i < list.getChildCount() && row == null; i++) {
            if (list.getChildAt(i).findViewById(R.id.img_focus) != null) row = list.getChildAt(i);
        }
        assertNotNull(row);
        row.findViewById(R.id.img_focus).performClick();
        // After the tap, exactly one follow from the logged-in user remains, pointing to the other
        // followed dealer.
        TestServer.waitFor(() -> server.store.where("follows", "from_user_id", "00000000-0000-0000-0000-000000001001").size() == 1);
        assertEquals("00000000-0000-0000-0000-000000001003", server.store.where("follows", "from_user_id", "00000000-0000-0000-0000-000000001001").get(0).getString("to_user_id"));
    }
}
