/*
 * Builds a themed top bar by inflating one of several layouts picked by a ThemeSkin value, then
 * turns taps on its buttons into navigation in the hosting activity. addMainTopBarView must run
 * first: it stores the activity and skin, inflates the matching layout, caches the child views it
 * needs and registers this view as their click listener. onClick then uses the stored skin and the
 * tapped view id to finish the activity, go back, open another screen, or ask the share callback
 * for a dialog. The title setter and share callback only take effect if set at the right time
 * around that call.
 */
package com.jalsatra.news.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalsatra.news.R;
import com.jalsatra.news.activity.NewsSearchActivity;
import com.jalsatra.news.application.XinhualongApplication;
import com.jalsatra.news.control.ThemeSkin;
import com.jalsatra.news.interfacer.TopBarShareInf;
import com.jalsatra.news.mall.activity.MallInfoActivity;
import com.jalsatra.news.mall.activity.SearchGoodsActivity;
import com.jalsatra.news.util.KeyboardUtil;

@SuppressLint("InflateParams")
public class TopBarView extends RelativeLayout implements View.OnClickListener {
	/**
	 * Set by addMainTopBarView; it picks the layout when the bar is built and later picks the back
	 * behavior in onClick.
	 */
	private ThemeSkin themeSkin = null;
	private XinhualongApplication application = null;
	/**
	 * Callback for the share button; while it is null, tapping share does nothing.
	 */
	private TopBarShareInf shareInf = null;

	// 主题
	private RelativeLayout topBarMain;
	private ImageView topBarMainBg;
	private ImageView topBarMainTitle;
	private ImageView topBarMainUnionImage;
	private ImageView topBarMainSearch;

	// 政务
	private ImageView topBarGovernanceTitle;
	private ImageView topBarGovernanceBg;

	// 便民
	private ImageView topBarConvenienceBg;
	private ImageView topBarConvenienceTitle;

	// 栏目
	private ImageView columsTopBg;

	/**
	 * These four are only assigned by the shared column layout branch, so for every other skin
	 * they stay null, which is why the visibility helpers check for null.
	 */
	private TextView close = null;
	private ImageView shareView = null;
	private TextView title;
	private ImageView backView = null;

	private ImageView subjectTitleTopBar;
	private ImageView subjectTitleBack;
	private TextView subjectTitleName;

	/**
	 * Host activity, null until addMainTopBarView runs; onClick ignores every tap while it is
	 * null.
	 */
	private Activity mAct;

	/**
	 * Read only while addMainTopBarView builds the mall_more bar, so it must be set before that
	 * call; changing it later does not update the shown title.
	 */
	private String configCommonTypeName;

	public TopBarView(Context context) {
		super(context);
	}

