/*
 * Describes one video found in the system media library: its id, display name and file path.
 */
package com.jalsatra.news.dataclass;

/**
 * 系统媒体库中的一个视频
 */
public class VideoInfo {
	private long id;
	private String displayName;
	private String path;

	/**
	 * Fields are set only here and have no setters, so a `VideoInfo` never changes after it is
	 * created.
	 */
	public VideoInfo(long id, String displayName, String path) {
		this.id = id;
		this.displayName = displayName;
		this.path = path;
	}

	public long getId() {
		return id;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getPath() {
		return path;
	}
}
