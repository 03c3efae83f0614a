/*
 * Robolectric tests of the own-profile screen against a stub server, each logging in as a seeded
 * user and opening the profile from the user tab. Text fields are changed through the helper
 * edit(), which opens EditActivity, types and taps 完成; the test then waits for the edit screen to
 * finish or for its question dialog, and delivers the result back to the profile. Changes are
 * checked in the server's stored records, in the cached login user and on screen. The avatar
 * upload and the find-a-car message setting are driven on the profile itself.
 */
package com.ralmevio.koudai1.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralmevio.koudai1.Photos;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.TestServer;
import com.ralmevio.koudai1.common.AppContext;
import com.ralmevio.koudai1.model.Brand;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stub.server.Server;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 个人信息: the own profile's fields through EditActivity, the avatar, and which find-a-car messages come in. */
@RunWith(RobolectricTestRunner.class)
public class UserInfosActivityTest {

    /**
     * A fresh folder per test holds the avatar image file, and JUnit removes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Server server;
    /**
     * The logged-in user's stored record, read after each change to see what reached the server.
     */
    private JSONObject user;
    /**
     * Reassigned by the test that logs in as another user; edit() reads this field, so it always
     * acts on the screen opened last.
     */
    private UserInfosActivity infos;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        Photos.allow();
        user = server.store.find("users", "user_id", "00000000-0000-0000-0000-000000001001");
        // Tests start only once the profile's find-a-car setting has loaded, so the area boxes
        // they toggle begin in the stored state.
        infos = open("13800000001");
        // the find-a-car setting has come in
        TestServer.waitFor(() -> ((CheckBox) infos.findViewById(R.id.cb_dongqu)).isChecked());
    }

    @After
    public void tearDown() throws Exception {
        // Pending main-thread tasks run before the server stops, so they finish while it is still
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        TestServer.stop(server);
    }

    /** Logs in and opens 个人信息 from the user tab's row. */
    private static UserInfosActivity open(String phone) throws Exception {
        MainActivity main = Screens.userTab(phone);
        main.findViewById(R.id.layout_userinfo).performClick();
        return Robolectric.buildActivity(UserInfosActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Taps the field, changes its text on the edit screen that opens, taps 完成 and answers what is asked. */
    private EditActivity edit(int field, String text) {
        // The field opens EditActivity for a result; the started intent is replayed to build that
        // screen.
        infos.findViewById(field).performClick();
        Intent intent = shadowOf(infos).getNextStartedActivity();
        final EditActivity edit = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        ((EditText) edit.findViewById(R.id.edittext)).setText(text);
        // Saving does not finish within the tap, so callers wait on the returned screen finishing
        // or on a dialog.
        edit.findViewById(R.id.tv_header_right).performClick();
        return edit;
    }

    @Test
    public void editedAddressIsSavedAndShown() throws Exception {
        final EditActivity edit = edit(R.id.tv_address, "杭州市西湖区文三路 199 号");
        TestServer.waitFor(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Delivers RESULT_OK with no data to the profile, as the finished edit screen would, so
        // the profile shows the new address.
        shadowOf(infos).receiveResult(shadowOf(infos).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);

        assertEquals("杭州市西湖区文三路 199 号", ((TextView) infos.findViewById(R.id.tv_address)).getText().toString());
        // The address is kept both in the server record and in the cached login user.
        assertEquals("杭州市西湖区文三路 199 号", user.getString("company_address"));
        assertEquals("杭州市西湖区文三路 199 号", AppContext.getInstance().getLoginUser().getCompany_address());
    }

    @Test
    public void shortNameOfAnotherCompanyInTheCityJoinsIt_aNewOneRenamesTheOwn() throws Exception {
        // 恒远汽贸 is a company of 杭州 too: asked, the user joins it
        final EditActivity join = edit(R.id.tv_storename, "恒远汽贸");
        // The join question only shows after the server answers, so the test waits for the dialog.
        TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("杭州已有门店“恒远汽贸”，是否加入该企业？", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        dialog.findViewById(R.id.positiveButton).performClick();
        TestServer.waitFor(join::isFinishing);
        // Joining moves the user onto the other company record, whose id and full name now appear
        // on the user.
        assertEquals("c-3", user.getJSONObject("company").getString("id"));
        assertEquals("浙江恒远汽车贸易有限公司", user.getString("company_name"));

        // a name nobody has: asked, the own company (now 恒远, with 王强) is renamed
        shadowOf(Looper.getMainLooper()).idle();
        final EditActivity rename = edit(R.id.tv_storename, "恒远名车");
        // The first dialog stays the latest until a new question appears, so the wait looks for a
        // different dialog.
        TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.positiveButton).performClick();
        TestServer.waitFor(rename::isFinishing);
        assertEquals("恒远名车", user.getString("company_short_name"));
        // Another member's record changes too, so the rename acts on the company, not only on this
        // user.
        assertEquals("恒远名车", server.store.find("users", "user_id", "00000000-0000-0000-0000-000000001003").getString("company_short_name"));
        // The same result delivery as in the address test brings the new store name onto the
        // profile.
        shadowOf(infos).receiveResult(shadowOf(infos).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals("恒远名车", ((TextView) infos.findViewById(R.id.tv_storename)).getText().toString());
    }

    @Test
    public void aStoreWithoutOtherMembersIsRenamedAtOnce_anotherStoreOfTheCityKeepsItsName() throws Exception {
        // 孙浩's 浩达车行 and 郑凯's 港城汽贸, both of 宁波, are companies of their own
        infos = open("13800000008");
        // This user is alone in their company, so there is no question and the edit screen just
        // finishes.
        final EditActivity rename = edit(R.id.tv_storename, "浩达名车");
        TestServer.waitFor(rename::isFinishing);
        assertEquals("浩达名车", server.store.find("users", "user_id", "00000000-0000-0000-0000-000000001008").getString("company_short_name"));
        // Another company in the same city keeps its short name, so the rename touches only the
        // user's own company.
        assertEquals("港城汽贸", server.store.find("users", "user_id", "00000000-0000-0000-0000-000000001201").getString("company_short_name"));
    }

    @Test
    public void newAvatarIsUploadedAndFindCarMessagesAreSet() throws Exception {
        // Writes a magenta JPEG into the temporary folder and gives it to the avatar row as the
        // picked photo.
        Photos.pick(infos, infos.findViewById(R.id.layout_header), Photos.write(folder.getRoot(), "me.jpg", Color.MAGENTA));
        // Waits until the stored avatar is non-empty and equals the cached login user's, so both
        // the upload and the local update are done.
        TestServer.waitFor(() -> !user.getString("avatar").isEmpty()
                && user.getString("avatar").equals(AppContext.getInstance().getLoginUser().getAvatar()));
        // Exactly one file record carries the new avatar URL.
        assertEquals(1, server.store.where("files", "url", user.getString("avatar")).size());

        // 车源: the grid shows the makers of the user's quotations; with 西区 added, 完成 saves it
        infos.findViewById(R.id.tv_type_vehicles).performClick();
        // The brand grid fills from the server after the type tap, so the test waits for its first
        // item.
        final GridView grid = (GridView) infos.findViewById(R.id.gridView_brands);
        TestServer.waitFor(() -> grid.getAdapter().getCount() > 0);
        assertEquals("一汽-大众奥迪", ((Brand) grid.getAdapter().getItem(0)).getName());
        // Adds a third area to the two already ticked by the loaded setting, which gives the
        // three-code list checked below.
        infos.findViewById(R.id.cb_xiqu).performClick();
        infos.findViewById(R.id.tv_header_right).performClick();
        // The success toast marks the end of the server write.
        TestServer.waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject setting = server.store.find("find_vehicle_settings", "user_id", "00000000-0000-0000-0000-000000001001");
        assertEquals("vehicle", setting.getString("find_receving_type_code"));
        assertEquals(Arrays.asList("dongqu", "nanqu", "xiqu"), setting.getJSONArray("find_receving_area_code"));

        // messages on but no area: the screen's own message, nothing sent
        for (int id : new int[]{R.id.cb_dongqu, R.id.cb_nanqu, R.id.cb_xiqu}) infos.findViewById(id).performClick();
        // Toggling all three turns off the two loaded areas and the one just added, leaving none;
        // the save is refused on the screen.
        infos.findViewById(R.id.tv_header_right).performClick();
        assertEquals("请至少选择一个区域", ShadowToast.getTextOfLatestToast());
        // Still three codes, so the refused save changed nothing on the server.
        assertEquals(3, setting.getJSONArray("find_receving_area_code").size());
    }
}
