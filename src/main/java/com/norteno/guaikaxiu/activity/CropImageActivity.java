/*
 * Lets the user crop an image whose URI arrives in the IMG_INPUT extra, then hands the cropped
 * bitmap to EditImageActivity. onCreate sets up the crop view, starts the asynchronous image load
 * and builds a row of ratio buttons from the static dataList. When the load completes, the seek
 * bar starts rotating the image. Save starts an asynchronous crop, and onCropImageComplete puts
 * the result in EditImageActivity's static mImage field and opens that editor. The click handlers
 * share selectedTextView to track which ratio button is highlighted.
 */
package com.norteno.guaikaxiu.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.norteno.guaikaxiu.R;
import com.norteno.guaikaxiu.common.BundleKeys;
import com.norteno.guaikaxiu.librarys.base.BaseActivity;
import com.norteno.guaikaxiu.librarys.utils.screen.ScreenUtils;
import com.theartofdev.edmodo.cropper.CropImageOptions;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.xinlan.imageeditlibrary.editimage.model.RatioItem;

import java.util.ArrayList;
import java.util.List;

public class CropImageActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        CropImageView.OnSetImageUriCompleteListener, CropImageView.OnCropImageCompleteListener {

    public static final String EXTRA_OUTPUT = "extra_output";

    public static final String IMAGE_IS_EDIT = "image_is_edit";
    // 图片输出接收地址
    public static final String SAVE_FILE_PATH = "save_file_path";
    // 裁剪图片地址
    public static final String FILE_PATH = "file_path";


    /**
     * Ratio bar entries in display order. The last constructor argument equals the position (0 to
     * 7), and the click handler branches on that index: 0 restores, 1 rotates, 2 frees the ratio,
     * and 3 to 7 fix a ratio from the two integer parts. The list is static, so every instance
     * shares it, and it is filled when the class loads.
     */
    private static List<RatioItem> dataList = new ArrayList<>();

    /**
     * Text colours for the highlighted and the plain ratio buttons, parsed in the static block.
     */
    public static int SELECTED_COLOR;
    public static int UNSELECTED_COLOR;

    // 屏幕宽度
    private int imageWidth, imageHeight;

    private CropImageView mCropImageView;

    private Bitmap.CompressFormat mCompressFormat;

    private int mCompressQuality = 90;

    public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;

    private LinearLayout ratioList;

    private List<TextView> textViewList = new ArrayList<>();

    private View back_btn, save_btn;

    // 原始的裁剪区域
    private RectF originCrect;

    private Bitmap sampledBitmap;

    private AppCompatSeekBar seekBar;

    /**
     * Seek bar value that means no rotation, because onProgressChanged applies progress minus 90
     * degrees: 90 gives 0°, 0 gives -90° and 150 gives 60°. Restore moves the bar back to this
     * value.
     */
    private int initProgress = 90;

    private int progressDelta = 0;

    private CropImageOptions mCropImageViewOptions;

    //选择了几比几，默认自由是index = 2
    public TextView selectedTextView;

    //输出的图片File
    private Uri outputUri;

    static {
        dataList.add(new RatioItem("还原", -1F, R.drawable.oldsize_normal, 0, 0, 0));
        dataList.add(new RatioItem("旋转", 0F, R.drawable.rotate90_selector, 0, 0, 1));
        dataList.add(new RatioItem("自由", -1F, R.drawable.free_selector, 0, 0, 2));
        dataList.add(new RatioItem("1:1", 1F, R.drawable.size11_selector, 1, 1, 3));
        dataList.add(new RatioItem("3:4", 3F / 4F, R.drawable.size34_selector, 3, 4, 4));
        dataList.add(new RatioItem("4:3", 4F / 3F, R.drawable.size43_selector, 4, 3, 5));
        dataList.add(new RatioItem("16:9", 16F / 9F, R.drawable.size169_selector, 16, 9, 6));
        dataList.add(new RatioItem("9:16", 9F / 16F, R.drawable.size916_selector, 9, 16, 7));

        SELECTED_COLOR = Color.parseColor("#70d220");
        UNSELECTED_COLOR = Color.parseColor("#4a4a4a");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        getWindow().getDecorView().setSystemUiVisibility(8);
        // initCropView must run first, because initImage loads into mCropImageView and the ratio
        // handlers built by setUpRatioList call it.
        initCropView();
        initImage();
        setUpRatioList();
    }

    private void initImage() {
        Intent intent = getIntent();
        // Loading is asynchronous and ends in onSetImageUriComplete. imageWidth and imageHeight
        // hold the screen's pixel size, not the image's size.
        Uri uri = intent.getParcelableExtra(BundleKeys.IMG_INPUT);
        outputUri = intent.getParcelableExtra(BundleKeys.IMG_OUTPUT);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        imageWidth = dm.widthPixels;
        imageHeight = dm.heightPixels;
        mCropImageView.setImageUriAsync(uri);
    }

