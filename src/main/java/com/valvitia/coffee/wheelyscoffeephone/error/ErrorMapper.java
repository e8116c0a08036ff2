/*
 * Turns a throwable from a network call into an ApiException that carries a local or server error
 * code and a Chinese message for display. The instanceof checks run in order and the first match
 * wins, so an exception that fits several types lands in the earliest branch. Every HTTP status
 * ends in one branch, server errors keep their own code and message, and anything unmatched is
 * also saved to preferences.
 */
package com.valvitia.coffee.wheelyscoffeephone.error;

import com.google.gson.JsonParseException;
import com.valvitia.coffee.wheelyscoffeephone.constants.AppKeys;
import com.valvitia.coffee.wheelyscoffeephone.util.PreferenceHelper;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.adapter.rxjava.HttpException;

public class ErrorMapper {

    private static final int HTTP_UNAUTHORIZED = 401;
    private static final int HTTP_FORBIDDEN = 403;
    private static final int HTTP_NOT_FOUND = 404;
    private static final int HTTP_TIMEOUT = 408;
    private static final int HTTP_SERVER_ERROR = 500;
    private static final int HTTP_BAD_GATEWAY = 502;
    private static final int HTTP_UNAVAILABLE = 503;
    private static final int HTTP_GATEWAY_TIMEOUT = 504;


    /**
     * 将lib中的错误转换为本地的ApiException
     * */
    public static ApiException toApiError(Throwable throwable) {
        ApiException localException = null;
        if (throwable instanceof HttpException) {
            HttpException httpError = (HttpException) throwable;
            // The listed cases all fall through into default, so every status code, listed or not,
            // gives PARAM_ERROR and the same message; 401 and 504 do too.
            switch (httpError.code()) {
                case HTTP_FORBIDDEN:
                case HTTP_NOT_FOUND:
                case HTTP_BAD_GATEWAY:
                case HTTP_SERVER_ERROR:
                case HTTP_UNAVAILABLE:
                    default:
                        localException = new ApiException(throwable, ErrorCode.PARAM_ERROR);
                        localException.setDisplayMessage("糟了，连接不到网络了，请稍候再试.");
                        break;

            }

        } else if(throwable instanceof SecurityException) {
            localException = new ApiException(throwable, ErrorCode.PARAM_ERROR);
            localException.setDisplayMessage("无法访问到网络");
        } else if (throwable instanceof ServerException) {
            //使用后台返回的错误码和msg信息
            ServerException apiError = (ServerException) throwable;
            // The server's own code and message pass through unchanged instead of a local code, so
            // callers show what the server sent.
            localException = new ApiException(apiError, apiError.getErrcode());
            localException.setDisplayMessage(apiError.getMsg());
        } else if (throwable instanceof JsonParseException || throwable instanceof JSONException || throwable instanceof ParseException) {
            localException = new ApiException(throwable, ErrorCode.DATA_PARSE_ERROR);
            localException.setDisplayMessage("数据解析错误");
        } else if (throwable instanceof ConnectException) {
            localException = new ApiException(throwable, ErrorCode.NETWORK_ERROR);
            localException.setDisplayMessage("网络中断，请检查您的网络状态");
        } else if (throwable instanceof SocketTimeoutException) {
            localException = new ApiException(throwable, ErrorCode.NETWORK_ERROR);
            localException.setDisplayMessage("网络中断，请检查您的网络状态");
        } else if (throwable instanceof UnknownHostException) {
            localException = new ApiException(throwable, ErrorCode.NETWORK_ERROR);
            localException.setDisplayMessage("网络中断，请检查您的网络状态");
        } else if (throwable instanceof IllegalArgumentException) {
            localException = new ApiException(throwable, ErrorCode.PARAM_ERROR);
            localException.setDisplayMessage("请求参数不完整");
        } else if (throwable instanceof NullPointerException) {
            localException = new ApiException(throwable, ErrorCode.PARAM_ERROR);
            localException.setDisplayMessage("请求参数错误");
        } else {
            localException = new ApiException(throwable, ErrorCode.UNKNOWN_ERROR);
            localException.setDisplayMessage("请求超时，请检查网络状态后重试");
            // The string form of the unmatched exception is written to preferences under the
            // AppKeys.UNKNOWN_ERROR key before returning.
            PreferenceHelper.putString(AppKeys.UNKNOWN_ERROR, localException.toString());
        }
        // Never null, because every branch, including the switch default, assigns localException.
        return localException;
    }
}
