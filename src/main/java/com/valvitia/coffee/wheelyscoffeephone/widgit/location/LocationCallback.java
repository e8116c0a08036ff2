package com.valvitia.coffee.wheelyscoffeephone.widgit.location;

import com.baidu.location.BDLocation;

import rx.Subscriber;

/**
 * Receives the fix of LocationHelper. The fix arrives in onLocationSuccess, which hands it on to
 * onLocated, so a caller overrides either one; an error arrives in onLocationFailed with null.
 */
public abstract class LocationCallback extends Subscriber<BDLocation> {

    @Override
    public void onNext(BDLocation location) {
        onLocationSuccess(location);
    }

    @Override
    public void onError(Throwable e) {
        onLocationFailed(null);
    }

    @Override
    public void onCompleted() {
    }

    public void onLocationSuccess(BDLocation location) {
        onLocated(location);
    }

    public void onLocated(BDLocation location) {
    }

    public abstract void onLocationFailed(BDLocation location);
}
