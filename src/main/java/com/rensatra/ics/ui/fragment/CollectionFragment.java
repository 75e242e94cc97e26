/*
 * Fragment showing a RefreshListView of collections: onCreateView binds the list and builds a
 * CollectionAdapter over channels, and when channels is set it first posts a request to the
 * collection page-list URL for the site and the selected channel.
 */
package com.rensatra.ics.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.domain.Channel;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ui.adapter.CollectionAdapter;
import com.rensatra.ics.ui.view.listView.RefreshListView;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.UrlUtils;
import com.rensatra.ics.utils.http.HttpUtils;
import com.rensatra.ics.utils.http.callback.HttpCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;

public class CollectionFragment extends BasisFragment {

    @BindView(R.id.rlv_collection)
    RefreshListView mRlvCollection;

    /**
     * Matched against channel names in requestCollections; while null, no channel matches and no
     * channelId is sent.
     */
    String channelName = null;

    private Context context;
    private List<Channel> channels;

    //初始page为1
    private int pageIndex = 1;

    //默认每页5条
    private int pageSize = 5;

    private void setupAdapter() {
        // With channels null the request is skipped, since the loop in requestCollections would
        // throw on it, and the adapter is given null.
        if (channels != null) {
            requestCollections();
        }

        CollectionAdapter adapter = new CollectionAdapter(context, channels);
        mRlvCollection.setAdapter(adapter);
    }

    private void requestCollections() {
        Map<String, Object> params = new HashMap<>();

        for (Channel channel : channels) {
            // Every match overwrites the same key, so with duplicate names the last matching
            // channel's id is sent.
            if (channel.getName().equals(channelName)) {
                params.put("channelId", channel.getId());
            }
        }

        params.put("siteId", UserInfo.siteId);

        // The whole map travels as a single JSON string in the body field named params, not as
        // separate fields.
        String json = JsonUtils.toJson(params);

        RequestParams requestParams = new RequestParams(UrlUtils.buildUrl(getString(R.string.url_collection_page_list)));
        requestParams.addBodyParameter("params", json);
        HttpUtils.request(context,requestParams, new HttpCallback(context) {
            @Override
            public void onSuccess(Message msg) {
            }

            @Override
            public void onError(Message msg) {
                // Failures are only printed to standard output; nothing is shown to the user.
                System.out.println(msg.obj.toString());
            }
        }, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collection, null);

        context = getActivity();

        ButterKnife.bind(this, view);

        setupAdapter();

        return view;
    }
}
