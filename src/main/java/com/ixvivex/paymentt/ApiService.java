/*
 * Declares the client's remote calls for members, shops, vip cards, points exchange and short
 * videos as a Retrofit interface. Retrofit turns each abstract method into an HTTP request whose
 * relative path is joined to the base URL of the Retrofit instance that creates it. GET methods
 * send their arguments as query parameters, and the form-encoded POST methods send them as form
 * fields. Paged calls take current and size. Each method returns an RxJava Observable, so a
 * request goes out only when it is subscribed. The response body is decoded into the bean type
 * named in the signature, which is why one path such as member/getById appears twice with
 * different beans.
 */
package com.ixvivex.paymentt;

import com.ixvivex.paymentt.bean.ApiBaseBean;
import com.ixvivex.paymentt.bean.ApiBaseBean2;
import com.ixvivex.paymentt.bean.BannerBean;
import com.ixvivex.paymentt.bean.BillListBean;
import com.ixvivex.paymentt.bean.BossMemberBean;
import com.ixvivex.paymentt.bean.BusScanExchangeGoodsBean;
import com.ixvivex.paymentt.bean.IntegralBean;
import com.ixvivex.paymentt.bean.LikeBean;
import com.ixvivex.paymentt.bean.MemberBean;
import com.ixvivex.paymentt.bean.ScanExchangeGoodsBean;
import com.ixvivex.paymentt.bean.ShopHotBean;
import com.ixvivex.paymentt.bean.UserExchangeListBean;
import com.ixvivex.paymentt.bean.UserMemberBean;
import com.ixvivex.paymentt.bean.VerificationExchangeBean;
import com.ixvivex.paymentt.bean.VideoDetailBean;
import com.ixvivex.paymentt.bean.VideoListBean;
import com.ixvivex.paymentt.bean.VipCardBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit.create builds the implementation as a runtime proxy. That proxy needs an RxJava 2 call
 * adapter for the Observable return type and a converter able to build each bean from the response
 * body. A null argument for a Query or Field parameter is left out of the request rather than sent
 * as an empty value.
 */
public interface ApiService {


    /**
     * Saves a points-exchange activity for a shop as an application/x-www-form-urlencoded POST.
     * This annotation is required, because Retrofit rejects Field parameters on a method without
     * form encoding. All eight values, including the limits, period bounds and score, are passed
     * as strings, so the caller formats numbers and dates in whatever form the server expects. It
     * is the only method here whose reply is decoded into ApiBaseBean2.
     */
    @FormUrlEncoded
    @POST("score/activity/save")
    Observable<ApiBaseBean2> postGoods(@Field("convertibleMax") String convertibleMax,
                                                    @Field("convertibleTotal") String convertibleTotal,
                                                    @Field("periodEnd") String periodEnd, @Field("periodStart") String periodStart,
                                                    @Field("score") String score, @Field("shopId") String shopId,
                                                    @Field("subject") String subject, @Field("content") String content);



    //获取会员数据
    @GET("member/getById")
    Observable<UserMemberBean> getMember2(@Query("userId") String userId);

    //获取会员数据
    @GET("member/getById")
    Observable<MemberBean> getMember(@Query("userId") String userId);

    //获取会员数据
    @GET("shop/getShopsinfo")
    Observable<BossMemberBean> getBossMember2(@Query("id") String id);

    //商家端获取会员数据
    @GET("shop/getShopsinfo")
    Observable<MemberBean> getBossMember(@Query("id") String id);


    //获取手机真实金额
    @GET("member/getBill")
    Observable<BillListBean> getBillList(@Query("current") int current, @Query("size") int size, @Query("wuserId") String wuserId);

    //获取融乐真实金额
    @GET("member/findVoucher")
    Observable<BillListBean> getVoucherList(@Query("current") int current, @Query("size") int size, @Query("wuserId") String wuserId);

