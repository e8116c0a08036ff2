package com.valvitia.coffee.wheelyscoffeephone.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvitia.coffee.wheelyscoffeephone.R;

/**
 * A message with two buttons (layout dialog_comment_alert): line_cancel on the left and
 * line_confirm on the right. Both go to the one listener, which tells them apart by id and
 * dismisses the dialog itself.
 */
public class ConfirmDialog extends Dialog {

    public ConfirmDialog(Context context) {
        super(context, R.style.DialogPointGodds);
    }

    /**
     * @param message   the message
     * @param leftText  text of the left button (line_cancel)
     * @param rightText text of the right button (line_confirm)
     * @param leftColor colour resource of the left button's text
     */
    public void showDialog(View.OnClickListener onClickListener, String message, String leftText, String rightText,
                           int leftColor) {
        setContentView(R.layout.dialog_comment_alert);

        TextView tvMessage = (TextView) findViewById(R.id.alert_msg);
        TextView tvLeft = (TextView) findViewById(R.id.tv_cancle);
        TextView tvRight = (TextView) findViewById(R.id.tv_confirm);
        LinearLayout lineLeft = (LinearLayout) findViewById(R.id.line_cancel);
        LinearLayout lineRight = (LinearLayout) findViewById(R.id.line_confirm);

        tvMessage.setText(message);
        tvLeft.setText(leftText);
        tvLeft.setTextColor(ContextCompat.getColor(getContext(), leftColor));
        tvRight.setText(rightText);
        lineLeft.setOnClickListener(onClickListener);
        lineRight.setOnClickListener(onClickListener);

        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(true);
        show();
    }
}
