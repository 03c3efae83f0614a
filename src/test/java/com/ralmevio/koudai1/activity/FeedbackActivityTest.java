/*
 * Walks from the user tab through settings to the feedback screen and checks the top-bar messages
 * in the order the screen validates its fields. It then submits with two photos and reads the
 * saved feedback and the uploaded files back from the stub server's store. Photos.allow is called
 * in setUp before any picking. The temporary folder holds the picture files the test writes.
 */
package com.ralmevio.koudai1.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralmevio.koudai1.Photos;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.TestServer;
import com.ralmevio.koudai1.ui.takephoto.widget.BGASortableNinePhotoLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import stub.server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 意见反馈: a type, a description, a contact and photos, opened from 设置. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        Photos.allow();
    }

    @After
    public void tearDown() throws Exception {
        // Runs the posted main-thread work while the server is still up, before stopping it.
        shadowOf(Looper.getMainLooper()).idle();
        TestServer.stop(server);
    }

    /** The text of the bar (Sneaker) the screen last showed at its top. */
    private static String topMessage(FeedbackActivity screen) {
        // The bar is added through posted work, so the looper is idled first; the last child of
        // the content view is then read as the bar's TextView.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = (ViewGroup) screen.findViewById(android.R.id.content);
        return ((TextView) content.getChildAt(content.getChildCount() - 1)).getText().toString();
    }

    @Test
    public void feedbackWithTwoPhotosIsKept() throws Exception {
        MainActivity main = Screens.userTab("13800000001");
        main.findViewById(R.id.layout_setting).performClick();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        setting.findViewById(R.id.tv_feedback).performClick();
        final FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, shadowOf(setting).getNextStartedActivity()).setup().get();
        final GridView types = (GridView) feedback.findViewById(R.id.gv_feedbacktype);
        // Feedback types load from the server; four are expected before any click.
        TestServer.waitFor(() -> types.getAdapter().getCount() == 4);

        feedback.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择问题类型", topMessage(feedback));
        // Position 1 is the type saved below as category_code bug.
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1); // 程序错误
        feedback.findViewById(R.id.btn_submit).performClick();
        assertEquals("请详细描述您的问题", topMessage(feedback));

        ((EditText) feedback.findViewById(R.id.et_FeedbackContent)).setText("发布车源时上传图片偶尔失败");
        ((EditText) feedback.findViewById(R.id.et_ContactWay)).setText("13800000001");
        BGASortableNinePhotoLayout photos = (BGASortableNinePhotoLayout) feedback.findViewById(R.id.img_pickpicture);
        // Position 0 of the photo layout is the add slot that Photos.pick taps.
        View plus = photos.findViewHolderForAdapterPosition(0).itemView;
        File dir = folder.getRoot();
        Photos.pick(feedback, plus, Photos.write(dir, "1.jpg", Color.RED), Photos.write(dir, "2.jpg", Color.BLUE));
        assertEquals(2, photos.getItemCount());
        feedback.findViewById(R.id.btn_submit).performClick();

        // Waiting for the dialog marks the end of the submit's round trip to the server.
        TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        JSONObject kept = (JSONObject) server.store.list("feedbacks").get(0);
        assertEquals("00000000-0000-0000-0000-000000001001", kept.getString("user_id"));
        assertEquals("bug", kept.getString("category_code"));
        assertEquals("发布车源时上传图片偶尔失败", kept.getString("content"));
        assertEquals("13800000001", kept.getString("contact"));
        JSONArray urls = kept.getJSONArray("image_urls");
        assertEquals(2, urls.size());
        // Each image URL must match exactly one uploaded file record.
        for (Object url : urls) assertEquals(1, server.store.where("files", "url", url).size());

        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        done.findViewById(R.id.btn_ok).performClick();
        // OK on the dialog closes the screen.
        assertTrue(feedback.isFinishing());
    }
}
