/*
 * Each subscription builds its own Baidu LocationClient from the caller's application context. The
 * client uses high-accuracy mode, bd09ll coordinates and the address lookup, and it is stopped
 * whichever comes first: the first fix or an unsubscribe. The singleton holds no state, so the
 * Observables it returns are all alike and can run side by side.
 */
package com.valvitia.coffee.wheelyscoffeephone.widgit.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

/**
 * Locates the device once with the Baidu LocationClient. with and requestLocation are the same
 * call: the Observable starts a client when it is subscribed, emits the first fix (with its
 * address), completes, and stops the client; unsubscribing earlier stops it too.
 */
public class LocationHelper {

    private static LocationHelper instance;

    /**
     * Lazily creates the one instance on the first call and returns that same object on every
     * later call.
     */
    public static LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
        }
        return instance;
    }

    public Observable<BDLocation> with(Context context) {
        return requestLocation(context);
    }

    /**
     * Nothing happens until a subscribe; each subscribe starts a fresh client, so re-subscribing
     * asks for a new fix rather than replaying an old one.
     */
    public Observable<BDLocation> requestLocation(final Context context) {
        return Observable.create(new Observable.OnSubscribe<BDLocation>() {
            @Override
            public void call(final Subscriber<? super BDLocation> subscriber) {
                // The client gets the application context rather than the Context passed in; the
                // Context is only used here, when the Observable is subscribed.
                final LocationClient client = new LocationClient(context.getApplicationContext());
                client.registerLocationListener(new BDLocationListener() {
                    @Override
                    public void onReceiveLocation(BDLocation location) {
                        // Stops the client before emitting, so no further fix reaches this
                        // subscriber; the stop action added below runs again when onCompleted
                        // unsubscribes.
                        client.stop();
                        // Every fix goes to onNext whatever its location type; nothing in this
                        // listener calls onError.
                        subscriber.onNext(location);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState) {
                    }
                });
                // Unsubscribing before a fix arrives stops the client, so a caller that loses
                // interest does not leave it running.
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        client.stop();
                    }
                }));
                LocationClientOption option = new LocationClientOption();
                option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
                option.setCoorType("bd09ll");
                option.setIsNeedAddress(true);
                client.setLocOption(option);
                // Started last, after the listener and options are set, so the first fix already
                // carries the address and bd09ll coordinates.
                client.start();
            }
        });
    }
}
