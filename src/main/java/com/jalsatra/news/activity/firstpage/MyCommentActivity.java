/*
 * Fills the shared list page with the user's own comments. The posted user parameters fetch the
 * list, and each item becomes a row whose first cell is the comment text and whose second joins
 * the commented title and the creation time.
 */
package com.jalsatra.news.activity.firstpage;

import com.jalsatra.news.http.HttpCallBack;
import com.jalsatra.news.http.HttpHelper;
import com.jalsatra.news.response.MyCommentsResponseBean;
import com.jalsatra.news.response.CommentItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评论：评论过的内容和评论时间
 */
public class MyCommentActivity extends MyListActivity {

    @Override
    protected String listTitle() {
        return "我的评论";
    }

    @Override
    protected void load() {
        HttpHelper.getInstance().post(null, AccountNet.MY_COMMENTS, AccountNet.userParams(this), new HttpCallBack<MyCommentsResponseBean>() {
            @Override
            public void onSuccess(MyCommentsResponseBean result) {
                if (result.code != 0 || result.data == null || result.data.dataList == null) {
                    // Any nonzero code or missing list ends here with the server message;
                    // showError falls back to the generic network text when that message is empty.
                    showError(result.message);
                    return;
                }
                List<String[]> rows = new ArrayList<>();
                for (CommentItem item : result.data.dataList) {
                    rows.add(new String[]{item.content, item.title + "  " + item.createTime});
                }
                showRows(rows);
            }

            @Override
            public void onFailure(String e) {
                showError(null);
            }
        });
    }
}
