/*
 * Stand-in for com.zhy.adapter.recyclerview.CommonAdapter (the zhy base-rvadapter library, not
 * served by the registry), written from this app's callers: a RecyclerView adapter over a list
 * that binds each item through convert().
 */
package com.zhy.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(mContext, parent, mLayoutId);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    protected abstract void convert(ViewHolder holder, T t, int position);

    /** Shows a copy of datas instead of the current items. */
    public void refreshDatas(List<T> datas) {
        mDatas = new ArrayList<>(datas);
        notifyDataSetChanged();
    }

    /** Appends datas after the current items. */
    public void addMoreDatas(List<T> datas) {
        int start = mDatas.size();
        mDatas.addAll(datas);
        notifyItemRangeInserted(start, datas.size());
    }

    public void clearDatas() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    public void removeData(T data) {
        int position = mDatas.indexOf(data);
        if (position >= 0) {
            mDatas.remove(position);
            notifyItemRemoved(position);
        }
    }
}
