/*
 * Response body for a detail page. It carries content and share fields, a first page of
 * NewListInfo items, and a list of themes, each with a color, id and name.
 */
package com.jalsatra.news.response;

import com.jalsatra.news.dataclass.NewListItemDataClass;

import java.util.ArrayList;

public class GetSpecialDetailClass extends AllBackData {
    public ZhuanTiDetailInfo data;

    public class ZhuanTiDetailInfo{
        public String contentUrl;
        public String infoClassifyId;
        public String shareTitle;
        public String shareUrl;
        public String synopsis;
        public FirstPageData firstPageData;
        public ArrayList<Themes> themes;

    }
    public class FirstPageData{
        public ArrayList<NewListItemDataClass.NewListInfo> dataList;
    }

    public class Themes{
        /**
         * The color is kept as a raw string; nothing here parses it.
         */
        public String color;
        public String id;
        public String name;
    }
}
