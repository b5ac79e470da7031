/*
 * Hosts the mall home screen. It places one MallMainFragment into the layout container, passes it
 * the launching intent's extras as arguments, and forwards activity results to it so results reach
 * the fragment.
 */
package com.jalsatra.news.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;

import com.jalsatra.news.R;
import com.jalsatra.news.activity.BaseActivity;
import com.jalsatra.news.mall.fragment.MallMainFragment;

/**
 * 商城首页
 *
 */
public class MallMainActivity extends BaseActivity {
	private MallMainFragment mainFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mall_main);
		this.initFragment();
	}

	@Override
	public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float v, float v2) {
		return false;
	}

	/**
	 * 初始化Fragment
	 */
	private void initFragment() {
		FragmentManager fm = this.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// The fragment is created and added only while the field is still null; otherwise the
		// existing instance is shown in a fresh transaction.
		if (mainFragment == null) {
			mainFragment = new MallMainFragment();
			// getExtras returns null when the intent carries no extras, and the fragment then
			// receives null arguments.
			Bundle args = this.getIntent().getExtras();
			mainFragment.setArguments(args);
			ft.add(R.id.mall_main_fragment, mainFragment);

		} else {
			ft.show(this.mainFragment);
		}
		ft.commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(mainFragment != null){
			mainFragment.onActivityResult(requestCode, resultCode, data);
		}
	}
}
