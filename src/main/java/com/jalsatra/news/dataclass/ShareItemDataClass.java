/*
 * Describes one option in the share dialog as a display name and an icon.
 */
package com.jalsatra.news.dataclass;

/**
 * 分享框里的一项：名称和图标
 */
public class ShareItemDataClass {
	private String shareName;
	/**
	 * The icon is kept as an int identifier, not as an image object.
	 */
	private int sharePicture;

	public String getShareName() {
		return shareName;
	}

	public void setShareName(String shareName) {
		this.shareName = shareName;
	}

	public int getSharePicture() {
		return sharePicture;
	}

	public void setSharePicture(int sharePicture) {
		this.sharePicture = sharePicture;
	}
}
