/*
 * Wraps the ORMLite DAO for SettingClass rows, obtained once from the shared DatabaseHelper;
 * create, delete, update and the two queries each make one DAO call and only print SQL errors.
 */
package com.jalsatra.news.dao;

import android.content.Context;

import com.jalsatra.news.dataclass.SettingClass;
import com.jalsatra.news.db.DatabaseHelper;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SettingDao {
    private DatabaseHelper dbHelper;
    private Dao<SettingClass, Integer> settingDao;

    /**
     * A failed DAO lookup is only printed, leaving settingDao null, so every later method throws
     * NullPointerException.
     */
    public SettingDao(Context context) {
        try {
            dbHelper = DatabaseHelper.getHelper(context);
            settingDao = dbHelper.getDao(SettingClass.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void create(SettingClass setting) {
        try {
            settingDao.create(setting);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(SettingClass setting) {
        try {
            settingDao.delete(setting);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void update(SettingClass setting) {
        try {
            settingDao.update(setting);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Yields null both for a missing id and for a failed query.
     */
    public SettingClass queryForId(int id) {
        SettingClass settingClass = null;
        try {
            settingClass = settingDao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return settingClass;
    }

    public List<SettingClass> queryForAll() {
        // Empty default returned when the query throws, so a failure yields an empty list rather
        // than null.
        List<SettingClass> settingClasses = new ArrayList<SettingClass>();
        try {
            settingClasses = settingDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return settingClasses;
    }
}
