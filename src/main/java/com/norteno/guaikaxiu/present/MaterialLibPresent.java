/*
 * Presenter contract over MaterialLibView with two loads: the list of material types, and
 * materials read through a MaterialDao and handed to a caller's subscriber.
 */
package com.norteno.guaikaxiu.present;

import com.norteno.guaikaxiu.bean.Material;
import com.norteno.guaikaxiu.db.MaterialDao;
import com.norteno.guaikaxiu.librarys.mvpbase.BasePresenter;
import com.norteno.guaikaxiu.view.MaterialLibView;

import java.util.ArrayList;

import rx.Subscriber;

public interface MaterialLibPresent extends BasePresenter<MaterialLibView>{

    /**
     * 加载素材类型列表
     * 通过本地保存
     */
    void loadMaterialTypeList();


    /**
     * 从本地获取素材数据
     * @param materialDao
     * @param subscriber 返回的消息
     */
    void loadMaterialLocal(MaterialDao materialDao, Subscriber<ArrayList<Material>> subscriber);
}
