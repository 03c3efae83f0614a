/*
 * Tests the message centre after a real login. setUp logs in, builds MessagesActivity directly and
 * waits until the activities list has rows, so each test starts with loaded lists. Tests click
 * rows, then check that the store's message_reads table gains a mark for the logged-in dealer,
 * that a section's dot hides once nothing in it is unread, and that activity messages open a web
 * page. row and rowView find rows by title and inflate them through the adapter.
 */
package com.ralmevio.koudai1.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.TestServer;
import com.ralmevio.koudai1.model.MessagesItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.Server;

import static com.ralmevio.koudai1.activity.Screens.webPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The message centre, reading a message and its page. */
@RunWith(RobolectricTestRunner.class)
public class MessagesActivityTest {

    private Server server;
    private MessagesActivity messages;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        LoginActivity login = TestServer.logIn("13800000001", "123456");
        // The centre is built only after login finishes, so it loads that user's messages.
        TestServer.waitFor(login::isFinishing);
        // Nothing in the app opens the message centre; it takes no extras.
        messages = Robolectric.buildActivity(MessagesActivity.class).setup().get();
        final ListView activities = (ListView) messages.findViewById(R.id.lv_ActivityMessages);
        // The activities list having rows is the sign that the centre has loaded.
        TestServer.waitFor(() -> activities.getCount() > 0);
    }

    @After
    public void tearDown() throws Exception {
        TestServer.stop(server);
    }

    /** Whether the server holds the message read by the logged-in dealer. */
    private boolean read(String messageId) {
        // True if any read mark for the message belongs to the logged-in dealer. Marks by other
        // users are ignored, and no marks at all gives false.
        for (JSONObject mark : server.store.where("message_reads", "message_id", messageId)) {
            if ("00000000-0000-0000-0000-000000001001".equals(mark.getString("user_id"))) {
                return true;
            }
        }
        return false;
    }

    /** The position of the message with the title in the list. */
    private static int row(ListView list, String title) {
        // Returns the first row whose title matches; a missing title fails the test with that
        // title as the message.
        for (int i = 0; i < list.getCount(); i++) {
            if (title.equals(((MessagesItem) list.getItemAtPosition(i)).getTitle())) {
                return i;
            }
        }
        throw new AssertionError(title);
    }

    /** What the list shows at the position. */
    private static View rowView(ListView list, int i) {
        // Passing no convertView makes the adapter inflate a new row view, so rows can be
        // inspected without laying out the list.
        return list.getAdapter().getView(i, null, list);
    }

    @Test
    public void readingTheLastUnreadNoticeMarksItReadAndClearsTheDot() throws Exception {
        messages.findViewById(R.id.layout_SystemMessages).performClick();
        ListView notices = (ListView) messages.findViewById(R.id.lv_SystemMessages);
        // The user's own notice and the one to everybody, not another user's.
        assertEquals(2, notices.getCount());
        assertEquals("担保交易规则更新", ((TextView) rowView(notices, 0).findViewById(R.id.tv_activity_title)).getText().toString());
        assertEquals("企业资料审核通过", ((TextView) rowView(notices, 1).findViewById(R.id.tv_activity_title)).getText().toString());
        assertEquals(View.VISIBLE, messages.findViewById(R.id.img_SystemMessages).getVisibility());

        int i = row(notices, "担保交易规则更新");
        // performItemClick is given the row view and uses the position as the id too.
        notices.performItemClick(rowView(notices, i), i, i);
        // The read mark is sent to the server asynchronously, so the test polls the store for it.
        TestServer.waitFor(() -> read("m-3"));
        assertEquals(View.GONE, messages.findViewById(R.id.img_SystemMessages).getVisibility());
        // The activities still hold an unread one.
        assertEquals(View.VISIBLE, messages.findViewById(R.id.img_ActivityMessages).getVisibility());
    }

    @Test
    public void anActivityWithAPageOpensItAndThePageReportsItRead() throws Exception {
        ListView activities = (ListView) messages.findViewById(R.id.lv_ActivityMessages);
        int closed = row(activities, "五一车商交流会");
        // img_end is the marker shown on a closed activity.
        assertEquals(View.VISIBLE, rowView(activities, closed).findViewById(R.id.img_end).getVisibility());

        int i = row(activities, "口袋车商 618 购车节报名开启");
        assertEquals(View.GONE, rowView(activities, i).findViewById(R.id.img_end).getVisibility());
        activities.performItemClick(rowView(activities, i), i, i);
        // The click alone does not record a read; the mark appears only after the web page has
        // opened.
        assertFalse(read("m-1"));
        WebViewActivity page = Screens.next(messages, WebViewActivity.class);
        assertEquals("口袋车商 618 购车节报名开启", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        TestServer.waitFor(() -> read("m-1"));

        // A closed one still opens its own page.
        activities.performItemClick(rowView(activities, closed), closed, closed);
        // A closed activity still opens its own page.
        assertTrue(webPage(Screens.next(messages, WebViewActivity.class)).contains("杭州车商交流会已圆满结束"));
    }
}
