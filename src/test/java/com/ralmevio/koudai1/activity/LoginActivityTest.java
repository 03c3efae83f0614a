/*
 * Drives the login screen against the stub server through TestServer.logIn. The right password
 * finishes the screen and starts MainActivity, whose user tab shows the stored name. A wrong
 * password leaves the screen open with the server's message in tv_msg and starts nothing.
 * openUserTab is package-visible so the other activity tests can reuse it to reach a loaded user
 * tab.
 */
package com.ralmevio.koudai1.activity;

import android.content.Intent;
import android.widget.TextView;

import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() throws Exception {
        TestServer.stop(server);
    }

    /** Opens the main tabs from the intent a screen started and shows the user tab. */
    static MainActivity openUserTab(Intent intent) throws Exception {
        // Builds MainActivity from the intent and clicks the user tab, then polls until
        // tv_userName exists and has text. The null check covers the time before the tab's views
        // are present, and the length check covers the time before the user data arrives. Callers
        // can then read any field of the tab.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        main.findViewById(R.id.tab_user).performClick();
        TestServer.waitFor(() -> main.findViewById(R.id.tv_userName) != null
                && ((TextView) main.findViewById(R.id.tv_userName)).getText().length() > 0);
        return main;
    }

    @Test
    public void rightPasswordReachesTheMainTabsShowingTheUser() throws Exception {
        final LoginActivity login = TestServer.logIn("13800000001", "123456");
        // The result comes back asynchronously, so the test polls until the screen finishes before
        // it reads the started intent.
        TestServer.waitFor(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = openUserTab(next);
        assertEquals("张伟", ((TextView) main.findViewById(R.id.tv_userName)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
        final LoginActivity login = TestServer.logIn("13800000001", "654321");
        final TextView msg = (TextView) login.findViewById(R.id.tv_msg);
        // The message arrives asynchronously, so the test waits for non-empty text before
        // comparing it.
        TestServer.waitFor(() -> msg.getText().length() > 0);
        assertEquals("手机号或密码错误", msg.getText().toString());
        // Staying open and starting nothing together show that a failed login does not move on.
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
