/*
 * Robolectric tests of the banner on the home screen. They read the shown banner's link from
 * pre_img's tag and its picture from next_img, and tap the image's parent to open the link. The
 * tests check cycling through server banners and holding back a banner list that arrives while the
 * activity is paused until resume. They also check the fallback drawables used when the server
 * cannot be reached, whose taps open nothing.
 */
package com.norteno.guaikaxiu.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;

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
        // Returns the resource id the drawable was created from, which identifies the fallback
        // pictures taken from resources.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void serverBannersCycleAndOpenTheirLinks() throws Exception {
        server = TestSupport.startServer();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ImageView preImg = (ImageView) activity.findViewById(R.id.pre_img);
        final ImageView nextImg = (ImageView) activity.findViewById(R.id.next_img);

        // Polling in 100 ms steps lets the fade-in advance until the first banner's link becomes
        // the tag. The picture arrives separately through Glide.
        TestSupport.waitUntil("first banner faded in", () -> {
            idleFor(100);
            return "https://example.com/guaika/banner/1".equals(preImg.getTag());
        });
        TestSupport.waitUntil("first banner picture", () -> nextImg.getDrawable() instanceof GlideBitmapDrawable);
        ((View) preImg.getParent()).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/guaika/banner/1", view.getDataString());

        // After 2.5 s the banner has moved on to the second one, and a tap now opens that link.
        idleFor(2500);
        assertEquals("https://example.com/guaika/banner/2", preImg.getTag());
        ((View) preImg.getParent()).performClick();
        assertEquals("https://example.com/guaika/banner/2", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void bannerListArrivingWhilePausedWaitsForResume() throws Exception {
        TestSupport.configure();
        ActivityController<MainActivity> controller;
        // Listens on the configured test port itself, so the response is written only after the
        // activity has been built and paused. The socket is opened before the activity so its
        // request has somewhere to connect.
        try (ServerSocket slow = new ServerSocket(Integer.parseInt(System.getProperty("guaika.test.port")))) {
            controller = Robolectric.buildActivity(MainActivity.class).setup().pause();
            try (Socket client = slow.accept()) {
                BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
                // Reads header lines until the blank line that ends the request headers; nothing
                // else of the request is used.
                while (!request.readLine().isEmpty()) {
                }
                byte[] body = "{\"data\":[{\"id\":1,\"image\":\"late.png\",\"url\":\"https://example.com/late\"}]}".getBytes(StandardCharsets.UTF_8);
                // A minimal HTTP response with an explicit Content-Length and Connection: close
                // carries a single banner.
                client.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + body.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                client.getOutputStream().write(body);
            }
        }
        final NewBannerFragment banner = (NewBannerFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.bannerContainer);
        // The fragment's saved state exposes its banner list under "icons". A non-empty list shows
        // that the response was handled even though nothing is displayed yet.
        TestSupport.waitUntil("banner list", () -> {
            Bundle state = new Bundle();
            banner.onSaveInstanceState(state);
            return !((List<?>) state.getSerializable("icons")).isEmpty();
        });
        final ImageView preImg = (ImageView) controller.get().findViewById(R.id.pre_img);
        // Five seconds of idling while paused leave the tag null, so no banner was displayed
        // before resume.
        idleFor(5000);
        assertNull(preImg.getTag());

        controller.resume();
        TestSupport.waitUntil("banner after resume", () -> {
            idleFor(100);
            return "https://example.com/late".equals(preImg.getTag());
        });
    }

    @Test
    public void withoutServerDefaultPicturesCycleAndTapsOpenNothing() throws Exception {
        TestSupport.configure();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImageView nextImg = (ImageView) activity.findViewById(R.id.next_img);
        // The failed banner request is detected by any log entry under the GuaiKaXiu tag.
        TestSupport.waitUntil("banner list failure", () -> !ShadowLog.getLogsForTag("GuaiKaXiu").isEmpty());

        // The fallback cycle runs through three drawables and wraps back to the first. Each is
        // checked, tapped without starting anything, and then 2.5 s pass.
        int[] expected = {R.drawable.share_fengmian, R.drawable.wall2, R.drawable.wall3, R.drawable.share_fengmian};
        idleFor(500);
        for (int picture : expected) {
            assertEquals(picture, shownResource(nextImg));
            ((View) nextImg.getParent()).performClick();
            assertNull(shadowOf(activity).getNextStartedActivity());
            idleFor(2500);
        }

        // After the tutorial button starts another screen, the shown picture stays the same over 5
        // s, so cycling has stopped at that point.
        activity.findViewById(R.id.teach).performClick();
        assertEquals(TeachActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        int shown = shownResource(nextImg);
        idleFor(5000);
        assertEquals(shown, shownResource(nextImg));
    }
}
