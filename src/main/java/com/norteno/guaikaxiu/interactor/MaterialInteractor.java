/*
 * Fetches banner, material and icon lists through the shared Retrofit service and turns each JSON
 * answer into typed beans. The three public loaders only pick the request and the Gson target
 * type. load() runs the request on the io scheduler, reads the "data" array on the main thread,
 * and reports each answer to the delegate as either success or error.
 */
package com.norteno.guaikaxiu.interactor;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norteno.guaikaxiu.bean.ICON;
import com.norteno.guaikaxiu.bean.Material;
import com.norteno.guaikaxiu.common.BundleKeys;
import com.norteno.guaikaxiu.librarys.http.RetrofitManager;
import com.norteno.guaikaxiu.librarys.http.apiservice.MaterialAPIService;
import com.norteno.guaikaxiu.librarys.http.delagate.IGetDataDelegate;
import com.norteno.guaikaxiu.librarys.http.rxjava.MSubscriber;
import com.norteno.guaikaxiu.librarys.http.rxjava.TransformUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * Loads banners, materials and icons from the server; each answer's "data" array is read with
 * Gson and handed to the delegate on the main thread.
 */
public class MaterialInteractor {

    private Gson mGson = new Gson();

    @Inject
    public MaterialInteractor() {
    }

    private MaterialAPIService service() {
        return RetrofitManager.getInstance().getMaterialAPIService();
    }

    public void loadBannerList(IGetDataDelegate<ArrayList<ICON>> delegate) {
        // The anonymous TypeToken subclass keeps the full generic type, ArrayList of ICON, at run
        // time, so Gson builds ICON objects rather than maps.
        load(service().getBannerList(), new TypeToken<ArrayList<ICON>>() {
        }.getType(), delegate);
    }

    public void loadMaterialListByType(String type, int page, IGetDataDelegate<List<Material>> delegate) {
        // Page and page size travel as strings; page 2 is sent as "2", with
        // BundleKeys.PAGESIZE_LARGE as the size.
        load(service().getMaterialListByType(type, "" + page, "" + BundleKeys.PAGESIZE_LARGE),
                new TypeToken<List<Material>>() {
                }.getType(), delegate);
    }

    public void loadIconListByMaterial(String materialId, int page, IGetDataDelegate<List<ICON>> delegate) {
        load(service().getIconListByMaterial(materialId, "" + page, "" + BundleKeys.PAGESIZE_LARGE),
                new TypeToken<List<ICON>>() {
                }.getType(), delegate);
    }

    /**
     * The Type passed in must describe T, because Gson's result is handed to the delegate as T
     * without a check.
     */
    private <T> void load(Observable<JSONObject> observable, final Type type, final IGetDataDelegate<T> delegate) {
        observable.compose(TransformUtils.<JSONObject>defaultSchedulers())
                .subscribe(new MSubscriber<JSONObject>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // String.valueOf turns a missing message into the text "null", so the
                        // delegate never receives a null string.
                        delegate.getDataError(String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        JSONArray array = jsonObject.optJSONArray("data");
                        // optJSONArray gives null both when "data" is absent and when it is not an
                        // array, such as an object or a string; in that case the whole answer goes
                        // into the error text.
                        if (array == null) {
                            delegate.getDataError("no data: " + jsonObject);
                            return;
                        }
                        T data = mGson.fromJson(array.toString(), type);
                        delegate.getDataSuccess(data);
                    }
                });
    }
}
