/*
 * Tests editing the dealer's introduction. setUp starts the server, enables photo picking through
 * Photos and keeps the user's user_intros record. It then opens MyInformationActivity from the
 * intent that the user tab's intro row starts. One test edits the store text and picture in
 * EditTextAndImgActivity and passes the result back; the other picks a new licence image directly
 * on the information screen. Both check that the record's path changed and that exactly one files
 * record has the new URL.
 */
package com.ralmevio.koudai1.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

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

import stub.server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** 我的简介: the store introduction with its picture (EditTextAndImgActivity), and the business licence. */
@RunWith(RobolectricTestRunner.class)
public class MyInformationActivityTest {

    /**
     * The test images are written here, and JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Server server;
    /**
     * Read again after uploads and expected to show new paths, so the tests rely on find returning
     * the stored record itself.
     */
    private JSONObject intro;
    private MyInformationActivity info;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        Photos.allow();
        intro = server.store.find("user_intros", "user_id", "00000000-0000-0000-0000-000000001001");
        MainActivity main = Screens.userTab("13800000001");
        main.findViewById(R.id.layout_myintro).performClick();
        info = Robolectric.buildActivity(MyInformationActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        // Runs any pending main-thread tasks before the server is stopped.
        shadowOf(Looper.getMainLooper()).idle();
        TestServer.stop(server);
    }

    private String storeText() {
        return ((TextView) info.findViewById(R.id.tv_info_store)).getText().toString();
    }

    @Test
    public void storeIntroductionWithANewPictureIsSavedAndShown() throws Exception {
        // Waits until the existing introduction has loaded on screen before editing it.
        TestServer.waitFor(() -> storeText().startsWith("顺达汽贸成立于2015年"));
        String oldPicture = intro.getString("store_path");

        info.findViewById(R.id.tv_edit_store).performClick();
        // Kept so the same intent can be passed back to receiveResult later.
        Intent intent = shadowOf(info).getNextStartedActivity();
        final EditTextAndImgActivity edit = Robolectric.buildActivity(EditTextAndImgActivity.class, intent).setup().get();
        assertEquals("编辑门店信息", ((TextView) edit.findViewById(R.id.tv_title)).getText().toString());
        EditText text = (EditText) edit.findViewById(R.id.edittext);
        // The editor opens pre-filled with the stored introduction.
        assertEquals(intro.getString("store_intro"), text.getText().toString());
        text.setText("顺达汽贸主营奥迪全系，杭州文三路展厅现车200台。");
        Photos.pick(edit, edit.findViewById(R.id.imageView), Photos.write(folder.getRoot(), "store.jpg", Color.GRAY));
        edit.findViewById(R.id.tv_header_right).performClick();
        // The header's right button saves, and the editor finishes once the save is done.
        TestServer.waitFor(edit::isFinishing);

        // The result is delivered back to the information screen by hand, which makes it load the
        // introduction again.
        shadowOf(info).receiveResult(intent, Activity.RESULT_OK, null);
        TestServer.waitFor(() -> storeText().equals("顺达汽贸主营奥迪全系，杭州文三路展厅现车200台。"));
        assertNotEquals(oldPicture, intro.getString("store_path"));
        // Exactly one uploaded file has the new picture's URL.
        assertEquals(1, server.store.where("files", "url", intro.getString("store_path")).size());
    }

    @Test
    public void newBusinessLicenceIsUploaded() throws Exception {
        String old = intro.getString("license_path");
        // Picking on the licence button uploads right away, without an editor screen.
        Photos.pick(info, info.findViewById(R.id.tv_edit_businesslicense), Photos.write(folder.getRoot(), "licence.jpg", Color.WHITE));
        TestServer.waitFor(() -> !old.equals(intro.getString("license_path")));
        assertEquals(1, server.store.where("files", "url", intro.getString("license_path")).size());
    }
}
