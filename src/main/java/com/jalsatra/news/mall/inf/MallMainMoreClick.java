package com.jalsatra.news.mall.inf;

public interface MallMainMoreClick {
    /**
     * Called with the section's type name and its type id.
     */
    void onMoreClick(String configCommonTypeName, String configCommonTypeId);
}
