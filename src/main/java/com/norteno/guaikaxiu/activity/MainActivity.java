/*
 * Home screen that lets the user take a camera photo or pick a stored picture, then hands the
 * chosen file to an in-app crop screen, while a banner fragment auto-plays at the top. Clicks go
 * through onClick. On Android 6.0 and later, both photo paths first check a runtime permission,
 * and onRequestPermissionsResult resumes the same action once it is granted. Results come back to
 * onActivityResult by request code, which sets the path field and then calls startEditImage, so
 * path must be set before that call. The photoURI field carries the camera's output file from
 * doTakePhoto to the camera result.
 */
package com.norteno.guaikaxiu.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.norteno.guaikaxiu.R;
import com.norteno.guaikaxiu.common.BundleKeys;
import com.norteno.guaikaxiu.fragment.NewBannerFragment;
import com.norteno.guaikaxiu.librarys.base.BaseActivity;
import com.xiaopo.flying.sticker.FileUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Absolute file path of the picture to crop; set in onActivityResult from the camera URI or
     * from the picker's "imgPath" extra, then read by startEditImage and startCropActivity.
     */
    private String path;
    private View getPhoto;
    private View teach;
    private View editImage;
    private int imageWidth;
    private int imageHeight;
    private ImageView imgView;
    private Uri photoURI = null;
    private FragmentManager fm;
    private FragmentTransaction ts;
    private NewBannerFragment bannerFrag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
    }

    /**
     * Reads the screen size, wires the three buttons to this activity's onClick, and attaches or
     * reuses the banner fragment in R.id.bannerContainer before starting its auto play.
     */
    private void initView() {
        //自适应屏幕尺寸
        DisplayMetrics dm = getResources().getDisplayMetrics();
        imageWidth = dm.widthPixels;
        imageHeight = dm.heightPixels;

        imgView = (ImageView) findViewById(R.id.img);
        getPhoto = findViewById(R.id.getPhoto);
        teach = findViewById(R.id.teach);
        editImage = findViewById(R.id.edit_image);

        teach.setOnClickListener(this);
        getPhoto.setOnClickListener(this);
        editImage.setOnClickListener(this);

        fm = getSupportFragmentManager();
        ts = fm.beginTransaction();
        // After recreation the manager already holds the restored instance, which is kept, so
        // isAdded() below is true and no second banner is added.
        bannerFrag = (NewBannerFragment) fm.findFragmentById(R.id.bannerContainer);
        if (bannerFrag == null) bannerFrag = NewBannerFragment.newInstance();
        //加此判断，避免重复添加报 java.lang.IllegalStateException: Fragment already added
        if (!bannerFrag.isAdded()) ts.add(R.id.bannerContainer, bannerFrag);

        ts.show(bannerFrag);
        // Commits even if the activity state was already saved, so the transaction does not throw
        // an IllegalStateException at that point.
        ts.commitAllowingStateLoss();
        bannerFrag.startAutoPlay();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.teach:
                // Stops the banner's auto play before opening the tutorial screen.
                bannerFrag.stopAutoPlay();
                Intent intent = new Intent(this, TeachActivity.class);
                startActivity(intent);
                break;
            case R.id.getPhoto:
                takePhotoClick();
                break;
            case R.id.edit_image:
                // Runtime permissions exist only from API 23 (M); on older versions
                // READ_EXTERNAL_STORAGE is granted at install, so the picker opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED) {
                        // Permission is not granted
                        requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string
                                .permission_read_storage_rationale), BundleKeys.REQUEST_PERMISSION_READ_STORAGE);
                    } else {
                        selectPic();
                    }
                } else {
                    selectPic();
                }
                break;
        }
    }

    /**
     * Opens the in-app picture picker for a result; onActivityResult reads its answer under
     * REQUEST_SELECT_PIC.
     */
    private void selectPic() {
        Intent intent = new Intent(this, SelectPictureActivity.class);
        startActivityForResult(intent, BundleKeys.REQUEST_SELECT_PIC);
    }

    /**
     * Starts the camera flow; it is also re-entered from onActivityResult when the picker asks for
     * a camera shot instead. Without CAMERA permission on API 23+, it requests the permission, and
     * onRequestPermissionsResult calls doTakePhoto after a grant.
     */
    protected void takePhotoClick() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) !=
                    PackageManager.PERMISSION_GRANTED) {
                // Permission is not granted，Request permission
                requestTakePhotoPermissions();
            } else {
                // Permission has already been granted
                doTakePhoto();
            }
        } else {
            doTakePhoto();
        }
    }

    /**
     * Checks again before requesting, so a call made when the permission is already granted does
     * nothing.
     */
    private void requestTakePhotoPermissions() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission
                .CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    BundleKeys.REQUEST_PERMISSION_CAMERA);
        }
    }

    /**
     * Launches a camera app only if one resolves the capture intent, giving it a new file from
     * FileUtils.genEditFile as EXTRA_OUTPUT; if no camera app resolves or no file is created,
     * nothing is launched and no message is shown.
     */
    private void doTakePhoto() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = FileUtils.genEditFile();
            if (photoFile != null){

                // Kept in a field because the camera writes to this location and the result intent
                // need not carry it; onActivityResult reads the path back from here.
                photoURI = Uri.fromFile(photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, BundleKeys.REQUEST_TOTAKEPHOTO);
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
            grantResults) {
        switch (requestCode) {
            case BundleKeys.REQUEST_PERMISSION_READ_STORAGE:
                // An empty grantResults array means the request was interrupted, so it is handled
                // like a denial.
                if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission has been granted,You can perform the action of the permissions requested.
                    selectPic();

                } else {
                    //Permission request was denied.
                    showToast("请打开读取存储权限");
                }
                break;
            case BundleKeys.REQUEST_PERMISSION_CAMERA:
                if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    doTakePhoto();
                } else {
                    //Permission request was denied.
                    showToast("请打开拍照权限");
                }
                break;
            default:
                // Request codes not handled here are passed to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case BundleKeys.REQUEST_TOTAKEPHOTO:
                if (resultCode == RESULT_OK && photoURI != null) {
                    path = photoURI.getPath();
                    if (path != null && !path.isEmpty()) {
                        startEditImage(data);
                    } else {
                        Toast.makeText(this, "取消拍照", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "取消拍照", Toast.LENGTH_SHORT).show();
                }
                break;
            case BundleKeys.REQUEST_SELECT_PIC:
                // The picker can answer three ways: RESULT_TOTAKEPHOTO switches to the camera
                // flow, result code 7 carries the chosen file path in the "imgPath" extra, and any
                // other code shows the cancelled-selection toast.
                if (resultCode == BundleKeys.RESULT_TOTAKEPHOTO) {
                    takePhotoClick();
                } else if (resultCode == 7) {
                    path = data.getStringExtra("imgPath");
                    startEditImage(data);
                } else {
                    Toast.makeText(this, "取消选择照片", Toast.LENGTH_SHORT).show();
                }

                break;
            // Hands the editor screen's returned save path and edit flag to handleEditorImage.
            case BundleKeys.ACTION_REQUEST_EDITIMAGE:
                handleEditorImage(data);

                break;
        }
    }

    private void startEditImage(Intent data) {
        if (TextUtils.isEmpty(path)) {
            Toast.makeText(this, R.string.no_choose, Toast.LENGTH_SHORT).show();
        } else {
            startCropActivity(Uri.parse("file://" + path));
        }
    }

    private void startCropActivity(Uri uri) {

        File destinationFileName = FileUtils.genEditFile();

        UCrop uCrop = UCrop.of(uri, Uri.fromFile(destinationFileName));

        uCrop = uCrop.useSourceImageAspectRatio();

        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(90);
        options.setHideBottomControls(false);
        options.setFreeStyleCropEnabled(true);
        final int SCALE = 1;
        final int ROTATE = 2;
        final int ALL = 3;
        options.setAllowedGestures(SCALE, ROTATE, ALL);
        options.setImageToCropBoundsAnimDuration(666);

        uCrop.withOptions(options);
        Intent intent = new Intent(this, CropImageActivity.class);
        // The input URI is rebuilt from the path field, so path must still hold the source file
        // when this runs; the new output file goes in IMG_OUTPUT and the screen answers under
        // REQUEST_TOCROPIMAGE.
        intent.putExtra(BundleKeys.IMG_INPUT, Uri.fromFile(new File(path)));
        intent.putExtra(BundleKeys.IMG_OUTPUT, Uri.fromFile(destinationFileName));
        startActivityForResult(intent, BundleKeys.REQUEST_TOCROPIMAGE);
    }

    /**
     * Shows the saved file path in a long toast only when the editor reports IMAGE_IS_EDIT true;
     * the flag defaults to false when the extra is absent, so then only the debug log is written.
     */
    private void handleEditorImage(Intent data) {
        String newFilePath = data.getStringExtra(BundleKeys.SAVE_FILE_PATH);
        boolean isImageEdit = data.getBooleanExtra(BundleKeys.IMAGE_IS_EDIT, false);
        if (isImageEdit) {
            Toast.makeText(this, "保存路径:" + newFilePath, Toast.LENGTH_LONG).show();
        }

        Log.d("image is edit", isImageEdit + "");
    }
}
