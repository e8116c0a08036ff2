/*
 * Runs the phone-number and SMS-code login screen. Watchers on the two input fields and the
 * agreement checkbox keep the phone, msgCode and agreed fields current, and each change re-runs
 * refreshLoginButton. Tapping send validates the number, requests a code with a signed parameter
 * map, stores the value the server returns and starts a 60-second countdown that blocks resending.
 * Tapping login re-validates the input, posts the signed map, saves the profile fields it gets
 * back into preferences and closes the screen. The countdown subscription is held in a field so
 * onDestroy can cancel it.
 */
package com.valvitia.coffee.wheelyscoffeephone.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.api.ApiClient;
import com.valvitia.coffee.wheelyscoffeephone.error.ApiException;
import com.valvitia.coffee.wheelyscoffeephone.net.ErrorSubscriber;
import com.valvitia.coffee.wheelyscoffeephone.base.BaseActivity;
import com.valvitia.coffee.wheelyscoffeephone.constants.AppKeys;
import com.valvitia.coffee.wheelyscoffeephone.util.CommonUtils;
import com.valvitia.coffee.wheelyscoffeephone.util.SignUtil;
import com.valvitia.coffee.wheelyscoffeephone.util.PreferenceHelper;
import com.valvitia.coffee.wheelyscoffeephone.domain.LoginBean;
import com.valvitia.coffee.wheelyscoffeephone.widgit.CustomerEditText;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.Observer;
import rx.Subscription;

