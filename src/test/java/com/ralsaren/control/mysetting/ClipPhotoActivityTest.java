/*
 * Follows the avatar change through my settings. openPhotoMenuAndPick opens the settings screen
 * from home, taps the photo and picks a source from the menu, and each test then acts as the
 * external app by answering its request with a picture. The gallery test writes a JPEG and returns
 * its file Uri. It takes the clip screen's result back into settings and waits until the backend
 * holds the uploaded file and the local icon URL points at the backend. The camera test writes the
 * shot behind the Uri the request supplied and checks only that the clip screen is requested next.
 */
package com.ralsaren.control.mysetting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.ralsaren.control.LoggedInStart;
import com.ralsaren.control.R;
import com.ralsaren.control.TvBoxControl;
import com.ralsaren.control.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: change the photo from the gallery or the camera, crop it, upload it; the new photo is the account's. */
@RunWith(RobolectricTestRunner.class)
public class ClipPhotoActivityTest extends LoggedInStart {

    @Test
    public void photoFromTheGalleryIsCroppedAndUploaded() throws Exception {
        MySettingActivity my = openPhotoMenuAndPick(R.string.gnet_control_select_from_phone_album);

        // the gallery answers with the picture the person picks
        ShadowActivity.IntentForResult gallery = shadowOf(my).getNextStartedActivityForResult();
        // getNextStartedActivityForResult pops the request, so the later call sees the clip
        // request that follows it.
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        File shot = new File(my.getFilesDir(), "holiday.jpg");
        // An 800 by 600 solid-colour bitmap compressed to JPEG at quality 90 gives the app a real
        // image file to decode.
        Bitmap picture = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(40, 120, 200));
        FileOutputStream out = new FileOutputStream(shot);
        picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // The gallery's answer is RESULT_OK with the picture's file Uri as data; the idle step
        // lets the activity act on it before the clip request is read.
        shadowOf(my).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shot)));
        idle();

        ShadowActivity.IntentForResult clipRequest = shadowOf(my).getNextStartedActivityForResult();
        assertEquals(ClipPhotoActivity.class.getName(), clipRequest.intent.getComponent().getClassName());
        ClipPhotoActivity clip = open(ClipPhotoActivity.class, clipRequest.intent);
        // Pressing use-photo must finish the clip screen with RESULT_OK, and its result intent
        // carries the crop back.
        clip.findViewById(R.id.use_photo_btn).performClick();
        assertTrue(clip.isFinishing());
        Intent clipped = shadowOf(clip).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());

        // Delivered under the clip request's own intent so settings can match it to its request.
        shadowOf(my).receiveResult(clipRequest.intent, Activity.RESULT_OK, clipped);
        // The upload is asynchronous, so the test polls until the backend has avatar/1.jpg and the
        // stored icon URL starts with the backend's base URL.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return backend.file("avatar/1.jpg") != null
                        && TvBoxControl.getInstance().getLoginData().getIcon_url().startsWith(backend.url());
            }
        });
        assertNotNull(backendUser(1).get("icon_url").getAsString());
    }

    @Test
    public void photoFromTheCameraGoesToTheClipPage() throws Exception {
        MySettingActivity my = openPhotoMenuAndPick(R.string.gnet_control_photograph);

        // the camera app gets a content Uri and saves its shot behind it, in the app's pictures folder
        ShadowActivity.IntentForResult camera = shadowOf(my).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera is told where to write through EXTRA_OUTPUT, and the test requires that Uri
        // to use the content scheme.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        Bitmap picture = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        // Writes the shot as the camera would, naming the file by the Uri's last path segment
        // inside the external pictures folder.
        FileOutputStream out = new FileOutputStream(
                new File(my.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment()));
        picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // No result intent is sent, since the picture is already at the output Uri.
        shadowOf(my).receiveResult(camera.intent, Activity.RESULT_OK, null);
        idle();

        ShadowActivity.IntentForResult clipRequest = shadowOf(my).getNextStartedActivityForResult();
        assertEquals(ClipPhotoActivity.class.getName(), clipRequest.intent.getComponent().getClassName());
    }

    /** Opens my settings from the home screen, taps the photo and picks that source from the menu. */
    private MySettingActivity openPhotoMenuAndPick(int source) {
        MainActivity main = main();
        main.findViewById(R.id.rlMySetting).performClick();
        MySettingActivity my = open(MySettingActivity.class, waitForStart(main, MySettingActivity.class));
        // The idle step lets the photo menu appear before clickText looks for the source's label
        // among the window's views.
        my.findViewById(R.id.ivCircle).performClick();
        idle();
        clickText(my.getWindow().getDecorView(), my.getString(source));
        return my;
    }
}
