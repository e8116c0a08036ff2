/*
 * Runs a shop's ordering screen. On every resume it fetches the shop and its categorised products,
 * then fills a left category list and a right goods list that share the same category indices, and
 * keeps the two in step when either is tapped or scrolled, with a floating category header pinned
 * above the goods. Products enter the cart through addToCart, which merges them by goods key in
 * cartMap and mirrors the map into cartProducts; the cart dialog then changes counts through
 * increaseCount and decreaseCount, and every change ends in updateCartSummary. Checkout needs a
 * stored login token and a non-empty cart; it serialises the cart to JSON, posts it, and on
 * success opens the confirmation screen with that JSON. A banner request runs once at creation,
 * and its failure is broadcast over EventBus to collapse the app bar.
 */
package com.valvitia.coffee.wheelyscoffeephone.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.google.gson.Gson;
import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.adapter.LeftMenuAdapter;
import com.valvitia.coffee.wheelyscoffeephone.adapter.RightMenuAdapter;
import com.valvitia.coffee.wheelyscoffeephone.api.ApiClient;
import com.valvitia.coffee.wheelyscoffeephone.base.BaseActivity;
import com.valvitia.coffee.wheelyscoffeephone.base.BaseApplication;
import com.valvitia.coffee.wheelyscoffeephone.error.ApiException;
import com.valvitia.coffee.wheelyscoffeephone.net.ErrorSubscriber;
import com.valvitia.coffee.wheelyscoffeephone.util.CommonUtils;
import com.valvitia.coffee.wheelyscoffeephone.util.PreferenceHelper;
import com.valvitia.coffee.wheelyscoffeephone.util.SignUtil;
import com.valvitia.coffee.wheelyscoffeephone.domain.BannerListBean;
import com.valvitia.coffee.wheelyscoffeephone.domain.CoffeeStyleEntity;
import com.valvitia.coffee.wheelyscoffeephone.domain.Info;
import com.valvitia.coffee.wheelyscoffeephone.domain.OrderConfirmBean;
import com.valvitia.coffee.wheelyscoffeephone.domain.PointOrderBean;
import com.valvitia.coffee.wheelyscoffeephone.view.dialog.PointGoodsDialog;
import com.valvitia.coffee.wheelyscoffeephone.view.dialog.ShopCartDialog;
import com.valvitia.coffee.wheelyscoffeephone.view.dialog.CommonDialog;
import com.valvitia.coffee.wheelyscoffeephone.view.viewpager.CycleViewPager;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：商品选购界面
 */
