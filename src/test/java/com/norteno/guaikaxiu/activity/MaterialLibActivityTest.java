/*
 * Robolectric tests of the material library screen, run against a stub HTTP server started through
 * TestSupport and the app's database session. launch stores the server for the @After stop, builds
 * the activity and waits until at least two tab fragments exist. tab, list and item then select a
 * pager page, fetch its RecyclerView and bind a row, idling the main looper after each step so
 * pending layout and callbacks run. The tests cover tab titles and paging, icon downloads into a
 * per-material folder with progress, share-to-unlock, failed downloads, opening and deleting
 * downloaded materials, and the local import tab.
 */
package com.norteno.guaikaxiu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norteno.guaikaxiu.R;
import com.norteno.guaikaxiu.TestSupport;
import com.norteno.guaikaxiu.bean.LocalImportIcon;
import com.norteno.guaikaxiu.bean.Material;
import com.norteno.guaikaxiu.db.DaoSession;
import com.norteno.guaikaxiu.fragment.LocalImportFragment;
import com.norteno.guaikaxiu.librarys.base.APP;
import com.norteno.guaikaxiu.widget.SharedDialog;
import com.norteno.guaikaxiu.widget.SharedSucceedDialog;
import com.xinlan.imageeditlibrary.editimage.utils.FileUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MaterialLibActivityTest {

    private StubServer server;
    private ActivityController<MaterialLibActivity> controller;
    private MaterialLibActivity activity;

    @After
    public void stopServer() {
        // Stops the server that launch stored, so it relies on the test having reached launch.
        server.stop();
    }

    /**
     * The same write session seeds rows before launch and checks the rows the activity writes.
     */
    private static DaoSession db() {
        return APP.getInstance().getWriteableDaoSession();
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T tab(int index) {
        ViewPager vp = (ViewPager) activity.findViewById(R.id.vp);
        vp.setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
        return (T) ((FragmentPagerAdapter) vp.getAdapter()).getItem(index);
    }

    private static RecyclerView list(Fragment f) {
        return (RecyclerView) f.getView().findViewById(R.id.mRv);
    }

    private static View item(RecyclerView rv, int position) {
        // Scrolls the row into place and idles so a view holder is bound for it.
        // findViewHolderForAdapterPosition returns null for an unbound position, which would make
        // this throw.
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean shown(View item, int id) {
        // True only for VISIBLE; INVISIBLE and GONE both count as hidden.
        return item.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private void launch() throws Exception {
        launch(TestSupport.startServer());
    }

    private void launch(StubServer running) throws Exception {
        // Takes an already started server so a test can serve its own data folder. The wait for
        // two fragments keeps tab lookups from racing the pager setup.
        server = running;
        controller = Robolectric.buildActivity(MaterialLibActivity.class).setup();
        activity = controller.get();
        TestSupport.waitUntil("tabs", () -> activity.getSupportFragmentManager().getFragments().size() >= 2);
    }

    private void waitForDownload(long id) throws Exception {
        // Waits for the download-completed toast, then checks that the material row points at
        // folder ".m" + id (id 1 gives ".m1") and that the folder holds exactly two files.
        TestSupport.waitUntil("download of " + id, () -> activity.getString(R.string.downloadcompleted).equals(ShadowToast.getTextOfLatestToast()));
        Material row = db().getMaterialDao().load(id);
        assertEquals(FileUtils.createFolders(".m" + id).getPath(), row.getLocalFolder());
        assertEquals(2, new File(row.getLocalFolder()).list().length);
    }

    @Test
    public void typeTabPagesAndDownloadsAfterLoadMore() throws Exception {
        launch();
        // The tab title views are the children of the tab layout's first child, checked in order
        // against the five expected titles.
        ViewGroup titles = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tablayout)).getChildAt(0);
        String[] names = {"本地", "基本", "表情", "魔幻", "文字"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) titles.getChildAt(i)).getText().toString());
        }
        assertTrue(tab(0) instanceof LocalImportFragment);
        // Tab index 2 carries the argument type 4, so tab position and type number are not the
        // same.
        assertEquals(4, tab(2).getArguments().getInt("type"));
        RecyclerView rv = list(tab(1));
        // The first page holds 20 rows. Row 0 shows the not-downloaded marker and no lock, while
        // row 3 shows the lock.
        TestSupport.waitUntil("page 1", () -> rv.getAdapter().getItemCount() == 20);
        View first = item(rv, 0);
        assertTrue(shown(first, R.id.imgIsLocal));
        assertFalse(shown(first, R.id.locked));
        assertTrue(shown(item(rv, 3), R.id.locked));

        // Scrolling to the last row of page 1 and idling 3 seconds triggers the next page. A count
        // of 23 means page 2 added 3 rows.
        rv.smoothScrollToPosition(19);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TestSupport.waitUntil("page 2", () -> rv.getAdapter().getItemCount() == 23);
        ImageView thumb = (ImageView) item(rv, 0).findViewById(R.id.thumnails);
        // Thumbnails load asynchronously; a PicassoDrawable in the view means Picasso has
        // delivered the image.
        TestSupport.waitUntil("thumbnail", () -> thumb.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the click only shows the no-network toast. The saved network info
        // is restored before the real download click.
        shadowOf(cm).setActiveNetworkInfo(null);
        item(rv, 0).performClick();
        TestSupport.waitUntil("no network", () -> activity.getString(R.string.nonetwork).equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(cm).setActiveNetworkInfo(network);
        // The progress bar is fetched before the download so the same view can be checked
        // afterwards. Max and progress both equal 2, matching the two files in the downloaded
        // folder, and the not-downloaded marker is hidden afterwards.
        ProgressBar progress = (ProgressBar) item(rv, 0).findViewById(R.id.downLoadProgressBar);
        item(rv, 0).performClick();
        waitForDownload(1);
        assertEquals(2, progress.getMax());
        assertEquals(2, progress.getProgress());
        assertFalse(shown(item(rv, 0), R.id.imgIsLocal));

        // The tutorial button opens the tutorial screen with isFromMaterial set, and the back
        // button finishes this activity.
        activity.findViewById(R.id.btn_teach).performClick();
        Intent teach = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeachActivity.class.getName(), teach.getComponent().getClassName());
        assertTrue(teach.getBooleanExtra("isFromMaterial", false));
        activity.findViewById(R.id.back_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sharedLockedMaterialIsUnlockedAndDownloaded() throws Exception {
        launch();
        RecyclerView rv = list(tab(1));
        TestSupport.waitUntil("page 1", () -> rv.getAdapter().getItemCount() == 20);
        // Row 3 is locked, so the click opens the share dialog. Choosing its share button starts
        // an ACTION_SEND, shows the success dialog and then downloads material 4.
        item(rv, 3).performClick();
        SharedDialog dialog = (SharedDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_sharecircle).performClick();
        assertEquals(Intent.ACTION_SEND, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(ShadowDialog.getLatestDialog() instanceof SharedSucceedDialog);
        waitForDownload(4);
        // Unlocked ids are kept in the "lockmaterial" preference string, each preceded by a bar,
        // so material 4 appears as "|4".
        assertTrue(APP.getInstance().getSharedPreferences("guaikaxiu", 0).getString("lockmaterial", "").contains("|4"));
        assertFalse(shown(item(rv, 3), R.id.locked));
    }

    @Test
    public void failedIconIsReportedAndADownloadEndsAfterLeaving() throws Exception {
        // The stub data folder is copied with only i2 to i4 of the images, so the download of row
        // 0 fails while row 1 still completes.
        Path data = Files.createTempDirectory("server-data");
        Files.copy(Paths.get("stubs/server-data/data.json"), data.resolve("data.json"));
        Files.createDirectory(data.resolve("img"));
        for (String name : new String[]{"i2.png", "i3.png", "i4.png"}) {
            Files.copy(Paths.get("stubs/server-data/img", name), data.resolve("img").resolve(name));
        }
        launch(TestSupport.startServer(data.toFile()));
        RecyclerView rv = list(tab(1));
        TestSupport.waitUntil("page 1", () -> rv.getAdapter().getItemCount() == 20);
        item(rv, 0).performClick();
        TestSupport.waitUntil("failed download", () -> "下载失败，请点击重试".equals(ShadowToast.getTextOfLatestToast()));
        // A failed download leaves no database row and puts the row back in its not-downloaded
        // state with no progress bar.
        assertNull(db().getMaterialDao().load(1L));
        assertTrue(shown(item(rv, 0), R.id.imgIsLocal));
        assertFalse(shown(item(rv, 0), R.id.downLoadProgressBar));

        ProgressBar progress = (ProgressBar) item(rv, 1).findViewById(R.id.downLoadProgressBar);
        item(rv, 1).performClick();
        // Once the icon list is known (max 2), the activity is paused, stopped and destroyed. The
        // download still finishes and is recorded with its completion toast, so it does not depend
        // on the screen staying alive.
        TestSupport.waitUntil("icon list", () -> progress.getMax() == 2);
        controller.pause().stop().destroy();
        waitForDownload(2);
    }

    @Test
    public void localMaterialOpensInEditorAndIsDeleted() throws Exception {
        // Material 2 is seeded as downloaded, with a folder holding one file. Material 3 is seeded
        // with a null local folder.
        File folder = FileUtils.createFolders(".m2");
        assertTrue(new File(folder, "i1.png").createNewFile());
        db().getMaterialDao().insert(new Material(2L, "基本2", "c2.png", "c2.png", "", false, null, 120, 120, folder.getPath(), "m2", 1L, 1L));
        db().getMaterialDao().insert(new Material(3L, "基本3", "c3.png", "c3.png", "", false, null, 120, 120, null, "m3", 1L, 1L));
        launch();
        RecyclerView rv = list(tab(1));
        TestSupport.waitUntil("page 1", () -> rv.getAdapter().getItemCount() == 20);
        View local = item(rv, 1);
        assertFalse(shown(local, R.id.imgIsLocal));

        // Clicking a downloaded row finishes with RESULT_OK, open set to true and the material
        // itself. It also raises the stored last use time above the seeded value.
        local.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertTrue(result.getBooleanExtra("open", false));
        assertEquals(2L, (long) ((Material) result.getSerializableExtra("material")).getId());
        assertTrue(db().getMaterialDao().load(2L).getLastUseTime() > 1L);

        // A long click switches the list to manage mode, so the row is fetched again after
        // rebinding before its delete button is checked.
        local.performLongClick();
        local = item(rv, 1);
        assertTrue(shown(local, R.id.imgIsManager));
        local.findViewById(R.id.imgIsManager).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the delete removes the folder asynchronously, hence the wait, and also
        // removes the database row.
        TestSupport.waitUntil("delete", () -> !folder.exists());
        assertNull(db().getMaterialDao().load(2L));

        // Deleting material 3, whose local folder is null, ends with the retry toast, and the
        // confirmation dialog is no longer showing.
        item(rv, 2).performLongClick();
        item(rv, 2).findViewById(R.id.imgIsManager).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil("delete refused", () -> "删除失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void localImportTabDropsMissingFilesAndReturnsPicture() throws Exception {
        // Three imports are seeded with third values 1, 2 and 3; the middle one points at a file
        // that does not exist. On load the tab drops that entry from both the list and the
        // database, leaving 2, and row 0 is the entry with value 3.
        File older = File.createTempFile("old", ".png");
        File newer = File.createTempFile("new", ".png");
        db().getLocalImportIconDao().insertInTx(Arrays.asList(new LocalImportIcon(null, older.getPath(), 1),
                new LocalImportIcon(null, "/gone.png", 2), new LocalImportIcon(null, newer.getPath(), 3)));
        launch();
        LocalImportFragment local = tab(0);
        RecyclerView rv = list(local);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals(2, db().getLocalImportIconDao().count());
        assertFalse(shown(local.getView(), R.id.emptyView));

        View img = item(rv, 0).findViewById(R.id.thumnails);
        // A long click enters manage mode, and the next click only leaves it without returning
        // anything. Only a second click returns the picture path under "localpic".
        img.performLongClick();
        assertTrue(shown(item(rv, 0), R.id.imgIsManager));
        img.performClick();
        assertFalse(shown(item(rv, 0), R.id.imgIsManager));
        assertNull(shadowOf(activity).getResultIntent());
        img.performClick();
        assertEquals(newer.getPath(), shadowOf(activity).getResultIntent().getStringExtra("localpic"));

        // Deleting row 0 in manage mode removes the newer entry, leaving only the older one in the
        // database and one row in the list.
        img.performLongClick();
        item(rv, 0).findViewById(R.id.imgIsManager).performClick();
        assertEquals(older.getPath(), db().getLocalImportIconDao().loadAll().get(0).getPath());
        assertEquals(1, rv.getAdapter().getItemCount());
    }
}
