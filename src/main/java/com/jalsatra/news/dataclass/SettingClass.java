/*
 * Maps the app settings to the `tb_setting` table, which holds a single row with id 1. Each
 * setting is read and written through plain field access or the matching getter and setter.
 */
package com.jalsatra.news.dataclass;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 设置项，固定存为第 1 行
 */
@DatabaseTable(tableName = "tb_setting")
public class SettingClass {
	/**
	 * A supplied key, not a generated one. Writing with id 1 each time keeps one settings row; any
	 * other id would add a second row.
	 */
	@DatabaseField(id = true)
	public int id;
	@DatabaseField
	public int fontsize;
	/**
	 * This flag, `isNoPic` and `isPush` are stored as ints, not booleans, so callers compare them
	 * with numbers.
	 */
	@DatabaseField
	public int isNightStyle;
	@DatabaseField
	public int isNoPic;
	@DatabaseField
	public int isPush;
	/**
	 * The field name is spelled "vesionNo" and is also the column name; renaming it changes the
	 * column.
	 */
	@DatabaseField
	public int vesionNo;
	/**
	 * A string, unlike the int `vesionNo`, so the two version values cannot be compared directly.
	 */
	@DatabaseField
	public String viewVersion;

	/**
	 * The accessors mirror the public fields, so setting a field directly and calling its setter
	 * have the same effect.
	 */
	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public int getFontsize() { return fontsize; }
	public void setFontsize(int fontsize) { this.fontsize = fontsize; }
	public int getIsNightStyle() { return isNightStyle; }
	public void setIsNightStyle(int isNightStyle) { this.isNightStyle = isNightStyle; }
	public int getIsNoPic() { return isNoPic; }
	public void setIsNoPic(int isNoPic) { this.isNoPic = isNoPic; }
	public int getIsPush() { return isPush; }
	public void setIsPush(int isPush) { this.isPush = isPush; }
	public int getVesionNo() { return vesionNo; }
	public void setVesionNo(int vesionNo) { this.vesionNo = vesionNo; }
	public String getViewVersion() { return viewVersion; }
	public void setViewVersion(String viewVersion) { this.viewVersion = viewVersion; }
}
