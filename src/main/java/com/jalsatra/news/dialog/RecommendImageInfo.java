/*
 * Models a JSON response holding a status code, a message, a session id and a data block that
 * wraps a list of DetailInfo items. analysis parses a JSON string into this tree with Gson. Gson
 * fills the private fields by reflection, and each JSON key matches its field name because no
 * field is renamed. DetailInfo exposes only getters, so its values come from parsing alone, while
 * the top-level fields also have setters. GalleryWallAdapter reads each item's title and images.
 */
package com.jalsatra.news.dialog;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

public class RecommendImageInfo implements Serializable {
    /**
     * Any field missing from the JSON keeps its Java default: 0 for ints and null for strings and
     * objects.
     */
    private int code;
    private String message;
    private String sessionId;
    /**
     * Null when the JSON has no "data" key, so callers must check it before calling getDataList.
     */
    private DataInfo data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public DataInfo getData() {
        return data;
    }

    public void setData(DataInfo data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Nested output comes from DataInfo.toString, which prints the list, and each element uses
        // DetailInfo.toString.
        return "RecommendImageInfo{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Declared non-static, so each instance belongs to an enclosing RecommendImageInfo.
     */
    public class DataInfo {
        /**
         * Null when "dataList" is absent; an empty JSON array gives an empty list instead.
         */
        private ArrayList<DetailInfo> dataList;

        public ArrayList<DetailInfo> getDataList() {
            return dataList;
        }

        public void setDataList(ArrayList<DetailInfo> dataList) {
            this.dataList = dataList;
        }

        @Override
        public String toString() {
            return "DataInfo{" +
                    "dataList=" + dataList +
                    '}';
        }
    }

    /**
     * Read-only from outside: there are no setters, so the fields are set only by Gson during
     * analysis.
     */
    public class DetailInfo {
        private int id;
        private int informationId;
        private int sortNo;
        private int listViewType;
        private String title;
        private String detailTitle;
        private String contentUrl;
        private String infoSource;
        private String onlineDate;
        private String onlineTime;
        private int replyCount;
        /**
         * A string, unlike the int replyCount, so non-numeric JSON text is accepted here.
         */
        private String viewCount;
        private int type;
        private int contextType;
        private String infoLabel;
        /**
         * GalleryWallAdapter treats this either as one URL or as a comma-separated list, and it
         * uses only the first non-empty entry.
         */
        private String images;
        private int commentType;
        private String url;
        private String shareUrl;
        private String shareTitle;
        private String shareImgUrl;
        private int detailViewType;
        private int sourceType;
        private int multipleImgCount;
        private String synopsis;
        private String liveBeginTime;
        private String liveStatus;
        private String liveType;

        public int getId() {
            return id;
        }

        public int getInformationId() {
            return informationId;
        }

        public int getSortNo() {
            return sortNo;
        }

        public int getListViewType() {
            return listViewType;
        }

        public String getTitle() {
            return title;
        }

        public String getDetailTitle() {
            return detailTitle;
        }

        public String getContentUrl() {
            return contentUrl;
        }

        public String getInfoSource() {
            return infoSource;
        }

        public String getOnlineDate() {
            return onlineDate;
        }

        public String getOnlineTime() {
            return onlineTime;
        }

        public int getReplyCount() {
            return replyCount;
        }

        public String getViewCount() {
            return viewCount;
        }

        public int getType() {
            return type;
        }

        public int getContextType() {
            return contextType;
        }

        public String getInfoLabel() {
            return infoLabel;
        }

        public String getImages() {
            return images;
        }

        public int getCommentType() {
            return commentType;
        }

        public String getUrl() {
            return url;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareImgUrl() {
            return shareImgUrl;
        }

        public int getDetailViewType() {
            return detailViewType;
        }

        public int getSourceType() {
            return sourceType;
        }

        public int getMultipleImgCount() {
            return multipleImgCount;
        }

        public String getSynopsis() {
            return synopsis;
        }

        public String getLiveBeginTime() {
            return liveBeginTime;
        }

        public String getLiveStatus() {
            return liveStatus;
        }

        public String getLiveType() {
            return liveType;
        }

        /**
         * Lists every field, which makes it suitable for logging a whole parsed item.
         */
        @Override
        public String toString() {
            return "DetailInfo{" +
                    "id=" + id +
                    ", informationId=" + informationId +
                    ", sortNo=" + sortNo +
                    ", listViewType=" + listViewType +
                    ", title='" + title + '\'' +
                    ", detailTitle='" + detailTitle + '\'' +
                    ", contentUrl='" + contentUrl + '\'' +
                    ", infoSource='" + infoSource + '\'' +
                    ", onlineDate='" + onlineDate + '\'' +
                    ", onlineTime='" + onlineTime + '\'' +
                    ", replyCount=" + replyCount +
                    ", viewCount='" + viewCount + '\'' +
                    ", type=" + type +
                    ", contextType=" + contextType +
                    ", infoLabel='" + infoLabel + '\'' +
                    ", images='" + images + '\'' +
                    ", commentType=" + commentType +
                    ", url='" + url + '\'' +
                    ", shareUrl='" + shareUrl + '\'' +
                    ", shareTitle='" + shareTitle + '\'' +
                    ", shareImgUrl='" + shareImgUrl + '\'' +
                    ", detailViewType=" + detailViewType +
                    ", sourceType=" + sourceType +
                    ", multipleImgCount=" + multipleImgCount +
                    ", synopsis='" + synopsis + '\'' +
                    ", liveBeginTime='" + liveBeginTime + '\'' +
                    ", liveStatus='" + liveStatus + '\'' +
                    ", liveType='" + liveType + '\'' +
                    '}';
        }
    }

    /**
     * Creates a new Gson on every call. A null input yields null, and malformed JSON makes Gson
     * throw a JsonSyntaxException.
     */
    public static RecommendImageInfo analysis(String s){
        return new Gson().fromJson(s, RecommendImageInfo.class);
    }
}
