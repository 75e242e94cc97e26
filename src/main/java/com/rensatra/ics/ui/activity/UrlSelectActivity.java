/*
 * Lets the user choose a server base URL before logging in. The list shows the URLs from
 * ServerConfig.getBaseUrls, and the header starts with the current ServerConfig.baseUrl. Tapping a
 * row shows that URL and passes its position to ServerConfig.selectServer. submit then opens
 * LoginActivity and closes this screen.
 */
package com.rensatra.ics.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.config.ServerConfig;

/**
 *<p>类描述：  服务器选择界面</p>
 */
public class UrlSelectActivity extends AppCompatActivity{
    @BindView(R.id.activity_url_select)
    LinearLayout mRoot;
    @BindView(R.id.tv_url)
    TextView tvUrl;
    @BindView(R.id.lv_list_url)
    ListView lvListUrl;
    private SparseArray<String> urls;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_url_select);
        ButterKnife.bind(this);
        context = this;
        urls = ServerConfig.getBaseUrls();
        tvUrl.setText(ServerConfig.baseUrl);
        lvListUrl.setAdapter(new UrlAdapter());
        initListeners();
    }

    private void initListeners() {
        lvListUrl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // SparseArray.get looks up by key, not index, so this needs keys that match list
                // positions; a missing key returns null.
                tvUrl.setText(urls.get(position));
                ServerConfig.selectServer(position);
            }
        });
    }

    /**
     * finish removes this screen from the back stack, so pressing back from login does not return
     * here.
     */
    public void submit(View view) {
        Intent intent = new Intent(context, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    private class UrlAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Row count comes from the SparseArray size, while rows are fetched by key, as in the
            // click handler.
            return urls.size();
        }

        @Override
        public Object getItem(int position) {
            return urls.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder holder;
            if (convertView == null)
            {
                holder = new ItemHolder();
                // Uses the platform's one-line list row and caches its text1 view in the holder so
                // recycled rows skip findViewById.
                convertView = View.inflate(context,android.R.layout.simple_list_item_1,null);
                holder.label = (TextView) convertView.findViewById(android.R.id.text1);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ItemHolder) convertView.getTag();
            }
            holder.label.setText(urls.get(position));
            return convertView;
        }

        private class ItemHolder
        {
            TextView label;
        }
    }
}
