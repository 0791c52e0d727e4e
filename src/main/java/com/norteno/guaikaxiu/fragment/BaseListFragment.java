/*
 * Shows items of type T in a three-column grid built on a CommonAdapter, whose convert step hands
 * each item to the subclass's convertItem. The subclass supplies the item layout, adds loaded
 * pages to the adapter and answers onLoadMore. The scroll listener calls onLoadMore each time
 * scrolling stops with the last item on screen, and keeps doing so until the subclass sets
 * mIsAllLoaded.
 */
package com.norteno.guaikaxiu.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norteno.guaikaxiu.R;
import com.norteno.guaikaxiu.librarys.base.BaseFragment;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

/**
 * A 3-column grid of T; subclasses bind each item in convertItem and load the next page in
 * onLoadMore, which runs when the grid comes to rest at its end while mIsAllLoaded is false.
 */
public abstract class BaseListFragment<T> extends BaseFragment {

    protected RecyclerView mRecyclerView;

    protected CommonAdapter<T> adapter;

    protected boolean mIsAllLoaded;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_listview;
    }

    @Override
    protected void initView(View rootView) {
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.mRv);
        final GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 3);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter starts with an empty list; items show up only once a subclass adds loaded
        // pages to it.
        adapter = new CommonAdapter<T>(mActivity, getListItemLayout(), new ArrayList<T>()) {
            @Override
            protected void convert(ViewHolder holder, T t, int position) {
                convertItem(holder, t, position);
            }
        };
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Example: with 30 items the last index is 29, so loading fires once position 29
                // is visible and the grid has come to rest. A fling that is still moving does not
                // count.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !mIsAllLoaded
                        && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    onLoadMore();
                }
            }
        });
    }

    public abstract int getListItemLayout();

    protected abstract void convertItem(ViewHolder holder, T t, int position);

    public abstract void onLoadMore();

    public abstract void getDataError(String errmsg);
}
