/*
 * Robolectric tests drive the resource detail screen and the report screen against a stub server
 * that is started fresh for each test. Each test builds activities from intents and waits with
 * TestServer.waitFor until server-backed views fill. It then checks both what the screen shows and
 * what the server's store holds. setUp logs a user in before every test so requests carry a
 * session, and tearDown stops the server.
 */
package com.ralmevio.koudai1.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.CommonTabLayout;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.TestServer;
import com.ralmevio.koudai1.adapter.ListBaseAdapter;
import com.ralmevio.koudai1.model.CommentItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stub.server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A resource's detail, its comments and likes, and reporting it. */
@RunWith(RobolectricTestRunner.class)
public class ResourceDetailActivityTest {

    /**
     * Read by the assertions through server.store, which holds the records the screens' requests
     * created or changed.
     */
    private Server server;

    @Before
    public void setUp() throws Exception {
        // The server has to be up before logging in, because the log-in screen talks to it.
        server = TestServer.start();
        // The returned intent for the main tabs is dropped; only the logged-in session is needed
        // here.
        Screens.logIn("13800000001");
    }

    @After
    public void tearDown() throws Exception {
        // As an @After step this runs even when a test fails, so the next test never meets a
        // server left running.
        TestServer.stop(server);
    }

    @SuppressWarnings("unchecked")
    private static List<CommentItem> comments(ResourceDetailActivity detail) {
        LuRecyclerView list = (LuRecyclerView) detail.findViewById(R.id.lurecylerview);
        // Reaches through the LuRecyclerViewAdapter wrapper to the inner ListBaseAdapter's data
        // list, which waitFor can poll as comments arrive or are added.
        return ((ListBaseAdapter<CommentItem>) ((LuRecyclerViewAdapter) list.getAdapter()).getInnerAdapter()).getDataList();
    }

    /** The text of the warning bar (Sneaker) a screen shows last. */
    static String warning(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // Assumes the warning bar is the view added last to the content frame; any other last
        // child yields null.
        View last = content.getChildAt(content.getChildCount() - 1);
        return last instanceof TextView ? ((TextView) last).getText().toString() : null;
    }