public class LoginCodeActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    @BindView(R.id.ce_phone)
    CustomerEditText cePhone;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.ce_msg)
    CustomerEditText ceMsg;
    @BindView(R.id.send_msg)
    TextView sendMsg;
    @BindView(R.id.cb_agreement)
    CheckBox cbAgreement;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.confirm_login)
    RelativeLayout confirmLogin;


    /* 手机号码 */
    private String phone;
    /* 验证码 */
    private String msgCode;
    /**
     * Starts true, so the agreement counts as accepted until the checkbox reports a change.
     */
    private boolean agreed = true;
    private SimpleDateFormat dateFormat;
    /* 倒计时，页面销毁时取消 */
    private Subscription countdown;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_login);
        ButterKnife.bind(this);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        initViews();
    }

    private void initViews() {

        tvTitle.setText("快速登录");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The button starts unclickable, and only refreshLoginButton makes it clickable again,
        // once phone and code are non-empty and agreed is true.
        confirmLogin.setClickable(false);
        cePhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The trimmed text is cached on every edit so the button state follows typing;
                // checkInput still re-reads the field before login.
                phone = s.toString().trim();
                refreshLoginButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ceMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This is the same field that requestCode fills from the server reply, so typing
                // here replaces a received value and a received value replaces typed text.
                msgCode = s.toString().trim();
                refreshLoginButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        cbAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    agreed = true;
                } else {
                    agreed = false;
                }
                refreshLoginButton();
            }
        });
    }

    /* 发送验证码 */
    @OnClick(R.id.send_msg)
    void sendMsg() {

        // The empty check comes before the format check so a blank field gets its own prompt; the
        // loading dialog opened here is closed by onCompleted or onApiError in requestCode.
        if (TextUtils.isEmpty(phone)) {
            showConfirmDialog("请输入手机号");
        } else if (!CommonUtils.isMobileNumber(phone)) {
            showConfirmDialog("请输入正确的手机号");
        } else {
            showLoading(this, "正在加载中...");
            requestCode(phone);
        }
    }

    /* 跳转用户协议 */
    @OnClick(R.id.tv_agreement)
    void toAgreement() {
        openActivity(UserAgreementActivity.class);
    }

    /* 用户登录 */
    @OnClick(R.id.confirm_login)
    void confirmLogin() {
        // checkInput shows its own dialog on failure, so nothing more is needed in the false case.
        if (checkInput()) {
            showLoading(this, "登录中...");
            login();
        }
    }

    /**
     * 获取验证码
     */
    private void requestCode(String mobile) {
        // Logs only whether an encode key is stored (true or false), not the key itself.
        Log.i("登陆之前的token", "-----------" + !TextUtils.isEmpty(PreferenceHelper.getString(AppKeys.ENCODE_KEY)));
        Map<String, String> map = new HashMap<String, String>();
        map.put("mobile", mobile);
        map.put("login", "login");
        // SignUtil.signParams turns the map into the form sent by sendDynamicCode; loading is
        // hidden on both the completed and the error path.
        ApiClient.getInstance().sendDynamicCode(SignUtil.signParams(map)).subscribe(new ErrorSubscriber<String>() {
            @Override
            protected void onApiError(ApiException ex) {
                hideLoading();
                showConfirmDialog(ex.getDisplayMessage());
            }

            @Override
            public void onCompleted() {
                hideLoading();
            }

            @Override
            public void onNext(String s) {
                onCodeReceived(s);
            }

            public void onCodeReceived(String code) {
                // Storing the returned string fills msgCode without calling refreshLoginButton, so
                // the button state only changes on the next edit. The countdown starts only after
                // a reply arrives, so an API error leaves the send button enabled.
                msgCode = code;
                startCountdown();
            }
        });
    }

    /* 用户登录 */
    private void login() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("mobile", phone);
        map.put("code", msgCode);
        map.put("login", "login");
        // Uses the same signed-map pattern as requestCode; the loading dialog is closed by
        // onCompleted or onApiError.
        ApiClient.getInstance().loginByPhone(SignUtil.signParams(map)).subscribe(new ErrorSubscriber<LoginBean>() {

            @Override
            public void onCompleted() {
                hideLoading();
            }

            @Override
            protected void onApiError(ApiException ex) {
                hideLoading();
                showConfirmDialog(ex.getDisplayMessage());
            }

            @Override
            public void onNext(LoginBean bean) {
                onLoginSuccess(bean);
            }

            public void onLoginSuccess(LoginBean bean) {
                // Each profile field is written only when non-empty, so an empty value in the
                // reply keeps the previously stored one; finish runs even when the bean is null.
                if (bean != null) {
                    if (!TextUtils.isEmpty(bean.getMemberencode())) {
                        PreferenceHelper.putString(AppKeys.ENCODE_KEY, bean.getMemberencode());
                    }
                    if (!TextUtils.isEmpty(bean.getNickname())) {
                        PreferenceHelper.putString(AppKeys.USER_NAME_KEY, bean.getNickname());
                    }
                    if (!TextUtils.isEmpty(bean.getHeadpic())) {
                        PreferenceHelper.putString(AppKeys.USER_HEAD_KEY, bean.getHeadpic());
                    }
                    if (!TextUtils.isEmpty(bean.getMobile())) {
                        PreferenceHelper.putString(AppKeys.PHONE_NUMBER_KEY, bean.getMobile());
                    }
                }
                finish();
            }


        });
    }

    /**
     * 输入验证
     */
    private boolean checkInput() {
        // Values are read straight from the fields rather than from the watcher cache, so
        // validation sees exactly what is on screen.
        phone = cePhone.getText().toString().trim();
        msgCode = ceMsg.getText().toString().trim();
        if (!CommonUtils.isMobileNumber(phone)) {
            showConfirmDialog("请输入正确的手机号");
        } else if (msgCode.length() < 4) {
            showConfirmDialog("请输入正确的验证码");
        } else if (!agreed) {
            showConfirmDialog("登录前，需要同意brewly用户协议");
        } else {
            return true;
        }
        return false;
    }

    //登录的时候按钮的状态
    private void refreshLoginButton() {
        // All three conditions must hold; the background drawable switches together with
        // clickability so the button's look matches its state.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(msgCode) && agreed) {
            confirmLogin.setBackgroundResource(R.drawable.shape_btn_fill);
            confirmLogin.setClickable(true);
        } else {
            confirmLogin.setBackgroundResource(R.drawable.shape_login_unable);
            confirmLogin.setClickable(false);
        }
    }

    /* 倒数计时 */
    private void startCountdown() {
        // interval(0, 1s) emits 0, 1, 2, … starting at once, and take(61) keeps ticks 0 to 60,
        // which map to 60 down to 0. Tick 0 shows 60 and tick 60 shows 0, and then onCompleted
        // restores the button.
        countdown = Observable.interval(0L, 1L, TimeUnit.SECONDS).take(61).map(new Func1<Long, Long>() {
            @Override
            public Long call(Long tick) {
                return 60L - tick;
            }
        }).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                sendMsg.setEnabled(false);
                sendMsg.setTextColor(Color.WHITE);
                sendMsg.setBackground(getResources().getDrawable(R.drawable.shape_login_unable));
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onCompleted() {
                sendMsg.setEnabled(true);
                sendMsg.setText("获取验证码");
                sendMsg.setTextColor(Color.WHITE);
                sendMsg.setBackgroundResource(R.drawable.shape_btn_fill);
            }

            @Override
            public void onError(Throwable throwable) {
                // An error only prints the trace; the button is re-enabled only by onCompleted.
                throwable.printStackTrace();
            }

            @Override
            public void onNext(Long secondsLeft) {
                updateCountdown(secondsLeft);
            }

            public void updateCountdown(Long secondsLeft) {
                sendMsg.setText(secondsLeft + "秒后重发");
                sendMsg.setEnabled(false);
                sendMsg.setTextColor(Color.WHITE);
            }
        });
    }


    /**
     * ---------------------------------- * 隐藏键盘 * ----------------------------------
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down, CommonUtils.shouldHideKeyboard decides from the focused view and the
        // event whether to hide the keyboard; the event is always passed on to super so views
        // still receive it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (CommonUtils.shouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void hideKeyboard(IBinder token) {
        // A null token, such as from a view that is not attached, skips the InputMethodManager
        // call.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // countdown stays null until the first code arrives; unsubscribing stops ticks from
        // updating views after the activity is gone.
        if (countdown != null) {
            countdown.unsubscribe();
        }
    }

    @Override
    public void finish() {
        // Every exit applies the fade transition, including toolbar back and the finish after a
        // successful login.
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
