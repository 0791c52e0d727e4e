/*
 * Material library screen that first loads locally saved materials from the database, then asks
 * the presenter for the material type list and builds one tab per type. Dagger injects the
 * presenter in initPresent, which must run before initData uses it. The presenter reports back
 * through the MaterialLibView callback onLoadTypeSuccess. The local list from the first step goes
 * to every tab after the first, so the type list is requested only once that list has arrived.
 * ShareSDK is initialised before super.onCreate and stopped in onDestroy.
 */
package com.norteno.guaikaxiu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.sharesdk.framework.ShareSDK;

import com.flyco.tablayout.SlidingTabLayout;
import com.norteno.guaikaxiu.R;
import com.norteno.guaikaxiu.bean.Material;
import com.norteno.guaikaxiu.bean.MaterialType;
import com.norteno.guaikaxiu.db.ICONDao;
import com.norteno.guaikaxiu.db.MaterialDao;
import com.norteno.guaikaxiu.fragment.BaseLiveWraperFragment;
import com.norteno.guaikaxiu.fragment.LocalImportFragment;
import com.norteno.guaikaxiu.librarys.base.APP;
import com.norteno.guaikaxiu.librarys.base.BaseActivity;
import com.norteno.guaikaxiu.present.MaterialLibPresentImpl;
import com.norteno.guaikaxiu.view.MaterialLibView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;

/**
 * 素材取材页
 */
public class MaterialLibActivity extends BaseActivity implements View.OnClickListener, MaterialLibView {
    /**
     * Tab titles; replaced with one entry per material type in onLoadTypeSuccess.
     */
    private String[] titles = {""};

    private ViewPager vp;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private SlidingTabLayout tablayout;

    @Inject
    MaterialLibPresentImpl materialLibPresent;
    /**
     * Materials read from the local database; null until the first onNext, then passed to the
     * per-type tabs.
     */
    public ArrayList<Material> localMaterials;
    /**
     * Writable DAO used both for the local load and for saving downloaded materials in
     * onDownLoadMaterial.
     */
    public MaterialDao materialDao;
    public ICONDao iconDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ShareSDK.initSDK(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_materiallib);
        initPresent();
        initView();
        initData();
    }

    private void initPresent() {
        // Fills the @Inject field materialLibPresent; it must come first because attachView on the
        // next line is called on that field.
        mActivityComponent.inject(this);
        materialLibPresent.attachView(this);
    }

    private void initView() {
        vp = (ViewPager) findViewById(R.id.vp);
        tablayout = (SlidingTabLayout) findViewById(R.id.tablayout);
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.btn_teach).setOnClickListener(this);
    }

    private void initData() {
        showProgress("正在加载素材...");

        materialDao = APP.getInstance().getWriteableDaoSession().getMaterialDao();
        iconDao = APP.getInstance().getWriteableDaoSession().getICONDao();
        //先加载本地数据
        materialLibPresent.loadMaterialLocal(materialDao,new Subscriber<ArrayList<Material>>() {
            @Override
            public void onCompleted() {
                // The progress indicator is hidden in onNext on success and in onError on failure,
                // not here.
                showToast("加载素材库完成");
            }

            @Override
            public void onError(Throwable e) {
                hideProgress();
                showToast("加载失败");
            }

            @Override
            public void onNext(final ArrayList<Material> materials) {
                // Posts to the UI thread before hiding the progress indicator and starting the
                // type request, since both touch views.
                MaterialLibActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        localMaterials = materials;
                        materialLibPresent.loadMaterialTypeList();
                    }
                });
            }
        });

    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.back_btn) {
            onBackPressed();
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        }

        if (vId == R.id.btn_teach) {
            Intent intent = new Intent(this, TeachActivity.class);
            intent.putExtra("isFromMaterial", true);
            startActivity(intent);
        }
    }

    @Override
    public void onLoadTypeSuccess(List<MaterialType> materialTypeList) {
        titles = new String[materialTypeList.size()];
        // Cleared first so that a second callback rebuilds the pages instead of appending to them.
        fragments.clear();
        for (int i = 0; i < materialTypeList.size(); i++) {
            MaterialType type = materialTypeList.get(i);
            titles[i] = type.getName();
            if (i == 0) {
                LocalImportFragment localImportFragment = LocalImportFragment.newInstance();
                fragments.add(localImportFragment);
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("type", type.getId().intValue());
                // The list is serialized into the bundle, so its Material elements have to be
                // serializable too.
                bundle.putSerializable("localList", localMaterials);
                BaseLiveWraperFragment liveWraperFragment = BaseLiveWraperFragment.newInstance(bundle);
                fragments.add(liveWraperFragment);
            }
        }
        tablayout.setViewPager(vp, titles, this, fragments);

    }

    /**
     * Stores a downloaded material, replacing any row with the same key, so repeating a download
     * does not add a duplicate.
     */
    public void onDownLoadMaterial(Material material) {
        materialDao.insertOrReplace(material);
    }

    @Override
    protected void onDestroy() {
        // Pairs with ShareSDK.initSDK in onCreate.
        ShareSDK.stopSDK(this);
        super.onDestroy();
    }
}
