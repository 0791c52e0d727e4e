package com.xiaopo.flying.sticker;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names and places the image files of the app.
 */
public class FileUtils {

    /**
     * Folder under external storage that genEditFile writes into.
     */
    private static final String APP_FOLDER = "GuaiKaXiu";
    private static final String EDIT_FOLDER = "edit";
    /**
     * Shared by every caller in the process; incrementAndGet keeps the counts distinct across
     * threads.
     */
    private static final AtomicInteger COUNT = new AtomicInteger();

    private FileUtils() {
    }

    /**
     * Creates an empty jpg under external storage GuaiKaXiu/edit for a photo to be edited, or
     * returns null when it cannot be made.
     */
    public static File genEditFile() {
        File dir = new File(new File(Environment.getExternalStorageDirectory(), APP_FOLDER), EDIT_FOLDER);
        // The result is ignored; if the folder is missing, createNewFile throws and null is
        // returned.
        dir.mkdirs();
        File file = new File(dir, newName(".jpg"));
        try {
            // This returns false if the name already exists, and that existing file is still
            // returned.
            file.createNewFile();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A new png file, not yet written, in the public Pictures folder under folderName.
     */
    public static File getNewFile(Context context, String folderName) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                folderName);
        dir.mkdirs();
        return new File(dir, newName(".png"));
    }

    /** The time and a count, so that two names made in the same millisecond differ. */
    private static String newName(String extension) {
        // Example: "IMG_1700000000000_3.jpg" for the third name made in the process.
        return "IMG_" + System.currentTimeMillis() + "_" + COUNT.incrementAndGet() + extension;
    }
}
