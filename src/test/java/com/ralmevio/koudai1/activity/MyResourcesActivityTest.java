/*
 * Checks the dealer's own resource list and the editing of the collection. setUp logs in, so
 * activities built later load as that user. The resource test passes user_id as the user tab does,
 * then checks the count in the title, the order of the rows and their fields through the inner
 * adapter's data. The collection test enters edit mode, checks the toast for an empty selection,
 * ticks two rows and deletes them. It then checks the list, header, footer and store.
 */
package com.ralmevio.koudai1.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.TestServer;
import com.ralmevio.koudai1.adapter.ListBaseAdapter;
import com.ralmevio.koudai1.model.MyCollectionItem;
import com.ralmevio.koudai1.model.ResourcesItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.server.Server;

import static org.junit.Assert.assertEquals;

/** My resources and my collection. */
@RunWith(RobolectricTestRunner.class)
public class MyResourcesActivityTest {

    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // The returned value is not used; only the logged-in state matters.
        Screens.logIn("13800000001");
    }

    @After
    public void tearDown() throws Exception {
        TestServer.stop(server);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void myResourcesListsTheUsersOwnNewestFirst() throws Exception {
        // as the user tab opens it
        final MyResourcesActivity mine = Robolectric.buildActivity(MyResourcesActivity.class,
                new Intent().putExtra("user_id", "00000000-0000-0000-0000-000000001001")).setup().get();
        final TextView title = (TextView) mine.findViewById(R.id.tv_title);
        TestServer.waitFor(() -> title.getText().length() > 0);
        // The title shows the number of the user's resources in brackets; here 2.
        assertEquals("我的资源 (2)", title.getText().toString());
        LuRecyclerView list = (LuRecyclerView) mine.findViewById(R.id.lurecylerview);
        // The LuRecyclerView wraps the real adapter, so its inner ListBaseAdapter is unwrapped to
        // read the loaded rows. The cast is unchecked, hence the suppression.
        List<ResourcesItem> rows = ((ListBaseAdapter<ResourcesItem>) ((LuRecyclerViewAdapter) list.getAdapter()).getInnerAdapter()).getDataList();
        assertEquals(2, rows.size());
        // Newest first: the first row is the latest resource, and the second is r-5 with one
        // comment.
        assertEquals("求购奥迪Q5L 45 TFSI 臻选动感型 冰川白 1台，杭州上海周边优先，有车的老板私信。", rows.get(0).getContent());
        assertEquals("r-5", rows.get(1).getId());
        assertEquals(1, rows.get(1).getComment_count());
    }

    @Test
    public void collectionEntriesTickedInEditModeAreRemoved() throws Exception {
        final MyCollectionActivity collection = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        final ListView list = (ListView) collection.findViewById(R.id.listView);
        // Waits for exactly the user's three stored collection entries.
        TestServer.waitFor(() -> list.getAdapter().getCount() == 3);
        MyCollectionItem first = (MyCollectionItem) list.getAdapter().getItem(0);
        assertEquals("宝马3系 2024款 325Li M运动套装", first.getTitleValue());
        // The price string has two decimals.
        assertEquals("27.90", first.getSectionPriceStr());

        collection.findViewById(R.id.tv_header_right).performClick(); // 编辑
        collection.findViewById(R.id.tv_removecollection).performClick();
        // Deleting with nothing ticked only shows a toast.
        assertEquals("请选择要删除的收藏对象", ShadowToast.getTextOfLatestToast());

        // The ListView has no child views until it is laid out, and it is laid out again after
        // each click before the next row is read.
        ResourceFeedTest.layOut(list);
        ((CheckBox) list.getChildAt(0).findViewById(R.id.cb_edit)).performClick();
        ResourceFeedTest.layOut(list);
        ((CheckBox) list.getChildAt(1).findViewById(R.id.cb_edit)).performClick();
        // The selection counter reflects the two ticked rows.
        assertEquals("已选择 （2条）", ((TextView) collection.findViewById(R.id.tv_checkednum)).getText().toString());
        collection.findViewById(R.id.tv_removecollection).performClick(); // 删除
        // Deletion is asynchronous; the test waits until only the unticked entry remains.
        TestServer.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("迈腾 2024款 330TSI DSG 领先型", ((MyCollectionItem) list.getAdapter().getItem(0)).getTitleValue());
        // The header is back to "编辑", which means the screen has left edit mode, and the edit
        // footer is hidden.
        assertEquals("编辑", ((TextView) collection.findViewById(R.id.tv_header_right)).getText().toString());
        // The server keeps only one collection record for the user.
        assertEquals(1, server.store.where("collections", "user_id", "00000000-0000-0000-0000-000000001001").size());
        assertEquals(View.GONE, collection.findViewById(R.id.layout_collection_footer).getVisibility());
    }
}
