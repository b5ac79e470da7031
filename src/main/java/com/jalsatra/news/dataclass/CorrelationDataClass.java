/*
 * Response carrying a session id and a list of related news items. Each item is also an ORMLite
 * entity stored in table tb_newlist, so the same objects that Gson parses can be saved through
 * their BaseDaoEnabled methods, with a generated index as the row key.
 */
package com.jalsatra.news.dataclass;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class CorrelationDataClass extends DataClass {

	@Expose
	public String sessionId;

	/**
	 * Read from a top-level dataList next to code and message, not from inside a data object.
	 */
	@Expose
	public List<NewListCorrelationInfo> dataList;

	/**
	 * 相关新闻
	 *
	 */
	// 通过该注解表明这是一个数据表
	@DatabaseTable(tableName = "tb_newlist")
	public static class NewListCorrelationInfo extends
			BaseDaoEnabled<NewListCorrelationInfo, Integer> implements
			Serializable {

		private static final long serialVersionUID = 1L;

		// 生成的数据库字段,该字段是主键,而且的自动生成
		@DatabaseField(generatedId = true)
		private int index;

		@Expose
		@DatabaseField
		public String id;

		@Expose
		@DatabaseField
		public String title;

		@Expose
		@DatabaseField
		public String titlename;

		@Expose
		@DatabaseField
		public String images;

		@Expose
		@DatabaseField
		public String infoLabel;

		@Expose
		@DatabaseField
		public String listViewType;

		@Expose
		@DatabaseField
		public String viewCount;

		@Expose
		@DatabaseField
		public String onlineTime;

		@Expose
		public String detailViewType;

		@Expose
		@DatabaseField
		public String sortNo;

		@Expose
		@DatabaseField
		public String contentUrl;

		@Expose
		@DatabaseField
		public String onlineDate;

		/**
		 * Like detailViewType, exposed to Gson but not persisted in tb_newlist.
		 */
		@Expose
		public String sourceType;

		@Expose
		@DatabaseField
		public String type;

		@Expose
		@DatabaseField
		public String contextType;

		@Expose
		@DatabaseField
		public String indexname;

		@Expose
		@DatabaseField
		public String commentType;

		@Expose
		@DatabaseField
		public String replyCount;

		@Expose
		@DatabaseField
		public String informationId;

		@Expose
		@DatabaseField
		public String infoSource;

		@Expose
		@DatabaseField
		public String listorbanner;

	}
}
