/*
 * Seeds the local ORMLite database with a fixed column tree, a default settings row and five menu
 * entries, replacing what those tables held. initDB runs the three steps in order, and each step
 * gets its DAO through DatabaseHelper.getHelper with the stored context, clears the table, then
 * inserts. SQL errors are printed and swallowed, so in the column step a failed insert does not
 * stop the later ones. The menu entries reuse the same five top-level codes and titles as the
 * top-level columns.
 */
package com.jalsatra.news.db;

import android.content.Context;

import com.jalsatra.news.dataclass.GetColumnRequestDataClass;
import com.jalsatra.news.dataclass.MenuClass;
import com.jalsatra.news.dataclass.SettingClass;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/**
 * 类说明：初始化数据库数据
 */
public class DBInitDatas {
    /**
     * Passed to every DatabaseHelper.getHelper call, so it must be set before any init method
     * runs.
     */
    public Context context;

    public DBInitDatas(Context context) {
        this.context = context;
    }

    /**
     * 初始化栏目、设置项和菜单项
     */
    public void initDB() {
        // Each step clears and reseeds only its own table, so the three do not depend on each
        // other's results.
        initColumnDatas();
        initSetting();//设置项
        initMenu();//菜单项
    }

    /**
     * 初始化栏目.
     */
    public void initColumnDatas() {
        // Parallel arrays: index i gives the code, title and image URL of one top-level column, so
        // all three need the same length.
        String[] codeArr = {"1608", "1609", "1610", "1621", "1626"};
        String[] titleArr = {"问政", "分享", "新闻", "生活", "活动"};
        String[] imgUrlArr = {"", "", "", "", ""};
        try {
            // Every existing column row is deleted first, so running this again does not leave
            // older rows beside the seeded ones.
            Dao dao = DatabaseHelper.getHelper(
                    context).getDao(GetColumnRequestDataClass.ColumnsInfo.class);
            dao.delete(dao.queryForAll());
        } catch (SQLException e) {
            e.printStackTrace();
        }

        try {
            Dao dao = DatabaseHelper.getHelper(context).getDao(
                    GetColumnRequestDataClass.ColumnsInfo.class);
            dao.delete(dao.queryForAll());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Top-level columns use their code as both id and code, and parent code "0" marks them as
        // roots.
        for (int i = 0; i < codeArr.length; i++) {
            GetColumnRequestDataClass.ColumnsInfo columnsInfo = new GetColumnRequestDataClass.ColumnsInfo();
            columnsInfo.id = codeArr[i];
            columnsInfo.code = codeArr[i];
            columnsInfo.parentCode = "0";
            columnsInfo.name = titleArr[i];
            columnsInfo.imageUrl = imgUrlArr[i];
            columnsInfo.viewCountType = 0;
            try {
                DatabaseHelper.getHelper(context)
                        .getDao(GetColumnRequestDataClass.ColumnsInfo.class).create(columnsInfo);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        // navIdArray, navTitle, navTempletArray and columnUrlArr are read with the same index and
        // must stay in step.
        Integer[] navIdArray = {1611, 1616, 1617, 1618, 1619, 1620, 1622, 1623, 1624, 1625};
        String[] navTitle = {"头条", "涪陵", "视频", "图片", "专题", "全媒体", "涪陵美食",
                "周边游", "休闲购物", "亲子休闲"};
        String[] navTempletArray = {"NEWS_NORMAL_TOP_PLF", "NEWS_NORMAL_TOP_PLF",
                "NEWS_VIDEO_PLF", "NEWS_NORMAL_TOP_PLF", "NEWS_NORMAL_TOP_PLF",
                "JJ_DUOMEITI", "O2O_SHOP_PLF", "O2O_SHOP_PLF", "O2O_SHOP_PLF", "O2O_SHOP_PLF"};

        String[] columnUrlArr = {
                "", "", "", "", "",
                "", "", "", "", ""
        };

        // Indexes 0 to 5 hang under codeArr[2] ("1610") and indexes 6 and up under codeArr[3]
        // ("1621"). For example, i = 0 gives code "1610.1611", and i = 6 gives parent "1621" and
        // code "1621.1622".
        for (int i = 0; i < navIdArray.length; i++) {
            String parentcode = "";
            if (i >= 0 && i <= 5)
                parentcode = codeArr[2];
            else if (i >= 6)
                parentcode = codeArr[3];
            GetColumnRequestDataClass.ColumnsInfo columnsInfo = new GetColumnRequestDataClass.ColumnsInfo();
            columnsInfo.name = navTitle[i];
            columnsInfo.code = parentcode + "." + navIdArray[i];
            columnsInfo.id = "" + navIdArray[i];
            // Only these second-level rows are marked selected; the top-level and third-level rows
            // leave isSelected at its default.
            columnsInfo.isSelected = 1;
            columnsInfo.columnsUrl = columnUrlArr[i];
            columnsInfo.parentCode = parentcode;
            columnsInfo.templetCode = navTempletArray[i];
            columnsInfo.viewCountType = 0;
            try {
                DatabaseHelper.getHelper(context)
                        .getDao(GetColumnRequestDataClass.ColumnsInfo.class).create(columnsInfo);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        // Third-level columns under column 1611, whose codes spell the full dotted path
        // 1610.1611.x to match the parent code "1610.1611" set below.
        Integer[] secondIdArray = {1612, 1613, 1614, 1615};
        String[] secondCodeArray = {"1610.1611.1612", "1610.1611.1613",
                "1610.1611.1614", "1610.1611.1615",};
        String[] secondTitle = {"四城同创", "巴渝论坛", "乡镇街道", "公共服务"};
        String[] secondTempletArray = {"NOMAL_LINK", "NOMAL_LINK",
                "NOMAL_LINK", "NOMAL_LINK",};
        String[] secondImgUrls = {"", "", "", "", "", "", "", "", ""};
        // The loop bound comes from secondIdArray, which has 4 entries, so secondCodeArray,
        // secondTitle and secondTempletArray need at least that many.
        for (int i = 0; i < secondIdArray.length; i++) {
            GetColumnRequestDataClass.ColumnsInfo columnsInfo = new GetColumnRequestDataClass.ColumnsInfo();
            columnsInfo.id = String.valueOf(secondIdArray[i]);
            columnsInfo.code = secondCodeArray[i];
            columnsInfo.parentCode = "1610.1611";
            columnsInfo.name = secondTitle[i];
            columnsInfo.imageUrl = secondImgUrls[i];
            columnsInfo.templetCode = secondTempletArray[i];
            columnsInfo.viewCountType = 0;
            try {
                DatabaseHelper.getHelper(context)
                        .getDao(GetColumnRequestDataClass.ColumnsInfo.class).create(columnsInfo);
            } catch (SQLException e) {
                e.printStackTrace();
            }

        }

    }

    /***
     * 设置项数据
     */
    public void initSetting() {

        // All settings rows are cleared before the default row is considered.
        try {
            Dao dao = DatabaseHelper.getHelper(
                    context).getDao(SettingClass.class);
            dao.delete(dao.queryForAll());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            // If the delete above succeeded, no row is left and the defaults are written as row 1.
            // If the delete threw, an existing row 1 is found and kept unchanged.
            SettingClass settingClass = (SettingClass) DatabaseHelper.getHelper(context)
                    .getDao(SettingClass.class).queryForId(1);
            if (settingClass == null) {
                SettingClass settingDB = new SettingClass();
                settingDB.setId(1);
                settingDB.setFontsize(2);// 默认中间
                settingDB.setIsNightStyle(0);// 默认日间模式
                settingDB.setIsNoPic(0);// 默认不开启
                settingDB.setIsPush(1);// 默认开启
                // Stored version number 1 and display version "1.0.0" are the starting values
                // written with the default settings.
                settingDB.setVesionNo(1);
                settingDB.setViewVersion("1.0.0");//默认值1.0.0
                DatabaseHelper.getHelper(context)
                        .getDao(SettingClass.class).create(settingDB);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化菜单项数据
     */
    private void initMenu() {
        // The delete and the inserts share one try block, so an SQLException at any point skips
        // the rest of the menu seeding.
        try {
            Dao dao = DatabaseHelper.getHelper(
                    context).getDao(MenuClass.class);
            dao.delete(dao.queryForAll());
            // Menu rows created here take ids parsed from the codes (for example, "1608" becomes
            // 1608), so none of them is row 1.
            MenuClass menuClass = (MenuClass) DatabaseHelper.getHelper(context)
                    .getDao(MenuClass.class).queryForId(1);
            if (menuClass == null) {
                String[] codeArr = {"1608", "1609", "1610", "1621", "1626"};
                String[] titleArr = {"问政", "分享", "新闻", "生活", "活动"};
                for (int i = 0; i < titleArr.length; i++) {
                    MenuClass menuDB = new MenuClass();
                    menuDB.parentId = codeArr[i];
                    menuDB.imageUrl = "";
                    menuDB.name = titleArr[i];
                    // The codes must stay numeric, because only SQLException is caught and a
                    // NumberFormatException from parseInt would leave this method.
                    menuDB.id = Integer.parseInt(codeArr[i]);
                    DatabaseHelper.getHelper(context).getDao(MenuClass.class).create(menuDB);
                }
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
