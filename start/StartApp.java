/*
 * Drives one run of the app inside a Robolectric test and asserts nothing. The static block sets
 * guaika.base when the class loads, before start() builds the activity, from the same port
 * property the server uses (8080 by default). start() waits for the banner, prints the visible
 * view tree through print, draws the decor view into the PNG and then stops the server. A banner
 * that never loads still gives a printout and a screenshot.
 */
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app: the server stand-in on 127.0.0.1, Robolectric as the Android host launching
 * the manifest's launcher activity, the main looper run until the banner list has loaded; then
 * prints the screen and writes target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    static {
        System.setProperty("guaika.base", "http://127.0.0.1:" + System.getProperty("port", "8080") + "/guaika/");
    }

    @Test
    public void start() throws Exception {
        StubServer server = new StubServer(Integer.parseInt(System.getProperty("port", "8080")), new File("stubs/server-data"));
        server.start();
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() takes the activity through create, start, postCreate, resume and visible, so the
        // window is attached and laid out before its views are read or drawn.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        int id = activity.getResources().getIdentifier("next_img", "id", app.getPackageName());
        ImageView banner = (ImageView) activity.findViewById(id);
        // Runs until the banner list has loaded and its first picture is shown.
        for (int i = 0; i < 200 && !(banner.getDrawable() instanceof GlideBitmapDrawable); i++) {
            // The real sleep lets Glide's background threads fetch and decode; idleFor then moves
            // the main looper's clock on by 50 ms and runs the tasks due, including those the
            // threads posted. At most 200 rounds, about 10 s of sleep.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        System.out.println("Screen of " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "");
        View root = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File png = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        server.stop();
    }

    /**
     * Depth-first: a view that is not VISIBLE is skipped with all its children, INVISIBLE as well
     * as GONE, and each level down adds two spaces of indent.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
