/*
 * Robolectric tests of the app's search screens, run against a stub server that starts before each
 * test with a seeded account already logged in. Each test builds one search activity, fills its
 * search box, waits for the server's answer and then reads the rendered rows as plain text. The
 * helpers texts, rows and clickRow turn views into text, so assertions match what a user would
 * read and rows can be picked by what they show. A pick is checked as the intent it starts or the
 * result intent it sets, read through Robolectric's shadows, and some tests seed records straight
 * into the server's store.
 */
package com.ralmevio.koudai1.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.RequestQueue;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.alibaba.fastjson.JSONObject;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.TestServer;
import com.ralmevio.koudai1.model.SearchManItem;
import com.ralmevio.koudai1.model.VehicleItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stub.server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search everything, resources, users, people and vehicles. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Set in setUp and stopped in tearDown; tests reach its store to seed records.
     */
    private Server server;

    @Before
    public void setUp() throws Exception {
        // Order matters: the server must be up before logging in, and the test waits for the login
        // screen to finish so every search runs as a logged-in user.
        server = TestServer.start();
        final LoginActivity login = TestServer.logIn("13800000001", "123456");
        TestServer.waitFor(login::isFinishing);
    }

    @After
    public void tearDown() throws Exception {
        TestServer.stop(server);
    }

    /** The text of every TextView under the view, one a line. */
    static String texts(View view) {
        // A TextView ends the walk with its own text; EditText and buttons count too because they
        // extend TextView.
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder all = new StringBuilder();
        // Views that are neither text nor containers add nothing, and children are visited
        // depth-first in child order, so a row's texts come out in layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** Types into the search box and presses the keyboard's search key. */
    private static void search(Activity screen, String text) {
        EditText box = (EditText) screen.findViewById(R.id.et_search);
        box.setText(text);
        // Calls the box's editor action as the keyboard's search key would, so the screen's action
        // listener runs without a real keyboard.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Clicks the row of the list that shows the text. */
    static void clickRow(RecyclerView list, String text) {
        // Only rows attached to the RecyclerView are checked, so a row scrolled out of view cannot
        // be found; the first row containing the text is clicked, so the text should be unique
        // among visible rows.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        // Thrown as an assertion, so a missing row reads as a test failure.
        throw new AssertionError("no row shows " + text);
    }

    /** The rows of the list as it shows them, one text block a row. */
    private static String rows(ListView list) {
        StringBuilder all = new StringBuilder();
        // Builds every adapter item with a null convert view instead of reading attached children,
        // so rows off screen are included; a "--" line after each row keeps neighbours apart when
        // matching.
        for (int i = 0; i < list.getAdapter().getCount(); i++) all.append(texts(list.getAdapter().getView(i, null, list))).append("--\n");
        return all.toString();
    }

    @Test
    public void searchEngineShowsDealersCarsModelsAndResourcesAndItsMoreLinkListsAllModels() throws Exception {
        SearchEngineActivity engine = Robolectric.buildActivity(SearchEngineActivity.class).setup().get();
        search(engine, "奥迪");
        final View models = engine.findViewById(R.id.layout_vehicles);
        // The models section turning visible is the sign that the answer has arrived; the other
        // sections are read only after it.
        TestServer.waitFor(() -> models.getVisibility() == View.VISIBLE);

        assertTrue(rows((ListView) engine.findViewById(R.id.lv_contacts)).contains("顺达汽贸-杭州"));
        RecyclerView cars = (RecyclerView) engine.findViewById(R.id.rv_goodvehicle);
        assertTrue(texts(cars).contains("奥迪A4L"));
        assertTrue(rows((ListView) engine.findViewById(R.id.lv_vehicleresources)).contains("求购奥迪Q5L"));
        // six Audi models, most visited first: three here, all behind 更多
        ListView modelList = (ListView) engine.findViewById(R.id.lv_vehicles);
        // Only three of the six models appear in the preview, so the first row must be the most
        // visited model with its guide price.
        assertEquals(3, modelList.getAdapter().getCount());
        assertTrue(rows(modelList).startsWith("奥迪A4L 2024款 40 TFSI 时尚动感型\n32.18万"));

        // The more link starts a new screen rather than expanding this list; its intent is
        // replayed below to build that screen.
        engine.findViewById(R.id.tv_more_vehicles).performClick();
        Intent more = shadowOf(engine).getNextStartedActivity();
        assertEquals(SearchVehicleActivity2.class.getName(), more.getComponent().getClassName());
        SearchVehicleActivity2 all = Robolectric.buildActivity(SearchVehicleActivity2.class, more).setup().get();
        final RecyclerView list = (RecyclerView) all.findViewById(R.id.lurecylerview);
        TestServer.waitFor(() -> texts(list).contains("奥迪A4L 2024款 40 TFSI 时尚动感型"));
        // The Lu adapter wraps the real one and adds header and footer rows, so the inner
        // adapter's count is used: all six models.
        assertEquals(6, ((LuRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount());
    }

    @Test
    public void anEmptyKeywordShowsTheHintAndSearchesNothing() {
        SearchEngineActivity engine = Robolectric.buildActivity(SearchEngineActivity.class).setup().get();
        // Two spaces, blank once trimmed: the screen shows its hint toast and the contacts section
        // stays GONE.
        search(engine, "  ");
        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, engine.findViewById(R.id.layout_contacts).getVisibility());
    }

    @Test
    public void resourceSearchFindsWhatWasJustPosted() throws Exception {
        JSONObject posted = new JSONObject();
        posted.put("user_id", "00000000-0000-0000-0000-000000001005");
        posted.put("content", "途观L 380TSI 旗舰版 2台现车，南京提车");
        posted.put("image_urls", new JSONArray());
        // In seconds, not milliseconds; being the newest creation date in the store puts this
        // resource ahead of the seeded one.
        posted.put("creation_date", System.currentTimeMillis() / 1000);
        // Added straight to the store, so the search must find it without any posting screen.
        server.store.add("resources", "id", posted);

        // These extras open the resource screen as the search engine does, with the keyword
        // already given, so nothing is typed.
        Intent intent = new Intent().putExtra("tag", "SearchEngineActivity").putExtra("searchContent", "南京");
        SearchResourceActivity screen = Robolectric.buildActivity(SearchResourceActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.list_search_resource);
        // The poster's name appears once the results render; the order and dealer checks only run
        // after that.
        TestServer.waitFor(() -> texts(list).contains("刘洋"));
        // the new one first, then the seed's 迈腾 of the same dealer
        assertTrue(texts(list).indexOf("途观L") < texts(list).indexOf("迈腾"));
        assertTrue(texts(list).contains("鑫源汽车-南京"));
    }

    @Test
    public void userSearchListsDealersAndOpensTheOnePicked() throws Exception {
        SearchUsersActivity screen = Robolectric.buildActivity(SearchUsersActivity.class).setup().get();
        // Two words in one keyword; the list must hold the matching dealer and leave out another
        // seeded user.
        search(screen, "宝马 杭州");
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.lurecylerview);
        TestServer.waitFor(() -> texts(list).contains("王强"));
        assertTrue(texts(list).contains("主营：宝马"));
        assertFalse(texts(list).contains("张伟"));

        clickRow(list, "王强");
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(PersonalHomepageActivity.class.getName(), home.getComponent().getClassName());
        // The picked row's user id travels as the user_id extra of the homepage intent.
        assertEquals("00000000-0000-0000-0000-000000001003", home.getStringExtra("user_id"));
    }

    @Test
    public void friendsSearchFindsPeopleByNameAsTyped() throws Exception {
        MyFriendsActivity friends = Robolectric.buildActivity(MyFriendsActivity.class).setup().get();
        // The search screen is built from the intent the friends screen starts, so it opens as the
        // app opens it.
        friends.findViewById(R.id.layout_search).performClick();
        Intent intent = shadowOf(friends).getNextStartedActivity();
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.et_search)).setText("陈");
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.lurecylerview);
        // Only text was set and no search key was pressed, so the list filling shows that this
        // screen searches as the text changes.
        TestServer.waitFor(() -> texts(list).contains("陈静"));
        assertTrue(texts(list).contains("东昌名车-上海"));

        clickRow(list, "陈静");
        // Clicking a person starts another screen carrying that person's id as user_id.
        assertEquals("00000000-0000-0000-0000-000000001004", shadowOf(screen).getNextStartedActivity().getStringExtra("user_id"));
    }

    @Test
    public void digitsSearchPeopleByPhoneAndThePickGoesBack() throws Exception {
        SearchPeopleActivity screen = Robolectric.buildActivity(SearchPeopleActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_search)).setText("13800000005");
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.lurecylerview);
        // Digits only, again without the search key; the wait shows that the number matched.
        TestServer.waitFor(() -> texts(list).contains("刘洋"));

        clickRow(list, "刘洋");
        // A pick finishes the screen and hands the person back as the serializable "searchPeople"
        // extra of the result.
        assertTrue(screen.isFinishing());
        SearchManItem picked = (SearchManItem) shadowOf(screen).getResultIntent().getSerializableExtra("searchPeople");
        assertEquals("13800000005", picked.getMobile());
        assertEquals("刘洋", picked.getRealname());
    }

    @Test
    public void modelSearchHandsThePickedModelBackToTheFindCarForm() throws Exception {
        // With isNeedResult set, a pick is returned to the caller instead of opening the model.
        Intent intent = new Intent().putExtra("isNeedResult", true);
        SearchVehicleActivity screen = Robolectric.buildActivity(SearchVehicleActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.et_search)).setText("凯美瑞");
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.lurecylerview);
        // 17.98万 is the model's guide price in its row; waiting on it shows the row is fully
        // drawn.
        TestServer.waitFor(() -> texts(list).contains("17.98万"));

        clickRow(list, "凯美瑞");
        Intent result = shadowOf(screen).getResultIntent();
        // The result carries the brand, series and model ids that the form needs.
        assertEquals("b-5", result.getStringExtra("brand_id"));
        assertEquals("s-501", result.getStringExtra("series_id"));
        assertEquals("v-50101", ((VehicleItem) result.getSerializableExtra("vehicle")).getId());
    }

    @Test
    public void typingOnListsOnlyTheModelsOfTheWholeText() throws Exception {
        // The answers to both texts are awaited, whichever comes first.
        final List<String> answered = new ArrayList<>();
        // Records the URL of each finished model search; the URL filter ignores other requests on
        // the shared queue.
        RequestQueue.RequestFinishedListener<Object> done = request -> {
            if (request.getUrl().contains("vehicle/search")) answered.add(request.getUrl());
        };
        TestServer.requestQueue().addRequestFinishedListener(done);
        try {
            SearchVehicleActivity screen = Robolectric.buildActivity(SearchVehicleActivity.class).setup().get();
            EditText box = (EditText) screen.findViewById(R.id.et_search);
            box.setText("奥迪");
            // Two texts in a row send two requests, whose answers can arrive in either order.
            box.setText("奥迪A4L");
            // Once both answers are in, the list must show only the models of the whole text,
            // whichever answer came last.
            TestServer.waitFor(() -> answered.size() == 2);
            final RecyclerView list = (RecyclerView) screen.findViewById(R.id.lurecylerview);
            // the three A4L models, not the six of 奥迪 besides
            assertEquals(3, ((LuRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount());
            // Models that match only the shorter text must not be shown.
            assertFalse(texts(list).contains("Q5L"));
        } finally {
            // Removed in finally so the listener never outlives this test on the shared queue,
            // even when an assertion fails.
            TestServer.requestQueue().removeRequestFinishedListener(done);
        }
    }
}
