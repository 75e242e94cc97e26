/*
 * Shows a video view above a list of comments, with setupInputListeners left to
 * CommentImageBaseActivity. onCreate binds views first. It then calls initTitleBar, which sets the
 * video height and gives the list adapter ten empty strings as its rows.
 */
package com.rensatra.ics.ui.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.activity.BaseActivity.CommentImageBaseActivity;
import com.rensatra.ics.ui.adapter.LiveCommentAdapter;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 广场
 */

public class SquareShowLiveActivity extends CommentImageBaseActivity {


    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.vv_live)
    VideoView mVvLive;
    @BindView(R.id.lv_comment)
    ListView mLvComment;

    private List<String> comments;
    private LiveCommentAdapter adapter;

    /**
     * 设置及时视频的显示高度
     */
    private void setVideoHeight() {
        ViewUtils.setHeight(mVvLive, DimenUtils.getScaledSize(context, 400.0F));
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        //动态设置视频的高度
        setVideoHeight();
        // Ten empty strings make ten rows, and no entry carries any comment text.
        comments = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            comments.add("");
        }
        adapter = new LiveCommentAdapter(context, comments);
        mLvComment.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_square_show_live);
        ButterKnife.bind(this);

        initTitleBar();
        setupInputListeners();
    }

    /**
     * Only hands off to the base class; onCreate calls it after initTitleBar.
     */
    @Override
    protected void setupInputListeners() {
        super.setupInputListeners();
    }
}
