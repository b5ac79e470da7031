/*
 * Searches mall goods by the keyword typed in the top bar and keeps a keyword history in
 * SearchGoodsDao, loaded once in onCreate into searchGoodsDataClasses. Tapping the text field
 * shows that history in a drop-down under the top line, and picking an entry fills the field and
 * searches. searchGoods closes the keyboard and popup, then posts the query with a paging cursor.
 * A first-page response clears the results and stores the keyword if it is new, and every response
 * appends its items to goodsDetails, which the result adapter shares. listBg is an overlay that is
 * shown with the popup or on an empty-history tap, and hidden by tapping it, by searching or by
 * clearing the history.
 */
package com.jalsatra.news.mall.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalsatra.news.R;
import com.jalsatra.news.activity.BaseActivity;
import com.jalsatra.news.application.XinhualongApplication;
import com.jalsatra.news.config.Configs;
import com.jalsatra.news.dao.SearchGoodsDao;
import com.jalsatra.news.dao.UserDao;
import com.jalsatra.news.dataclass.SearchGoodsDataClass;
import com.jalsatra.news.dataclass.UserClass;
import com.jalsatra.news.http.HttpCallBack;
import com.jalsatra.news.http.HttpHelper;
import com.jalsatra.news.mall.adapter.MallSearchAdapter;
import com.jalsatra.news.mall.adapter.SearchGoodsHistoryAdapter;
import com.jalsatra.news.mall.logic.MallActContainer;
import com.jalsatra.news.mall.vo.SearchGoodsInfo;
import com.jalsatra.news.mall.vo.index.GoodsDetail;
import com.jalsatra.news.net.Net;
import com.jalsatra.news.util.AppUtil;
import com.jalsatra.news.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商城搜索活动
 * 
 * 
 */
