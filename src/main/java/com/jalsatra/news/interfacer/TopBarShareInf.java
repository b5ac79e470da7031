/*
 * One callback an implementer supplies so that a top bar can request its share dialog.
 */
package com.jalsatra.news.interfacer;

public interface TopBarShareInf {
    public void showBarShareDialog();
}
