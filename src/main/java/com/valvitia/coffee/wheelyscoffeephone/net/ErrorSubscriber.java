/*
 * Routes every Rx error to onApiError: an ApiException is passed as it is, and any other Throwable
 * is wrapped in a new ApiException with a fixed message.
 */
package com.valvitia.coffee.wheelyscoffeephone.net;

import com.valvitia.coffee.wheelyscoffeephone.error.ApiException;

import rx.Subscriber;

public abstract class ErrorSubscriber<T> extends Subscriber<T> {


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
