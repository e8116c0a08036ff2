/*
 * Builds and shows four kinds of prefilled popup on one centered Dialog with a transparent frame
 * style: a version update prompt, a one-button alert, a two-button confirm and a shop detail card.
 * Each show method first swaps in its own layout, then looks up and fills that layout's views and
 * attaches the caller's click listeners. It then sizes the shared window to wrap its content at
 * the center and calls show(). Because the content view is replaced on every call, one instance
 * can show different layouts in turn.
 */
package com.valvitia.coffee.wheelyscoffeephone.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvitia.coffee.wheelyscoffeephone.R;

public class CommonDialog extends Dialog {
    public Context context;
    /**
     * Window of this dialog, fetched once in the constructor; all four show methods reuse it to
     * set gravity and size after their layout is in place.
     */
    public Window window;

    public CommonDialog(Context context) {
        super(context, R.style.transparentFrameWindowStyle);
        this.context = context;

        window = this.getWindow();
    }

    /**
     * 版本更新提示框
     *
     * @param onClickListener
     * @param currentVerson   当前版本
     * @param newVersion      最新版本
     * @param content         更新内容
     */
    public void showUpdateDialog(View.OnClickListener onClickListener, String currentVerson, String newVersion, String content) {
        // Must come before the findViewById calls below, since they search whatever content view
        // is current and would not find these ids in an earlier layout.
        setContentView(R.layout.dialog_update_version);

        TextView tvCurrentVersion = (TextView) findViewById(R.id.tv_current_version);
        TextView tvNewestVersion = (TextView) findViewById(R.id.tv_newest_version);
        TextView tvUpdateContent = (TextView) findViewById(R.id.tv_update_content);
        TextView tvCancle = (TextView) findViewById(R.id.tv_cancle);
        TextView tvConfirm = (TextView) findViewById(R.id.tv_confirm);

        tvCurrentVersion.setText(currentVerson);
        tvNewestVersion.setText(newVersion);
        tvUpdateContent.setText(content);
        // Cancel and confirm share one listener, so the caller has to tell them apart by the
        // clicked view's id; neither button dismisses the dialog on its own, so that is left to
        // the listener too.
        tvCancle.setOnClickListener(onClickListener);
        tvConfirm.setOnClickListener(onClickListener);

        window.setGravity(Gravity.CENTER);
        // Wrapping both width and height lets the layout decide the dialog's size instead of the
        // style's default window size.
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);//设置窗口外可关闭
        // show() can throw, for example when the context is an activity that is finishing and its
        // window token is gone; the exception is only printed, so the caller gets no sign that
        // nothing appeared.
        try {
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 只有一个按钮的提示框
     *
     * @param onClickListener
     * @param message         提示信息
     */
    public void showAlertDialog(final View.OnClickListener onClickListener, String message) {
        setContentView(R.layout.dialog_alert_btn);

        LinearLayout lineSure = (LinearLayout) findViewById(R.id.line_btn_sure);
        TextView tvMessage = (TextView) findViewById(R.id.tv_message);
        tvMessage.setText(message);
        // The listener goes on the whole button row rather than on its text, so a tap anywhere in
        // the row reaches the caller; closing the dialog is up to that listener.
        lineSure.setOnClickListener(onClickListener);

        window.setGravity(Gravity.CENTER);
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);//设置窗口外可关闭
        try {
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 有两个按钮的弹框
     *
     * @param cancelListener
     * @param sureListener
     * @param message        提示信息
     * @param cancelStr      左侧按钮文字
     * @param sureStr        右侧按钮文字
     */
    public void showConfirmDialog(final View.OnClickListener cancelListener, final View.OnClickListener sureListener, String message, String message2, String cancelStr, String sureStr) {
        setContentView(R.layout.dialog_alert_msg);

        LinearLayout lineCancel = (LinearLayout) findViewById(R.id.line_btn_cancel);
        LinearLayout lineSure = (LinearLayout) findViewById(R.id.line_btn_confirm);
        TextView tvMessage = (TextView) findViewById(R.id.tv_message);
        TextView tvMessage2 = (TextView) findViewById(R.id.tv_message2);
        TextView tvCancle = (TextView) findViewById(R.id.tv_cancle_btn);
        TextView tvSure = (TextView) findViewById(R.id.tv_sure_btn);

        tvMessage.setText(message);
        tvCancle.setText(cancelStr);
        tvSure.setText(sureStr);
        // TextUtils.isEmpty treats null and an empty string alike, so the second line is hidden
        // with GONE, taking no space, unless real text is passed; when it is shown, its text is
        // stretched horizontally by a factor of 1.3.
        if (!TextUtils.isEmpty(message2)) {
            tvMessage2.setVisibility(View.VISIBLE);
            tvMessage2.setText(message2);
            tvMessage2.setTextScaleX(1.3f);
        } else {
            tvMessage2.setVisibility(View.GONE);
        }

        // Each row gets its own listener, unlike showUpdateDialog, so the caller does not need to
        // check view ids here.
        lineCancel.setOnClickListener(cancelListener);
        lineSure.setOnClickListener(sureListener);

        window.setGravity(Gravity.CENTER);
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);//设置窗口外可关闭
        try {
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showShopDetail(String name, String opentime, String addr) {
        setContentView(R.layout.dialog_shop_detail);

        TextView shopName = (TextView) findViewById(R.id.shop_name);
        TextView shopOpenTime = (TextView) findViewById(R.id.shop_open_time);
        TextView shopAddress = (TextView) findViewById(R.id.shop_address);
        ImageView ivDismiss = (ImageView) findViewById(R.id.iv_dismiss);

        shopName.setText(name);
        // Fixed label prefixes are joined to the values by string concatenation, so a null
        // opentime or addr prints as the word null after the label.
        shopOpenTime.setText("营业时间：" + opentime);
        shopAddress.setText("店铺地址：" + addr);


        // This is the only popup here that closes itself: the close icon calls dismiss() directly
        // instead of passing control to a caller listener.
        ivDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        window.setGravity(Gravity.CENTER);
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);//设置窗口外可关闭
        try {
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
