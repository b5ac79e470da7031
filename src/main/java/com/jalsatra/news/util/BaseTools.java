package com.jalsatra.news.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalsatra.news.activity.ShareDialog;
import com.jalsatra.news.config.Configs;
import com.jalsatra.news.dao.UserDao;
import com.jalsatra.news.dataclass.ShareDialogBean;
import com.jalsatra.news.dataclass.UserClass;
import com.jalsatra.news.dataclass.UserInfoDataClass;
import com.jalsatra.news.fragement.HomePagerReadilyShootFragement;
import com.jalsatra.news.http.HttpHelper;
import com.jalsatra.news.http.RequestCallBack;
import com.jalsatra.news.response.UserVisitResponseBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 公共工具：提示、进度框、单位换算、会话
 */
public class BaseTools {
	/** 匿名会话的获取地址 */
	public static final String SESSION_URL = "https://api.portal.example/user/visit.html";

	private static final BaseTools INSTANCE = new BaseTools();
	private ProgressDialog progressDialog;

	public static BaseTools getInstance() {
		return INSTANCE;
	}

	/** 取到会话后要做的事 */
	public interface GetSessionRequestNetInterFace {
		void doMyWork();
	}

	public void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public void openProgressDialog(Context context, DialogInterface.OnCancelListener cancelListener, String msg) {
		closeProgressDialog();
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(msg);
		progressDialog.setCancelable(cancelListener != null);
		progressDialog.setOnCancelListener(cancelListener);
		progressDialog.show();
	}

	public void closeProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
	}

	public void alertDialog(Context context, String title, String msg) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
				.setPositiveButton("确定", null).show();
	}

	public int dip2px(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** 换行转成网页的 br */
	public String lineFeeds_Html(String text) {
		return text.replace("\r\n", "<br>").replace("\n", "<br>");
	}

	/** 字节数换成与其单位（B、Kb、Mb、Gb）相应的数值 */
	public float convertFileSizeInt(int size) {
		long kb = 1024, mb = kb * 1024, gb = mb * 1024;
		if (size >= gb) {
			return (float) size / gb;
		} else if (size >= mb) {
			return (float) size / mb;
		} else if (size >= kb) {
			return (float) size / kb;
		}
		return size;
	}

	/** 当前用户的请求身份（appId、token、sessionId），没有用户时 token 为空 */
	public UserInfoDataClass.UserInfo getUserInfo(Context context) {
		UserInfoDataClass.UserInfo info = new UserInfoDataClass.UserInfo();
		info.appId = Configs.appId;
		UserClass user = new UserDao(context).queryForId(1);
		if (user != null) {
			info.token = user.getToken();
			info.sessionId = user.getSessionId();
		}
		return info;
	}

	/**
	 * 向服务器要一个会话，存进用户第 1 行，再做 work
	 */
	public void getSessionRequestNet(final Context context, final GetSessionRequestNetInterFace work) {
		final UserDao userDao = new UserDao(context);
		UserClass user = userDao.queryForId(1);
		Map<String, String> params = new HashMap<String, String>();
		params.put("appId", Configs.appId);
		params.put("token", user == null || user.getToken() == null ? "" : user.getToken());
		HttpHelper.getInstance().post(null, SESSION_URL, params, new RequestCallBack() {
			@Override
			public void onSuccess(String result) {
				UserVisitResponseBean bean = new Gson().fromJson(result, UserVisitResponseBean.class);
				if (bean == null || bean.code != 0 || bean.data == null) {
					showToast(context, bean == null || bean.message == null ? Configs.INTENT_ERROR : bean.message);
					return;
				}
				UserClass user = userDao.queryForId(1);
				if (user == null) {
					user = new UserClass();
					user.setId(1);
				}
				user.setSessionId(bean.data.sessionId);
				userDao.createOrUpdate(user);
				if (work != null) {
					work.doMyWork();
				}
			}

			@Override
			public void onFailure(String e) {
				showToast(context, Configs.INTENT_ERROR);
			}
		});
	}

	/**
	 * 打开分享框（框自己会显示）：shareItem 是五个分享平台之外的操作项，mMyShootFragment 是删除随手拍后要刷新的列表
	 */
	public ShareDialog openShareDialog(Activity activity, WebView webView, String[] shareItem, ShareDialogBean shareDialogBean,
			ShareDialog.MyDialogListener listener, int backPosition, HomePagerReadilyShootFragement mMyShootFragment,
			ShareDialog.OnBottomItemCallBcak onBottomItemCallBcak) {
		return new ShareDialog(activity, webView, shareItem, shareDialogBean, listener, backPosition, mMyShootFragment, onBottomItemCallBcak);
	}
}
