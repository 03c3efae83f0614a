package com.ralmevio.koudai1;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.ralmevio.koudai1.ui.takephoto.activity.BGAPhotoPickerActivity;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Photos for the screens that pick them: image files written to a folder, and the photo picker's
 * answer (BGAPhotoPickerActivity's result extras) handed to the screen that opened it.
 */
public final class Photos {

    private Photos() {
    }

    /** Lets the app read photos and use the camera, as the screens ask before opening the picker. */
    public static void allow() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** A 640x480 JPEG of one colour, written to dir/name. */
    public static String write(File dir, String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    /**
     * Taps the view that opens the photo picker and answers the picker with the photos, as
     * BGAPhotoPickerActivity does when the user picks them and taps 完成. (Idles the main looper
     * before and after: ButterKnife's click listeners take one click per frame.)
     */
    public static void pick(Activity screen, View opener, String... paths) {
        shadowOf(Looper.getMainLooper()).idle();
        opener.performClick();
        answer(screen, paths);
    }

    /** Answers the photo picker the screen opened last with the photos. */
    public static void answer(Activity screen, String... paths) {
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(BGAPhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        Intent result = new Intent().putStringArrayListExtra("EXTRA_SELECTED_IMAGES", new ArrayList<>(Arrays.asList(paths)));
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
