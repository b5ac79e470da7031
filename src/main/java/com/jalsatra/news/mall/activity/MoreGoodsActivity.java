/*
 * Lists the goods of one mall category, named by the intent extras configCommonTypeId and
 * configCommonTypeName, and finishes at once if either is missing. onCreate builds the widgets,
 * wires the listeners, then requests the first page and the user's point balance. Pulling past the
 * list end requests the next page, sending the sortNo and id of the last item held as a cursor.
 * Each response passes through one callback, which stops the list indicators and then either
 * creates the adapter or hands it the new page. The points button opens login or the exchange
 * records, depending on the stored user's login state.
 */
package com.jalsatra.news.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalsatra.news.R;
import com.jalsatra.news.activity.BaseActivity;
import com.jalsatra.news.activity.firstpage.LoginActivity;
import com.jalsatra.news.config.Configs;
import com.jalsatra.news.control.ThemeSkin;
import com.jalsatra.news.dao.UserDao;
import com.jalsatra.news.dataclass.UserClass;
import com.jalsatra.news.http.HttpCallBack;
import com.jalsatra.news.http.HttpHelper;
import com.jalsatra.news.mall.adapter.MallMoreAdapter;
import com.jalsatra.news.mall.logic.GetUserPoint;
import com.jalsatra.news.mall.logic.MallActContainer;
import com.jalsatra.news.mall.vo.MoreGoodsInfo;
import com.jalsatra.news.mall.vo.index.GoodsDetail;
import com.jalsatra.news.net.Net;
import com.jalsatra.news.view.TopBarView;
import com.jalsatra.news.view.XListView;

import java.util.HashMap;

/**
 * 商城显示更多商品(列表显示)
 *
 */
public class MoreGoodsActivity extends BaseActivity implements View.OnClickListener {
	private TopBarView topBarView;
	private XListView moreListView;
	private TextView integralSurplus;
	private MallMoreAdapter moreAdapter = null;
	/**
	 * Holds the data of the latest non-empty response only, and onLoadMore reads its last item as
	 * the paging cursor.
	 */
	private MoreGoodsInfo.GoodsListInfo goodsListInfo;
	private String configCommonTypeId, configCommonTypeName;
	private GetUserPoint userPoint = null; // 获取积分
	private boolean isFirstIn = true;
	/**
	 * The stored user with id 1, read once in onCreate; when it is null, requests send an empty
	 * sessionId.
	 */
	private UserClass userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MallActContainer.getInstance().addActivity(this);
		setContentView(R.layout.mall_more);
		userInfo = new UserDao(this).queryForId(1);

