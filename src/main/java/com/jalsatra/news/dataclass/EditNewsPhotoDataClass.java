package com.jalsatra.news.dataclass;

import java.io.Serializable;

/**
 * 在线编辑图片上传
 *
 */
public class EditNewsPhotoDataClass implements Serializable {
	/**
	 * 图片路径
	 */
	public String previewUrl;
}
