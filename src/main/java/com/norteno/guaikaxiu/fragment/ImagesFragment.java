/*
 * Shows the device's images from MediaStore in a grid, newest-modified first, optionally limited
 * to one bucket id. The filter comes from a "bucket" argument or from setBuckets called before the
 * view is created. Tapping an image either returns its path to the host SelectPictureActivity and
 * finishes it, when totakeTicky is nonzero, or opens CropImageActivity with the source image and a
 * new output file. The crop result goes back to the host activity, not to this fragment.
 */
package com.norteno.guaikaxiu.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.norteno.guaikaxiu.R;
import com.norteno.guaikaxiu.common.BundleKeys;
import com.norteno.guaikaxiu.activity.CropImageActivity;
import com.norteno.guaikaxiu.activity.SelectPictureActivity;
import com.norteno.guaikaxiu.adapter.GalleryAdapter;
import com.norteno.guaikaxiu.bean.GridItem;
import com.xiaopo.flying.sticker.FileUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @description local Photos
 * 
 */
public class ImagesFragment extends Fragment {

    private GalleryAdapter galleryAdapter;

    private AdapterView.OnItemClickListener onItemClickListener;
    
    /**
     * Holds at most one bucket id in the shown code, passed as the selection argument of the
     * MediaStore query; empty means no filter.
     */
    private String[] buckets;

    /**
     * The arguments bundle starts empty, so no bucket filter applies unless "bucket" is added
     * later or setBuckets is called.
     */
    public static ImagesFragment newInstance(SelectPictureActivity activity) {
        Bundle args = new Bundle();
        ImagesFragment fragment = new ImagesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.gallery, null);

        // The column order matters, because getGridItems reads the columns by index: 0 is DATA, 1
        // is DISPLAY_NAME, 2 is DATE_TAKEN and 3 is SIZE.
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.ImageColumns.DATE_TAKEN, MediaStore.MediaColumns.SIZE};

        // A "bucket" int in the arguments is used when present. Otherwise any value given through
        // setBuckets stays, and with none all images are shown.
        if (buckets == null) {
            buckets = new String[0];
        }
        if (getArguments() != null && getArguments().containsKey("bucket")) {
            buckets = new String[]{String.valueOf(getArguments().getInt("bucket"))};
        }
        
        // The click handler reads this same list, so a grid position maps straight to its
        // GridItem.
        final List<GridItem> images = getGridItems(projection);
        
        GridView grid = (GridView) v.findViewById(R.id.grid);
        
        galleryAdapter = new GalleryAdapter(getActivity(), images);

        grid.setAdapter(galleryAdapter);
        
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                
                GridItem gridItem = images.get(position);

                Intent result = new Intent();
                // The host must be a SelectPictureActivity; totakeTicky picks between returning
                // the path and cropping.
                SelectPictureActivity activity = (SelectPictureActivity)getActivity();
                if (activity.totakeTicky != 0) {
                    result.putExtra(BundleKeys.TAKE_TICKY_PATH,gridItem.path);
                    activity.setResult(Activity.RESULT_OK, result);
                    activity.finish();
                } else {
                    result.putExtra("imgPath",gridItem.path);
                    result.putExtra("dateTaken",gridItem.imageTaken);
                    result.putExtra("imageSize",gridItem.imageSize);
                    startEditImage(gridItem.path);
                }
            }
        });

        return v;
    }

    private List<GridItem> getGridItems(String[] projection){

        // With no buckets, the selection and its arguments are both null and every external image
        // is returned, sorted by date_modified descending.
        Cursor cur = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                (buckets == null  || buckets.length == 0) ? null : "bucket_id = ?",
                (buckets == null || buckets.length == 0) ? null : buckets, "date_modified DESC");

        List<GridItem> images = new ArrayList<GridItem>(cur != null ? cur.getCount() : 0);

        if (cur != null) {
            if (cur.moveToFirst()) {
                while (!cur.isAfterLast()) {
                    // The GridItem values come in the order DISPLAY_NAME, DATA, DATE_TAKEN as
                    // text, and SIZE as a long.
                    images.add(new GridItem(cur.getString(1), cur.getString(0), cur.getString(2), cur.getLong(3)));
                    cur.moveToNext();
                }
            }
            // The cursor is closed after reading; a null cursor yields an empty list.
            cur.close();
        }
        
        return images;
    }

    /**
     * This must be called before onCreateView to take effect, and a "bucket" argument overrides
     * it.
     */
    public void setBuckets(String[] buckets) {
        this.buckets = buckets;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void startEditImage(String path) {
        // An empty or null path shows a toast and opens no crop screen.
        if (TextUtils.isEmpty(path)) {
            Toast.makeText(getActivity(), R.string.no_choose, Toast.LENGTH_SHORT).show();
            return;
        } else {
            startCropActivity(path);
        }
    }

    /**
     * start crop Activity with source image path
     * @param path
     */
    private void startCropActivity(String path) {
        // A fresh output file is made for each crop, so earlier results are not overwritten.
        File destinationFileName = FileUtils.genEditFile();

        UCrop uCrop = UCrop.of(Uri.parse("file://" + path), Uri.fromFile(destinationFileName));
        uCrop = uCrop.useSourceImageAspectRatio();

        UCrop.Options options = new UCrop.Options();
        // The UCrop options are JPEG output at quality 90, visible bottom controls, free-form crop
        // and a 666 ms fit-to-bounds animation.
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(90);
        options.setHideBottomControls(false);
        options.setFreeStyleCropEnabled(true);
        // The three local values are passed by position as the allowed gestures of the three crop
        // tabs.
        int ALL = 3;
        int ROTATE = 2;
        int SCALE = 1;
        options.setAllowedGestures(SCALE, ROTATE, ALL);
        options.setImageToCropBoundsAnimDuration(666);
        uCrop.withOptions(options);

        Intent intent = new Intent(getActivity(), CropImageActivity.class);
        intent.putExtra(BundleKeys.IMG_INPUT, Uri.fromFile(new File(path)));
        intent.putExtra(BundleKeys.IMG_OUTPUT, Uri.fromFile(destinationFileName));
        // Started from the host activity, so REQUEST_TOCROPIMAGE and the output URI come back to
        // that activity's onActivityResult.
        getActivity().startActivityForResult(intent, BundleKeys.REQUEST_TOCROPIMAGE);
        getActivity().overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }
}
