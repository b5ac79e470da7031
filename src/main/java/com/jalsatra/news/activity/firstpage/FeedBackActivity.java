/*
 * Feedback page: submits the typed text and lists the user's earlier feedback along with any
 * replies. Both requests post the identity parameters from AccountNet.userParams. The list is
 * fetched once on create and again after each submission the server accepts, when the input box is
 * also cleared.
 */
package com.jalsatra.news.activity.firstpage;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.jalsatra.news.R;
import com.jalsatra.news.activity.BaseActivity;
import com.jalsatra.news.config.Configs;
import com.jalsatra.news.http.HttpCallBack;
import com.jalsatra.news.http.HttpHelper;
import com.jalsatra.news.response.AllBackData;
import com.jalsatra.news.response.FeedBackColumnItem;
import com.jalsatra.news.response.FeedBackListResponseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 意见反馈：提交反馈，列出自己的反馈和回复（看过即读过，未读数随之清零）
 */
public class FeedBackActivity extends BaseActivity {
    private ListView lvFeedBack;
    private EditText etFeedBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setTitle("意见反馈");
        findViewById(R.id.llCommonTitleBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvFeedBack = (ListView) findViewById(R.id.lvFeedBack);
        etFeedBack = (EditText) findViewById(R.id.etFeedBack);
        findViewById(R.id.tvFeedBackSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        loadList();
    }

    private void submit() {
        // Trimmed, so text made only of spaces counts as empty.
        String content = etFeedBack.getText().toString().trim();
        if (strIsEmpty(content)) {
            showToast("请输入反馈内容");
            return;
        }
        // userParams builds a new map on each call, so adding content here affects no other
        // request.
        Map<String, String> params = AccountNet.userParams(this);
        params.put("content", content);
        HttpHelper.getInstance().post(null, AccountNet.FEEDBACK_ADD, params, new HttpCallBack<AllBackData>() {
            @Override
            public void onSuccess(AllBackData result) {
                // Code 0 means accepted; otherwise the server's message is shown and the text is
                // kept for another try.
                if (result.code == 0) {
                    etFeedBack.setText("");
                    showToast("提交成功");
                    loadList();
                } else {
                    showToast(result.message);
                }
            }

            @Override
            public void onFailure(String e) {
                showToast(Configs.INTENT_ERROR);
            }
        });
    }

    private void loadList() {
        HttpHelper.getInstance().post(null, AccountNet.FEEDBACK_LIST, AccountNet.userParams(this), new HttpCallBack<FeedBackListResponseBean>() {
            @Override
            public void onSuccess(FeedBackListResponseBean result) {
                // A failure code or missing data leaves the list already on screen unchanged.
                if (result.code != 0 || result.data == null || result.data.dataList == null) {
                    return;
                }
                List<Map<String, String>> rows = new ArrayList<>();
                for (FeedBackColumnItem item : result.data.dataList) {
                    Map<String, String> row = new HashMap<>();
                    row.put("title", item.content);
                    // With reply "ok", the second line reads the reply prefix plus "ok", two
                    // spaces, then the creation time; without a reply, it starts with the no-reply
                    // text.
                    row.put("time", (strIsEmpty(item.reply) ? "暂无回复" : "回复：" + item.reply) + "  " + item.createTime);
                    rows.add(row);
                }
                // A new adapter is built on each load, replacing the previous one.
                lvFeedBack.setAdapter(new SimpleAdapter(mContext, rows, R.layout.item_my_list,
                        new String[]{"title", "time"}, new int[]{R.id.tvItemTitle, R.id.tvItemTime}));
            }
        });
    }
}
