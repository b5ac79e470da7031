/*
 * Shows the exchange-confirmation screen for one goods item and submits the exchange. onCreate
 * registers the screen with MallActContainer, binds the views and posts the intent's goodsId to
 * the promptly-consume endpoint. The response fills the shared info object and addressId, sets the
 * first receive way and chooses which of the no-address, selected-address, post and go panels are
 * visible. Address clicks open AddrListActivity with request code 0, and its result rewrites info
 * and addressId. Submit posts the chosen way and address, opens the result web page with request
 * code 2, and finishes this screen when that page returns OK.
 */
package com.jalsatra.news.mall.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsatra.news.R;
import com.jalsatra.news.activity.BaseActivity;
import com.jalsatra.news.activity.webview.BottomLifeWebView;
import com.jalsatra.news.config.Configs;
import com.jalsatra.news.control.ThemeSkin;
import com.jalsatra.news.dao.UserDao;
import com.jalsatra.news.dataclass.UserClass;
import com.jalsatra.news.http.HttpCallBack;
import com.jalsatra.news.http.HttpHelper;
import com.jalsatra.news.http.RequestCallBack;
import com.jalsatra.news.mall.logic.MallActContainer;
import com.jalsatra.news.mall.vo.AddrInfo;
import com.jalsatra.news.mall.vo.ExchangeGoodsInfo;
import com.jalsatra.news.net.Net;
import com.jalsatra.news.view.TopBarView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兑换商品
 */
