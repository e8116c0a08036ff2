/*
 * Shows a list of address strings in a popup and passes the tapped one to a ModifyAddressActivity
 * through setDistrict, then closes. The constructor only stores the activity and the list. Views
 * are bound in onCreate, which Dialog runs when it is first created or shown, and only then are
 * the list and window set up.
 */
package com.valvitia.coffee.wheelyscoffeephone.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.activity.ModifyAddressActivity;
import com.valvitia.coffee.wheelyscoffeephone.adapter.DisAddressAdapter;
import com.valvitia.coffee.wheelyscoffeephone.widgit.DividerGridItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SelectAddressDialog extends Dialog {

    @BindView(R.id.rc_address)
    RecyclerView rcAddress;
    /**
     * The constructor replaces this empty list with the caller's list object itself, so the
     * adapter and the click handler read the caller's list.
     */
    private List<String> addresses = new ArrayList<>();
    private ModifyAddressActivity activity;
    private DisAddressAdapter adapter;

    public SelectAddressDialog(ModifyAddressActivity context,List<String> addresses) {
        super(context, R.style.DialogPointGodds);
        activity = context;
        this.addresses = addresses;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_dis_address);
        // Binding must follow setContentView, because it looks up rcAddress in the dialog's
        // content.
        ButterKnife.bind(this);

        initViews();
        initWindow();
    }

    private void initViews() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        rcAddress.setLayoutManager(layoutManager);
        // The adapter gets the same list that the click handler indexes, so a position from the
        // adapter refers to the same string in both.
        adapter = new DisAddressAdapter(activity, addresses);
        rcAddress.setAdapter(adapter);
        rcAddress.addItemDecoration(new DividerGridItemDecoration(activity));
        rcAddress.setItemAnimator(new DefaultItemAnimator());
        adapter.setOnItemClickListener(new DisAddressAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The chosen string goes back to the activity before the dialog closes, so the
                // activity gets it even though the dialog is gone right after.
                activity.setDistrict(addresses.get(position));
                dismiss();
            }
        });

    }

    private void initWindow() {
        Window window = this.getWindow();
        // Full width with height taken from the content, centered, and closable both by touching
        // outside and by the back key.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(true);//设置窗口外可关闭
        setCancelable(true);//设置点返回键可关闭
    }
}
