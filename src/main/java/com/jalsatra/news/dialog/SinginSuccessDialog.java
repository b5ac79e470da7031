/*
 * Shows a sign-in reward popup whose content block is sized to 64% of the screen width. It shows
 * the points earned and, when given, a continuous-sign-in bonus. Two buttons open either the mall
 * screen or a points-task web page, and each click dismisses the dialog afterwards. The
 * constructor stores both point strings before building the views, because initWidget reads them.
 */
package com.jalsatra.news.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalsatra.news.R;
import com.jalsatra.news.activity.webview.BottomLifeWebView;
import com.jalsatra.news.config.Configs;
import com.jalsatra.news.mall.activity.MallMainActivity;
import com.jalsatra.news.util.ScreenUtils;

public class SinginSuccessDialog extends Dialog implements View.OnClickListener {

	private LinearLayout layout;
	private int screenWidth;

	private String signPoint;
	private String signContinuousPoint;
	private RelativeLayout singinCountLayout;
	private TextView singinCount;
	private TextView singinPoint;
	/**
	 * Both point strings may be null or empty; initWidget falls back for each of them.
	 */
	public SinginSuccessDialog(@NonNull Context context,String signPoint,String signContinuousPoint) {
		super(context, R.style.myDialogTheme);
		this.signPoint = signPoint;
		this.signContinuousPoint = signContinuousPoint;
		initWidget();
		setEventListener();
	}

	private void initWidget() {
		setContentView(R.layout.custom_home_dialog);
		layout = (LinearLayout) findViewById(R.id.custom_home_dialog_layout);
		ViewGroup.LayoutParams params = layout.getLayoutParams();
		screenWidth = ScreenUtils.getScreenWidth(getContext());
		// Example: a 1080 px screen gives 691.2, which the cast truncates to 691.
		params.width = (int) (screenWidth * 0.64);
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		layout.setLayoutParams(params);

		singinCountLayout = (RelativeLayout) findViewById(R.id.home_dialog_singin_count_layout);
		singinPoint = (TextView) findViewById(R.id.home_dialog_singin_point);
		singinCount = (TextView) findViewById(R.id.home_dialog_singin_count);

		// An empty value shows "+5"; otherwise the text is prefixed, so "10" shows "+10".
		singinPoint.setText(TextUtils.isEmpty(signPoint)?"+5":"+"+signPoint);
		// No continuous bonus hides its whole row with GONE, so that row takes up no space.
		if(TextUtils.isEmpty(signContinuousPoint)){
			singinCountLayout.setVisibility(View.GONE);
		}else{
			singinCountLayout.setVisibility(View.VISIBLE);
			singinCount.setText("+"+signContinuousPoint);
		}
	}

	private void setEventListener() {
		findViewById(R.id.home_dialog_mall).setOnClickListener(this);
		findViewById(R.id.home_dialog_task).setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.home_dialog_mall:
				getContext().startActivity(new Intent(getContext(),MallMainActivity.class));
				dismiss();
				break;
			case R.id.home_dialog_task:
				Intent intent = new Intent(getContext(),BottomLifeWebView.class);
				// The page address is built by appending Configs.appId as a query parameter.
				intent.putExtra("url","http://h5.news-portal.example/point/view.html?appId="+ Configs.appId);
				// Passes a fixed label along with the URL for the web screen to use.
				intent.putExtra("location","积分任务");
				getContext().startActivity(intent);
				dismiss();
				break;
			// Only the two ids above get this listener here, so this branch runs only if onClick
			// is wired to another view elsewhere.
			default:
				dismiss();
				break;
		}
	}

}
