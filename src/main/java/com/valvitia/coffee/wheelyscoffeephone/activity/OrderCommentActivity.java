/*
 * Lets the user rate one order, which is identified by the trade number in the launching intent.
 * onCreate reads that number, sets up the toolbar and then fetches the order's comment data. The
 * response fills orderDetailList, order and flagList, and showOrderDetails appends one service
 * entry before handing the list to an OrderCommentAdapter. The adapter and this activity share the
 * same entry objects, so the stars and remarks stored on them are what the submit and leave checks
 * read. Submitting turns every entry into a CommitCommentBean, serializes them to JSON and posts
 * them with the shop and order ids.
 */
package com.valvitia.coffee.wheelyscoffeephone.activity;

import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.adapter.OrderCommentAdapter;
import com.valvitia.coffee.wheelyscoffeephone.api.ApiClient;
import com.valvitia.coffee.wheelyscoffeephone.error.ApiException;
import com.valvitia.coffee.wheelyscoffeephone.net.ErrorSubscriber;
import com.valvitia.coffee.wheelyscoffeephone.base.BaseActivity;
import com.valvitia.coffee.wheelyscoffeephone.base.BaseApplication;
import com.valvitia.coffee.wheelyscoffeephone.domain.CommentBean;
import com.valvitia.coffee.wheelyscoffeephone.domain.CommitCommentBean;
import com.valvitia.coffee.wheelyscoffeephone.util.CommonUtils;
import com.valvitia.coffee.wheelyscoffeephone.util.SignUtil;
import com.valvitia.coffee.wheelyscoffeephone.view.dialog.CommentAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderCommentActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_shop)
    TextView tvShop;
    @BindView(R.id.rv_comment)
    RecyclerView rvComment;

    /**
     * Type strings sent to the server in each CommitCommentBean; typeChange maps an entry's type
     * onto one of them, and the chosen type decides which id goes into relatedid.
     */
    public final static String TYPE_COFFEE = "coffee";
    public final static String TYPE_SHOP = "shop";
    public final static String TYPE_DELIVERY = "delivery";

    /**
     * Read from the "trade_no" intent extra and sent as "tradeno" when loading; it stays null if
     * the intent has no extras.
     */
    private String tradeNo;
    private String shopName;
    /**
     * Copied from the loaded order in showOrderDetails and sent with the submission; they stay 0
     * if no order came back.
     */
    private int shopId;
    private int orderId;
    private String category;

    /**
     * Replaced wholesale by the server's list in handleBean, so the adapter and every later check
     * work on that list, not on this initial empty one.
     */
    private List<CommentBean.OrderDetailListBean> orderDetailList = new ArrayList<>();
    /**
     * Tag choices for the shop or delivery service entry, filled from the response with delivery
     * tags taking precedence over shop tags.
     */
    private List<CommentBean.FlagListBean> flagList = new ArrayList<>();

    private OrderCommentAdapter adapter;
    private CommentAlertDialog leaveDialog;
    private CommentBean.OrderBean order;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_comment);
        ButterKnife.bind(this);
        // The trade number must be read before loadComments, which puts it in the request; views
        // are set up first so the toolbar works while the request is in flight.
        loadTradeNo();
        initViews();
        loadComments();
    }

    /**
     * Bound to the toolbar's right-hand text by the generated binding; it submits only when every
     * entry has a star and otherwise shows a toast.
     */
    @OnClick(R.id.tv_right)
    void toSubmit() {
        if (allEntriesStarred()) {
            submitComments();
        } else {
            showToast("请为店铺评价后提交");
        }
    }

    private void loadTradeNo() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            tradeNo = bundle.getString("trade_no");
        }
    }

    private void initViews() {
        //标题栏
        tvTitle.setText("发表评论");
        tvRight.setText("提交");
        tvRight.setVisibility(View.VISIBLE);

        toolbar.setNavigationIcon(R.mipmap.iv_back);
        // Leaving after at least one star has been given asks for confirmation through the dialog;
        // with no stars the screen just closes.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasAnyStar()) {
                    showLeaveDialog();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Runs once the comment data has arrived. Order fields are copied only when an order came
     * back, so the shop label falls back to a placeholder when the name is missing.
     */
    private void showOrderDetails() {
        if (order != null) {
            shopName = order.getShopname();
            shopId = order.getShopid();
            orderId = order.getId();
            category = order.getCategory();
        }
        if (!TextUtils.isEmpty(shopName)) {
            tvShop.setText(shopName);
        } else {
            tvShop.setText("--.-");
        }
        //商品列表
        if (flagList.size() > 0) {
            // When there are service tags, a synthetic entry is appended after the products. Its
            // type is TAKEAWAY for takeaway orders and TAKE otherwise, which typeChange later maps
            // to delivery or shop, and it carries the tag list for the adapter to show.
            CommentBean.OrderDetailListBean serviceEntry = new CommentBean.OrderDetailListBean();
            if ("TAKEAWAY".equals(category)) {
                serviceEntry.setProductname("配送服务");
                serviceEntry.setType("TAKEAWAY");
            } else {
                serviceEntry.setProductname("店铺服务");
                serviceEntry.setType("TAKE");
            }
            serviceEntry.setCoffeeFlagList(flagList);
            orderDetailList.add(serviceEntry);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvComment.setLayoutManager(layoutManager);
        // The adapter gets this same list instance, so edits it makes to entries are seen here.
        // The listener stores each typed remark on the entry at that adapter position, and
        // submitComments later sends it as the content.
        adapter = new OrderCommentAdapter(this, orderDetailList);
        rvComment.setAdapter(adapter);
        adapter.setListener(new OrderCommentAdapter.OnCommentChangeListener() {
            @Override
            public void onCommentChanged(int position, String remark) {
                orderDetailList.get(position).setRemarks(remark);
            }
        });
    }

    /**
     * Builds a new CommentAlertDialog on each call and keeps it in leaveDialog; this method only
     * shows it and attaches no button handling.
     */
    private void showLeaveDialog() {
        String title = "尚未完成评价，确认要离开码？";
        String leftBtn = "取消";
        String rightBtn = "离开";
        leaveDialog = new CommentAlertDialog(this, title, leftBtn, rightBtn);
        leaveDialog.show();
    }

    /**
     * Returns true as soon as any entry has a non-empty star, and false for an empty list. The
     * check after the loop sees only the last entry's star, which the loop has already found
     * empty, so reaching it yields false.
     */
    private boolean hasAnyStar() {
        String star = "";
        if (orderDetailList.size() != 0) {
            for (int i = 0; i < orderDetailList.size(); i++) {
                star = orderDetailList.get(i).getStar();
                if (!TextUtils.isEmpty(star)) {
                    return true;
                }
            }
            return !TextUtils.isEmpty(star);
        }
        return false;
    }

    /**
     * Returns true only when the list is non-empty and every entry has a star. Example: with stars
     * "5.0", "" and "4.0" it returns false at the second entry; an empty list also gives false.
     */
    private boolean allEntriesStarred() {
        if (orderDetailList.size() != 0) {
            for (int i = 0; i < orderDetailList.size(); i++) {
                if (TextUtils.isEmpty(orderDetailList.get(i).getStar())) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shows a loading indicator, signs a request carrying the trade number through SignUtil and
     * subscribes an ErrorSubscriber. An error stops the indicator and shows the server's display
     * message, and onCompleted stops it after success.
     */
    private void loadComments() {
        showLoading(this, "正在加载中...");
        Map<String, String> maps = new HashMap<>();
        maps.put("tradeno", tradeNo);
        ApiClient.getInstance().getOrderComment(SignUtil.signParams(maps))
                .subscribe(new ErrorSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleBean((CommentBean) o);
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        showLoadingStop();
                        showToast(e.getDisplayMessage());
                    }

                    // A null response leaves the screen empty with no adapter set. Delivery tags
                    // win when both lists have tags, and shop tags are used only when there are
                    // no delivery tags. Tags are appended to flagList rather than swapped in, and
                    // showOrderDetails must run after these fields are set.
                    public void handleBean(CommentBean commentBean) {
                        if (commentBean != null) {
                            orderDetailList = commentBean.getOrderDetailList();
                            order = commentBean.getOrder();
                            List<CommentBean.FlagListBean> flagListBeans = new ArrayList<>();
                            if (commentBean.getDeliveryFlagList() != null && commentBean.getDeliveryFlagList().size() > 0) {
                                flagListBeans = commentBean.getDeliveryFlagList();
                            } else if (commentBean.getShopFlagList() != null) {
                                flagListBeans = commentBean.getShopFlagList();
                            }
                            if (flagListBeans.size() > 0) {
                                flagList.addAll(flagListBeans);
                            }
                            showOrderDetails();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        showLoadingStop();
                    }
                });
    }

    /**
     * Rebuilt on every submission and cleared first, so a retry after a failed post does not send
     * duplicates.
     */
    private List<CommitCommentBean> commitList = new ArrayList<>();

    /**
     * Called from toSubmit only after allEntriesStarred confirmed that every entry has a star, so
     * each entry sets its own star here. A star like "4.0" is trimmed to "4", while "4.5" stays.
     * The relatedid is the product id for coffee, the order's shop id for shop, and empty for
     * delivery.
     */
    private void submitComments() {
        if (orderDetailList.size() != 0) {
            String star = "";
            commitList.clear();
            for (int i = 0; i < orderDetailList.size(); i++) {
                CommentBean.OrderDetailListBean orderBean = orderDetailList.get(i);
                List<CommentBean.FlagListBean> orderFlagList = orderBean.getCoffeeFlagList();
                // Each tag id is used as both key and value, so an id appears once however often
                // it is listed; the join order follows HashMap iteration, not list order.
                Map<String, String> maps = new HashMap<>();
                for (int j = 0; j < orderFlagList.size(); j++) {
                    CommentBean.FlagListBean flagListBean = orderFlagList.get(j);
                    if (flagListBean.isChecked()) {
                        maps.put("" + flagListBean.getId(), "" + flagListBean.getId());
                    }
                }
                String flagIds = stringMap2String(maps);
                if (!TextUtils.isEmpty(orderBean.getStar())) {
                    star = orderBean.getStar().replace(".0", "");
                }
                String type = typeChange(orderBean.getType());
                String remark = orderBean.getRemarks();
                String relateId = "";
                if (TYPE_COFFEE.equals(type)) {
                    relateId = "" + orderBean.getProductid();
                } else if (TYPE_SHOP.equals(type)) {
                    relateId = "" + order.getShopid();
                }
                CommitCommentBean commitBean = new CommitCommentBean();
                commitBean.setFlagids(flagIds);
                commitBean.setStar(star);
                commitBean.setType(type);
                commitBean.setContent(remark);
                commitBean.setRelatedid(relateId);
                commitList.add(commitBean);
            }
            // The whole array goes as one "dataJson" parameter, alongside the shop and order ids
            // copied in showOrderDetails.
            Gson gson = new Gson();
            String dataJson = gson.toJson(commitList);
            Map<String, String> maps = new HashMap<>();
            maps.put("shopid", "" + shopId);
            maps.put("orderid", "" + orderId);
            maps.put("dataJson", dataJson);

            showLoading(OrderCommentActivity.this, "正在提交...");
            postComment(maps);
        }

    }

    // Joins the map's values with commas, without a trailing comma.
    private String stringMap2String(Map<String, String> maps) {
        if (maps == null) {
            return null;
        }
        StringBuilder joined = new StringBuilder();
        for (String value : maps.values()) {
            joined.append(value).append(",");
        }
        String lastChar = "";
        // Example: values "3" and "7" build "3,7,", then the last comma is dropped to give "3,7"
        // (in map order). A single "5" gives "5", and an empty map gives an empty string.
        if (joined.length() > 1) {
            lastChar = joined.toString().substring(joined.length() - 1, joined.length());
        }
        if (",".equals(lastChar)) {
            joined.deleteCharAt(joined.length() - 1);
        }
        return joined.toString();
    }

    /**
     * Maps "TAKEAWAY" to delivery and "TAKE" to shop; anything else, including null, maps to
     * coffee.
     */
    private String typeChange(String category) {
        if ("TAKEAWAY".equals(category)) {
            return TYPE_DELIVERY;
        } else if ("TAKE".equals(category)) {
            return TYPE_SHOP;
        } else {
            return TYPE_COFFEE;
        }
    }

    /**
     * Signs and posts the submission. On success with an order loaded, it opens
     * CommentSuccessActivity with the shop name and id, closes this screen and sets
     * BaseApplication.commentSubmitted. If order is null, nothing happens beyond the loading
     * indicator stopping.
     */
    private void postComment(Map<String, String> maps) {
        ApiClient.getInstance().commitComment(SignUtil.signParams(maps))
                .subscribe(new ErrorSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onCommentPosted((String) o);
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        showLoadingStop();
                        showToast(e.getDisplayMessage());
                    }

                    @Override
                    public void onCompleted() {
                        showLoadingStop();
                    }

                    public void onCommentPosted(String result) {
                        if (order != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("shop_name", order.getShopname());
                            bundle.putString("shop_id", "" + order.getShopid());
                            openActivity(CommentSuccessActivity.class, bundle);
                            finish();
                            BaseApplication.commentSubmitted = true;
                        }
                    }
                });
    }

    /**
     * Back asks for confirmation when any star is set and otherwise closes; the key is consumed, so
     * that the superclass does not close the screen behind the dialog.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hasAnyStar()) {
                showLeaveDialog();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down, hides the soft keyboard when CommonUtils.shouldHideKeyboard says the
        // touch calls for it; the event is then always dispatched as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (CommonUtils.shouldHideKeyboard(view, ev)) {
                hideKeyboard(view.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void hideKeyboard(IBinder binder) {
        // Skips the system call when there is no window token.
        if (binder != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService
                    (INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(binder,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Every way out of this screen goes through finish, so all of them get the fade transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
