package com.xiaopo.flying.sticker;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Names and places the image files of the app.
 */
public class FileUtils {

    private static final String APP_FOLDER = "GuaiKaXiu";
    private static final String EDIT_FOLDER = "edit";
    private static final AtomicLong LAST_STAMP = new AtomicLong();

    private FileUtils() {
    }

    /**
     * Creates an empty jpg under external storage GuaiKaXiu/edit for a photo to be edited, or
     * returns null when the folder or the file cannot be made.
     */
    public static File genEditFile() {
        File dir = new File(new File(Environment.getExternalStorageDirectory(), APP_FOLDER), EDIT_FOLDER);
        if (!makeDirs(dir)) {
            return null;
        }
        try {
            for (int i = 0; i < 100; i++) {
                File file = new File(dir, "IMG_" + nextStamp() + ".jpg");
                if (file.createNewFile()) {
                    return file;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns a not yet existing png file in the public Pictures folder under folderName, or null
     * when that folder cannot be made. The context is not needed.
     */
    public static File getNewFile(Context context, String folderName) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                folderName);
        if (!makeDirs(dir)) {
            return null;
        }
        File file;
        do {
            file = new File(dir, "IMG_" + nextStamp() + ".png");
        } while (file.exists());
        return file;
    }

    private static boolean makeDirs(File dir) {
        return dir.isDirectory() || dir.mkdirs() || dir.isDirectory();
    }

    /** The current time in milliseconds, bumped so that no two calls get the same value. */
    private static long nextStamp() {
        while (true) {
            long last = LAST_STAMP.get();
            long next = Math.max(System.currentTimeMillis(), last + 1);
            if (LAST_STAMP.compareAndSet(last, next)) {
                return next;
            }
        }
    }
}
