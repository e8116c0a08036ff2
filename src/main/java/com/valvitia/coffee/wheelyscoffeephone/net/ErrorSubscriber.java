package com.valvitia.coffee.wheelyscoffeephone.net;

import com.valvitia.coffee.wheelyscoffeephone.error.ApiException;

import rx.m;

public abstract class ErrorSubscriber<T> extends m<T> {


    @Override
    public void onError(Throwable e ) {
        if (e instanceof ApiException) {
            onApiError((ApiException) e);
        } else {
            onApiError(new ApiException(e, "未知错误"));

        }
    }

    protected abstract void onApiError(ApiException e);

}
