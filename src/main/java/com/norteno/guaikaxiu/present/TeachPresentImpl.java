/*
 * Loads a page of the teach list as ICON objects for the TeachView. For page 1 a cached JSON body
 * is parsed and shown first; every page is then requested from MaterialAPIService, the response is
 * cached under a per-page key, parsed with Gson and shown. Page 1 can therefore reach
 * onLoadTeachSuccess twice, cached data first and fresh data second.
 */
package com.norteno.guaikaxiu.present;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norteno.guaikaxiu.bean.ICON;
import com.norteno.guaikaxiu.common.BundleKeys;
import com.norteno.guaikaxiu.librarys.http.RetrofitManager;
import com.norteno.guaikaxiu.librarys.http.rxjava.MSubscriber;
import com.norteno.guaikaxiu.librarys.http.rxjava.TransformUtils;
import com.norteno.guaikaxiu.librarys.mvpbase.BasePresenterImpl;
import com.norteno.guaikaxiu.librarys.utils.LogUtil;
import com.norteno.guaikaxiu.utils.CacheUtil;
import com.norteno.guaikaxiu.view.TeachView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeachPresentImpl extends BasePresenterImpl<TeachView> implements TeachPresent {



    /**
     * One Gson instance reused for both the cached and the network parse.
     */
    private Gson mGson;
    @Inject
    public TeachPresentImpl(){
        mGson=new Gson();
    }

    @Override
    public void loadTeachList(int currentPage) {
        // Delegates with the RetrofitManager singleton; the overload lets a caller pass another
        // instance.
        loadTeachList(currentPage,RetrofitManager.getInstance());
    }

    public void loadTeachList(final int currentPage, RetrofitManager retrofitManager){
       // Per-page cache key, e.g. page 3 gives loadTeachList3; written for every page but read
       // only for page 1.
       final String filename="loadTeachList"+currentPage;
        if(currentPage==1){
            List<ICON> list = new ArrayList<>();

            JSONObject jsonObject = CacheUtil.getJsonStringFromCache(filename);
            // A cached body without a "data" array is skipped; the request below still runs.
            JSONArray array = jsonObject == null ? null : jsonObject.optJSONArray("data");
            if (array != null) {
                Type listType = new TypeToken<List<ICON>>() {}.getType();
                List<ICON> iconData = mGson.fromJson(array.toString(), listType);
                list.addAll(iconData);
                mPresenterView.onLoadTeachSuccess(list);
            }

        }
        // Page and page size go as strings, e.g. page 2 is sent as pager.currentPage=2 with the
        // large page size.
        retrofitManager.getMaterialAPIService().getTeachList("" + currentPage, "" + BundleKeys.PAGESIZE_LARGE) .compose(TransformUtils.<JSONObject>defaultSchedulers())
                .subscribe(new MSubscriber<JSONObject>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        super.onNext(jsonObject);

                        try {
                            // Saved before parsing, so a body lacking a data array still replaces
                            // the page's cache entry.
                            CacheUtil.saveJsonString2Cache(filename, jsonObject);

                            LogUtil.e("jsonObject" + jsonObject.toString());
                            JSONArray array = jsonObject.optJSONArray("data");
                            Type listType = new TypeToken<List<ICON>>() {
                            }.getType();
                            // If data is absent, array is null and this throws; the catch below
                            // logs it and the view gets no callback.
                            List<ICON> iconData = mGson.fromJson(array.toString(), listType);
                            mPresenterView.onLoadTeachSuccess(iconData);
                        } catch (Exception e) {
                            LogUtil.e("数据有误 或出错" + jsonObject);
                            e.printStackTrace();
                        }
                    }

                });
    }
}
