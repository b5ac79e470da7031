/*
 * Opens the app's SQLite database through OrmLite and creates the tables for the six mapped
 * classes listed in `TABLES`. `getHelper` returns a process-wide instance tied to the application
 * context. It replaces that instance when a different application context arrives. `getDao` keeps
 * one Dao per entity class until `close` clears them. Upgrades drop every listed table and rebuild
 * it, so stored rows do not survive a version change.
 */
package com.jalsatra.news.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.jalsatra.news.dataclass.CorrelationDataClass;
import com.jalsatra.news.dataclass.GetColumnRequestDataClass;
import com.jalsatra.news.dataclass.MenuClass;
import com.jalsatra.news.dataclass.SearchGoodsDataClass;
import com.jalsatra.news.dataclass.SettingClass;
import com.jalsatra.news.dataclass.UserClass;
import com.jalsatra.news.util.Constants;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * 数据库帮助类：建表并缓存各表的 Dao
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * `onCreate` and `onUpgrade` both walk this array, so a new mapped class must be added here or
     * its table is never created.
     */
    private static final Class<?>[] TABLES = {UserClass.class, SettingClass.class, MenuClass.class,
            SearchGoodsDataClass.class, GetColumnRequestDataClass.ColumnsInfo.class,
            CorrelationDataClass.NewListCorrelationInfo.class};

    private static DatabaseHelper instance;
    private final Context appContext;
    /**
     * Keyed by the class name, so each entity class gets one Dao for the helper's lifetime.
     */
    private final Map<String, Dao> daos = new HashMap<String, Dao>();

    private DatabaseHelper(Context context) {
        super(context, Constants.DATABASE_NAME, null, Constants.DATABASE_VERSION);
        // The stored context is always the application context, and `getHelper` compares against
        // it to decide when to rebuild.
        appContext = context;
    }

    /**
     * Synchronized so threads that call at the same time cannot each build their own helper.
     */
    public static synchronized DatabaseHelper getHelper(Context context) {
        // 应用重新创建（如每个测试各有一个应用）时换用新的帮助类
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            // The application context is passed so the helper does not keep an Activity alive.
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // The try wraps the whole loop, so an `SQLException` on one table ends the loop early.
        // Tables after it in `TABLES` are then skipped, and the error is only printed.
        try {
            for (Class<?> table : TABLES) {
                TableUtils.createTableIfNotExists(connectionSource, table);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            for (Class<?> table : TABLES) {
                // The `true` argument ignores errors, so a table that does not exist yet does not
                // stop the drop.
                TableUtils.dropTable(connectionSource, table, true);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Rebuilds every table after dropping them, which leaves them empty at the new version.
        onCreate(database, connectionSource);
    }

    @SuppressWarnings("unchecked")
    @Override
    public synchronized Dao getDao(Class clazz) throws SQLException {
        // Synchronized with the put below, so two threads asking for the same class share one Dao.
        Dao dao = daos.get(clazz.getName());
        if (dao == null) {
            dao = super.getDao(clazz);
            daos.put(clazz.getName(), dao);
        }
        return dao;
    }

    @Override
    public void close() {
        super.close();
        // Clears the cache after the superclass closes, so a Dao obtained later is built fresh
        // rather than reused.
        daos.clear();
    }
}
