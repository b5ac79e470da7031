/*
 * Lets the user write an item in one of three modes, chosen in onCreate from the intent. It is a
 * follow-up when a PoliticsHomeVo extra is present, an edit when the update_issue flag matches,
 * and otherwise a new post. New posts and follow-ups fetch extra user-info fields from
 * wz/add.html, while edit mode builds them from a passed string and reloads title, content and
 * images from the user's own list. Submitting checks the inputs, turns local image files into
 * strings, uploads them in one batch if there are any, then posts everything to wz/add.html; one
 * progress dialog spans both the upload and the save. collectItems and collectInputs are filled
 * together and read by matching index.
 */
package com.jalsatra.news.governance.controller.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalsatra.news.R;
import com.jalsatra.news.activity.BaseActivity;
import com.jalsatra.news.activity.firstpage.AccountNet;
import com.jalsatra.news.config.Configs;
import com.jalsatra.news.dao.UserDao;
import com.jalsatra.news.dataclass.DataClass;
import com.jalsatra.news.dataclass.PoliticsHomeVo;
import com.jalsatra.news.dataclass.UploadImgBatchDataClass;
import com.jalsatra.news.dataclass.UserClass;
import com.jalsatra.news.dataclass.WzSaveDataClass;
import com.jalsatra.news.governance.controller.fragment.GovernanceHomeFragement;
import com.jalsatra.news.governance.model.Back_MyPolitics;
import com.jalsatra.news.http.HttpCallBack;
import com.jalsatra.news.http.HttpHelper;
import com.jalsatra.news.http.RequestCallBack;
import com.jalsatra.news.interfacer.GetDataFromServerCallBackInterface;
import com.jalsatra.news.response.WzAdd_back;
import com.jalsatra.news.util.BaseTools;
import com.jalsatra.news.util.ImageFactory;
import com.jalsatra.news.util.RequestBuilder;
import com.jalsatra.news.util.RequestDataAndGetNoteMsg;
import com.jalsatra.news.view.SendImageVideo;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布问政：新发布、修改（"politics_id"、"update_issue"、"labelStr"、"videourl"、"collectUserString"）
 * 或追问（"politicsHomeVo"）。图片或视频由 SendImageVideo 选取，提交成功返回 RESULT_OK
 */
public class GovernancePoliticsIssueActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Base address. userRequest puts it in the url and the path in the method field, while the
     * HttpHelper calls append the path to it directly.
     */
    private static final String API = "https://api.news.example/";
    /** 上传前把图片缩到长边不超过这个像素数 */
    private static final int MAX_IMAGE_SIDE = 1280;

    private EditText etTitle, etContent, etLabel;
    private LinearLayout llCollect;
    private SendImageVideo sendImageVideo;

    /**
     * -1 means not editing; only a real id taken from the intent makes save send an id field.
     */
    private long politicsId = -1;
    /**
     * Non-null only for a follow-up. It decides whether a title is required, which title is sent
     * and whether askId is added.
     */
    private PoliticsHomeVo politicsHomeVo;
    /** 需要填写的用户信息项，与 llCollect 里的输入框一一对应 */
    private final List<WzAdd_back.WzAdditem> collectItems = new ArrayList<>();
    /**
     * Index i here is the input for collectItems item i, so the two lists must only grow together,
     * as they do in addCollectInputs.
     */
    private final List<EditText> collectInputs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.governance_politics_issue_activity);
        etTitle = (EditText) findViewById(R.id.et_issue_title);
        etContent = (EditText) findViewById(R.id.et_issue_content);
        etLabel = (EditText) findViewById(R.id.et_issue_label);
        llCollect = (LinearLayout) findViewById(R.id.ll_issue_collect);
        sendImageVideo = (SendImageVideo) findViewById(R.id.send_image_video);
        findViewById(R.id.llCommonTitleBack).setOnClickListener(this);
        findViewById(R.id.tv_issue_submit).setOnClickListener(this);

        Intent intent = getIntent();
        // The follow-up check comes first, so an intent carrying both the PoliticsHomeVo and the
        // update flag opens as a follow-up.
        politicsHomeVo = (PoliticsHomeVo) intent.getSerializableExtra("politicsHomeVo");
        if (politicsHomeVo != null) {
            // 追问：标题沿用原问政
            setTitle("追问");
            TextView tvAsk = (TextView) findViewById(R.id.tv_issue_ask_title);
            tvAsk.setVisibility(View.VISIBLE);
            tvAsk.setText("追问：" + politicsHomeVo.getTitle());
            // Title and label inputs are hidden; submit skips the title check in this mode and
            // save sends the original title instead.
            etTitle.setVisibility(View.GONE);
            etLabel.setVisibility(View.GONE);
            queryCollectFields();
        } else if ("update_issue".equals(intent.getStringExtra("update_issue"))) {
            setTitle("修改问政");
            // Edit mode takes label, video and collect fields from the intent at once, while
            // title, content and images arrive later from loadPolitics.
            politicsId = intent.getLongExtra("politics_id", -1);
            etLabel.setText(intent.getStringExtra("labelStr"));
            sendImageVideo.setVideoUpdate(intent.getStringExtra("videourl"));
            addCollectInputs(intent.getStringExtra("collectUserString"));
            loadPolitics();
        } else {
            setTitle("发布问政");
            queryCollectFields();
        }
    }

    /** 不带标题调 wz/add.html：答复还需填写的用户信息项 */
    private void queryCollectFields() {
        HttpHelper.getInstance().post(this, API + "wz/add.html", AccountNet.userParams(this), new RequestCallBack() {
            @Override
            public void onSuccess(String result) {
                WzAdd_back back = new Gson().fromJson(result, WzAdd_back.class);
                // A login-required code only shows a toast. Any other answer, if the screen is
                // still open, is passed raw to addCollectInputs, which parses it a second time.
                if (back != null && back.code == Configs.WANT_LOGIN_CODE) {
                    showToast("请先登录");
                } else if (!isFinishing()) {
                    addCollectInputs(result);
                }
            }

            @Override
            public void onFailure(String e) {
            }
        });
    }

    /** 修改：从我的问政里取出这一条，填入标题、内容和图片 */
    private void loadPolitics() {
        HttpHelper.getInstance().post(this, GovernanceHomeFragement.URL_WZ_MY, AccountNet.userParams(this), new HttpCallBack<Back_MyPolitics>() {
            @Override
            public void onSuccess(Back_MyPolitics result) {
                // Returns quietly if the screen is closing or any level of the response is
                // missing.
                if (isFinishing() || result == null || result.data == null || result.data.dataList == null) {
                    return;
                }
                for (PoliticsHomeVo politics : result.data.dataList) {
                    // Every row whose id equals politicsId is copied into the inputs; with no
                    // match the title and content stay empty.
                    if (politics.getId() == politicsId) {
                        etTitle.setText(politics.getTitle());
                        etContent.setText(politics.content);
                        sendImageVideo.setImageViewInScrollView(politics.images);
                    }
                }
            }
        });
    }

    /** wz/add.html 答复里要收集的用户信息项，每项一个输入框 */
    private void addCollectInputs(String collectUserString) {
        // Null or empty text adds nothing, and so does a parse that yields no data array.
        if (TextUtils.isEmpty(collectUserString)) {
            return;
        }
        WzAdd_back back = new Gson().fromJson(collectUserString, WzAdd_back.class);
        if (back == null || back.data == null) {
            return;
        }
        for (WzAdd_back.WzAdditem item : back.data) {
            EditText input = new EditText(this);
            input.setSingleLine(true);
            // isRequired 1 marks a mandatory field. Its hint gets the required marker, and submit
            // stops while that input is blank.
            input.setHint(item.isRequired == 1 ? item.name + "（必填）" : item.name);
            llCollect.addView(input, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            collectItems.add(item);
            collectInputs.add(input);
        }
        // The container is made visible after any non-null data array, even an empty one.
        llCollect.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llCommonTitleBack:
                finish();
                break;
            case R.id.tv_issue_submit:
                submit();
                break;
            default:
                break;
        }
    }

    private void submit() {
        // Checks run in this order: title, content, required collect fields, network. The first
        // failing check shows its toast and stops; for example, a blank required second field
        // stops there and names that field.
        if (politicsHomeVo == null && TextUtils.isEmpty(etTitle.getText().toString().trim())) {
            showToast("请输入标题");
            return;
        }
        if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
            showToast("请输入问政内容");
            return;
        }
        for (int i = 0; i < collectItems.size(); i++) {
            if (collectItems.get(i).isRequired == 1
                    && TextUtils.isEmpty(collectInputs.get(i).getText().toString().trim())) {
                showToast("请填写" + collectItems.get(i).name);
                return;
            }
        }
        if (!isNetworkAvailable(this)) {
            showToast("当前网络不佳");
            return;
        }
        // 本地图片先上传换成地址，已是网络地址的原样保留
        List<String> uploaded = new ArrayList<>();
        StringBuilder pics = new StringBuilder();
        // Paths starting with http are already on the server and are kept as they are. Every other
        // path is decoded from disk and appended to one comma-separated string.
        for (String path : sendImageVideo.getImagePathList()) {
            if (path.startsWith("http")) {
                uploaded.add(path);
                continue;
            }
            Bitmap bitmap = decodeImage(path);
            // One unreadable file stops the whole submit before any request is sent or any dialog
            // is opened.
            if (bitmap == null) {
                showToast("图片读取失败");
                return;
            }
            if (pics.length() > 0) {
                pics.append(",");
            }
            pics.append(ImageFactory.bitmapToString(bitmap));
        }
        // The dialog opened here is closed by uploadImages on failure, or otherwise by save's
        // finish callback.
        BaseTools.getInstance().openProgressDialog(this, null, "提交中");
        // Remote addresses come first in the final list; after an upload, the returned maxUrls
        // value is added after them.
        if (pics.length() > 0) {
            uploadImages(pics.toString(), uploaded);
        } else {
            save(TextUtils.join(",", uploaded));
        }
    }

    /**
     * Reads only the bounds first, then doubles the sample size while the long side divided by it
     * is still above MAX_IMAGE_SIDE. A 4000 by 3000 photo gives 4000, then 2000, then 1000, so the
     * sample is 4 and the decoded size is about 1000 by 750.
     */
    private Bitmap decodeImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_IMAGE_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Builds a request for the given path with appId plus the sessionId and token of the user row
     * stored under id 1. With no such row, both are sent as empty strings.
     */
    private RequestBuilder.RequestObject userRequest(String method) {
        RequestBuilder.RequestObject requestObject = new RequestBuilder.RequestObject();
        requestObject.url = API;
        requestObject.method = method;
        requestObject.map.put("appId", Configs.appId);
        UserClass user = new UserDao(this).queryForId(1);
        requestObject.map.put("sessionId", user == null ? "" : user.getSessionId());
        requestObject.map.put("token", user == null ? "" : user.getToken());
        return requestObject;
    }

    private void uploadImages(String pics, final List<String> uploaded) {
        RequestBuilder.RequestObject requestObject = userRequest("my/uploadImgBatch.html");
        requestObject.map.put("pics", pics);
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(requestObject, new GetDataFromServerCallBackInterface() {
            @Override
            public void success(String judge, DataClass result) {
                UploadImgBatchDataClass data = (UploadImgBatchDataClass) result;
                // A missing data block or an empty maxUrls counts as failure, and the dialog is
                // closed here because save will not run.
                if (data.data == null || TextUtils.isEmpty(data.data.maxUrls)) {
                    BaseTools.getInstance().closeProgressDialog();
                    showToast("保存图片失败");
                    return;
                }
                // maxUrls is added as a single entry, so it is joined to the remote addresses
                // exactly as returned.
                uploaded.add(data.data.maxUrls);
                save(TextUtils.join(",", uploaded));
            }

            @Override
            public void error(String errorHint) {
                BaseTools.getInstance().closeProgressDialog();
                showToast(errorHint);
            }

            // Left empty so the progress dialog stays up until save finishes.
            @Override
            public void finish() {
            }
        }, new UploadImgBatchDataClass());
    }

    /** 提交到 wz/add.html */
    private void save(String images) {
        RequestBuilder.RequestObject requestObject = userRequest("wz/add.html");
        // A follow-up sends the original item's title, because its title input is hidden.
        requestObject.map.put("title", politicsHomeVo != null ? politicsHomeVo.getTitle() : etTitle.getText().toString().trim());
        requestObject.map.put("content", etContent.getText().toString().trim());
        requestObject.map.put("labelStr", etLabel.getText().toString().trim());
        requestObject.map.put("images", images);
        // Video goes as "url,cover", with an empty cover part when there is no cover picture, or
        // as an empty string when there is no video.
        requestObject.map.put("videoUrl", TextUtils.isEmpty(sendImageVideo.videoUrl) ? ""
                : sendImageVideo.videoUrl + "," + (sendImageVideo.videoPic == null ? "" : sendImageVideo.videoPic));
        // id marks an edit and askId a follow-up; a new post sends neither.
        if (politicsId != -1) {
            requestObject.map.put("id", String.valueOf(politicsId));
        }
        if (politicsHomeVo != null) {
            requestObject.map.put("askId", String.valueOf(politicsHomeVo.getId()));
        }
        for (int i = 0; i < collectItems.size(); i++) {
            // Each value goes under collect_ plus its item id, read from the input at the same
            // index; item id 7 is sent as collect_7.
            requestObject.map.put("collect_" + collectItems.get(i).id, collectInputs.get(i).getText().toString().trim());
        }
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(requestObject, new GetDataFromServerCallBackInterface() {
            @Override
            public void success(String judge, DataClass result) {
                WzSaveDataClass data = (WzSaveDataClass) result;
                if (String.valueOf(Configs.WANT_LOGIN_CODE).equals(data.code)) {
                    showToast("请先登录");
                    return;
                }
                // Any code other than "0" is a failure and the screen stays open; the server
                // message is shown if there is one.
                if (!"0".equals(data.code)) {
                    showToast(TextUtils.isEmpty(data.msg) ? "提交失败" : data.msg);
                    return;
                }
                showToast(TextUtils.isEmpty(data.msg) ? "提交成功" : data.msg);
                setResult(RESULT_OK);
                GovernancePoliticsIssueActivity.this.finish();
            }

            @Override
            public void error(String errorHint) {
                showToast(errorHint);
            }

            @Override
            public void finish() {
                // Runs after both success and error, so the dialog opened in submit always closes
                // here once save was reached.
                BaseTools.getInstance().closeProgressDialog();
            }
        }, new WzSaveDataClass());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picked images or video come back through here and are handed to SendImageVideo together
        // with politicsHomeVo.
        sendImageVideo.onActivityResult(requestCode, resultCode, data, politicsHomeVo);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        sendImageVideo.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
