/*
 * Shows a discovery page with a banner carousel and a news list, filling both first from a local
 * greenDAO cache and then from the API. onCreateView binds the views, registers for EventBus
 * events, builds the list adapter, loads cached rows, then starts both network requests. Each
 * successful response replaces the in-memory list, refreshes the carousel or adapter, and writes
 * the new items back to the cache on a background thread. A failed news request posts a string
 * event that returns to onError on the main thread, and tapping the error panel retries both
 * requests.
 */
package com.valvitia.coffee.wheelyscoffeephone.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.activity.WebViewPayActivity;
import com.valvitia.coffee.wheelyscoffeephone.adapter.HomeFindAdapter;
import com.valvitia.coffee.wheelyscoffeephone.api.ApiClient;
import com.valvitia.coffee.wheelyscoffeephone.error.ApiException;
import com.valvitia.coffee.wheelyscoffeephone.base.BaseFragment;
import com.valvitia.coffee.wheelyscoffeephone.net.ErrorSubscriber;
import com.valvitia.coffee.wheelyscoffeephone.util.SignUtil;
import com.valvitia.coffee.wheelyscoffeephone.domain.FindBannerBean;
import com.valvitia.coffee.wheelyscoffeephone.domain.FindNewsBean;
import com.valvitia.coffee.wheelyscoffeephone.domain.Info;
import com.valvitia.coffee.wheelyscoffeephone.model.FindBannerEntity;
import com.valvitia.coffee.wheelyscoffeephone.model.FindBannerEntityDao;
import com.valvitia.coffee.wheelyscoffeephone.model.FindNewsEntity;
import com.valvitia.coffee.wheelyscoffeephone.model.FindNewsEntityDao;
import com.valvitia.coffee.wheelyscoffeephone.model.GreenDBHelper;
import com.valvitia.coffee.wheelyscoffeephone.view.viewpager.CycleViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFindFragment extends BaseFragment {

	/**
	 * Posted as a plain String on the default EventBus; onError receives every String event on
	 * that bus and acts only when it equals this value, so other String posts are ignored.
	 */
	public static final String ERROR_EVENT_TAG = "find_error";

	@BindView(R.id.toolbar)              Toolbar                 toolbar;
	@BindView(R.id.tv_title)             TextView                tvTitle;
	@BindView(R.id.rv_find)              RecyclerView            rvFind;
	@BindView(R.id.ct_layout)            CollapsingToolbarLayout ctLayout;
    @BindView(R.id.find_list)    LinearLayout findList;
	@BindView(R.id.cycle_view)           CycleViewPager          cycleView;
	@BindView(R.id.line_load_error)      LinearLayout            lineLoadError;
	@BindView(R.id.try_again)            RelativeLayout          tryAgain;

	/**
	 * The hosting activity, set on each view creation.
	 */
	private        Context               context;
	private        HomeFindAdapter       adapter;
	/**
	 * The same list object is handed to the adapter in initViews, so every update clears and
	 * refills it in place; assigning a new list here would leave the adapter drawing the old one.
	 */
	private        List<FindNewsBean>    newsList    = new ArrayList<>();
	/**
	 * Unlike newsList, this field is reassigned by onBannersLoaded; showBanners and the click
	 * listener both index it by banner position.
	 */
	private        List<FindBannerBean>  bannerList  = new ArrayList<>();
	private        List<Info>            bannerInfos = new ArrayList<>();

	public static HomeFindFragment newInstance() {
		return new HomeFindFragment();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The instance is kept across configuration changes, so onCreate runs once while
		// onCreateView can run again. The lists therefore survive, and loadFromDatabase refills
		// them on each view recreation.
		setRetainInstance(true);
	}

	@Nullable
	@Override
	public View onCreateView(
			LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home_find, container,
		                             false);
		ButterKnife.bind(this, view);
		context = getActivity();

		// Registered when the view is first created and unregistered only in onDestroy. With the
		// retained instance, a second view creation finds the subscriber still registered.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		// initViews must come first, because loadFromDatabase calls notifyDataSetChanged on the
		// adapter that initViews creates. Cached rows show at once, and network results overwrite
		// them when they arrive.
		initViews();
		loadFromDatabase();
		loadBanners();
		loadNews();
		return view;
	}

	@OnClick(R.id.try_again)
	void tryAgain() {
		loadBanners();
		loadNews();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onError(String event) {
		if (event.equals(ERROR_EVENT_TAG)) showLoadState(1);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!isHidden()) {
			loadNews();
		}
	}

	private void initViews() {
		tvTitle.setText("发现");
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		rvFind.setLayoutManager(layoutManager);
		adapter = new HomeFindAdapter(context, newsList);
		rvFind.setAdapter(adapter);

		adapter.setOnItemClickListener(new HomeFindAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("tour", newsList.get(position).getTourl());
				openActivity(WebViewPayActivity.class, bundle);
			}

		});
	}

	private void loadFromDatabase() {
		// Without read/write permission the cache is skipped, and the lists keep whatever they
		// already hold.
		if (GreenDBHelper.getInstance().getReadWritePemissions()) {
			List<FindBannerEntity> bannerEntities = GreenDBHelper.getInstance()
					.getSession().getFindBannerEntityDao().queryBuilder().where(
							FindBannerEntityDao.Properties.Id.isNotNull())
					.limit(20).build().list();

			// The list is replaced only when the cache returned rows, so an empty table leaves the
			// data kept by the retained instance in place.
			if (bannerEntities != null && bannerEntities.size() > 0) {
				bannerList.clear();
				for (FindBannerEntity entity : bannerEntities) {
					bannerList.add(new FindBannerBean(entity));
				}
				showBanners(bannerList);
			}
			List<FindNewsEntity> newsEntities = GreenDBHelper.getInstance()
					.getSession().getFindNewsEntityDao().queryBuilder().where(
							FindNewsEntityDao.Properties.Id.isNotNull())
					.limit(20).build().list();

			if (newsEntities != null && newsEntities.size() > 0) {
				newsList.clear();
				for (FindNewsEntity entity : newsEntities) {
					newsList.add(new FindNewsBean(entity));
				}
				adapter.notifyDataSetChanged();
			}

		}
	}

	private void showBanners(List<FindBannerBean> bannerList) {
		assert cycleView != null;
		cycleView.setIndicatorRes(R.mipmap.ad_select, R.mipmap.ad_unselect);
		cycleView.setDelay(5000);

		bannerInfos.clear();
		// Info entries line up with bannerList by index, which lets the click listener map a page
		// back to its banner.
		for (int i = 0; i < bannerList.size(); i++) {
			FindBannerBean bean = bannerList.get(i);
			bannerInfos.add(new Info(bean.getTitle(), bean.getImageurl()));
		}
		cycleView.setData(bannerInfos, bannerClickListener);
	}

	private CycleViewPager.OnBannerClickListener bannerClickListener = new CycleViewPager.OnBannerClickListener() {
		@Override
		public void onBannerClick(Info info, int position, View view) {
			// In looping mode the page index is shifted by one
			if (cycleView.isLooping()) {
				position -= 1;
			}

			// The try turns an index outside bannerList into a toast instead of a crash; a banner
			// with an empty link opens nothing.
			try {
				Bundle bundle = new Bundle();
				String tourl = bannerList.get(position).getTourl();
				if (!TextUtils.isEmpty(tourl)) {
					bundle.putSerializable("tour", tourl);
					openActivity(WebViewPayActivity.class, bundle);
				}
			} catch (Exception e) {
				Toast.makeText(context, "无法查看详情，请稍后再试", Toast.LENGTH_LONG)
						.show();
			}
		}
	};

	/**
	 * State 0 is success: the list is shown and the error panel hidden. State 1 is failure: the
	 * banners are shown again, and the error panel appears only when newsList is empty, so earlier
	 * news stays visible after a failed refresh. Other values change nothing.
	 */
	private void showLoadState(int state) {
		switch (state) {
			case 0:
				rvFind.setVisibility(View.VISIBLE);
				lineLoadError.setVisibility(View.GONE);
				break;
			case 1:
				showBanners(bannerList);
				if (newsList.size() > 0) {
					rvFind.setVisibility(View.VISIBLE);
					lineLoadError.setVisibility(View.GONE);
				} else {
					rvFind.setVisibility(View.GONE);
					lineLoadError.setVisibility(View.VISIBLE);
				}
				break;
		}
	}

	private void loadBanners() {
		HashMap<String, String> params = new HashMap<>();
		ApiClient.getInstance().getDiscoveryBanners(SignUtil.signParams(params))
				.subscribe(new ErrorSubscriber() {
					@Override
					protected void onApiError(ApiException e) {

					}

					@Override
					public void onCompleted() {

					}

					@Override
					public void onNext(Object o) {
						// The cast is unchecked: only the List type is checked here, and an
						// element of another type fails later where it is read as a
						// FindBannerBean.
						onBannersLoaded((List<FindBannerBean>) o);
					}

					public void onBannersLoaded(List<FindBannerBean> list) {
						showLoadState(0);
						// Clears the old list and then replaces the reference. The click listener
						// reads the field, so it sees the new list.
						bannerList.clear();
						bannerList = list;
						if (bannerList.size() > 0) {
							showBanners(bannerList);
						}
						// The save thread below reads its own copy, which a later load can't clear.
						final List<FindBannerBean> saved = new ArrayList<>(bannerList);

						// The cache write runs off the main thread; insertOrReplaceInTx writes all
						// entities in one transaction and overwrites rows with the same key, so
						// rows missing from the new result stay in the table.
						new Thread(new Runnable() {
							@Override
							public void run() {
								final List<FindBannerEntity> entities = new ArrayList<>();
								for (FindBannerBean bean : saved) {
									entities.add(new FindBannerEntity(bean));
								}

								if (GreenDBHelper.getInstance()
										.getReadWritePemissions()) {
									GreenDBHelper.getInstance().getSession()
											.getFindBannerEntityDao()
											.insertOrReplaceInTx(entities);
								}
							}
						}).start();
					}
				});

	}

	private void loadNews() {
		HashMap<String, String> params = new HashMap<>();
		ApiClient.getInstance().getDiscoveryNews(SignUtil.signParams(params))
				.subscribe(new ErrorSubscriber() {
					@Override
					protected void onApiError(ApiException e) {
						// Only the news request reports errors; the posted tag comes back on the
						// main thread through onError, which shows the failure state.
						EventBus.getDefault().post(ERROR_EVENT_TAG);
					}

					@Override
					public void onCompleted() {

					}

					@Override
					public void onNext(Object o) {
						onNewsLoaded((List<FindNewsBean>) o);
					}

					public void onNewsLoaded(List<FindNewsBean> list) {
						showLoadState(0);
						newsList.clear();
						newsList.addAll(list);
						adapter.notifyDataSetChanged();
						// A copy for the worker thread, since a later load may clear newsList on
						// the main thread.
						final List<FindNewsBean> saved = new ArrayList<>(newsList);

						new Thread(new Runnable() {
							@Override
							public void run() {
								final List<FindNewsEntity> entities = new ArrayList<>();
								for (FindNewsBean bean : saved) {
									entities.add(new FindNewsEntity(bean));
								}

								if (GreenDBHelper.getInstance()
										.getReadWritePemissions()) {
									GreenDBHelper.getInstance().getSession()
											.getFindNewsEntityDao()
											.insertOrReplaceInTx(entities);
								}
							}
						}).start();
					}
				});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreateView; with the retained instance this runs once,
		// when the fragment is really destroyed, not on a configuration change.
		EventBus.getDefault().unregister(this);
	}
}
