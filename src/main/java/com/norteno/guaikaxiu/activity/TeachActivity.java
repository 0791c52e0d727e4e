/*
 * Tutorial screen that shows a three-column staggered grid of tutorial items, loaded page by page
 * from the presenter, plus three buttons that open links from string resources. The presenter is
 * injected and attached before initView, which requests page 1 at once. A scroll listener loads
 * the next page when the grid stops with any column showing the last item. onLoadTeachSuccess
 * replaces the adapter data for page 1, appends later pages, and marks the list complete once a
 * page is null or shorter than BundleKeys.PAGESIZE. When opened with isFromMaterial true, the back
 * button replaces the home button.
 */
package com.norteno.guaikaxiu.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.norteno.guaikaxiu.R;
import com.norteno.guaikaxiu.common.BundleKeys;
import com.norteno.guaikaxiu.adapter.TeachNewAdapter;
import com.norteno.guaikaxiu.bean.ICON;
import com.norteno.guaikaxiu.librarys.base.BaseActivity;
import com.norteno.guaikaxiu.librarys.utils.screen.ScreenUtils;
import com.norteno.guaikaxiu.present.TeachPresentImpl;
import com.norteno.guaikaxiu.view.TeachView;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreCommonAdapter;

import java.util.List;

import javax.inject.Inject;

public class TeachActivity extends BaseActivity implements View.OnClickListener, TeachView, LoadMoreCommonAdapter
        .OnLoadMoreListener {

    /**
     * Page number of the latest request, starting at 1 and incremented before each further load;
     * onLoadTeachSuccess treats each response as the answer to the latest request.
     */
    private int currentPage = 1;
    /**
     * Set once a null or short page arrives; it stops the scroll listener from requesting more and
     * stays true for the rest of this activity.
     */
    private boolean mIsAllLoaded = false;


    private RecyclerView mRv;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private int screenWidth;
    private TeachNewAdapter teachAdapter;
    private ImageView back_btn;
    private ImageView home_btn;

    @Inject
    TeachPresentImpl teachPresent;
    private ImageView fast_come;
    private ImageView crop_teach;
    private ImageView common_app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_teach);
        initPresent();
        initView();
    }


    private void initPresent() {
        // Injection must come before attachView and before the first loadTeachList call in
        // initView.
        getActivityComponent().inject(this);
        teachPresent.attachView(this);
    }

    private void initView() {
        back_btn = (ImageView) findViewById(R.id.back_btn);
        home_btn = (ImageView) findViewById(R.id.home_btn);
        home_btn.setOnClickListener(this);
        fast_come = (ImageView) findViewById(R.id.fast_come);
        crop_teach = (ImageView) findViewById(R.id.crop_teach);
        common_app = (ImageView) findViewById(R.id.common_app);
        fast_come.setOnClickListener(this);
        crop_teach.setOnClickListener(this);
        common_app.setOnClickListener(this);
        boolean isFromMaterial = getIntent().getBooleanExtra("isFromMaterial",false);
        // Only when opened from the material library is the back button shown and wired and the
        // home button hidden; otherwise the layout decides visibility and back_btn gets no click
        // listener.
        if (isFromMaterial) {
            back_btn.setVisibility(View.VISIBLE);
            back_btn.setOnClickListener(this);
            home_btn.setVisibility(View.INVISIBLE);

        }

        mRv = (RecyclerView) findViewById(R.id.mRv);
        mRv.setHasFixedSize(true);
        // Three columns; the scroll listener below reads exactly three entries from
        // findLastVisibleItemPositions, so the span count and those indexes must change together.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        mRv.setLayoutManager(staggeredGridLayoutManager);
        screenWidth = ScreenUtils.getScreenWidth(this);
        teachAdapter = new TeachNewAdapter(this);
        mRv.setItemAnimator(new DefaultItemAnimator());
        mRv.setAdapter(teachAdapter);
        // The first page is requested before the scroll listener exists; later pages come from
        // that listener or from onLoadMoreRequested.
        teachPresent.loadTeachList(currentPage);

        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int[] lastVisibleItemPosition = ((StaggeredGridLayoutManager) layoutManager)
                        .findLastVisibleItemPositions(null);
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                // Checks only when scrolling stops, the list is not complete and some children are
                // laid out.
                if (!mIsAllLoaded && visibleItemCount > 0 &&
                        newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //当滑动到底部的时候，加载更多
                    if (lastVisibleItemPosition[0] >= totalItemCount - 1 ||
                            lastVisibleItemPosition[1] >= totalItemCount - 1 ||
                            lastVisibleItemPosition[2] >= totalItemCount - 1) {
                        // With 20 items loaded, totalItemCount is 20, so any column whose last
                        // visible position is 19 triggers the request for page currentPage + 1.
                        teachPresent.loadTeachList(++currentPage);
                        mRv.scrollToPosition(teachAdapter.getItemCount() - 1);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                onBackPressed();
                overridePendingTransition(R.anim.anim_slide_in_left,R.anim.anim_slide_out_right);
                break;
            case R.id.home_btn:
                // Finishes this screen rather than starting MainActivity, returning to whatever
                // launched it.
                finish();
                overridePendingTransition(R.anim.anim_slide_in_left,R.anim.anim_slide_out_right);
                break;
            case R.id.fast_come:
                Intent i1= new Intent();
                i1.setAction(Intent.ACTION_VIEW);
                // The link comes from a string resource; if no app handles ACTION_VIEW for it,
                // startActivity throws ActivityNotFoundException.
                Uri url1 = Uri.parse(getString(R.string.fast_come));
                i1.setData(url1);
                startActivity(i1);
                break;
            case R.id.crop_teach:
                Intent i2= new Intent();
                i2.setAction(Intent.ACTION_VIEW);
                Uri url2 = Uri.parse(getString(R.string.crop_teach));
                i2.setData(url2);
                startActivity(i2);
                break;
            case R.id.common_app:
                Intent i3= new Intent();
                i3.setAction(Intent.ACTION_VIEW);
                Uri url3 = Uri.parse(getString(R.string.common_app));
                i3.setData(url3);
                startActivity(i3);
                break;
        }
    }

    @Override
    public void onLoadTeachSuccess(List<ICON> teachList) {
        // A null or short page ends paging. For example, if PAGESIZE is 10, a page of 7 items sets
        // the flag and shows the no-more toast, while a full page of 10 lets paging go on.
        if (teachList == null || teachList.size() < BundleKeys.PAGESIZE) {
            mIsAllLoaded = true;
            showToast(getString(R.string.no_more));
        }
        // Page 1 replaces the adapter's list and redraws it; later pages are appended.
        if (currentPage == 1) {
            teachAdapter.refreshDatas(teachList);
            teachAdapter.notifyDataSetChanged();
        } else {
            teachAdapter.addMoreDatas(teachList);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        teachPresent.loadTeachList(++currentPage);
    }

}
