/*
 * A content provider that stands in for the media store in tests. Its fixed table holds three
 * pictures in two buckets: two in bucket 10, Camera, and one in bucket 20, Shots. Queries return
 * these rows in the listed order, narrowed to one bucket when selection arguments are given. Calls
 * through call are recorded in SCANNED, and each gets back a content Uri numbered by how many
 * calls came before and including it. register must run before each use, because SCANNED is static
 * and would otherwise carry calls over from earlier tests.
 */
package com.norteno.guaikaxiu;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The phone's media store, played by the tests: pictures newest first, in two folders; a scanned
 * file gets a content address, content://media/external/images/media/N for SCANNED[N - 1].
 */
public class PhoneMediaStore extends ContentProvider {

    public static final List<String> SCANNED = new ArrayList<>();

    public static void register() {
        SCANNED.clear();
        // This registers the provider under the authority "media".
        Robolectric.buildContentProvider(PhoneMediaStore.class).create("media");
    }

    /**
     * The two Camera rows are listed with the Shots row between them. A bucket query for 10
     * therefore returns b.jpg and then a.jpg.
     */
    private static final List<Map<String, Object>> PICTURES = Arrays.asList(
            picture("/sdcard/DCIM/Camera/b.jpg", 10, "Camera"),
            picture("/sdcard/Pictures/Shots/s.png", 20, "Shots"),
            picture("/sdcard/DCIM/Camera/a.jpg", 10, "Camera"));

    private static Map<String, Object> picture(String path, int bucket, String bucketName) {
        Map<String, Object> row = new HashMap<>();
        row.put(MediaStore.Images.Media.DATA, path);
        // The display name is the text after the last slash, for example "b.jpg".
        row.put(MediaStore.Images.Media.DISPLAY_NAME, path.substring(path.lastIndexOf('/') + 1));
        row.put(MediaStore.Images.Media.DATE_TAKEN, "1700000000000");
        row.put(MediaStore.Images.Media.SIZE, 1000L);
        row.put(MediaStore.Images.Media.BUCKET_ID, bucket);
        row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucketName);
        return row;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The uri, selection and sort order are ignored. Only the first selection argument is
        // used, and it is compared as text with the bucket id.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Map<String, Object> row : PICTURES) {
            if (selectionArgs == null || selectionArgs[0].equals(String.valueOf(row.get(MediaStore.Images.Media.BUCKET_ID)))) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // A requested column that the row lacks comes back as null.
                    values[i] = row.get(projection[i]);
                }
                cursor.addRow(values);
            }
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        SCANNED.add(arg);
        Bundle out = new Bundle();
        // The number in the Uri is the new size of SCANNED. The first call gets .../media/1 for
        // SCANNED.get(0), and the second gets .../media/2.
        out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/" + SCANNED.size()));
        return out;
    }
}
