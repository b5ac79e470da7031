/*
 * Shows who is logged in and opens the personal center. The name line is refreshed from local user
 * row 1 on every resume and whenever the fragment is shown again after being hidden, since a
 * hidden-then-shown fragment gets onHiddenChanged rather than onResume.
 */
package com.jalsatra.news.activity.fivepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalsatra.news.R;
import com.jalsatra.news.activity.firstpage.PersonalCenterActivity;
import com.jalsatra.news.dao.UserDao;
import com.jalsatra.news.dataclass.UserClass;

/**
 * 我的（底部第 5 个）：当前用户和进入个人中心的入口
 */
public class F5_fivef extends Fragment {
    private TextView tvF5UserName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f5_fivef, container, false);
        tvF5UserName = (TextView) view.findViewById(R.id.tvF5UserName);
        view.findViewById(R.id.llF5PersonalCenter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), PersonalCenterActivity.class));
                // The slide transition is applied right after startActivity so the new page enters
                // from the right.
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        showUser();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showUser();
        }
    }

    private void showUser() {
        UserClass user = new UserDao(getActivity()).queryForId(1);
        if (user != null && user.getIs_login() != 0) {
            // A logged-in user is shown by nickname, falling back to the phone when the nickname
            // is empty; no row or a zero login flag shows the not-logged-in text.
            tvF5UserName.setText(TextUtils.isEmpty(user.getNickname()) ? user.getTelephone() : user.getNickname());
        } else {
            tvF5UserName.setText("未登录");
        }
    }
}