		// Both extras are required; without them the screen closes before any view is looked up or
		// any request is sent.
		if (getIntent().hasExtra("configCommonTypeId") 
				&& getIntent().hasExtra("configCommonTypeName")) {
			configCommonTypeId = getIntent().getStringExtra("configCommonTypeId");
			configCommonTypeName = getIntent().getStringExtra("configCommonTypeName");

			initWidget();
			setEventListener();
			getMoreGoods(false, "", "");
			this.queryUserPoint();
			
		}else{
			finish();
		}
	}
	
	private void initWidget() {
		topBarView = (TopBarView) findViewById(R.id.mall_more_top_bar);
		topBarView.setConfigCommonTypeName(configCommonTypeName);
		topBarView.addMainTopBarView(this, ThemeSkin.mall_more);
		integralSurplus = (TextView) findViewById(R.id.mall_main_integral_surplus);
		moreListView = (XListView) findViewById(R.id.mall_more_list_view);
		// Only pull-up paging is enabled, and the footer starts hidden and is hidden again after
		// every response.
		moreListView.setPullRefreshEnable(false);
		moreListView.setPullLoadEnable(true);
		moreListView.mFooterView.hide();
	}

	private void setEventListener() {
		this.findViewById(R.id.mall_main_integral).setOnClickListener(this);

		moreListView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				getMoreGoods(false, "", "");
			}

			@Override
			public void onLoadMore() {
				// With no earlier non-empty page there is no cursor, so nothing is requested; for
				// example, if the first page came back empty, goodsListInfo stays null and pulling
				// up does nothing.
				if (goodsListInfo == null || goodsListInfo.getShopList() == null || goodsListInfo.getShopList().size() == 0) return;
				GoodsDetail goodsDetail = goodsListInfo.getShopList().get(goodsListInfo.getShopList().size() - 1);
				getMoreGoods(true, goodsDetail.getSortNo(), goodsDetail.getGoodsId());
			}
		});
	}

	/**
	 * 获取更多
	 * 
	 * @param isLoadMore
	 * @param lastSortNo
	 * @param lastId
	 */
	private void getMoreGoods(final boolean isLoadMore, String lastSortNo, String lastId) {
		mParams = new HashMap<String, String>();
		mParams.put("v", "1");
		mParams.put("appId", Configs.appId);
		mParams.put("sessionId", userInfo == null ? "" : userInfo.getSessionId());
		mParams.put("token", "");
		mParams.put("lastSortNo", lastSortNo); // 最后一个商品的sortNo,第一次传空
		mParams.put("lastId", lastId); // 最后一个商品的id,第一次传空
		mParams.put("configCommonTypeId", configCommonTypeId);

		HttpHelper.getInstance().post(null, Net.MALL_GET_MORE_CATEGORY, mParams, new HttpCallBack<MoreGoodsInfo>() {
			@Override
			public void onSuccess(MoreGoodsInfo moreGoodsInfo) {
				// Indicators are stopped in both callbacks, so the list leaves its loading state
				// whether the request succeeds or fails.
				stopLoadAndRefresh(moreListView);
				// An empty page leaves goodsListInfo and the adapter untouched, so the previous
				// last item stays the cursor for the next load-more.
				if (moreGoodsInfo.getData().getShopList().size() == 0) {
					showToast("没有更多数据");
				} else {
					goodsListInfo = moreGoodsInfo.getData();
					// The first non-empty response creates and attaches the adapter; later ones go
					// through refreshAdapter along with isLoadMore.
					if (moreAdapter == null) {
						moreAdapter = new MallMoreAdapter(MoreGoodsActivity.this, goodsListInfo);
						moreListView.setAdapter(moreAdapter);
					} else {
						moreAdapter.refreshAdapter(isLoadMore, moreGoodsInfo.getData());
					}
				}
			}

			@Override
			public void onFailure(String msg) {
				stopLoadAndRefresh(moreListView);
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// 首次进入时积分已在onCreate中请求，之后再回到此页面时刷新积分
		if (isFirstIn) {
			isFirstIn = false;
		} else {
			queryUserPoint();
		}
	}
	
	/**
	 * 请求积分
	 */
	private void queryUserPoint() {
		// One GetUserPoint instance is created lazily and reused for every balance request, each
		// given the integralSurplus view.
		if (userPoint == null) {
			userPoint = new GetUserPoint();
		}
		userPoint.getUserPointInfo(this, integralSurplus);
	}
	
	@Override
	public void onClick(View view) {
		// The user is read again here rather than taken from the field, so a login completed after
		// onCreate is reflected.
		UserDao userDao = new UserDao(this);
		UserClass userInfo = userDao.queryForId(1);
		switch (view.getId()) {
		case R.id.mall_main_integral:// 积分按钮
			// A missing user or an is_login of 0 counts as logged out and opens phone-only login
			// with request code 1.
			if (userInfo == null || userInfo.getIs_login() == 0) {
				Intent it = new Intent(this, LoginActivity.class);
				// isOnlyPhoneLogin：表示仅显示手机登录
				it.putExtra("isOnlyPhoneLogin", true);
				startActivityForResult(it, 1);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			} else {
				//跳转到积分兑换记录
				Intent it = new Intent(this, ExchangeRecordsActivity.class);
				this.startActivity(it);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 刷新列表状态
	 */
	private void stopLoadAndRefresh(XListView xListView) {
		// The calls are wrapped so that an exception from the list view is printed instead of
		// escaping the HTTP callback.
		try {
			xListView.stopLoadMore();
			xListView.stopRefresh();
			xListView.mFooterView.hide();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