public class ExchangeGoodsActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * 商城骨架控件
	 */
	private TopBarView topBarView;

	/**
	 * 没有收货地址
	 */
	private TextView notAddr;

	/**
	 * In post mode one of these two panels shows, depending on whether an address id is known;
	 * self pickup hides both.
	 */
	private LinearLayout notAddrLayout, selectAddrLayout;

	/**
	 * Filled from info when the detail loads, and filled again when an address is picked in the
	 * list.
	 */
	private TextView addrName, addrTel, addrLoaction, addrCode;

	private ImageView goodsImage;

	private TextView goodsName;

	private TextView goodsIntegral;

	/**
	 * 邮寄容器
	 */
	private LinearLayout postLayout;

	/**
	 * 自取容器
	 */
	private LinearLayout goLayout;

	/**
	 * Every handler sets one of these to imgSelected and the other to imgUnselected, so exactly
	 * one way shows as checked.
	 */
	private ImageView postImg, goImg;

	private TextView postContent, goContent;

	/**
	 * Disabled while a confirm request is running and enabled again in both callbacks.
	 */
	private TextView submitExchange;

	/**
	 * 未选中的图片
	 */
	final int imgUnselected = R.drawable.ic_mall_exchange_check_post_false;

	/**
	 * 选中的图片
	 */
	final int imgSelected = R.drawable.ic_mall_exchange_check_post_true;

	/**
	 * 用于保存传回值
	 */
	private ExchangeGoodsInfo.ExchangeInfo info = null;

	/**
	 * 领取方式:"0"未选择,"1"上门自取,"2"邮寄
	 */
	private String receiveWay = "0";
	/**
	 * These two codes are compared with info.getReceiveWaysStr() and sent as the receiveWay
	 * parameter on submit.
	 */
	private final String receiveWayGo = "1";
	private final String receiveWayPost = "2";

	/**
	 * 收货地址id, 用于提交兑换接口
	 */
	private String addressId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered so that MallActContainer can later remove it in the request-code-2 result,
		// and so that GoodsOutActivity's finishAllActivity call can reach it.
		MallActContainer.getInstance().addActivity(this);
		setContentView(R.layout.mall_exchange_goods);
		initWidget();
		setEventListener();

		// Runs after initWidget because the callback writes into the bound views.
		getPromptlyConsume();
	}

	/**
	 * 初始化控件
	 */
	private void initWidget() {
		topBarView = (TopBarView) findViewById(R.id.exchange_goods_top_bar_view);
		topBarView.addMainTopBarView(this, ThemeSkin.MallExchangeGoods);

		notAddr = (TextView) findViewById(R.id.exchange_goods_not_addr);
		notAddrLayout = (LinearLayout) viewById(R.id.exchange_goods_not_addr_layout);
		selectAddrLayout = (LinearLayout) viewById(R.id.exchange_goods_select_addr_layout);
		addrName = (TextView) viewById(R.id.exchange_goods_addr_name);
		addrTel = (TextView) viewById(R.id.exchange_goods_addr_tel);
		addrLoaction = (TextView) viewById(R.id.exchange_goods_addr_location);
		addrCode = (TextView) viewById(R.id.exchange_goods_addr_code);
		// Underlines the no-address prompt so it looks like a link.
		notAddr.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		notAddr.getPaint().setAntiAlias(true);

		goodsImage = (ImageView) viewById(R.id.exchange_goods_image);
		goodsName = (TextView) viewById(R.id.exchange_goods_name);
		goodsIntegral = (TextView) viewById(R.id.exchange_goods_integral);

		postLayout = (LinearLayout) viewById(R.id.mall_exchange_goods_receive_ways_post_layout);
		goLayout = (LinearLayout) viewById(R.id.mall_exchange_goods_receive_ways_go_layout);
		postImg = (ImageView) viewById(R.id.mall_exchange_goods_receive_ways_post_img);
		postContent = (TextView) viewById(R.id.mall_exchange_goods_receive_ways_post_content);
		goImg = (ImageView) viewById(R.id.mall_exchange_goods_receive_ways_go_img);
		goContent = (TextView) viewById(R.id.mall_exchange_goods_receive_ways_go_content);

		submitExchange = (TextView) viewById(R.id.exchange_goods_submit);
	}

	/**
	 * 设置监听器
	 */
	private void setEventListener() {
		selectAddrLayout.setOnClickListener(this);
		notAddrLayout.setOnClickListener(this);
		postLayout.setOnClickListener(this);
		goLayout.setOnClickListener(this);
		submitExchange.setOnClickListener(this);
	}

	/**
	 * 兑换商品详情获取
	 */
	private void getPromptlyConsume() {
		// Without a non-empty goodsId no request is sent, and info stays null.
		if (!getIntent().hasExtra("goodsId") || TextUtils.isEmpty(getIntent().getStringExtra("goodsId"))) {
			return;
		}
		// Session id and token come from the locally stored user row with id 1.
		UserClass userInfo = new UserDao(this).queryForId(1);
		mParams = new HashMap<>();
		mParams.put("v", "1");
		mParams.put("appId", Configs.appId);
		mParams.put("sessionId", userInfo.getSessionId());
		mParams.put("token", userInfo.getToken());
		mParams.put("goodsId", getIntent().getStringExtra("goodsId"));
		HttpHelper.getInstance().post(null, Net.MALL_PROMPTLY_CONSUME, mParams, new HttpCallBack<ExchangeGoodsInfo>() {
			@Override
			public void onSuccess(ExchangeGoodsInfo result) {
				// Most click and result handlers read or write info, so they depend on this
				// response having arrived first.
				info = result.getData();
				// 地址id
				if (!strIsEmpty(info.getAddressId())) {
					setVisibility(View.GONE, notAddrLayout);
					setVisibility(View.VISIBLE, selectAddrLayout);
				} else {
					setVisibility(View.VISIBLE, notAddrLayout);
					setVisibility(View.GONE, selectAddrLayout);
				}
				// 收货人
				addrName.setText(info.getRecivier());
				// 收货人手机
				addrTel.setText(info.getCellphone());
				// 收货人地址
				addrLoaction.setText(info.getFullAddress());
				// 收货人邮编
				addrCode.setText(info.getPostcode());

				// 商品图片
				ImageLoader.getInstance().displayImage(info.getGoodsImageUrl(), goodsImage);
				// 商品名称
				goodsName.setText(info.getGoodsName());
				// 消耗积分
				goodsIntegral.setText("消耗积分：" + info.getConsumePoint());

				// 收货地址id
				addressId = info.getAddressId();
				// 领取方式 1:自取;2:邮寄
				if (receiveWayGo.equals(info.getReceiveWaysStr())) {
					// Self pickup only: the post option and both address panels are hidden, so the
					// user cannot switch to post.
					receiveWay = receiveWayGo;
					setVisibility(View.GONE, selectAddrLayout, postLayout, notAddrLayout);
					setVisibility(View.VISIBLE, goLayout);
					goImg.setImageResource(imgSelected);
					postImg.setImageResource(imgUnselected);
				} else if (receiveWayPost.equals(info.getReceiveWaysStr())) {
					// Post only: the go option is hidden and the address panel matches whether an
					// address id exists.
					receiveWay = receiveWayPost;
					// 显示地址
					if (strIsEmpty((info.getAddressId()))) {
						setVisibility(View.VISIBLE, notAddrLayout, postLayout);
						setVisibility(View.GONE, goLayout, selectAddrLayout);
					} else {
						setVisibility(View.VISIBLE, selectAddrLayout, postLayout);
						setVisibility(View.GONE, goLayout, notAddrLayout);
					}
					// 设置选中图标
					postImg.setImageResource(imgSelected);
					goImg.setImageResource(imgUnselected);
				} else {
					// Any other value shows both options and preselects post, e.g. "1" means go
					// only, "2" means post only, and any other string means both with post
					// checked.
					setVisibility(View.GONE, notAddrLayout, selectAddrLayout);
					setVisibility(View.VISIBLE, goLayout, postLayout);
					receiveWay = receiveWayPost;
					if (strIsEmpty((info.getAddressId()))) {
						setVisibility(View.VISIBLE, notAddrLayout);
						setVisibility(View.GONE, selectAddrLayout);
					} else {
						setVisibility(View.VISIBLE, selectAddrLayout);
						setVisibility(View.GONE, notAddrLayout);
					}
					// 设置选中图标
					postImg.setImageResource(imgSelected);
					goImg.setImageResource(imgUnselected);
				}
				// 上门自取文字内容
				goContent.setText("上门自取地址:" + info.getReceiveAddr());
			}

			@Override
			public void onFailure(String e) {
				// Without the detail info stays null and nothing on the page can be used.
				showToast(Configs.INTENT_ERROR);
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			// 设置收货地址
			case R.id.exchange_goods_not_addr_layout:
				intent = new Intent(this, AddrListActivity.class);
				startActivityForResult(intent, 0);
				break;
			case R.id.exchange_goods_select_addr_layout:
				intent = new Intent(this, AddrListActivity.class);
				intent.putExtra("id", info.getAddressId());
				startActivityForResult(intent, 0);
				break;
			// 邮寄按钮
			case R.id.mall_exchange_goods_receive_ways_post_layout:
				// Switching to post restores whichever address panel fits info's current address
				// id; the option panels keep their visibility.
				receiveWay = receiveWayPost;
				// 如果没有默认地址
				if (strIsEmpty((info.getAddressId()))) {
					setVisibility(View.VISIBLE, notAddrLayout);
					setVisibility(View.GONE, selectAddrLayout);
				} else {
					setVisibility(View.GONE, notAddrLayout);
					setVisibility(View.VISIBLE, selectAddrLayout);
				}
				// 设置选中图标
				postImg.setImageResource(imgSelected);
				goImg.setImageResource(imgUnselected);
				break;
			// 上门自取
			case R.id.mall_exchange_goods_receive_ways_go_layout:
				// Self pickup hides both address panels but keeps addressId, so switching back to
				// post shows the same address again.
				setVisibility(View.GONE, notAddrLayout, selectAddrLayout);
				receiveWay = receiveWayGo;
				// 设置选中图标
				goImg.setImageResource(imgSelected);
				postImg.setImageResource(imgUnselected);
				break;
			case R.id.exchange_goods_submit:
				// Every branch of the detail callback sets receiveWay to "1" or "2", so "0"
				// remains only when the detail never loaded.
				if ("0".equals(receiveWay)) {
					showToast("请选择领取方式");
					break;
				}
				// 邮寄时要验证地址
				if (receiveWayPost.equals(receiveWay) && strIsEmpty(addressId)) {
					showToast("请选择收货地址");
					return;
				}
				// 防止用户多次提交
				submitExchange.setEnabled(false);
				// 兑换
				submitExchange(receiveWay, receiveWayGo.equals(receiveWay) ? "" : addressId);
				break;
		}
	}

	/**
	 * 兑换商品
	 *
	 * @param receiveWay 领取方式
	 * @param addressId  收货地址id
	 */
	private void submitExchange(String receiveWay, String addressId) {
		UserClass userInfo = new UserDao(this).queryForId(1);
		mParams = new HashMap<>();
		mParams.put("v", "1");
		mParams.put("appId", Configs.appId);
		mParams.put("sessionId", userInfo.getSessionId());
		mParams.put("token", userInfo.getToken());
		// The goods id is taken from the loaded detail, not from the intent.
		mParams.put("goodsId", info.getGoodsId());
		mParams.put("receiveWay", receiveWay);
		mParams.put("addressId", addressId);
		HttpHelper.getInstance().post(null, Net.MALL_CONFIRM_CONSUME, mParams, new RequestCallBack() {
			@Override
			public void onSuccess(String response) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					// 没有问题后转向兑换成功页面
					if (jsonObject.has("code") && 0 == jsonObject.optInt("code")) {
						Intent intent = new Intent(ExchangeGoodsActivity.this, BottomLifeWebView.class);
						intent.putExtra("url", jsonObject.optString("data"));
						intent.putExtra("source", "finish");
						intent.putExtra("isShowTitle", "integral");
						startActivityForResult(intent, 2);
					} else {
						showToast(jsonObject.optString("message"));
					}
				} catch (JSONException e) {
					// A response that cannot be parsed is only logged; the button is still enabled
					// again below.
					e.printStackTrace();
				}
				// 防止用户多次提交
				submitExchange.setEnabled(true);
			}

			@Override
			public void onFailure(String e) {
				// 防止用户多次提交
				submitExchange.setEnabled(true);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK, such as a cancelled address pick, leaves everything
		// unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				// 获取地址
				case 0:
					// An OK result without addrInfo counts as a cleared address: info's address
					// fields become empty, addressId becomes "", and the no-address panel is
					// shown.
					if (data == null || !data.hasExtra("addrInfo")) {
						setVisibility(View.VISIBLE, notAddrLayout);
						setVisibility(View.GONE, selectAddrLayout);
						info.setRecivier("");
						info.setCellphone("");
						info.setFullAddress("");
						info.setPostcode("");
						info.setAddressId("");
						addressId = info.getAddressId();
						break;
					}
					AddrInfo addrInfo = (AddrInfo) data.getExtras().getSerializable("addrInfo");
					// A null payload returns without changing any view or field.
					if (addrInfo == null) {
						return;
					}
					setVisibility(View.GONE, notAddrLayout);
					setVisibility(View.VISIBLE, selectAddrLayout);
					// info is updated first and the views are then read back from it, so the
					// display, info and addressId stay the same for the next submit.
					info.setRecivier(addrInfo.getRecivier());
					info.setCellphone(addrInfo.getCellphone());
					info.setFullAddress(addrInfo.getFullAddress());
					info.setPostcode(addrInfo.getPostcode());
					info.setAddressId(addrInfo.getId());
					// 回填地址
					addrName.setText(info.getRecivier());
					addrTel.setText(info.getCellphone());
					addrLoaction.setText(info.getFullAddress());
					addrCode.setText(info.getPostcode());
					addressId = info.getAddressId();
					break;
				case 2:
					// 兑换完成后关闭当前页面
					MallActContainer.getInstance().removeActivity(this);
					setResult(RESULT_OK);
					finish();
					break;
			}
		}
	}
}
