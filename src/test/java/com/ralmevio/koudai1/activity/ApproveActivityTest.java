/*
 * Tests the 口袋认证 screen against the stub server. Each test logs in to the user tab, opens
 * ApproveActivity from its 认证 row and drives it the way a user would: it picks photos through the
 * picker helper, types in fields and taps the bottom button. The assertions then read the server's
 * own user record. They cover a full submission with the permission prompt, the validation toasts,
 * the service type the server marks, and a failed photo upload.
 */
package com.ralmevio.koudai1.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralmevio.koudai1.Photos;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stub.server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 口袋认证: a dealer who is not verified yet sends the form and five photos for review. */
@RunWith(RobolectricTestRunner.class)
public class ApproveActivityTest {

    /**
     * The JPEGs given to the picker are written here, so each test starts with an empty folder.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Started fresh for each test and stopped in tearDown, which first cancels the app's queued
     * requests.
     */
    private Server server;
    /**
     * The server store's own record for the test user, not a copy, so the assertions can read what
     * the app's requests changed in it.
     */
    private JSONObject user;
    /**
     * The screen whose 认证 row open() taps; some tests build it again after they edit the user
     * record.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // The assertions read this object directly, so the tests depend on find returning the
        // stored object itself.
        user = server.store.find("users", "user_id", "00000000-0000-0000-0000-000000001008");
        main = Screens.userTab("13800000008");
    }

    @After
    public void tearDown() throws Exception {
        // ButterKnife takes one click per frame (a static flag the next frame resets): let it reset
        shadowOf(Looper.getMainLooper()).idle();
        TestServer.stop(server);
    }

    /** The user tab's 认证 row opens the screen. */
    private ApproveActivity open() {
        main.findViewById(R.id.layout_approve).performClick();
        // The row only starts the activity, so the test builds ApproveActivity itself from that
        // intent, with whatever extras main put on it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(ApproveActivity.class, intent).setup().get();
    }

    /** Picks the avatar and the four photos and fills the ID card number and the company. */
    private void fill(ApproveActivity approve) throws Exception {
        // Each pick idles the main looper before it clicks, so five picks in a row are not dropped
        // by the one-click-per-frame rule.
        File dir = folder.getRoot();
        Photos.pick(approve, approve.findViewById(R.id.layout_header), Photos.write(dir, "avatar.jpg", Color.RED));
        Photos.pick(approve, approve.findViewById(R.id.layout_select_front), Photos.write(dir, "front.jpg", Color.GREEN));
        Photos.pick(approve, approve.findViewById(R.id.layout_select_behind), Photos.write(dir, "back.jpg", Color.BLUE));
        Photos.pick(approve, approve.findViewById(R.id.layout_handIDCard), Photos.write(dir, "hand.jpg", Color.YELLOW));
        Photos.pick(approve, approve.findViewById(R.id.layout_select_businesslicense), Photos.write(dir, "licence.jpg", Color.CYAN));
        ((EditText) approve.findViewById(R.id.et_IDCardNum)).setText("11010519491231002X");
        ((EditText) approve.findViewById(R.id.et_companyName)).setText("宁波浩达汽车销售有限公司");
    }

    /**
     * Reads a photo URL (or another field) under the record's realname_auth object.
     */
    private String picture(String key) {
        return user.getJSONObject("realname_auth").getString(key);
    }

    @Test
    public void formAndPhotosWaitForReview() throws Exception {
        final ApproveActivity approve = open();
        File dir = folder.getRoot();
        // a fresh install: the first slot tapped asks for the permissions, and once they are allowed the picker opens for it
        approve.findViewById(R.id.layout_select_front).performClick();
        // Nothing has been granted yet, so the click only records a permission request; the test
        // answers it by hand with two grants.
        ShadowActivity.PermissionsRequest asked = shadowOf(approve).getLastRequestedPermission();
        Photos.allow();
        approve.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // No second click is needed: the granted result has already opened the picker for the
        // front slot, so the test only answers it.
        Photos.answer(approve, Photos.write(dir, "front.jpg", Color.GREEN));
        assertEquals(View.VISIBLE, approve.findViewById(R.id.img_identitycard_front).getVisibility());
        fill(approve);
        GridView types = (GridView) approve.findViewById(R.id.gv_servicetype);
        // Position and id 1 are the same index that the later service_types assertion reads.
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1); // 4S店
        approve.findViewById(R.id.tv_bottom).performClick();

