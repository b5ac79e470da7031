/*
 * Describes the news list as the server returns it: a `data` wrapper around a list of
 * `NewListInfo`. Each item carries the list display fields, the detail and comment settings, and
 * the sharing fields. The shoot tab sends each item to `JumpControl` when tapped. `shareBeanOf`
 * turns an item into a `ShareDialogBean`, filling in any missing share field from another field of
 * the same item.
 */
package com.jalsatra.news.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 新闻列表
 */
public class NewListItemDataClass extends DataClass {

	@Expose
	public NewListData data;

	public static class NewListData implements Serializable {
		/**
		 * `serialVersionUID` is pinned so the serialized form passed in Intents does not rest on
		 * the default that Java computes from the class shape.
		 */
		private static final long serialVersionUID = 1L;
		@Expose
		public ArrayList<NewListInfo> dataList;
	}

	/**
	 * 一条新闻，经 Intent 在各详情页之间传递
	 */
	public static class NewListInfo implements Serializable {
		/**
		 * Pinned for the same reason as on `NewListData`; adding fields keeps UID 1, so old and
		 * new serialized forms stay compatible.
		 */
		private static final long serialVersionUID = 1L;

		/**
		 * `shareBeanOf` copies this into `ShareDialogBean.newsId`, which is used for collect,
		 * report and delete.
		 */
		@Expose
		public String id;
		/**
		 * A separate key from `id`; `shareBeanOf` copies it into `ShareDialogBean.informationId`,
		 * which is used for likes.
		 */
		@Expose
		public String informationId;
		@Expose
		public String sortNo;
		@Expose
		public String listViewType;
		@Expose
		public String title;
		@Expose
		public String detailTitle;
		@Expose
		public String contentUrl;
		@Expose
		public String infoSource;
		@Expose
		public String onlineDate;
		@Expose
		public String onlineTime;
		/**
		 * Counts such as this, `viewCount` and `multipleImgCount` arrive as strings, so callers
		 * must parse them and allow for null or non-numeric text.
		 */
		@Expose
		public String replyCount;
		@Expose
		public String viewCount;
		@Expose
		public String type;
		@Expose
		public String contextType;
		@Expose
		public String infoLabel;
		/**
		 * A comma-separated list of image addresses; `shareBeanOf` takes the part before the first
		 * comma as its fallback share image.
		 */
		@Expose
		public String images;
		@Expose
		public String commentType;
		@Expose
		public String url;
		/**
		 * May be empty; `shareBeanOf` then shares `url` instead.
		 */
		@Expose
		public String shareUrl;
		/**
		 * When this is empty, `shareBeanOf` shares `title` instead.
		 */
		@Expose
		public String shareTitle;
		/**
		 * The first choice for the share image; when it is empty, the first entry of `images` is
		 * used, then `Configs.shareImageUrl`.
		 */
		@Expose
		public String shareImgUrl;
		@Expose
		public String detailViewType;
		@Expose
		public String sourceType;
		@Expose
		public String sourceId;
		@Expose
		public String multipleImgCount;
		/**
		 * `shareBeanOf` uses this as the share summary, `ShareDialogBean.shareContext`.
		 */
		@Expose
		public String synopsis;
		@Expose
		public String liveBeginTime;
		@Expose
		public String liveStatus;
		@Expose
		public String status;
		@Expose
		public String createTime;

		/**
		 * Each accessor reads or writes its public field directly; none adds checks, so fields set
		 * either way are the same value.
		 */
		public String getId() { return id; }
		public void setId(String id) { this.id = id; }
		public String getInformationId() { return informationId; }
		public void setInformationId(String informationId) { this.informationId = informationId; }
		public String getSortNo() { return sortNo; }
		public void setSortNo(String sortNo) { this.sortNo = sortNo; }
		public String getListViewType() { return listViewType; }
		public void setListViewType(String listViewType) { this.listViewType = listViewType; }
		public String getTitle() { return title; }
		public void setTitle(String title) { this.title = title; }
		public String getDetailTitle() { return detailTitle; }
		public void setDetailTitle(String detailTitle) { this.detailTitle = detailTitle; }
		public String getContentUrl() { return contentUrl; }
		public void setContentUrl(String contentUrl) { this.contentUrl = contentUrl; }
		public String getInfoSource() { return infoSource; }
		public void setInfoSource(String infoSource) { this.infoSource = infoSource; }
		public String getOnlineDate() { return onlineDate; }
		public void setOnlineDate(String onlineDate) { this.onlineDate = onlineDate; }
		public String getOnlineTime() { return onlineTime; }
		public void setOnlineTime(String onlineTime) { this.onlineTime = onlineTime; }
		public String getReplyCount() { return replyCount; }
		public void setReplyCount(String replyCount) { this.replyCount = replyCount; }
		public String getViewCount() { return viewCount; }
		public void setViewCount(String viewCount) { this.viewCount = viewCount; }
		public String getType() { return type; }
		public void setType(String type) { this.type = type; }
		public String getContextType() { return contextType; }
		public void setContextType(String contextType) { this.contextType = contextType; }
		public String getInfoLabel() { return infoLabel; }
		public void setInfoLabel(String infoLabel) { this.infoLabel = infoLabel; }
		public String getImages() { return images; }
		public void setImages(String images) { this.images = images; }
		public String getCommentType() { return commentType; }
		public void setCommentType(String commentType) { this.commentType = commentType; }
		public String getUrl() { return url; }
		public void setUrl(String url) { this.url = url; }
		public String getShareUrl() { return shareUrl; }
		public void setShareUrl(String shareUrl) { this.shareUrl = shareUrl; }
		public String getShareTitle() { return shareTitle; }
		public void setShareTitle(String shareTitle) { this.shareTitle = shareTitle; }
		public String getShareImgUrl() { return shareImgUrl; }
		public void setShareImgUrl(String shareImgUrl) { this.shareImgUrl = shareImgUrl; }
		public String getDetailViewType() { return detailViewType; }
		public void setDetailViewType(String detailViewType) { this.detailViewType = detailViewType; }
		public String getSourceType() { return sourceType; }
		public void setSourceType(String sourceType) { this.sourceType = sourceType; }
		public String getSourceId() { return sourceId; }
		public void setSourceId(String sourceId) { this.sourceId = sourceId; }
		public String getMultipleImgCount() { return multipleImgCount; }
		public void setMultipleImgCount(String multipleImgCount) { this.multipleImgCount = multipleImgCount; }
		public String getSynopsis() { return synopsis; }
		public void setSynopsis(String synopsis) { this.synopsis = synopsis; }
		public String getLiveBeginTime() { return liveBeginTime; }
		public void setLiveBeginTime(String liveBeginTime) { this.liveBeginTime = liveBeginTime; }
		public String getLiveStatus() { return liveStatus; }
		public void setLiveStatus(String liveStatus) { this.liveStatus = liveStatus; }
		public String getStatus() { return status; }
		public void setStatus(String status) { this.status = status; }
		public String getCreateTime() { return createTime; }
		public void setCreateTime(String createTime) { this.createTime = createTime; }
	}
}
