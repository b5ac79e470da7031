package com.jalsatra.news.mall.inf;

public interface MallMainMoreClick {
    /**
     * Called with the section's more-link URL and its type name.
     */
    void onMoreClick(String moreUrl, String configCommonTypeName);
}
