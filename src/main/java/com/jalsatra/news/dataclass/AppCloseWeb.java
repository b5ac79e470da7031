package com.jalsatra.news.dataclass;

public class AppCloseWeb {
	//按顺序是功能
	//参数
	//回调方法
	public String type;
	public String par;
	public String callBackFun;
}
