/*
 * Runs an address-edit screen for a delivery order. readIntent takes the list of selectable
 * districts, the current address and the shop id from the intent extras, and fillAddress then
 * pre-fills the views. The district label opens a SelectAddressDialog built from that list, and
 * the public setDistrict writes a chosen district into the field and the label. Confirm re-reads
 * every view, validates, and sends a signed map to editMemberAddress; a non-null reply is posted
 * on the default EventBus before the screen closes.
 */
package com.valvitia.coffee.wheelyscoffeephone.activity;

import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.valvitia.coffee.wheelyscoffeephone.domain.OrderConfirmBean;
import com.valvitia.coffee.wheelyscoffeephone.view.dialog.SelectAddressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ModifyAddressActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.distribute_district)
    TextView distributeDistrict;
    @BindView(R.id.tv_district)
    TextView tvDistrict;
    @BindView(R.id.et_address_detail)
    EditText etAddressDetail;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_contacts)
    TextView tvContacts;
    @BindView(R.id.et_contacts)
    EditText etContacts;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    /**
     * Taken from the extras and sent as "shopid"; it remains null when the intent has no extras.
     */
    private String shopId;
    /**
     * 配送区域
     */
    private String district;
    /**
     * 详细地址
     */
    private String detailAddress;
    /**
     * 联系电话
     */
    private String phone;
    /**
     * 联系人
     */
    private String contacts;

    /**
     * Starts as an empty list but is replaced by the extras value, which may be null;
     * showDistrictDialog checks for both cases.
     */
    private List<String> addList = new ArrayList<>();

    /**
     * The current address passed in; when it is null, fillAddress leaves every view blank.
     */
    private OrderConfirmBean.MemberAddressBean memberAddress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_address);
        ButterKnife.bind(this);
        readIntent();
        initViews();
    }

    /**
     * One handler serves both ids and branches on the clicked view's id.
     */
    @OnClick({R.id.tv_confirm, R.id.distribute_district})
    void onDistrictOrConfirmClick(TextView tv) {
        switch (tv.getId()) {
            case R.id.distribute_district:
                showDistrictDialog();
                break;
            case R.id.tv_confirm:
                if (validateInput()) {
                    submitAddress();
                }
                break;
        }
    }

    private void readIntent() {
        // Without extras, all three fields keep their defaults.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            //地址可选列表
            addList = (List<String>) bundle.getSerializable("addList");
            //当前地址
            memberAddress = (OrderConfirmBean.MemberAddressBean) bundle.getSerializable("userAdd");
            //门店id
            shopId = bundle.getString("shop_id");

        }
    }

    private void initViews() {
        tvTitle.setText("编辑地址");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        fillAddress();
    }

    /**
     * 地址填充
     */
    private void fillAddress() {
        // The fields are set even when the values are empty, but only non-empty values are written
        // to the views, so blank entries leave the layout's own text in place.
        if (memberAddress != null) {
            //区域
            district = memberAddress.getAddress();
            //详细地址
            detailAddress = memberAddress.getDetailaddress();
            phone = memberAddress.getMobile();
            contacts = memberAddress.getUsername();
            if (!TextUtils.isEmpty(district)) {
                distributeDistrict.setText(district);
            }
            if (!TextUtils.isEmpty(detailAddress)) {
                etAddressDetail.setText(detailAddress);
            }
            if (!TextUtils.isEmpty(phone)) {
                etPhone.setText(phone);
            }
            if (!TextUtils.isEmpty(contacts)) {
                etContacts.setText(contacts);
            }
        }

    }

    private SelectAddressDialog addressDialog;

    /**
     * 地址选择
     */
    private void showDistrictDialog() {
        // A null list and an empty list give the same prompt.
        if (addList == null) {
            showConfirmDialog("没有可以选择的配送点");
        } else {
            if (addList.size() == 0) {
                showConfirmDialog("没有可以选择的配送点");
            } else {
                // A new dialog is built on every tap; the field keeps only the most recent one.
                addressDialog = new SelectAddressDialog(this, addList);
                addressDialog.show();
            }
        }
    }

    public void setDistrict(String district) {
        this.district = district;
        // An empty district is stored, but the label keeps its old text, and validateInput later
        // reads the label, so the earlier district is the one submitted.
        if (!TextUtils.isEmpty(district)) {
            distributeDistrict.setText(this.district);
        }
    }

    /**
     * 验证输入的正确性
     */
    private boolean validateInput() {
        boolean valid = false;
        // Every value is re-read from the views, overwriting what fillAddress or setDistrict
        // stored; checks run in order and only the first failure is shown, so a chosen district
        // with an empty detail field gets the detail prompt.
        district = distributeDistrict.getText().toString().trim();
        detailAddress = etAddressDetail.getText().toString().trim();
        phone = etPhone.getText().toString().trim();
        contacts = etContacts.getText().toString().trim();
        if (TextUtils.isEmpty(district)) {
            showConfirmDialog("请选择配送地点");
        } else if (TextUtils.isEmpty(detailAddress)) {
            showConfirmDialog("请填写详细地址");
        } else if (TextUtils.isEmpty(phone)) {
            showConfirmDialog("请填写电话号码");
        } else if (!CommonUtils.isMobileNumber(phone)) {
            showConfirmDialog("电话号码格式不正确");
        } else if (TextUtils.isEmpty(contacts)) {
            showConfirmDialog("请填写联系人姓名");
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * 提交修改的地址
     */
    private void submitAddress() {
        // Keys match the names the request sends; shopid may be null if the intent had no extras.
        Map<String, String> map = new HashMap<String, String>();
        map.put("shopid", shopId);
        map.put("address", district);
        map.put("detailaddress", detailAddress);
        map.put("mobile", phone);
        map.put("username", contacts);
        // No loading dialog is shown for this request, so onCompleted has nothing to close.
        ApiClient.getInstance().editMemberAddress(SignUtil.signParams(map)).subscribe(new ErrorSubscriber<OrderConfirmBean.MemberAddressBean>() {


            @Override
            public void onCompleted() {

            }

            @Override
            protected void onApiError(ApiException ex) {
                showConfirmDialog(ex.getDisplayMessage());
            }

            @Override
            public void onNext(OrderConfirmBean.MemberAddressBean bean) {
                onSaved(bean);
            }

            public void onSaved(OrderConfirmBean.MemberAddressBean address) {
                // A null reply leaves the screen open with no message; a non-null one is posted
                // first, so EventBus subscribers for MemberAddressBean get it before finish.
                if (address != null) {
                    EventBus.getDefault().post(address);
                    finish();
                }
            }
        });

    }

    /**
     * ---------------------------------- * 隐藏键盘 * ----------------------------------
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Hides the keyboard on touch-down exactly as LoginCodeActivity does, and always passes
        // the event to super.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (CommonUtils.shouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
