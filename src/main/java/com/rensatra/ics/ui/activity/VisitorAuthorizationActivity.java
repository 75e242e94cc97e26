/*
 * Lets the user register a visitor. It reads an Access object from the launching intent and offers
 * its rooms as address options, then collects a visitor name, an arrival time and whether the
 * visitor comes by car. These are posted as signed JSON to the check-in endpoint. onCreate binds
 * the views, then initTitleBar sizes them and fills the room lists, and finally the click
 * listeners are attached. Picker dialogs report choices back through the handler, which updates
 * arriveTime and selectedRoomIndex. submitCheckIn reads those fields and drivingVisit when the
 * pass button is pressed.
 */
package com.rensatra.ics.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.config.ServerConfig;
import com.rensatra.ics.net.ContextualHttpCallback;
import com.rensatra.ics.net.ResponseListener;
import com.rensatra.ics.net.RequestSigner;
import com.rensatra.ics.domain.Access;
import com.rensatra.ics.domain.Rooms;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.style.LayoutSizer;
import com.rensatra.ics.ui.view.EtKeyValueView;
import com.rensatra.ics.ui.view.SettingItemView;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.io.DateUtils;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.PickerDialogUtils;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;
import com.zcw.togglebutton.ToggleButton;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class VisitorAuthorizationActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.siv_visitor)
    EtKeyValueView mSivVisitor;
    @BindView(R.id.siv_arrival_time)
    SettingItemView mSivArrivalTime;
    @BindView(R.id.siv_address)
    SettingItemView mSivAddress;
    @BindView(R.id.tv_driving_visit)
    TextView mTvDrivingVisit;
    @BindView(R.id.tbtn_driving_visit)
    ToggleButton mTbtnDrivingVisit;
    @BindView(R.id.tv_careful)
    TextView mTvCareful;
    @BindView(R.id.ll_driving_visit)
    LinearLayout mLlDrivingVisit;
    @BindView(R.id.btn_generate_a_pass)
    Button mBtnGenerateAPass;
    @BindView(R.id.v_bottom)
    View mVBottom;

    /**
     * Arrival time in milliseconds since the epoch. It is 0 until initTitleBar sets it to the
     * current time, and the time picker can replace it after that.
     */
    private long arriveTime = 0;
    /**
     * Mirrors the driving toggle: false until the user first switches it, and sent as the "car"
     * flag.
     */
    private boolean drivingVisit;

    /**
     * addressOptions, roomIds and roomDescriptions are kept index-aligned by loadRooms, so the
     * position picked in the option dialog is also the position of the room id to submit.
     */
    private List<String> addressOptions; //地址选项
    private List<String> roomIds;//房间id
    private List<String> roomDescriptions;//房间地址
    private Access access;//权限对象
    /**
     * Index into roomIds chosen through the option picker. It defaults to 0, the first room, which
     * matches the hint initTitleBar shows first.
     */
    private int selectedRoomIndex;
    /**
     * Gives the visitor entry row the title text size, a right-aligned input 666 dp wide, and
     * fixed dp margins around the input and the key.
     */
    private void setupKeyValueView(EtKeyValueView keyValueView) {
        keyValueView.setInputSize(TextSizeUtils.getTextSize(R.integer.text_title_size));
        keyValueView.setInputWidth(DimenUtils.dpToPx(context, 666));
        keyValueView.setInputGravity(Gravity.RIGHT);
        keyValueView.setInputMargin(DimenUtils.dpToPx(context, 25), DimenUtils.dpToPx(context, 30), DimenUtils.dpToPx(context, 28), DimenUtils.dpToPx(context, 30));
        keyValueView.setKeyMargin(DimenUtils.dpToPx(context, 25), 0, DimenUtils.dpToPx(context, 28), 0);
    }

    private void setupSettingItemView(SettingItemView settingItemView) {
        settingItemView.setContentSize(TextSizeUtils.getTextSize(R.integer.text_title_size));
        settingItemView.setHintSize(TextSizeUtils.getTextSize(R.integer.text_title_size));
        settingItemView.setContentMargin(DimenUtils.dpToPx(context, 28), DimenUtils.dpToPx(context, 30), 0, DimenUtils.dpToPx(context, 30));
        settingItemView.setHintMargin(DimenUtils.dpToPx(context, 0), 0, DimenUtils.dpToPx(context, 28), 0);
    }

    /**
     * Taps on the pass button, arrival time row and address row go to onClick. The toggle updates
     * drivingVisit directly instead of going through onClick.
     */
    private void bindListeners() {
        mBtnGenerateAPass.setOnClickListener(this);
        mSivArrivalTime.setOnClickListener(this);
        mSivAddress.setOnClickListener(this);
        mSivVisitor.setOnClickListener(this);
        mTbtnDrivingVisit.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean b) {
                drivingVisit = b;
            }
        });
    }


    /**
     * Needs initTitleBar to have created addressOptions and roomIds first, because it appends to
     * both. It also needs the "access" extra to be present. Each room adds its description and id
     * at the same index i. For example, rooms A (id 7) and B (id 9) give descriptions [A, B] and
     * ids [7, 9]. A null or empty room list leaves both lists empty.
     */
    private void loadRooms() {
        access = (Access) getIntent().getSerializableExtra("access");

        List<Rooms> roomsList = access.getRooms();
        roomDescriptions = new ArrayList<>();

        if (roomsList != null && roomsList.size() > 0) {
            for (int i = 0; i < roomsList.size(); i++) {
                roomDescriptions.add(i, roomsList.get(i).getDescription());
                roomIds.add(i, roomsList.get(i).getId());
            }
        }
        // Copies the descriptions into the picker options in the same order, so an option index
        // equals a room index.
        addressOptions.addAll(roomDescriptions);
    }

    private void setupLayout() {
        setupSettingItemView(mSivAddress);
        setupKeyValueView(mSivVisitor);
        setupSettingItemView(mSivArrivalTime);
        ViewUtils.setWidth(mTbtnDrivingVisit, DimenUtils.dpToPx(context, 104));
        ViewUtils.setHeight(mTbtnDrivingVisit, DimenUtils.dpToPx(context, 66));
        LayoutSizer.setViewPadding(mLlDrivingVisit, 28, 12, 28, 12);
        ViewUtils.setTextSize(mTvDrivingVisit, TextSizeUtils.getTextSize(R.integer.text_title_size));

        LayoutSizer.setViewPadding(mTvCareful, 28, 20, 28, 20);
        ViewUtils.setTextSize(mTvCareful, TextSizeUtils.getTextSize(R.integer.text_content_normal_size));

        LayoutSizer.applyButtonLayout(context, mBtnGenerateAPass);

        ViewUtils.setHeight(mVBottom, DimenUtils.dpToPx(context, 120));
    }

    /**
     * Posts only when both a room id and a visitor name are non-empty; otherwise it shows the
     * incomplete-information toast.
     */
    private void submitCheckIn() {
        // Guards the lookup. With no rooms, roomIds is empty and index 0 is not below size 0, so
        // roomId is null and the incomplete toast is shown.
        String roomId = selectedRoomIndex < roomIds.size() ? roomIds.get(selectedRoomIndex) : null;
        String visitor = mSivVisitor.getEditText().getText().toString();

        if (!TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(visitor)) {
            Map<String, Object> param = new HashMap<>();
            param.put("arriveTime", arriveTime);
            param.put("car", drivingVisit);
            param.put("roomId", roomId);
            param.put("visitor", visitor);

            // The four fields are serialized into one JSON string and sent as the single form
            // field "params". The request passes through RequestSigner.sign before it is posted.
            String params = JsonUtils.toJson(param);

            RequestParams requestParams = new RequestParams(ServerConfig.baseUrl + context.getString(R.string.url_visitor_check_in));
            requestParams.addBodyParameter("params", params);
            x.http().post(RequestSigner.sign(requestParams), new ContextualHttpCallback(context, new ResponseListener() {
                @Override
                public void onSuccess(String s) {
                    // Only a non-null result from JsonUtils.parseResponse counts as success; a
                    // toast is then shown and the activity closes.
                    if (JsonUtils.parseResponse(context, s) != null) {
                        showToastResource(R.string.visitor_check_in_success, Toast.LENGTH_SHORT);
                        finish();
                    }
                }

                @Override
                public void onError(Throwable throwable) {

                }
            }));
        } else {
            showToastResource(R.string.information_Incomplete, Toast.LENGTH_LONG);
        }
    }

    /**
     * Order matters here. Views are sized first, and both lists are created before loadRooms
     * appends to them. The address hint is read only after the lists are filled. The arrival hint
     * is formatted from a fresh Date, not from arriveTime.
     */
    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        setupLayout();
        addressOptions = new ArrayList<>();
        roomIds = new ArrayList<>();
        arriveTime = new Date().getTime();
        loadRooms();
        if (!addressOptions.isEmpty()) {
            mSivAddress.setHint(addressOptions.get(0));
        }
        mSivArrivalTime.setHint(DateUtils.format(new Date()));
    }

    /**
     * Opens a picker for the address or the arrival time, whose result comes back through handler,
     * or submits the check-in.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.siv_address:
                PickerDialogUtils.show(context, addressOptions, handler);
                break;

            case R.id.siv_arrival_time:
                PickerDialogUtils.show(context, mSivArrivalTime, handler);
                break;

            case R.id.btn_generate_a_pass:
                submitCheckIn();
                break;
        }
    }

    /**
     * MSG_TIME carries the chosen time as a long. MSG_OPTION carries the chosen index into
     * addressOptions as an int.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case PickerDialogUtils.MSG_TIME: // arrival time picked
                    arriveTime = (long) msg.obj;
                    break;

                case PickerDialogUtils.MSG_OPTION: // address option picked
                    // The same index also selects the room id, because loadRooms keeps both lists
                    // aligned.
                    mSivAddress.setHint(addressOptions.get((int) msg.obj));
                    selectedRoomIndex = (int) msg.obj;
                    break;
            }
        }
    };

    /**
     * setContentView and ButterKnife.bind must run before initTitleBar, which uses the bound
     * views; listeners are attached last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_authorization);
        ButterKnife.bind(this);
        initTitleBar();
        bindListeners();
    }
}
