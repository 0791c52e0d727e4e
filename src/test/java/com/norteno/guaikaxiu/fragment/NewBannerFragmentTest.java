package com.norteno.guaikaxiu.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.norteno.guaikaxiu.R;
import com.norteno.guaikaxiu.TestSupport;
import com.norteno.guaikaxiu.activity.MainActivity;
import com.norteno.guaikaxiu.activity.TeachActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import stubserver.StubServer;

import static com.norteno.guaikaxiu.TestSupport.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewBannerFragmentTest {

    private StubServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private static int shownResource(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void serverBannersCycleAndOpenTheirLinks() throws Exception {
        server = TestSupport.startServer();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ImageView preImg = (ImageView) activity.findViewById(R.id.pre_img);
        final ImageView nextImg = (ImageView) activity.findViewById(R.id.next_img);

        TestSupport.waitUntil("first banner faded in", () -> {
            idleFor(100);
            return "https://example.com/guaika/banner/1".equals(preImg.getTag());
        });
        TestSupport.waitUntil("first banner picture", () -> nextImg.getDrawable() instanceof GlideBitmapDrawable);
        ((View) preImg.getParent()).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/guaika/banner/1", view.getDataString());

        idleFor(2500);
        assertEquals("https://example.com/guaika/banner/2", preImg.getTag());
        ((View) preImg.getParent()).performClick();
        assertEquals("https://example.com/guaika/banner/2", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void withoutServerDefaultPicturesCycleAndTapsOpenNothing() throws Exception {
        TestSupport.configure();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImageView nextImg = (ImageView) activity.findViewById(R.id.next_img);
        TestSupport.waitUntil("banner list failure", () -> !ShadowLog.getLogsForTag("GuaiKaXiu").isEmpty());

        int[] expected = {R.drawable.share_fengmian, R.drawable.wall2, R.drawable.wall3, R.drawable.share_fengmian};
        idleFor(500);
        for (int picture : expected) {
            assertEquals(picture, shownResource(nextImg));
            ((View) nextImg.getParent()).performClick();
            assertNull(shadowOf(activity).getNextStartedActivity());
            idleFor(2500);
        }

        activity.findViewById(R.id.teach).performClick();
        assertEquals(TeachActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        int shown = shownResource(nextImg);
        idleFor(5000);
        assertEquals(shown, shownResource(nextImg));
    }
}
