package com.norteno.guaikaxiu.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base of the app's RecyclerView holders.
 */
public class BaseHolder extends RecyclerView.ViewHolder {

    /**
     * This adds no state; itemView is kept by RecyclerView.ViewHolder.
     */
    public BaseHolder(View itemView) {
        super(itemView);
    }
}
