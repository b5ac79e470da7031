/*
 * Shows a mall screen with a top bar and a back-to-mall button. The button calls
 * MallActContainer.finishAllActivity, and onCreate adds this screen to that container first.
 */
package com.jalsatra.news.mall.activity;

import android.os.Bundle;
import android.view.View;

import com.jalsatra.news.R;
import com.jalsatra.news.activity.BaseActivity;
import com.jalsatra.news.control.ThemeSkin;
import com.jalsatra.news.mall.logic.MallActContainer;
import com.jalsatra.news.view.TopBarView;

/**
 * 商品出站
 */
public class GoodsOutActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 商城骨架
	 */
	private TopBarView topBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MallActContainer.getInstance().addActivity(this);
		setContentView(R.layout.mall_goods_out);
		topBarView = (TopBarView) findViewById(R.id.mall_goods_out_top_bar);
		topBarView.addMainTopBarView(this, ThemeSkin.mall_goods_out);
		// 返回商城
        findViewById(R.id.mall_goods_out_back_mall).setOnClickListener(this);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.mall_goods_out_back_mall:
				MallActContainer.getInstance().finishAllActivity();
				break;
		}
	}
}
