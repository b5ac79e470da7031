/*
 * Holds, for the whole process, one camera or album result and one permission-request result, so
 * one screen can store an outcome and another can read it later. Access goes through getInstance.
 * Each value stays until it is overwritten or cleared to null, so readers must handle null.
 */
package com.jalsatra.news.dialog;

/**
 * 记录类，用来保存fragment和activity回传的信息存取
 */

public class MemorizerControl {
    private MemorizerControl () {}

    /**
     * Holder idiom: the instance is built when getInstance first touches this class, and the JVM
     * runs that class initialization only once.
     */
    private static class MemorizerControlInstance {
        private static final MemorizerControl instance = new MemorizerControl();
    }

    public static MemorizerControl getInstance() {
        return MemorizerControlInstance.instance;
    }


    /**
     * 调用系统相机，相册的响应的结果列表
     */
    private DialogActivityResultInfo dialogActivityResultInfo = null;
    /**
     * 动态只权限请求回调结果列表
     */
    private PermissionsResultInfo permissionsResultInfo = null;


    /**
     * 调用系统相机相册列表
     */
    public DialogActivityResultInfo getDialogActivityResultInfo() {
        return dialogActivityResultInfo;
    }
    /**
     * 调用系统相机相册事件结果赋值
     */
    public void setDialogActivityResultInfo(DialogActivityResultInfo dialogActivityResultInfo) {
        this.dialogActivityResultInfo = dialogActivityResultInfo;
    }

    public PermissionsResultInfo getPermissionsResultInfo() {
        return permissionsResultInfo;
    }

    public void setPermissionsResultInfo(PermissionsResultInfo permissionsResultInfo) {
        this.permissionsResultInfo = permissionsResultInfo;
    }

    /**
     * Clearing stops a later reader from picking up a stale result.
     */
    public void clearDialogActivityResultInfo(){
        setDialogActivityResultInfo(null);
    }

    public void clearPermissionsResultInfo(){
        setPermissionsResultInfo(null);
    }

    /**
     * Resets both slots; afterwards each getter returns null until it is set again.
     */
    public void clearAllInfo(){
        setDialogActivityResultInfo(null);
        setPermissionsResultInfo(null);
    }
}
