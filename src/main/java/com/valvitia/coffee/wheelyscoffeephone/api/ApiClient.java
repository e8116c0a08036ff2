/*
 * Wraps the Retrofit-generated ApiService in one shared client. Each public method returns an
 * RxJava 1 Observable of the unwrapped payload. getInstance lazily builds the single instance; its
 * constructor sets up OkHttp, the Gson converter and the Rx call adapter, then creates the service
 * proxy. Every public method runs the same chain: the service call emits a BaseResult,
 * ResultUnwrapper turns it into its retval or throws ServerException when errcode is not "0000",
 * and ErrorFallback converts any error through ErrorMapper. The work then runs on the io
 * scheduler, and results arrive on the Android main thread.
 */
package com.valvitia.coffee.wheelyscoffeephone.api;

import okhttp3.OkHttpClient;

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
import com.valvitia.coffee.wheelyscoffeephone.error.ErrorMapper;
import com.valvitia.coffee.wheelyscoffeephone.error.ServerException;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.functions.Func1;
import rx.Observable;

/**
 * Api
 */
public class ApiClient {

    /**
     * Used only as the OkHttp connect timeout. Read and write timeouts keep OkHttp's defaults, so
     * a slow reply after the connection is made is limited by those, not by this value.
     */
    private static final int TIMEOUT_SECONDS = 10;
    private Retrofit retrofit;
    /**
     * Retrofit proxy for ApiService. Each of its methods posts the params map as form fields to a
     * path relative to the base URL and parses the reply as a BaseResult of that method's declared
     * type.
     */
    private ApiService api;

