/*
 * Hosts the photo gallery. On a plain black background it builds a GalleryDialog for the news item
 * passed in, shows it, and registers it with GalleryDialogManager. The page finishes when that
 * dialog is dismissed. Activity and permission results arriving here go to the share SDK and into
 * the MemorizerControl singleton. The singleton is cleared before each new dialog is built, so
 * results left from an earlier gallery are not picked up.
 */
package com.jalsatra.news.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.jalsatra.news.dataclass.NewListItemDataClass;
import com.jalsatra.news.dialog.DialogActivityResultInfo;
import com.jalsatra.news.dialog.GalleryDialog;
import com.jalsatra.news.dialog.GalleryDialogManager;
import com.jalsatra.news.dialog.MemorizerControl;
import com.jalsatra.news.dialog.PermissionsResultInfo;
import com.umeng.socialize.UMShareAPI;

/**
 * 图集：承载 GalleryDialog（图片、说明、相关图集、评论栏）；图集关闭时页面也关闭。
 * 相机、相册和权限的结果交给 MemorizerControl，图集重新得到焦点时取用
 */
public class BigPicActivity extends BaseActivity {

    /**
     * Kept so onDestroy can detach its listener and close it.
     */
    private GalleryDialog galleryDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View background = new View(this);
        background.setBackgroundColor(Color.BLACK);
        // setContentView(View) is not the overload BaseActivity hooks, so no @ID injection happens
        // for this bare black view.
        setContentView(background);
        NewListItemDataClass.NewListInfo newListInfo = (NewListItemDataClass.NewListInfo) getIntent().getSerializableExtra("newscontent");
        // Without a serialized item, a minimal one carrying only the "informationId" extra is
        // built, so the dialog still receives the id.
        if (newListInfo == null) {
            newListInfo = new NewListItemDataClass.NewListInfo();
            newListInfo.setInformationId(getIntent().getStringExtra("informationId"));
        }
        MemorizerControl.getInstance().clearAllInfo();
        galleryDialog = new GalleryDialog(this, this, newListInfo, false, 0);
        galleryDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Closing the gallery closes the page as well.
                finish();
            }
        });
        galleryDialog.show();
        GalleryDialogManager.getInstance().addDialog(galleryDialog);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Request code, result code and data are wrapped in one object and stored in the singleton
        // for the dialog to read.
        MemorizerControl.getInstance().setDialogActivityResultInfo(new DialogActivityResultInfo(requestCode, resultCode, data));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MemorizerControl.getInstance().setPermissionsResultInfo(new PermissionsResultInfo(requestCode, permissions, grantResults));
    }

    @Override
    protected void onDestroy() {
        if (galleryDialog.isShowing()) {
            // The listener is removed first so this dismiss does not call finish on an activity
            // that is already being destroyed.
            galleryDialog.setOnDismissListener(null);
            galleryDialog.dismiss();
        }
        // Tells the shared manager to dismiss as well, matching the addDialog call in onCreate.
        GalleryDialogManager.getInstance().dismissDialog();
        super.onDestroy();
    }
}
