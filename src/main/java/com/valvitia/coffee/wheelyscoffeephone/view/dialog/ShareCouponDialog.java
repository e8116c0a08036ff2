/*
 * A coupon sharing sheet anchored at the bottom of a full-screen window. fillCouponInfo copies a
 * CouponBean into the views and builds the share title. Three share buttons then either use the
 * coupon's share URL or fetch one with requestShare. Types 0 and 1 pass the URL, an encrypted
 * string and the title to the host activity's share method and then dismiss. Type 3 instead draws
 * a QR code of the URL into a panel that expands by animating its height. A successful request
 * overwrites shareUrl, so later taps reuse it without another request.
 */
package com.valvitia.coffee.wheelyscoffeephone.view.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.activity.CouponAvailableActivity;
import com.valvitia.coffee.wheelyscoffeephone.api.ApiClient;
import com.valvitia.coffee.wheelyscoffeephone.error.ApiException;
import com.valvitia.coffee.wheelyscoffeephone.net.ErrorSubscriber;
import com.valvitia.coffee.wheelyscoffeephone.domain.CouponBean;
import com.valvitia.coffee.wheelyscoffeephone.domain.CouponShareBean;
import com.valvitia.coffee.wheelyscoffeephone.util.CommonUtils;
import com.valvitia.coffee.wheelyscoffeephone.util.SignUtil;
import com.valvitia.coffee.wheelyscoffeephone.view.QrCodeUtils;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;

