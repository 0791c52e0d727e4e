/*
 * Stand-in for com.xinlan.imageeditlibrary.editimage.utils.FileUtils (the xinlan image-edit
 * library, not served by the registry), written from this app's callers: folders and files for
 * downloaded stickers on external storage.
 */
package com.xinlan.imageeditlibrary.editimage.utils;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    private static final String ROOT = "GuaiKaXiu";

    /** The folder name under the app's folder on external storage, created when missing. */
    public static File createFolders(String name) {
        File folder = new File(new File(Environment.getExternalStorageDirectory(), ROOT), name);
        folder.mkdirs();
        return folder;
    }

    /** The last part of a path or address. */
    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** fileName in folder, made empty. */
    public static File getEmptyFile(File folder, String fileName) throws IOException {
        File file = new File(folder, fileName);
        if (file.exists()) {
            file.delete();
        }
        file.createNewFile();
        return file;
    }

    /** Deletes dir with everything in it. */
    public static void deleteAllFilesOfDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteAllFilesOfDir(file);
            }
        }
        dir.delete();
    }
}
