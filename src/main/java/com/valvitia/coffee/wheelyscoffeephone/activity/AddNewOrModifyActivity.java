/*
 * Lets the user enter or edit a delivery address and saves it to the server. onCreate binds views,
 * registers with EventBus, reads the shop and any existing address from the intent extras and
 * prefills the form. loadIntentExtras must run before initViews because fillForm reads the bean it
 * stores. Tapping the address row opens AddMapActivity with the shop's position, and the picked
 * location comes back through onEvent, which updates both the fields and the labels. On confirm
 * the form is read back from the views, checked, turned into a map holding only filled values, and
 * posted; a successful save hands the returned bean to EventBus and closes the screen.
 */
package com.valvitia.coffee.wheelyscoffeephone.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.valvitia.coffee.wheelyscoffeephone.util.CommonUtils;
import com.valvitia.coffee.wheelyscoffeephone.util.SignUtil;
import com.valvitia.coffee.wheelyscoffeephone.domain.UserAddressBean;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddNewOrModifyActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.line_name)
    LinearLayout lineName;
    @BindView(R.id.rb_man)
    RadioButton rbMan;
    @BindView(R.id.rb_woman)
    RadioButton rbWoman;
    @BindView(R.id.rg_sex)
    RadioGroup rgSex;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.tv_add_detail)
    TextView tvAddDetail;
    @BindView(R.id.rel_address)
    RelativeLayout relAddress;
    @BindView(R.id.et_add_door)
    EditText etAddDoor;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;

    private NumberFormat numberFormat;
    /**
     * Set from the "dis_addbean" extra when an address is passed in. When it is null, fillForm
     * leaves the form blank and addressId stays 0.
     */
    private UserAddressBean addressBean;

    private String address, detailAddress;
    private String username,mobile,sex,addressName;
    private String shopId,disDistance;
    /**
     * Coordinates that are never set stay 0.0, which submitAddress treats as absent.
     */
    private double longitude,shopLongitude,latitude,shopLatitude;
    private int addressId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_modify);
        ButterKnife.bind(this);
        //注册EventBus
        EventBus.getDefault().register(this);
        numberFormat = NumberFormat.getNumberInstance();
        // 最多保留两位小数
        numberFormat.setMaximumFractionDigits(2);
        loadIntentExtras();
        initViews();
    }

    @OnClick(R.id.rel_address)
    void selectAdd(){
        // Returns early when CommonUtils.isFastClick(1000L) reports a repeat tap, so quick double
        // taps don't open the map screen twice.
        if (CommonUtils.isFastClick(1000L)) return;
        // The keys mirror those read in loadIntentExtras and forward the shop's distance and
        // coordinates. The picked address does not return as an activity result but through
        // onEvent.
        Bundle bundle = new Bundle();
        bundle.putString("dis_distance",disDistance);
        bundle.putDouble("shop_lati",shopLatitude);
        bundle.putDouble("shop_lonti",shopLongitude);
        openActivity(AddMapActivity.class, bundle);
    }

    @OnClick(R.id.btn_confirm)
    void onConfirm(){
        if(validateInput())
            submitAddress();
    }

    /**
     * Runs on the main thread because it writes to views. The fields take the bean's values even
     * when they are empty, but the address label keeps its previous text when the new address is
     * empty, and validateInput later reads the label, not the field.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserAddressBean addressBean) {
        // 获取地址后重新刷新页面
        if (addressBean != null) {
            address = addressBean.getAddress();
            detailAddress = addressBean.getDetailaddress();
            latitude = addressBean.getLatitude();
            longitude = addressBean.getLongitude();
            if (!TextUtils.isEmpty(address)){
                tvAdd.setText(address);
            }
            // An empty detail empties and hides the label, so validateInput reads no stale text.
            if (!TextUtils.isEmpty(detailAddress)){
                tvAddDetail.setText(detailAddress);
                tvAddDetail.setVisibility(View.VISIBLE);
            }else {
                tvAddDetail.setText("");
                tvAddDetail.setVisibility(View.GONE);
            }
        }
    }

    private void loadIntentExtras() {
        // Bundle.getDouble returns 0.0 for a missing key, so absent shop coordinates read as 0.0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            shopId = bundle.getString("shop_id");
            disDistance = bundle.getString("dis_distance");
            shopLatitude = bundle.getDouble("shop_lati");
            shopLongitude = bundle.getDouble("shop_lonti");
            addressBean = (UserAddressBean) bundle.getSerializable("dis_addbean");
            // The starting coordinates come only from an existing bean; otherwise they stay 0.0
            // until onEvent supplies a picked location.
            if (addressBean != null){
                latitude = addressBean.getLatitude();
                longitude = addressBean.getLongitude();
            }
        }
    }

    private void initViews() {
        // The title gets the same text whether or not an existing address was passed in.
        tvTitle.setText("新增地址");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddNewOrModifyActivity.this.finish();
            }
        });
        // sex holds the label text of the checked button, so the value later sent is whatever that
        // button displays.
        rgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == rbMan.getId()) {
                    sex = rbMan.getText().toString();
                } else if (checkedId == rbWoman.getId()) {
                    sex = rbWoman.getText().toString();
                }
            }
        });
        fillForm(addressBean);
    }

    /**
     * 根据传入的地址数据填充表单
     */
    private void fillForm(UserAddressBean addressBean) {
        // The parameter is only null-checked; values are read from the field, which is the same
        // object at the single call in initViews.
        if (addressBean != null) {
            addressId = this.addressBean.getId();
            username = this.addressBean.getUsername();
            if (!TextUtils.isEmpty(username))
                etName.setText(username);
            sex = this.addressBean.getSex();
            if (!TextUtils.isEmpty(sex)) {
                // A stored sex equal to the woman button's text checks that button, and any other
                // non-empty value checks the man button. Checking a button fires the group
                // listener, which rewrites sex with that button's text.
                if (sex.equals(rbWoman.getText()))
                    rbWoman.setChecked(true);
                else
                    rbMan.setChecked(true);
            } else {
                // Without a stored sex the man button is the default, and the listener then sets
                // sex to its text.
                rbWoman.setChecked(false);
                rbMan.setChecked(true);
            }
            mobile = this.addressBean.getMobile();
            if (!TextUtils.isEmpty(mobile))
                etPhone.setText(mobile);
            address = this.addressBean.getAddress();
            if (!TextUtils.isEmpty(address))
                tvAdd.setText(address);
            detailAddress = this.addressBean.getDetailaddress();
            if (!TextUtils.isEmpty(detailAddress)){
                tvAddDetail.setText(detailAddress);
                tvAddDetail.setVisibility(View.VISIBLE);
            }else {
                tvAddDetail.setVisibility(View.GONE);
            }
            addressName = this.addressBean.getAddressname();
            if (!TextUtils.isEmpty(addressName))
                etAddDoor.setText(addressName);
        }
    }

    /**
     * 验证输入
     *
     * @return 输入合法返回true，否则返回false
     */
    private boolean validateInput() {
        // Every value is re-read from the views, replacing what fillForm or onEvent stored, so
        // edits typed after the prefill are what get sent. The address label is not trimmed.
        username = etName.getText().toString().trim();
        mobile = etPhone.getText().toString().trim();
        address = tvAdd.getText().toString();
        detailAddress = tvAddDetail.getText().toString().trim();
        addressName = etAddDoor.getText().toString().trim();
        // Checks run in order and only the first failure is shown. The door field and detail
        // address are optional, and sex is not checked.
        if (TextUtils.isEmpty(username))
            showMessage("请输入收件人姓名");
        else if (TextUtils.isEmpty(mobile))
            showMessage("请输入收件人手机号");
        else if (!CommonUtils.isMobileNumber(mobile))
            showMessage("请输入正确的手机号");
        else if (TextUtils.isEmpty(address))
            showMessage("请选择地址");
        else
            return true;
        return false;
    }

    /**
     * 提交地址表单
     */
    private void submitAddress() {
        Map<String, String> params = new HashMap<>();
        // An id is sent only when an existing address was loaded, which tells an edit apart from a
        // new address.
        if (addressId != 0)
            params.put("id", addressId + "");
        // Values of 0.0 or below are left out, so a location that was never picked is omitted; a
        // latitude of 31.25 is sent as the string "31.25".
        if (longitude > 0.0)
            params.put("lng", longitude + "");
        if (latitude > 0.0)
            params.put("lat", latitude + "");
        if (!TextUtils.isEmpty(sex))
            params.put("sex", sex);
        if (!TextUtils.isEmpty(shopId))
            params.put("shopid", shopId);
        if (!TextUtils.isEmpty(username))
            params.put("username", username);
        if (!TextUtils.isEmpty(mobile))
            params.put("mobile", mobile);
        if (!TextUtils.isEmpty(address))
            params.put("address", address);
        if (!TextUtils.isEmpty(detailAddress))
            params.put("detailaddress", detailAddress);
        if (!TextUtils.isEmpty(addressName))
            params.put("addressname", addressName);
        // The dialog shown here is dismissed by onApiError or onCompleted in postAddress.
        showLoading(this, "正在加载中...");
        postAddress(params);
    }

    /**
     * 提交地址表单
     *
     * @param requestParams 表单参数
     */
    private void postAddress(Map<String, String> requestParams) {
        // The parameter map passes through SignUtil.signParams before it reaches saveUserAddress.
        ApiClient.getInstance()
                .saveUserAddress(SignUtil.signParams(requestParams))
                .subscribe(new ErrorSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onSuccess((UserAddressBean) o);
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        AddNewOrModifyActivity.this.hideLoading();
                        AddNewOrModifyActivity.this.showMessage(e.getDisplayMessage());
                    }

                    @Override
                    public void onCompleted() {
                        AddNewOrModifyActivity.this.hideLoading();
                    }

                    // A null response leaves the screen open with no message and the dialog still
                    // up until onCompleted. Otherwise the saved bean goes to EventBus.getDefault().post and
                    // the activity finishes.
                    public void onSuccess(UserAddressBean response) {
                        if (response != null) {
                            EventBus.getDefault().post(response);
                            AddNewOrModifyActivity.this.finish();
                        }
                    }
                });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is examined, so the keyboard is hidden at most once per gesture. The
        // event always continues to super, so the touched view still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = this.getCurrentFocus();
            if (CommonUtils.shouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void hideKeyboard(IBinder token) {
        // The null check skips hiding when there is no window token.
        if (token != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard up if it was originally shown with SHOW_FORCED.
            inputMethodManager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Applies a fade transition as this screen closes.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解除注册EventBus
        EventBus.getDefault().unregister(this);
    }
}
