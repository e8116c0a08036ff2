/*
 * A centred dialog that lists products in a vertical RecyclerView through OnceMoreAdapter. The
 * continue text and the close icon both just dismiss it, as do a touch outside and the back key.
 * The list passed to the constructor replaces the default empty list, and onCreate passes that
 * same reference to the adapter.
 */
package com.valvitia.coffee.wheelyscoffeephone.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.activity.PointOrderActivity;
import com.valvitia.coffee.wheelyscoffeephone.adapter.OnceMoreAdapter;
import com.valvitia.coffee.wheelyscoffeephone.domain.ProductOnceBean;

import java.util.ArrayList;
import java.util.List;

public class OnceMoreDialog extends Dialog {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.rv_product)
    RecyclerView rvProduct;
    @BindView(R.id.tv_continue)
    TextView tvContinue;

    private PointOrderActivity activity;
    private OnceMoreAdapter adapter;
    /**
     * The empty default is always replaced by the constructor's argument before onCreate reads it.
     */
    private List<ProductOnceBean> products = new ArrayList<>();

    public OnceMoreDialog(PointOrderActivity activity, List<ProductOnceBean> products) {
        super(activity, R.style.DialogPointGodds);
        this.activity = activity;
        this.products = products;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_once_more);
        // Binding must come before setupList, which uses rvProduct.
        ButterKnife.bind(this);
        setupList();
        setupWindow();
    }

    /**
     * Behaves exactly like the close icon; neither click handler reads the list or the adapter.
     */
    @OnClick(R.id.tv_continue)
    void confirmClick() {
        dismiss();
    }

    @OnClick(R.id.iv_close)
    void dismissClick() {
        dismiss();
    }

    private void setupList() {
        // A RecyclerView lays out no items without a LayoutManager, so this is set before the
        // adapter.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        rvProduct.setLayoutManager(layoutManager);
        adapter = new OnceMoreAdapter(activity,products);
        rvProduct.setAdapter(adapter);
    }

    private void setupWindow() {
        Window window = getWindow();
        // Full width and content height, centred; dismissal on outside touch and on back are both
        // enabled.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

}
