/*
 * Base for the app's fragments, working like BaseActivity. onCreate saves the host's application
 * context and sets up the PreferenceHelper singleton, both in shared static fields. Subclasses get
 * helpers to start activities, a reusable confirm dialog and one loading dialog. Each created view
 * is made clickable and given a white background.
 */
package com.valvitia.coffee.wheelyscoffeephone.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.util.PreferenceHelper;
import com.valvitia.coffee.wheelyscoffeephone.view.dialog.CommonDialog;
import com.valvitia.coffee.wheelyscoffeephone.view.dialog.LoadingDialog;

public class BaseFragment extends Fragment {

    protected static Context appContext;
    public static PreferenceHelper preferences;
    public LoadingDialog loadingDialog;
    private CommonDialog confirmDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() must be non-null here, which holds once the fragment is attached.
        appContext = getActivity().getApplicationContext();
        preferences = PreferenceHelper.getInstance(appContext);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Log.e("MainActivity", "BaseFragment onViewCreated");
        // A clickable root consumes touches, so taps on a fragment laid over others do not fall
        // through to the views beneath it.
        view.setClickable(true);
        view.setBackgroundColor(Color.WHITE);
    }
    protected void openActivity(Class<?> pClass) {
        openActivity(pClass, null);
    }

    protected void openActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(getActivity(), pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);

    }


    public void showConfirmDialog(String content) {
        if (confirmDialog == null) {
            confirmDialog = new CommonDialog(getActivity());
        }
        // Built once per fragment and reused; only the sure button dismisses it.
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
     * msg is fixed when the dialog is first built; the isShowing check skips show() when the
     * dialog is already visible.
     */
    public void showLoading(Context context, String msg) {
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(context, msg);
        }
        if (!loadingDialog.isShowing())
            loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog.cancel();
            // Clearing the field lets the next showLoading build a new dialog with its new
            // message.
            loadingDialog = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void onPause() {
        super.onPause();
    }

}
