/*
 * Shows materials, each a set of icons, in a list, and lets the user unlock, download, open or
 * delete them. Type 0 shows the local list passed in the arguments, and any other type pages
 * through a remote list fetched by MaterialInteractor. A locked item must first be shared to
 * WeChat Moments through ShareSDK; its id is then added to a "|"-separated preference string and
 * it is downloaded. A download fetches the material's icon list and streams each icon to a folder
 * on an io thread, then tells the host MaterialLibActivity. Tapping a downloaded item stamps its
 * last-use time in the DAO and returns it to the host as the activity result. The localMaterials
 * list, the cached unlock string and the manage-mode flag are shared by every item binding.
 */
package com.norteno.guaikaxiu.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.norteno.guaikaxiu.R;
import com.norteno.guaikaxiu.common.BundleKeys;
import com.norteno.guaikaxiu.activity.MaterialLibActivity;
import com.norteno.guaikaxiu.bean.ICON;
import com.norteno.guaikaxiu.bean.Material;
import com.norteno.guaikaxiu.db.DaoSession;
import com.norteno.guaikaxiu.db.MaterialDao;
import com.norteno.guaikaxiu.interactor.MaterialInteractor;
import com.norteno.guaikaxiu.librarys.base.APP;
import com.norteno.guaikaxiu.librarys.http.delagate.IGetDataDelegate;
import com.norteno.guaikaxiu.librarys.utils.LogUtil;
import com.norteno.guaikaxiu.librarys.utils.NetUtil;
import com.norteno.guaikaxiu.librarys.utils.SPUtils;
import com.norteno.guaikaxiu.librarys.utils.screen.ScreenUtils;
import com.norteno.guaikaxiu.utils.GlideUtils;
import com.norteno.guaikaxiu.utils.ShareSdkUtil;
import com.norteno.guaikaxiu.widget.SharedDialog;
import com.norteno.guaikaxiu.widget.SharedSucceedDialog;
import com.squareup.picasso.Picasso;
import com.xinlan.imageeditlibrary.editimage.utils.FileUtils;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Nullable;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 素材
 */
public class BaseLiveWraperFragment extends BaseListFragment<Material> {
    private static final String TAG = "BaseLiveWraperFragment";
    /**
     * Stays -1 until initData reads "type"; the value 0 marks the local-list mode, which skips the
     * network and treats every item as local.
     */
    private int mType = -1;
    /**
     * One-based page number of the remote list; onLoadMore raises it and a failed request lowers
     * it again.
     */
    private int currentPage = 1;
    /**
     * Membership in this list decides whether an item counts as downloaded; initData replaces it
     * with the "localList" argument, and downloads and deletions add to or remove from it.
     */
    private ArrayList<Material> localMaterials = new ArrayList<>();

    /**
     * Any material in this list skips the share prompt in the click handler, even when it is
     * locked.
     */
    private ArrayList<Material> sharedMaterialList = new ArrayList<>();
    private MaterialInteractor mMaterialInteractor;
    private DaoSession daoSession;
    private MaterialDao materialDao;
    /**
     * One third of the screen width in pixels, for example 1080 / 3 = 360.
     */
    private int widthDivide;
    /**
     * One flag for the whole list, not per item: when it is true, the delete icon is shown on
     * every local item at the next rebind.
     */
    private boolean imgIsManager;
    /**
     * Cached copy of the preference string of share-unlocked ids; it is refreshed after each list
     * request and after each finished download.
     */
    private String lockedLocalmaterial = "";


    /**
     * The arguments must carry the "type" int and may carry a serializable "localList"; initData
     * reads both.
     */
    public static BaseLiveWraperFragment newInstance(Bundle args) {
        BaseLiveWraperFragment fragment = new BaseLiveWraperFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before any item is bound, so the lock badges are right on the first render.
        lockedLocalmaterial = SPUtils.getInstance().getString(BundleKeys.LOCKMATERIAL, "");
        daoSession = APP.getInstance().getWriteableDaoSession();
        materialDao = daoSession.getMaterialDao();
        widthDivide = ScreenUtils.getScreenWidth(getActivity()) / 3;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the DAO session's cached entity objects when the fragment goes away.
        daoSession.clear();
    }

    @Override
    public int getListItemLayout() {
        return R.layout.item_material;
    }

    // 已分享解锁的素材id以"|"分隔保存
    private boolean isSharedUnlocked(Material material) {
        // Adding a trailing "|" lets a plain substring test match whole ids only: with a stored
        // "|5|12", id 12 looks for "|12|" in "|5|12|" and is found, while id 1 looks for "|1|" and
        // is not.
        return lockedLocalmaterial != null
                && (lockedLocalmaterial + "|").contains("|" + material.getId() + "|");
    }

