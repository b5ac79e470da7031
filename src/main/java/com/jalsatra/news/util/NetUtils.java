package com.jalsatra.news.util;

import java.util.Map;

/**
 * 把参数拼到 GET 地址后面
 */
public class NetUtils {
    public static String splitJointRequestParams(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        sb.append(url.contains("?") ? "&" : "?");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue()).append('&');
        }
        sb.setLength(sb.length() - 1);
        return sb.toString();
    }
}
