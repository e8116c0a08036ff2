/*
 * Shows the user's saved delivery addresses for a shop and lets them pick, edit, add or remove
 * one. onCreate binds the views, registers with EventBus, reads the shop details from the intent
 * and builds the list. onResume then fetches the addresses through ApiClient.getAddressList, so
 * the list reloads every time the screen comes back to the front, including after the add or edit
 * screen closes. Picking an address posts it on EventBus and closes the screen, while removal goes
 * through ApiClient.deleteAddress and then drops the row from the adapter. A failed load posts
 * EVENT_TAG, which onEvent receives on the main thread to show the empty view.
 */
package com.valvitia.coffee.wheelyscoffeephone.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.adapter.AddManageAdapter;
import com.valvitia.coffee.wheelyscoffeephone.error.ApiException;
import com.valvitia.coffee.wheelyscoffeephone.api.ApiClient;
import com.valvitia.coffee.wheelyscoffeephone.net.ErrorSubscriber;
import com.valvitia.coffee.wheelyscoffeephone.base.BaseActivity;
import com.valvitia.coffee.wheelyscoffeephone.base.BaseApplication;
import com.valvitia.coffee.wheelyscoffeephone.domain.UserAddressBean;
import com.valvitia.coffee.wheelyscoffeephone.util.SignUtil;
import com.valvitia.coffee.wheelyscoffeephone.widgit.DividerLinerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddManageActivity extends BaseActivity {
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.rv_address)
	RecyclerView rvAddress;
	@BindView(R.id.view_stup)
	ViewStub viewStup;
	@BindView(R.id.line_add_address)
	LinearLayout lineAddAddress;
	/**
	 * Id of the address the caller had selected. It stays 0 when there are no extras or no
	 * "dis_addid" key, and onAddressDeleted compares removed addresses against it.
	 */
	public int addressId;
	/**
	 * The adapter holds this same list, so it is refilled in place rather than replaced, and the
	 * positions the adapter reports index into it.
	 */
	private List<UserAddressBean> addressList = new ArrayList<>();
	private AddManageAdapter adapter;
	private double shopLongitude;
	private double shopLatitude;
	private String shopId;
	private String distance;
	/**
	 * Posted as a plain String event when loading fails and matched in onEvent; any other String
	 * event is ignored.
	 */
	public static final String EVENT_TAG = "AddManageActivity";

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_manage);
		ButterKnife.bind(this);
		// Registration has to happen before the first load in onResume, because a failed load
		// posts EVENT_TAG back to this activity; onDestroy undoes it.
		EventBus.getDefault().register(this);
		readIntentExtras();
		initViews();
	}

	@OnClick(R.id.line_add_address)
	void addAddress() {
		Bundle bundle = new Bundle();
		// Passes on the same shop keys that readIntentExtras reads, so the next screen gets the
		// shop context.
		bundle.putString("dis_distance", distance);
		bundle.putString("shop_id", shopId);
		bundle.putDouble("shop_lati", shopLatitude);
		bundle.putDouble("shop_lonti", shopLongitude);
		openActivity(AddNewOrModifyActivity.class, bundle);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(String event) {
		if (AddManageActivity.EVENT_TAG.equals(event)) {
			showEmpty();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadAddresses();
	}

	private void readIntentExtras() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// A missing key leaves the Bundle default: 0 for the int and the doubles, null for the
			// strings.
			addressId = extras.getInt("dis_addid");
			shopId = extras.getString("shop_id");
			distance = extras.getString("dis_distance");
			shopLatitude = extras.getDouble("shop_lati");
			shopLongitude = extras.getDouble("shop_lonti");
		}
	}

	private void initViews() {
		tvTitle.setText("选择收货地址");
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		LinearLayoutManager manager = new LinearLayoutManager(this);
		rvAddress.setLayoutManager(manager);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		rvAddress.addItemDecoration(new DividerLinerItemDecoration(this, LinearLayoutManager.VERTICAL, ContextCompat
			.getDrawable(this, R.drawable
				.recyclerview_divider)));
		rvAddress.setItemAnimator(new DefaultItemAnimator());
		adapter = new AddManageAdapter(this, addressList);
		rvAddress.setAdapter(adapter);
		adapter.setOnItemClickListener(new AddManageAdapter.OnAddressActionListener() {
			@Override
			public void onItemSelect(View view, int posi) {
				// Drops out-of-range positions: with 3 addresses only 0 to 2 pass, and -1 is
				// rejected.
				if (posi < 0 || posi > addressList.size() - 1) {
					return;
				}
				UserAddressBean addressBean = addressList.get(posi);
				// The tag lets EventBus subscribers that receive UserAddressBean tell this
				// selection apart from other posts of the same type.
				addressBean.setTag("dis_getadd");
				EventBus.getDefault().post(addressBean);
				finish();
			}

			@Override
			public void onModify(View view, int posi) {
				if (posi < 0 || posi > addressList.size() - 1) {
					return;
				}
				Bundle bundle = new Bundle();
				bundle.putString("shop_id", shopId);
				bundle.putString("dis_distance", distance);
				bundle.putDouble("shop_lati", shopLatitude);
				bundle.putDouble("shop_lonti", shopLongitude);
				bundle.putSerializable("dis_addbean", addressList.get(posi));
				openActivity(AddNewOrModifyActivity.class, bundle);
			}

			@Override
			public void onDelete(View view, int posi) {
				if (posi < 0 || posi > addressList.size() - 1) {
					return;
				}
				// The dialog is dismissed in deleteAddress, in either onApiError or
				// onCompleted.
				showLoading(AddManageActivity.this, "正在加载中");

				UserAddressBean addressBean = addressList.get(posi);
				Map<String, String> param = new HashMap<>();
				// The request carries only the address id, sent as a string.
				param.put("id", "" + addressBean.getId());
				deleteAddress(param, posi);
			}
		});
	}

	public void showEmpty() {
		rvAddress.setVisibility(View.GONE);
		if (viewStup != null) {
			viewStup.setVisibility(View.VISIBLE);
		} else {
			viewStup.inflate();
		}
	}

	public void showList() {
		rvAddress.setVisibility(View.VISIBLE);
		if (viewStup != null) {
			viewStup.setVisibility(View.GONE);
		}
	}

	private void loadAddresses() {
		Map<String, String> param = new HashMap<>();
		// Without a shop id the request is sent with no shopid parameter.
		if (!TextUtils.isEmpty(shopId)) {
			param.put("shopid", shopId);
		}
		// The parameters go through SignUtil.signParams before the call. The list arrives in onNext,
		// and onCompleted does nothing.
		ApiClient.getInstance().getAddressList(SignUtil.signParams(param)).subscribe(new ErrorSubscriber<List<UserAddressBean>>() {
			@Override
			protected void onApiError(ApiException e) {
				showToast(e.getDisplayMessage());
				// Goes through EventBus instead of calling showEmpty directly, so the view change
				// runs on the main thread through onEvent.
				EventBus.getDefault().post(EVENT_TAG);
			}

			@Override
			public void onNext(List<UserAddressBean> addresses) {
				handleAddresses(addresses);
			}

			@Override
			public void onCompleted() {

			}
		});
	}

	public void handleAddresses(List<UserAddressBean> address) {
		// An empty result only switches to the empty view; addressList and the adapter keep their
		// previous rows.
		if (address.size() == 0) {
			showEmpty();
			return;
		}
		showList();
		addressList.clear();
		addressList.addAll(address);
		// Preselects the default row: statuses ["Y","N","N"] give 1, and a list with no "N" gives
		// -1.
		adapter.selectedPosition = findDefaultIndex(addressList);
		adapter.notifyDataSetChanged();
	}

	// Index of the first address whose status is "N", or -1 if there is none.
	private int findDefaultIndex(List<UserAddressBean> addresses) {
		for (int i = 0; i < addresses.size(); i++) {
			if (TextUtils.equals(addresses.get(i).getStatus(), "N")) {
				return i;
			}
		}
		return -1;
	}

	private void deleteAddress(Map<String, String> param, final int posi) {
		// Reached from the delete action. posi is captured so the row removed is the one that was
		// tapped, which holds as long as the list does not change while the request runs.
		ApiClient.getInstance().deleteAddress(SignUtil.signParams(param)).subscribe(new ErrorSubscriber<UserAddressBean>() {
			@Override
			protected void onApiError(ApiException e) {
				hideLoading();
				showToast(e.getDisplayMessage());
			}

			@Override
			public void onNext(UserAddressBean userAddressBean) {
				onAddressDeleted(userAddressBean, posi);
			}

			@Override
			public void onCompleted() {
				hideLoading();
			}
		});
	}

	public void onAddressDeleted(UserAddressBean addressBean, int posi) {
		// The address passed in via "dis_addid" was the one just removed.
		if (addressBean.getId() == addressId) {
			// Only an address matching addressId sets this static flag; removing any other address
			// leaves it as it was.
			BaseApplication.addressCleared = true;
		}
		// Removes the row by the position captured when delete was tapped, not by id.
		adapter.removeItem(posi);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
