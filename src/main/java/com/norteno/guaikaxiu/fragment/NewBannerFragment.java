/*
 * Shows a banner that crossfades through images every 2.5 seconds, using three bundled drawables
 * until a banner list loaded over the network replaces them. A Handler reposts the task Runnable,
 * which calls startBanner and advances currentItem; onResume and onPause start and stop that loop
 * along with Glide requests. Two stacked ImageViews do the fade: next_img fades in the new image,
 * then pre_img takes its drawable and, for network items, the link URL as its tag, which a tap on
 * the banner opens. The loaded list is kept in saved state so a recreated fragment skips the
 * network call.
 */
package com.norteno.guaikaxiu.fragment;

import android.animation.Animator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;

import com.norteno.guaikaxiu.R;
import com.norteno.guaikaxiu.common.BundleKeys;
import com.norteno.guaikaxiu.bean.ICON;
import com.norteno.guaikaxiu.interactor.MaterialInteractor;
import com.norteno.guaikaxiu.librarys.http.delagate.IGetDataDelegate;
import com.norteno.guaikaxiu.librarys.utils.LogUtil;
import com.norteno.guaikaxiu.utils.GlideUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 功能：显示首页广告Banner
 */
public class NewBannerFragment extends Fragment implements View.OnClickListener {

    private List<ICON> icons = new ArrayList<>();
    /**
     * Fallback images shown while icons is empty; their count sets the cycle length when no
     * network list is in use.
     */
    private List<Integer> defaultIcons = Arrays.asList(R.drawable.share_fengmian, R.drawable.wall2, R.drawable.wall3);
    /**
     * Index of the next item to show; the task wraps it back to 0 after the last one.
     */
    private int currentItem = 0;
    /**
     * Set only once a network list is present, either loaded or restored; the task uses it to
     * choose which list bounds the cycle.
     */
    private boolean isNetWork;
    private Handler handler = new Handler();
    /**
     * Front image showing the current item; its tag holds the link URL of the last network item
     * shown.
     */
    private ImageView pre_img;
    /**
     * Layer the incoming image fades in on before it is copied to pre_img.
     */
    private ImageView next_img;
    private MaterialInteractor materialInteractor;

    public static NewBannerFragment newInstance() {
        Bundle args = new Bundle();
        NewBannerFragment fragment = new NewBannerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View bannerView = inflater.inflate(R.layout.frg_banner, container, false);
        pre_img = ((ImageView) bannerView.findViewById(R.id.pre_img));
        next_img = ((ImageView) bannerView.findViewById(R.id.next_img));
        // The whole banner is one click target; the link opened is whatever pre_img currently
        // carries.
        bannerView.setOnClickListener(this);
        return bannerView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the list saved in onSaveInstanceState and starts cycling without loading it
            // again.
            icons = ((ArrayList<ICON>) savedInstanceState.getSerializable("icons"));
            isNetWork = true;
            startAutoPlay();
        } else {
            materialInteractor = new MaterialInteractor();
            // Fresh start: the list is fetched asynchronously, and meanwhile onResume has the
            // default drawables cycling.
            materialInteractor.loadBannerList(new IGetDataDelegate<ArrayList<ICON>>() {
                @Override
                public void getDataSuccess(ArrayList<ICON> icons) {
                    // Replaces the list instead of adding to it; startAutoPlay starts again from
                    // the first item, here or, if the screen is not showing, in onResume.
                    NewBannerFragment.this.icons = icons;
                    isNetWork = true;
                    if (isResumed()) startAutoPlay();
                }

                @Override
                public void getDataError(String errmsg) {
                    // On failure isNetWork stays false and icons stays empty, so the default
                    // drawables keep cycling.
                    LogUtil.e("获取首页banner图失败");
                }
            });
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // icons is assigned ArrayList values, which are Serializable, so the cast succeeds.
        outState.putSerializable("icons", (Serializable) icons);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        // Reads the URL set when the last network item finished fading in; with default images
        // there is no tag and the tap does nothing.
        String url = ((String) pre_img.getTag());
        if (url != null && !url.isEmpty()) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        startAutoPlay();
        // Resumes the image requests paused in onPause, while the banner loop starts over from the
        // first item.
        GlideUtils.resumeAllTasks(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping the loop here keeps the Handler from changing the views while the fragment is
        // not in front.
        stopAutoPlay();
        GlideUtils.cancelAllTasks(getActivity());
    }

    public void startAutoPlay() {
        // Removing any pending task before posting keeps a single chain running, so repeated calls
        // do not speed up the rotation; the first image appears after 500 ms.
        currentItem = 0;
        handler.removeCallbacks(task);
        handler.postDelayed(task, 500);

    }

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            // max is the last index of the list in use, e.g. 3 network icons give max 2 and the
            // order 0, 1, 2, 0; with no network list the three defaults give the same.
            int max;
            if (isNetWork && !icons.isEmpty()) {
                max = icons.size() - 1;
            } else {
                max = defaultIcons.size() - 1;
            }
            startBanner(currentItem);
            if (currentItem == max) {
                currentItem = 0;
            } else {
                currentItem++;
            }
            // Reposting itself keeps the loop going; only the removeCallbacks in stopAutoPlay or
            // startAutoPlay breaks it.
            handler.postDelayed(this, 2500);
        }
    };

    public void stopAutoPlay() {
        handler.removeCallbacks(task);
    }

    private void startBanner(int position) {
        // An empty list selects the default drawables; position stays within their range because
        // the task bounds it by defaultIcons in that case.
        if (icons.isEmpty()) {
            Integer integer = defaultIcons.get(position);
            // Both layers cross: pre_img fades out while next_img rises from 0.1 to full opacity
            // over 500 ms.
            pre_img.animate().alpha(0).setDuration(500).start();
            next_img.setAlpha(.1f);
            next_img.setImageResource(integer);
            ViewPropertyAnimator viewPropertyAnimator = next_img.animate().alpha(1).setDuration(500);
            viewPropertyAnimator.setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Copying the drawable back and restoring full opacity leaves pre_img showing
                    // the new image, ready to be the outgoing image in the next round.
                    pre_img.setImageDrawable(next_img.getDrawable());
                    pre_img.setAlpha(1f);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            viewPropertyAnimator.start();

        } else if (isNetWork) {
            final int size = icons.size();
            // Guards the index when the list holds fewer items than position + 1, e.g. position 2
            // needs at least 3 icons.
            if (size >= (position + 1)) {
                final ICON icon = icons.get(position);
                next_img.setAlpha(.1f);
                // The loop can fire after the fragment detaches; without an activity there is no
                // context to load with, so the round is skipped.
                if (getActivity() == null) {
                    LogUtil.e("activity 为空==========");
                    return;
                }
                // Image paths are prefixed with BundleKeys.BASE_IMG. Unlike the default branch,
                // pre_img stays opaque and next_img fades in over it.
                GlideUtils.loadImg(getActivity(), next_img, BundleKeys.BASE_IMG + icon.getImage());
                ViewPropertyAnimator viewPropertyAnimator = next_img.animate().alpha(1).setDuration(500);
                viewPropertyAnimator.setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The link is attached only once the fade ends, so a tap mid-fade opens
                        // the previous item's URL.
                        pre_img.setTag(icon.getUrl());
                        pre_img.setImageDrawable(next_img.getDrawable());
                        pre_img.setAlpha(1f);

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }

        }

    }

}
