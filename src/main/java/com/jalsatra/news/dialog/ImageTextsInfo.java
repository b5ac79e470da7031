/*
 * Parses the gallery reply into images and matching captions. It never hands back a missing data
 * object or a null list.
 */
package com.jalsatra.news.dialog;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 图集的图片和每张图的说明（info/getImageTexts.html 的返回）
 */
public class ImageTextsInfo {
    private int code;
    private String message;
    private String sessionId;
    /**
     * Gson fills these private fields by reflection; only `data` has a getter.
     */
    private DataInfo data;

    public DataInfo getData() {
        return data;
    }

    public static class DataInfo {
        private List<String> images;
        private List<String> descriptions;

        /** 没有图片时是空表 */
        public List<String> getImages() {
            // When `images` is null, each call returns a new empty list, so items added to it are
            // not kept.
            return images == null ? new ArrayList<String>() : images;
        }

        /** descriptions 的第 i 项是第 i 张图的说明 */
        public List<String> getDescriptions() {
            // When `descriptions` is null, each call returns a new empty list. The two lists are
            // not checked to have the same length.
            return descriptions == null ? new ArrayList<String>() : descriptions;
        }
    }

    /** 解析返回；没有 data 时给一个空的图集 */
    public static ImageTextsInfo analysis(String s) {
        // Gson returns null for empty input, and throws for malformed JSON; that exception is not
        // caught here.
        ImageTextsInfo info = new Gson().fromJson(s, ImageTextsInfo.class);
        if (info == null) {
            info = new ImageTextsInfo();
        }
        // Filling in an empty `DataInfo` lets callers chain `getData().getImages()` without a null
        // check.
        if (info.data == null) {
            info.data = new DataInfo();
        }
        return info;
    }
}
