/*
 * Runs a fixed setup order for the app's fragments. onAttach stores the host, onCreateView
 * inflates getLayoutId() and passes the view to initView, and initData follows in
 * onActivityCreated once the host's onCreate is finished. The show and hide helpers forward to the
 * host, which must be a BaseActivity, and go through runOnUiThread so they can be called from any
 * thread.
 */
package com.norteno.guaikaxiu.librarys.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the app's fragments: inflates getLayoutId(), then initView on the new view; initData
 * runs once onViewCreated is done. Feedback goes through the host BaseActivity on the UI thread.
 */
public abstract class BaseFragment extends Fragment {

    protected View rootView;

    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity, or this cast throws; the helpers below use mActivity and
        // throw NullPointerException if called before onAttach.
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View rootView);

    protected abstract void initData();

    public void showToast(final String msg) {
        // runOnUiThread runs the call at once when already on the UI thread and otherwise posts
        // it.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((BaseActivity) mActivity).showToast(msg);
            }
        });
    }

    public void showLongToast(final String msg) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((BaseActivity) mActivity).showLongToast(msg);
            }
        });
    }

    public void showProgress(final String msg) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((BaseActivity) mActivity).showProgress(msg);
            }
        });
    }

    public void hideProgress() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((BaseActivity) mActivity).hideProgress();
            }
        });
    }
}
