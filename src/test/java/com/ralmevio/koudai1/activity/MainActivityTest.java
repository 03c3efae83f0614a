/*
 * Covers the main tabs after login. The home page figures, banners, dealer list and new-user list
 * are compared with the stub server's store, and the screens they open are checked: the new-user
 * list, a banner page, a support chat and the followers list. Other tests cover recreation and a
 * settings flag that hides a section. Some tests change server.store before logging in to shape
 * what the app loads. Screens helpers log in and build the screen that was started.
 * TestServer.waitFor polls until asynchronously loaded views are filled, and texts and count read
 * what the views show.
 */
package com.ralmevio.koudai1.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.hyphenate.easeui.EaseConstant;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import stub.server.Server;

import static com.ralmevio.koudai1.activity.Screens.webPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main tabs and the home page, and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Server server;
    /**
     * A field rather than a local, so the waitFor lambdas can call count(main, …) without main
     * having to be effectively final.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() throws Exception {
        TestServer.stop(server);
    }

    /** The texts the visible views under the view show, in screen order. */
    static List<String> texts(View view) {
        // Walks the tree depth first, putting each view's own text before its children's. A view
        // that is not VISIBLE cuts off its whole subtree, and INVISIBLE counts as hidden too.
        // Example: a visible layout holding a TextView "a" and a GONE TextView "b" gives ["a"].
        // Any TextView subclass adds its text.
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The rows of the list (without the load-more footer of a LuRecyclerView). */
    private static int count(Activity screen, int recyclerId) {
        // The LuRecyclerViewAdapter's own count includes its header and footer rows, so the inner
        // adapter is counted instead. Any other adapter is counted as is. The RecyclerView must
        // already have an adapter, or the fallback call throws.
        RecyclerView.Adapter adapter = ((RecyclerView) screen.findViewById(recyclerId)).getAdapter();
        return adapter instanceof LuRecyclerViewAdapter ? ((LuRecyclerViewAdapter) adapter).getInnerAdapter().getItemCount()
                : adapter.getItemCount();
    }

    @Test
    public void homePageShowsTheServersFiguresBannersDealersAndNewUsers() throws Exception {
        main = Screens.logInToMain();
        final TextView total = (TextView) main.findViewById(R.id.tv_total_service);
        final TextView newUsers = (TextView) main.findViewById(R.id.tv_newaddnum);
        // The ViewPager is taken as child 0 of the roll pager view.
        final ViewPager banners = (ViewPager) ((ViewGroup) main.findViewById(R.id.rollPagerView)).getChildAt(0);
        // Each section loads separately, so the test waits until all five have content before
        // asserting any of them.
        TestServer.waitFor(() -> total.length() > 0 && newUsers.length() > 0 && banners.getAdapter() != null
                && count(main, R.id.recyclerview_cardealers) > 0 && count(main, R.id.page_home_preferred_car) > 0);

        // The service total equals the number of stored orders; for example, 3 orders show "3".
        assertEquals(String.valueOf(server.store.list("orders").size()), total.getText().toString());
        assertEquals(server.store.list("banners").size(), banners.getAdapter().getCount());
        assertEquals(server.store.list("cooperation_companies").size(), count(main, R.id.recyclerview_cardealers));
        List<String> shown = texts(main.findViewById(R.id.listview_today_new_users));
        // Passing the texts as the failure message shows what was actually displayed if the name
        // is missing.
        assertTrue(shown.toString(), shown.contains("刘洋"));

        // 看全部: the list of today's new users holds as many as the home page counts.
        main.findViewById(R.id.img_findall).performClick();
        final SalemanListActivity list = Screens.next(main, SalemanListActivity.class);
        TestServer.waitFor(() -> count(list, R.id.lurecylerview) > 0);
        assertEquals("今日新增用户", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        // The home page badge is "+" followed by the list's row count; for example, 4 rows must
        // show "+4".
        assertEquals("+" + count(list, R.id.lurecylerview), newUsers.getText().toString());

        // A banner opens its page under its title.
        banners.getChildAt(0).performClick();
        WebViewActivity page = Screens.next(main, WebViewActivity.class);
        assertEquals("口袋车商 618 购车节", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(webPage(page).contains("担保交易下单，免收交易手续费"));
    }

    @Test
    public void aBannerWithoutAShareImageStillOpensItsPage() throws Exception {
        // Every banner loses its share image field before login, so the app loads banners that
        // lack it.
        for (Object banner : server.store.list("banners")) {
            ((JSONObject) banner).remove("share_image_url");
        }
        main = Screens.logInToMain();
        final ViewPager banners = (ViewPager) ((ViewGroup) main.findViewById(R.id.rollPagerView)).getChildAt(0);
        // Pages are added as children only after the adapter is set, so the test waits for a child
        // to click.
        TestServer.waitFor(() -> banners.getAdapter() != null && banners.getChildCount() > 0);
        banners.getChildAt(0).performClick();
        WebViewActivity page = Screens.next(main, WebViewActivity.class);
        assertEquals("口袋车商 618 购车节", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aRecreatedMainShowsOneTabPage() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, Screens.logIn("13800000001")).setup();
        // recreate destroys the activity and builds it again from saved state.
        controller.recreate();
        main = controller.get();
        ViewGroup content = (ViewGroup) main.findViewById(R.id.fl_main_content);
        // Counts only the visible direct children of the content frame; pages that are present but
        // hidden do not count.
        int shown = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i).getVisibility() == View.VISIBLE) shown++;
        }
        assertEquals(1, shown);
    }

    @Test
    public void aSectionTheSettingsHideStaysHiddenWhenItsDataComes() throws Exception {
        // The setting is changed in the store before login, so the app loads it with the rest of
        // the home page data.
        server.store.find("settings", "name", "index_show_setting").put("is_show_new_user", false);
        main = Screens.logInToMain();
        final TextView newUsers = (TextView) main.findViewById(R.id.tv_newaddnum);
        final View section = main.findViewById(R.id.layout_new_user);
        // The count comes with the users; the section is shown with them unless the settings say not.
        TestServer.waitFor(() -> newUsers.length() > 0 && section.getVisibility() == View.GONE);
    }

    @Test
    public void supportStaffListOpensAChatWithTheOnePicked() throws Exception {
        main = Screens.logInToMain();
        main.findViewById(R.id.img_linkserver).performClick();
        final KoudaiServerActivity staff = Screens.next(main, KoudaiServerActivity.class);
        TestServer.waitFor(() -> count(staff, R.id.list_service) > 0);
        RecyclerView rows = (RecyclerView) staff.findViewById(R.id.list_service);
        assertEquals("孙悦", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        rows.getChildAt(0).performClick();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity can still
        // take it on the next line.
        TestServer.waitFor(() -> shadowOf(staff).peekNextStartedActivity() != null);
        Intent chat = shadowOf(staff).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat intent carries the picked staff member's chat id as EXTRA_USER_ID.
        assertEquals("im00000000000000000000000000001901", chat.getStringExtra(EaseConstant.EXTRA_USER_ID));
    }

    @Test
    public void followersListShowsWhoFollowsTheUser() throws Exception {
        main = Screens.userTab("13800000001");
        main.findViewById(R.id.layout_focused).performClick();
        final SalemanListActivity list = Screens.next(main, SalemanListActivity.class);
        TestServer.waitFor(() -> count(list, R.id.lurecylerview) > 0);
        assertEquals("关注我的", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        List<String> shown = texts(list.findViewById(R.id.lurecylerview));
        // Checks two users who follow the user are listed and one who does not is absent.
        assertTrue(shown.toString(), shown.contains("王强") && shown.contains("刘洋") && !shown.contains("陈静"));
    }
}