    @Test
    public void noticeOpensTheResourceWhereAUserCommentsLikesAndReportsIt() throws Exception {
        // as the notice row of the feed opens it: 1 comment and 1 like on 张伟's r-5
        Intent intent = new Intent().putExtra("resource_id", "r-5").putExtra("notify_id", "rn-1");
        // setup() runs create, start and resume, so the detail requests are already sent when it
        // returns.
        final ResourceDetailActivity detail = Robolectric.buildActivity(ResourceDetailActivity.class, intent).setup().get();
        final TextView contents = (TextView) detail.findViewById(R.id.tv_contents);
        TestServer.waitFor(() -> contents.getText().length() > 0);
        assertEquals("奥迪A4L 2024款 40 TFSI 时尚动感型 多色可选，欢迎同行调车。", contents.getText().toString());
        assertEquals("张伟", ((TextView) detail.findViewById(R.id.tv_salemanName)).getText().toString());
        // The notice's comment_count drops to 0, showing that opening with a notify_id marks the
        // notice read.
        assertEquals(0, server.store.find("resource_notifies", "id", "rn-1").getIntValue("comment_count")); // read

        // The comment list is posted with a 500 ms delay; without moving the paused main looper's
        // clock, the wait below would never see it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the comment list loads after 500 ms
        TestServer.waitFor(() -> comments(detail).size() == 1);
        assertEquals("还有白色的吗？", comments(detail).get(0).getContent());
        final TextView commentsTab = ((CommonTabLayout) detail.findViewById(R.id.layout_commontab)).getTitleView(0);
        assertEquals("评论 1", commentsTab.getText().toString());

        EditText input = (EditText) detail.findViewById(R.id.et_comment);
        input.setText("白色下周到店");
        // The send action on the keyboard posts the comment, so no button is tapped.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        TestServer.waitFor(() -> comments(detail).size() == 2);
        // The new comment goes to the head of the list, index 0, with the logged-in user as
        // author, and the tab title counts 2.
        assertEquals("白色下周到店", comments(detail).get(0).getContent());
        assertEquals("张伟", comments(detail).get(0).getRealname());
        assertEquals("评论 2", commentsTab.getText().toString());
        assertEquals("", input.getText().toString());

        detail.findViewById(R.id.layout_zan).performClick();
        // The like count goes from 1 to 2 on the screen at once; the wait after it checks that the
        // server also stored the second like.
        assertEquals("2", ((TextView) detail.findViewById(R.id.tv_zan)).getText().toString());
        TestServer.waitFor(() -> server.store.where("resource_likes", "resource_id", "r-5").size() == 2);

        // 举报 in the top right menu opens the report screen for the resource
        detail.findViewById(R.id.layout_inform).performClick();
        // The report entry lives in the popup the menu tap opened, so it is looked up through the
        // latest popup window.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pupop).performClick();
        Intent reportIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImpeachActivity.class.getName(), reportIntent.getComponent().getClassName());
        final ImpeachActivity report = Robolectric.buildActivity(ImpeachActivity.class, reportIntent).setup().get();
        final ListView reasons = (ListView) report.findViewById(R.id.list_report_dicts);
        // Five report reasons load from the server before one can be picked.
        TestServer.waitFor(() -> reasons.getCount() == 5);
        reasons.performItemClick(null, 1, 1); // 虚假车源
        report.findViewById(R.id.tv_header_right).performClick(); // 提交
        // The report screen finishes only after the server accepted the report.
        TestServer.waitFor(report::isFinishing);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        JSONObject saved = server.store.find("resource_reports", "resource_id", "r-5");
        assertEquals("xujia", saved.getString("category_code"));
    }

    @Test
    public void aResourceLeftWhileItLoadsIsShownOnReturn() throws Exception {
        // the answer to the resource's detail is held back until the screen has been left
        final CountDownLatch leftScreen = new CountDownLatch(1);
        // The hook blocks the detail GET until the latch is counted down, for at most 5 s, so the
        // answer arrives only after the screen is paused.
        server.extend("GET", "ucenter/resources/*", (req, data) -> leftScreen.await(5, TimeUnit.SECONDS));
        ActivityController<ResourceDetailActivity> controller = Robolectric.buildActivity(ResourceDetailActivity.class,
                new Intent().putExtra("resource_id", "r-5")).setup();
        // Pause, release the answer, then resume: the detail must still appear on return.
        controller.pause();
        leftScreen.countDown();
        controller.resume();

        final ResourceDetailActivity detail = controller.get();
        final TextView contents = (TextView) detail.findViewById(R.id.tv_contents);
        TestServer.waitFor(() -> contents.getText().length() > 0);
        assertEquals("奥迪A4L 2024款 40 TFSI 时尚动感型 多色可选，欢迎同行调车。", contents.getText().toString());
        TestServer.waitFor(() -> comments(detail).size() == 1);
        assertEquals("还有白色的吗？", comments(detail).get(0).getContent());
    }

    @Test
    public void reportNeedsAReasonAndOtherNeedsADescription() throws Exception {
        // The report screen is opened on its own with just a resource id.
        final ImpeachActivity report = Robolectric.buildActivity(ImpeachActivity.class,
                new Intent().putExtra("resource_id", "r-3")).setup().get();
        final ListView reasons = (ListView) report.findViewById(R.id.list_report_dicts);
        TestServer.waitFor(() -> reasons.getCount() == 5);

        // Submitting with no reason picked must be refused with a warning.
        report.findViewById(R.id.tv_header_right).performClick();
        // The warning bar is posted to the main looper, so it is drained before reading the bar.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择举报类型", warning(report));

        // Picking the fifth reason, position 4, shows the description field, which then becomes
        // required.
        reasons.performItemClick(null, 4, 4); // 其他: asks for a description
        assertEquals(View.VISIBLE, report.findViewById(R.id.et_qita).getVisibility());
        report.findViewById(R.id.tv_header_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请描述问题及现象", warning(report));
        assertFalse(report.isFinishing());
        // Neither refused submit reached the server.
        assertTrue(server.store.list("resource_reports").isEmpty());
    }
}
