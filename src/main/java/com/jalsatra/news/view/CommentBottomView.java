/*
 * Comment bar that collects text and at most one picture and posts them as a comment. The camera
 * and gallery buttons only ask the NewDetailZhuanTiInterface given to setData to start picking.
 * The host activity must then pass its result to onActivityResult, which shows a thumbnail and
 * remembers the file path. Sending reads user row 1 for session and token, encodes the picture
 * with ImageFactory and posts through HttpHelper with the activity from setActivity. A success
 * code clears the bar, and the login code opens LoginActivity.
 */
package com.jalsatra.news.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalsatra.news.R;
import com.jalsatra.news.activity.firstpage.LoginActivity;
import com.jalsatra.news.common.UserIntegralSystem;
import com.jalsatra.news.config.Configs;
import com.jalsatra.news.dao.UserDao;
import com.jalsatra.news.dataclass.CommentDataClass;
import com.jalsatra.news.dataclass.NewListItemDataClass;
import com.jalsatra.news.dataclass.UserClass;
import com.jalsatra.news.http.HttpHelper;
import com.jalsatra.news.http.RequestCallBack;
import com.jalsatra.news.interfacer.NewDetailZhuanTiInterface;
import com.jalsatra.news.util.BaseTools;
import com.jalsatra.news.util.ImageFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 评论栏：输入文字，拍照或选一张本地图片，发送评论
 */
public class CommentBottomView extends LinearLayout implements View.OnClickListener {
    /** 拍照、选图的请求码（与 GalleryDialog 一致） */
    private static final int TAKE_PICTURE = 0;
    /**
     * Request code the gallery result is matched against; onActivityResult accepts only this one
     * and TAKE_PICTURE.
     */
    private static final int CHOOSEPICTURE = 1008;
    public static final String COMMENT_URL = "http://api.news.example/comment/save.html";

    private EditText etComment;
    private ImageView ivSelected;
    /**
     * Article being commented on; sendComment returns without sending while it is null, so setData
     * must be called before a send.
     */
    private NewListItemDataClass.NewListInfo newListInfo;
    /**
     * Callback that starts the camera or gallery; while it is null those two buttons do nothing.
     */
    private NewDetailZhuanTiInterface inter;
    /**
     * Passed to the request and used for the login redirect and the points dialog; while it is
     * null, success falls back to a toast and the login redirect is skipped.
     */
    private Activity activity;
    /**
     * Path of the chosen picture, or null; set by showPicture and cleared by tapping the thumbnail
     * or by a successful send.
     */
    private String picPath;

    public CommentBottomView(Context context) {
        this(context, null);
    }

