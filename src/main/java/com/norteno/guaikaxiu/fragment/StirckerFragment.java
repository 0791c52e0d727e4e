/*
 * Sticker panel of the image editor: a ViewFlipper switches between a horizontal list of materials
 * and a horizontal list of the sticker files in the chosen material's folder. Materials come from
 * the database, most recently used first, and are reloaded on each resume and when returning from
 * the sticker list; a chosen sticker path goes to the registered OnAddStickyViewListner. The host
 * must be EditImageActivity, which also receives the material library result forwarded here. The
 * sticker container given to newInstance is what saveStickers writes to a gallery file on a
 * background thread and what createBitmap renders to a size-limited bitmap.
 */
package com.norteno.guaikaxiu.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.norteno.guaikaxiu.R;
import com.norteno.guaikaxiu.common.BundleKeys;
import com.norteno.guaikaxiu.activity.EditImageActivity;
import com.norteno.guaikaxiu.activity.MaterialLibActivity;
import com.norteno.guaikaxiu.adapter.IconListAdapter;
import com.norteno.guaikaxiu.adapter.StickerTypeAdapter;
import com.norteno.guaikaxiu.bean.Material;
import com.norteno.guaikaxiu.db.DaoSession;
import com.norteno.guaikaxiu.db.ICONDao;
import com.norteno.guaikaxiu.db.MaterialDao;
import com.norteno.guaikaxiu.librarys.base.APP;
import com.norteno.guaikaxiu.librarys.utils.LogUtil;
import com.norteno.guaikaxiu.task.SaveCallBack;
import com.xiaopo.flying.sticker.FileUtils;
import com.xiaopo.flying.sticker.StickerUtils;
import com.xinlan.imageeditlibrary.BaseActivity;
import com.xinlan.imageeditlibrary.editimage.model.StickerBean;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StirckerFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = StirckerFragment.class.getName();
    public static final String STICKER_FOLDER = "stickers";
    /**
     * Argument passed to LoadStickersTask when it runs.
     */
    public static final int INDEX = 1;
    /**
     * Cleared by LoadStickersTask on each run.
     */
    private List<StickerBean> stickerBeanList = new ArrayList<>();
    private FrameLayout stickerContainer;
    private ImageView mainImage;
    private LoadStickersTask mLoadStickersTask;
    private View mainView;
    private ViewFlipper flipper;
    private StickerTypeAdapter stickerTypeAdapter;
    private MaterialDao materialDao;
    private List<Material> materialDatas;
    private OnAddStickyViewListner onStickyViewAddListener;
    /**
     * Set by saveStickers and invoked on the UI thread once the file is written.
     */
    private SaveCallBack saveCallBack;
    private RecyclerView iconList;
    private IconListAdapter mIconListAdapter;
    private RecyclerView materialList;
    private ICONDao iconDao;

    /**
     * Stores the views directly in fields rather than in arguments; saveStickers, save and
     * createBitmap all draw from stickerContainer.
     */
    public static StirckerFragment newInstance(EditImageActivity activity, FrameLayout stickerContainer,
                                               ImageView mainimage) {
        StirckerFragment fragment = new StirckerFragment();
        fragment.stickerContainer = stickerContainer;
        fragment.mainImage = mainimage;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_edit_image_stickers_materials, null);
        mainView.findViewById(R.id.sucaiku).setOnClickListener(this);
        // The flipper's first child holds the material list and the next the sticker list;
        // isFirst, showPrevious and swipeToStickerDetails move between them.
        flipper = (ViewFlipper) mainView.findViewById(R.id.flippers);
        materialList = (RecyclerView) mainView.findViewById(R.id.material_list);
        materialList.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        materialList.setLayoutManager(mLayoutManager);
        stickerTypeAdapter = new StickerTypeAdapter(this);
        materialList.setAdapter(stickerTypeAdapter);

        iconList = (RecyclerView) mainView.findViewById(R.id.sticker_list);
        LinearLayoutManager stickerListLayoutManager = new LinearLayoutManager(getActivity());
        stickerListLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        iconList.setLayoutManager(stickerListLayoutManager);
        // Casts the host to EditImageActivity, so this fragment only works inside that activity.
        mIconListAdapter = new IconListAdapter(((EditImageActivity) getActivity()));
        iconList.setAdapter(mIconListAdapter);
        // The DAOs are set here, so refreshMaterialList and swipeToStickerDetails must run only
        // after onCreateView.
        DaoSession writeableDaoSession = APP.getInstance().getWriteableDaoSession();
        materialDao = writeableDaoSession.getMaterialDao();
        iconDao = writeableDaoSession.getICONDao();
        return mainView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up materials added in the material library after
        // returning from it.
        refreshMaterialList();
    }

    public void refreshMaterialList() {
        materialDatas = materialDao.queryBuilder().orderDesc(MaterialDao.Properties.LastUseTime).list();
        stickerTypeAdapter.setMaterials(materialDatas);
    }

    private void loadStickersData() {
        // Any running task is cancelled first so only one load runs; cancelling routes it to
        // onCancelled, which dismisses its dialog.
        if (mLoadStickersTask != null) {
            mLoadStickersTask.cancel(true);
        }
        mLoadStickersTask = new LoadStickersTask();
        mLoadStickersTask.execute(INDEX);
    }

    public void showPrevious() {
        // Returns to the material list and reloads it so the order by last use is current.
        flipper.showPrevious();
        refreshMaterialList();
    }

    public boolean isFirst() {
        // True when the material list, child 0, is showing; false while the sticker list is up.
        int displayedChild = flipper.getDisplayedChild();
        return displayedChild == 0;
    }

    private final class LoadStickersTask extends AsyncTask<Integer, Void, Void> {

        private Dialog loadDialog;

        public LoadStickersTask() {
            // The dialog is created on the calling thread with the fragment's activity, before the
            // task starts, and is shown in onPreExecute.
            loadDialog = BaseActivity.getLoadingDialog(getActivity(), R.string.saving_image, false);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadDialog.show();
        }

        @Override
        protected Void doInBackground(Integer... params) {
            // Runs on a worker thread and lists the assets under STICKER_FOLDER; an IOException is
            // only printed.
            stickerBeanList.clear();
            AssetManager assets = getActivity().getAssets();
            try {
                String[] lists = assets.list(STICKER_FOLDER);
                for (String s : lists) {
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Each end path dismisses the dialog: normal completion here and cancellation in
            // onCancelled.
            loadDialog.dismiss();

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            loadDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sucaiku:
                Intent intent = new Intent(getActivity(), MaterialLibActivity.class);
                // Started from the activity, not the fragment, so the result arrives at
                // EditImageActivity under REQUEST_CODE_MATERIAL_LIB.
                getActivity().startActivityForResult(intent, BundleKeys.REQUEST_CODE_MATERIAL_LIB);
                // Slide animation: the new screen enters from the right while the editor leaves to
                // the left.
                getActivity().overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EditImageActivity activity = ((EditImageActivity) getActivity());
        // Results that reach the fragment are handed to EditImageActivity's onActivityResult, so
        // the activity handles them in one place.
        activity.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels an unfinished load so it stops with the fragment and its dialog is dismissed.
        if (mLoadStickersTask != null) {
            mLoadStickersTask.cancel(true);
        }
    }

    public void swipeToStickerDetails(Material material) {
        if (mIconListAdapter != null) {
            // Clears the previous material's stickers first, so a failure below leaves an empty
            // list rather than stale ones.
            mIconListAdapter.clearDatas();
        }
        // Load the material's sticker files into the list and switch to it
        String localFolder = material.getLocalFolder();
        if (localFolder == null) {
            // The passed material may lack the folder; the row reloaded by id from the database is
            // checked before giving up with a toast.
            Material material1 = materialDao.load(material.getId());
            localFolder = material1.getLocalFolder();
            if (localFolder == null) {
                Toast.makeText(APP.getInstance().getContext(), R.string.no_sticker, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        File file = new File(localFolder);
        // Only a directory is shown: its files, in the order File.listFiles returns them, which is
        // not guaranteed to be sorted, fill the sticker list and the flipper moves to it. Anything
        // else is only logged and the view stays on the material list.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            mIconListAdapter.refreshDatas(Arrays.asList(files));
            flipper.showNext();
        } else {
            LogUtil.e("\u8be5\u7d20\u6750\u975e\u6587\u4ef6\u5939");
        }

    }

    /*
     * Reads an image file from assets.
     */
    private Bitmap getImageFromAssetsFile(String fileName) {
        // Returns null when the asset cannot be opened or decoded.
        Bitmap image = null;
        AssetManager am = getResources().getAssets();
        try {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    public void selectedStickerItem(String path) {
        // Without a registered listener a chosen sticker is ignored.
        if (onStickyViewAddListener != null) {
            onStickyViewAddListener.onAddStickyView(path);
        }
    }

    public void saveStickers(SaveCallBack saveCallBack) {
        this.saveCallBack = saveCallBack;
        // The drawing cache is built here on the UI thread, so the background thread only reads
        // it in save; it is turned off again on the UI thread once saving has finished.
        stickerContainer.setDrawingCacheEnabled(true);
        stickerContainer.buildDrawingCache();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // File creation and writing happen off the UI thread. If the editor has gone by
                // the time the file is written, the file stays saved and nothing is reported.
                final File newFile = FileUtils.getNewFile(APP.getInstance().getContext(), "GuaiKaXiu");
                save(newFile);
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Back on the UI thread the cache is released and the callback receives
                        // the saved file.
                        stickerContainer.setDrawingCacheEnabled(false);
                        saveCallBack.onSaveSucceed(newFile);
                    }
                });

            }
        }).start();
    }

    public void save(File file) {
        // Reads the container's drawing cache, so it must follow buildDrawingCache as in
        // saveStickers; the file is then passed to StickerUtils.notifySystemGallery.
        StickerUtils.saveImageToGallery(file, stickerContainer.getDrawingCache());
        StickerUtils.notifySystemGallery(APP.getInstance().getContext(), file);
    }

    public Bitmap createBitmap() {
        int drawWidth = stickerContainer.getWidth();
        int drawHeight = stickerContainer.getHeight();
        // Scale factor derived from the 720 px limit
        int limitedForPic = 720;
        float mscale = 1;
        // Scaling applies only when the shorter side exceeds 720; the longer side is then brought
        // to about 720, and a square container takes the first branch.
        if (drawHeight >= drawWidth && drawWidth > limitedForPic) {
            // Example: a container 1080 wide and 1440 high takes this branch, giving mscale
            // = 720.1 / 1440, about 0.5.
            mscale = (limitedForPic + 0.1f) / (0.0f + drawHeight);
        } else if (drawWidth >= drawHeight && drawHeight > limitedForPic) {
            // Example: 1440 wide and 1080 high gives mscale = 720.1 / 1440, about 0.5, so the
            // result is about 720 by 540. A 1000 by 600 container fails both tests and keeps
            // mscale 1.
            mscale = (limitedForPic + 0.1f) / (0.0f + drawWidth);
        }
        // The container is drawn at full size first, and the scaled copy is made from this bitmap.
        Bitmap mBitmap = Bitmap.createBitmap(stickerContainer.getWidth(),
                stickerContainer.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mBitmap);
        PaintFlagsDrawFilter drawFilter = new
                PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        Log.d("\u4fdd\u5b58bitmap\u7f29\u653e", mscale + "");

        // The filter adds bitmap filtering and anti-aliasing to every paint used while drawing the
        // container.
        canvas.setDrawFilter(drawFilter);
        stickerContainer.draw(canvas);
        Matrix matrix = new Matrix();
        matrix.postScale(mscale, mscale);
        // Scaling is applied while copying the full-size bitmap. With the example above the result
        // is about 540 by 720.
        return Bitmap.createBitmap(mBitmap, 0, 0, drawWidth, drawHeight, matrix, false);

    }


    /**
     * Receives the path passed to selectedStickerItem.
     */
    public interface OnAddStickyViewListner {
        void onAddStickyView(String path);
    }

    /**
     * Only one listener is held; a later call replaces it.
     */
    public void setOnStickyViewAddListener(OnAddStickyViewListner onStickyViewAddListener) {
        this.onStickyViewAddListener = onStickyViewAddListener;
    }


}
