/*
 * Holds one `onRequestPermissionsResult` delivery from the host page so a dialog can read it
 * later.
 */
package com.jalsatra.news.dialog;

/**
 * 宿主页面 onRequestPermissionsResult 收到的一次权限结果，留给对话框取用
 */
public class PermissionsResultInfo {
    private int requestCode;
    private String[] permissions;
    private int[] grantResults;

    /**
     * The arrays are stored as given; `permissions[i]` pairs with `grantResults[i]`, as Android
     * delivers them.
     */
    public PermissionsResultInfo(int requestCode, String[] permissions, int[] grantResults) {
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.grantResults = grantResults;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public int[] getGrantResults() {
        return grantResults;
    }
}