        // Five files means the avatar plus the four document photos; waiting for the dialog alone
        // could pass before the store holds them all.
        TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && server.store.list("files").size() == 5);
        assertEquals("waiting", user.getString("approved_status_code"));
        assertEquals("11010519491231002X", user.getString("id_card_no"));
        assertEquals("宁波浩达汽车销售有限公司", user.getJSONObject("realname_auth").getString("company_name"));
        assertTrue(user.getJSONObject("realname_auth").getJSONArray("service_types").getJSONObject(1).getBooleanValue("is_select"));
        // each photo is kept under its own record, and the user's avatar and paths are the URLs it is served at
        for (String url : new String[]{user.getString("avatar"), picture("id_card_front_path"), picture("id_card_back_path"),
                picture("namecard_path"), picture("licence_path")}) {
            assertEquals(1, server.store.where("files", "url", url).size());
        }

        // The negative button of the confirmation dialog closes the form.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.negativeButton).performClick();
        assertTrue(approve.isFinishing());
    }

    @Test
    public void missingPartsAreNamedAndNothingIsSent() throws Exception {
        // Granted up front, so each pick opens the picker straight away.
        Photos.allow();
        final ApproveActivity approve = open();
        approve.findViewById(R.id.tv_bottom).performClick();
        // With an empty form the avatar is the first thing checked.
        assertEquals("请选择头像", ShadowToast.getTextOfLatestToast());

        Photos.pick(approve, approve.findViewById(R.id.layout_header), Photos.write(folder.getRoot(), "avatar.jpg", Color.RED));
        ((EditText) approve.findViewById(R.id.et_IDCardNum)).setText("110105194912310021");
        approve.findViewById(R.id.tv_bottom).performClick();
        // The ID number is checked before any photo, so this number stops the form even though the
        // avatar is set.
        assertEquals("请填写正确的身份证号", ShadowToast.getTextOfLatestToast());

        ((EditText) approve.findViewById(R.id.et_IDCardNum)).setText("11010519491231002X");
        ((EditText) approve.findViewById(R.id.et_companyName)).setText("宁波浩达汽车销售有限公司");
        // The click that failed above set ButterKnife's per-frame flag; without this idle the next
        // click would be ignored.
        shadowOf(Looper.getMainLooper()).idle();
        approve.findViewById(R.id.tv_bottom).performClick();
        assertEquals("请上传身份证正面图片", ShadowToast.getTextOfLatestToast());
        // The record is unchanged and no file was stored, so no request reached the server.
        assertEquals("unapproved", user.getString("approved_status_code"));
        assertTrue(server.store.list("files").isEmpty());
    }

    @Test
    public void theServiceTypeTheServerMarksIsTheOneSent() throws Exception {
        Photos.allow();
        // The original list is kept so it can be put back marked; first the screen is opened and
        // closed with an empty list.
        JSONArray types = user.getJSONObject("realname_auth").getJSONArray("service_types");
        user.getJSONObject("realname_auth").put("service_types", new JSONArray());
        main = Screens.userTab("13800000008");
        open().finish();

        types.getJSONObject(2).put("is_select", true); // 综合展厅
        user.getJSONObject("realname_auth").put("service_types", types);
        // The user tab is rebuilt so the screen opened next is built from the edited record.
        main = Screens.userTab("13800000008");
        ApproveActivity approve = open();
        fill(approve);
        approve.findViewById(R.id.tv_bottom).performClick();
        TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // No type is tapped in this test, so the selection that comes back is the one the server
        // had marked.
        assertTrue(user.getJSONObject("realname_auth").getJSONArray("service_types").getJSONObject(2).getBooleanValue("is_select"));
    }

    @Test
    public void aPhotoThatDoesNotReachTheServerIsReportedAndTheFormIsNotSent() throws Exception {
        // Only the avatar upload route is broken, and its failure must stop the rest of the
        // submission.
        server.raw("ucenter/upload_avatar", exchange -> exchange.close()); // the connection drops
        Photos.allow();
        ApproveActivity approve = open();
        fill(approve);
        approve.findViewById(R.id.tv_bottom).performClick();
        TestServer.waitFor(() -> "图片上传失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        // No dialog appears and the status stays unapproved, so the form was never sent.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("unapproved", user.getString("approved_status_code"));
    }
}
