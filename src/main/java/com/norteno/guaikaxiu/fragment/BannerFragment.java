/*
 * Shows a header banner of three local images and pages through them itself on a 5 second timer
 * instead of using the banner's own autoplay. onCreateView configures the Banner, then reaches its
 * private image list and pager by reflection; task advances that pager without scrolling, and
 * onPageSelected cross-fades from the old picture, held in preView, to the new page. Autoplay
 * restarts on resume and on touch release and stops on pause and on touch down.
 */
package com.norteno.guaikaxiu.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;

import arg.marshon.publiclibrary.autoviewpager.AutoScrollViewPager;

import com.norteno.guaikaxiu.R;
import com.norteno.guaikaxiu.holder.AlphaPagerTransformer;
import com.norteno.guaikaxiu.utils.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.WeakHandler;
import com.youth.banner.view.BannerViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 首页轮播BannerFragment
 */

public class BannerFragment extends Fragment implements ViewPager.OnPageChangeListener {
    //轮播图片集合
    private List imageUrls = Arrays.asList(R.drawable.banner1, R.drawable.banner2, R.drawable.banner3);
    private List<String> imageTitles = Arrays.asList("", "", "");
    private Banner banner;
    private List<View> views;
    /**
     * Overlay image that holds the previous page's drawable so it can fade out above the newly
     * selected page.
     */
    private ImageView preView;
    public View headView;
    private BannerViewPager viewpager;
    //图片自动轮播
    private int currentItem;
    private boolean stopAutoScroll;
    private AutoScrollViewPager pager;

    public static BannerFragment newInstance() {
        Bundle args = new Bundle();
        BannerFragment fragment = new BannerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private WeakHandler handler = new WeakHandler();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        headView = View.inflate(getActivity(), R.layout.widget_bannerview, null);
        preView = (ImageView) headView.findViewById(R.id.preView);
        banner = (Banner) headView.findViewById(R.id.banner);
        banner.setBannerStyle(0);
        banner.setImageLoader(new GlideImageLoader());
        banner.setPageTransformer(true, new AlphaPagerTransformer());
        banner.setBannerTitles(imageTitles);
        banner.setImages(imageUrls);
        // Cached for task; until this line runs count is 0 and task does nothing.
        count = imageUrls.size();
        // The banner's own paging is turned off; task below drives the pager instead, with its own
        // 5 second delay.
        banner.isAutoPlay(false);
        //自动无效
        banner.setDelayTime(2500);
        banner.setIndicatorGravity(6);
        banner.start();

        banner.setOnPageChangeListener(this);
        views = new ArrayList<>();

        // 通过反射取出 Banner 内部的图片列表和 ViewPager
        try {
            Class clazz = banner.getClass();
            Field viewsField = clazz.getDeclaredField("imageViews");
            viewsField.setAccessible(true);
            views = (List) viewsField.get(banner);

            Field viewPagerField = clazz.getDeclaredField("viewPager");
            viewPagerField.setAccessible(true);
            viewpager = (BannerViewPager) viewPagerField.get(banner);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        viewpager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    stopAutoPlay();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    startAutoPlay();
                }
                // Returning true consumes every touch, so the pager's own touch handling does not
                // run; pressing pauses autoplay and lifting restarts its 5 second wait.
                return true;
            }
        });
        startAutoPlay();
        return headView;
    }

    @Override
    public void onResume() {
        super.onResume();
        startAutoPlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopAutoPlay();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // position indexes the reflected image list directly; the new page fades from 0.1 to full
        // opacity while preView fades the old picture out, both over 2.5 seconds.
        View nowView = views.get(position);
        nowView.setAlpha(0.1f);

        ViewPropertyAnimator animator = nowView.animate().alpha(1.0f).setDuration(2500);

        animator.start();

        if (preView != null) {
            preView.setAlpha(1.0f);
            ViewPropertyAnimator animator1 = preView.animate().alpha(0.0f).setDuration(2500);
            animator1.start();
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void startAutoPlay() {
        // Removing first keeps at most one pending task, since this is called from both
        // onCreateView and onResume.
        handler.removeCallbacks(task);
        handler.postDelayed(task, 5000);
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(task);
    }

    private int count = 0;
    private final Runnable task = new Runnable() {

        @Override
        public void run() {
            if (count > 1) {
                // With count 3 the index runs 1, 2, 3, 4, 1, 2 and so on, since from 4 the result
                // is 4 % 4 + 1 = 1. Index 1 is posted again at once, so the pager passes straight
                // on to 2; every other index waits 5 seconds.
                currentItem = (currentItem % (count + 1)) + 1;

                if (currentItem == 1) {
                    viewpager.setCurrentItem(currentItem, false);
                    handler.post(task);
                } else {
                    viewpager.setCurrentItem(currentItem, false);
                    handler.postDelayed(task, 5000);
                }
                if (currentItem > 0) {
                    ImageView preview = (ImageView) views.get(currentItem - 1);
                    Drawable drawable = preview.getDrawable();
                    preView.setImageDrawable(drawable);
                    preView.setAlpha(0.0f);
                }
            }
        }
    };

}
