/*
 * Holds the server base addresses and endpoint URLs the app calls, and builds the signed request
 * for the login endpoint. Each endpoint string is formed once, when the class is initialized, by
 * prefixing URL through splitJointUrl. login hands its parameter map to EncryptUtils.getMD5, which
 * adds a hashSign entry to that same map and turns every entry into a body parameter.
 */
package com.jalsatra.news.net;

import com.jalsatra.news.config.Configs;
import com.jalsatra.news.util.EncryptUtils;

import java.security.NoSuchAlgorithmException;
import java.util.TreeMap;

import org.xutils.http.RequestParams;

/**
 * 网络连接配置类
 */
public class Net {
	public static final boolean IS_START_USING_GALLERY = false;
	public static final boolean ISRELEASE_URL = true; 
	public static final String URL = "http://api.newsportal.example/";//正式
	public static final String HTML5 = "http://h5.newsportal.example/";//正式
	public static String WEBURLNEWF2 = "http://h5.newsportal.example/wenzheng/list.html";
	public static String WEBURLF5 = "https://ly.cqjjnet.com/wap/";


	/**
	 * Built when Net is first initialized, so it keeps whatever value Configs.appId holds at that
	 * moment and does not follow later changes.
	 */
	public static String quxianlianmengUrl = HTML5 + "app/getApps.html?appId="+Configs.appId;

    /**
     * Returns null when the MD5 algorithm is unavailable, so callers must check the result. The
     * caller's map gains a hashSign entry as a side effect, and the TreeMap's key order fixes the
     * order of the signed string.
     */
    public static RequestParams login(TreeMap map) {
		RequestParams requestParams = null;
        try {
			requestParams = EncryptUtils.getInstance().getMD5(map, URL+"login.html");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return requestParams;
    }

	/**
	 * 拼接url
	 */
	private static String splitJointUrl(String url){
		// No separator is added, so paths must not start with a slash. For example,
		// "app/getAppTheme.html" produces URL followed directly by that path.
		return URL +url;
	}

	/**獲取商城首頁詳細信息*/
	public static final String MALL_SHOP_INDEX = splitJointUrl("point/shop/index.html");
	/**獲取更多商品信息*/
	public static final String MALL_GET_MORE_CATEGORY = splitJointUrl("point/shop/more.html");
	/**獲取已選地址列表*/
	public static final String MALL_GET_SELECT_ADDR = splitJointUrl("point/shop/selectAddr.html");
	/**消費歷史記錄*/
	public static final String MALL_GET_CONSUME_LOG = splitJointUrl("point/shop/consumeLog.html");
	/**搜索商品*/
	public static final String MALL_SEARCH_GOODS = splitJointUrl("point/shop/search.html");
	/**立即兌換*/
	public static final String MALL_PROMPTLY_CONSUME = splitJointUrl("point/shop/promptlyConsume.html");
	/**確認兌換*/
	public static final String MALL_CONFIRM_CONSUME = splitJointUrl("point/shop/confirmConsume.html");
	/**獲取地址地區*/
	public static final String MALL_GET_ADDR_REGID = splitJointUrl("point/shop/regin.html");
	/**保存編輯或新增地址*/
	public static final String MALL_SAVE_ADDR = splitJointUrl("point/shop/saveAddr.html");
	/**获取积分任务详细信息列表*/
	public static final String GET_POINT_MESSAGE =splitJointUrl("point/task/message.html");
	/**設置默認地址*/
	public static final String MALL_SET_DEFAULT_ADDR = splitJointUrl("point/shop/isDefaults.html");
	/**刪除地址*/
	public static final String MALL_REMOVE_ADDR = splitJointUrl("point/shop/removeAddr.html");
	/**商城主页信息*/
	public static final String MALL_MAIN_INFO = splitJointUrl("point/shop/explain.html");
	/**获取个人积分信息*/
	public static final String MALL_GET_USER_POINT = splitJointUrl("point/shop/getUserPoint.html");

	public static final String GET_APP_THEME = splitJointUrl("app/getAppTheme.html");


}
