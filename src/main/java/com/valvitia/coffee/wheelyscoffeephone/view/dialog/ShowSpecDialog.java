/*
 * Shows a product's specification choices in a dialog and keeps a cart map, passed in by the
 * activity, in step with what the user picks. onCreate binds the views, builds label groups from
 * the product's spec map (initSpecData), then fills the views and adapter (initViews). Each tap on
 * an option rewrites the checked and enabled flags, rebuilds goodsKey from the checked names,
 * looks up that key's cart count and redraws prices and the add button. Plus, reduce and add-cart
 * change the cart entry stored under goodsKey and hand the whole map back through
 * activity.updateCart. goodsKey, unitPrice, extraPrice and count are shared state that these steps
 * read and overwrite in that order.
 */
package com.valvitia.coffee.wheelyscoffeephone.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.activity.PointOrderActivity;
import com.valvitia.coffee.wheelyscoffeephone.adapter.ProductSpecAdapter;
import com.valvitia.coffee.wheelyscoffeephone.domain.ProductLableBean;
import com.valvitia.coffee.wheelyscoffeephone.domain.ProductListBean;
import com.valvitia.coffee.wheelyscoffeephone.domain.ProductSpecMapBean;
import com.valvitia.coffee.wheelyscoffeephone.domain.ProductStyleBean;
import com.valvitia.coffee.wheelyscoffeephone.toast.ToastUtils;
import com.valvitia.coffee.wheelyscoffeephone.util.CommonUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * labelList is the model given to ProductSpecAdapter, so the checked and abled flags set here are
 * what the adapter shows.
 */
public class ShowSpecDialog extends Dialog{

