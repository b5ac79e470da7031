/*
 * Response whose data wraps a single url string.
 */
package com.jalsatra.news.response;

public class UrlResponseBean extends AllBackData {
    public BackUrl data;

    public class BackUrl{
        public String url;
    }
}
