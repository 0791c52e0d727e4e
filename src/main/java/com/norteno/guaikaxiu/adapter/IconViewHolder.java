/*
 * Holds one grid cell and finds its ImageView with id img once, at construction, so binding code
 * can reuse the reference instead of searching the view tree each time. It also stores the screen
 * width in pixels.
 */
package com.norteno.guaikaxiu.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.norteno.guaikaxiu.R;
import com.norteno.guaikaxiu.bean.ICON;
import com.norteno.guaikaxiu.holder.BaseHolder;
import com.norteno.guaikaxiu.librarys.utils.screen.ScreenUtils;

public class IconViewHolder extends BaseHolder {
    public ImageView img;
    private View mItemView;
    private Activity mContext;
    private final int screenWidth;

    public IconViewHolder(View itemView) {
        super(itemView);

        this.mItemView = itemView;
        // screenWidth is read through the item view's context.
        img = (ImageView) mItemView.findViewById(R.id.img);
        screenWidth = ScreenUtils.getScreenWidth(itemView.getContext());
    }

    public void doData(ICON icon) {
    }

}
