/*
 * Robolectric tests for publishing a resource with photos and for the quick quotation screen, each
 * run against a fresh stub server with a logged-in account. Photos are real PNG files written into
 * a per-test temporary folder and handed back as if they came from the picker. Results are checked
 * in the server store through mine(), and the seed data gives this account two resources. A final
 * test checks that empty input shows each screen's warning and publishes nothing.
 */
package com.ralmevio.koudai1.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.TestServer;
import com.ralmevio.koudai1.ui.takephoto.activity.BGAPhotoPickerActivity;
import com.ralmevio.koudai1.ui.takephoto.widget.BGASortableNinePhotoLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stub.server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a resource with photos, and a quick quotation. */
@RunWith(RobolectricTestRunner.class)
public class PublishResourceActivityTest {

    /**
     * JUnit deletes this folder after each test, so the photo files never outlive it.
     */
    @Rule
    public TemporaryFolder photos = new TemporaryFolder();

    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        Screens.logIn("13800000001");
    }

    @After
    public void tearDown() throws Exception {
        TestServer.stop(server);
    }

    /**
     * Writes a 40 by 30 image filled with one color as a PNG and returns its absolute path, the
     * form the picker result carries. PNG is lossless, so the quality argument of 100 has no
     * effect.
     */
    private String photo(String name, int color) throws Exception {
        File file = photos.newFile(name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** The resources 张伟 (00000000-0000-0000-0000-000000001001) has published, newest last. */
    private List<JSONObject> mine() {
        return server.store.where("resources", "user_id", "00000000-0000-0000-0000-000000001001");
    }

    @Test
    public void resourceWithTwoPickedPhotosIsPublishedWithBoth() throws Exception {
        // The permissions are granted before the screen starts, so any storage or camera
        // permission check it makes passes without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        final PublishResourceActivity publish = Robolectric.buildActivity(PublishResourceActivity.class).setup().get();
        ((EditText) publish.findViewById(R.id.edittext)).setText("宝马X3 xDrive25i 2台现车，杭州提车。");

        // the add tile opens the photo picker; it hands back two photos
        BGASortableNinePhotoLayout grid = (BGASortableNinePhotoLayout) publish.findViewById(R.id.img_pickpicture);
        // The photo grid's holders only exist once it has been laid out. Position 0 is the add
        // tile while no photo has been picked.
        ResourceFeedTest.layOut(grid);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent picker = shadowOf(publish).getNextStartedActivity();
        assertEquals(BGAPhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo("front.png", Color.WHITE));
        picked.add(photo("side.png", Color.BLUE));
        // receiveResult feeds an OK reply from the picker to the activity, with the file paths
        // under the extra key the screen reads.
        shadowOf(publish).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("EXTRA_SELECTED_IMAGES", picked));
        assertEquals(2, grid.getItemCount());

        // The count is taken before publishing, so the check below expects exactly one new row
        // rather than a fixed total.
        final int before = mine().size();
        publish.findViewById(R.id.tv_header_right).performClick(); // 发布
        // The success toast appears only after the server has replied.
        TestServer.waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1, mine().size());
        // The newest resource is listed last, so it is the one just published.
        JSONObject resource = mine().get(mine().size() - 1);
        assertEquals("宝马X3 xDrive25i 2台现车，杭州提车。", resource.getString("content"));
        // Both picked photos must end up as two image URLs on the stored resource.
        assertEquals(2, resource.getJSONArray("image_urls").size());
    }

    @Test
    public void quickQuotationShowsTheResourceCountAndIsPublished() throws Exception {
        final SpeedPublishActivity speed = Robolectric.buildActivity(SpeedPublishActivity.class).setup().get();
        final TextView count = (TextView) speed.findViewById(R.id.tv_resource_count);
        // The count comes from the server and matches the two seeded resources of this account.
        TestServer.waitFor(() -> "2".equals(count.getText().toString()));
        assertEquals(View.VISIBLE, speed.findViewById(R.id.layout_resource_count).getVisibility());

        ((EditText) speed.findViewById(R.id.edittext)).setText("凯美瑞 2.0E 精英版 白色3台 16.5万出");
        speed.findViewById(R.id.tv_header_right).performClick(); // 发送
        // The screen finishes after a successful send, which marks the request as done.
        TestServer.waitFor(speed::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // Two seeded resources plus this one give three, with the new one at index 2.
        assertEquals(3, mine().size());
        assertEquals("凯美瑞 2.0E 精英版 白色3台 16.5万出", mine().get(2).getString("content"));
    }

    @Test
    public void nothingToPublishShowsEachScreensMessage() throws Exception {
        PublishResourceActivity publish = Robolectric.buildActivity(PublishResourceActivity.class).setup().get();
        ((EditText) publish.findViewById(R.id.edittext)).setText("   ");
        publish.findViewById(R.id.tv_header_right).performClick();
        // Idling the main looper runs the work posted by the click, so the warning is in place
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请填写要发布的资源", ResourceDetailActivityTest.warning(publish));

        SpeedPublishActivity speed = Robolectric.buildActivity(SpeedPublishActivity.class).setup().get();
        speed.findViewById(R.id.tv_header_right).performClick();
        assertEquals("请填写需要发布的内容", ResourceDetailActivityTest.warning(speed));
        assertFalse(speed.isFinishing());
        // The count is still the seeded two, so neither screen published anything.
        assertEquals(2, mine().size());
    }
}
