/*
 * Base screen for the app's activities. onCreate adds each instance to BaseApplication's activity
 * list and onDestroy removes it, so the application can finish screens in bulk. onCreate also
 * points the static currentActivity and preferences fields at the newest screen. Each lifecycle
 * step is logged, and MobclickAgent analytics calls are paired with onResume and onPause.
 * Subclasses get helpers for starting activities, toasts, a reusable confirm dialog and a single
 * loading dialog.
 */
package com.valvitia.coffee.wheelyscoffeephone.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.toast.ToastUtils;
import com.valvitia.coffee.wheelyscoffeephone.util.PreferenceHelper;
import com.valvitia.coffee.wheelyscoffeephone.view.dialog.CommonDialog;
import com.valvitia.coffee.wheelyscoffeephone.view.dialog.LoadingDialog;

public class BaseActivity extends AppCompatActivity {

    public static PreferenceHelper preferences;
    /**
     * Static, so it holds whichever instance ran onCreate last, across all subclasses.
     */
    protected static Context currentActivity;
    public final String logTag = getClass().getName();
    public LoadingDialog loadingDialog;
    private CommonDialog confirmDialog;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Logger.i(logTag, "onCreate()");
        currentActivity = this;
        BaseApplication.getInstance().addActivity(this);
        // Sets up the PreferenceHelper singleton; its static getters only work once this has run.
        preferences = PreferenceHelper.getInstance(this);
    }


    protected void openActivity(Class<?> pClass) {
        openActivity(pClass, null);
    }

    /**
     * A null bundle starts the activity with no extras.
     */
    protected void openActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(this, pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);

    }

    protected void openActivityWithBundle(Class<?> pClass, Bundle pBundle) {
        openActivity(pClass, pBundle);
    }

    public void showToast(String msg) {
        ToastUtils.INSTANCE.showToast(this, msg);
    }

    public void showMessage(String content) {
        showConfirmDialog(content);
    }



    /**
     * The dialog is built on the first call and reused after that; the listener only acts on the
     * sure button, which dismisses it.
     */
    public void showConfirmDialog(String content) {
        if (confirmDialog == null) {
            confirmDialog = new CommonDialog(this);
        }
        confirmDialog.showAlertDialog(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.line_btn_sure:
                        confirmDialog.dismiss();
                        break;
                }
            }
        }, content);
    }

    public void onDialogHidden() {
    }

    /**
     * The context and msg are used only when the dialog is first built; while one exists, later
     * calls show it again with its old message.
     */
    public void showLoading(Context context, String msg) {
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(context, msg);
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            // Dismissing, cancelling and clearing the field makes the next showLoading build a
            // fresh dialog with its new message.
            loadingDialog.dismiss();
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    public void showLoadingStop() {
        hideLoading();
    }







    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent expects each onResume call to be matched by the onPause call below.
        MobclickAgent.onResume(this);
        Logger.i(logTag, "onResume()");
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        Logger.i(logTag, "onPause()");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.i(logTag, "onStop()");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.i(logTag, "onDestroy()");
        BaseApplication.getInstance().removeActivity(this);
    }
}
