/*
 * Shows a loading popup whose content, centered gravity and cancel rules are all set in the
 * constructor, so it is ready to show() as soon as it is built.
 */
package com.valvitia.coffee.wheelyscoffeephone.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.valvitia.coffee.wheelyscoffeephone.R;

public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context,String message) {
		// Uses the LoadingProgressDialog style as the default theme.
		this(context, R.style.LoadingProgressDialog, message);
	}

	public LoadingDialog(Context context, int theme, String message) {
		super(context, theme);
		setContentView(R.layout.dialog_loading_progress);
		getWindow().getAttributes().gravity = Gravity.CENTER;
		TextView tv = (TextView) findViewById(R.id.tv_loading_message);
		// A null or empty message leaves the text that the layout already defines.
		if (!TextUtils.isEmpty(message)) {
			tv.setText(message);
		}
		// The back key can cancel the dialog, but touching outside it cannot.
		this.setCancelable(true);
		this.setCanceledOnTouchOutside(false);

	}
}
