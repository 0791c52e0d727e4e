/*
 * Robolectric tests of the picture picker over the media store registered in setUp.
 * openCameraFolder expects two folders, taps the first, idles the main looper so the picture grid
 * fills, and checks that the grid holds two pictures. In normal mode a tapped picture goes to the
 * crop screen. With the sticker extra set, the picker hides its photo button and finishes with the
 * picture's path.
 */
package com.norteno.guaikaxiu.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;

import com.norteno.guaikaxiu.PhoneMediaStore;
import com.norteno.guaikaxiu.R;
import com.norteno.guaikaxiu.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectPictureActivityTest {

    @Before
    public void setUp() {
        TestSupport.configure();
        PhoneMediaStore.register();
    }

    /** Opens the picker, taps the Camera folder and returns the pictures grid of that folder. */
    private GridView openCameraFolder(SelectPictureActivity activity) {
        GridView folders = (GridView) activity.findViewById(R.id.gallery);
        assertEquals(2, folders.getAdapter().getCount());
        // A null view is enough because the click is dispatched by position, and position 0 is the
        // first folder. Idling lets posted work finish before the picture grid is read.
        folders.performItemClick(null, 0, 0);
        shadowOf(activity.getMainLooper()).idle();
        GridView pictures = (GridView) activity.findViewById(R.id.grid);
        assertEquals(2, pictures.getAdapter().getCount());
        return pictures;
    }

    @Test
    public void pickedPictureGoesToCropScreen() {
        SelectPictureActivity activity = Robolectric.buildActivity(SelectPictureActivity.class).setup().get();
        // Position 1 in the grid is a.jpg, which reaches the crop screen as a file URI under
        // "inputPath".
        openCameraFolder(activity).performItemClick(null, 1, 1);

        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(Uri.parse("file:///sdcard/DCIM/Camera/a.jpg"), crop.getParcelableExtra("inputPath"));
    }

    @Test
    public void stickerModeReturnsThePicturePath() {
        // "totake_ticky" set to 1 selects sticker mode. Position 0 is then b.jpg, returned with
        // RESULT_OK under "ticky_path" as a plain path, not a URI.
        Intent start = new Intent().putExtra("totake_ticky", 1);
        SelectPictureActivity activity = Robolectric.buildActivity(SelectPictureActivity.class, start).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.getPhoto).getVisibility());
        openCameraFolder(activity).performItemClick(null, 0, 0);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("/sdcard/DCIM/Camera/b.jpg", shadowOf(activity).getResultIntent().getStringExtra("ticky_path"));
    }
}
