/*
 * Shows the cropped bitmap left in the static mImage by CropImageActivity and lets the user put
 * stickers over it. Stickers come from the sticker fragment's callback, the material library, or a
 * sticker picker result. initView builds the views and the sticker fragment, and initData then
 * sizes the main image once the container has been measured. Save hands the work to the fragment
 * and opens SaveOrShareActivity with the saved file. Back walks through the fragment's pages
 * first, and mImage is recycled only when the activity itself closes.
 */
package com.norteno.guaikaxiu.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.norteno.guaikaxiu.R;
import com.norteno.guaikaxiu.common.BundleKeys;
import com.norteno.guaikaxiu.bean.LocalImportIcon;
import com.norteno.guaikaxiu.bean.Material;
import com.norteno.guaikaxiu.db.LocalImportIconDao;
import com.norteno.guaikaxiu.fragment.StirckerFragment;
import com.norteno.guaikaxiu.holder.StickViewHolder;
import com.norteno.guaikaxiu.librarys.base.APP;
import com.norteno.guaikaxiu.librarys.base.BaseActivity;
import com.norteno.guaikaxiu.librarys.utils.LogUtil;
import com.norteno.guaikaxiu.task.SaveCallBack;
import com.norteno.guaikaxiu.utils.ImageFactory;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.StickerView;

import java.io.File;
import java.util.ArrayList;

public class EditImageActivity extends BaseActivity implements View.OnClickListener, StirckerFragment.OnAddStickyViewListner {

    private static final String TAG = "EditImageActivity";

    private HorizontalScrollView bottomScrollView;

    private FrameLayout fl, stickerContainer;

    private ImageView tempImg;

    private StirckerFragment mStirckerFragment;

    public ImageView mainImage;

    public String outputFilePath;

    private Bitmap mainBitmap;

    public Bitmap sampledBitmap;

    // 屏幕宽度
    private int screenWidth, screenHeight;

    private StickViewHolder stickViewHolder;

    private ArrayList<StickerView> mViews = new ArrayList<>();

    private StickerView mStickerView;

    /**
     * Static handoff slot that CropImageActivity fills before this activity's onCreate runs.
     * initData finishes the activity at once if it is null, and onBackPressed recycles it on exit.
     */
    static Bitmap mImage;

