/*
 * Robolectric tests of the crop screen with native graphics, so real pixels can be decoded and
 * read. Each test writes a 400x300 solid red PNG into a temporary folder and opens the screen on
 * it through the inputPath and out_path extras. It waits until the load reports, works the ratio
 * list, seek bar and rotate entries, then presses save. Save hands the crop over through the
 * static EditImageActivity.mImage, which the tests read for size and colour.
 */
package com.norteno.guaikaxiu.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norteno.guaikaxiu.R;
import com.theartofdev.edmodo.cropper.CropImageView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static com.norteno.guaikaxiu.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private CropImageActivity activity;
    private CropImageView cropView;

    /**
     * mImage is static and would outlive the test, so it is cleared to let the next test's wait
     * start from null.
     */
    @After
    public void clearImage() {
        EditImageActivity.mImage = null;
    }

    /** Opens the screen as MainActivity does, on a 400x300 picture (or on a missing file). */
    private List<Exception> open(boolean realPicture) throws Exception {
        // With realPicture false the file is created and then deleted, so the screen is given a
        // path that does not exist.
        File input = folder.newFile("in.png");
        if (realPicture) {
            Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.RED);
            try (FileOutputStream out = new FileOutputStream(input)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } else {
            input.delete();
        }
        Intent intent = new Intent().putExtra("inputPath", Uri.parse("file://" + input.getPath()))
                .putExtra("out_path", Uri.fromFile(new File(folder.getRoot(), "out.jpg")));
        ActivityController<CropImageActivity> controller = Robolectric.buildActivity(CropImageActivity.class, intent).create();
        activity = controller.get();
        cropView = (CropImageView) activity.findViewById(R.id.cropImageView);
        // The load has started but cannot have reported yet: its report waits for the main looper.
        List<Exception> errors = new ArrayList<>();
        cropView.setOnSetImageUriCompleteListener((view, uri, error) -> {
            errors.add(error);
            activity.onSetImageUriComplete(view, uri, error);
        });
        // The returned list holds one entry per load report. A null entry means the picture
        // loaded, and an exception means it did not.
        controller.start().postCreate(null).resume().visible();
        waitUntil("picture loaded", () -> !errors.isEmpty());
        return errors;
    }

    private TextView item(int index) {
        return (TextView) ((LinearLayout) activity.findViewById(R.id.ratio_list_group)).getChildAt(index);
    }

    private void assertHighlighted(int index) {
        // Exactly one of the first eight entries may be selected, and only that one may use the
        // selected text colour.
        for (int i = 0; i < 8; i++) {
            assertEquals(i == index, item(i).isSelected());
            assertEquals(i == index ? CropImageActivity.SELECTED_COLOR : CropImageActivity.UNSELECTED_COLOR, item(i).getCurrentTextColor());
        }
    }

    private Bitmap save() throws Exception {
        activity.findViewById(R.id.save_btn).performClick();
        // The crop is done off the main thread. waitUntil runs the main looper until the result
        // has been stored.
        waitUntil("cropped picture", () -> EditImageActivity.mImage != null);
        return EditImageActivity.mImage;
    }

    @Test
    public void squareRatioCropIsHandedToTheEditor() throws Exception {
        assertNull(open(true).get(0));
        assertEquals("还原 旋转 自由 1:1 3:4 4:3 16:9 9:16", labels());
        // Index 2 is highlighted when the screen opens.
        assertHighlighted(2);
        item(3).performClick();
        assertHighlighted(3);

        Bitmap crop = save();
        // Entry 3 asks for a square. The largest square inside 400x300 is 300x300, and its centre
        // is still red.
        assertEquals(300, crop.getWidth());
        assertEquals(300, crop.getHeight());
        assertEquals(Color.RED, crop.getPixel(150, 150));
        assertEquals(EditImageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.back_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void threeToFourCropsTallerThanWide() throws Exception {
        open(true);
        item(4).performClick();
        // The crop window keeps 3:4, width over height, which is 0.75.
        assertEquals(0.75f, cropView.getCropWindowRect().width() / cropView.getCropWindowRect().height(), 0.01f);
        Bitmap crop = save();
        // In a 400x300 picture the height of 300 is the limit, so the width is 300 x 3 / 4 = 225.
        assertEquals(225, crop.getWidth());
        assertEquals(300, crop.getHeight());
    }

    @Test
    public void rotateSwapsWidthAndHeight() throws Exception {
        open(true);
        item(1).performClick();
        Bitmap crop = save();
        // Entry 1 turns the picture a quarter turn, so the 400x300 picture comes out 300 wide and
        // 400 tall.
        assertEquals(300, crop.getWidth());
        assertEquals(400, crop.getHeight());
    }

    @Test
    public void resetAfterSeekBarAndRatioGivesTheWholePictureBack() throws Exception {
        open(true);
        SeekBar seekBar = (SeekBar) activity.findViewById(R.id.seekBar);
        seekBar.setProgress(0);
        // Progress 0 leaves the crop window 300 wide and 400 tall, the picture's sides swapped.
        assertEquals(300f, cropView.getCropWindowRect().width(), 0.5f);
        assertEquals(400f, cropView.getCropWindowRect().height(), 0.5f);
        item(3).performClick();

        // Entry 0 undoes both the seek bar change and the 1:1 ratio. The highlight goes back to 2,
        // the seek bar to 90, and the whole 400x300 picture is saved.
        item(0).performClick();
        assertHighlighted(2);
        assertEquals(90, seekBar.getProgress());
        Bitmap crop = save();
        assertEquals(400, crop.getWidth());
        assertEquals(300, crop.getHeight());
    }

    @Test
    public void unreadablePictureReportsItsErrorAndSavesNothing() throws Exception {
        // Loading the missing file reports an IOException. Saving then shows a toast that begins
        // "Image crop failed: ", stores no picture and starts no activity.
        assertTrue(open(false).get(0) instanceof java.io.IOException);
        activity.findViewById(R.id.save_btn).performClick();
        waitUntil("failure toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Image crop failed: "));
        assertNull(EditImageActivity.mImage);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private String labels() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            // The eight labels are joined with single spaces and no space at the front.
            text.append(i == 0 ? "" : " ").append(item(i).getText());
        }
        return text.toString();
    }
}
