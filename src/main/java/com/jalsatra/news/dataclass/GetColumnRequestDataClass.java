/*
 * Column list response: data carries a session id, the columns, a loading image with link, an app
 * object, an expiry flag and two integer version numbers. Each column is both a Gson target and an
 * ORMLite row in tb_column, keyed by a generated index, so parsed columns can be saved directly.
 * isSelected lives only in the table, and viewCountType only in memory.
 */
package com.jalsatra.news.dataclass;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

public class GetColumnRequestDataClass extends DataClass {

	@Expose
	public DataInfo data;

	/**
	 * 获取栏目信息返回结果
	 *
	 */
	public static class DataInfo implements Serializable {

		private static final long serialVersionUID = 1L;

		@Expose
		public String sessionId;

		@Expose
		public List<ColumnsInfo> columns;

		@Expose
		public LoadingImgInfo loadingImg;

		/**
		 * imgVersion and colVersionNo are ints, so both default to 0 when the response omits them.
		 */
		@Expose
		public int imgVersion;

		@Expose
		public AppClass app;
		
		/**
		 * False when the response omits it, since the field is a primitive.
		 */
		@Expose
		public boolean isExpired;

		@Expose
		public int colVersionNo;
	}

	/**
	 * 栏目信息
	 * 
	 */
	// 通过该注解表明这是一个数据表
	@DatabaseTable(tableName = "tb_column")
	public static class ColumnsInfo extends BaseDaoEnabled<ColumnsInfo, Integer>
			implements Serializable {
		private static final long serialVersionUID = 1L;

		// 生成的数据库字段,该字段是主键,而且的自动生成
		@DatabaseField(generatedId = true)
		private int index;

		/**
		 * Stored in the table but not exposed, so Gson never fills it; it is 0 after parsing and
		 * changes only through setIsSelected or direct assignment.
		 */
		@DatabaseField
		public int isSelected;

		@Expose
		@DatabaseField
		public String id;

		@Expose
		@DatabaseField
		public String name;

		@Expose
		@DatabaseField
		public String templetCode;

		@Expose
		@DatabaseField
		public String parentCode;

		@Expose
		@DatabaseField
		public String code;

		@Expose
		@DatabaseField
		public String sortNo;

		@Expose
		@DatabaseField
		public String imageUrl;

		@Expose
		@DatabaseField
		public String columnsType;

		@Expose
		@DatabaseField
		public String columnsUrl;

		/**
		 * Both exposed and persisted; unlike sortNo it is an int, so it can be compared without
		 * parsing.
		 */
		@Expose
		@DatabaseField
		public int sortid;

		/**
		 * Exposed but not a database column, so a column loaded from tb_column always has 0 here.
		 */
		@Expose
		public int viewCountType;

		public int getSortid() {
			return sortid;
		}

		public void setSortid(int sortid) {
			this.sortid = sortid;
		}

		public int getIsSelected() {
			return isSelected;
		}

		public void setIsSelected(int isSelected) {
			this.isSelected = isSelected;
		}

		/**
		 * Lists every field, including index and the local-only isSelected, for logging.
		 */
		@Override
		public String toString() {
			return "ColumnsInfo{" +
					"index=" + index +
					", isSelected=" + isSelected +
					", id='" + id + '\'' +
					", name='" + name + '\'' +
					", templetCode='" + templetCode + '\'' +
					", parentCode='" + parentCode + '\'' +
					", code='" + code + '\'' +
					", sortNo='" + sortNo + '\'' +
					", imageUrl='" + imageUrl + '\'' +
					", columnsType='" + columnsType + '\'' +
					", columnsUrl='" + columnsUrl + '\'' +
					", sortid=" + sortid +
					", viewCountType=" + viewCountType +
					'}';
		}

		public int getIndex() {
			return index;
		}

		/**
		 * index is the generated id ORMLite uses to find the row, so changing it makes update and
		 * delete target a different row.
		 */
		public void setIndex(int index) {
			this.index = index;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getTempletCode() {
			return templetCode;
		}

		public void setTempletCode(String templetCode) {
			this.templetCode = templetCode;
		}

		public String getParentCode() {
			return parentCode;
		}

		public void setParentCode(String parentCode) {
			this.parentCode = parentCode;
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getSortNo() {
			return sortNo;
		}

		public void setSortNo(String sortNo) {
			this.sortNo = sortNo;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public String getColumnsType() {
			return columnsType;
		}

		public void setColumnsType(String columnsType) {
			this.columnsType = columnsType;
		}

		public String getColumnsUrl() {
			return columnsUrl;
		}

		public void setColumnsUrl(String columnsUrl) {
			this.columnsUrl = columnsUrl;
		}

		public int getViewCountType() {
			return viewCountType;
		}

		public void setViewCountType(int viewCountType) {
			this.viewCountType = viewCountType;
		}
	}

	/**
	 * Image and link URL pair parsed from data.loadingImg; unlike ColumnsInfo it is not a database
	 * table.
	 */
	public static class LoadingImgInfo implements Serializable {
		private static final long serialVersionUID = 1L;

		@Expose
		public String imageUrl;

		@Expose
		public String linkUrl;
	}
}