    private LocalImportIconDao localImportIconDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editimage);
        // initView must come first: it finds mainImage and the container that initData's sizing
        // runnable reads.
        initView();
        initData();
    }

    private void initView() {
        mainImage = (ImageView) findViewById(R.id.main_image);
        fl = (FrameLayout) findViewById(R.id.fl);
        tempImg = (ImageView) findViewById(R.id.tempImg);
        mStickerView = (StickerView) findViewById(R.id.sticker_view);
        stickerContainer = (FrameLayout) findViewById(R.id.work_space);
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.save_btn).setOnClickListener(this);

        // The fragment receives this activity, the sticker view and the main image. Because commit
        // is asynchronous, the listener set just after it is already in place when the fragment
        // attaches.
        mStirckerFragment = StirckerFragment.newInstance(this, mStickerView, mainImage);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.tickContainer, mStirckerFragment);
        transaction.commit();

        mStirckerFragment.setOnStickyViewAddListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.save_btn:
                // The progress indicator stays up until onSaveSucceed hides it. That callback then
                // opens SaveOrShareActivity with the file's absolute path under "output".
                showProgress(getString(R.string.tip_saving));
                mStickerView.clearHandlerSticker();
                mStirckerFragment.saveStickers(new SaveCallBack() {
                    @Override
                    public void onSaveSucceed(File file) {
                        hideProgress();
                        Intent intent = new Intent(EditImageActivity.this, SaveOrShareActivity.class);
                        intent.putExtra("output", file.getAbsolutePath());
                        startActivity(intent);
                    }
                });
                break;
            case R.id.sucaiku:
                Intent intent = new Intent(this, MaterialLibActivity.class);
                // The pick comes back in onActivityResult under REQUEST_CODE_MATERIAL_LIB.
                startActivityForResult(intent, BundleKeys.REQUEST_CODE_MATERIAL_LIB);
                break;

        }

    }

    private void initData() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        mainBitmap = getIntent().getParcelableExtra(BundleKeys.BITMAP);

        // With no handed-over bitmap there is nothing to edit, so the activity closes at once.
        if (mImage == null) {
            finish();
        } else {

            final int imgSourceWidth = mImage.getWidth();
            final int imgSourceHeight = mImage.getHeight();


            // Posting to the container delays sizing until after layout, when getMeasuredWidth and
            // getMeasuredHeight return real sizes rather than 0.
            stickerContainer.post(new Runnable() {
                float maxDivide = 16f / 9f;

                // Height divided by width; the float literal makes the division floating point.
                // For example, a 1080×720 image gives 720.01 / 1080 ≈ 0.667.
                float sourceDivide = (imgSourceHeight + 0.01f) / imgSourceWidth;

                @Override
                public void run() {
                    LogUtil.d("sourceDivide:" + sourceDivide);
                    ViewGroup.LayoutParams imgParam = mainImage.getLayoutParams();
                    int stickWidth = stickerContainer.getMeasuredWidth();
                    int stickHeight = stickerContainer.getMeasuredHeight();
                    // Integer math multiplies before it divides. A 1080×720 image in a 1080-wide
                    // container gets width 1080 and height 720 × 1080 / 1080 = 720. A 600×1200
                    // image in a 1000-high container gets height 1000 and width 600 × 1000 / 1200
                    // = 500.
                    if (imgSourceWidth >= imgSourceHeight) {
                        // 宽图按容器宽度缩放
                        if (sourceDivide < maxDivide) {
                            mainImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            imgParam.width = stickWidth;
                            imgParam.height = imgSourceHeight * stickWidth / imgSourceWidth;
                        } else {
                            mainImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            imgParam.height = stickHeight;
                            imgParam.width = imgSourceWidth * stickHeight / imgSourceHeight;
                        }
                    } else {
                        //长图采用center_crop
                        mainImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imgParam.height = stickHeight;
                        imgParam.width = imgSourceWidth * stickHeight / imgSourceHeight;
                    }
                    // The bitmap is set after the layout params change, so the view lays out at
                    // the new size.
                    mainImage.setImageBitmap(mImage);
                }
            });
        }

    }

    private void refreshData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        // Back first steps through the fragment's inner pages. The shared bitmap is released only
        // when leaving from the first page, once the image view no longer draws it.
        if (mStirckerFragment.isFirst()) {
            if (mImage != null) {
                mainImage.setImageDrawable(null);
                mImage.recycle();
                mImage = null;
            }
            super.onBackPressed();
            finish();
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        } else {
            mStirckerFragment.showPrevious();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case BundleKeys.REQUEST_CODE_MATERIAL_LIB:
                if (resultCode == RESULT_OK) {
                    // A non-empty LOCAL_PIC path becomes a sticker, and a failure is shown as a
                    // toast. Separately, when the "open" flag is true, the fragment switches to
                    // the details of the returned "material".
                    String path = data.getStringExtra(BundleKeys.LOCAL_PIC);
                    if (!TextUtils.isEmpty(path)) {
                        try {
                            addStickerView(path);
                        } catch (Exception e) {
                            showToast("出错：" + e);
                        }
                    }
                    boolean open = data.getBooleanExtra("open", false);
                    if (open) {
                        Material material = (Material) data.getSerializableExtra("material");
                        mStirckerFragment.swipeToStickerDetails(material);
                    }
                }
                break;
            case BundleKeys.REQUEST_SELECT_STICKY:
                if (resultCode == RESULT_OK) {
                    // TAKE_TICKY_PATH is preferred, with LOCAL_PIC used when it is null or empty.
                    String path = data.getStringExtra(BundleKeys.TAKE_TICKY_PATH);
                    if (path == null || path.isEmpty()) {
                        path = data.getStringExtra(BundleKeys.LOCAL_PIC);
                    }
                    if (!TextUtils.isEmpty(path)) {
                        addStickerView(path);
                        // The DAO is fetched from the app's writable session on first use and kept
                        // for later results.
                        if (localImportIconDao == null) {
                            localImportIconDao = APP.getInstance().getWriteableDaoSession().getLocalImportIconDao();
                        }
                        // unique() expects at most one row per path; greenDAO throws if several
                        // match. An existing row gets a new last-use time, a missing one is
                        // created for the path, and insertOrReplace writes either.
                        LocalImportIcon localImportIcon = localImportIconDao.queryBuilder().where(LocalImportIconDao.Properties.Path.eq(path)).unique();
                        if (localImportIcon != null) {
                            localImportIcon.setLastUseTime(System.currentTimeMillis());
                        } else {
                            localImportIcon = new LocalImportIcon();
                            localImportIcon.setPath(path);
                        }
                        localImportIcon.setLastUseTime(System.currentTimeMillis());
                        localImportIconDao.insertOrReplace(localImportIcon);
                    }
                }
                break;
        }

    }

    @Override
    public void onAddStickyView(String mStickyPath) {
        try {
            // Fragment callback; a failure to add the sticker shows a toast instead of
            // propagating.
            addStickerView(mStickyPath);
        } catch (Exception e) {
            showToast("出错：" + e);
        }
    }


    private void addStickerView(String mStickyPath) {
        // The bitmap comes from ImageFactory.ratio called with 750 and 750. It is wrapped in a
        // BitmapDrawable and added to the sticker view as a drawable sticker.
        Bitmap fromPath = ImageFactory.ratio(mStickyPath, 750, 750);
        mStickerView.addSticker(new DrawableSticker(new BitmapDrawable(fromPath)));
    }

}
