/*
 * Robolectric tests of the tutorial list screen, covering paging on scroll, row links, a saved
 * first page used while the server is down, and the variant opened from the material library.
 * Tests that need the network keep their server in the field so the @After hook can stop it. The
 * null check covers tests that stop it early or never start one.
 */
package com.norteno.guaikaxiu.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norteno.guaikaxiu.R;
import com.norteno.guaikaxiu.TestSupport;
import com.norteno.guaikaxiu.utils.CacheUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.norteno.guaikaxiu.TestSupport.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TeachActivityTest {

    private StubServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private static RecyclerView guides(TeachActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.mRv);
    }

    @Test
    public void pagesAppendOnScrollAndGuidesOpenTheirLinks() throws Exception {
        server = TestSupport.startServer();
        TeachActivity activity = Robolectric.buildActivity(TeachActivity.class).setup().get();
        final RecyclerView list = guides(activity);
        TestSupport.waitUntil("page 1", () -> list.getAdapter().getItemCount() == 20);
        // A short idle lets the first page's rows be laid out, so view holders exist for positions
        // 0 and 2.
        idleFor(100);

        // Row 2 has no link, so clicking it shows the empty-link toast; row 0 opens its link with
        // ACTION_VIEW.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("空链接", ShadowToast.getTextOfLatestToast());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/guaika/teach/1", view.getDataString());

        list.smoothScrollToPosition(19);
        // Each poll advances the looper by 16 ms so the smooth scroll makes progress. Page 2 adds
        // 5 rows to reach 25, and the no-more toast marks the last page.
        TestSupport.waitUntil("page 2", () -> {
            idleFor(16);
            return list.getAdapter().getItemCount() == 25;
        });
        assertEquals(activity.getString(R.string.no_more), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firstPageComesFromTheSavedCopyWhenTheServerIsDown() throws Exception {
        server = TestSupport.startServer();
        ActivityController<TeachActivity> first = Robolectric.buildActivity(TeachActivity.class).setup();
        TestSupport.waitUntil("page 1", () -> guides(first.get()).getAdapter().getItemCount() == 20);
        // After page 1 arrives, the activity is torn down and the server stopped. The next
        // instance then shows 20 rows at once, with no wait, from the saved copy.
        first.pause().stop().destroy();
        server.stop();
        server = null;

        TeachActivity again = Robolectric.buildActivity(TeachActivity.class).setup().get();
        assertEquals(20, guides(again).getAdapter().getItemCount());

        // Overwriting the saved copy under "loadTeachList1" with an empty object leaves no usable
        // rows. A fresh instance must therefore load page 1 from the restarted server.
        CacheUtil.saveJsonString2Cache("loadTeachList1", new JSONObject());
        server = TestSupport.startServer();
        TeachActivity fresh = Robolectric.buildActivity(TeachActivity.class).setup().get();
        TestSupport.waitUntil("page 1 without a saved copy", () -> guides(fresh).getAdapter().getItemCount() == 20);
    }

    @Test
    public void fromMaterialLibraryBackShowsAndLeaves() {
        // Only buttons are checked here, so configure without a server is enough. Opened from the
        // material library, the home button is invisible, crop_teach opens the address held in
        // that string resource, and back finishes the screen.
        TestSupport.configure();
        Intent start = new Intent().putExtra("isFromMaterial", true);
        TeachActivity activity = Robolectric.buildActivity(TeachActivity.class, start).setup().get();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.home_btn).getVisibility());
        activity.findViewById(R.id.crop_teach).performClick();
        assertEquals(activity.getString(R.string.crop_teach), shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.back_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
