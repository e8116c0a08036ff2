package com.valvitia.coffee.wheelyscoffeephone.constants;

/**
 * api地址
 *
 */

public class ApiUrls {

    /**
     * The about page in AboutActivity is addressed by its own full URL, with a www host and no
     * openapi segment, so changing this base does not move it.
     */
    public static final String BASE_URL = "http://coffeeshop.example/shopcafe/openapi/mobile/";

    /**
     * 最新应用信息
     */
    public static final String NEWEST_APP_INFO_PATH = "common/getNewestAppInfo.xhtml";

    /**
     * 发送验证码
     */
    public static final String SEND_DYNAMIC_CODE_PATH = "member/sendDynamicCode.xhtml";

    /**
     * 登陆
     */
    public static final String ASYNC_PHONE_LOGIN_PATH = "member/asynchPhoneLogin.xhtml";

    /**
     * 首页横幅
     */
    public static final String BANNER_LIST_PATH = "banner/getList.xhtml";

    /**
     * 门店列表
     */
    public static final String SHOP_LIST_PATH = "shop/getList.xhtml";

    /**
     * 门店详情
     */
    public static final String SHOP_DETAIL_PATH = "shop/detail.xhtml";

    /**
     * 创建订单第一步
     */
    public static final String ORDER_STEP1_PATH = "order/step1.xhtml";

    /**
     * 确认订单
     */
    public static final String ORDER_CONFIRM_PATH = "order/confirm.xhtml";

    /**
     * 下单时的卡列表
     */
    public static final String ORDER_CARD_LIST_PATH = "order/getCardList.xhtml";

    /**
     * 发现页横幅
     */
    public static final String DISCOVERY_BANNER_LIST_PATH = "discovery/bannerList.xhtml";

    /**
     * 最新动态列表
     */
    public static final String NEWS_LIST_PATH = "discovery/newsList.xhtml";

    /**
     * 我的卡列表
     */
    public static final String HOME_CARD_LIST_PATH = "home/cardList.xhtml";

    /**
     * 我的卡历史
     */
    public static final String HOME_CARD_LIST_HISTORY_PATH = "home/cardListHistory.xhtml";

    /**
     * 订单记录
     */
    public static final String HOME_ORDER_LIST_PATH = "home/getOrderList.xhtml";

    /**
     * 订单详情
     */
    public static final String ORDER_DETAIL_PATH = "home/orderDetail.xhtml";

    /**
     * 支付宝参数
     */
    public static final String ALIPAY_PARAMS_PATH = "pay/getAlipayParams.xhtml";

    /**
     * 支付宝支付回调
     */
    public static final String RETURN_ALIPAY_PATH = "pay/returnAlipay.xhtml";

    /**
     * 微信支付回调
     */
    public static final String RETURN_WXAPPPAY_PATH = "pay/returnWxapppay.xhtml";

    /**
     * 搜索城市
     */
    public static final String SEARCH_CITY_PATH = "common/searchCity.xhtml";

    /**
     * 编辑地址
     */
    public static final String ORDER_EDIT_ADDRESS_PATH = "order/editMemberAddress.xhtml";
    /**
     * 编辑地址
     */
    public static final String HOME_EDIT_ADDRESS_PATH = "home/editMemberAddress.xhtml";
}
