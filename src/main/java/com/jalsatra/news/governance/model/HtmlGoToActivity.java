/*
 * Data holder with one string target each for iOS and Android, plus a nested ParEntity of
 * parameters. It is read and written only through its getters and setters.
 */
package com.jalsatra.news.governance.model;

import java.io.Serializable;

/**
 *异步加载网页中要跳转的界面
 */

public class HtmlGoToActivity {
    private String iOS;
    private String Android;
    private ParEntity par;

    public String getIOS() {
        return iOS;
    }

    public void setIOS(String iOS) {
        this.iOS = iOS;
    }

    public String getAndroid() {
        return Android;
    }

    public void setAndroid(String Android) {
        this.Android = Android;
    }

    public ParEntity getPar() {
        return par;
    }

    public void setPar(ParEntity par) {
        this.par = par;
    }

    /**
     * Serializable, unlike the outer class, so a ParEntity on its own can be put into an Intent or
     * Bundle.
     */
    public static class ParEntity implements Serializable{
        private String title;
        private String wenzhengId;

        public String getWenzhengId() {
            return wenzhengId;
        }

        public void setWenzhengId(String wenzhengId) {
            this.wenzhengId = wenzhengId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
