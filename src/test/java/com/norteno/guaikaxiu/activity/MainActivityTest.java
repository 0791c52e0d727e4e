/*
 * Robolectric tests of the home screen's two entry buttons. The photo button needs camera
 * permission and then starts a capture for result with request code 101. The gallery button needs
 * storage read permission and then opens the picture picker with request code 7. Results and
 * permission answers are fed back through the shadow activity. Each test checks which screen
 * starts next or which toast text appears.
 */
package com.norteno.guaikaxiu.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;

import com.norteno.guaikaxiu.PhoneMediaStore;
import com.norteno.guaikaxiu.R;
import com.norteno.guaikaxiu.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        // Both run before the activity is built, so its creation already sees the configured test
        // environment and the registered media store.
        TestSupport.configure();
        PhoneMediaStore.register();
        // One camera activity is registered for ACTION_IMAGE_CAPTURE, so the package manager has a
        // handler that the capture intent can resolve to.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Grants camera permission first so the click goes straight to the capture instead of a
     * permission request. It then checks that the started intent is a capture with request code
     * 101 and returns it, so callers can deliver a result for the same intent. Each call consumes
     * the next started-for-result entry, so two calls yield two separate captures.
     */
    private ShadowActivity.IntentForResult takePhoto() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.findViewById(R.id.getPhoto).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(101, capture.requestCode);
        return capture;
    }

    @Test
    public void cameraPhotoGoesToCropScreen() throws Exception {
        ShadowActivity.IntentForResult capture = takePhoto();
        // The camera writes the photo to the file behind the content address it was given.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output URI's last path segment is a 1-based id into PhoneMediaStore.SCANNED, so id 1
        // maps to index 0. Three bytes are written to that path so the file exists with content
        // before the result arrives.
        File file = new File(PhoneMediaStore.SCANNED.get(Integer.parseInt(output.getLastPathSegment()) - 1));
        try (FileOutputStream photo = new FileOutputStream(file)) {
            photo.write(new byte[]{1, 2, 3});
        }
        // An OK result arrives with an empty data intent, so the crop screen can only learn the
        // photo location from the output file chosen before the capture.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());

        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        // The crop screen gets the captured file as a file URI under "inputPath", plus a non-null
        // output location under "out_path".
        assertEquals(Uri.fromFile(file), crop.getParcelableExtra("inputPath"));
        assertNotNull(crop.getParcelableExtra("out_path"));

        // A second capture is cancelled with a null data intent; the latest toast is then the
        // cancellation message.
        capture = takePhoto();
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        assertEquals("取消拍照", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void galleryOpensPickerWhoseTakePhotoResultStartsCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.findViewById(R.id.edit_image).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SelectPictureActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(7, pick.requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Result code 8 from the picker, with no data, leads the activity to start the camera.
        // Camera permission is granted just before, so the next started activity is a capture
        // intent rather than a permission request.
        shadowOf(activity).receiveResult(pick.intent, 8, null);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void refusedPermissionsShowTheirToasts() {
        // No permission has been granted, so the click requests CAMERA instead of starting the
        // camera. Denying it through onRequestPermissionsResult with the same request code shows
        // the camera-permission toast.
        activity.findViewById(R.id.getPhoto).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请打开拍照权限", ShadowToast.getTextOfLatestToast());

        // The gallery button takes the same path for the storage read permission and shows its own
        // toast text on denial.
        activity.findViewById(R.id.edit_image).performClick();
        asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请打开读取存储权限", ShadowToast.getTextOfLatestToast());
    }
}