public class ShareCouponDialog extends Dialog {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.coupon_account)
    TextView couponAccount;
    @BindView(R.id.coupon_name)
    TextView couponName;
    @BindView(R.id.coupon_need_account)
    TextView couponNeedAccount;
    @BindView(R.id.coupon_term)
    TextView couponTerm;
    @BindView(R.id.explain)
    TextView explain;
    @BindView(R.id.qr_code)
    ImageView qrCode;
    @BindView(R.id.line_share_face)
    LinearLayout lineShareFace;
    @BindView(R.id.share_face)
    TextView shareFace;
    @BindView(R.id.share_wechat)
    TextView shareWechat;
    @BindView(R.id.share_wechat_circle)
    TextView shareWechatCircle;

    /**
     * Formats with at most two fraction digits in the default locale; for example 3.456 becomes
     * "3.46" and 5.0 becomes "5".
     */
    private NumberFormat numberFormat;
    private CouponAvailableActivity activity;
    private CouponBean coupon;
    private String shareUrl;
    private String shareText;
    private String shareName;
    /**
     * Stays 0 when the coupon is null, and that 0 is then what requestShare sends as the card id.
     */
    private int couponId;
    private String amountText;

    public ShareCouponDialog(CouponAvailableActivity activity, CouponBean coupon) {
        super(activity, R.style.DialogPointGodds);
        this.activity = activity;
        this.coupon = coupon;
        numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_coupon_share);
        ButterKnife.bind(this);
        fillCouponInfo();
        setupWindow();
    }

    @OnClick({R.id.share_face, R.id.share_wechat, R.id.share_wechat_circle})
    void onShare(TextView v) {
        // Returns at once when CommonUtils.isFastClick() reports true, before any panel toggle or
        // share request.
        if(CommonUtils.isFastClick()){
            return;
        }
        switch (v.getId()) {
            case R.id.share_face:
                // The face-to-face button toggles the panel: it collapses the panel if it is
                // shown. Otherwise it draws a 500-size QR code from a known URL, or requests one
                // first with type 3.
                if(lineShareFace.getVisibility()==View.VISIBLE){
                    collapse(lineShareFace);
                }else {
                    if (TextUtils.isEmpty(shareUrl)) {
                        requestShare(3);
                    } else {
                        qrCode.setImageBitmap(QrCodeUtils.createQrCode(shareUrl, 500));
                        expand(lineShareFace);
                    }
                }
                break;
            case R.id.share_wechat:
                // Types 0 and 1 are the two direct share targets; both go through shareOn.
                shareOn(0);
                break;
            case R.id.share_wechat_circle:
                shareOn(1);
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.iv_close)
    void onClose(){
        dismiss();
    }

    private void fillCouponInfo() {
        // With a null coupon every view keeps its layout text and shareUrl stays null, so each
        // share button will request a URL.
        if (coupon != null) {
            shareUrl = coupon.getShareurl();
            couponId = coupon.getId();

            //面值
            double amount = !TextUtils.isEmpty("" + coupon.getAmount()) ? coupon.getAmount() : 0;
            // A zero amount shows the coupon by getDhname instead. Names longer than two
            // characters break after the second one, so "ABCDE" is shown as "AB\nCDE". amountText
            // keeps the unbroken name for the share title.
            if (amount == 0) {
                shareName = coupon.getDhname();
                amountText = shareName;
                if (shareName.length() > 2) {
                    String firstLine = shareName.substring(0, 2);
                    String secondLine = shareName.substring(2, shareName.length());
                    shareName = firstLine + "\n" + secondLine;
                }
                couponAccount.setText(shareName);
            } else {
                // A non-zero amount is formatted first, so 12.50 becomes "12.5", and then passed
                // through CommonUtils.formatAmount.
                amountText = CommonUtils.formatAmount(numberFormat.format(amount)) + "";
                couponAccount.setText(amountText);
            }
            //优惠券名称
            couponName.setText(coupon.getCardname());
            //最小消费
            double minPrice = !TextUtils.isEmpty("" + coupon.getMinprice()) ? coupon.getMinprice() : 0;
            // A minimum price of 0 hides the minimum-spend line entirely.
            if (minPrice == 0) {
                couponNeedAccount.setVisibility(View.GONE);
            } else {
                couponNeedAccount.setVisibility(View.VISIBLE);
                couponNeedAccount.setText("" + minPrice + "");
            }
            //有效期
            String beginTimeText = !TextUtils.isEmpty(coupon.getBegintime()) ? coupon.getBegintime().substring(0, 10) : "--.--";
            String endTimeText = !TextUtils.isEmpty(coupon.getEndtime()) ? coupon.getEndtime().substring(0, 10) : "--.--";
            couponTerm.setText("" + beginTimeText + "" + endTimeText);
            //附加说明
            explain.setText("" + coupon.getDescription());
            //分享标题
            shareText = coupon.getCardname() + "(" + amountText + ")," + coupon.getDescription();
        }
    }

    /**
     * A known URL is sent at once with the coupon's own encrypted string. Without one, the same
     * type goes to requestShare, which uses the encrypted string from the server response.
     */
    private void shareOn(int type) {
        if (!TextUtils.isEmpty(shareUrl)) {
            sendShare(type, shareUrl, coupon.getEncryptstr(), shareText);
        } else {
            requestShare(type);
        }
    }


    /**
     * Makes the panel visible first so the growth can be seen, then raises its height from 0 to
     * 580 pixels over 500 ms, accelerating.
     */
    private void expand(View view) {
        view.setVisibility(View.VISIBLE);
        ValueAnimator animator = animateHeight(view, 0, 580);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(500).start();
    }

    /**
     * The panel is set to GONE only when the animation ends, so it stays on screen while it
     * shrinks from 580 to 0.
     */
    private void collapse(final View view) {
        ValueAnimator animator = animateHeight(view, 580, 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(View.GONE);
            }
        });
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(500).start();
    }

    /**
     * Each frame writes the animated int into the view's LayoutParams height and reapplies them;
     * the view must already have LayoutParams, which it gets from the inflated layout.
     */
    private ValueAnimator animateHeight(final View view, int start, int end) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = (Integer) valueAnimator.getAnimatedValue();
                view.setLayoutParams(params);
            }
        });
        return valueAnimator;
    }

    private void requestShare(final int shareType) {
        // The request carries only the card id, as a string, and SignUtil.signParams adds the
        // signature before the call.
        Map map = new HashMap();
        map.put("cardid", "" + couponId);
        ApiClient.getInstance().getCouponShare(SignUtil.signParams(map))
                .subscribe(new ErrorSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        // The response is cast to CouponShareBean before any of its fields are
                        // read.
                        handleResult((CouponShareBean) o);
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        // API errors are only reported through the host activity with an "error:"
                        // prefix; the dialog stays open and shareUrl is unchanged.
                        activity.showError("error:" + e.getDisplayMessage());
                    }

                    @Override
                    public void onCompleted() {}

                    public void handleResult(CouponShareBean result) {
                        // A null result is ignored. Otherwise its URL replaces shareUrl even when
                        // empty.
                        if (result != null) {
                            shareUrl = result.getShareurl();
                            // type 3 shows the QR code for face-to-face sharing
                            if (shareType == 3 && !TextUtils.isEmpty(shareUrl)) {
                                qrCode.setImageBitmap(QrCodeUtils.createQrCode(shareUrl, 500));
                                expand(lineShareFace);
                                activity.showMessage("");
                            } else {
                                sendShare(shareType, shareUrl, result.getEncryptstr(), shareText);
                            }
                        }
                    }
                });
    }

    /**
     * Always dismisses after handing the data to the host activity, so each successful share
     * closes the sheet.
     */
    private void sendShare(int type, String url, String encryptString, String shareText) {
        activity.share(type, url, encryptString, shareText);
        dismiss();
    }

    private void setupWindow() {
        Window window = getWindow();
        // Fills the whole screen and anchors the content at the bottom; the window enter and exit
        // animations come from the DialogAnima style.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DialogAnima);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

}
