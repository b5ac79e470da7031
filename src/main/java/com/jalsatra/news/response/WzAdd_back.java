/*
 * Response whose data is a bare list of WzAdditem records. Each record has ids, a name, an int
 * isRequired value, and creator and updater fields with their times.
 */
package com.jalsatra.news.response;

import java.util.ArrayList;

public class WzAdd_back extends AllBackData {
    public ArrayList<WzAdditem> data;

    public class WzAdditem{
        public int appId;
        public int appAuthorityId;
        public String name;
        public int isRequired;
        public int id;
        public String creator;
        public int creatorId;
        public String updator;
        public int updatorId;
        public String createTime;
        public String updateTime;
    }
}
