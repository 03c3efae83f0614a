/*
 * Robolectric tests for the personal homepage screen, run against a stub server that is started
 * for each test with one account logged in. Each test opens screens either directly or from the
 * following list. It then waits on TestServer.waitFor until asynchronously loaded text appears,
 * and checks the UI against rows in server.store, so most expected counts follow the seed data
 * rather than being fixed. Follow and unfollow clicks are checked by polling the store's "follows"
 * table through follows(). tearDown stops the server after each test.
 */
package com.ralmevio.koudai1.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.TestServer;
import com.ralmevio.koudai1.fragment.UserInformationFragment;
import com.ralmevio.koudai1.fragment.UserVehicleFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.Server;

import static com.ralmevio.koudai1.activity.SearchTest.clickRow;
import static com.ralmevio.koudai1.activity.SearchTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A user's homepage with its resources, vehicles and information, following; friends. */
@RunWith(RobolectricTestRunner.class)
public class PersonalHomepageTest {

    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // Every test starts only after the login screen has finished, so later requests run after
        // the login flow has completed.
        final LoginActivity login = TestServer.logIn("13800000001", "123456");
        TestServer.waitFor(login::isFinishing);
    }

    @After
    public void tearDown() throws Exception {
        TestServer.stop(server);
    }

    /**
     * Scans every follow row whose from_user_id matches and reports whether any of them points at
     * the target user. Calling equals on the argument means a row with a missing to_user_id is
     * skipped instead of throwing.
     */
    private boolean follows(String from, String to) {
        for (JSONObject f : server.store.where("follows", "from_user_id", from)) {
            if (to.equals(f.getString("to_user_id"))) return true;
        }
        return false;
    }

    /**
     * setup() drives the activity through create, start and resume. The user name arrives from the
     * server later, so this blocks until the name label shows the expected name before handing the
     * activity back.
     */
    private static PersonalHomepageActivity openHomepage(Intent intent, final String name) throws Exception {
        PersonalHomepageActivity home = Robolectric.buildActivity(PersonalHomepageActivity.class, intent).setup().get();
        final TextView userName = (TextView) home.findViewById(R.id.tv_userName);
        TestServer.waitFor(() -> name.equals(userName.getText().toString()));
        return home;
    }

    /**
     * Returns the first attached fragment of the given type. Failing with an AssertionError
     * instead of returning null makes a missing tab fail the test right at the lookup.
     */
    private static <T extends Fragment> T page(PersonalHomepageActivity home, Class<T> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void followedListOpensAHomepageWhereTheUserUnfollows() throws Exception {
        // Type 0 opens the list of users the account follows, as the title checked below shows.
        MyFriendsActivity friends = Robolectric.buildActivity(MyFriendsActivity.class, new Intent().putExtra("type", 0)).setup().get();
        final RecyclerView list = (RecyclerView) friends.findViewById(R.id.lurecylerview);
        TestServer.waitFor(() -> texts(list).contains("王强"));
        // The follow rows are counted in the store instead of using a fixed number, so the title
        // check stays correct if the seed data changes. For example, three rows would give the
        // title ending in (3).
        int following = server.store.where("follows", "from_user_id", "00000000-0000-0000-0000-000000001001").size();
        assertEquals("我关注的(" + following + ")", ((TextView) friends.findViewById(R.id.tv_title)).getText().toString());
        clickRow(list, "王强");

        final PersonalHomepageActivity home = openHomepage(shadowOf(friends).getNextStartedActivity(), "王强");
        assertEquals("恒远汽贸", ((TextView) home.findViewById(R.id.tv_storename)).getText().toString());
        assertEquals("主营品牌：宝马", ((TextView) home.findViewById(R.id.tv_mainbrands)).getText().toString());
        // The follower count is the number of rows whose to_user_id is the opened user.
        int followers = server.store.where("follows", "to_user_id", "00000000-0000-0000-0000-000000001003").size();
        assertEquals("" + followers, ((TextView) home.findViewById(R.id.tv_focusedNum)).getText().toString());
        final TextView focus = (TextView) home.findViewById(R.id.tv_focus);
        // The seed data already holds this follow, so the button starts in the followed state.
        assertEquals("已关注", focus.getText().toString());
        final int resources = server.store.where("resources", "user_id", "00000000-0000-0000-0000-000000001003").size();
        // The tabs carry counts. The resource count comes from the store, while exactly one
        // vehicle is expected for this user.
        TestServer.waitFor(() -> texts(home.findViewById(R.id.tabs)).contains("资源(" + resources + ")")
                && texts(home.findViewById(R.id.tabs)).contains("车源(1)"));

        // The label is checked right after the click, before the server answers, so the UI must
        // flip at once. The store is then polled until the follow row is gone.
        home.findViewById(R.id.layout_focus).performClick();
        assertEquals("关注", focus.getText().toString());
        TestServer.waitFor(() -> !follows("00000000-0000-0000-0000-000000001001", "00000000-0000-0000-0000-000000001003"));
    }

    @Test
    public void aDealersHomepageShowsVehiclesAndInformationAndIsFollowed() throws Exception {
        final PersonalHomepageActivity home = openHomepage(new Intent().putExtra("user_id", "00000000-0000-0000-0000-000000001201"), "郑凯");
        // This user is not followed yet, so the button offers to follow.
        assertEquals("关注", ((TextView) home.findViewById(R.id.tv_focus)).getText().toString());

        // The vehicle list is looked up inside the vehicle fragment's own view rather than through
        // the activity.
        final RecyclerView vehicles = (RecyclerView) page(home, UserVehicleFragment.class).getView().findViewById(R.id.lurecylerview);
        TestServer.waitFor(() -> texts(vehicles).contains("16.5416万"));
        assertTrue(texts(vehicles).contains("指导价：17.98万/下8点"));
        assertTrue(texts(vehicles).contains("珍珠白、曜石黑/米色"));
        final TextView storeInfo = (TextView) page(home, UserInformationFragment.class).getView().findViewById(R.id.tv_info_store);
        TestServer.waitFor(() -> storeInfo.getText().toString().startsWith("港城汽贸成立于2016年"));

        home.findViewById(R.id.layout_focus).performClick();
        TestServer.waitFor(() -> follows("00000000-0000-0000-0000-000000001001", "00000000-0000-0000-0000-000000001201"));
        // The visitor count is read straight from the stored user row after the visit and the
        // follow.
        assertEquals(24, server.store.find("users", "user_id", "00000000-0000-0000-0000-000000001201").getIntValue("visitor_count"));
    }

    @Test
    public void aHomepageFollowsItsOwnUserAfterAnotherHomepageLoads() throws Exception {
        // Two homepages exist at once. Clicking the first one's follow button must follow the
        // first page's user, not the user of the page loaded last.
        PersonalHomepageActivity first = openHomepage(new Intent().putExtra("user_id", "00000000-0000-0000-0000-000000001201"), "郑凯");
        openHomepage(new Intent().putExtra("user_id", "00000000-0000-0000-0000-000000001003"), "王强");
        first.findViewById(R.id.layout_focus).performClick();
        TestServer.waitFor(() -> follows("00000000-0000-0000-0000-000000001001", "00000000-0000-0000-0000-000000001201"));
        // The follow of the second page's user that was already in the seed data stays in place.
        assertTrue(follows("00000000-0000-0000-0000-000000001001", "00000000-0000-0000-0000-000000001003"));
    }
}
