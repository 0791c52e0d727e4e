/*
 * Lists locally imported images from the database, most recently used first, and lets the user
 * pick one or delete entries. onCreate fetches the DAO that initData and the row click handlers
 * share. initData drops rows whose file is gone and hands the rest to the base adapter. A single
 * imgIsManager flag, toggled by long-press, switches every row between two modes: in pick mode a
 * tap returns the path to the calling activity, and in manage mode each row shows a delete button.
 */
package com.norteno.guaikaxiu.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.norteno.guaikaxiu.R;
import com.norteno.guaikaxiu.common.BundleKeys;
import com.norteno.guaikaxiu.bean.LocalImportIcon;
import com.norteno.guaikaxiu.db.LocalImportIconDao;
import com.norteno.guaikaxiu.librarys.base.APP;
import com.norteno.guaikaxiu.utils.GlideUtils;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LocalImportFragment extends BaseListFragment<LocalImportIcon> {

    private View emptyView;
    /**
     * Shared by all rows: true shows each row's delete button and makes a tap leave manage mode
     * instead of picking.
     */
    private boolean imgIsManager;
    private LocalImportIconDao localImportIconDao;
    private List<LocalImportIcon> localImportIcons;

    public static LocalImportFragment newInstance() {
        Bundle args = new Bundle();

        LocalImportFragment fragment = new LocalImportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_locallist_listview;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyView = rootView.findViewById(R.id.emptyView);
    }

    @Override
    public void onCreate(@javax.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken from the app's writable session; initData and the delete and pick handlers all use
        // this DAO.
        localImportIconDao = APP.getInstance().getWriteableDaoSession().getLocalImportIconDao();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public int getListItemLayout() {
        return R.layout.item_material;
    }

    @Override
    protected void convertItem(ViewHolder holder, final LocalImportIcon bean, int position) {
        ImageView img = (ImageView) holder.getConvertView().findViewById(R.id.thumnails);
        GlideUtils.loadImg(mActivity, img, "file://" + bean.getPath());
        holder.setVisible(R.id.imgIsManager, imgIsManager);
        holder.setOnClickListener(R.id.imgIsManager, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the database row first, then removes the same bean from the adapter so
                // the list and the table stay matched.
                localImportIconDao.delete(bean);
                adapter.removeData(bean);
            }
        });
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imgIsManager) {
                    // In manage mode a tap only leaves that mode and redraws every row to hide the
                    // delete buttons; it does not pick the image.
                    imgIsManager = !imgIsManager;
                    adapter.notifyDataSetChanged();
                } else {
                    Intent intent = new Intent();
                    // Returns the chosen path under BundleKeys.LOCAL_PIC with RESULT_OK and closes
                    // the host activity, so the caller reads it in its onActivityResult.
                    intent.putExtra(BundleKeys.LOCAL_PIC, bean.getPath());
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            }
        });
        img.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long-press toggles the mode for the whole list; returning true consumes the
                // event so the ordinary click does not fire as well.
                imgIsManager = !imgIsManager;
                adapter.notifyDataSetChanged();
                return true;
            }
        });
    }

    @Override
    protected void initData() {

        // Loads every row at once, most recently used first; there are no further pages for
        // onLoadMore to fetch.
        localImportIcons = localImportIconDao.queryBuilder().orderDesc(LocalImportIconDao.Properties.LastUseTime).list();

        if (localImportIcons != null && !localImportIcons.isEmpty()) {
            Iterator<LocalImportIcon> iterator = localImportIcons.iterator();
            List<LocalImportIcon> removeItems = null;
            while (iterator.hasNext()) {
                LocalImportIcon next = iterator.next();
                File file = next.getFile();
                // Entries whose getFile returns null are dropped from the list through the
                // iterator, which avoids a ConcurrentModificationException, and collected so their
                // rows can be deleted.
                if (file == null) {
                    if (removeItems == null) {
                        removeItems = new ArrayList<>();
                    }
                    removeItems.add(next);
                    iterator.remove();
                }
            }
            // If every entry was dropped, the empty view shows instead of the list; when the query
            // itself returns nothing, this block is skipped and neither view is changed.
            if (localImportIcons == null || localImportIcons.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
                adapter.refreshDatas(localImportIcons);
            }
            if (removeItems != null) {
                // Stale rows are deleted in one transaction after the view is updated, so the next
                // initData no longer sees them.
                localImportIconDao.deleteInTx(removeItems);
            }
        }
    }


    @Override
    public void getDataError(String errmsg) {

    }
}
