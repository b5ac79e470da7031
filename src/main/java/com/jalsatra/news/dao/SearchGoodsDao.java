/*
 * Wraps the ORMLite DAO for SearchGoodsDataClass rows, looked up once from the shared
 * DatabaseHelper in the constructor. Each method makes one call to that DAO, prints any
 * SQLException and returns null, an empty list or nothing in its place, so SQL failures never
 * reach the caller.
 */
package com.jalsatra.news.dao;

import android.content.Context;

import com.jalsatra.news.dataclass.SearchGoodsDataClass;
import com.jalsatra.news.db.DatabaseHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SearchGoodsDao {
    private DatabaseHelper dbHelper;
    private Dao<SearchGoodsDataClass, Integer> searchGoodsDao;

    /**
     * If the DAO lookup fails, searchGoodsDao stays null and every later method throws
     * NullPointerException instead of SQLException.
     */
    @SuppressWarnings("unchecked")
    public SearchGoodsDao(Context context) {
        try {
            dbHelper = DatabaseHelper.getHelper(context);
            searchGoodsDao = dbHelper.getDao(SearchGoodsDataClass.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void create(SearchGoodsDataClass goodsData) {
        try {
            searchGoodsDao.create(goodsData);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(SearchGoodsDataClass goodsData) {
        try {
            searchGoodsDao.delete(goodsData);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the whole list in a single DAO call, which matches rows by their id field.
     */
    public void deleteAll(List<SearchGoodsDataClass> goodsList) {
        try {
            searchGoodsDao.delete(goodsList);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void update(SearchGoodsDataClass goodsData) {
        try {
            searchGoodsDao.update(goodsData);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public SearchGoodsDataClass queryForId(int id) {
        SearchGoodsDataClass goods = null;
        try {
            goods = searchGoodsDao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return goods;
    }

    /**
     * Finds rows whose record column equals the argument exactly; returns null, not an empty list,
     * when the query fails.
     */
    public List<SearchGoodsDataClass> queryForInfo(String record) {
        QueryBuilder<SearchGoodsDataClass, Integer> builder = null;
        List<SearchGoodsDataClass> list = null;
        try {
            builder = searchGoodsDao.queryBuilder();
            list = builder.where().eq("record", record)
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    public List<SearchGoodsDataClass> queryForAll() {
        // Starts as an empty list, so a failed query returns an empty list instead of null.
        List<SearchGoodsDataClass> goodsDataClasses = new ArrayList<SearchGoodsDataClass>();
        try {
            goodsDataClasses = searchGoodsDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return goodsDataClasses;
    }
}
