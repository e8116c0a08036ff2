/*
 * Generic over the type of retval, so one read-only wrapper serves every response; any field
 * absent from the data stays null.
 */
package com.valvitia.coffee.wheelyscoffeephone.domain;

/**
 * 接口返回的外层结构：errcode 为 "0000" 时成功，retval 为数据，否则 msg 为错误说明。
 */
public class BaseResult<T> {

    private String errcode;
    private String msg;
    private T retval;

    public String getErrcode() {
        return errcode;
    }

    public String getMsg() {
        return msg;
    }

    public T getRetval() {
        return retval;
    }
}
