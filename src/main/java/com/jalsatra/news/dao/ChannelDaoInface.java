/*
 * Contract for a ChannelItem cache: add one item, and delete, update, list or view rows by a where
 * string plus its argument array, and clear a feed table.
 */
package com.jalsatra.news.dao;

import android.content.ContentValues;

import com.jalsatra.news.response.ChannelItem;

import java.util.List;
import java.util.Map;

public interface ChannelDaoInface {
	public boolean addCache(ChannelItem entity);

	public boolean deleteCache(String where, String[] whereValue);

	public boolean updateCache(ContentValues update, String where,
			String[] whereValue);

	public List<Map<String, String>> listCache(String where,
			String[] whereValue);

	public Map<String, String> viewCache(String where, String[] whereValue);

	public void clearFeedTable();
}