    @Override
    protected void convertItem(ViewHolder holder, final Material material, final int position) {
        // Computed on each bind from localMaterials, so a download or a delete only takes effect
        // once the item is rebound.
        final boolean islocal = localMaterials.contains(material);
        // The delete icon does nothing for remote items that have not been downloaded.
        holder.setOnClickListener(R.id.imgIsManager, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (islocal || mType == 0) {
                    deleteMaterial(material, position);
                }
            }
        });

        final ImageView img = (ImageView) holder.getConvertView().findViewById(R.id.thumnails);
        final ProgressBar downProgress = (ProgressBar) holder.getConvertView().findViewById(R.id.downLoadProgressBar);

        // The thumbnail URL is the base image address plus cover_small, decoded at the material's
        // own width and height.
        String imgurl = BundleKeys.BASE_IMG + material.cover_small;
        Picasso.with(mActivity)
                .load(imgurl)
                .placeholder(R.color.image_place_holder)
                .error(R.drawable.ic_load_fail)
                .resize(material.width, material.height)
                .into(img);

        // The tap is checked in a fixed order: leaving manage mode first, then the lock, then the
        // local open, and last the network download.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while manage mode is on only turns it off for the whole list and rebinds
                // everything, without opening or downloading.
                if (imgIsManager) {
                    imgIsManager = !imgIsManager;
                    adapter.notifyDataSetChanged();
                    return;
                }
                // The share prompt appears only if the id is not in the cached unlock string, the
                // item is flagged locked, and it is not in sharedMaterialList.
                if (!isSharedUnlocked(material) && material.hasLocked && !sharedMaterialList.contains(material)) {
                    final SharedDialog sharedDialog = new SharedDialog(getActivity(), BundleKeys.BASE_IMG + material.cover_big);
                    sharedDialog.show();
                    sharedDialog.setOnSharedChooseListener(new SharedDialog.OnSharedChooseListener() {
                        @Override
                        public void onClickedShare(View v) {
                            ShareSdkUtil.share(getActivity(), ShareSDK.getPlatform(WechatMoments.NAME), new PlatformActionListener() {
                                @Override
                                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                    // The stored string is read fresh rather than taken from the
                                    // cache, so unlocks saved earlier are kept. For example, "|5"
                                    // becomes "|5|12" after sharing material 12, and the download
                                    // starts right away.
                                    String lockmaterial = SPUtils.getInstance().getString(BundleKeys.LOCKMATERIAL, "");
                                    lockmaterial = lockmaterial + "|" + material.getId();
                                    SPUtils.getInstance().putString(BundleKeys.LOCKMATERIAL, lockmaterial);
                                    downloadMaterial(material, downProgress, position);
                                    SharedSucceedDialog sharedSucceedDialog = new SharedSucceedDialog(getActivity());
                                    sharedSucceedDialog.show();
                                }

                                // An error or a cancel leaves the item locked, and nothing is
                                // shown to the user.
                                @Override
                                public void onError(Platform platform, int i, Throwable throwable) {

                                }

                                @Override
                                public void onCancel(Platform platform, int i) {

                                }
                            });
                        }
                    });
                } else if (islocal || mType == 0) {
                    // 已下载，进入编辑界面
                    Material temp = materialDao.load(material.getId());
                    // The DAO copy is used, not the list item, because it carries the stored
                    // folder; its last-use time is written back before it goes into the result
                    // intent.
                    temp.setLastUseTime(System.currentTimeMillis());
                    materialDao.update(temp);
                    Intent intent = new Intent();
                    intent.putExtra("open", true);
                    intent.putExtra("material", temp);
                    // The host receives "open" = true and the material, then finishes; this
                    // fragment closes with it.
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                } else {
                    // 网络下载
                    if (!NetUtil.isNetWorkConnectted()) {
                        // Without a connection the download is not tried, and the item is left
                        // unchanged.
                        showLongToast(getString(R.string.nonetwork));
                    } else {
                        downloadMaterial(material, downProgress, position);
                    }
                }
            }
        });

        // A long press toggles manage mode only for local items or type 0. Otherwise it returns
        // false, so the long press is not consumed.
        holder.getItemView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (islocal || mType == 0) {
                    imgIsManager = !imgIsManager;
                    adapter.notifyDataSetChanged();
                    return true;
                }
                return false;
            }
        });

        // The hasLocked flag sets the badge first, and the unlock check after it can only hide it,
        // so a shared-unlocked item never shows the lock.
        if (material.hasLocked) {
            holder.setVisible(R.id.locked, true);
        } else {
            holder.setVisible(R.id.locked, false);
        }
        if (isSharedUnlocked(material)) {
            holder.setVisible(R.id.locked, false);
        }

        // The manage icon follows the global flag, but a remote item that is not downloaded hides
        // it and shows the not-local marker instead.
        holder.setVisible(R.id.imgIsManager, imgIsManager);
        if (!islocal && mType != 0) {
            holder.setVisible(R.id.imgIsManager, false);
            holder.setVisible(R.id.imgIsLocal, true);

        } else {
            holder.setVisible(R.id.imgIsLocal, false);
        }
    }

    /**
     * Asks for confirmation, then deletes the DAO row and the icon folder on an io thread, and
     * updates the list on the main thread.
     */
    private void deleteMaterial(final Material material, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("提示")
                .setMessage(R.string.sure_delete)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showProgress("请稍后...");
                        Observable.create(new Observable.OnSubscribe<Material>() {
                            @Override
                            public void call(Subscriber<? super Material> subscriber) {
                                try {
                                    // If no row exists for the id, nothing is deleted, yet the
                                    // stream still completes, so the item is still dropped from
                                    // localMaterials.
                                    Material temp = materialDao.load(material.getId());
                                    if (temp != null) {
                                        String localFolder = temp.getLocalFolder();
                                        if (localFolder == null) {
                                            // This return skips onCompleted, so the progress
                                            // dialog is hidden here.
                                            hideProgress();
                                            showToast("删除失败，请重试");
                                            return;
                                        }

                                        // The row is deleted before the folder, so if the folder
                                        // deletion throws, the row is already gone and onError
                                        // only shows a toast.
                                        materialDao.deleteByKey(temp.getId());
                                        FileUtils.deleteAllFilesOfDir(new File(localFolder));

                                    }
                                    subscriber.onCompleted();
                                } catch (Exception e) {
                                    Log.e(TAG, "e:" + e.toString());
                                    subscriber.onError(e);
                                }
                            }
                        })
                                .unsubscribeOn(Schedulers.io())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<Material>() {
                                    @Override
                                    public void onCompleted() {
                                        hideProgress();
                                        // Removing the item here makes islocal false at its next
                                        // bind.
                                        localMaterials.remove(material);
                                        // On type 0 the item leaves the list. Elsewhere it stays in
                                        // the adapter; only its local status changes, and islocal
                                        // is recomputed on rebind.
                                        if (mType == 0) {
                                            adapter.removeData(material);
                                        } else {
                                            adapter.notifyItemChanged(position);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        hideProgress();
                                        showToast("删除失败，请重试...");
                                    }

                                    @Override
                                    public void onNext(Material material) {
                                    }
                                });
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Gets the icon list for the material, then writes every icon to disk, and on success marks
     * the material local.
     */
    private void downloadMaterial(final Material material, final ProgressBar downProgress, final int position) {
        //通过素材id获取图标列表
        downProgress.setVisibility(View.VISIBLE);
        // The icon list is requested from its own first page, whatever page the material list is on.
        mMaterialInteractor.loadIconListByMaterial(material.getId() + "", 1, new IGetDataDelegate<List<ICON>>() {
            @Override
            public void getDataSuccess(final List<ICON> iconList) {
                // The bar counts icons, not bytes. With 8 icons the max is 8 and each saved file
                // adds 1; an empty list gives max 0, skips the loop and completes at once.
                downProgress.setProgress(0);
                downProgress.setMax(iconList.size());
                Observable.create(new Observable.OnSubscribe<ICON>() {
                    @Override
                    public void call(Subscriber<? super ICON> subscriber) {
                        //文件下载
                        byte[] buff = new byte[1024];

                        int readBytes = 0;

                        // The folder name is the material tag with a leading dot. The folder path
                        // and the timestamps are set on the passed object before any file is
                        // written, and are not reset if a later icon fails.
                        File folders = FileUtils.createFolders("." + material.getTag());
                        material.setLocalFolder(folders.getAbsolutePath());
                        material.setLastUseTime(System.currentTimeMillis());
                        material.setUpdatetime(new Date());
                        // A failure on one icon ends the download as failed.
                        for (final ICON icon : iconList) {
                            InputStream inputStream = null;
                            FileOutputStream outputStream = null;
                            try {
                                // Each icon is fetched from the base image address plus its
                                // big-image path and saved under the file name taken from that
                                // path.
                                inputStream = GlideUtils.decodeToStream(BundleKeys.BASE_IMG + icon.getImg_big());
                                String fileName = FileUtils.getFileName(icon.getImg_big());
                                File file = FileUtils.getEmptyFile(folders, fileName);
                                LogUtil.d("图标保存路径:" + file.getAbsolutePath());
                                outputStream = new FileOutputStream(file);
                                // read returns -1 at the end of the stream; only the bytes
                                // actually read are written on each pass.
                                while ((readBytes = inputStream.read(buff)) != -1) {
                                    outputStream.write(buff, 0, readBytes);
                                }
                                // This code runs on the io scheduler, so the progress step is
                                // posted to the UI thread, once per icon that is fully saved.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        downProgress.setProgress(downProgress.getProgress() + 1);
                                    }
                                });
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                subscriber.onError(e);
                                return;
                            } catch (IOException e) {
                                e.printStackTrace();
                                subscriber.onError(e);
                                return;
                            } finally {
                                // Both streams are closed whether the copy succeeded or threw; a
                                // failure to close is only logged and does not fail the download.
                                try {
                                    if (inputStream != null) {
                                        inputStream.close();
                                    }

                                    if (outputStream != null) {
                                        outputStream.flush();
                                        outputStream.close();
                                    }
                                } catch (IOException ignored) {
                                    ignored.printStackTrace();
                                }

                            }

                        }
                        // Reached only after every icon was saved, since any IO error returns
                        // earlier through onError.
                        subscriber.onCompleted();
                    }
                })
                        .unsubscribeOn(Schedulers.io())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ICON>() {
                            @Override
                            public void onCompleted() {
                                // Assumes the host activity is a MaterialLibActivity. Any other
                                // host throws a ClassCastException here. mActivity stays set after
                                // the fragment is detached.
                                MaterialLibActivity activity = ((MaterialLibActivity) mActivity);
                                // After the host is told, the item joins localMaterials and the
                                // unlock cache is re-read, so the rebind shows it as local and
                                // unlocked.
                                activity.onDownLoadMaterial(material);
                                localMaterials.add(material);
                                lockedLocalmaterial = SPUtils.getInstance().getString(BundleKeys.LOCKMATERIAL, "");
                                showToast(mActivity.getString(R.string.downloadcompleted));
                                downProgress.setVisibility(View.GONE);
                                adapter.notifyItemChanged(position);
                            }

                            @Override
                            public void onError(Throwable e) {
                                downProgress.setVisibility(View.GONE);
                                showToast("下载失败，请点击重试");
                                adapter.notifyItemChanged(position);
                            }

                            @Override
                            public void onNext(ICON icon) {
                                // Never called, because the source above emits only onCompleted or
                                // onError.
                                Log.d("", "");
                            }
                        });

            }

            @Override
            public void getDataError(String errmsg) {
                downProgress.setVisibility(View.GONE);
                showToast("下载失败，请点击重试");
            }
        });
    }


    @Override
    public void onLoadMore() {
        // The page is raised before the request; the error callback in loadData lowers it back.
        this.currentPage += 1;
        loadData();
    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        // A missing "type" leaves -1, which is sent as "-1" in the remote request.
        this.mType = arguments.getInt("type", -1);
        localMaterials = (ArrayList<Material>) arguments.getSerializable("localList");
        // With no "localList" argument, every item counts as not downloaded unless mType is 0.
        if (localMaterials == null) localMaterials = new ArrayList<Material>();
        mMaterialInteractor = new MaterialInteractor();
        currentPage = 1;
        loadData();
    }

    /**
     * Type 0 fills the adapter from localMaterials on page 1 only; later pages add nothing,
     * because the local list is not paged.
     */
    private void loadData() {
        if (mType == 0) {
            if (currentPage == 1) {
                adapter.refreshDatas(localMaterials);
            }
        } else {
            mMaterialInteractor.loadMaterialListByType(mType + "", currentPage, new IGetDataDelegate<List<Material>>() {
                @Override
                public void getDataSuccess(List<Material> materials) {
                    // A null page, or one with fewer items than PAGESIZE_LARGE, marks the list
                    // fully loaded, so load-more stops.
                    if (materials == null || materials.size() < BundleKeys.PAGESIZE_LARGE) {
                        mIsAllLoaded = true;
                    }
                    // Page 1 replaces the list and later pages append, so currentPage must be
                    // reset to 1 before a full refresh.
                    if (currentPage == 1) {
                        adapter.refreshDatas(materials);
                    } else {
                        adapter.addMoreDatas(materials);
                    }
                }

                @Override
                public void getDataError(String errmsg) {
                    // The failed page is asked again on the next load.
                    currentPage -= 1;
                    BaseLiveWraperFragment.this.getDataError(errmsg);
                }
            });
            // This runs as soon as the request is sent, not when it answers, so the cache reflects
            // the preference at request time.
            lockedLocalmaterial = SPUtils.getInstance().getString(BundleKeys.LOCKMATERIAL, "");
        }
    }

    @Override
    public void getDataError(String errmsg) {
        // The toast shows the numeric type, for example "获取3数据失败" for type 3.
        showToast("获取" + mType + "数据失败");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void runOnUiThread(Runnable runnable) {
        // mActivity, unlike getActivity(), stays set once the fragment is detached, so a
        // background download can still post after that point.
        mActivity.runOnUiThread(runnable);
    }
}