    //获取用户持有的会员卡
    @GET("vip/user/all/list")
    Observable<VipCardBean> getUserVipCardList(@Query("current") int current, @Query("size") int size, @Query("userId") String userId, @Query("status") int status);

    //获取用户领取本联盟的会员卡
    @GET("vip/card/league/page")
    Observable<VipCardBean> getTeamVipCardList(@Query("current") int current, @Query("size") int size, @Query("leagueId") String leagueId);

    //获取用户领取该商家的会员卡
    @GET("vip/card/shop/league/all")
    Observable<VipCardBean> getBossVipCardList(@Query("current") int current, @Query("size") int size, @Query("shopId") String shopId);

    //获取推荐好店
    @GET("shop/hot")
    Observable<ShopHotBean> getShopHotList(@Query("current") int current, @Query("size") int size, @Query("cityId") String cityId
            , @Query("latitude") String latitude, @Query("longitude") String longitude, @Query("isRecommend") int isRecommend);

    //获取积分列表
    @GET("score/list")
    Observable<IntegralBean> getIntegralList(@Query("current") int current, @Query("size") int size, @Query("userId") String userId);

    //获取我的兑换商品列表
    @GET("score/activity/exchange/user/list")
    Observable<UserExchangeListBean> getMyExchangeList(@Query("current") int current, @Query("size") int size, @Query("userId") String userId);

    /**
     * ---------------------列表接口--------------
     */
    //获取视频列表
    @GET("video/list")
    Observable<VideoListBean> getVideoList(@Query("current") int current, @Query("size") int size, @Query("userId") String userId);

    //获取收藏列表
    @GET("video/collect/list")
    Observable<VideoListBean> getCollectionList(@Query("current") int current, @Query("size") int size, @Query("userId") String userId);

    //获取商家兑换列表
    @GET("score/activity/exchange/shop/list")
    Observable<UserExchangeListBean> getUserExchangeList(@Query("current") int current, @Query("size") int size, @Query("activityId") int activityId, @Query("shopId") String shopId);

    //获取商家核销列表
    @GET("score/activity/list")
    Observable<VerificationExchangeBean> getVerificationList(@Query("current") int current,@Query("size") int size,@Query("shopId") String shopId);

    //商家删除活动接口
    @FormUrlEncoded
    @POST("score/activity/remove")
    Observable<ApiBaseBean> postDelVerification(@Field("activityId") int activityId, @Field("shopId") String shopId);

    //商家核销接口
    @GET("order/writeoff")
    Observable<ApiBaseBean> postBusExchangeGoods(@Query("code") String code, @Query("orderSn") String orderSn);

    //商家扫码之与用户比较(比对码串是否存在)
    @GET("order/verifyingsheet")
    Observable<BusScanExchangeGoodsBean> getBusScanExchangeGoods(@Query("code") String code, @Query("orderSn") String orderSn);

    //用户扫码获取商球兑换商品信息
    @GET("score/activity/detail")
    Observable<ScanExchangeGoodsBean> getScanExchangeGoods(@Query("activityId") String activityId, @Query("userId") String userId);

    //商家点击兑换商品(由用户点击)
    @FormUrlEncoded
    @POST("score/activity/exchange")
    Observable<ApiBaseBean> postExchangeGoods(@Field("score") String score, @Field("shopId") String shopId, @Field("userId") String userId, @Field("activityId") String activityId);

    //获取视频详情
    @GET("video/detail")
    Observable<VideoDetailBean> getVideoDetail(@Query("userId") String userId,@Query("videoId") String videoId);

    //视频点赞接口
    @FormUrlEncoded
    @POST("video/like")
    Observable<LikeBean> postLike(@Field("userId") String userId, @Field("videoId") String videoId);

    //视频转赠积分接口
    @FormUrlEncoded
    @POST("video/score")
    Observable<ApiBaseBean> postVideoScore(@Field("userId") String userId, @Field("videoId") String videoId);

    //获取视频Banner
    @GET("slide/merchant/list")
    Observable<BannerBean> getBannerList(@Query("type") int type);


}
