/*
 * Shows the mall home page: a points balance, a banner header and an XListView of goods sections,
 * with pull to refresh and load more. getIndexInfo posts to the mall index endpoint and, on
 * success, updates the shared shopLists, which the adapter and the paging logic in onLoadMore both
 * read. Views are found through the host activity, so onActivityCreated must run initWidget before
 * setEventListener and the first load. Taps on the banner, a section's "more" link and the top-bar
 * and account buttons open other activities; the points button sends users who are not logged in
 * to the login screen first.
 */
package com.jalsatra.news.mall.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalsatra.news.R;
import com.jalsatra.news.activity.BaseActivity;
import com.jalsatra.news.activity.firstpage.LoginActivity;
import com.jalsatra.news.activity.webview.BottomLifeWebView;
import com.jalsatra.news.config.Configs;
import com.jalsatra.news.control.ThemeSkin;
import com.jalsatra.news.dao.SettingDao;
import com.jalsatra.news.dao.UserDao;
import com.jalsatra.news.dataclass.SettingClass;
import com.jalsatra.news.dataclass.UserClass;
import com.jalsatra.news.http.HttpCallBack;
import com.jalsatra.news.http.HttpHelper;
import com.jalsatra.news.mall.activity.AddrListActivity;
import com.jalsatra.news.mall.activity.ExchangeRecordsActivity;
import com.jalsatra.news.mall.activity.MallInfoActivity;
import com.jalsatra.news.mall.activity.MoreGoodsActivity;
import com.jalsatra.news.mall.activity.SearchGoodsActivity;
import com.jalsatra.news.mall.adapter.MallMainListAdapter;
import com.jalsatra.news.mall.inf.MallMainMoreClick;
import com.jalsatra.news.mall.logic.GetUserPoint;
import com.jalsatra.news.mall.vo.index.GoodsDetail;
import com.jalsatra.news.mall.vo.index.MallIndexInfo;
import com.jalsatra.news.mall.vo.index.RecommendGoods;
import com.jalsatra.news.mall.vo.index.ResponseIndex;
import com.jalsatra.news.mall.vo.index.ShopList;
import com.jalsatra.news.mall.widget.BannerView;
import com.jalsatra.news.net.Net;
import com.jalsatra.news.util.BaseTools;
import com.jalsatra.news.util.ScreenUtils;
import com.jalsatra.news.view.TopBarView;
import com.jalsatra.news.view.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MallMainFragment extends Fragment implements AdapterView.OnItemClickListener, BannerView.BannerViewListener, MallMainMoreClick, View.OnClickListener, XListView.IXListViewListener {
    /**
     * Inflated once on the first successful load and kept, so the banner is added as a list header
     * only once.
     */
    private View bannerView = null;
    private BannerView banner = null;
    private int screenWidth;
    private TopBarView topBarView;
    private XListView xListView;
    private MallMainListAdapter mainListAdapter;
    private List<RecommendGoods> recommendGoodses = new ArrayList<RecommendGoods>();
    /**
     * The same list instance is handed to the adapter and mutated in place by refreshes and
     * load-more merges.
     */
    private List<ShopList> shopLists = new ArrayList<ShopList>();
    /**
     * Null until the first successful response; onLoadMore checks it before paging.
     */
    private MallIndexInfo mallIndexInfo = null;
    private View rootView;
    private TextView integralSurplus;
    /**
     * True only until the first onResume, which skips the separate points request because
     * onActivityCreated has just started a full load.
     */
    private boolean isFirstIn = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is cached across view re-creation, so the same view and its state are
        // returned again.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_mall_main, container, false);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A View can have only one parent, so the cached root is detached from its previous
        // container before being returned.
        if (null != parent) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Stored for the banner height, which is half of this width.
        screenWidth = ScreenUtils.getScreenWidth(getActivity());
        initWidget();
        setEventListener();
        getIndexInfo(false);
    }

    private void initWidget() {
        topBarView = (TopBarView) getActivity().findViewById(R.id.mall_main_top_bar_view);
        topBarView.addMainTopBarView(getActivity(), ThemeSkin.mallIndex);
        xListView = (XListView) getActivity().findViewById(R.id.mall_main_list_view);
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        xListView.mFooterView.hide();
        integralSurplus = (TextView) getActivity().findViewById(R.id.mall_main_integral_surplus);
        // The adapter gets this fragment as its MallMainMoreClick callback, so a section's "more"
        // link reaches onMoreClick.
        mainListAdapter = new MallMainListAdapter(getActivity(), shopLists, this);
        xListView.setAdapter(mainListAdapter);
    }

    private void setEventListener() {
        xListView.setXListViewListener(this);
        getActivity().findViewById(R.id.mall_column_top_back).setOnClickListener(this);
        getActivity().findViewById(R.id.mall_main_addr).setOnClickListener(this);
        getActivity().findViewById(R.id.mall_main_integral).setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GoodsDetail goodsDetail = (GoodsDetail) parent.getItemAtPosition(position);
        BaseTools.getInstance().showToast(getActivity(), goodsDetail.getGoodsName());
    }

    /**
     * @param isLoadMore 是否分页
     * @param strs       分页参数，依次为：商品SortNo，商品Id，分类类型，分类SortNo，分类Id
     *                   如果分页，则需要按照此顺序传递，否则不需要传递
     */
    private void getIndexInfo(final boolean isLoadMore, String... strs) {
        // Reads the stored user row with id 1; without it the request goes as a guest's.
        UserClass userInfo = new UserDao(getActivity()).queryForId(1);

        // The request always sends the version, app id and session credentials; paging fields are
        // added only below.
        Map<String, String> params = new HashMap<String, String>();

        params.put("v", "1");
        params.put("appId", Configs.appId);
        params.put("sessionId", userInfo == null ? "" : userInfo.getSessionId());
        params.put("token", userInfo == null ? "" : userInfo.getToken());

        // Paging fields are sent only when exactly five values are given, in the order documented
        // above; a refresh passes none, and any other count is ignored.
        if (5 == strs.length) {
            params.put("shopSortNo", strs[0]);
            params.put("shopId", strs[1]);
            params.put("categoryType", strs[2]);
            params.put("categorySortNo", strs[3]);
            params.put("categoryId", strs[4]);
        }

        // The callback updates views directly, so it relies on the fragment's views still existing
        // when the response arrives.
        HttpHelper.getInstance().post(null, Net.MALL_SHOP_INDEX, params, new HttpCallBack<ResponseIndex>() {
            @Override
            public void onSuccess(ResponseIndex result) {
                // The refresh and load-more indicators are stopped first, whatever the response
                // holds.
                stopLoadAndRefresh(xListView);

                mallIndexInfo = result.getData();
                if (null != mainListAdapter) {
                    mainListAdapter.setMallIndexInfo(mallIndexInfo);
                }

                //积分余额
                integralSurplus.setText("积分余额  " + result.getData().getCurrentPoint());

                //轮播图
                if (null != mallIndexInfo.getRecommendImgList() && mallIndexInfo.getRecommendImgList().size() > 0) {
                    // With or without banner images the header is created once and given a height
                    // of half the screen width, for example 540 on a 1080-pixel screen; an empty
                    // list is passed so the banner still shows an empty state.
                    if (null == bannerView) {
                        bannerView = LayoutInflater.from(getActivity()).inflate(R.layout.mall_column_banner, null);
                        banner = (BannerView) bannerView.findViewById(R.id.banner_view);
                        LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
                        mLayoutParams.height = screenWidth / 2;
                        banner.setLayoutParams(mLayoutParams);
                        xListView.addHeaderView(bannerView);
                    }
                    banner.setImageResources(result.getData().getRecommendImgList(), MallMainFragment.this);
                } else {
                    if (null == bannerView) {
                        bannerView = LayoutInflater.from(getActivity()).inflate(R.layout.mall_column_banner, null);
                        banner = (BannerView) bannerView.findViewById(R.id.banner_view);
                        LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
                        mLayoutParams.height = screenWidth / 2;
                        banner.setLayoutParams(mLayoutParams);
                        xListView.addHeaderView(bannerView);
                    }
                    banner.setImageResources(new ArrayList<RecommendGoods>(), MallMainFragment.this);
                }

                if (null != mallIndexInfo.getShopList() && mallIndexInfo.getShopList().size() > 0) {
                    // A refresh replaces the sections, while load more keeps the existing ones and
                    // adds to them.
                    if (!isLoadMore) {
                        shopLists.clear();
                    }
                    // When one section is already shown and the page returns one section with the
                    // same configCommonTypeId, its goods are appended to that section instead of
                    // adding a second section with the same heading. After a refresh the list is
                    // empty, so this branch is not taken and the sections are appended as they
                    // are.
                    if (1 == shopLists.size() && 1 == result.getData().getShopList().size()) {
                        if (shopLists.get(0).getConfigCommonTypeId().equals(result.getData().getShopList().get(0).getConfigCommonTypeId())) {
                            shopLists.get(0).getGoodsList().addAll(result.getData().getShopList().get(0).getGoodsList());
                        } else {
                            shopLists.addAll(result.getData().getShopList());
                        }
                    } else {
                        shopLists.addAll(result.getData().getShopList());
                    }
                    mainListAdapter.refrestAdapter(shopLists);
                } else {
                    // An empty response clears the list on refresh but leaves it as it is on load
                    // more; both cases show the no-more-data toast.
                    if (!isLoadMore) {
                        shopLists.clear();
                        mainListAdapter.refrestAdapter(shopLists);
                    }
                    BaseTools.getInstance().showToast(getActivity(), "没有更多数据");
                }
            }

            @Override
            public void onFailure(String e) {
                // On failure only the indicators stop; the sections and balance already shown stay
                // as they were.
                stopLoadAndRefresh(xListView);
            }
        });
    }

    @Override
    public void displayImage(String imageURL, final ImageView imageView) {
        // Images load only when the stored setting row with id 1 exists and its isNoPic flag is 0;
        // otherwise the ImageView is left untouched. Any exception is printed and swallowed.
        try {
            SettingClass settingClass = new SettingDao(getActivity()).queryForId(1);
            if (null != settingClass) {
                if (settingClass.isNoPic == 0) {
                    ImageLoader.getInstance().displayImage(imageURL, imageView, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {
                            imageView.setBackgroundResource(R.drawable.icon_default5x4);
                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                            imageView.setBackgroundResource(R.drawable.icon_default5x4);
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            // The old image is cleared before the new bitmap is set; a null bitmap
                            // falls back to the default background.
                            if (null != bitmap) {
                                imageView.setImageResource(0);
                                imageView.setImageBitmap(null);
                                imageView.setImageBitmap(bitmap);
                            } else {
                                imageView.setBackgroundResource(R.drawable.icon_default5x4);
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onImageClick(RecommendGoods recommendGoods, int postion, View imageView) {
        Intent intent = new Intent(getActivity(), BottomLifeWebView.class);
        intent.putExtra("url", recommendGoods.getUrl());
        intent.putExtra("source", "mall");
        Bundle bundle = new Bundle();
        // The web view receives a GoodsDetail built from the banner item's goods id and its share
        // URL, title, image and text.
        bundle.putSerializable("goodsDetail", new GoodsDetail(recommendGoods.getGoodsId(), recommendGoods.getShareUrl(), recommendGoods.getShareTitle(), recommendGoods.getShareImg(), recommendGoods.getShareContent()));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onMoreClick(String configCommonTypeName, String configCommonTypeId) {
        // The section's type id and name go to MoreGoodsActivity so it can load and title that one
        // category.
        Intent intent = new Intent(getActivity(), MoreGoodsActivity.class);
        intent.putExtra("configCommonTypeId", configCommonTypeId);
        intent.putExtra("configCommonTypeName", configCommonTypeName);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mall_column_top_back:
                getActivity().finish();
                break;
            case R.id.mall_column_top_info:
                startActivity(new Intent(getActivity(), MallInfoActivity.class));
                break;
            case R.id.mall_column_top_search:
                startActivity(new Intent(getActivity(), SearchGoodsActivity.class));
                break;
            case R.id.mall_main_addr:
                startActivity(new Intent(getActivity(), AddrListActivity.class));
                break;
            case R.id.mall_main_integral:
                // Login state comes from the stored user row with id 1; a missing row or an
                // is_login of 0 counts as logged out.
                UserClass userInfo = new UserDao(getActivity()).queryForId(1);
                if (userInfo != null && userInfo.getIs_login() != 0) {
                    startActivity(new Intent(getActivity(), ExchangeRecordsActivity.class));
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("isOnlyPhoneLogin", true);
                    // The login screen is started for a result with request code 1 and the flag
                    // that restricts it to phone login.
                    startActivityForResult(intent, 1);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
                break;
        }
    }

    /**
     * 停止加载更多和刷新
     *
     * @param xListView 列表控件
     */
    private void stopLoadAndRefresh(XListView xListView) {
        // Each call here is wrapped so that any exception is printed and swallowed instead of
        // reaching the network callback.
        try {
            xListView.stopLoadMore();
            xListView.stopRefresh();
            xListView.mFooterView.hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        // Without a network connection no request is sent; the indicator is stopped at once so the
        // list does not stay in its loading state.
        if (!BaseActivity.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "当前网络不佳", Toast.LENGTH_LONG).show();
            stopLoadAndRefresh(xListView);
        } else {
            getIndexInfo(false);
        }
    }

    @Override
    public void onLoadMore() {
        if (!BaseActivity.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "当前网络不佳", Toast.LENGTH_LONG).show();
            stopLoadAndRefresh(xListView);
        } else {
            // Paging needs a previous response and at least one section to take the cursor from;
            // otherwise the indicator is stopped and nothing is requested.
            if (null == mallIndexInfo || 0 == shopLists.size()) {
                stopLoadAndRefresh(xListView);
                return;
            } else {
                // The cursor is taken from the last section and its last goods item, so the last
                // section must hold at least one goods item.
                ShopList shopList = shopLists.get(shopLists.size() - 1);
                GoodsDetail goodsDetail = shopList.getGoodsList().get(shopList.getGoodsList().size() - 1);
                String shopSortNo = "", shopId = "";
                String categoryType = mallIndexInfo.getCategoryType();
                String categorySortNo = "", categoryId = "";

                // For categoryType "0", the cursor is the last item's sortNo and goods id, with
                // categorySortNo left empty; for any other type only the section's categorySortNo
                // is sent and the shop fields stay empty. For example, type "0" with a last item
                // of sortNo 12 and id 34 sends shopSortNo 12 and shopId 34.
                if ("0".equals(categoryType)) {
                    shopSortNo = goodsDetail.getSortNo();
                    shopId = goodsDetail.getGoodsId();
                } else {
                    categorySortNo = shopList.getCategorySortNo();
                }

                // The last section's configCommonTypeId is sent as the category id in both cases,
                // which the success handler also uses to merge same-category pages.
                categoryId = shopList.getConfigCommonTypeId();

                getIndexInfo(true, shopSortNo, shopId, categoryType, categorySortNo, categoryId);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirstIn) {
            isFirstIn = false;
        } else {
            // On a later resume with no balance view, the method returns before both the points
            // request and the reload below.
            if (integralSurplus == null) {
                return;
            }
            GetUserPoint getUserPoint = new GetUserPoint();
            // GetUserPoint writes the fetched balance into the same TextView the index response
            // fills.
            getUserPoint.getUserPointInfo(getActivity(), integralSurplus);
        }
        // Every resume reloads the first page, so the first time the fragment is shown both this
        // call and onActivityCreated request the index.
        getIndexInfo(false);
    }
}
