/*
 * Shows a splash image for about two seconds after each resume, then moves on to
 * PointOrderActivity with a shop id. A background thread sleeps and posts message 1 to handler. If
 * no shop id is known yet, the handler fetches one from the server; success stores it and posts
 * message 1 again, which now opens the next screen. A failed fetch posts message 2, which closes
 * the screen, and shows the error as a toast.
 */
package com.valvitia.coffee.wheelyscoffeephone.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.api.ApiClient;
import com.valvitia.coffee.wheelyscoffeephone.error.ApiException;
import com.valvitia.coffee.wheelyscoffeephone.net.ErrorSubscriber;
import com.valvitia.coffee.wheelyscoffeephone.base.BaseActivity;
import com.valvitia.coffee.wheelyscoffeephone.util.SignUtil;

import java.util.HashMap;

public class ScanResultActivity extends BaseActivity {
    @BindView(R.id.iv_entry)
    ImageView ivEntry;
    private String shopId;
    private Thread waitThread;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_result);
        ButterKnife.bind(this);
        ivEntry.setImageResource(R.mipmap.bg_unman_vehiche);
    }

    /**
     * Created during construction on the main thread, so its messages run there and may touch the
     * UI. Message 1 either fetches or moves on, message 2 closes the screen, and other codes are
     * ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (TextUtils.isEmpty(shopId)) {
                        fetchShopId();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("shop_id", shopId);
                        openActivity(PointOrderActivity.class, bundle);
                        finish();
                    }
                    break;
                case 2:
                    finish();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // A new thread starts on every resume; onPause stops the previous one and drops its
        // message, so only the wait of the latest resume posts message 1.
        waitThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                    handler.sendEmptyMessage(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        waitThread.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        waitThread.interrupt();
        handler.removeMessages(1);
    }

    private void fetchShopId() {
        // The map given to SignUtil.signParams starts empty; no request fields are added here.
        HashMap<String, String> maps = new HashMap<>();
        ApiClient.getInstance().getShopId(SignUtil.signParams(maps))
                .subscribe(new ErrorSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onShopIdLoaded((String) o);
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        handler.sendEmptyMessage(2);
                        Toast.makeText(ScanResultActivity.this, e.getDisplayMessage(), Toast.LENGTH_LONG).show();
                    }

                    public void onShopIdLoaded(String id) {
                        shopId = id;
                        handler.sendEmptyMessage(1);
                    }

                    // Nothing happens on completion; navigation is driven only by the messages
                    // posted from onNext and onApiError.
                    @Override
                    public void onCompleted() {

                    }
                });

    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
