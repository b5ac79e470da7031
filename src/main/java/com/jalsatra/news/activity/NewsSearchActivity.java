/*
 * Runs a keyword news search and keeps a short search history. A search starts from the keyboard's
 * search action, the search button or a history entry. It trims the text, closes the popup and
 * keyboard, posts appId and keyword to NEWS_SEARCH_URL, and parses the raw reply into a
 * NewListItemDataClass. Only a reply with code "0" and data fills the list and records the
 * keyword. Otherwise the list is emptied and any server message is shown. History is one
 * newline-joined preference string, newest first, capped at HISTORY_MAX; tapping the input shows
 * it in a drop-down popup.
 */
package com.jalsatra.news.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalsatra.news.R;
import com.jalsatra.news.adapter.NewListAdapter;
import com.jalsatra.news.config.Configs;
import com.jalsatra.news.control.JumpControl;
import com.jalsatra.news.dataclass.NewListItemDataClass;
import com.jalsatra.news.http.HttpHelper;
import com.jalsatra.news.http.RequestCallBack;
import com.jalsatra.news.util.KeyboardUtil;
import com.jalsatra.news.util.SPreferencesmyy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新闻搜索：输入关键词，列出匹配的新闻，点一条经 JumpControl 打开；点输入框弹出搜索历史
 */
public class NewsSearchActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Posted with appId and keyword; the reply is a raw news list string parsed by
     * NewListItemDataClass.
     */
    public static final String NEWS_SEARCH_URL = "http://api.news.example/news/search.html";
    /** 搜索历史（最近的在前，换行相隔） */
    private static final String HISTORY_KEY = "news_search_history";
    /**
     * Entries beyond this count are dropped from the end on each save.
     */
    private static final int HISTORY_MAX = 10;

    private EditText etNewsSearch;
    private View tvNewsSearchEmpty;
    private NewListAdapter adapter;
    /**
     * Created anew on each tap of the input; may be null or hidden, so each use checks it first.
     */
    private PopupWindow historyPop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_search);
        etNewsSearch = (EditText) findViewById(R.id.etNewsSearch);
        tvNewsSearchEmpty = findViewById(R.id.tvNewsSearchEmpty);
        findViewById(R.id.tvNewsSearchBack).setOnClickListener(this);
        findViewById(R.id.tvNewsSearch).setOnClickListener(this);
        etNewsSearch.setOnClickListener(this);
        // The keyboard's search key runs the same search as the button; returning false leaves
        // other editor actions to default handling.
        etNewsSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, android.view.KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(etNewsSearch.getText().toString());
                    return true;
                }
                return false;
            }
        });
        ListView lvNewsSearch = (ListView) findViewById(R.id.lvNewsSearch);
        adapter = new NewListAdapter(this, null);
        lvNewsSearch.setAdapter(adapter);
        lvNewsSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JumpControl.jumpAdapter(NewsSearchActivity.this, NewsSearchActivity.this, adapter.getItem(position), "", position, false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvNewsSearchBack:
                // Closes the keyboard before leaving the page.
                KeyboardUtil.hideKeyboard(v);
                finish();
                break;
            case R.id.tvNewsSearch:
                search(etNewsSearch.getText().toString());
                break;
            // A click on the input, not a focus change, opens the history.
            case R.id.etNewsSearch:
                showHistory();
                break;
        }
    }

    private void search(String input) {
        // Trimmed once, and the trimmed form is both sent and stored, so "  news " and "news"
        // share one history entry.
        final String keyword = input.trim();
        // Blank input only shows a prompt; nothing is sent.
        if (TextUtils.isEmpty(keyword)) {
            showToast("请输入搜索内容");
            return;
        }
        if (historyPop != null && historyPop.isShowing()) {
            historyPop.dismiss();
        }
        KeyboardUtil.hideKeyboard(etNewsSearch);
        Map<String, String> params = new HashMap<>();
        params.put("appId", Configs.appId);
        params.put("keyword", keyword);
        HttpHelper.getInstance().post(this, NEWS_SEARCH_URL, params, new RequestCallBack() {
            @Override
            public void onSuccess(String response) {
                NewListItemDataClass dc = new NewListItemDataClass();
                // The raw string is parsed into dc in place; code is then compared as the string
                // "0".
                dc.getDataClassFromStr(response);
                if ("0".equals(dc.code) && dc.data != null) {
                    adapter.refreshAdapter(dc.data.dataList);
                    // Saved for every reply with code "0" and data, even when the list is empty;
                    // failed searches are not remembered.
                    saveHistory(keyword);
                } else {
                    // Clearing keeps old results from showing under the new keyword.
                    adapter.refreshAdapter(null);
                    if (!TextUtils.isEmpty(dc.msg)) {
                        showToast(dc.msg);
                    }
                }
                // The empty view follows the adapter count after either branch.
                tvNewsSearchEmpty.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(String e) {
            }
        });
    }

    private List<String> readHistory() {
        String saved = (String) SPreferencesmyy.getData(this, HISTORY_KEY, "");
        List<String> history = new ArrayList<>();
        // The isEmpty check keeps a blank stored value from becoming a list with one empty entry.
        if (!TextUtils.isEmpty(saved)) {
            // Copied into an ArrayList because Arrays.asList gives a fixed-size list, and
            // saveHistory needs to remove and insert.
            history.addAll(Arrays.asList(saved.split("\n")));
        }
        return history;
    }

    private void saveHistory(String keyword) {
        List<String> history = readHistory();
        // Removing before inserting at 0 moves a repeated keyword to the front instead of
        // duplicating it. Example: [b, a, c] plus a gives [a, b, c], and an eleventh distinct
        // keyword pushes out the last entry.
        history.remove(keyword);
        history.add(0, keyword);
        while (history.size() > HISTORY_MAX) {
            history.remove(history.size() - 1);
        }
        // Joined with newlines to match the split in readHistory.
        SPreferencesmyy.setData(this, HISTORY_KEY, TextUtils.join("\n", history));
    }

    /** 搜索历史弹框：点一条就搜它，“清除”清空历史 */
    private void showHistory() {
        final List<String> history = readHistory();
        // No popup is shown when history is empty.
        if (history.isEmpty()) {
            return;
        }
        View popView = LayoutInflater.from(this).inflate(R.layout.list_news_search_pop, null);
        ListView lvHistory = (ListView) popView.findViewById(R.id.lvlist_news_search_pop);
        lvHistory.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, history));
        lvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Filling the box first keeps the input in step with the entry being searched;
                // search itself closes this popup once the keyword is nonblank.
                etNewsSearch.setText(history.get(position));
                search(history.get(position));
            }
        });
        popView.findViewById(R.id.clear_news_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the stored history; the shown list goes away with the popup.
                SPreferencesmyy.setData(NewsSearchActivity.this, HISTORY_KEY, "");
                historyPop.dismiss();
            }
        });
        // Not focusable, so the EditText keeps focus and the keyboard stays up while the popup is
        // open. Outside touches close it, which needs the background drawable on older platforms.
        historyPop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        historyPop.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        historyPop.setOutsideTouchable(true);
        // Anchored below the top line view and aligned to its start edge.
        historyPop.showAsDropDown(findViewById(R.id.news_search_top_line), 0, 0, Gravity.START);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before destruction so the popup's window is not leaked past the activity.
        if (historyPop != null && historyPop.isShowing()) {
            historyPop.dismiss();
        }
        super.onDestroy();
    }
}
