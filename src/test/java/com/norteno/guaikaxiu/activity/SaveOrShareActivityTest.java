/*
 * Starts the save-or-share screen with a saved picture's path under "output". The share button
 * must start an ACTION_SEND aimed at one fixed app package with that file as the stream. The home
 * button must start the main activity.
 */
package com.norteno.guaikaxiu.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.norteno.guaikaxiu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SaveOrShareActivityTest {

    @Test
    public void sharesSavedPictureToWechatAndGoesHome() {
        File saved = new File(Environment.getExternalStorageDirectory(), "saved.png");
        Intent start = new Intent().putExtra("output", saved.getAbsolutePath());
        SaveOrShareActivity activity = Robolectric.buildActivity(SaveOrShareActivity.class, start).setup().get();

        activity.findViewById(R.id.share_wechat).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Setting the package sends the share to one app directly instead of through a chooser.
        // The stream is the file URI built from the path given in "output".
        assertEquals("com.tencent.mm", share.getPackage());
        assertEquals(Uri.fromFile(saved), share.getParcelableExtra(Intent.EXTRA_STREAM));

        activity.findViewById(R.id.home_btn).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
