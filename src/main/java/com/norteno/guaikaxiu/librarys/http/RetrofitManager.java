/*
 * On first request, creates one Retrofit client on BundleKeys.BASEGKURL and the MaterialAPIService
 * proxy built from it, then hands out that same proxy every time. Service methods return
 * Observables through the RxJava call adapter, and response bodies can be read only as JSONObject
 * through the custom converter.
 */
package com.norteno.guaikaxiu.librarys.http;

import com.norteno.guaikaxiu.common.BundleKeys;
import com.norteno.guaikaxiu.librarys.http.apiservice.MaterialAPIService;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * The one Retrofit client on BundleKeys.BASEGKURL; answers come as JSONObject Observables.
 */
public class RetrofitManager {

    private static RetrofitManager instance;

    private final MaterialAPIService materialAPIService;

    private RetrofitManager() {
        // Retrofit requires the base address to end with a slash, and relative paths in the
        // service are resolved against it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BundleKeys.BASEGKURL)
                .addConverterFactory(new Converter.Factory() {
                    @Override
                    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
                        // Returning null tells Retrofit this factory can't convert the type; with
                        // no other converter added, any other return type fails when its service
                        // method is first set up.
                        if (type != JSONObject.class) {
                            return null;
                        }
                        return new Converter<ResponseBody, JSONObject>() {
                            @Override
                            public JSONObject convert(ResponseBody body) throws IOException {
                                try {
                                    return new JSONObject(body.string());
                                } catch (JSONException e) {
                                    // Wrapping the parse error as an IOException lets it take the
                                    // same failure path as a network error, ending in the
                                    // subscriber's onError.
                                    throw new IOException(e);
                                } finally {
                                    body.close();
                                }
                            }
                        };
                    }
                })
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        materialAPIService = retrofit.create(MaterialAPIService.class);
    }

    public static synchronized RetrofitManager getInstance() {
        if (instance == null) {
            instance = new RetrofitManager();
        }
        return instance;
    }

    public MaterialAPIService getMaterialAPIService() {
        return materialAPIService;
    }
}
