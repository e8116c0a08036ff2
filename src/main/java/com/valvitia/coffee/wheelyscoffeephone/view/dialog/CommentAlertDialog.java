/*
 * A centred prompt that shows a message with cancel and confirm labels supplied by the caller.
 * Cancel only dismisses the dialog, as do a touch outside it and the back key; confirm dismisses
 * it and also finishes the Activity that opened it. The constructor only stores the three texts.
 * onCreate binds the views with ButterKnife and then writes the texts into them.
 */
package com.valvitia.coffee.wheelyscoffeephone.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvitia.coffee.wheelyscoffeephone.R;

public class CommentAlertDialog extends Dialog {

    @BindView(R.id.alert_msg)
    TextView alertMsg;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.line_cancel)
    LinearLayout lineCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.line_confirm)
    LinearLayout lineConfirm;

    /**
     * Kept only so the confirm row can finish the Activity that opened the dialog.
     */
    private Activity activity;
    private String msg;
    private String cancelText;
    private String confirmText;

    public CommentAlertDialog(Activity context,String msg,String cancelText,String confirmText) {
        super(context,R.style.DialogPointGodds);
        this.activity = context;
        this.msg = msg;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comment_alert);
        // Must run before fillText, which writes into the bound fields; without it those fields
        // would still be null.
        ButterKnife.bind(this);

        fillText();
        setupWindow();
    }

    /**
     * Both rows route here, and the switch tells them apart by view id; the bound parameter type
     * must stay LinearLayout to match the cast the binder performs.
     */
    @OnClick({R.id.line_cancel, R.id.line_confirm})
    void toClick(LinearLayout v) {
        switch (v.getId()) {
            case R.id.line_cancel:
                dismiss();
                break;
            case R.id.line_confirm:
                // Dismisses before finishing, so the dialog is closed before its owning Activity
                // goes away.
                dismiss();
                activity.finish();
                break;
            default:
                break;
        }
    }

    private void fillText(){
        alertMsg.setText(msg);
        tvCancle.setText(cancelText);
        tvConfirm.setText(confirmText);
    }

    private void setupWindow(){
        Window window = getWindow();
        // Runs after setContentView, so the layout size applies to the inflated content: full
        // width, and only as tall as the content needs.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }
}
