/*
 * Lists the user's receipt addresses and hands the one the user picks back to the calling screen.
 * onCreate binds the views and creates the empty list and adapter in initTitleBar. It then
 * attaches the listeners, reads an optional preselected address and fetches the list over HTTP;
 * onRestart fetches it again on return from another screen. On a successful response, the row
 * whose id matches the preselected address is checked and the list is redrawn. A row tap or a
 * checkbox change sets RESULT_OK with the chosen address under "receiptAddress" and finishes.
 */
package com.rensatra.ics.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.config.ServerConfig;
import com.rensatra.ics.domain.ReceiptAddress;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.listener.OnItemCheckedListener;
import com.rensatra.ics.ui.style.LayoutSizer;
import com.rensatra.ics.utils.ActivityNavigator;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.http.HttpUtils;
import com.rensatra.ics.utils.http.callback.HttpCallback;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class AddressWaterOderActivity extends BaseActivity {

    @BindView(R.id.lv_activity_order_address)
    ListView lvAddress;
    @BindView(R.id.activity_address_water_oder)
    LinearLayout mRoot;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Replaced as a whole on each successful load. The adapter reads this field directly, so the
     * new list takes effect after notifyDataSetChanged.
     */
    private List<ReceiptAddress> addresses;
    private AddressAdapter adapter;
    /**
     * Address passed in by the caller. Only its id is used, to check the matching row; it stays
     * null when the extra is absent.
     */
    private ReceiptAddress receiptAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_water_oder);
        ButterKnife.bind(this);

        // initTitleBar must run before bindListeners, because it creates the adapter that
        // bindListeners calls setListener on.
        initTitleBar();
        bindListeners();

        if (getIntent().hasExtra("receiptAddress")){
            receiptAddress = (ReceiptAddress) getIntent().getSerializableExtra("receiptAddress");
        }

        loadAddresses();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads so addresses added or edited on the screens opened by right and submit show up
        // on return. The preselected match is applied again to the fresh list.
        loadAddresses();
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();

        LayoutSizer.applyBottomButtonLayout(context, btnSubmit);
        // Starts empty, so the list shows no rows until the first response arrives.
        addresses = new ArrayList<>();
        adapter = new AddressAdapter();
        lvAddress.setAdapter(adapter);
    }

    private void bindListeners(){

        lvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The adapter's getItem returns addresses.get(i), so this is the address drawn in
                // the tapped row.
                ReceiptAddress address = (ReceiptAddress)adapterView.getAdapter().getItem(i);
                Intent intent = new Intent();
                intent.putExtra("receiptAddress", address);
                // The result uses the same "receiptAddress" key that onCreate reads, so a caller
                // can pass the returned address back in to preselect it next time.
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        adapter.setListener(new OnItemCheckedListener() {
            @Override
            public void onItemChecked(int position, boolean isChecked) {
                // position is the one captured when this row was last bound in getView.
                ReceiptAddress address = addresses.get(position);
                Intent intent = new Intent();
                intent.putExtra("receiptAddress", address);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Opens the address management screen; the list is reloaded in onRestart when the user comes
     * back.
     */
    public void right(View v) {
        startActivity(new Intent(context, MyReceiptAddressActivity.class));
    }

    public void submit(View v) {
          Class intent = AddOrEditReceiptAddressActivity.class;

          // Opens the add/edit screen with the create-address title; the new address appears after
          // onRestart reloads the list.
          ActivityNavigator.navigate(context, getString(R.string.create_receipt_address), intent);
    }

    private void loadAddresses(){
        String url = ServerConfig.baseUrl + getString(R.string.url_receipt_address_list);
        RequestParams params = new RequestParams(url);

        HttpUtils.request(context, params, new HttpCallback(context) {
            @Override
            public void onFailure(Message msg) {

            }

            @Override
            public void onSuccess(Message msg) {
                String json = msg.obj.toString();
                ListJson<ReceiptAddress> addressesJson = JsonUtils.parseList(context, json, ReceiptAddress.class);
                if(addressesJson != null) {
                    // getObjs may yield null; getCount then reports 0 rows.
                    addresses = addressesJson.getObjs();



                    if (addresses != null && addresses.size() > 0) {
                        for (ReceiptAddress address : addresses) {
                            // TextUtils.equals also counts two null ids as equal. This loop only
                            // ever sets the flag to true and never clears it.
                            if (receiptAddress != null && TextUtils.equals(address.getId(), receiptAddress.getId())) {
                                address.setCheck(true);
                            }
                        }
                    }
                    // Called even when the new list is null or empty, so rows from an earlier load
                    // are removed.
                    adapter.notifyDataSetChanged();
                }
            }
        }, true);
    }

    /**
     * Holds no copy of the data: every method reads the activity's addresses field, so reassigning
     * that field switches the data the adapter shows.
     */
    class AddressAdapter extends BaseAdapter {

        private OnItemCheckedListener listener;

        public void setListener(OnItemCheckedListener listener) {
            this.listener = listener;
        }



        @Override
        public int getCount() {
            // A null list counts as empty, so the ListView can ask for rows before any response
            // has come in.
            return addresses == null ? 0 : addresses.size();
        }

        @Override
        public Object getItem(int i) {
            return addresses.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row id is just the position, so ids are not stable across reloads.
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            final ViewHolder holder;
            if (view == null) {
                // Inflates only when there is no view to recycle; a recycled view carries its
                // holder in its tag, so the views are looked up once per row view.
                view = TextSizeUtils.inflate(R.layout.item_select_receipt_address);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            if (addresses != null && addresses.size() > 0) {
                ReceiptAddress address = addresses.get(position);
                holder.tvName.setText(address.getReceiver());
                holder.tvPhone.setText(address.getTel());
                holder.cbReceiptAddress.setOnCheckedChangeListener(null);
                holder.cbReceiptAddress.setChecked(address.isCheck());

                // Default addresses get a label prefix coloured red. For "[默认地址] street",
                // labelStart is 0 and labelEnd is 6, the first space. The span covers indices 0 to
                // 5, the bracketed label, and leaves the address text in the normal colour.
                if(address.isChoose()){
                    String val = "[默认地址] " + address.getAddress();
                    SpannableStringBuilder builder = new SpannableStringBuilder(val);
                    int labelStart = val.indexOf("[");
                    int labelEnd = val.indexOf(" ");
                    // ARGB value with full alpha and only the red channel set.
                    ForegroundColorSpan span = new ForegroundColorSpan(0xFFFF0000);
                    builder.setSpan(span, labelStart, labelEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    holder.tvReceiptAddress.setText(builder);
                } else {
                    holder.tvReceiptAddress.setText(address.getAddress());
                }
            }

            // A new listener is set on every bind. The old one is cleared before setChecked, so a
            // recycled row does not fire the previous row's listener with the new state.
            holder.cbReceiptAddress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Reports the position captured for this bind to the listener set in
                    // bindListeners.
                    listener.onItemChecked(position, b);
                }
            });

            return view;
        }

        class ViewHolder {
            @BindView(R.id.tv_receipt_address_name)
            TextView tvName;
            @BindView(R.id.tv_receipt_address_phone)
            TextView tvPhone;
            @BindView(R.id.tv_receipt_address)
            TextView tvReceiptAddress;
            @BindView(R.id.cb_receipt_address)
            CheckBox cbReceiptAddress;

            /**
             * The views must be bound before initViews styles them.
             */
            ViewHolder(View root) {
                ButterKnife.bind(this, root);
                initViews();
            }

            private void initViews() {
                ViewUtils.setTextSize(tvName, TextSizeUtils.getTextSize(R.integer.text_content_normal_size));
                LayoutSizer.setViewPadding(tvName, 28, 20, 0, 20);
                ViewUtils.setTextSize(tvPhone, TextSizeUtils.getTextSize(R.integer.text_content_normal_size));
                LayoutSizer.setViewPadding(tvPhone, 0, 20, 20, 20);
                ViewUtils.setTextSize(tvReceiptAddress, TextSizeUtils.getTextSize(R.integer.text_hint_size));
                LayoutSizer.setViewPadding(tvReceiptAddress, 28, 0, 20, 20);
                // With the checkbox not clickable, a tap does not toggle it. Its checked state
                // comes only from setChecked in getView.
                cbReceiptAddress.setClickable(false);
            }
        }
    }
}