    @BindView(R.id.rv_spec)
    RecyclerView rvSpec;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.add_account)
    TextView addAccount;
    @BindView(R.id.add_cart)
    TextView addCart;
    @BindView(R.id.rel_add_cart)
    RelativeLayout relAddCart;
    @BindView(R.id.iv_plus)
    ImageView ivPlus;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.iv_reduce)
    ImageView ivReduce;
    @BindView(R.id.rel_count)
    RelativeLayout relCount;
    @BindView(R.id.tv_alert)
    TextView tvAlert;

    private ProductSpecAdapter specAdapter;
    private PointOrderActivity activity;
    private NumberFormat priceFormat;
    private ProductListBean product;
    /**
     * These three lists are replaced by the spec map's lists when the product has one and stay
     * empty otherwise.
     */
    private List<ProductStyleBean> specInfoList = new ArrayList<>();
    private List<ProductStyleBean> specItemList = new ArrayList<>();
    private List<ProductStyleBean> specAttrList = new ArrayList<>();
    /**
     * Holds the same map object the caller passed, so puts and removes here change the caller's
     * cart; keys are goodsKey strings.
     */
    private TreeMap<String, ProductListBean> cartItems=new TreeMap<>();
    /**
     * A snapshot of the cart values in the TreeMap's key order; only its first element is read, to
     * restore a previous choice.
     */
    private List<ProductListBean> cartList=new ArrayList<>();

    private List<ProductLableBean> labelList;
    /**
     * Checked option names joined by "+", or "nokey" for a product without choices; used as the
     * cart key.
     */
    private String goodsKey="";
    /**
     * Set only when there is exactly one spec info entry; updateSelectedKey puts it in front of
     * every rebuilt key.
     */
    private String styleName="";
    private String cupId="";
    private double unitPrice;
    private double account;
    private double extraPrice;
    /**
     * Option names allowed by the chosen spec info; item and attribute options are enabled only
     * when their name is in here.
     */
    private List<String> selectedDetails=new ArrayList<>();
    /**
     * Option names parsed from an existing cart key, used to check those options again when the
     * dialog opens.
     */
    private List<String> selectedNames;
    private int count = 0;
    private int productPos=-1;

    /**
     * Copies the cart values into cartList, so cartList.get(0) is the entry with the smallest key;
     * the stock limit is read from the product here.
     */
    public ShowSpecDialog(PointOrderActivity context, ProductListBean product, 
    		TreeMap<String, ProductListBean> cartItems, int productPos) {
        super(context, R.style.DialogPointGodds);
        this.activity = context;
        this.product = product;
        this.productPos=productPos;
        this.cartItems = cartItems;
        for (ProductListBean bean : cartItems.values()) {
            cartList.add(bean);
        }
        stock = product.getStock();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initSpecData, which may call refreshAddCartButton, and
        // priceFormat must exist before initViews calls refreshPrice.
        setContentView(R.layout.dialog_spec_select);
        ButterKnife.bind(this);
        // Currency format for the default locale, capped at two fraction digits.
        priceFormat = NumberFormat.getCurrencyInstance();
        priceFormat.setMaximumFractionDigits(2);
        initSpecData();
        initViews();
        setupWindow();
    }

    /**
     * Plus and reduce first change the cart, which also updates count, and only then redraw the
     * price, which reads count.
     */
    @OnClick({R.id.iv_close,R.id.iv_plus,R.id.iv_reduce})
    void imgClick(ImageView imageView){
        switch (imageView.getId()) {
            case R.id.iv_plus:
                addToCart();
                refreshPriceDisplay();
                break;
            case R.id.iv_reduce:
                removeFromCart();
                refreshPriceDisplay();
                break;
            case R.id.iv_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Acts only when every required group has a checked option; addToCart then writes the real
     * count over the "1".
     */
    @OnClick(R.id.add_cart)
    void onAddCart(){
        if(isSpecSelectionValid()){
            tvCount.setText("1");
            addToCart();
        }
    }


    /**
     * With no spec map the key is "nokey". Otherwise, when the cart already holds entries, product
     * becomes the first cart entry and its key is parsed into selectedNames so those options start
     * checked. Spec info goes first because it fills selectedDetails, which the item and attribute
     * groups read.
     */
    private void initSpecData() {
        if (product != null) {
            ProductSpecMapBean specMap = product.getSpecMap();
            if (specMap == null) {
                goodsKey = "nokey";
                refreshAddCartButton();
            } else {
                specInfoList = specMap.getSpecInfoList();
                specItemList = specMap.getSpecItemList();
                specAttrList = specMap.getSpecAttrList();
                selectedNames = new ArrayList<>();
                if (cartList.size() > 0) {
                    product = cartList.get(0);
                    String goodskey = cartList.get(0).getGoodskey();
                    selectedNames.addAll(CommonUtils.parseGoodsKey(goodskey,""));
                }
                labelList = new ArrayList<>();
                addSpecInfoLabel();
                if (specItemList.size() > 0) {
                    addSpecItemLabels();
                }
                if (specAttrList.size() > 0) {
                    addSpecAttrLabel();
                }
            }
        }
    }


    /**
     * Zero info and zero items gives "nokey". One info entry adds no group: its name becomes
     * styleName and the starting key. More than one adds an unnamed group at index 0, checking the
     * first entry when nothing is restored, or else each entry whose name is in selectedNames.
     * Example: infos Small and Large with selectedNames [Large, Hot] check Large and set goodsKey
     * to "Large" and unitPrice to Large's price.
     */
    private void addSpecInfoLabel() {
        if (specInfoList.size() == 0 && specItemList.size() == 0) {
            goodsKey = "nokey";
        } else if (specInfoList.size() == 1) {
            ProductStyleBean styleBean = specInfoList.get(0);
            styleName = styleBean.getName();
            cupId = styleBean.getId()+"";
            selectedDetails.addAll(styleBean.getDetails());
            goodsKey = styleBean.getName();
        } else if (specInfoList.size() > 1) {
            ProductLableBean label = new ProductLableBean();
            label.setName("");
            for (int i = 0; i < specInfoList.size(); i++) {
                ProductStyleBean styleBean = specInfoList.get(i);
                styleBean.setAbled(true);
                if (selectedNames.size() == 0 && i == 0) {
                    styleBean.setChecked(true);
                    selectedDetails.addAll(styleBean.getDetails());
                    unitPrice = styleBean.getPrice();
                    goodsKey = styleBean.getName();
                    cupId = styleBean.getId()+"";
                }
                else if (selectedNames.contains(styleBean.getName())) {
                    styleBean.setChecked(true);
                    selectedDetails.addAll(styleBean.getDetails());
                    unitPrice = styleBean.getPrice();
                    goodsKey = styleBean.getName();
                    cupId=styleBean.getId()+"";
                }
                else {
                    styleBean.setChecked(false);
                }
            }
            label.setStyleList(specInfoList);
            labelList.add(label);
        }
    }


    /**
     * One group per spec item, with a new ProductStyleBean for each detail string. An option is
     * enabled only if selectedDetails holds its name. With nothing restored, defaultChecked lets
     * only the first allowed detail in a group be checked. Example: goodsKey "Large", details
     * [Hot, Iced], selectedDetails [Iced] check Iced and make the key "Large+Iced".
     */
    private void addSpecItemLabels() {
        for (int i = 0; i < specItemList.size(); i++) {
            ProductLableBean label = new ProductLableBean();
            List<ProductStyleBean> stylebeans = new ArrayList<>();
            List<String> details = specItemList.get(i).getDetails();
            int defaultChecked = 0;
            for (int j = 0; j < details.size(); j++) {
                ProductStyleBean styleBean = new ProductStyleBean();
                styleBean.setName(details.get(j));
                if (selectedDetails.contains(details.get(j))) {
                    styleBean.setAbled(true);
                }
                if (selectedNames.size() == 0 && defaultChecked == 0 && selectedDetails.contains(styleBean.getName())) {
                    styleBean.setChecked(true);
                    goodsKey += "+" + styleBean.getName();
                    defaultChecked = 1;
                }else if (selectedNames.contains(styleBean.getName())) {
                    styleBean.setChecked(true);
                    goodsKey += "+" + styleBean.getName();
                }
                else {
                    styleBean.setChecked(false);
                }
                stylebeans.add(styleBean);
            }
            label.setName(specItemList.get(i).getName());
            label.setStyleList(stylebeans);
            labelList.add(label);
        }
    }

    /**
     * One checkbox group under a fixed title; nothing is checked by default, only restored names,
     * and options are enabled when listed in selectedDetails.
     */
    private void addSpecAttrLabel() {
        ProductLableBean label = new ProductLableBean();
        label.setName("个性选择(选填)");
        for (int i = 0; i < specAttrList.size(); i++) {
            ProductStyleBean styleBean = specAttrList.get(i);
            styleBean.setCheckBox(true);
            if (selectedNames.contains(styleBean.getName())) {
                styleBean.setChecked(true);
                goodsKey += "+" + styleBean.getName();
            }else {
                styleBean.setChecked(false);
            }
            if (selectedDetails.contains(styleBean.getName())) {
                styleBean.setAbled(true);
            }
        }
        label.setStyleList(specAttrList);
        labelList.add(label);
    }

    private void initViews(){
        // A non-empty key on product, as on an entry restored from the cart, wins over the key
        // built from the groups.
        if(!TextUtils.isEmpty(product.getGoodskey())){
            goodsKey=product.getGoodskey();
        }
        tvName.setText(product.getName());
        tvNickName.setText(product.getEnname());
        refreshPrice();
        updateCountView(goodsKey);
        refreshAddCartButton();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        rvSpec.setLayoutManager(linearLayoutManager);
        specAdapter = new ProductSpecAdapter(activity, labelList);
        rvSpec.setAdapter(specAdapter);
        specAdapter.setOnFlexClickListener(new ProductSpecAdapter.OnFlexClickListener() {
            @Override
            public void onFlexClick(FlexboxLayout flexboxLayout, ProductStyleBean product, int labelPos, int stylePos) {
                List<ProductStyleBean> styleList=labelList.get(labelPos).getStyleList();
                for (int i=0;i<styleList.size();i++){
                    ProductStyleBean styleBean=styleList.get(i);
                    if(stylePos==i){
                        if(styleBean.isChecked()){
                            if(!styleBean.isCheckBox()){
                                return;
                            }
                            styleBean.setChecked(false);
                        }else{
                            styleBean.setChecked(true);
                        }
                    }else{
                        styleBean.setChecked(false);
                    }
                }
                // Group 0 is the spec info group only when there are several infos. Choosing one
                // sets cupId and unitPrice from it, then enables each option in later groups whose
                // name is in its details and clears and disables the rest. A full refresh is
                // needed because rows other than the tapped one change.
                if(labelPos==0&&specInfoList.size()>1){
                    ProductStyleBean styleBean=labelList.get(0).getStyleList().get(stylePos);
                    cupId=styleBean.getId()+"";
                    unitPrice=styleBean.getPrice();
                    List<String> details=styleList.get(stylePos).getDetails();
                    for (int i=1;i<labelList.size();i++){
                        List<ProductStyleBean> styles=labelList.get(i).getStyleList();
                        for (int n=0;n<styles.size();n++){
                            ProductStyleBean bean=styles.get(n);
                            String name ="";
                            if(bean!=null){
                                name=bean.getName();
                            }
                            if(!TextUtils.isEmpty(name)&&details.contains(name)){
                                bean.setAbled(true);
                            }else{
                                bean.setChecked(false);
                                bean.setAbled(false);
                            }
                        }
                    }
                    specAdapter.notifyDataSetChanged();
                }else {
                    specAdapter.notifyItemChanged(labelPos);
                }
                // The key must be rebuilt before the count is looked up with it, and the count
                // before the price is drawn from it.
                updateSelectedKey();
                updateCountView(goodsKey);
                refreshPriceDisplay();
                refreshAddCartButton();
            }

            @Override
            public void onFlexLongClick(FlexboxLayout flexboxLayout, ProductStyleBean product, int labelPos, int stylePos) {

            }
        });
    }

    private void refreshAddCartButton(){
        if(isSpecSelectionValid()){
            addCart.setBackgroundResource(R.drawable.shape_btn_fill);
        }else {
            addCart.setBackgroundResource(R.drawable.shape_btn_disable);
        }
    }

    /**
     * A single-choice group fails when at least one of its options is enabled and none is checked.
     * Groups whose options are all disabled, and checkbox groups, pass. Example: [Hot enabled and
     * unchecked, Iced disabled] gives canClick true and labelValid false, so the result is false.
     * With no labelList, as for a product without a spec map, the result is true.
     */
    private boolean isSpecSelectionValid(){
        boolean valid=true;
        if(labelList!=null){
            boolean labelValid = true;
            for (int i=0;i<labelList.size();i++){
                ProductLableBean labelBean=labelList.get(i);
                boolean canClick = false;
                for (int j=0;j<labelBean.getStyleList().size();j++){
                    ProductStyleBean styleBean=labelBean.getStyleList().get(j);
                    if(!styleBean.isCheckBox()){
                        if(styleBean.isAbled()){
                            canClick=true;
                        }
                        if(styleBean.isChecked()){
                            labelValid=true;
                            break;
                        }else{
                            labelValid=false;
                        }
                    }
                    else{
                        labelValid=true;
                    }
                }
                if(canClick&&!labelValid){
                    return false;
                }
                if(!canClick&&!labelValid){
                    labelValid=true;
                }
            }
            valid=labelValid;
        }
        return valid;
    }

    private void refreshPrice(){
        //商品价格
        if(unitPrice==0){
            unitPrice=product.getPrice();
        }
        //商品数量
        count=product.getCount();
        //商品总额
        account=product.getAccount();
        if(account==0){
            account=unitPrice;
        }
        // Example: count 2 and unitPrice 18 show 36; with count 0 the product is 0, so the single
        // unit price is shown instead.
        double prices=count*unitPrice;
        if(prices==0){
            tvAccount.setText(CommonUtils.formatPrice(priceFormat.format(unitPrice)));
        }else{
            tvAccount.setText(CommonUtils.formatPrice(priceFormat.format(prices)));
        }
        if (!TextUtils.isEmpty(product.getExtraprice() + "")) {
            extraPrice = product.getExtraprice();
        }
        double extraPrices=0;
        // Extras are shown once per unit, or once when nothing is in the cart yet, and hidden
        // unless positive.
        if(count>0){
            extraPrices=extraPrice*count;
        }else{
            extraPrices=extraPrice;
        }
        if (extraPrices>0) {
            addAccount.setText("+" + CommonUtils.formatPrice(extraPrices + ""));
            addAccount.setVisibility(View.VISIBLE);
        } else {
            addAccount.setVisibility(View.GONE);
        }
        // The alert shows only when the product's cafedelivery value is the empty string.
        if(TextUtils.equals(product.getCafedelivery(),"")){
            tvAlert.setText(activity.getResources().getString(R.string.point_alert_02));
            tvAlert.setVisibility(View.VISIBLE);
        }else{
            tvAlert.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the cart entry for the key: a positive count shows the stepper with that count,
     * otherwise the add button. count is set from the entry so the price shown belongs to the
     * selected variant. An empty key shows both controls.
     */
    private void updateCountView(String goodskey) {
        if(TextUtils.isEmpty(goodskey)){
            relCount.setVisibility(View.VISIBLE);
            relAddCart.setVisibility(View.VISIBLE);
        }
        else {
            ProductListBean newBean = new ProductListBean();
            if (cartItems.size() > 0) {
                newBean = cartItems.get(goodskey);
            }
            int num = 0;
            if (newBean != null) {
                num = newBean.getCount();
            }
            if (num > 0) {
                tvCount.setText(num + "");
                relCount.setVisibility(View.VISIBLE);
                relAddCart.setVisibility(View.GONE);
            } else {
                relCount.setVisibility(View.GONE);
                relAddCart.setVisibility(View.VISIBLE);
            }
            count = num;
        }
    }

    /**
     * Joins the checked names of all groups, in group order, with "+" and adds their prices to
     * extraPrice. When group 0 is the spec info group, its checked price is in that sum, so
     * unitPrice is subtracted. Example: Large (18), Iced (0) and Oat (3) checked with unitPrice 18
     * give "Large+Iced+Oat" and extraPrice 3. With styleName "Regular" and only Iced checked, the
     * key is "Regular+Iced".
     */
    private void updateSelectedKey() {
        StringBuilder stringBuilder = new StringBuilder();
        extraPrice = 0;
        for (int i = 0; i < labelList.size(); i++) {
            List<ProductStyleBean> styleList = labelList.get(i).getStyleList();
            for (int j = 0; j < styleList.size(); j++) {
                ProductStyleBean styleBean = styleList.get(j);
                if (styleBean.isChecked()) {
                    stringBuilder.append(styleBean.getName()).append("+");
                    extraPrice += styleBean.getPrice();
                }
            }
        }
        if(specInfoList.size()>1){
            extraPrice=extraPrice-unitPrice;
        }
        String key = stringBuilder.toString();
        if (stringBuilder.length() > 0&&"+".equals(key.substring(key.length() - 1, key.length()))) {
            key=stringBuilder.deleteCharAt(stringBuilder.length() - 1).toString();
        }
        if(!TextUtils.isEmpty(styleName)){
            key=TextUtils.isEmpty(key)?styleName:styleName+"+"+key;
        }
        if(TextUtils.isEmpty(key)){
            key="nokey";
        }
        goodsKey = key;
    }

    /**
     * Same display rules as refreshPrice but uses the current fields only. Example: count 2,
     * unitPrice 18, extraPrice 3 show 36 and "+6" and set account to 42.
     */
    private void refreshPriceDisplay() {
        double prices = count * unitPrice;
        if (prices==0) {
            tvAccount.setText(CommonUtils.formatPrice(priceFormat.format(unitPrice)));
        } else {
            tvAccount.setText(CommonUtils.formatPrice(priceFormat.format(prices)));
        }
        double extraPrices=0;
        if(count>0){
            extraPrices=extraPrice*count;
        }else{
            extraPrices=extraPrice;
        }

        if (extraPrices>0) {
            addAccount.setText("+" + CommonUtils.formatPrice(extraPrices + ""));
            addAccount.setVisibility(View.VISIBLE);
        } else {
            addAccount.setVisibility(View.GONE);
        }
        account = extraPrices + prices;
    }

    private void addToCart() {
        // The stock check adds up the counts of every key, so all variants of the product share
        // one stock. Example: stock 3 with Large 2 and Small 1 already in the cart is refused.
        if (!TextUtils.isEmpty(goodsKey)) {
            int total=0;
            for (ProductListBean bean:cartItems.values()){
                total+=bean.getCount();
            }
            if(total>=stock){
                ToastUtils.INSTANCE.showToast(activity,"超过库存数量");
                return;
            }
            ProductListBean bean = new ProductListBean();
            if (cartItems.get(goodsKey) != null) {
                bean = cartItems.get(goodsKey);
                // A key's count stops at 99: from 99 on, further adds are refused.
                if(bean.getCount()>98){
                    ToastUtils.INSTANCE.showToast(activity,"该商品类型已达到购买上限");
                    return;
                }
                bean.setCount(bean.getCount()+1);
            } else {
                // A new key starts at 1 and swaps the add button for the stepper.
                bean.setCount(1);
                cartItems.put(goodsKey, bean);
                relAddCart.setVisibility(View.GONE);
                relCount.setVisibility(View.VISIBLE);
            }
            // Every add rewrites the entry's fields from the product and the current selection.
            bean.setId(product.getId());
            bean.setName(product.getName());
            bean.setEnname(product.getEnname());
            bean.setPrice(product.getPrice());
            bean.setUnitprice(unitPrice);
            bean.setGoodskey(goodsKey);
            bean.setProductPos(productPos);
            bean.setStock(stock);
            // Extra price and cup id are stored only for products with choices.
            if (!"nokey".equals(goodsKey)) {
                bean.setExtraprice(extraPrice);
                bean.setCupid(cupId);
            }

            count = bean.getCount();
            // Example: unitPrice 18, extraPrice 3, count 2 give an entry account of 42.
            bean.setAccount((unitPrice+extraPrice) * count);
            tvCount.setText(count+"");
            activity.updateCart(bean.getId()+"", cartItems, productPos);
        }
    }

    /**
     * Read from the product in the constructor; it caps the total quantity across all keys.
     */
    private int stock;
    /**
     * Does nothing when the current key has no cart entry. A count above 1 is decremented; at 1
     * the key is removed and the add button comes back. Either way the activity gets the updated
     * map.
     */
    private void removeFromCart() {
        if (cartItems.get(goodsKey)!=null) {
            ProductListBean bean = cartItems.get(goodsKey);
            int num = bean.getCount();
            if (num > 1) {
                bean.setCount(--num);
                count = bean.getCount();
                tvCount.setText(count+"");
            }
            else {
                cartItems.remove(goodsKey);
                relAddCart.setVisibility(View.VISIBLE);
                relCount.setVisibility(View.GONE);
                refreshAddCartButton();
            }
            bean.setAccount((unitPrice+extraPrice)*bean.getCount());
            count = bean.getCount();
            tvCount.setText(count+"");
            activity.updateCart(bean.getId()+"", cartItems, productPos);
        }
    }

    /**
     * Full width, height that fits the content, centered; back press and a tap outside both close
     * it.
     */
    private void setupWindow() {
        final Window window = ShowSpecDialog.this.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        ShowSpecDialog.this.setCanceledOnTouchOutside(true);
        ShowSpecDialog.this.setCancelable(true);
    }
}
