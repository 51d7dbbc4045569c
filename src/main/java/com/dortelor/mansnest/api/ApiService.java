/*
 * Declares the app's Retrofit endpoints for the news admin backend and the shop backend, each
 * returning an RxJava 1 Observable that emits the parsed response entity. Relative paths resolve
 * against the base URL the Retrofit instance is built with. Paths starting with a slash keep only
 * that base's host and resolve from the root. Calls tied to a signed-in user send the token in the
 * Tokey header, and form posts use @FormUrlEncoded with one @Field per parameter.
 */
package com.dortelor.mansnest.api;

import com.dortelor.mansnest.model.entity.BuyNowBean;
import com.dortelor.mansnest.model.entity.ClassificationResponse;
import com.dortelor.mansnest.model.entity.CommentResponse;
import com.dortelor.mansnest.model.entity.GenerationOrderBean;
import com.dortelor.mansnest.model.entity.GoodsCategoryBean;
import com.dortelor.mansnest.model.entity.GoodsCommentResponse;
import com.dortelor.mansnest.model.entity.GoodsDetail;
import com.dortelor.mansnest.model.entity.LocalNewsListResponse;
import com.dortelor.mansnest.model.entity.NewsDetail;
import com.dortelor.mansnest.model.entity.NormalResponse;
import com.dortelor.mansnest.model.entity.PayBean;
import com.dortelor.mansnest.model.entity.ProductListBean;
import com.dortelor.mansnest.model.entity.RecommendResponse;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiService {
    /**
     * This base already ends in admin/, so an endpoint below that starts with admin/ would repeat
     * that segment if resolved against it.
     */
    public static final String BASE_LOCAL_URL = "https://admin-host.example:8080/admin/";
    public static final String BASE_Retrofit_LOCAL_URL = "https://admin-host.example:8080/";
    public static final String BASE_SERVER_URL = "https://feed-host.example/";
    public static final String BASE_SHOP_URL = "https://mall-host.example/";
    /**
     * A relative feed path whose query string, including count=20, is fixed in the constant rather
     * than built from parameters.
     */
    public static final String GET_ARTICLE_LIST = "api/news/feed/v62/?refer=1&count=20&loc_mode=4&device_id=YOUR_DEVICE_ID&iid=YOUR_INSTALL_ID";
    /**
     * An absolute URL for the same resource that getcollectionList requests through Retrofit.
     */
    public static final String getHistory = "https://admin-host.example:8080/admin/collection/collectionList";



    /**
     * This request sends no Tokey header, so it can be made without a stored token; type, limit
     * and page go out as query parameters.
     */
    @GET("admin/Article/articlelist")
    Observable<LocalNewsListResponse> getNewsList(@Query("type") String type, @Query("limit") int limit, @Query("page") int page);

    /**
     * The leading slash makes this resolve to /recommend at the host root, dropping any path the
     * base URL carries.
     */
    @GET("/recommend")
    Observable<RecommendResponse> getRecommend(@Header("Tokey") String Tokey, @Query("type") String type, @Query("page") String page);

    @GET("admin/article/read")
    Observable<NormalResponse> getHistoryArticle(@Header("Tokey") String Tokey, @Query("id") int id, @Query("uid") String uid);

    @GET("admin/collection/delete")
    Observable<NormalResponse> getUnCollectionArticle(@Header("Tokey") String Tokey, @Query("id") String id);

    @GET("admin/collection/addcollection")
    Observable<NormalResponse> getCollectionArticle(@Header("Tokey") String Tokey, @Query("id") int id);

    @FormUrlEncoded
    @POST("admin/article/addarticle")
    Observable<NormalResponse> putArticleContent(@Header("Tokey") String Tokey, @Field("title") String title, @Field("time") String time, @Field("description") String description, @Field("body") String body,
                                                 @Field("source") String source, @Field("tags_string") String tags_string, @Field("click") int click, @Field("ltype") String ltype, @Field("lipic_320") String lipic_320, @Field("lipic_640") String lipic_640,
                                                 @Field("type") String type, @Field("articleid") int articleid, @Field("url") String url, @Field("limg") String limg);

    @GET("admin/collection/collectionList")
    Observable<LocalNewsListResponse> getcollectionList(@Header("Tokey") String Tokey, @Query("page") int page);

    @GET("admin/collection/detail")
    Observable<NewsDetail> getArticleDetail(@Header("Tokey") String Tokey, @Query("id") String id);

    @GET("admin/comments/comlist/")
    Observable<CommentResponse> getNewsComment(@Header("Tokey") String Tokey, @Query("id") int id, @Query("uid") String uid, @Query("num") int num, @Query("page") int page);

    @GET("admin/comments/comRead/")
    Observable<CommentResponse> getCommentResponse(@Header("Tokey") String Tokey, @Query("id") String id, @Query("num") int num, @Query("page") int page);

    @GET("admin/comments/addclick")
    Observable<NormalResponse> getAddClickArticle(@Header("Tokey") String Tokey, @Query("id") int id, @Query("type") int type);

    @GET("admin/browselog/browseList")
    Observable<LocalNewsListResponse> getHistoryNewsList(@Header("Tokey") String Tokey, @Query("page") int page);

    @GET("admin/browselog/delete")
    Observable<NormalResponse> getDeleteHistoryArticle(@Header("Tokey") String Tokey, @Query("id") String id);

    @GET("goods_category/classification")
    Observable<ClassificationResponse> getClassification(@Header("Tokey") String Tokey);

    /**
     * Retrofit URL-encodes the path values. For example, id 5, order 1 and page 2 give
     * goods/productlist/5/1?page=2.
     */
    @GET("goods/productlist/{Id}/{Order}")
    Observable<ProductListBean> getProductList(@Path("Id") String id, @Path("Order") String order, @Query("page") String page);

    /**
     * This call shares admin/comments/save with getResponseComment; the two differ only in sending
     * aid here versus comid there.
     */
    @FormUrlEncoded
    @POST("admin/comments/save")
    Observable<NormalResponse> getCommentArticle(@Header("Tokey") String Tokey, @Field("aid") int aid, @Field("content") String content);

    @FormUrlEncoded
    @POST("admin/comments/save")
    Observable<NormalResponse> getResponseComment(@Header("Tokey") String Tokey, @Field("comid") String comid, @Field("content") String content);

    /**
     * Both goodsid and type fill path segments, for example goods_collect/addcollect/7/1 for id 7
     * and type 1.
     */
    @GET("goods_collect/addcollect/{goodsid}/{type}")
    Observable<NormalResponse> collectionGoods(@Header("Tokey") String Tokey, @Path("goodsid") String id, @Path("type") String type);

    /**
     * A DELETE whose id travels as a query parameter, with no request body.
     */
    @DELETE("goods_collect/delete/")
    Observable<NormalResponse> unCollectionGoods(@Header("Tokey") String Tokey, @Query("id") String id);

    /**
     * The leading slash resolves this from the host root, and it sends no token.
     */
    @GET("/goods_category/classtype")
    Observable<ProductListBean> getGoodsCategoryClassType(@Query("type") String type, @Query("page") String page);

    @GET("goods/goodsdetails/{goodsid}/{uid}")
    Observable<GoodsDetail> getGoodsDetailInfo(@Path("goodsid") String id, @Path("uid") String uid);

    @FormUrlEncoded
    @POST("goods/cart")
    Observable<NormalResponse> addToCart(@Header("Tokey") String Tokey, @Field("goods_id") String goodsId, @Field("spec_key") String specKey, @Field("goods_num") int num);

    @FormUrlEncoded
    @POST("goods/order/addorder/")
    Observable<GenerationOrderBean> generationOrder(@Header("Tokey") String Tokey, @Field("id") String id);

    /**
     * The tpye parameter is sent under the form key type.
     */
    @FormUrlEncoded
    @POST("goods/order/app_pay/")
    Observable<PayBean> payOrder(@Header("Tokey") String Tokey, @Field("type") String tpye, @Field("id") String id, @Field("address_id") String addressId);

    /**
     * Unlike addToCart, goods_num is passed as a String here.
     */
    @FormUrlEncoded
    @POST("goods/order/buygoods")
    Observable<BuyNowBean> buyNow(@Header("Tokey") String Tokey, @Field("goods_id") String goodsId, @Field("spec_key") String specKey, @Field("goods_num") String num);

    /**
     * The leading slash makes this resolve from the host root.
     */
    @GET("/goods_category/selected")
    Observable<GoodsCategoryBean> getGoodsCategory(@Header("Tokey") String Tokey);

    @GET("goods/comment/list/")
    Observable<GoodsCommentResponse> getGoodsCommentList(@Header("Tokey") String Tokey, @Query("id") String id, @Query("page") int page);
}
