/*
 * Starts the app the way the launcher does, by reading the package's launch intent and building
 * whatever activity it names. It then checks the home screen's three button labels and the
 * fragment in its banner slot.
 */
package com.norteno.guaikaxiu;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.norteno.guaikaxiu.fragment.NewBannerFragment;
import com.norteno.guaikaxiu.librarys.base.APP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsHomeScreen() throws Exception {
        // Calling this loads TestSupport, whose static block sets the test port and base address
        // system properties.
        TestSupport.configure();
        // The running application must be the app's own APP class.
        assertTrue(RuntimeEnvironment.getApplication() instanceof APP);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        assertEquals("拍照", ((Button) activity.findViewById(R.id.getPhoto)).getText().toString());
        assertEquals("相册", ((Button) activity.findViewById(R.id.edit_image)).getText().toString());
        assertEquals("教程", ((Button) activity.findViewById(R.id.teach)).getText().toString());
        // The banner area must hold a NewBannerFragment once setup has run.
        assertTrue(((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.bannerContainer) instanceof NewBannerFragment);
    }
}
