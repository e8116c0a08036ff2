/*
 * Shows one product from the point order screen as a centred dialog where the user picks a
 * quantity and the product's optional coffee options, then builds a new cart item and passes it to
 * the owning activity. onCreate binds the views, then fills them from the product, sizes the
 * window and attaches toggle listeners. Toggle listeners and the plus/minus buttons update shared
 * selection and price fields, and updatePrice recomputes the totals from them. confirmClick reads
 * that state to build the item and its key, then calls activity.addToCart and closes the dialog.
 */
package com.valvitia.coffee.wheelyscoffeephone.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.activity.PointOrderActivity;
import com.valvitia.coffee.wheelyscoffeephone.domain.PointOrderBean;
import com.valvitia.coffee.wheelyscoffeephone.util.ImageLoader;

import java.text.NumberFormat;

public class PointGoodsDialog extends Dialog {
    @BindView(R.id.iv_dismiss)
    ImageView ivDismiss;
    @BindView(R.id.anim)
    RelativeLayout anim;
    @BindView(R.id.goods_pic)
    ImageView goodsPic;
    @BindView(R.id.goods_name)
    TextView goodsName;
    @BindView(R.id.goods_nick_name)
    TextView goodsNickName;
    @BindView(R.id.rel_cupe_type)
    RelativeLayout relCupeType;
    @BindView(R.id.tb_cupe_type)
    ToggleButton tbCupeType;
    @BindView(R.id.rel_is_hot)
    RelativeLayout relIsHot;
    @BindView(R.id.tb_ice_hot)
    ToggleButton tbIceHot;
    @BindView(R.id.rel_is_double)
    RelativeLayout relIsDouble;
    @BindView(R.id.tb_double)
    ToggleButton tbDouble;
    @BindView(R.id.rel_is_milk)
    RelativeLayout relIsMilk;
    @BindView(R.id.tb_milk)
    ToggleButton tbMilk;
    @BindView(R.id.iv_plus)
    ImageView ivPlus;
    @BindView(R.id.iv_reduce)
    ImageView ivReduce;
    @BindView(R.id.tv_goods_count)
    TextView tvGoodsCount;
    @BindView(R.id.add_account)
    TextView addAccount;
    @BindView(R.id.goods_account)
    TextView goodsAccount;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.point_alert)
    TextView pointAlert;

    /**
     * Whether the large cup or extra bean surcharge is selected; updatePrice adds the matching
     * extra price only while its flag is true.
     */
    private boolean doubleSelected = false;
    private boolean cupeTypeSelected = false;

    private PointOrderActivity activity;
    private PointOrderBean.ItemVoListBean.ProductListBean product;

    /**
     * Set in bindGoodsInfo from whether the product has a non-empty value for each option;
     * confirmClick writes an option onto the cart item only when its flag is true.
     */
    private boolean cupeTypeEnabled = false;
    private boolean hotEnabled = false;
    private boolean milkEnabled = false;
    private boolean doubleEnabled = false;

    public static final String YES_VALUE = "y";
    public static final String NO_VALUE = "n";

    /**
     * Defaults before any toggle fires: hot is on and the other three options are off. Disabled
     * options keep these defaults and still feed the goods key.
     */
    private String cupeTypeValue = NO_VALUE;
    private String hotValue = YES_VALUE;
    private String doubleValue = NO_VALUE;
    private String milkValue = NO_VALUE;

    /**
     * Kept between 1 and 99 by onClick.
     */
    private int goodsCount = 1;

    private NumberFormat priceFormat;
    /**
     * Base price from the product; totalAccount starts equal to it in bindGoodsInfo and is
     * replaced by each updatePrice call.
     */
    private double unitPrice;
    private double totalAccount;
    private double doubleExtraPrice = 0.00;
    private double cupeTypeExtraPrice = 0.00;
    /**
     * Per-unit surcharge, rebuilt from zero on every updatePrice call and added to the unit price
     * in confirmClick.
     */
    private double extraPrice;

    private ImageLoader imageLoader;

    public PointGoodsDialog(PointOrderActivity activity, PointOrderBean.ItemVoListBean.ProductListBean product) {
        super(activity, R.style.DialogPointGodds);
        this.activity = activity;
        this.product = product;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_point_detail);
        // Views must be bound before bindGoodsInfo and bindListeners touch them.
        ButterKnife.bind(this);
        // The formatter and image loader are created before bindGoodsInfo, which uses both.
        priceFormat = NumberFormat.getCurrencyInstance();
        priceFormat.setMaximumFractionDigits(2);
        imageLoader = new ImageLoader(activity);
        bindGoodsInfo();
        setupWindow();
        bindListeners();
    }

    @OnClick({R.id.iv_plus, R.id.iv_reduce, R.id.iv_dismiss})
    void onClick(ImageView view) {
        switch (view.getId()) {
            case R.id.iv_dismiss:
                this.dismiss();
                break;
            case R.id.iv_reduce:
                // Never drops below 1; at 1 the reduce icon switches to goods_reduce_02.
                if (goodsCount > 1) {
                    goodsCount--;
                }
                if (goodsCount == 1) {
                    ivReduce.setImageResource(R.mipmap.goods_reduce_02);
                } else {
                    ivReduce.setImageResource(R.mipmap.goods_reduce);
                }
                tvGoodsCount.setText("" + goodsCount);
                updatePrice();
                break;
            case R.id.iv_plus:
                // Increments only from 98 or less, so the count tops out at 99 and further taps do
                // nothing.
                if (goodsCount <= 98) {
                    goodsCount++;
                    if (goodsCount == 1) {
                        ivReduce.setImageResource(R.mipmap.goods_reduce_02);
                    } else {
                        ivReduce.setImageResource(R.mipmap.goods_reduce);
                    }
                    tvGoodsCount.setText("" + goodsCount);
                    updatePrice();
                }
                break;
        }
    }

    @OnClick(R.id.tv_confirm)
    void confirmClick() {
        // Builds a new item rather than changing the product the dialog was opened with.
        PointOrderBean.ItemVoListBean.ProductListBean goods = new PointOrderBean.ItemVoListBean.ProductListBean();
        // 设置商品数量
        goods.setCount(goodsCount);
        // 设置金额小计
        goods.setAccount(totalAccount);
        // 添加商品价格
        goods.setPrice(product.getPrice());
        // 设置英文昵称
        goods.setEnname(product.getEnname());
        // 设置id
        goods.setId(product.getId());
        // 设置名称
        goods.setName(product.getName());
        // 设置单价（包含了额外的扩展费用）
        double price = unitPrice + extraPrice;
        // The per-unit price includes the surcharges, e.g. base 20 plus large cup 3 gives 23,
        // while setPrice above keeps the product's own price.
        goods.setUnitprice(price);
        // 设置杯型
        if (cupeTypeEnabled) {
            if (TextUtils.equals(YES_VALUE, cupeTypeValue)) {
                goods.setCafelarge(YES_VALUE);
            } else {
                goods.setCafelarge(NO_VALUE);
            }
        }
        // 设置加豆
        if (doubleEnabled) {
            if (TextUtils.equals(YES_VALUE, doubleValue)) {
                goods.setCafebean(YES_VALUE);
            } else {
                goods.setCafebean(NO_VALUE);
            }
        }
        // 设置冷热
        if (hotEnabled) {
            if (TextUtils.equals(YES_VALUE, hotValue)) {
                goods.setCafehot(YES_VALUE);
            } else {
                goods.setCafehot(NO_VALUE);
            }
        }
        // 设置加奶
        if (milkEnabled) {
            if (TextUtils.equals(YES_VALUE, milkValue)) {
                goods.setCafemilk(YES_VALUE);
            } else {
                goods.setCafemilk(NO_VALUE);
            }
        }
        // 设置goods_key
        String goods_key = goods.getId() + cupeTypeValue + hotValue + doubleValue + milkValue;
        goods.setGoodskey(goods_key);
        // The dialog is dismissed only after the item has been handed to the activity.
        activity.addToCart(goods);
        this.dismiss();
    }

    private void bindGoodsInfo() {
        if (product != null) {
            imageLoader.loadPlaceholderImage(
                    product.getImg(), R.mipmap.goods_loading, goodsPic);
            goodsName.setText(product.getName());
            goodsNickName.setText(product.getEnname());
            // The product's option string serves both as the flag that shows the row and, for cup
            // size and bean, as the surcharge amount parsed in bindListeners.
            if (!TextUtils.isEmpty(product.getCafelarge())) {
                cupeTypeEnabled = true;
                relCupeType.setVisibility(View.VISIBLE);
            } else {
                cupeTypeEnabled = false;
                relCupeType.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(product.getCafehot())) {
                hotEnabled = true;
                relIsHot.setVisibility(View.VISIBLE);
            } else {
                hotEnabled = false;
                relIsHot.setVisibility(View.GONE);
            }
            doubleSelected = false;
            if (!TextUtils.isEmpty(product.getCafebean())) {
                doubleEnabled = true;
                relIsDouble.setVisibility(View.VISIBLE);
            } else {
                doubleEnabled = false;
                relIsDouble.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(product.getCafemilk())) {
                milkEnabled = true;
                relIsMilk.setVisibility(View.VISIBLE);
            } else {
                milkEnabled = false;
                relIsMilk.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(product.getPrice() + "")) {
                unitPrice = product.getPrice();
            }
            // Until the first updatePrice call the total assumes count 1 and no surcharges, which
            // matches the initial count text.
            totalAccount = unitPrice;
            goodsAccount.setText(priceFormat.format(unitPrice));
            // The extra alert is shown only when the delivery field is exactly "y".
            if (TextUtils.equals(product.getCafedelivery(), "y")) {
                pointAlert.setText(activity.getResources().getString(R.string.point_alert_02));
                pointAlert.setVisibility(View.VISIBLE);
            } else {
                pointAlert.setVisibility(View.GONE);
            }
            tvGoodsCount.setText("1");
        }
    }

    private void bindListeners() {
        tbCupeType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The cup toggle's checked state means the default cup, so checking clears the
                // surcharge and unchecking selects the large cup.
                if (isChecked) {
                    cupeTypeValue = NO_VALUE;
                    cupeTypeSelected = false;
                    cupeTypeExtraPrice = 0.00;
                } else {
                    cupeTypeValue = YES_VALUE;
                    cupeTypeSelected = true;
                    if (!TextUtils.isEmpty(product.getCafelarge())) {
                        // The option string is parsed as a number, so a non-numeric value throws
                        // NumberFormatException here.
                        cupeTypeExtraPrice = Double.parseDouble(product.getCafelarge());
                    }
                }
                updatePrice();
            }
        });
        tbDouble.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    doubleValue = YES_VALUE;
                    doubleSelected = true;
                    if (!TextUtils.isEmpty(product.getCafebean())) {
                        // An empty option string leaves the previous surcharge in place rather
                        // than resetting it.
                        doubleExtraPrice = Double.parseDouble(product.getCafebean());
                    }
                } else {
                    doubleValue = NO_VALUE;
                    doubleSelected = false;
                    doubleExtraPrice = 0.00;
                }
                updatePrice();
            }
        });
        tbIceHot.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A checked ice/hot toggle means cold; this and the milk toggle change only the
                // flags and not the price.
                if (isChecked) {
                    hotValue = NO_VALUE;
                } else {
                    hotValue = YES_VALUE;
                }
            }
        });
        tbMilk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    milkValue = YES_VALUE;
                } else {
                    milkValue = NO_VALUE;
                }
            }
        });
    }

    private void setupWindow() {
        Window win = getWindow();
        win.setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        win.setGravity(Gravity.CENTER);
        // The dialog can't be closed by touching outside or pressing back, only through the
        // dismiss icon or confirm.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }

    private void updatePrice() {
        // The listeners reset each surcharge to zero when it is deselected, so the subtracting
        // branches below remove zero.
        extraPrice = 0.00;
        if (cupeTypeSelected) {
            extraPrice += cupeTypeExtraPrice;
        } else {
            extraPrice -= cupeTypeExtraPrice;
        }

        if (doubleSelected) {
            extraPrice += doubleExtraPrice;
        } else {
            extraPrice -= doubleExtraPrice;
        }
        // Base and surcharge totals are kept apart: goodsAccount shows only count times the base
        // price.
        double goodsTotalAccount = goodsCount * unitPrice;
        goodsAccount.setText(priceFormat.format(goodsTotalAccount));
        // E.g. count 2 with a large cup surcharge of 3 gives 6.0, shown unformatted as "+6.0".
        double addTotalAccount = goodsCount * extraPrice;
        addAccount.setText("+" + addTotalAccount);
        // The surcharge line is hidden when neither priced option is selected.
        if (!cupeTypeSelected && !doubleSelected) {
            addAccount.setVisibility(View.GONE);
        } else {
            addAccount.setVisibility(View.VISIBLE);
        }
        // 更新总价
        totalAccount = goodsTotalAccount + addTotalAccount;
    }
}
