/*
 * Declares one no-argument callback, onSingSuccess, that an implementer supplies to be told of
 * success.
 */
package com.jalsatra.news.interfacer;

public interface IntegralInterface {
    public void onSingSuccess();
}