public class SearchGoodsActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener {
	private ImageView topBarBg, topBarBack, topBarSearch;
	private EditText searchContent;
	private ListView popListView;
	private SearchGoodsHistoryAdapter historyAdapter;
	private XListView xListView;
	/**
	 * Backs searchAdapter. It is cleared only on a first-page response and otherwise grows by each
	 * page, and its last item is the load-more cursor.
	 */
	private List<GoodsDetail> goodsDetails = new ArrayList<GoodsDetail>();
	private MallSearchAdapter searchAdapter;
	private XinhualongApplication application;
	/**
	 * Created on first display and then reused, so its adapter and item click handler are set up
	 * only once.
	 */
	private PopupWindow popupWindow = null;
	private TextView popClean;
	private View listBg, topLine;
	private SearchGoodsDao goodsDao = null;
	/**
	 * In-memory copy of the stored keywords, updated alongside the database when a keyword is
	 * added or the history is cleared; its size decides whether tapping the field opens the popup.
	 */
	private List<SearchGoodsDataClass> searchGoodsDataClasses = new ArrayList<SearchGoodsDataClass>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MallActContainer.getInstance().addActivity(this);
		setContentView(R.layout.mall_search_goods);
		application = (XinhualongApplication) getApplication();
		goodsDao = new SearchGoodsDao(this);
		this.searchGoodsDataClasses = this.goodsDao.queryForAll();
		initWidget();
		setEventListener();
	}
	
	/**
	 * 显示关键词历史窗体
	 * 
	 * @param view
	 */
	private void showPopupWindow(View view) {  
        if (popupWindow == null) {  
            LayoutInflater layoutInflater = LayoutInflater.from(this);   
            View popView = layoutInflater.inflate(R.layout.list_news_search_pop, null);  
            popListView = (ListView) popView.findViewById(R.id.lvlist_news_search_pop);  
            popClean = (TextView) popView.findViewById(R.id.clear_news_search);
            popClean.setOnClickListener(this);
              
            popupWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);  
            popupWindow.setOutsideTouchable(true);  
            popupWindow.setTouchable(true);  
  
            // The history adapter is built from the list as it stands at first display; keywords
            // added later are pushed to it through refreshAdapter in searchGoods.
            historyAdapter = new SearchGoodsHistoryAdapter(this, searchGoodsDataClasses);  
            popListView.setAdapter(historyAdapter);  
  
            popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {  
                @Override  
                public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
                	SearchGoodsDataClass searchInfo = (SearchGoodsDataClass) listView.getItemAtPosition(position);
                	searchContent.setText(searchInfo.getRecord());
                	searchContent.setSelection(searchContent.getText().length());
                	popupWindow.dismiss();
                	// Picking an entry starts a fresh first-page search with an empty cursor,
                	// using the text just placed in the field.
                	searchGoods(false, "", "");
                }  
            });  
        }  
          
        // The popup is anchored below the view passed in, which onClick gives as topLine, and the
        // overlay behind it is shown together with it.
        popupWindow.showAsDropDown(view); 
        listBg.setVisibility(View.VISIBLE);
    }

	private void initWidget() {
		topBarBg = (ImageView) findViewById(R.id.mall_search_goods_top_bar_bg);
		topBarBack = (ImageView) findViewById(R.id.mall_search_back);
		topBarSearch = (ImageView) findViewById(R.id.mall_search);
		searchContent = (EditText) findViewById(R.id.mall_search_content);
		topLine = findViewById(R.id.mall_search_top_line);
		xListView = (XListView) findViewById(R.id.mall_search_list_view);
		listBg = findViewById(R.id.mall_search_bg);

		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(false);
		xListView.mFooterView.hide();
		searchAdapter = new MallSearchAdapter(this, goodsDetails);
		xListView.setAdapter(searchAdapter);
	}

	private void setEventListener() {
		topBarBack.setOnClickListener(this);
		topBarSearch.setOnClickListener(this);
		xListView.setXListViewListener(this);
		searchContent.setOnClickListener(this);
		listBg.setOnClickListener(this);
	}

	/**
	 * 搜索商品
	 * 
	 * @param isLoadMore
	 * @param lastSortNo
	 * @param lastId
	 */
	private void searchGoods(final boolean isLoadMore, String lastSortNo, String lastId) {
		AppUtil.KeyBoard(searchContent, "close");
		if(popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();
		listBg.setVisibility(View.GONE);
		UserDao userDao = new UserDao(SearchGoodsActivity.this);
		// A stored user with id 1 is needed here, because its session id and token are read
		// directly for every search.
		final UserClass userClass = userDao.queryForId(1);

		mParams = new HashMap<String, String>();
		mParams.put("v", "1");
		mParams.put("appId", Configs.appId);
		mParams.put("sessionId", userClass.getSessionId());
		mParams.put("token", userClass.getToken());
		// The untrimmed field text is sent as the query, while the history record below stores the
		// trimmed text.
		mParams.put("searchName", searchContent.getText().toString());
		mParams.put("lastSortNo", lastSortNo); // 最后一个商品的sortNo,第一次传空
		mParams.put("lastId", lastId); // 最后一个商品的id,第一次传空

		HttpHelper.getInstance().post(null, Net.MALL_SEARCH_GOODS, mParams, new HttpCallBack<SearchGoodsInfo>() {
			@Override
			public void onSuccess(SearchGoodsInfo goodsInfo) {
				stopLoadAndRefresh(xListView);
				// An empty page shows the toast but the rest still runs, so an empty first page
				// still clears the list and records the keyword.
				if(goodsInfo.getData().getDataList().size() == 0){
					showToast("没有更多数据");
				}
				
				// On a first page the list is cleared, and the keyword is stored only when
				// queryForInfo returns an empty list; searching the same word twice therefore adds
				// one record, and a null result stores nothing.
				if(isLoadMore == false){//第一次加载或者刷新
					goodsDetails.clear();
					SearchGoodsDataClass goodsDataClass = new SearchGoodsDataClass();
					goodsDataClass.setRecord(searchContent.getText().toString().trim());
					List<SearchGoodsDataClass> mListSearchInfo = goodsDao.queryForInfo(goodsDataClass.getRecord());
					if (mListSearchInfo != null && mListSearchInfo.size() == 0) {
						goodsDao.create(goodsDataClass);//添加新的关键词
						searchGoodsDataClasses.add(goodsDataClass);
						// 历史窗体尚未创建时没有适配器，创建时会使用最新列表
						if (historyAdapter != null) {
							historyAdapter.refreshAdapter(searchGoodsDataClasses);
						}
					}
				}
				// Pages accumulate in the shared list before the adapter is refreshed; two pages
				// of 10 items leave 20 rows.
				goodsDetails.addAll(goodsInfo.getData().getDataList());
				searchAdapter.refreshAdapter(goodsDetails);
			}

			@Override
			public void onFailure(String msg) {
				stopLoadAndRefresh(xListView);
			}
		});
	}

	@Override
	public void onRefresh() {
		searchGoods(false, "", "");
	}

	@Override
	public void onLoadMore() {
		// Without results there is no cursor, so nothing happens. The query text is read from the
		// field again, so editing it between pages changes the search but keeps the old cursor.
		if(goodsDetails.size() == 0) return;
		GoodsDetail goodsDetail = goodsDetails.get(goodsDetails.size() - 1);
		searchGoods(true, goodsDetail.getSortNo(), goodsDetail.getGoodsId());
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.mall_search_bg:
			AppUtil.KeyBoard(searchContent, "close");
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			listBg.setVisibility(View.GONE);
			break;
		case R.id.mall_search_back:// 搜索返回
			this.finish();
			break;
		case R.id.mall_search:// 搜索搜索按钮
			// Only the search button rejects blank input; history picks and onRefresh call
			// searchGoods directly.
			if(TextUtils.isEmpty(searchContent.getText().toString().trim())) {
				showToast("请输入商品名称");
				return;
			}
			searchGoods(false, "", "");
			break;
		case R.id.mall_search_content://搜索历史
			// With no history only the overlay is shown, and tapping it closes the keyboard and
			// hides it again.
			if (searchGoodsDataClasses.size() != 0) {
				showPopupWindow(topLine);
			}else{
				listBg.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.clear_news_search:// 清空搜索历史记录
			AppUtil.KeyBoard(searchContent, "close");
			// Every stored record is deleted before the in-memory list is cleared; with its size
			// at 0, tapping the field no longer opens the popup until a new keyword is saved.
			goodsDao.deleteAll(goodsDao.queryForAll());
			searchGoodsDataClasses.clear();
			// 关闭历史窗体
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			listBg.setVisibility(View.GONE);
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
