/*
 * Maps a column id, or a source type when the id is empty, to a type code string that defaults to
 * "1". Most inputs return themselves, and a few specific codes are remapped to other values.
 */
package com.jalsatra.news.control;

import android.text.TextUtils;

public class ParamControl {

    /**
     * Example: ("", "23") becomes "23" and returns "23"; ("2190", x) returns "19"; (null, null)
     * becomes "1" and returns "1"; an unlisted "999" hits default and returns "1".
     */
    public static String getColumnsType(String columnsId, String sourceType) {
        String columsType = "1";
        // The argument is never null here because getColumnsId replaces null or empty with a
        // value, so the String switch cannot throw on null.
        switch (getColumnsId(columnsId, sourceType)) {
            case "1":// 文章类型
                columsType = "1";
                break;
            case "2":// 图集类型
                columsType = "2";
                break;
            case "3":// 专题类型
                columsType = "3";
                break;
            case "4":// 直播类型
                columsType = "4";
                break;
            case "5":// 视频
                columsType = "5";
                break;
            case "6":// 链接新闻
                columsType = "6";
                break;
            case "2190":// 文章类型
                columsType = "19";
                break;
            case "1333":
                columsType = "23";
                break;
            case "1332":
                columsType = "22";
                break;
            // The default label sits in the middle of the cases but runs only when no case
            // matches; its position does not change which case is chosen.
            default:
                columsType = "1";
                break;
            case "880":// 特殊
                columsType = "2";
                break;
            case "7":// 问政
                columsType = "7";
                break;
            case "19":
                columsType = "19";

                break;
            case "22":
                columsType = "22";

                break;
            case "23":
                columsType = "23";

                break;
        }
        return columsType;
    }

    private static String getColumnsId(String columnsId, String sourceType) {
        // A non-empty columnsId always wins; sourceType is used only when columnsId is null or "".
        if (TextUtils.isEmpty(columnsId)) {
            if (TextUtils.isEmpty(sourceType)) {
                columnsId = "1";
            } else {
                columnsId = sourceType;
            }
        }
        return columnsId;
    }
}
