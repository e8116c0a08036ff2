/*
 * Shows short, centred toasts through one Toast that is built lazily and held by the single enum
 * constant, so later calls reuse it and only swap the text. The first showToast call ties the
 * Toast and its inflated view to the Context it receives. cancelToast drops both, so the next call
 * builds them again from whatever Context it is given.
 */
package com.valvitia.coffee.wheelyscoffeephone.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valvitia.coffee.wheelyscoffeephone.R;

public enum ToastUtils {
    INSTANCE;
    private Toast mToast;
    private TextView mTvToast;


    public void showToast(Context context, String message) {
        // Built only on first use or after cancelToast. mTvToast is set in this same branch, so
        // the two fields are either both null or both set.
        if (mToast == null) {
            mToast = new Toast(context);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.setDuration(Toast.LENGTH_SHORT);

            View toastView = LayoutInflater.from(context).inflate(R.layout.common_toast_custom, null);
            mTvToast = (TextView) toastView.findViewById(R.id.tvCustomToast);

            mToast.setView(toastView);
        }

        mTvToast.setText(message);
        mToast.show();
    }

    /**
     * Resolves the string resource with the given Context, then takes the same path as the String
     * overload.
     */
    public void showToast(Context context, int messageId) {
        showToast(context, context.getString(messageId));
    }

    public void cancelToast() {
        if (mToast != null) {
            mToast.cancel();
            // Clearing both fields makes the next showToast rebuild the view instead of calling
            // cancel on a Toast that is already cancelled.
            mToast = null;
            mTvToast = null;
        }
    }
}
