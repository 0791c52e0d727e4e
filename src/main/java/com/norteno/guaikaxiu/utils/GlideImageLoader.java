package com.norteno.guaikaxiu.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Shows the banner's pictures (resource ids or addresses) through Glide.
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // path goes to Glide unchanged, and Glide chooses how to load it by its type. The request
        // follows context's lifecycle.
        Glide.with(context).load(path).into(imageView);
    }
}