    /**
     * Private, so the only instance is the one SingletonHolder creates. The base URL is read from
     * the system property once, here, so setting api.base_url after the first getInstance call
     * does not change this client.
     */
    private ApiClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        retrofit = new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                // base URL: system property "api.base_url" (tests and the start command set it)
                .baseUrl(System.getProperty("api.base_url", "http://cafe-api.example/app/openapi/mobile/"))
                .build();
        // Needs the built Retrofit, because the proxy is bound to its converter, call adapter and
        // base URL. ApiService paths are resolved relative to that base URL, which Retrofit
        // requires to end with a slash.
        api = retrofit.create(ApiService.class);
    }

    public static ApiClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is created when SingletonHolder is first initialized, on the first
     * getInstance call. JVM class initialization runs that construction once, even when several
     * threads make that first call together.
     */
    private static class SingletonHolder {
        private static final ApiClient INSTANCE = new ApiClient();
    }

    // 版本检查
    public Observable<VersionInfoBean> getAppVersion(Map<String, String> params) {
        // Example trace: a reply with errcode "0000" makes map emit its retval as the
        // VersionInfoBean. A reply with errcode "1002" makes map throw ServerException("1002",
        // msg), and the onErrorResumeNext placed after map catches it. That order matters: with
        // the fallback first, ServerException would reach subscribers unconverted.
        return api.getAppVersion(params)
                .map(new ResultUnwrapper<VersionInfoBean>())
                .onErrorResumeNext(new ErrorFallback<VersionInfoBean>())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    //发送验证码
    public Observable<String> sendDynamicCode(Map<String, String> params) {
        // Same chain with a String payload: the retval string is emitted as is. Network failures,
        // parse failures and non-"0000" codes all reach the subscriber only through onError, after
        // ErrorMapper has converted them.
        return api.sendDynamicCode(params)
                .map(new ResultUnwrapper<String>())
                .onErrorResumeNext(new ErrorFallback<String>())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    //登录
    public Observable<LoginBean> loginByPhone(Map<String, String> params) {
        // The returned Observable is cold: no request is sent until something subscribes, and each
        // subscription sends its own POST with the same params map.
        return api.loginByPhone(params)
                .map(new ResultUnwrapper<LoginBean>())
                .onErrorResumeNext(new ErrorFallback<LoginBean>())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    //  获取首页Banner
    public Observable<List<BannerListBean>> getBanners(Map<String, String> params) {
        // The element type of the emitted list comes from the generic return type declared in
        // ApiService, which the Gson converter reads. ResultUnwrapper's type argument only types
        // this chain at compile time.
        return api.getBanners(params)
                .map(new ResultUnwrapper<List<BannerListBean>>())
                .onErrorResumeNext(new ErrorFallback<List<BannerListBean>>())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    //  获取门店信息列表
    public Observable<MerchantListBean> getShops(Map<String, String> params) {
        return api.getShops(params)
                .map(new ResultUnwrapper<MerchantListBean>())
                .onErrorResumeNext(new ErrorFallback<MerchantListBean>())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    //  门店详情
    public Observable<PointOrderBean> getShopDetail(Map<String, String> params) {
        // subscribeOn(io) makes the blocking Retrofit call run on an io thread, and
        // observeOn(mainThread) moves onNext and onError back to the Android main thread.
        // Subscribers therefore must not assume they run on the thread that subscribed.
        return api.getShopDetail(params)
                .map(new ResultUnwrapper<PointOrderBean>())
                .onErrorResumeNext(new ErrorFallback<PointOrderBean>())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    //  扫码门店
    public Observable<String> getShopId(Map<String, String> params) {
        // unsubscribeOn(io) runs unsubscription, and so cancellation of a running call, on an io
        // thread instead of the thread that unsubscribes.
        return api.getShopId(params)
                .map(new ResultUnwrapper<String>())
                .onErrorResumeNext(new ErrorFallback<String>())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    //  下单
    public Observable<OrderConfirmBean> getOrderConfirm(Map<String, String> params) {
        return api.getOrderConfirm(params)
                .map(new ResultUnwrapper<OrderConfirmBean>())
                .onErrorResumeNext(new ErrorFallback<OrderConfirmBean>())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    //  确认支付
    public Observable<PaySuccessBean> confirmOrder(Map<String, String> params) {
        // Shares the PaySuccessBean payload type with returnAlipay and returnWxapppay, so one
        // subscriber type can handle the result of any of these three calls.
        return api.confirmOrder(params)
                .map(new ResultUnwrapper<PaySuccessBean>())
                .onErrorResumeNext(new ErrorFallback<PaySuccessBean>())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    //  App-发现Banner
    public Observable<List<FindBannerBean>> getDiscoveryBanners(Map<String, String> params) {
        return api.getDiscoveryBanners(params)
                .map(new ResultUnwrapper<List<FindBannerBean>>())
                .onErrorResumeNext(new ErrorFallback<List<FindBannerBean>>())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    // App-发现讯息
    public Observable<List<FindNewsBean>> getDiscoveryNews(Map<String, String> params) {
        return api.getDiscoveryNews(params)
                .map(new ResultUnwrapper<List<FindNewsBean>>())
                .onErrorResumeNext(new ErrorFallback<List<FindNewsBean>>())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    //  获取订单可用卡券
    public Observable<OrderCouponBean> getOrderCoupons(Map<String, String> params) {
        // Emits a single OrderCouponBean, not a list, unlike getCardList and getCardListHistory,
        // which emit List<CouponBean>.
        return api.getOrderCoupons(params)
                .map(new ResultUnwrapper<OrderCouponBean>())
                .onErrorResumeNext(new ErrorFallback<OrderCouponBean>())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    //  订单评价信息
    public Observable<CommentBean> getOrderComment(Map<String, String> params) {
        return api.getOrderComment(params)
                .map(new ResultUnwrapper<CommentBean>())
                .onErrorResumeNext(new ErrorFallback<CommentBean>())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    //  提交订单评价
    public Observable<String> commitComment(Map<String, String> params) {
        return api.commitComment(params)
                .map(new ResultUnwrapper<String>())
                .onErrorResumeNext(new ErrorFallback<String>())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    //  卡券列表
    public Observable<List<CouponBean>> getCardList(Map<String, String> params) {
        return api.getCardList(params)
                .map(new ResultUnwrapper<List<CouponBean>>())
                .onErrorResumeNext(new ErrorFallback<List<CouponBean>>())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    //  卡券历史列表
    public Observable<List<CouponBean>> getCardListHistory(Map<String, String> params) {
        return api.getCardListHistory(params)
                .map(new ResultUnwrapper<List<CouponBean>>())
                .onErrorResumeNext(new ErrorFallback<List<CouponBean>>())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    // 订单列表
    public Observable<List<UserOrderBean>> getOrderList(Map<String, String> params) {
        // Every failure arrives through onError, so an emitted list always comes from a reply
        // whose errcode was "0000".
        return api.getOrderList(params)
                .map(new ResultUnwrapper<List<UserOrderBean>>())
                .onErrorResumeNext(new ErrorFallback<List<UserOrderBean>>())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    //  订单详情
    public Observable<OrderDetailBean> getOrderDetail(Map<String, String> params) {
        return api.getOrderDetail(params)
                .map(new ResultUnwrapper<OrderDetailBean>())
                .onErrorResumeNext(new ErrorFallback<OrderDetailBean>())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    //  支付宝回调
    public Observable<PaySuccessBean> returnAlipay(Map<String, String> params) {
        // Declared with the same chain as the other calls, so its errcode check and error
        // conversion match confirmOrder's.
        return api.returnAlipay(params)
                .map(new ResultUnwrapper<PaySuccessBean>())
                .onErrorResumeNext(new ErrorFallback<PaySuccessBean>())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    //  支付宝支付参数
    public Observable<String> getAlipayParams(Map<String, String> params) {
        return api.getAlipayParams(params)
                .map(new ResultUnwrapper<String>())
                .onErrorResumeNext(new ErrorFallback<String>())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    //  微信支付
    public Observable<PaySuccessBean> returnWxapppay(Map<String, String> params) {
        return api.returnWxapppay(params)
                .map(new ResultUnwrapper<PaySuccessBean>())
                .onErrorResumeNext(new ErrorFallback<PaySuccessBean>())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    //  城市列表
    public Observable<CityListBean> searchCity(Map<String, String> params) {
        return api.searchCity(params)
                .map(new ResultUnwrapper<CityListBean>())
                .onErrorResumeNext(new ErrorFallback<CityListBean>())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    //  地址编辑
    public Observable<OrderConfirmBean.MemberAddressBean> editMemberAddress(Map<String, String> params) {
        // Emits OrderConfirmBean.MemberAddressBean, while deleteAddress and saveUserAddress emit
        // UserAddressBean. Callers editing and then saving an address handle two different payload
        // types.
        return api.editMemberAddress(params)
                .map(new ResultUnwrapper<OrderConfirmBean.MemberAddressBean>())
                .onErrorResumeNext(new ErrorFallback<OrderConfirmBean.MemberAddressBean>())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    //  地址列表
    public Observable<List<UserAddressBean>> getAddressList(Map<String, String> params) {
        return api.getAddressList(params)
                .map(new ResultUnwrapper<List<UserAddressBean>>())
                .onErrorResumeNext(new ErrorFallback<List<UserAddressBean>>())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    //  地址删除
    public Observable<UserAddressBean> deleteAddress(Map<String, String> params) {
        return api.deleteAddress(params)
                .map(new ResultUnwrapper<UserAddressBean>())
                .onErrorResumeNext(new ErrorFallback<UserAddressBean>())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    //  地址保存
    public Observable<UserAddressBean> saveUserAddress(Map<String, String> params) {
        // Like every method above, it builds a new ResultUnwrapper and ErrorFallback for each
        // call. Neither holds state, so chains never share anything through them.
        return api.saveUserAddress(params)
                .map(new ResultUnwrapper<UserAddressBean>())
                .onErrorResumeNext(new ErrorFallback<UserAddressBean>())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    // errcode 不为 "0000" 时抛出异常，否则取出 retval
    private class ResultUnwrapper<T> implements Func1 {
        /**
         * Raw Func1 whose call receives each BaseResult emitted by the service Observable.
         * Whatever unwrap returns or throws becomes map's emission or error.
         */
        @Override
        public Object call(Object o) {
            // The cast holds because every ApiService method declares a BaseResult payload, which
            // Gson builds for each reply.
            return unwrap((BaseResult) o);
        }

        public T unwrap(BaseResult<T> result) {
            // Only the exact string "0000" counts as success; any other code, including one
            // differing only in whitespace, is treated as a failure. A null errcode makes this
            // equals call throw NullPointerException, which the downstream ErrorFallback converts
            // like any other error.
            if (!result.getErrcode().equals("0000")) {
                // Thrown inside map, RxJava turns this into an onError signal, so the retval of a
                // failed reply is never emitted.
                throw new ServerException(result.getErrcode(), result.getMsg());
            }
            // Returned without checks, so on success whatever retval Gson produced is what
            // subscribers receive.
            return result.getRetval();
        }
    }

    // 将异常转换后以 error 形式继续下发
    private class ErrorFallback<T> implements Func1 {
        /**
         * Raw Func1 used by onErrorResumeNext: it receives the Throwable that ended the upstream
         * chain and returns the Observable that replaces it.
         */
        @Override
        public Object call(Object o) {
            // The cast holds because onErrorResumeNext only passes Throwables to this function.
            return toObservable((Throwable) o);
        }

        public Observable<T> toObservable(Throwable e) {
            // The replacement Observable emits no items and fails at once with the converted
            // error. The stream still ends in onError, now carrying ErrorMapper's error instead of
            // the raw exception.
            return Observable.error(ErrorMapper.toApiError(e));
        }
    }
}
