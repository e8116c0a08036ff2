package com.valvitia.coffee.wheelyscoffeephone.api;

import com.valvitia.coffee.wheelyscoffeephone.domain.BannerListBean;
import com.valvitia.coffee.wheelyscoffeephone.domain.BaseResult;
import com.valvitia.coffee.wheelyscoffeephone.domain.CityListBean;
import com.valvitia.coffee.wheelyscoffeephone.domain.CommentBean;
import com.valvitia.coffee.wheelyscoffeephone.domain.CouponBean;
import com.valvitia.coffee.wheelyscoffeephone.domain.FindBannerBean;
import com.valvitia.coffee.wheelyscoffeephone.domain.FindNewsBean;
import com.valvitia.coffee.wheelyscoffeephone.domain.LoginBean;
import com.valvitia.coffee.wheelyscoffeephone.domain.MerchantListBean;
import com.valvitia.coffee.wheelyscoffeephone.domain.OrderConfirmBean;
import com.valvitia.coffee.wheelyscoffeephone.domain.OrderCouponBean;
import com.valvitia.coffee.wheelyscoffeephone.domain.OrderDetailBean;
import com.valvitia.coffee.wheelyscoffeephone.domain.PaySuccessBean;
import com.valvitia.coffee.wheelyscoffeephone.domain.PointOrderBean;
import com.valvitia.coffee.wheelyscoffeephone.domain.UserAddressBean;
import com.valvitia.coffee.wheelyscoffeephone.domain.UserOrderBean;
import com.valvitia.coffee.wheelyscoffeephone.domain.VersionInfoBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Api接口
 */

public interface ApiService {
    //  版本检查
    @FormUrlEncoded
    @POST("common/getNewestAppInfo.xhtml")
    Observable<BaseResult<VersionInfoBean>> getAppVersion(@FieldMap Map<String, String> params);

    //发送验证码
    @FormUrlEncoded
    @POST("member/sendDynamicCode.xhtml")
    Observable<BaseResult<String>> sendDynamicCode(@FieldMap Map<String, String> params);

    //登录
    @FormUrlEncoded
    @POST("member/asynchPhoneLogin.xhtml")
    Observable<BaseResult<LoginBean>> loginByPhone(@FieldMap Map<String, String> params);

    //  首页Banner
    @FormUrlEncoded
    @POST("banner/getList.xhtml")
    Observable<BaseResult<List<BannerListBean>>> getBanners(@FieldMap Map<String, String> params);

    //  商家管理
    @FormUrlEncoded
    @POST("shop/getList.xhtml")
    Observable<BaseResult<MerchantListBean>> getShops(@FieldMap Map<String, String> params);
    //  门店详情
    @FormUrlEncoded
    @POST("shop/detail.xhtml")
    Observable<BaseResult<PointOrderBean>> getShopDetail(@FieldMap Map<String, String> params);
    //  扫码门店
    @FormUrlEncoded
    @POST("shop/getShopId.xhtml")
    Observable<BaseResult<String>> getShopId(@FieldMap Map<String, String> params);

    //   下单
    @FormUrlEncoded
    @POST("order/step1.xhtml")
    Observable<BaseResult<OrderConfirmBean>> getOrderConfirm(@FieldMap Map<String, String> params);

    //   确认支付
    @FormUrlEncoded
    @POST("order/confirm.xhtml")
    Observable<BaseResult<PaySuccessBean>> confirmOrder(@FieldMap Map<String, String> params);

    // 获取可用卡券
    @FormUrlEncoded
    @POST("order/getCardList.xhtml")
    Observable<BaseResult<OrderCouponBean>> getOrderCoupons(@FieldMap Map<String, String> params);

    //  订单评价信息
    @FormUrlEncoded
    @POST("order/getComment.xhtml")
    Observable<BaseResult<CommentBean>> getOrderComment(@FieldMap Map<String, String> params);

    //  提交订单评价
    @FormUrlEncoded
    @POST("order/commitComment.xhtml")
    Observable<BaseResult<String>> commitComment(@FieldMap Map<String, String> params);

   /*
    讯息
    */
    //  App-发现Banner
    @FormUrlEncoded
    @POST(" discovery/bannerList.xhtml")
    Observable<BaseResult<List<FindBannerBean>>> getDiscoveryBanners(@FieldMap Map<String, String> params);

    // App-发现讯息
    @FormUrlEncoded
    @POST("discovery/newsList.xhtml")
    Observable<BaseResult<List<FindNewsBean>>> getDiscoveryNews(@FieldMap Map<String, String> params);

    //卡券列表
    @FormUrlEncoded
    @POST("home/cardList.xhtml")
    Observable<BaseResult<List<CouponBean>>> getCardList(@FieldMap Map<String, String> params);

    //卡券历史列表
    @FormUrlEncoded
    @POST("home/cardListHistory.xhtml")
    Observable<BaseResult<List<CouponBean>>> getCardListHistory(@FieldMap Map<String, String> params);

    //  订单列表
    @FormUrlEncoded
    @POST("home/getOrderList.xhtml")
    Observable<BaseResult<List<UserOrderBean>>> getOrderList(@FieldMap Map<String, String> params);

    //  订单详情
    @FormUrlEncoded
    @POST("home/orderDetail.xhtml")
    Observable<BaseResult<OrderDetailBean>> getOrderDetail(@FieldMap Map<String, String> params);

    /*
    支付回调
     */

    //  获取支付宝参数
    @FormUrlEncoded
    @POST("pay/getAlipayParams.xhtml")
    Observable<BaseResult<String>> getAlipayParams(@FieldMap Map<String, String> params);

    //  支付宝处理
    @FormUrlEncoded
    @POST("pay/returnAlipay.xhtml")
    Observable<BaseResult<PaySuccessBean>> returnAlipay(@FieldMap Map<String, String> params);

    //  微信支付
    @FormUrlEncoded
    @POST(" pay/returnWxapppay.xhtml")
    Observable<BaseResult<PaySuccessBean>> returnWxapppay(@FieldMap Map<String, String> params);

    //  城市列表
    @FormUrlEncoded
    @POST("common/searchCity.xhtml")
    Observable<BaseResult<CityListBean>> searchCity(@FieldMap Map<String, String> params);

    //  地址编辑
    @FormUrlEncoded
    @POST("home/editMemberAddress.xhtml")
    Observable<BaseResult<OrderConfirmBean.MemberAddressBean>> editMemberAddress(@FieldMap Map<String, String> params);

    //  地址列表
    @FormUrlEncoded
    @POST("home/memberAddressList.xhtml")
    Observable<BaseResult<List<UserAddressBean>>> getAddressList(@FieldMap Map<String, String> params);

    //  地址删除
    @FormUrlEncoded
    @POST("home/deleteMemberAddress.xhtml")
    Observable<BaseResult<UserAddressBean>> deleteAddress(@FieldMap Map<String, String> params);

    //  地址保存
    @FormUrlEncoded
    @POST("home/saveMemberAddress.xhtml")
    Observable<BaseResult<UserAddressBean>> saveUserAddress(@FieldMap Map<String, String> params);
}
