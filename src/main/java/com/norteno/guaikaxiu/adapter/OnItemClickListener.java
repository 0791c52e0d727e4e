/*
 * Callback for a tapped list item that gives the clicked view, its data object and its adapter
 * position.
 */
package com.norteno.guaikaxiu.adapter;

import android.view.View;

public interface OnItemClickListener<T>
{
    void onItemClick(View v, T dataBean, int position);
}
