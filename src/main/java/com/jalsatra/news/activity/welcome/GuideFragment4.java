/*
 * Inflates the guide_fragment_4 layout and wires its tvInNew view so that a tap starts
 * MainActicityBottomMenu and then finishes the activity that hosts this fragment.
 */
package com.jalsatra.news.activity.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalsatra.news.R;
import com.jalsatra.news.activity.main.MainActicityBottomMenu;

public class GuideFragment4 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.guide_fragment_4, container, false);
        view.findViewById(R.id.tvInNew).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MainActicityBottomMenu.class));
                // Finishing the host after starting the next screen drops the guide from the back
                // stack, so pressing back does not return to it.
                getActivity().finish();
            }
        });

        return view;
    }
}