    public CommentBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(android.view.Gravity.CENTER_VERTICAL);
        // Inflated with attach set to true, so the layout's views become children of this bar and
        // the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_comment_bottom, this, true);
        etComment = (EditText) findViewById(R.id.etCommentBottom);
        ivSelected = (ImageView) findViewById(R.id.ivCommentSelected);
        findViewById(R.id.ivCommentCamera).setOnClickListener(this);
        findViewById(R.id.ivCommentPicture).setOnClickListener(this);
        findViewById(R.id.tvCommentSend).setOnClickListener(this);
        ivSelected.setOnClickListener(this);
    }

    public void setData(NewListItemDataClass.NewListInfo newListInfo, NewDetailZhuanTiInterface inter) {
        this.newListInfo = newListInfo;
        this.inter = inter;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /** 相机或相册回来的结果：带上那张图 */
    public void onActivityResult(int requestCode, int resultCode, Intent data, String cameraPath) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // The camera result carries no path, so the caller passes the file it had the camera
        // write; the gallery result lists paths under select_result, and only the first is used.
        if (requestCode == TAKE_PICTURE && !TextUtils.isEmpty(cameraPath)) {
            showPicture(cameraPath);
        } else if (requestCode == CHOOSEPICTURE && data != null) {
            ArrayList<String> paths = data.getStringArrayListExtra("select_result");
            if (paths != null && !paths.isEmpty()) {
                showPicture(paths.get(0));
            }
        }
    }

    private void showPicture(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at a quarter of the width and height, which is 1/16 of the pixels, because only
        // a thumbnail is shown; sendComment decodes the full file again.
        options.inSampleSize = 4;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // The path is kept even when decoding returns null, so the thumbnail shows empty and
        // sendComment still tries the file.
        picPath = path;
        if (bitmap != null) {
            ivSelected.setImageBitmap(bitmap);
        }
        ivSelected.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivCommentCamera) {
            if (inter != null) {
                inter.takePhoto();
            }
        } else if (id == R.id.ivCommentPicture) {
            if (inter != null) {
                inter.goToCommentGallery();
            }
        } else if (id == R.id.ivCommentSelected) {
            // 点缩略图去掉已选的图
            picPath = null;
            ivSelected.setImageDrawable(null);
            ivSelected.setVisibility(View.GONE);
        } else if (id == R.id.tvCommentSend) {
            sendComment();
        }
    }

    private void sendComment() {
        final String content = etComment.getText().toString().trim();
        // A comment needs text or a picture; text made only of whitespace counts as empty because
        // of the trim.
        if (TextUtils.isEmpty(content) && TextUtils.isEmpty(picPath)) {
            BaseTools.getInstance().showToast(getContext(), "请输入评论内容");
            return;
        }
        if (newListInfo == null) {
            return;
        }
        // User row 1 holds the current login; with no row, session and token go as empty strings,
        // and every other null field is also sent as an empty string.
        UserClass user = new UserDao(getContext()).queryForId(1);
        Map<String, String> params = new HashMap<>();
        params.put("appId", Configs.appId);
        params.put("sessionId", user == null || user.getSessionId() == null ? "" : user.getSessionId());
        params.put("token", user == null || user.getToken() == null ? "" : user.getToken());
        params.put("sourceId", newListInfo.getInformationId() == null ? "" : newListInfo.getInformationId());
        params.put("sourceType", newListInfo.getSourceType() == null ? "" : newListInfo.getSourceType());
        params.put("content", content);
        String pics = "";
        if (!TextUtils.isEmpty(picPath)) {
            // Decoded at full size here, unlike the thumbnail; if decoding fails, the comment is
            // sent with an empty pics value.
            Bitmap bitmap = BitmapFactory.decodeFile(picPath);
            if (bitmap != null) {
                pics = ImageFactory.bitmapToString(bitmap);
            }
        }
        params.put("pics", pics);
        HttpHelper.getInstance().post(activity, COMMENT_URL, params, new RequestCallBack() {
            @Override
            public void onSuccess(String response) {
                CommentDataClass dc = new CommentDataClass();
                dc.getDataClassFromStr(response);
                // Code "0" means the comment was saved; only then are text and picture cleared, so
                // any other answer leaves the input in place for another try.
                if ("0".equals(dc.code)) {
                    etComment.setText("");
                    picPath = null;
                    ivSelected.setImageDrawable(null);
                    ivSelected.setVisibility(View.GONE);
                    // When the answer reports points earned, the integral dialog shows them in
                    // place of the plain toast.
                    if (activity != null && dc.data != null && !TextUtils.isEmpty(dc.data.point)) {
                        UserIntegralSystem.getInstance().createCustomDialog(activity.getLayoutInflater(), activity, "评论成功", dc.data.point);
                    } else {
                        BaseTools.getInstance().showToast(getContext(), "评论成功");
                    }
                } else if (("" + Configs.WANT_LOGIN_CODE).equals(dc.code) && activity != null) {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                } else {
                    // Any other code shows the server's message, or a generic failure text when
                    // the message is empty.
                    BaseTools.getInstance().showToast(getContext(), TextUtils.isEmpty(dc.msg) ? "评论失败" : dc.msg);
                }
            }

            @Override
            public void onFailure(String e) {
            }
        });
    }
}
