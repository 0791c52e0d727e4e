/*
 * Shows a list of sticker image files and loads each one with Picasso into an icon. Tapping an
 * icon hands that file's absolute path to EditImageActivity.onAddStickyView. The main constructor
 * starts with an empty list, so the files arrive later through the CommonAdapter data.
 */
package com.norteno.guaikaxiu.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.norteno.guaikaxiu.R;
import com.norteno.guaikaxiu.activity.EditImageActivity;
import com.norteno.guaikaxiu.librarys.utils.screen.ScreenUtils;
import com.squareup.picasso.Picasso;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class IconListAdapter extends CommonAdapter<File> {

    private EditImageActivity activity;

    private int widthDivide;

    public IconListAdapter(EditImageActivity context) {
        super(context, R.layout.view_sticker_type_item, new ArrayList<File>());
        activity = context;
        // This is one third of the screen width in pixels, for example 360 on a screen 1080 pixels
        // wide.
        widthDivide = ScreenUtils.getScreenWidth(activity)/3;

    }

    public IconListAdapter(Context context, int layoutId, List<File> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final File file, int position) {
        ImageView icon = (ImageView) holder.getConvertView().findViewById(R.id.icon);
        // Picasso falls back to ic_load_fail when the file cannot be read or decoded.
        Picasso.with(activity)
                .load(file)
                .error(R.drawable.ic_load_fail)
                .into(icon);

        // A new listener is set on each bind, so a recycled view always reports the file it was
        // bound to last.
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onAddStickyView(file.getAbsolutePath());
            }
        });
    }
}
