package com.norteno.guaikaxiu.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.norteno.guaikaxiu.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Picture loading through Glide, and plain downloads of picture files.
 */
public class GlideUtils {

    public static void loadImg(Context context, ImageView imageView, String url) {
        // On failure, ic_load_fail is shown instead.
        Glide.with(context).load(url).error(R.drawable.ic_load_fail).into(imageView);
    }

    public static void resumeAllTasks(Context context) {
        Glide.with(context).resumeRequests();
    }

    public static void cancelAllTasks(Context context) {
        // Requests for this context are paused, not cancelled; resumeAllTasks starts them again.
        Glide.with(context).pauseRequests();
    }

    /**
     * Opens the picture at url for reading; call it off the main thread and close the stream.
     */
    public static InputStream decodeToStream(String url) throws IOException {
        // Connecting and reading each time out after 10000 ms. HTTP error statuses throw
        // IOException here, and the caller owns the returned stream.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        return connection.getInputStream();
    }
}
