package com.norteno.guaikaxiu.librarys.http.apiservice;

import org.json.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 修改注意项:
 * 1、在该类下定义http请求接口
 */
public interface MaterialAPIService {


    /**
     * 首页 图片展示
     */
    @GET("indexbanner_bannerList.action")
    Observable<JSONObject> getBannerList();


    /**
     * 素材类型列表
     */
    @GET("materialtype_pagerList.action")
    Observable<JSONObject> getMaterialtypeList();


    /**
     * 教程分页列表
     * 接口说明:teach_pagerList.action
     *
     * @param page
     * @param pageSize
     * @return
     */
    @GET("teach_pagerList.action")
    Observable<JSONObject> getTeachList(@Query("pager.currentPage") String page,
                                        @Query("pager.pageSize") String pageSize);


    /**
     * 素材分页列表
     * 接口说明:material_iconListByMaterial.action
     *
     * @param materialId 素材类型的id
     * @param page
     * @param pageSize
     * @return
     */
    @GET("material_iconListByMaterial.action")
    Observable<JSONObject> getIconListByMaterial(@Query("material") String materialId,
                                                 @Query("pager.currentPage") String page,
                                                 @Query("pager.pageSize") String pageSize);


    /**
     * 分页查询某一类型的素材列表
     * 接口说明:materialtype_materialListByType.action
     *
     * @param type
     * @param page
     * @param pageSize
     * @return
     */
    @GET("materialtype_materialListByType.action")
    Observable<JSONObject> getMaterialListByType(@Query("materialType") String type,
                                                 @Query("pager.currentPage") String page,
                                                 @Query("pager.pageSize") String pageSize);
}
