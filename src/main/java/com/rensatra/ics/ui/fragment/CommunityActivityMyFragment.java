/*
 * Shows the user's activity list with the same layout and ActivityAdapter as the community
 * activity tab. The list is filled only with 20 blank Content rows, and the fragment sets no
 * refresh listener and makes no network call. createContentView binds the views before initList so
 * the list view is ready. Any row tap opens ExerciseRegisterActivity with no extras.
 */
package com.rensatra.ics.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.domain.Content;
import com.rensatra.ics.ui.activity.ExerciseRegisterActivity;
import com.rensatra.ics.ui.adapter.ActivityAdapter;
import com.rensatra.ics.ui.view.listView.RefreshListView;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的活动
 */
public class CommunityActivityMyFragment extends BaseFragment {

    @BindView(R.id.rlv_community_activity)
    RefreshListView rlvCommunityActivity;

    private Context context;
    private List<Content> contentList;
    private ActivityAdapter adapter;

    private void initList() {
        contentList = new ArrayList<>();
        // Twenty blank Content objects give twenty rows; nothing in this class replaces them
        // later.
        for (int i = 0; i < 20; i++) {
            contentList.add(new Content());
        }
        adapter = new ActivityAdapter(getActivity(), contentList);
        rlvCommunityActivity.setAdapter(adapter);
        rlvCommunityActivity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, ExerciseRegisterActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public View createContentView() {
        View view = TextSizeUtils.inflate(R.layout.fragment_community_activity);
        // Binding first is required, because initList sets the adapter and click listener on
        // rlvCommunityActivity.
        ButterKnife.bind(this, view);

        context = getActivity();
        initList();

        return view;
    }
}
