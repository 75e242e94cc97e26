/*
 * Form screen for an exercise: title, start and end time, address, number, fee, contact, a detail
 * text and a picture grid. onCreate binds the views and reads the optional "channel" extra. It
 * then styles the fields and backs the grid with selectedPhotos, wires the grid clicks, and
 * requests the channel model's items. In the grid, the item at index size - 1 opens PhotoPicker
 * with request code 233, and any other item opens a preview. The picker's result replaces
 * selectedPhotos and the list the adapter shows.
 */
package com.rensatra.ics.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.config.ServerConfig;
import com.rensatra.ics.domain.Channel;
import com.rensatra.ics.domain.ModelItem;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.adapter.ImageGridAdapter;
import com.rensatra.ics.ui.view.EtKeyValueView;
import com.rensatra.ics.ui.view.listView.ScrollGridView;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.http.HttpUtils;
import com.rensatra.ics.utils.http.callback.HttpCallback;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

import org.xutils.http.RequestParams;

@Deprecated
public class ExercisePublishActivity extends BaseActivity {
    @BindView(R.id.activity_publish_exercise)
    LinearLayout mRoot;
    @BindView(R.id.etkv_activity_publish_exercise_title)
    EtKeyValueView etkvExerciseTitle;
    @BindView(R.id.etkv_activity_publish_exercise_start_time)
    EtKeyValueView etkvExerciseStartTime;
    @BindView(R.id.etkv_activity_publish_exercise_end_time)
    EtKeyValueView etkvExerciseEndTime;
    @BindView(R.id.gv_exercise_publish_add_picture)
    ScrollGridView gvAddPicture;
    @BindView(R.id.etkv_activity_publish_exercise_address)
    EtKeyValueView etkvExerciseAddress;
    @BindView(R.id.etkv_activity_publish_exercise_num)
    EtKeyValueView etkvExerciseNum;
    @BindView(R.id.etkv_activity_publish_exercise_fee)
    EtKeyValueView etkvExerciseFee;
    @BindView(R.id.etkv_activity_publish_exercise_contact)
    EtKeyValueView etkvExerciseContact;
    @BindView(R.id.et_activity_publish_exercise_detail)
    EditText etExerciseDetail;
    /**
     * Taken from the "channel" extra; loadModelItems uses its modelId.
     */
    private Channel channel;
    private ImageGridAdapter photoAdapter;
    /**
     * Image paths shared with photoAdapter; the picker result replaces the whole list rather than
     * editing it.
     */
    private List<String> selectedPhotos;
    private List<ModelItem> modelItems;

    /**
     * Calls the base setup first, then gives every key-value row the same look.
     */
    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        styleKeyValueView(etkvExerciseTitle);
        styleKeyValueView(etkvExerciseStartTime);
        styleKeyValueView(etkvExerciseEndTime);
        styleKeyValueView(etkvExerciseAddress);
        styleKeyValueView(etkvExerciseNum);
        styleKeyValueView(etkvExerciseFee);
        styleKeyValueView(etkvExerciseContact);
        // The size from TextSizeUtils goes through toPx and is applied in raw pixels, so Android
        // does not scale it again.
        etExerciseDetail.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DimenUtils.toPx(context,
                        TextSizeUtils.getTextSize(R.integer.text_content_big_size)));
        // The adapter gets this same list instance, so the grid starts empty.
        selectedPhotos = new ArrayList<>();
        photoAdapter = new ImageGridAdapter(context);
        photoAdapter.setImagePaths(selectedPhotos);
        gvAddPicture.setAdapter(photoAdapter);
    }

    /**
     * Sends modelId as a JSON string in the "params" body field; objectMapToJson is used because
     * the map values are Objects.
     */
    private void loadModelItems() {
        Map<String, Object> params = new HashMap<>();
        params.put("modelId", channel.getModelId());

        String gson = JsonUtils.objectMapToJson(params);

        RequestParams requestParams = new RequestParams(ServerConfig.baseUrl +
                getString(R.string.url_get_content_model_item));
        requestParams.addBodyParameter("params", gson);

        HttpUtils.request(context, requestParams, new HttpCallback(context) {
            @Override
            public void onFailure(Message msg) {
            }

            @Override
            public void onSuccess(Message msg) {
                System.out.println(msg.obj.toString());
                System.out.println(msg.obj.toString());
                ListJson itemJson = JsonUtils.parseListJson(context, msg.obj.toString(), ModelItem.class);
                if (itemJson != null) {
                    modelItems = itemJson.getObjs();
                    // The items are handed on only when the list is non-empty; a failure or an
                    // empty list leaves modelItems as parsed.
                    if (modelItems != null && modelItems.size() > 0) {
                        onModelItemsLoaded();
                    }
                }
            }
        }, true);
    }

    private void onModelItemsLoaded() {

    }

    private void setupPhotoGrid() {
        gvAddPicture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: with three paths, position 2 opens the picker and positions 0 and 1
                // open previews.
                if (position == selectedPhotos.size() - 1) {
                    // && short-circuits, so the read check runs only after the write check returns
                    // true.
                    if (requestWriteStoragePermission() && requestReadStoragePermission()) {
                        List<String> photos = new ArrayList<>(selectedPhotos);
                        // The last entry, which is the one tapped, is left out of the paths passed
                        // as already selected.
                        photos.remove(photos.size() - 1);
                        // At most 9 photos; request code 233 must match the case in
                        // onActivityResult.
                        PhotoPicker.builder()
                                .setPhotoCount(9)
                                .setShowCamera(true)
                                .setShowGif(true)
                                .setPreviewEnabled(false)
                                .setSelected(new ArrayList<String>(photos))
                                .start((Activity) context, 233);
                    }
                } else {
                    Intent intent = new Intent(context, MediaPreviewActivity.class);
                    intent.putExtra("path", selectedPhotos.get(position));
                    // The preview screen receives the tapped path and type 1.
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Fixed key width, key padding and one shared content text size for the key, input and value
     * text.
     */
    private void styleKeyValueView(EtKeyValueView etKeyValueView) {
        etKeyValueView.setKeyWidth(DimenUtils.toPx(context, 216));
        etKeyValueView.setKeyPadding(0,
                DimenUtils.toPx(context, 25),
                DimenUtils.toPx(context, 8),
                DimenUtils.toPx(context, 25));
        etKeyValueView.setKeySize(TextSizeUtils.getTextSize(R.integer.text_content_big_size));
        etKeyValueView.setInputSize(TextSizeUtils.getTextSize(R.integer.text_content_big_size));
        etKeyValueView.setValueSize(TextSizeUtils.getTextSize(R.integer.text_content_big_size));
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Ignores results that were cancelled or came back without data.
        if (intent != null && resultCode == RESULT_OK)
            switch (requestCode) {
                case 233:
                    selectedPhotos = intent.getStringArrayListExtra("SELECTED_PHOTOS");
                    // Only a non-null list is pushed to the adapter and redrawn.
                    if (selectedPhotos != null) {
                        photoAdapter.setImagePaths(selectedPhotos);
                        photoAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_exercise);
        ButterKnife.bind(this);
        if (getIntent().hasExtra("channel")) {
            channel = (Channel) getIntent().getSerializableExtra("channel");
        }
        // Must run before setupPhotoGrid, because the click handler reads the selectedPhotos list
        // created here.
        initTitleBar();
        setupPhotoGrid();
        loadModelItems();
    }
}
