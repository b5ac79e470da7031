/*
 * Maps one mall search history record to the `tb_search_goods` table.
 */
package com.jalsatra.news.dataclass;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 商城搜索历史
 */
@DatabaseTable(tableName = "tb_search_goods")
public class SearchGoodsDataClass {
	/**
	 * Assigned by the database on insert; it is an `Integer`, so it stays null until the row is
	 * stored.
	 */
	@DatabaseField(generatedId = true)
	private Integer id;
	/**
	 * Stored in the column named "record"; it is the search text the user entered.
	 */
	@DatabaseField(columnName = "record")
	private String record;

	public Integer getId() { return id; }
	public String getRecord() { return record; }
	public void setRecord(String record) { this.record = record; }
}
