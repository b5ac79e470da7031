/*
 * Thin wrapper over the ORMLite Dao for UserClass, taken from DatabaseHelper. Each SQLException is
 * printed and swallowed, so callers get no error, and queryForId then returns null.
 */
package com.jalsatra.news.dao;

import android.content.Context;

import com.jalsatra.news.dataclass.UserClass;
import com.jalsatra.news.db.DatabaseHelper;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/**
 * 当前用户表（第 1 行）的读写
 */
public class UserDao {
    private Dao<UserClass, Integer> userDao;

    public UserDao(Context context) {
        try {
            userDao = DatabaseHelper.getHelper(context).getDao(UserClass.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /** 插入或更新 */
    public void createOrUpdate(UserClass obj) {
        try {
            // ORMLite inserts when no row has this id and updates the row otherwise.
            userDao.createOrUpdate(obj);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(UserClass obj) {
        try {
            userDao.delete(obj);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /** 没有这一行或查询失败时返回 null */
    public UserClass queryForId(int id) {
        try {
            return userDao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }
}
