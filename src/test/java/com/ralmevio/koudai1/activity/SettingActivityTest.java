/*
 * Robolectric test of the settings screen against a stub server. It logs in through the user tab,
 * flips both notice switches and checks the seeded user's record, then opens the about screen and
 * finally logs out through the confirm dialog. Each screen is built from the intent the previous
 * one started, so the test follows the app's own navigation.
 */
package com.ralmevio.koudai1.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.TestServer;
import com.ralmevio.koudai1.common.AppContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** 设置: the two notice switches, 关于我们, and logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() throws Exception {
        // Runs pending main-thread tasks before the server stops, so they finish while it is still
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        TestServer.stop(server);
    }

    @Test
    public void switchesReachTheServerThenLoggingOutLeadsToTheStart() throws Exception {
        // The seeded user's stored record, which the test watches for the switch changes.
        final JSONObject user = server.store.find("users", "user_id", "00000000-0000-0000-0000-000000001001");
        MainActivity main = Screens.userTab("13800000001");
        main.findViewById(R.id.layout_setting).performClick();
        final SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        // both switches start on; a tap turns each off
        setting.findViewById(R.id.togglebtn_message).performClick();
        setting.findViewById(R.id.togglebtn_comment).performClick();
        // Both keys are absent until each switch's update reaches the server, so the wait ends
        // only after both requests have landed.
        TestServer.waitFor(() -> user.containsKey("is_im_notify") && user.containsKey("is_interact_notify"));
        assertFalse(user.getBooleanValue("is_im_notify"));
        assertFalse(user.getBooleanValue("is_interact_notify"));

        setting.findViewById(R.id.tv_aboutus).performClick();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(setting).getNextStartedActivity()).setup().get();
        assertEquals("koudai1 2.5.2", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());

        setting.findViewById(R.id.tv_quit).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要退出登录？", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        // Confirming logs out; the settings screen finishes and starts the guide screen, checked
        // next.
        dialog.findViewById(R.id.positiveButton).performClick();
        TestServer.waitFor(setting::isFinishing);
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        // The app-wide login state is checked only after the screen has finished.
        assertFalse(AppContext.getInstance().isLogin());
        // GuideActivity now opens the log-in screen
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }
}
