/*
 * Lists the device's picture folders in a grid, built from one MediaStore query, and shows
 * ImagesFragment over the whole screen when a folder is tapped. onCreate reads the launch extra
 * first, because it decides whether the camera button shows. It then builds the folder list once
 * with getBuckets and gives that same list to both the adapter and the click listener, so a grid
 * position is also an index into the list.
 */
package com.norteno.guaikaxiu.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.norteno.guaikaxiu.R;
import com.norteno.guaikaxiu.common.BundleKeys;
import com.norteno.guaikaxiu.adapter.GalleryAdapter;
import com.norteno.guaikaxiu.bean.BucketItem;
import com.norteno.guaikaxiu.fragment.ImagesFragment;
import com.norteno.guaikaxiu.librarys.base.BaseActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Picture picker: the device's picture folders, newest first; a tapped folder shows its pictures
 * in ImagesFragment. With "totake_ticky" set, a tapped picture is returned as a sticker path.
 */
public class SelectPictureActivity extends BaseActivity {

    /**
     * Launch mode read from the intent extra. 0 is also the value when the extra is absent, and
     * means the normal picker with the camera button.
     */
    public int totakeTicky;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_picture);
        totakeTicky = getIntent().getIntExtra(BundleKeys.TOTAKE_TICKY, 0);

        // The camera shortcut shows only in mode 0. Any other value hides it and gives up its
        // layout space.
        findViewById(R.id.getPhoto).setVisibility(totakeTicky == 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.getPhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MainActivity starts the camera on this result.
                setResult(BundleKeys.RESULT_TOTAKEPHOTO);
                finish();
            }
        });

        final List<BucketItem> buckets = getBuckets();
        GridView gallery = (GridView) findViewById(R.id.gallery);
        gallery.setAdapter(new GalleryAdapter(this, buckets));
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImagesFragment fragment = ImagesFragment.newInstance(SelectPictureActivity.this);
                // The tapped folder's id goes into the fragment's argument bundle under "bucket".
                // Position indexes buckets directly because the adapter was built on this same
                // list.
                fragment.getArguments().putInt("bucket", buckets.get(position).id);
                // Replacing android.R.id.content covers the whole screen, and the back-stack entry
                // lets Back return to this folder grid.
                getSupportFragmentManager().beginTransaction()
                        .replace(android.R.id.content, fragment)
                        .addToBackStack(null)
                        .commit();
            }
        });
    }

    /**
     * Groups every external-storage picture by folder in one pass over rows sorted by
     * date_modified, newest first. The LinkedHashMap keeps first-seen order, so folders come out
     * ordered by their newest picture: rows A(9), B(8), A(5) give [A, B], and the second A row
     * bumps A's count once. A null cursor yields an empty list.
     */
    private List<BucketItem> getBuckets() {
        String[] projection = {MediaStore.Images.ImageColumns.BUCKET_ID, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATA, MediaStore.Images.ImageColumns.DATE_TAKEN};
        Cursor cur = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                "date_modified DESC");
        Map<Integer, BucketItem> buckets = new LinkedHashMap<>();
        if (cur != null) {
            while (cur.moveToNext()) {
                // Column indexes 0 to 3 follow the projection order above.
                int bucketId = cur.getInt(0);
                BucketItem bucket = buckets.get(bucketId);
                if (bucket == null) {
                    // The first row of a folder is its newest picture, shown for the folder.
                    buckets.put(bucketId, new BucketItem(cur.getString(1), cur.getString(2), cur.getString(3), bucketId));
                } else {
                    bucket.images++;
                }
            }
            cur.close();
        }
        return new ArrayList<>(buckets.values());
    }
}
