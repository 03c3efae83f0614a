/*
 * Checks where the launch screen sends the user, using a fresh stub server for each test. With no
 * login it starts LoginActivity and finishes itself. After a real login it starts MainActivity,
 * and the user tab of that screen shows the phone number that logged in.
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    /**
     * Set in setUp and stopped in tearDown, so no test shares server state with another.
     */
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() throws Exception {
        TestServer.stop(server);
    }

    @Test
    public void nobodyLoggedInStartsAtTheLogInScreen() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // isFinishing shows that the launch screen closed itself after starting the login screen.
        assertTrue(guide.isFinishing());
    }

    @Test
    public void aLoggedInUserStartsAtTheMainTabs() throws Exception {
        final LoginActivity login = TestServer.logIn("13800000001", "123456");
        // The guide is built only after the login screen finishes, which it does only on success,
        // so the guide sees a logged-in user.
        TestServer.waitFor(login::isFinishing);

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // openUserTab waits until the user tab has loaded before the phone number field is read.
        MainActivity main = LoginActivityTest.openUserTab(next);
        assertEquals("13800000001", ((TextView) main.findViewById(R.id.tv_phonenum)).getText().toString());
    }
}
