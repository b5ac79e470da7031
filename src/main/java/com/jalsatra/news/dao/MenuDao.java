/*
 * Wraps the ORMLite DAO for MenuClass rows, fetched once in the constructor from the shared
 * DatabaseHelper and reused by every method except clearTable. Methods print SQL errors and return
 * null, an empty list or nothing in their place, except create, which prints and then rethrows.
 */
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
    private Dao<MenuClass, Integer> menuDao;


    /**
     * A failed lookup is only printed; menuDao then stays null and every later call throws
     * NullPointerException.
     */
    @SuppressWarnings("unchecked")
    public MenuDao(Context context) {
        try {
            dbHelper = DatabaseHelper.getHelper(context);
            menuDao = dbHelper.getDao(MenuClass.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Method:create
     * Description:插入一条记录
     *
     */
    public void create(MenuClass menu) throws SQLException {
        // Unlike the other methods here, a failure is printed and then rethrown, so the caller
        // learns that the insert failed.
        try {
            menuDao.create(menu);
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        }
    }

    public void delete(MenuClass menu) {
        try {
            menuDao.delete(menu);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void clearTable(Activity ac) {
        Dao<MenuClass, String> dao = null;
        try {
            // Uses a DAO fetched through the given activity, not menuDao, and loads every row
            // before deleting, so cost grows with table size.
            dao = DatabaseHelper.getHelper(ac).getDao(MenuClass.class);
            dao.delete(dao.queryForAll());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void update(MenuClass menu) {
        try {
            menuDao.update(menu);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null both when no row has this id and when the query fails, so callers cannot tell
     * the two apart.
     */
    public MenuClass queryForId(int id) {
        MenuClass menu = null;
        try {
            menu = menuDao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return menu;
    }

    public List<MenuClass> queryForAll() {
        // A failed query leaves this pre-filled empty list in place, so the caller gets an empty
        // list rather than null.
        List<MenuClass> menus = new ArrayList<MenuClass>();
        try {
            menus = menuDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return menus;
    }
}
