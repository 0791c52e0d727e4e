/*
 * Robolectric tests of the sticker editing screen with native graphics. setUp puts a 200x100 red
 * photo into the static EditImageActivity.mImage and writes two 40x40 blue PNGs into the app's
 * files/m1 folder. It stores two Material rows, only the second of which carries that folder's
 * path, then opens the screen and runs the main looper. The tests tap list rows, feed results back
 * from the picker and library screens, and read pixels from the saved file or from a drawing of
 * the sticker view. A blue centre shows that a sticker was placed over the red photo.
 */
package com.norteno.guaikaxiu.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ViewFlipper;

import com.norteno.guaikaxiu.R;
import com.norteno.guaikaxiu.TestSupport;
import com.norteno.guaikaxiu.bean.LocalImportIcon;
import com.norteno.guaikaxiu.bean.Material;
import com.norteno.guaikaxiu.db.DaoSession;
import com.norteno.guaikaxiu.librarys.base.APP;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditImageActivityTest {

    private EditImageActivity activity;
    private File folder;

    @Before
    public void setUp() throws Exception {
        EditImageActivity.mImage = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        EditImageActivity.mImage.eraseColor(Color.RED);
        // getFilesDir belongs to the Robolectric application, so each test gets its own folder.
        folder = new File(APP.getInstance().getFilesDir(), "m1");
        folder.mkdirs();
        picture("a.png");
        picture("b.png");
        DaoSession db = APP.getInstance().getWriteableDaoSession();
        db.getMaterialDao().insert(new Material(1L, "old", "c1.png", null, null, false, null, 0, 0, null, "m1", 1L, 1L));
        db.getMaterialDao().insert(new Material(2L, "new", "c2.png", null, null, false, null, 0, 0, folder.getPath(), "m2", 2L, 1L));
        activity = Robolectric.buildActivity(EditImageActivity.class).setup().get();
        // This runs the work the activity posted while it started, such as loading its lists,
        // before any test looks at them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        EditImageActivity.mImage = null;
    }

    private String picture(String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private RecyclerView list(int id) {
        RecyclerView list = (RecyclerView) activity.findViewById(id);
        // A RecyclerView only creates view holders once it has been measured and laid out. Without
        // this step, findViewHolderForAdapterPosition would find nothing to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 200);
        return list;
    }

    private void tap(int id, int position) {
        list(id).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private int centre(Bitmap picture) {
        return picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
    }

    private Bitmap shot() {
        View view = activity.findViewById(R.id.sticker_view);
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void recentMaterialStickersAreAddedAndSavedOverThePhoto() throws Exception {
        View sticker = activity.findViewById(R.id.sticker_view);
        // The 200x100 photo keeps its 2:1 shape across the view's width, so its height is half
        // that width.
        assertEquals(sticker.getWidth() / 2, activity.mainImage.getHeight());
        // Three entries: the header at position 0, which opens the picture picker in the next
        // test, and the two materials.
        assertEquals(3, list(R.id.material_list).getAdapter().getItemCount());
        tap(R.id.material_list, 2);
        // Tapping position 2 shows the no-sticker toast. Position 1 lists the two pictures of m1,
        // and the first of them is added as a sticker.
        assertEquals(activity.getString(R.string.no_sticker), ShadowToast.getTextOfLatestToast());
        tap(R.id.material_list, 1);
        assertEquals(2, list(R.id.sticker_list).getAdapter().getItemCount());
        tap(R.id.sticker_list, 0);

        activity.findViewById(R.id.save_btn).performClick();
        final ShadowActivity shadow = shadowOf(activity);
        // Saving finishes off the main thread. The wait ends once the next screen has been
        // started.
        TestSupport.waitUntil("share screen", () -> shadow.peekNextStartedActivity() != null);
        Intent share = shadow.getNextStartedActivity();
        assertEquals(SaveOrShareActivity.class.getName(), share.getComponent().getClassName());
        File file = new File(share.getStringExtra("output"));
        assertEquals("GuaiKaXiu", file.getParentFile().getName());
        // The saved file is also entered in the media store, which shows here as an insert against
        // the external images Uri.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadowOf(APP.getInstance().getContentResolver()).getInsertStatements().get(0).getUri());
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        assertEquals(sticker.getWidth(), saved.getWidth());
        // The corner at (5, 5) is still the red photo, while the middle is the blue sticker that
        // addSticker centred.
        assertEquals(Color.RED, saved.getPixel(5, 5));
        assertEquals(Color.BLUE, centre(saved));
        // This pixel lies 20 px left of the middle. It is blue only while the centred 40 px
        // picture keeps close to its full width.
        assertEquals(Color.BLUE, saved.getPixel(saved.getWidth() / 2 - 20, saved.getHeight() / 2));
    }

    @Test
    public void headerPictureIsAddedAndRecordedOncePerPath() throws Exception {
        tap(R.id.material_list, 0);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(104, pick.requestCode);
        assertEquals(1, pick.intent.getIntExtra("totake_ticky", 0));
        assertEquals(SelectPictureActivity.class.getName(), pick.intent.getComponent().getClassName());

        String path = new File(folder, "a.png").getPath();
        // The picked path comes back as ticky_path and is added as a sticker. The drawing's middle
        // turns blue.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("ticky_path", path));
        assertEquals(Color.BLUE, centre(shot()));
        DaoSession db = APP.getInstance().getWriteableDaoSession();
        LocalImportIcon icon = db.getLocalImportIconDao().loadAll().get(0);
        icon.setLastUseTime(1);
        db.getLocalImportIconDao().update(icon);
        // clear empties the session's cache of loaded objects. The next loadAll then reads the
        // rows as stored, rather than the object that was just edited.
        db.clear();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("ticky_path", path));
        List<LocalImportIcon> icons = db.getLocalImportIconDao().loadAll();
        assertEquals(1, icons.size());
        assertEquals(path, icons.get(0).getPath());
        // Picking the same path again keeps a single row for it and moves its last-use time past
        // the 1 set above.
        assertTrue(icons.get(0).getLastUseTime() > 1);
    }

    @Test
    public void libraryResultsOpenStickersAndBackStepsOutReleasingThePicture() throws Exception {
        activity.findViewById(R.id.sucaiku).performClick();
        ShadowActivity.IntentForResult lib = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(103, lib.requestCode);
        assertEquals(MaterialLibActivity.class.getName(), lib.intent.getComponent().getClassName());
        Material material = APP.getInstance().getWriteableDaoSession().getMaterialDao().load(2L);
        // The library's result can carry either a material to open, which lists its two stickers,
        // or a local picture path, which adds a sticker.
        shadowOf(activity).receiveResult(lib.intent, Activity.RESULT_OK, new Intent().putExtra("open", true).putExtra("material", material));
        assertEquals(2, list(R.id.sticker_list).getAdapter().getItemCount());
        shadowOf(activity).receiveResult(lib.intent, Activity.RESULT_OK, new Intent().putExtra("localpic", new File(folder, "b.png").getPath()));
        assertEquals(Color.BLUE, centre(shot()));

        ViewFlipper flipper = (ViewFlipper) activity.findViewById(R.id.flippers);
        assertEquals(1, flipper.getDisplayedChild());
        // The first back press only switches the flipper from child 1 to child 0. The back button
        // is what finishes the screen and sets mImage to null.
        activity.onBackPressed();
        assertEquals(0, flipper.getDisplayedChild());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.back_btn).performClick();
        assertTrue(activity.isFinishing());
        assertNull(EditImageActivity.mImage);
        // The main image can still be drawn without throwing after the photo has been released.
        activity.mainImage.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        // A new editing screen that finds mImage null finishes straight away.
        assertTrue(Robolectric.buildActivity(EditImageActivity.class).setup().get().isFinishing());
    }
}
