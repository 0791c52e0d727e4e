/*
 * Writes a bitmap into a file as a lossless PNG, then makes that file known to the phone's media
 * store and media scanner. The two steps share only the file. saveImageToGallery should run first,
 * because notifySystemGallery reads the image back from its path.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saving of the edited image and announcing it to the gallery.
 */
public class StickerUtils {

    private StickerUtils() {
    }

    public static void saveImageToGallery(File file, Bitmap bitmap) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // The quality value 100 has no effect for PNG. Any write error is only printed, so the
            // caller gets no sign of it, and the file may be left empty or cut short.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void notifySystemGallery(Context context, File file) {
        try {
            // This adds a gallery entry built from the file's path and name, with no description.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(),
                    file.getName(), null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The scan broadcast is sent even when insertImage threw FileNotFoundException.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
