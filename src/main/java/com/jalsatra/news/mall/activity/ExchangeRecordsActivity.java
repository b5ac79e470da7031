/*
 * Lists the user's exchange records in a pull-to-refresh XListView and pages through them by the
 * id of the last record loaded. onCreate and onRefresh request with an empty lastId and replace
 * the list, while onLoadMore passes the last record's id and appends. Each response first stops
 * the refresh and load indicators. A null or empty page only shows a toast and leaves the current
 * list as it is.
 */
package com.jalsatra.news.mall.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.jalsatra.news.R;
import com.jalsatra.news.activity.BaseActivity;
import com.jalsatra.news.config.Configs;
import com.jalsatra.news.control.ThemeSkin;
import com.jalsatra.news.dao.UserDao;
import com.jalsatra.news.dataclass.UserClass;
import com.jalsatra.news.http.HttpCallBack;
import com.jalsatra.news.http.HttpHelper;
import com.jalsatra.news.mall.adapter.ExchangeRecordsAdapter;
import com.jalsatra.news.mall.logic.MallActContainer;
import com.jalsatra.news.mall.vo.ExchangeRecords;
import com.jalsatra.news.net.Net;
import com.jalsatra.news.view.TopBarView;
import com.jalsatra.news.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 兑换记录
 */
public class ExchangeRecordsActivity extends BaseActivity implements XListView.IXListViewListener {

	/**
	 * 商城骨架控件
	 */
	private TopBarView topBarView;

	private XListView xListView;

	private ExchangeRecordsAdapter recordsAdapter;

	/**
	 * The adapter is built on this list and given it again on every refresh; it is changed in
	 * place.
	 */
	private List<ExchangeRecords.ExchangeInfo> exchangeInfos = new ArrayList<>();

	/**
	 * 登录用户信息
	 */
	private UserClass userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MallActContainer.getInstance().addActivity(this);
		setContentView(R.layout.mall_exchange_records);
		initWidget();
		setEventListener();

		getConsumeLog(false, "");
	}

	private void initWidget() {
		topBarView = (TopBarView) findViewById(R.id.mall_exchange_records_top_bar_view);
		topBarView.addMainTopBarView(this, ThemeSkin.mallExchange);

		xListView = (XListView) viewById(R.id.mall_exchange_records_list_view);
		xListView.setPullRefreshEnable(true);
		xListView.setPullLoadEnable(true);
		// 隐藏底部加载更多
		xListView.mFooterView.hide();
		recordsAdapter = new ExchangeRecordsAdapter(this, exchangeInfos);
		xListView.setAdapter(recordsAdapter);
	}

	private void setEventListener() {
		xListView.setXListViewListener(this);
	}

	/**
	 * 获取兑换记录
	 *
	 * @param isLoadMore 是否是加载跟多
	 * @param lastId     加载更多时,用于给下次加载做为标记
	 */
	private void getConsumeLog(final boolean isLoadMore, String lastId) {
		userInfo = new UserDao(this).queryForId(1);
		mParams = new HashMap<>();
		mParams.put("v", "1");
		mParams.put("appId", Configs.appId);
		mParams.put("sessionId", userInfo.getSessionId());
		mParams.put("token", userInfo.getToken());
		mParams.put("lastId", lastId);
		HttpHelper.getInstance().post(null, Net.MALL_GET_CONSUME_LOG, mParams, new HttpCallBack<ExchangeRecords>() {
			@Override
			public void onSuccess(ExchangeRecords result) {
				// 停止刷新
				stopLoadAndRefresh(xListView);
				// Null and empty pages are handled alike, so a refresh that returns nothing keeps
				// the old records on screen.
				if (result.getData() == null) {
					showToast("没有更多数据");
					return;
				} else if (result.getData().size() == 0) {
					showToast("没有更多数据");
					return;
				}
				// A refresh clears the old records only after a non-empty page has arrived.
				if (!isLoadMore) {
					exchangeInfos.clear();
				}
				exchangeInfos.addAll(result.getData());
				recordsAdapter.refreshAdapter(exchangeInfos);
			}

			@Override
			public void onFailure(String e) {
				stopLoadAndRefresh(xListView);
			}
		});
	}

	@Override
	public void onRefresh() {
		// Without a network no request is sent, and the indicator is stopped so it does not keep
		// spinning.
		if (!isNetworkAvailable(this)) {
			Toast.makeText(this, "当前网络不佳", Toast.LENGTH_LONG).show();
			stopLoadAndRefresh(xListView);
			return;
		}
		getConsumeLog(false, "");
	}

	@Override
	public void onLoadMore() {
		if (!isNetworkAvailable(this)) {
			Toast.makeText(this, "当前网络不佳", Toast.LENGTH_LONG).show();
			stopLoadAndRefresh(xListView);
			return;
		}
		// 最后一条记录的id,用于加载更多
		String lastId = exchangeInfos.size() == 0 ? "" : exchangeInfos.get(exchangeInfos.size() - 1).getId();
		getConsumeLog(true, lastId);
	}

	private void stopLoadAndRefresh(XListView xListView) {
		// Any exception from the list view is logged instead of thrown.
		try {
			xListView.stopLoadMore();
			xListView.stopRefresh();
			xListView.mFooterView.hide();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
