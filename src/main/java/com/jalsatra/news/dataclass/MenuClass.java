/*
 * Maps one bottom menu entry to a row of the menu table, whose name comes from `MenuDao`.
 */
package com.jalsatra.news.dataclass;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.jalsatra.news.dao.MenuDao;

/**
 * 底部菜单项
 */
@DatabaseTable(tableName = MenuDao.TABLE_MENU)
public class MenuClass {
	/**
	 * `id = true` makes this the primary key as given rather than generated, so the caller chooses
	 * each row's id.
	 */
	@DatabaseField(id = true)
	public int id;
	@DatabaseField
	public String parentId;
	@DatabaseField
	public String imageUrl;
	@DatabaseField
	public String name;
}
