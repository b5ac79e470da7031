package com.jalsatra.news.news;

import com.jalsatra.news.dataclass.NewListItemDataClass;

import stub.State;

/** Helpers of the news tests: make items, count the stand-in's records. */
final class NewsRun {
    private NewsRun() {}

    /** A list item as the server's news list gives it. */
    static NewListItemDataClass.NewListInfo item(String id, String title, String contextType, String detailViewType) {
        NewListItemDataClass.NewListInfo info = new NewListItemDataClass.NewListInfo();
        String url = "http://h5.newsportal.example/h5/news.html?id=" + id;
        info.setId(id);
        info.setInformationId(id);
        info.setTitle(title);
        info.setContextType(contextType);
        info.setDetailViewType(detailViewType);
        info.setType("1");
        info.setSourceType("1");
        info.setUrl(url);
        info.setContentUrl(url);
        info.setShareUrl(url);
        info.setShareTitle(title);
        info.setViewCount("10");
        return info;
    }

    static int count(java.util.List<?> records) {
        synchronized (State.class) {
            return records.size();
        }
    }
}
