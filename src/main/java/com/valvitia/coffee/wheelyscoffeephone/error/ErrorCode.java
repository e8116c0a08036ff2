package com.valvitia.coffee.wheelyscoffeephone.error;

/**
 * Local error codes kept as strings, so they share the type of the codes taken from ServerException.
 */
public class ErrorCode {

    /**
     * 未知错误
     */
    public static final String UNKNOWN_ERROR = "1000";
    /**
     * 解析失败
     */
    public static final String DATA_PARSE_ERROR = "1001";
    /**
     * 网络连接异常
     */
    public static final String NETWORK_ERROR = "1002";
    /**
     * 请求参数错误
     */
    public static final String PARAM_ERROR = "1003";



}
