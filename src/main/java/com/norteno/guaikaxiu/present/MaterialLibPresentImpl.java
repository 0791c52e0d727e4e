/*
 * Implements the material library presenter: the type list is built in memory and pushed straight
 * to the view, while stored materials are read from the DAO on a new thread and passed to the
 * caller's subscriber.
 */
package com.norteno.guaikaxiu.present;

import com.norteno.guaikaxiu.bean.Material;
import com.norteno.guaikaxiu.bean.MaterialType;
import com.norteno.guaikaxiu.db.MaterialDao;
import com.norteno.guaikaxiu.interactor.MaterialInteractor;
import com.norteno.guaikaxiu.librarys.mvpbase.BasePresenterImpl;
import com.norteno.guaikaxiu.view.MaterialLibView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;

public class MaterialLibPresentImpl extends BasePresenterImpl<MaterialLibView> implements MaterialLibPresent {

    @Inject
    public MaterialInteractor materialInteractor;

    @Inject
    public MaterialLibPresentImpl(){

    }


    @Override
    public void loadMaterialTypeList() {
        // Fixed list whose order is display order, not id order, so the third entry carries id 4.
        List<MaterialType> list = new ArrayList<>();
        list.add(new MaterialType(0L,"本地",""));
        list.add(new MaterialType(1L,"基本",""));
        list.add(new MaterialType(4L,"表情",""));
        list.add(new MaterialType(2L,"魔幻",""));
        list.add(new MaterialType(3L,"文字",""));

        // Delivered synchronously on the calling thread; mPresenterView must already be set or
        // this throws.
        mPresenterView.onLoadTypeSuccess(list);

    }

    @Override
    public void loadMaterialLocal(final MaterialDao materialDao, final Subscriber<ArrayList<Material>> subscriber) {

        new Thread(new Runnable() {
            @Override
            public void run() {

                // onNext runs on the new thread, and loadAll's result is copied into an ArrayList
                // to match the subscriber's element type.
                subscriber.onNext( new ArrayList<Material>(materialDao.loadAll()));

            }
        }).start();


    }
}