	public TopBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TopBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * RelativeLayout only has this four-argument constructor from API 21, hence the target
	 * annotation.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public TopBarView(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public void setShareInf(TopBarShareInf shareInf) {
		this.shareInf = shareInf;
	}

	public void setConfigCommonTypeName(String configCommonTypeName) {
		this.configCommonTypeName = configCommonTypeName;
	}

	private boolean strIsEmpty(String str) {
		return TextUtils.isEmpty(str);
	}

	/**
	 * Does nothing before a column-style bar exists; any value other than VISIBLE, INVISIBLE or
	 * GONE is silently ignored.
	 */
	public void setCloseVisible(int visibility) {
		if (close != null) {
			if (visibility == View.VISIBLE || View.INVISIBLE == visibility || View.GONE == visibility) {
				close.setVisibility(visibility);
			}
		}
	}

	public void showShareVisible(int visibility) {
		if (shareView != null) {
			if (visibility == View.VISIBLE || visibility == View.INVISIBLE
					|| visibility == View.GONE) {
				shareView.setVisibility(visibility);
			}
		}
	}

	/**
	 * With clickable off the share view no longer delivers taps, so onClick will not reach the
	 * share callback.
	 */
	public void setShareClickable(boolean flag) {
		if (shareView != null) {
			shareView.setClickable(flag);
		}
	}

	/**
	 * The activity's application must be a XinhualongApplication or the cast throws
	 * ClassCastException; each call appends another inflated bar, since earlier children are never
	 * removed.
	 */
	public void addMainTopBarView(Activity activity, ThemeSkin themeSkin) {
		application = (XinhualongApplication) activity.getApplication();

		this.mAct = activity;
		this.themeSkin = themeSkin;
		View view = null;
		switch (themeSkin) {
		case main: {
			// Inflating with a null parent drops the layout root's layout_* attributes; addView
			// below then gives it RelativeLayout's default wrap_content parameters.
			view = LayoutInflater.from(getContext()).inflate(
					R.layout.top_bar_main_layout, null);
			topBarMain = (RelativeLayout) view.findViewById(R.id.top_bar_main);
			topBarMainBg = (ImageView) view.findViewById(R.id.top_bar_main_bg);
			topBarMainTitle = (ImageView) view
					.findViewById(R.id.top_bar_main_title);
			topBarMainUnionImage = (ImageView) view
					.findViewById(R.id.union_menu_image);
			topBarMainSearch = (ImageView) view
					.findViewById(R.id.top_bar_main_search);
			view.findViewById(R.id.union_menu_layout).setOnClickListener(this);
			topBarMainSearch.setOnClickListener(this);
		}
			break;
		case governance: {
			view = LayoutInflater.from(getContext()).inflate(
					R.layout.top_bar_governance_layout, null);
			topBarGovernanceTitle = (ImageView) view
					.findViewById(R.id.top_bar_governance_title);
			topBarGovernanceBg = (ImageView) view
					.findViewById(R.id.top_bar_governance_bg);
		}
			break;
		case convenience: {
			view = LayoutInflater.from(getContext()).inflate(
					R.layout.top_bar_convenience_layout, null);
			topBarConvenienceBg = (ImageView) view
					.findViewById(R.id.top_bar_convenience_bg);
			topBarConvenienceTitle = (ImageView) view
					.findViewById(R.id.top_bar_convenience_title);
		}
			break;
		// Every skin in this fall-through list shares one layout with back, close, share and
		// title; the if-chain below only sets the title and adjusts a few visibilities per skin.
		case mallIndex:
		case ablout_us_top_bar:
			// 联系我们top
		case invite_friends_top_bar:
			// 邀请好友top
		case mallExchange:
		case MallExchangeGoods:
		case mall_goods_out:
		case mall_addr_edit:
		case mall_addr_edit_modify:
		case mall_addr_list:
		case mall_main_info:
		case mall_more:
		case GovernanceFaceToFace:
		case GovernanceFaceToFaceDetail:
		case GovernanceMyPolitics:
		case GovernanceSortEdit:// 政务界面
		case ChangeName:
		case ChangePassword:
		case ChangePhoneNum:
		case ChangePhoneNumCode:
		case FeedBack:
		case ChangeEmail:
		case ForgetPassword:
		case login:
		case MyComment:
		case MyInfo:
		case MyPraised:
		case Register:
		case RegisterCode:
		case choice_nation_top_bar:
		case RegisterOtherApp:
		case RegisterSuccess:
		case Setting:
		case union:
		case bind_third_account_top_nar:
		case famous_special_column_top_bar:
		case news_special_top_bar:
			// 专题
		case news_detail:
		case famous_my_concerned_top_bar:
		case famous_news_search_top_bar:

			view = LayoutInflater.from(getContext()).inflate(
					R.layout.mall_column_top, null);
			backView = (ImageView) view.findViewById(R.id.mall_column_top_back);
			backView.setOnClickListener(this);

			columsTopBg = (ImageView) view
					.findViewById(R.id.mall_column_top_bg);
			close = (TextView) view.findViewById(R.id.mall_column_top_close);
			close.setOnClickListener(this);
			shareView = (ImageView) view
					.findViewById(R.id.mall_column_top_share);
			shareView.setOnClickListener(this);
			title = (TextView) view.findViewById(R.id.mall_column_top_title);

			// Only the mallIndex skin shows the search and info buttons and wires their taps,
			// which onClick maps to SearchGoodsActivity and MallInfoActivity.
			if (themeSkin == ThemeSkin.mallIndex) {
				title.setText("商城");

				view.findViewById(R.id.mall_column_top_search).setVisibility(
						View.VISIBLE);
				view.findViewById(R.id.mall_column_top_info).setVisibility(
						View.VISIBLE);

				view.findViewById(R.id.mall_column_top_search)
						.setOnClickListener(this);
				view.findViewById(R.id.mall_column_top_info)
						.setOnClickListener(this);
			} else if (themeSkin == ThemeSkin.mallExchange) {
				title.setText("兑换记录");
			} else if (themeSkin == ThemeSkin.MallExchangeGoods) {
				title.setText("确认兑换");
			} else if (themeSkin == ThemeSkin.mall_goods_out) {
				title.setText("再次兑换");
			} else if (themeSkin == ThemeSkin.mall_addr_edit) {
				title.setText("新增地址");
			} else if (themeSkin == ThemeSkin.mall_addr_edit_modify) {
				title.setText("修改地址");
			} else if (themeSkin == ThemeSkin.mall_addr_list) {
				title.setText("选择收货地址");
			} else if (themeSkin == ThemeSkin.mall_main_info) {
				title.setText("商城说明");
			} else if (themeSkin == ThemeSkin.mall_more) {
				// If the type name was never set, the TextView receives null and shows empty text.
				title.setText(configCommonTypeName);
			} else if (themeSkin == ThemeSkin.GovernanceFaceToFace) {
				title.setText("问政面对面");
			} else if (themeSkin == ThemeSkin.ChangeName) {
				title.setText(activity.getString(R.string.nickname_modify));
			} else if (themeSkin == ThemeSkin.ChangePassword) {
				title.setText("修改密码");
			} else if (themeSkin == ThemeSkin.ChangePhoneNum
					|| themeSkin == ThemeSkin.ChangePhoneNumCode) {
				title.setText("更换手机号");
			} else if (themeSkin == ThemeSkin.FeedBack) {
				title.setText("反馈");
			} else if (themeSkin == ThemeSkin.ChangeEmail) {
				title.setText(activity.getString(R.string.modify_email));
			} else if (themeSkin == ThemeSkin.ForgetPassword) {
				title.setText("忘记密码");
			} else if (themeSkin == ThemeSkin.login) {
				title.setText("登录");
			} else if (themeSkin == ThemeSkin.MyComment) {
				title.setText("我的评论");
			} else if (themeSkin == ThemeSkin.MyInfo) {
				title.setText(activity.getString(R.string.personal_profile));
			} else if (themeSkin == ThemeSkin.MyPraised) {
				title.setText("收到的赞");
			} else if (themeSkin == ThemeSkin.Register
					|| themeSkin == ThemeSkin.RegisterCode
					|| themeSkin == ThemeSkin.RegisterSuccess
					|| themeSkin == ThemeSkin.RegisterOtherApp) {
				title.setText("注册");
			} else if (themeSkin == ThemeSkin.Setting) {
				title.setText("设置");
			} else if (themeSkin == ThemeSkin.union) {
				title.setText("区县联盟");
			} else if (themeSkin == ThemeSkin.ablout_us_top_bar) {
				title.setText("联系我们");
			} else if (themeSkin == ThemeSkin.news_special_top_bar) {
				// The title stays blank but the share button is shown, so taps go to the share
				// callback.
				title.setText("");
				shareView.setVisibility(View.VISIBLE);
			} else if (themeSkin == ThemeSkin.invite_friends_top_bar) {
				title.setText("邀请好友");
			} else if (themeSkin == ThemeSkin.famous_my_concerned_top_bar) {
				title.setText("我关注的鸣家");
			} else if (themeSkin == ThemeSkin.famous_news_search_top_bar) {
				// 名家
				title.setText(activity.getString(R.string.ming_jia));
			} else if (themeSkin == ThemeSkin.bind_third_account_top_nar) {
				// 绑定社交账号
				title.setText("绑定社交账号");
			} else if (themeSkin == ThemeSkin.famous_special_column_top_bar) {
				// GONE removes the title from layout entirely, unlike the blank text other skins
				// get.
				title.setVisibility(View.GONE);
			} else if (themeSkin == ThemeSkin.choice_nation_top_bar) {
				title.setText("请选择民族");
			} else if (themeSkin == ThemeSkin.GovernanceSortEdit) {
				title.setText("问政");
				// With back and share GONE they cannot be tapped, so the back branch of onClick is
				// never reached for this skin.
				backView.setVisibility(View.GONE);
				shareView.setVisibility(View.GONE);
			} else {
				// Reached by GovernanceFaceToFaceDetail, GovernanceMyPolitics and news_detail,
				// which show no title.
				title.setText("");
			}

			break;
		// No child views are cached here; the back tap is handled by the subject_title_back case
		// in onClick.
		case MyCollection:
			view = LayoutInflater.from(getContext()).inflate(
					R.layout.subject_title, null);
			view.findViewById(R.id.subject_title_back).setOnClickListener(this);
			((TextView) view.findViewById(R.id.subject_title_tv_name))
					.setText("我的收藏");
			break;
		case governance_activity_politics_issue_top_bar:
			view = LayoutInflater.from(getContext()).inflate(
					R.layout.subject_title, null);
			subjectTitleTopBar = (ImageView) view
					.findViewById(R.id.subject_title_top_bar);
			subjectTitleBack = (ImageView) view
					.findViewById(R.id.subject_title_back);
			subjectTitleBack.setOnClickListener(this);

			subjectTitleName = (TextView) view
					.findViewById(R.id.subject_title_tv_name);
			subjectTitleName.setText("发布问政");
			break;
		// Skins not listed leave view null, so nothing is added and mAct stays set with no buttons
		// wired.
		default:
			break;
		}

		if (view != null) {
			addView(view);
		}
	}

	@Override
	public void onClick(View v) {
		// Every handled tap either finishes or backs out of mAct, or builds an intent that is
		// started at the end.
		if (mAct != null) {
			Intent intent = null;
			switch (v.getId()) {
			case R.id.top_bar_main_search:
				// 首页 搜索
				intent = new Intent(mAct, NewsSearchActivity.class);
				break;
			case R.id.mall_column_top_back:
				// Back behavior depends on the stored skin; for example, on a ChangeName bar the
				// tap finishes the activity and slides it out to the right, while on Setting it
				// defers to the activity's own back handling.
				if (themeSkin == ThemeSkin.mall_addr_list) {
					mAct.onBackPressed();
				} else if (themeSkin == ThemeSkin.GovernanceFaceToFace
						|| themeSkin == ThemeSkin.GovernanceMyPolitics) {
					// Hiding the keyboard first keeps it from lingering over the screen returned
					// to.
					KeyboardUtil.hideKeyboard(v);
					// RESULT_OK lets the caller, if it started this screen for a result, know it
					// was left through the bar.
					mAct.setResult(Activity.RESULT_OK);
					mAct.finish();
				} else if (themeSkin == ThemeSkin.GovernanceFaceToFaceDetail) {
					mAct.setResult(Activity.RESULT_OK);
					mAct.finish();
				} else if (themeSkin == ThemeSkin.ChangeName
						|| themeSkin == ThemeSkin.ChangePassword
						|| themeSkin == ThemeSkin.ChangePhoneNum
						|| themeSkin == ThemeSkin.ChangePhoneNumCode
						|| themeSkin == ThemeSkin.FeedBack
						|| themeSkin == ThemeSkin.ForgetPassword
						|| themeSkin == ThemeSkin.ChangeEmail
						|| themeSkin == ThemeSkin.MyInfo
						|| themeSkin == ThemeSkin.MyPraised
						|| themeSkin == ThemeSkin.choice_nation_top_bar
						|| themeSkin == ThemeSkin.MyComment) {
					// Calling overridePendingTransition right after finish sets the exit animation
					// to the reverse of the forward slide used below.
					mAct.finish();
					mAct.overridePendingTransition(R.anim.slide_in_left,
							R.anim.slide_out_right);
				} else if (themeSkin == ThemeSkin.login
						|| themeSkin == ThemeSkin.Register
						|| themeSkin == ThemeSkin.RegisterOtherApp
						|| themeSkin == ThemeSkin.invite_friends_top_bar// 邀请好友
						|| themeSkin == ThemeSkin.RegisterCode) {
					KeyboardUtil.hideKeyboard(v);
					mAct.finish();
					mAct.overridePendingTransition(R.anim.slide_in_left,
							R.anim.slide_out_right);
				} else if (themeSkin == ThemeSkin.RegisterSuccess
						|| themeSkin == ThemeSkin.Setting) {
					// onBackPressed lets the activity's own back logic run instead of a plain
					// finish.
					mAct.onBackPressed();
				} else {
					// Every remaining skin, such as mallIndex or news_detail, finishes with no
					// result and the default transition.
					mAct.finish();
				}
				break;
			case R.id.mall_column_top_close:
				// 商城退出
				mAct.setResult(Activity.RESULT_OK);
				mAct.finish();
				break;
			case R.id.mall_column_top_info:
				intent = new Intent(mAct, MallInfoActivity.class);
				break;
			case R.id.mall_column_top_search:
				intent = new Intent(mAct, SearchGoodsActivity.class);
				break;
			case R.id.mall_column_top_share:
				if (shareInf != null) {
					shareInf.showBarShareDialog();
				}
				break;
			case R.id.subject_title_back:
				mAct.finish();
				mAct.overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_right);
				break;

			default:
				break;
			}
			// Only the main search, mall info and mall search taps set an intent; they open the
			// new screen with a slide in from the right.
			if (intent != null) {
				mAct.startActivity(intent);
				mAct.overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			}
		}
	}

}
