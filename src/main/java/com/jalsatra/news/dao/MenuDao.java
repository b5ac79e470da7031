package com.jalsatra.news.dao;

import android.app.Activity;
import android.content.Context;

import com.jalsatra.news.dataclass.MenuClass;
import com.jalsatra.news.db.DatabaseHelper;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MenuDao {
    public static final String TABLE_MENU = "menu";
    private DatabaseHelper dbHelper;
    private Dao<MenuClass, Integer> classDao;


    /**
     * A failed lookup is only printed; classDao then stays null and every later call throws
     * NullPointerException.
     */
    @SuppressWarnings("unchecked")
    public MenuDao(Context context) {
        try {
            dbHelper = DatabaseHelper.getHelper(context);
            classDao = dbHelper.getDao(MenuClass.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Method:create
     * Description:插入一条记录
     *
     */
    public void create(MenuClass obj) throws SQLException {
        // Unlike the other methods here, a failed insert is rethrown after printing, so callers
        // must handle it.
        try {
            classDao.create(obj);
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        }
    }

    public void delete(MenuClass obj) {
        try {
            classDao.delete(obj);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void clearTable(Activity ac) {
        Dao<MenuClass, String> bs = null;
        try {
            // Uses a DAO fetched through the given activity, not classDao, and loads every row
            // before deleting, so cost grows with table size.
            bs = DatabaseHelper.getHelper(ac).getDao(MenuClass.class);
            bs.delete(bs.queryForAll());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void update(MenuClass obj) {
        try {
            classDao.update(obj);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null both when no row has this id and when the query fails.
     */
    public MenuClass queryForId(int id) {
        MenuClass obj = null;
        try {
            obj = classDao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * On failure the empty list is returned, so an error looks like an empty table.
     */
    public List<MenuClass> queryForAll() {
        List<MenuClass> objClass = new ArrayList<MenuClass>();
        try {
            objClass = classDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return objClass;
    }
}
