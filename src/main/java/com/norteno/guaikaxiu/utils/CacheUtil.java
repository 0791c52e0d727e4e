/*
 * Stores JSON answers as UTF-8 text files in the app's cache folder, one file per name, and reads
 * them back. Failures are swallowed in both directions: a failed read returns null and a failed
 * write is only logged, so callers must treat a missing cache as normal. Android may also delete
 * cache files when storage runs low.
 */
package com.norteno.guaikaxiu.utils;

import com.norteno.guaikaxiu.librarys.base.APP;
import com.norteno.guaikaxiu.librarys.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Keeps server answers as files in the app's cache folder, one file per name.
 */
public class CacheUtil {

    private static File cacheFile(String name) {
        return new File(APP.getInstance().getContext().getCacheDir(), name);
    }

    /**
     * The saved answer, or null when there is none or it can't be read.
     */
    public static JSONObject getJsonStringFromCache(String name) {
        File file = cacheFile(name);
        if (!file.isFile()) {
            return null;
        }
        // The buffer is sized from the file length, and the loop keeps reading because a single
        // read may return fewer bytes; for example, 6000 bytes may arrive as 4096 and then 1904.
        byte[] bytes = new byte[(int) file.length()];
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                // On an early end of file, only the bytes read so far are parsed.
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new JSONObject(new String(bytes, 0, read, "UTF-8"));
        } catch (IOException | JSONException e) {
            LogUtil.e("cache read failed: " + e);
            return null;
        } finally {
            close(in);
        }
    }

    public static void saveJsonString2Cache(String name, JSONObject jsonObject) {
        OutputStream out = null;
        try {
            // Replaces any earlier file of the same name.
            out = new FileOutputStream(cacheFile(name));
            out.write(jsonObject.toString().getBytes("UTF-8"));
        } catch (IOException e) {
            LogUtil.e("cache write failed: " + e);
        } finally {
            close(out);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
