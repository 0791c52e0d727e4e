/*
 * Stand-in for the zhy base-rvadapter load-more adapter (not served by the registry), written
 * from this app's callers: a CommonAdapter that starts empty, and the listener type its pages
 * are asked through.
 */
package com.zhy.adapter.recyclerview.wrapper;

import android.content.Context;

import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;

public abstract class LoadMoreCommonAdapter<T> extends CommonAdapter<T> {

    public LoadMoreCommonAdapter(Context context, int layoutId) {
        super(context, layoutId, new ArrayList<T>());
    }

    public interface OnLoadMoreListener {
        void onLoadMoreRequested();
    }
}