    private void initCropView() {
        mCropImageView = (CropImageView) findViewById(R.id.cropImageView);
        mCropImageView.setOnSetImageUriCompleteListener(this);
        mCropImageView.setOnCropImageCompleteListener(this);
        // The completion listeners are registered before any load starts, so both callbacks reach
        // this activity. The options step needs mCropImageView, so it follows the lookup.
        updateCurrentCropViewOptions();
        ((ImageView) findViewById(R.id.image_view_logo)).setColorFilter(getResources().getColor(R.color.ucrop_color_default_logo), PorterDuff.Mode.SRC_ATOP);
        back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        save_btn = findViewById(R.id.save_btn);
        save_btn.setOnClickListener(this);
        seekBar = (AppCompatSeekBar) findViewById(R.id.seekBar);
        // The bar starts at the no-rotation position. Its listener is attached only in
        // onSetImageUriComplete, so moving the bar before the image loads rotates nothing.
        seekBar.setProgress(initProgress);
    }

    @SuppressWarnings("deprecation")
    private void setUpRatioList() {
        float density = getResources().getDisplayMetrics().density;
        ratioList = (LinearLayout) findViewById(R.id.ratio_list_group);
        ratioList.removeAllViews();

        // One LayoutParams object is shared by every button. It gives each button 20dp side
        // margins, a 15dp top margin and bottom gravity, so any change to it affects all of them.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.leftMargin = ScreenUtils.dp2px(20);
        layoutParams.rightMargin = ScreenUtils.dp2px(20);
        layoutParams.topMargin = ScreenUtils.dp2px(15);
        int len = dataList.size();
        for (int i = 0; i < len; i++) {
            final RatioItem dataItem = dataList.get(i);
            final TextView textView = new TextView(this);
            // Each button shows its icon above its label. setCompoundDrawables needs explicit
            // bounds, so the bounds are set to the drawable's minimum size.
            Drawable top = getResources().getDrawable(dataItem.getDrawableResid());
            top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
            textView.setCompoundDrawables(null, top, null, null);
            textView.setCompoundDrawablePadding(10);
            textView.setTextColor(UNSELECTED_COLOR);
            textView.setTextSize(12F);
            textView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            textView.setText(dataItem.getText());
            textView.setSelected(false);
            textView.setTag(dataItem);
            textViewList.add(textView);
            ratioList.addView(textView, layoutParams);

            textView.setTag(i);

            // Index 2 ("自由", free) is the default selection. selectedTextView must be non-null by
            // the end of the loop, or the handler and the lines after the loop would throw.
            if (i == 2) {
                selectedTextView = textView;
            }

            dataItem.setIndex(i);
            // The tag ends as the RatioItem, and this replaces the integer tag set a few lines
            // earlier. Its index, set just above to i, drives the click handler.
            textView.setTag(dataItem);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView curTextView = (TextView) v;
                    // A click takes the highlight off the old selection and gives it to the
                    // clicked button. Restore (index 0) is the exception: it highlights the free
                    // button (child 2) instead, because restoring returns to free cropping.
                    selectedTextView.setTextColor(UNSELECTED_COLOR);
                    final RatioItem dataItem = (RatioItem) v.getTag();
                    int index = dataItem.getIndex();
                    selectedTextView.setSelected(false);
                    selectedTextView = curTextView;
                    if (index != 0) {
                        selectedTextView.setTextColor(SELECTED_COLOR);
                        selectedTextView.setSelected(true);
                    } else {
                        selectedTextView = (TextView) ratioList.getChildAt(2);
                        selectedTextView.setSelected(true);
                        selectedTextView.setTextColor(SELECTED_COLOR);


                    }
                    // Restore resets the bar to 90, which fires onProgressChanged once the
                    // listener is attached. It then frees the ratio and resets the crop window,
                    // and sets rotation to 0 directly so the reset holds even before the listener
                    // exists.
                    if (index == 0) {
                        seekBar.setProgress(initProgress);
                        mCropImageView.setCropRectFree();
                        mCropImageView.resetCropRect();
                        mCropImageView.setRotatedDegrees(0);
                    } else if (index == 1) {
                        // Each tap adds 90 degrees to the current rotation and leaves the seek bar
                        // where it is.
                        mCropImageView.rotateImage(90);
                    } else if (index == 2) {
                        mCropImageView.setCropRectFree();
                        mCropImageView.invalidate();
                    } else {
                        // Fixed ratios pass the integer parts; for example, the "16:9" item calls
                        // setAspectRatio(16, 9).
                        mCropImageView.setAspectRatio(dataItem.getAspectRatioX(), dataItem.getAspectRatioY());
                    }
                }
            });
        }

        // After the loop, the free button starts highlighted and clearAspectRatio leaves the crop
        // window unconstrained, matching that default.
        selectedTextView.setTextColor(SELECTED_COLOR);
        selectedTextView.setSelected(true);
        mCropImageView.clearAspectRatio();

        // The listener is never removed, so originCrect is overwritten with the current crop
        // window rectangle on every layout pass of the crop view.
        mCropImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                originCrect = mCropImageView.getCropWindowRect();
            }
        });
    }

    public void updateCurrentCropViewOptions() {
        // The options ask for a rectangular window with guidelines, the overlay and progress bar
        // shown, and auto zoom off; setCurrentOptions applies them to the view.
        CropImageOptions options = new CropImageOptions();
        options.cropShape = CropImageView.CropShape.RECTANGLE;
        options.guidelines = CropImageView.Guidelines.ON;

        options.fixAspectRatio = true;

        options.showCropOverlay = true;
        options.showProgressBar = true;
        options.autoZoomEnabled = false;
        setCurrentOptions(options);
    }

    public void setCurrentOptions(CropImageOptions options) {
        mCropImageViewOptions = options;

        mCropImageView.setCropShape(options.cropShape);
        mCropImageView.setGuidelines(options.guidelines);

        // Fixed aspect ratio and disabled multi-touch are set directly, not read from the options
        // object. The snap radius is 0.1.
        mCropImageView.setFixedAspectRatio(true);
        mCropImageView.setMultiTouchEnabled(false);

        mCropImageView.setShowCropOverlay(options.showCropOverlay);
        mCropImageView.setShowProgressBar(options.showProgressBar);
        mCropImageView.setAutoZoomEnabled(options.autoZoomEnabled);
        mCropImageView.setSnapRadius(0.1f);
    }

    public void setInitialCropRect() {
        // Rect takes (left, top, right, bottom), which gives a fixed window 400 wide and 900 tall
        // with its top-left corner at (100, 300).
        mCropImageView.setCropRect(new Rect(100, 300, 500, 1200));
    }

    public void resetCropRect() {
        mCropImageView.resetCropRect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // sampledBitmap is recycled only when set, and clearing the field drops the reference
        // afterwards.
        if (sampledBitmap != null) {
            sampledBitmap.recycle();
            sampledBitmap = null;
            System.gc();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.save_btn:
                cropAndSaveImage();
                break;
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // The slide animation is set after finish, so the closing transition slides in from the
        // left.
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
    }

    protected void cropAndSaveImage() {
        // The crop result arrives later in onCropImageComplete. RequestSizeOptions.NONE asks the
        // cropper not to resize the cropped bitmap.
        mCropImageView.getCroppedImageAsync(800, 800, CropImageView.RequestSizeOptions.NONE);
    }

    protected void setResultError(Throwable throwable) {
        // Called from onSetImageUriComplete's catch block, just before the activity finishes.
        setResult(96, new Intent().putExtra("com.yalantis.ucrop.Error", throwable));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // lastAngle keeps the raw progress, not degrees: progress 120 stores 120 while the
        // rotation becomes 30.
        mCropImageView.setRotatedDegrees(progress - 90);
        lastAngle = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public Runnable refreshRotateRunnable = new Runnable() {
        @Override
        public void run() {

        }
    };

    private int lastAngle;

    @Override
    public void onSetImageUriComplete(CropImageView view, Uri uri, Exception error) {

        try {
            // If attaching the listener throws, the activity returns the input-absent error as its
            // result and closes.
            seekBar.setOnSeekBarChangeListener(this);
        } catch (Exception e) {
            setResultError(new NullPointerException(getString(R.string.ucrop_error_input_data_is_absent)));
            finish();
        }

    }

    @Override
    public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
        if (result.getError() == null) {
            // The editor is started before mImage is set, and this still works because the new
            // activity's onCreate runs on the main thread only after this callback returns. Any
            // earlier bitmap in mImage is recycled before it is replaced. This activity stays open
            // underneath.
            Intent editIntent = new Intent(CropImageActivity.this, EditImageActivity.class);
            Bitmap croppedBitmap = result.getBitmap();
            startActivity(editIntent);
            if (EditImageActivity.mImage != null) {
                EditImageActivity.mImage.recycle();
                EditImageActivity.mImage = null;
            }
            EditImageActivity.mImage = croppedBitmap;
        } else {
            // On failure the error is logged under tag "AIC" and shown in a long toast, and no
            // navigation happens.
            Log.e("AIC", "Failed to crop image", result.getError());
            Toast.makeText(CropImageActivity.this, "Image crop failed: " + result.getError().getMessage(), Toast.LENGTH_LONG).show();
        }

    }

}
