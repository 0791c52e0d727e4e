/*
 * Supplies only the list layout to BaseFragment; initView and initData are empty, so no content is
 * set here.
 */
package com.norteno.guaikaxiu.fragment;

import android.view.View;

import com.norteno.guaikaxiu.R;
import com.norteno.guaikaxiu.librarys.base.BaseFragment;

public class TeachFragment extends BaseFragment{

    @Override
    protected int getLayoutId() {
        return R.layout.layout_listview;
    }

    @Override
    protected void initView(View rootView) {

    }

    @Override
    protected void initData() {

    }
}
