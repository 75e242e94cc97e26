/*
 * Shows a single-choice list and returns the checked item to the caller. The "type" extra picks
 * the mode: "message" parses ContentType objects from the "json" extra, and "site" takes the sites
 * from UserStore. In both modes the item passed as the "entity" extra starts checked when its id
 * matches. Each row's checkbox keeps one item checked at a time, and right sends the checked item
 * back as an extra with RESULT_OK or shows a toast when none is checked. The adapters read the
 * activity's list fields directly, so reassigning those fields in the load methods changes what
 * they display.
 */
package com.rensatra.ics.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.domain.ContentType;
import com.rensatra.ics.domain.Site;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.dbcache.UserStore;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 报事类型选择界面
 */

public class SelectorMessageTypeActivity extends BaseActivity {
    @BindView(R.id.lv_activity_message_type)
    ListView lvType;
    @BindView(R.id.activity_selector_message_type)
    LinearLayout mRoot;
    private BaseAdapter adapter;
    private List<ContentType> contentTypes;
    private List<Site> sites;

    /**
     * Holds "message" or "site" from the intent; right switches on it again to know which list and
     * extra key to use.
     */
    public String type;//message ,site

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selector_message_type);
        ButterKnife.bind(this);
        // Without a type extra no adapter is set and initTitleBar is not called, so the list stays
        // empty.
        if (getIntent().hasExtra("type")) {
            type = getIntent().getStringExtra("type");
            switch (type) {
                case "message":
                    contentTypes = new ArrayList<>();
                    adapter = new ContentTypeAdapter();
                    lvType.setAdapter(adapter);
                    loadContentTypes();
                    break;
                case "site":
                    sites = new ArrayList<>();
                    adapter = new SiteAdapter();
                    lvType.setAdapter(adapter);
                    loadSites();
                    break;
            }
            initTitleBar();
        }
    }

    /**
     * 加载小区列表
     */
    private void loadSites() {
        // The field is replaced with the stored list, and SiteAdapter reads the field, so the
        // notify below shows the stored sites.
        sites = UserStore.getSites();
        Site site = (Site) getIntent().getSerializableExtra("entity");
        // Sites are matched by id with TextUtils.equals, so an entity that is a different object
        // with the same id is still marked checked.
        if (site != null && sites != null && sites.size() > 0) {
            for (Site site1 : sites) {
                if (TextUtils.equals(site1.getId(), site.getId())) {
                    site1.setCheck(true);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void loadContentTypes() {

        Intent intent = getIntent();
        String json = intent.getStringExtra("json");

        ContentType contentType = (ContentType) intent.getSerializableExtra("entity");
        // A null parse result leaves the empty list made in onCreate, and the notify below draws
        // an empty list.
        ListJson listJson = JsonUtils.parseList(context, json, ContentType.class);
        if (listJson != null) {
            contentTypes = listJson.getObjs();
            if (contentTypes != null && contentTypes.size() > 0) {
                for (ContentType type : contentTypes) {
                    // Every content type whose id matches the passed entity is marked; with unique
                    // ids that is at most one.
                    if (contentType != null && TextUtils.equals(contentType.getId(), type.getId())) {
                        type.setCheck(true);
                    }
                }
            }

        }
        adapter.notifyDataSetChanged();
    }

    class ContentTypeAdapter extends BaseAdapter {


        @Override
        public int getCount() {

            // Guards against a null list, which the parse result can supply, by reporting zero
            // rows.
            return contentTypes != null ? contentTypes.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return contentTypes.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id; no stable id comes from the data.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View v = convertView;
            ContentTypeViewHolder holder;
            if (v == null) {
                holder = new ContentTypeViewHolder();
                // New rows are built once and their views kept in the holder; recycled rows reuse
                // them through the tag.
                v = TextSizeUtils.inflate(R.layout.item_message_type);
                holder.rootLayout = (RelativeLayout) v.findViewById(R.id.rl_message_type);
                holder.titleView = (TextView) v.findViewById(R.id.tv_message_type_title);
                holder.contentView = (TextView) v.findViewById(R.id.tv_message_type_content);
                holder.checkBox = (CheckBox) v.findViewById(R.id.cb_message_type_check);
                // Content types show a description line, while site rows, built from the same
                // layout, leave it as the layout sets it.
                holder.contentView.setVisibility(View.VISIBLE);

                //设置相应控件的大小
                ViewUtils.setPadding(holder.rootLayout, DimenUtils.dpToPx(context, 28), DimenUtils.dpToPx
                        (context, 28), DimenUtils.dpToPx(context, 28), DimenUtils.dpToPx(context, 28));

                ViewUtils.setTextSize(holder.titleView, TextSizeUtils.getTextSize(R.integer.text_title_size));
                ViewUtils.setTextSize(holder.contentView, TextSizeUtils.getTextSize(R.integer.text_hint_size));

                // The checkbox is sized to 40 by 40 dp, and the row gets 28 dp padding on each
                // side.
                ViewUtils.setHeight(holder.checkBox, DimenUtils.dpToPx(context,40));
                ViewUtils.setWidth(holder.checkBox, DimenUtils.dpToPx(context,40));

                v.setTag(holder);
            } else {
                holder = (ContentTypeViewHolder) v.getTag();
            }
            // The listener is replaced on each bind so it captures this row's position rather than
            // the position of the row the view was first built for. Checking row 1 of three sets
            // the flags to false, true, false. Unchecking changes no flag, so the redraw restores
            // the box from isCheck, and the choice moves only when another row is checked.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        for (int i = 0; i < contentTypes.size(); i++) {
                            if (position == i) {
                                contentTypes.get(i).setCheck(isChecked);
                            } else {
                                contentTypes.get(i).setCheck(!isChecked);
                            }
                        }

                    }
                    ContentTypeAdapter.this.notifyDataSetChanged();
                }
            });
            // The listener is attached before setChecked, so setting the box from the model can
            // fire it; checking an already-checked item leaves the flags unchanged.
            if (contentTypes != null && contentTypes.size() > 0) {
                holder.titleView.setText(contentTypes.get(position).getName());
                holder.contentView.setText(contentTypes.get(position).getDescription());
                holder.checkBox.setChecked(contentTypes.get(position).isCheck());
            }

            return v;
        }

        private class ContentTypeViewHolder {
            private RelativeLayout rootLayout;
            private TextView titleView;
            private TextView contentView;
            private CheckBox checkBox;
        }
    }

    /**
     * Same single-choice behaviour as ContentTypeAdapter, but over the sites list and showing only
     * the name.
     */
    class SiteAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            return sites != null ? sites.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return sites.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View v = convertView;
            SiteViewHolder holder;
            if (v == null) {
                holder = new SiteViewHolder();
                v = TextSizeUtils.inflate(R.layout.item_message_type);
                holder.rootLayout = (RelativeLayout) v.findViewById(R.id.rl_message_type);
                holder.titleView = (TextView) v.findViewById(R.id.tv_message_type_title);
                holder.checkBox = (CheckBox) v.findViewById(R.id.cb_message_type_check);


                //设置相应控件的大小
                ViewUtils.setPadding(holder.rootLayout, DimenUtils.dpToPx(context, 28), DimenUtils.dpToPx
                        (context, 28), DimenUtils.dpToPx(context, 28), DimenUtils.dpToPx(context, 28));

                ViewUtils.setTextSize(holder.titleView, TextSizeUtils.getTextSize(R.integer.text_title_size));

                ViewUtils.setHeight(holder.checkBox, DimenUtils.dpToPx(context,40));
                ViewUtils.setWidth(holder.checkBox, DimenUtils.dpToPx(context,40));

                v.setTag(holder);
            } else {
                holder = (SiteViewHolder) v.getTag();
            }
            // As in ContentTypeAdapter, checking a row clears every other site's flag, and
            // unchecking changes nothing.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        for (int i = 0; i < sites.size(); i++) {
                            if (position == i) {
                                sites.get(i).setCheck(isChecked);
                            } else {
                                sites.get(i).setCheck(!isChecked);
                            }
                        }

                    }
                    SiteAdapter.this.notifyDataSetChanged();
                }
            });
            if (sites != null && sites.size() > 0) {
                holder.titleView.setText(sites.get(position).getName());
                holder.checkBox.setChecked(sites.get(position).isCheck());
            }

            return v;
        }

        private class SiteViewHolder {
            private RelativeLayout rootLayout;
            private TextView titleView;
            private CheckBox checkBox;
        }
    }

    /**
     * 确定方法
     */
    public void right(View view) {
        boolean flag = false;
        switch (type) {
            case "message":
                // Each checked item sets the result and calls finish; with the single-choice rule
                // the adapters keep, one item is normally checked.
                for (ContentType contentType : contentTypes) {
                    if (contentType.isCheck()) {
                        flag = true;
                        Intent intent = new Intent();
                        intent.putExtra("entity", contentType);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
                break;
            case "site":
                // Sites are returned under the "site" key, while content types use "entity".
                for (Site site : sites) {
                    if (site.isCheck()) {
                        flag = true;
                        Intent intent = new Intent();
                        intent.putExtra("site", site);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
                break;
        }
        // The flag stays false when no item is checked or the list is empty, and then a toast asks
        // for a choice.
        if (!flag) {
            showToastResource(R.string.no_choose_type, 1);
        }
    }
}
