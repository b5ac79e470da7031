/*
 * Data holder for one entry of FavoritesResponseBean's dataList, with public fields plus getter
 * and setter pairs. isSelect is selection state on the client side, separate from the values that
 * arrive in the list. Because the fields are public, other code may read or write them directly
 * and bypass these accessors.
 */
package com.jalsatra.news.response;

public class FavoritesItem {
    /**
     * Initialized to false, so a freshly built entry starts unselected.
     */
    public boolean isSelect = false;
    public int id;
    public String title;
    public int informationId;
    /**
     * The int fields default to 0, so an entry with no value set cannot be told apart from one
     * that holds 0.
     */
    public int listViewType;
    public int viewCount;
    public int replyCount;
    public int favoriteId;
    public int sortNo;
    public String contentUrl;
    public String infoSource;
    /**
     * onlineTime and onlineDate are kept as plain strings; nothing here parses them or checks
     * their format.
     */
    public String onlineTime;
    public String onlineDate;
    public int type;
    public int contextType;
    public String infoLabel;
    /**
     * Held as a single String; nothing in this class splits it into separate image addresses.
     */
    public String images;
    
    public boolean isSelect() {
		return isSelect;
	}

	/**
	 * Only changes the flag on this object; nothing here notifies a list or adapter.
	 */
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getInformationId() {
		return informationId;
	}

	public void setInformationId(int informationId) {
		this.informationId = informationId;
	}

	public int getListViewType() {
		return listViewType;
	}

	public void setListViewType(int listViewType) {
		this.listViewType = listViewType;
	}

	public int getViewCount() {
		return viewCount;
	}

	public void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}

	public int getReplyCount() {
		return replyCount;
	}

	public void setReplyCount(int replyCount) {
		this.replyCount = replyCount;
	}

	public int getFavoriteId() {
		return favoriteId;
	}

	public void setFavoriteId(int favoriteId) {
		this.favoriteId = favoriteId;
	}

	public int getSortNo() {
		return sortNo;
	}

	public void setSortNo(int sortNo) {
		this.sortNo = sortNo;
	}

	public String getContentUrl() {
		return contentUrl;
	}

	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}

	public String getInfoSource() {
		return infoSource;
	}

	public void setInfoSource(String infoSource) {
		this.infoSource = infoSource;
	}

	public String getOnlineTime() {
		return onlineTime;
	}

	public void setOnlineTime(String onlineTime) {
		this.onlineTime = onlineTime;
	}

	public String getOnlineDate() {
		return onlineDate;
	}

	public void setOnlineDate(String onlineDate) {
		this.onlineDate = onlineDate;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getContextType() {
		return contextType;
	}

	public void setContextType(int contextType) {
		this.contextType = contextType;
	}

	public String getInfoLabel() {
		return infoLabel;
	}

	public void setInfoLabel(String infoLabel) {
		this.infoLabel = infoLabel;
	}

	public String getImages() {
		return images;
	}

	public void setImages(String images) {
		this.images = images;
	}

}