public class PointOrderActivity extends BaseActivity {
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.total_account)
    TextView totalAccount;
    @BindView(R.id.rel_cart_num)
    RelativeLayout relCartNum;
    @BindView(R.id.tv_cart_num)
    TextView tvCartNum;
    @BindView(R.id.iv_cart)
    ImageView ivCart;
    @BindView(R.id.rel_shop_cart)
    RelativeLayout relShopCart;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.btn_confitm)
    RelativeLayout btnConfitm;
    @BindView(R.id.suspension_bar)
    RelativeLayout suspensionBar;
    @BindView(R.id.left_menu)
    RecyclerView leftMenu;
    @BindView(R.id.goods_menu)
    RecyclerView goodsMenu;
    @BindView(R.id.cycle_view)
    CycleViewPager cycleView;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.collapsingtoolbarlayout)
    CollapsingToolbarLayout collapsingtoolbarlayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.all_view)
    CoordinatorLayout allView;
    @BindView(R.id.top_divider)
    View topDivider;
    @BindView(R.id.shop_detail)
    ImageView shopDetail;
    /**
     * Built by submitOrder from the cart and reused by onOrderConfirmed, so it is set before the
     * confirmation screen can open.
     */
    private String infoJson;//api接口中的json字符串参数
    private String loginToken;//用户登录校验秘钥
    private String shopId;//商家Id
    public static final String POINT_ERROR = "point_error";//加载出错时发出的通知
    private LinearLayoutManager leftLayoutManager;//左边商品分类列表LayoutManager
    private LinearLayoutManager goodsLayoutManager;//右边商品列表LayoutManager
    private LeftMenuAdapter leftMenuAdapter;//左边商品分类列表适配器
    private RightMenuAdapter rightMenuAdapter;//右边商品列表适配器
    /**
     * Refreshed on each scroll-state change and read by onScrolled to decide how far to push the
     * floating bar up.
     */
    private int suspensionHeight;//悬浮view的高
    /**
     * Index into itemVoList of the first visible goods row; it also picks the category name shown
     * in the floating bar.
     */
    private int currentPosition;//记录当前展示的商品类型位置
    /**
     * Set only when a tapped category lay below the visible goods; the next scroll callback clears
     * it after one alignment pass.
     */
    private boolean scrollPending = false;//将该标识设置为true只是辅助项目实现“点击左侧右侧跳转到指定位置”功能使用
    private int targetPosition;//点击左侧后要吸顶的商品类型位置
    private List<Info> bannerInfos = new ArrayList<>(); //轮播图数据项
    private List<BannerListBean> banners = new ArrayList<>();//Banner数据列表
    private List<PointOrderBean.ItemVoListBean> itemVoList = new ArrayList<>();//大分类列表
    private List<PointOrderBean.ItemVoListBean.ProductListBean> productList = new ArrayList<>();//商品列表
    private List<PointOrderBean.ItemVoListBean.ProductListBean> cartProducts = new ArrayList<>();//购物车商品列表
    private List<CoffeeStyleEntity> coffeeStyles = new ArrayList<>();//咖啡配置列表
    /**
     * unitPrice and lineAccount are scratch values shared by increaseCount and decreaseCount; each
     * call overwrites them before use.
     */
    private double unitPrice = 0;//单价
    private double lineAccount = 0;//行金额
    /**
     * Shop status from the server; only the exact value "open" enables checkout in bindShopData.
     */
    private String booking;
    private String shopName;//商家名称
    private PointGoodsDialog goodsDialog;//点击后的商品详情
    private ShopCartDialog cartDialog;//购物车弹窗
    private CommonDialog shopInfoDialog;//商家信息详情弹窗
    private String shopAddress;//商家地址
    private String shopTime;//商家营业时间
    /**
     * Set by onDataLoaded and read once by bindShopData to fill the shop name, address, hours and
     * booking status.
     */
    private PointOrderBean.ShopBean shop;
    /**
     * Formats the cart total in the default locale's currency, with one or two fractional digits
     * set in onCreate.
     */
    private NumberFormat currencyFormat;
    /**
     * Last first-visible goods index already pushed to the left list; comparing it with
     * currentPosition keeps the left adapter from refreshing on every scrolled pixel.
     */
    private int lastPosition;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_point);
        // The translucent status bar flag exists only from API 19 on, so older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Views must be bound before any method below touches them, and registration lets onEvent
        // receive the error string posted by loadBanners.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        currencyFormat= NumberFormat.getCurrencyInstance();
        currencyFormat.setMaximumFractionDigits(2);//设置.的位数。
        currencyFormat.setMinimumFractionDigits(1);
        // Extras are read first because loadBanners, and later the loadOrderData call in onResume,
        // put shopId into their requests.
        readIntentExtras();//读取界面间传递数据
        loadBanners();//加载轮播图数据
        initViews();//初始化界面控件
    }

    @OnClick({R.id.shop_detail, R.id.iv_cart})
    void cartShow(ImageView view){
        // Both icons share this handler. A fresh ShopCartDialog is built on every cart tap over
        // the live cartProducts list, and it becomes the cartDialog that increaseCount and
        // decreaseCount later call into.
        switch (view.getId()) {
            case R.id.shop_detail:
                shopInfoDialog.showShopDetail(shopName, shopTime, shopAddress);
                break;
            case R.id.iv_cart:
                cartDialog = new ShopCartDialog(this, cartProducts);
                cartDialog.show();
                break;
        }
    }

    @OnClick(R.id.btn_confitm)
    void toConfirm(){
        checkout();
    }
    /**
     * 设置订阅
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        // Runs on the main thread because it touches the app bar; any other string event is
        // ignored.
        if (event.equals(POINT_ERROR)) {
            appbar.setExpanded(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the shared flag is set, the cart is emptied once and the flag is reset, so later
        // resumes keep the cart.
        if (BaseApplication.orderPlaced){
            clearCart();
            BaseApplication.orderPlaced=false;
        }
        // Shop and product data are fetched on every resume, not only at creation, so returning to
        // this screen reloads the lists.
        loadOrderData();
    }

    /**
     * 读取上一级界面传递过来的Extra
     */
    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, shopName and shopId stay null for the title and for the requests that
        // follow.
        if (bundle != null) {
            shopName = bundle.getString("shop_name");
            shopId = bundle.getString("shop_id");
        }
    }

    /**
     * 初始化界面控件
     */
    private void initViews() {
        tvTitle.setText(shopName);
        toolbar.setNavigationIcon(R.mipmap.iv_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Created here, so the shop_detail tap handler depends on initViews having run.
        shopInfoDialog = new CommonDialog(PointOrderActivity.this);
        collapsingtoolbarlayout.setExpandedTitleColor(Color.WHITE);//ExpandedToolbar的文字颜色
        collapsingtoolbarlayout.setCollapsedTitleTextColor(Color.BLACK);//CollapsedToolbar的文字颜色

        // The token is stored in this field, but checkout reads the preference again rather than
        // using it.
        loginToken = PreferenceHelper.getString("encode");
        //初始化左边商品分类数据
        leftLayoutManager = new LinearLayoutManager(this);
        leftMenu.setLayoutManager(leftLayoutManager);
        leftLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Starts over the initial empty list, so the view has an adapter before any data arrives.
        leftMenuAdapter = new LeftMenuAdapter(PointOrderActivity.this, itemVoList);
        leftMenu.setAdapter(leftMenuAdapter);
        leftMenu.setItemAnimator(new DefaultItemAnimator());
        leftMenuAdapter.setOnItemClickListener(new LeftMenuAdapter.LeftMenuItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Toast.makeText(PointOrderActivity.this, "触发了点击事件" + position, Toast.LENGTH_LONG).show();
                // A left row index is also a right list position, since both adapters are built
                // over itemVoList.
                scrollToGoodsPosition(position);//点击左侧列表 滑动右侧列表到指定位置
                leftMenuAdapter.selectedPosition = position;//点击后进行重新赋值并刷新
                leftMenuAdapter.notifyDataSetChanged();
            }
        });

        //初始化右边商品列表布局
        goodsLayoutManager = new LinearLayoutManager(this);
        goodsMenu.setLayoutManager(goodsLayoutManager);
        // Changes to the items never resize the RecyclerView itself, so layout can skip measuring
        // it again.
        goodsMenu.setHasFixedSize(true);//切勿忘记了

        //初始化轮播图
        assert cycleView != null;
        cycleView.setIndicators(R.mipmap.ad_select, R.mipmap.ad_unselect);
        cycleView.setDelay(5000);

        //右侧滑动的时候实现跟左侧联动
        goodsMenu.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                suspensionHeight = suspensionBar.getHeight();//悬浮view的高
                // This is the settling pass after a far jump by scrollToGoodsPosition. It finds
                // the child for targetPosition among the laid-out rows and scrolls by that child's
                // top so the row lands at the top edge. This callback scrolls smoothly, while
                // onScrolled scrolls at once.
                if (scrollPending) {//通过该标识可以实现第二次滑动 第一次是recycler滑动到指定位置，第二次是吸顶动作
                    scrollPending = false;
                    int n = targetPosition - goodsLayoutManager.findFirstVisibleItemPosition();
                    if (0 <= n && n < goodsMenu.getChildCount()) {
                        int top = goodsMenu.getChildAt(n).getTop();
                        goodsMenu.smoothScrollBy(0, top);
                    }
                }
            }

            /**
             * 此方法当前界面进行滚动时触发
             * @param recyclerView  当前正在滚动的recycleview
             * @param dx            x轴滚动时的偏移量 当值小于0代表往左滚动，大于0代表往右滚动
             * @param dy            y轴滚动时的偏移量 当值小于0代表往上滚动，大于0代表往下滚动
             */
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The row after the current category is the one that pushes the floating bar.
                // Example: a bar height of 40 with the next row's top at 15 gives setY(-25),
                // sliding the bar up by the overlap; once that row's top is below 40 the bar sits
                // at 0.
                View stickyInfoView = goodsLayoutManager.findViewByPosition(currentPosition + 1);//获取title(悬浮item)的下一个item
                if (stickyInfoView != null) {
                    if (stickyInfoView.getTop() <= suspensionHeight) {
                        suspensionBar.setY(-(suspensionHeight - stickyInfoView.getTop()));//动态设置悬浮条的Y轴偏移量
                    } else {
                        suspensionBar.setY(0);
                    }
                }
                // When the first visible row changes, the bar resets and shows that category's
                // name. A negative index means no row is laid out, so the first category's name,
                // or a fixed default, is shown instead.
                if (currentPosition != goodsLayoutManager.findFirstVisibleItemPosition()) {
                    currentPosition = goodsLayoutManager.findFirstVisibleItemPosition();
                    suspensionBar.setY(0);//重置
                    if (currentPosition >= 0) {
                        if (itemVoList != null && itemVoList.size() > 0) {
                            tvNickname.setText(itemVoList.get(currentPosition).getName());
                        }
                    } else {
                        if (itemVoList != null && itemVoList.size() > 0) {
                            tvNickname.setText(itemVoList.get(0).getName());
                        } else {
                            tvNickname.setText("咖啡");
                        }
                    }

                }
                // Syncs the left selection only when the category has actually changed, which
                // keeps adapter refreshes rare.
                if (lastPosition != currentPosition) {//如果松开手时位置已经发生改变
                    lastPosition = currentPosition;
                    leftMenuAdapter.selectedPosition = currentPosition;
                    leftMenuAdapter.notifyDataSetChanged();
                }

                // Same alignment pass as in onScrollStateChanged, done with an immediate scroll;
                // whichever callback runs first clears scrollPending, so the pass runs only once.
                if (scrollPending) {//通过该标识可以实现第二次滑动 第一次是recycler滑动到指定位置，第二次是吸顶动作
                    scrollPending = false;
                    int n = targetPosition - goodsLayoutManager.findFirstVisibleItemPosition();
                    if (0 <= n && n < goodsMenu.getChildCount()) {
                        int top = goodsMenu.getChildAt(n).getTop();
                        goodsMenu.scrollBy(0, top);
                    }
                }
            }
        });
    }

    /**
     * 绑定商家数据
     */
    private void bindShopData() {
        // Fresh adapters are needed because onDataLoaded points itemVoList at the server's list,
        // which the adapters built in initViews never see.
        leftMenuAdapter = new LeftMenuAdapter(PointOrderActivity.this, itemVoList);
        leftMenu.setAdapter(leftMenuAdapter);
        rightMenuAdapter = new RightMenuAdapter(PointOrderActivity.this, itemVoList);
        goodsMenu.setAdapter(rightMenuAdapter);
        // The floating bar starts with the first category's name, or a dash when the shop has no
        // categories.
        if (itemVoList != null && itemVoList.size() > 0) {
            tvNickname.setText(itemVoList.get(0).getName());
        } else {
            tvNickname.setText("--");
        }
        // Shop fields override the name passed in the intent, but the title keeps the intent name
        // when the server's name is empty.
        if (shop != null) {
            shopName = shop.getShopname();
            shopAddress = shop.getShopaddress();
            shopTime = shop.getShoptime();
            booking = shop.getBooking();
        }
        if (!TextUtils.isEmpty(shopName)) {
            tvTitle.setText(shopName);
        }
        // Only the exact status "open" turns the button red and makes it call checkout; any other
        // value, including null, greys it out. Setting a null listener also replaces the click
        // listener bound by the annotation, so a closed shop's button does nothing.
        if (TextUtils.equals(booking, "open")) {
            btnConfitm.setBackgroundColor(Color.parseColor("#ee2624"));
            tvConfirm.setText("结算");
            BaseApplication.shopOpen = true;
            btnConfitm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkout();
                }
            });
        } else {
            btnConfitm.setBackgroundColor(Color.parseColor("#d9d9d9"));
            tvConfirm.setText("店铺打烊");
            BaseApplication.shopOpen = false;
            btnConfitm.setOnClickListener((null));
        }


    }

    /**
     * 把position 移动到top位置
     *
     * @param position
     */
    private void scrollToGoodsPosition(int position) {
        // There are three cases. A target at or above the first visible row is jumped to directly.
        // A visible target is scrolled so its top meets the list top: with rows 3 to 8 shown,
        // target 5 scrolls by the top of child 2. A target below the visible rows is first brought
        // on screen, and scrollPending asks the scroll listener to align it.
        int firstItem = goodsLayoutManager.findFirstVisibleItemPosition();
        int lastItem = goodsLayoutManager.findLastVisibleItemPosition();
        if (position <= firstItem) {
            goodsMenu.scrollToPosition(position);
        } else if (position <= lastItem) {
            int distance = goodsMenu.getChildAt(position - firstItem).getTop();
            goodsMenu.scrollBy(0, distance);
        } else {
            goodsMenu.scrollToPosition(position);
            targetPosition = position;
            scrollPending = true;//滑动到指定位置，在进行吸顶操作
        }
    }

    /**
     * 轮播图图片点击监听
     */
    private CycleViewPager.OnBannerClickListener bannerClickListener = new CycleViewPager.OnBannerClickListener() {
        @Override
        public void onBannerClick(Info imageBean, int position, View imageView) {
            int index = position;
            // With cycling on, the reported position is one past the banners index, so position 1
            // maps to banners[0]. Any lookup or navigation failure ends in a toast instead of a
            // crash.
            if (cycleView.isCycle()) {
                index = position - 1;
            }
            try {
                Bundle bundle = new Bundle();
                String tourUrl = banners.get(index).getTourl();
                // Banners with an empty target link open nothing when tapped.
                if (!TextUtils.isEmpty(tourUrl)) {
                    bundle.putSerializable("tour", tourUrl);
                    openActivity(WebViewPayActivity.class, bundle);
                }
            } catch (Exception e) {
                Toast.makeText(currentActivity, "无法查看详情，请稍后再试", Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * 设置轮播图片
     *
     * @param banners
     */
    private void setBanners(List<BannerListBean> banners) {
        // bannerInfos is rebuilt from scratch so repeated loads do not stack images; each entry
        // carries the banner's title and image URL.
        bannerInfos.clear();
        for (int i = 0; i < banners.size(); i++) {
            BannerListBean model = banners.get(i);
            bannerInfos.add(new Info(model.getTitle(), model.getImageurl()));
        }
        cycleView.setData(bannerInfos, bannerClickListener);
    }

    /**
     * 跳转到指定的商品分类
     *
     * @param position
     */
    public void scrollToCategory(int position) {
        // Jumps the goods list without the top-alignment pass and selects the same index on the
        // left.
        goodsMenu.scrollToPosition(position);
        leftMenuAdapter.selectedPosition = position;
        leftMenuAdapter.notifyDataSetChanged();
    }

    /**
     * 展示商品详情弹窗
     *
     */
    public void showGoodsDialog(PointOrderBean.ItemVoListBean.ProductListBean product) {
        // A new dialog is built only when none is showing, so repeated taps cannot stack detail
        // dialogs.
        if (goodsDialog == null || !goodsDialog.isShowing()) {
            goodsDialog = new PointGoodsDialog(PointOrderActivity.this, product);
            goodsDialog.show();
        }
    }

    /**
     * Keyed by goods key, so the cart holds one line per distinct key. cartProducts is rebuilt
     * from this map, so the two must be cleared together.
     */
    private Map<String, PointOrderBean.ItemVoListBean.ProductListBean> cartMap = new HashMap<>();

    /**
     * 加入购物车
     *
     * @param product
     */
    public void addToCart(PointOrderBean.ItemVoListBean.ProductListBean product) {
        String productKey = product.getGoodskey();
        int addedCount = product.getCount();
        double addedAccount = product.getAccount();
        // The first add stores the passed object itself, so later merges change that same
        // instance. Example: a stored count of 3 with account 30, plus an added count of 1 with
        // account 10, gives 4 and 40. A merge that would reach 100 or more, such as 98 plus 2, is
        // refused with a toast and leaves the cart unchanged.
        if (cartMap.get(productKey) == null) {
            cartMap.put(productKey, product);
        } else {
            PointOrderBean.ItemVoListBean.ProductListBean cartLine = cartMap.get(productKey);
            if ((cartLine.getCount() + addedCount) >= 100) {
                Toast.makeText(currentActivity, "该商品类型已达到购买上限", Toast.LENGTH_LONG).show();
                return;
            }
            cartLine.setCount(addedCount + cartLine.getCount());
            cartLine.setAccount(cartLine.getAccount() + addedAccount);
            cartMap.put(productKey, cartLine);
        }
        // The list is refilled from the map in HashMap order, which need not match the order items
        // were added.
        cartProducts.clear();
        for (PointOrderBean.ItemVoListBean.ProductListBean value : cartMap.values()) {
            cartProducts.add(value);
        }

        updateCartSummary(cartProducts);
    }

    /**
     * 更新购物车商品汇总
     *
     * @param cartProducts 购物车内商品
     */
    public void updateCartSummary(List<PointOrderBean.ItemVoListBean.ProductListBean> cartProducts) {
        // Counts and amounts are summed separately, and the badge is hidden when the count is
        // zero. Example: lines of 25.0 and 12.5 show 37.5 in the locale's currency format.
        int totalCount = 0;
        for (int i = 0; i < cartProducts.size(); i++) {
            totalCount += cartProducts.get(i).getCount();
        }
        if (totalCount > 0) {
            tvCartNum.setText(totalCount + "");
            relCartNum.setVisibility(View.VISIBLE);
        } else {
            relCartNum.setVisibility(View.GONE);
        }

        double cartAccount = 0;
        for (int i = 0; i < cartProducts.size(); i++) {
            cartAccount += cartProducts.get(i).getAccount();
        }
        totalAccount.setText(currencyFormat.format(cartAccount));
    }

    /**
     * 购物车商品增1
     *
     * @param cartProducts 购物车内商品
     * @param position     确定增加哪个商品
     */
    public void increaseCount(List<PointOrderBean.ItemVoListBean.ProductListBean> cartProducts, int position) {
        PointOrderBean.ItemVoListBean.ProductListBean increaseProduct = cartProducts.get(position);
        if (increaseProduct != null) {
            // Only counts up to 98 may grow, so this path never takes a line past 99. The line
            // amount is recomputed as unit price times the new count: unit 12.5 at count 2 becomes
            // count 3 and 37.5. cartDialog must already exist, which holds once the cart icon has
            // been tapped.
            if (cartProducts.get(position).getCount() <=98) {
                int count = cartProducts.get(position).getCount();
                if (!TextUtils.isEmpty("" + cartProducts.get(position).getUnitprice())) {
                    unitPrice = cartProducts.get(position).getUnitprice();
                }
                count += 1;
                lineAccount = unitPrice * count;
                cartProducts.get(position).setCount(count);
                cartProducts.get(position).setAccount(lineAccount);
                this.cartProducts = cartProducts;
                cartDialog.refreshCart(cartProducts);
                updateCartSummary(cartProducts);
            }
        }
    }

    /**
     * 购物车商品减1
     *
     * @param cartProducts 购物车内商品
     * @param position     确定减少哪个商品
     */
    public void decreaseCount(List<PointOrderBean.ItemVoListBean.ProductListBean> cartProducts, int position) {
        PointOrderBean.ItemVoListBean.ProductListBean decreaseProduct = cartProducts.get(position);
        if (decreaseProduct != null) {
            int count = cartProducts.get(position).getCount();
            // Above one, the count drops and the line amount is recomputed as in increaseCount. At
            // one, the line is removed from cartMap and the dialog is told to remove that row, so
            // the next addToCart no longer merges into it.
            if (count > 1) {
                count -= 1;
                if (!TextUtils.isEmpty("" + cartProducts.get(position).getUnitprice())) {
                    unitPrice = cartProducts.get(position).getUnitprice();
                }
                lineAccount = unitPrice * count;
                cartProducts.get(position).setCount(count);
                cartProducts.get(position).setAccount(lineAccount);
            } else {
                cartMap.remove(cartProducts.get(position).getGoodskey());
                cartDialog.removeItem(position);
            }
            this.cartProducts = cartProducts;
            cartDialog.refreshCart(cartProducts);
            updateCartSummary(cartProducts);
        }
    }

    /**
     * 加载Banner数据
     */
    private void loadBanners() {
        Map<String, String> params = new HashMap<>();
        // The banner request carries only the shop id and goes through the same signing step as
        // the other requests.
        params.put("shopid", shopId);
        ErrorSubscriber subscriber = new ErrorSubscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            protected void onApiError(ApiException e) {
                // A failure is announced as POINT_ERROR rather than shown in a dialog; onEvent
                // then collapses the app bar.
                EventBus.getDefault().post(POINT_ERROR);
            }

            @Override
            public void onNext(Object o) {
                // The cast assumes the banner call yields a list of BannerListBean.
                onBannersLoaded((List<BannerListBean>) o);
            }
        };
        ApiClient.getInstance().getBanners(SignUtil.signParams(params))
                .subscribe(subscriber);
    }

    private void onBannersLoaded(List<BannerListBean> models) {
        banners.clear();
        // The field is replaced by the server's list; an empty list leaves the banner view as it
        // was.
        banners = models;
        if (banners.size() > 0) {
            setBanners(banners);
        }
    }

    /**
     * 确认身份后进行结算操作
     */
    public void checkout() {
        // With no stored token the user is sent to log in and the cart is kept. With a token, an
        // empty cart gets a prompt instead of a request.
        if (TextUtils.isEmpty(PreferenceHelper.getString("encode"))) {
            openActivity(LoginCodeActivity.class);
        } else {
            if (cartProducts.size() == 0) {
                showConfirmDialog("您的购物车是空的，先去选购吧.");
                return;
            }
            submitOrder(cartProducts);
        }
    }

    /**
     * 加载商家及商品数据
     */
    private void loadOrderData() {
        // The loading indicator is hidden by whichever callback fires, completion or an API error.
        showLoading(this, "正在加载中...");
        Map<String, String> params = new HashMap<>();
        params.put("shopid", shopId);
        Logger.i("请求参数", params.toString());

        ErrorSubscriber subscriber = new ErrorSubscriber() {
            @Override
            public void onCompleted() {
                hideLoading();
            }

            @Override
            protected void onApiError(ApiException e) {
                hideLoading();
                showConfirmDialog(e.getDisplayMessage());
            }

            @Override
            public void onNext(Object o) {
                onDataLoaded((PointOrderBean) o);
            }
        };

        //此处加签然后发起请求
        ApiClient.getInstance().getShopDetail(SignUtil.signParams(params))
                .subscribe(subscriber);
    }

    /**
     * Replaces itemVoList with the server's categories, appends each category's products to
     * productList, then rebinds the views. A null response still rebinds with the existing lists.
     */
    public void onDataLoaded(PointOrderBean data) {
        if (data != null) {
            this.shop = data.getShop();
            itemVoList = data.getItemVoList();
            if (itemVoList.size() > 0) {
                for (int i = 0; i < itemVoList.size(); i++) {
                    productList.addAll(itemVoList.get(i).getProductList());
                }
            }
        }
        bindShopData();
    }

    /**
     * 结算页面的的数据封装好然后传递到服务端
     */
    private void submitOrder(List<PointOrderBean.ItemVoListBean.ProductListBean> cartProducts) {
        if (cartProducts.size() >= 1) {
            coffeeStyles.clear();
            for (int i = 0; i < cartProducts.size(); i++) {
                PointOrderBean.ItemVoListBean.ProductListBean product = cartProducts.get(i);
                Map<String, String> otherInfo = new HashMap<>();
                // Each coffee option is added whenever it is set and non-empty. Keys and
                // values are written with their own double quotes, and the joined text is wrapped
                // in braces to form that product's otherinfo string.
                if (!TextUtils.isEmpty(product.getCafelarge())) {
                    otherInfo.put("\"cafelarge\"", "\"" + product.getCafelarge() + "\"");
                }
                if (!TextUtils.isEmpty(product.getCafehot())) {
                    otherInfo.put("\"cafehot\"", "\"" + product.getCafehot() + "\"");
                }
                if (!TextUtils.isEmpty(product.getCafebean())) {
                    otherInfo.put("\"cafebean\"", "\"" + product.getCafebean() + "\"");
                }
                if (!TextUtils.isEmpty(product.getCafemilk())) {
                    otherInfo.put("\"cafemilk\"", "\"" + product.getCafemilk() + "\"");
                }

                String cafeStyleDetail = CommonUtils.mapToString(otherInfo);
                CoffeeStyleEntity detail = new CoffeeStyleEntity();
                detail.setOtherinfo("{" + cafeStyleDetail + "}");
                // One entry per cart line, holding the product id, its quantity and its options.
                detail.setProductid(product.getId());
                detail.setQuantity(product.getCount());
                coffeeStyles.add(detail);
            }
            Gson gson = new Gson();
            // The same JSON goes to the server as productListJson and, on success, to the
            // confirmation screen.
            infoJson = gson.toJson(coffeeStyles);
            Log.i("info", this.infoJson);

            Map<String, String> params = new HashMap<>();
            params.put("shopid", shopId);
            params.put("productListJson", infoJson);
            showLoading(this, "正在加载...");
            submitOrderRequest(params);
        }
    }

    private void submitOrderRequest(Map<String, String> params) {
        ErrorSubscriber subscriber = new ErrorSubscriber() {
            @Override
            public void onCompleted() {
                hideLoading();
            }

            @Override
            protected void onApiError(ApiException e) {
                hideLoading();
                showConfirmDialog(e.getDisplayMessage());
            }

            @Override
            public void onNext(Object o) {
                onOrderConfirmed((OrderConfirmBean) o);
            }
        };
        // Success leads to onOrderConfirmed; an error hides the loader and shows the server's
        // display message.
        ApiClient.getInstance().getOrderConfirm(SignUtil.signParams(params)).subscribe(subscriber);
    }

    public void onOrderConfirmed(OrderConfirmBean orderConfirmBean) {
        //传递数据到结算界面
        if (orderConfirmBean != null) {
            Bundle bundle = new Bundle();
            bundle.putString("shop_id", shopId);
            bundle.putString("info_json", infoJson);
            bundle.putString("shop_name", shopName);
            bundle.putSerializable("confirm_bean", orderConfirmBean);
            openActivity(OrderConfirmActivity.class, bundle);
        }
    }

    /**
     * 清空购物车
     */
    public void clearCart() {
        // Every cart holder is reset together, since addToCart rebuilds cartProducts from cartMap
        // and submitOrder rebuilds coffeeStyles.
        coffeeStyles.clear();
        cartProducts.clear();
        tvCartNum.setText("0");
        cartMap.clear();
        relCartNum.setVisibility(View.GONE);
        totalAccount.setText("￥  0");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the bus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
