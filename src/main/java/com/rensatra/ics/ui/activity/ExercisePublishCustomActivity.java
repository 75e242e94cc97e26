/*
 * Shows a publish form whose extra fields are built at run time from a content model fetched from
 * the server for the channel passed in the launching intent. On start it shows a loading dialog,
 * requests the model items, then sorts them by priority and adds one horizontal row per item to
 * llModelView. Chosen photos are uploaded as soon as the picker returns, and the ids the server
 * sends back are kept in imageIds. When the title bar's right view is tapped, the fixed title and
 * body, the collected row values and those image ids are checked, packed into a PublishContent
 * object and posted as JSON. On success the activity returns RESULT_OK with a "type" extra of
 * "update".
 */
package com.rensatra.ics.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.TimePickerView;
import com.rensatra.ics.R;
import com.rensatra.ics.config.ServerConfig;
import com.rensatra.ics.domain.Attr;
import com.rensatra.ics.domain.Channel;
import com.rensatra.ics.domain.Media;
import com.rensatra.ics.domain.ModelItem;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.adapter.ImageGridAdapter;
import com.rensatra.ics.ui.view.EtKeyValueView;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.ui.view.listView.ScrollGridView;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.http.HttpUtils;
import com.rensatra.ics.utils.http.callback.HttpCallback;
import com.rensatra.ics.utils.io.ClientKeyUtils;
import com.rensatra.ics.utils.io.DateUtils;
import com.rensatra.ics.utils.io.DeviceUtils;
import com.rensatra.ics.utils.io.StringUtils;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

// -?-发布演练-?-
public class ExercisePublishCustomActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.et_activity_publish_exercise_detail)
    EditText etContent;
    @BindView(R.id.etkv_activity_publish_exercise_title)
    EtKeyValueView etkvTitle;
    @BindView(R.id.gv_exercise_publish_add_picture)
    ScrollGridView gvPicture;

    @BindView(R.id.activity_publish_exercise)
    LinearLayout mRoot;

    /**
     * Paths shown in the picture grid. The grid click handler treats the last entry as the add
     * button, and onActivityResult replaces the whole list with the picker's result.
     */
    private List<String> imagePaths;
    private ImageGridAdapter mediaAdapter;
    /**
     * Server ids of the images from the most recent successful upload. The first id is sent as the
     * cover image id; the list is emptied when an upload fails.
     */
    private List<String> imageIds = new ArrayList<>();
    /**
     * Read from the "channel" intent extra. loadModelItems and publishContent dereference it, so
     * the activity must be started with that extra.
     */
    private Channel channel;
    /**
     * Created in the upload's onStarted callback and used by onLoading, onSuccess and onError of
     * that same request.
     */
    ProgressDialog progressDialog;
    /**
     * Epoch milliseconds parsed from the "begintime" and "endtime" rows. They are filled only
     * inside collectAttrs, so they hold 0 until a publish has been attempted on a model that has
     * those fields.
     */
    private long beginTime, endTime;
    @BindView(R.id.ll_publish_exercise_model)
    LinearLayout llModelView;

    /**
     * Model items in ascending priority after renderModelItems. Index i matches child i of
     * llModelView, which collectAttrs relies on to pair each value with its field.
     */
    private List<ModelItem> modelItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_exercise_custom);
        ButterKnife.bind(this);
        // The loading dialog stays up until the model request calls back, and both of its branches
        // hide it.
        showLoading();
        if (getIntent().hasExtra("channel")) {
            channel = (Channel) getIntent().getSerializableExtra("channel");
        }
        initTitleBar();
        bindListeners();
        // Runs after initTitleBar so the adapter and title styling exist before the dynamic rows
        // arrive asynchronously.
        loadModelItems();
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // Besides the title bar, this override styles the fixed title row, sets the body text
        // size, and binds the grid adapter to a new empty imagePaths list.
        styleTitleView(etkvTitle);
        etContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.getScaledSize(context, TextSizeUtils.getInteger(R.integer.text_content_big_size)));
        imagePaths = new ArrayList<>();
        mediaAdapter = new ImageGridAdapter(context);
        mediaAdapter.setImagePaths(imagePaths);
        gvPicture.setAdapter(mediaAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or one that returns no data leaves the current selection and uploaded
        // ids as they are.
        if (data == null || resultCode != Activity.RESULT_OK)
            return;

        switch (requestCode) {
            case PhotoPicker.REQUEST_CODE:
                // The picker returns the full selection, already-chosen photos included because
                // they were passed in as preselected. Uploading again therefore replaces every id
                // rather than adding to them.
                imagePaths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                if (imagePaths != null) {
                    mediaAdapter.setImagePaths(imagePaths);
                    mediaAdapter.notifyDataSetChanged();
                    uploadImages();
                }
                break;

        }
    }

    private void bindListeners() {
        gvPicture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position equal to size minus one is the add tile. Tapping any other tile opens a
                // preview of that path with type 1.
                if (position == imagePaths.size() - 1) {//如果点击了添加按钮
                    // The picker opens only when both storage permission checks return true;
                    // otherwise the tap does nothing.
                    if (requestWriteStoragePermission() && requestReadStoragePermission()) {
                        List<String> paths = new ArrayList<>(imagePaths);
                        // Drops the last entry, the add tile, so only real photo paths are passed
                        // as the preselected set. The picker caps the selection at 3.
                        paths.remove(paths.size() - 1);
                        PhotoPicker.builder().setPhotoCount(3).setShowCamera(true)
                                .setShowGif(true).setPreviewEnabled(false).setSelected(new ArrayList<>(paths))
                                .start((Activity) context, PhotoPicker.REQUEST_CODE);
                    }
                } else {
                    Intent intent = new Intent(context, MediaPreviewActivity.class);
                    intent.putExtra("path", imagePaths.get(position));
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
            }
        });
        titleBar.setRightViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //禁止重复点击发表按钮
                titleBar.setRightViewClickable(false);
                // publishContent re-enables the button on every validation failure and on both
                // network outcomes, so it never stays locked after a finished attempt.
                publishContent();
            }
        });
    }

    private void loadModelItems() {
        // The request body is a single "params" form field holding the JSON {"modelId": ...}.
        Map<String, Object> params = new HashMap<>();
        params.put("modelId", channel.getModelId());
        String json = JsonUtils.mapToJson(params);
        RequestParams requestParams = new RequestParams(ServerConfig.baseUrl + getString(R.string.url_get_content_model_item));
        requestParams.addBodyParameter("params", json);
        HttpUtils.post(requestParams, new HttpCallback(context) {
            @Override
            public void onFailure(Message msg) {
                // The loading dialog is closed whether the model request fails or succeeds.
                hideLoading();
            }

            @Override
            public void onSuccess(Message msg) {
                ListJson<ModelItem> listJson = JsonUtils.parseList(context, msg.obj.toString(), ModelItem.class);
                // A null parse result or an empty list leaves llModelView untouched, so the form
                // then shows only the fixed title and body.
                if (listJson != null) {
                    modelItems = listJson.getObjs();
                    if (modelItems != null && modelItems.size() > 0) {
                        renderModelItems();
                    }
                }
                hideLoading();
            }
        });
    }

    private void renderModelItems() {

        // Orders by ascending priority; for example, priorities 3, 1, 2 become 1, 2, 3. Equal
        // priorities keep their relative order because the list sort is stable.
        Collections.sort(modelItems, new Comparator<ModelItem>() {
            @Override
            public int compare(ModelItem lhs, ModelItem rhs) {
                return lhs.getPriority() > rhs.getPriority() ? 1 : (lhs.getPriority() == rhs.getPriority() ? 0 : -1);
            }
        });

        // Clears earlier rows so a repeated render does not duplicate fields. This also keeps
        // child indexes in step with modelItems.
        llModelView.removeAllViews();
        for (ModelItem item : modelItems) {
            // A container is added for every item, even when addItemView adds nothing to it. This
            // keeps the one-to-one index mapping that collectAttrs uses.
            LinearLayout linearLayout = new LinearLayout(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayout.setLayoutParams(params);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setBackgroundColor(Color.WHITE);
            addItemView(linearLayout, item);
            llModelView.addView(linearLayout);
        }
    }

    private void addItemView(LinearLayout container, ModelItem item) {
        Log.e("-----------", item.getDataType() + "");
        // Chooses the editor by data type. 1 and 9 give a single-line text box, 2 and 3 a decimal
        // number box, 4 a seven-line text box, 5 a date-time picker field, and 6 a comma-separated
        // choice field. Any other type leaves the row empty, and collectAttrs then skips it.
        switch (item.getDataType()) {
            case 1:
                addTextInput(container, item);
                break;
            case 2:
            case 3:
                addNumberInput(container, item);
                break;
            case 4:
                addMultilineInput(container, item);
                break;
            case 5:
                addDateInput(container, item);
                break;
            case 6:
                addOptionInput(container, item);
                break;
            case 9:
                addTextInput(container, item);
                break;
        }
    }

    private void addTextInput(LinearLayout container, final ModelItem item) {
        TextView keyView = new TextView(context);
        // Label column of 216 scaled units with right-aligned text; the 500-unit value column
        // follows. styleTitleView uses the same sizes so the fixed title lines up with these rows.
        LinearLayout.LayoutParams keyViewParams = new LinearLayout.LayoutParams(DimenUtils.getScaledSize(context, 216.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        keyView.setLayoutParams(keyViewParams);
        keyView.setPadding(0, DimenUtils.getScaledSize(context, 25.0F), DimenUtils.getScaledSize(context, 8.0F), DimenUtils.getScaledSize(context, 25.0F));
        keyView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        keyView.setTextColor(Color.BLACK);
        keyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.getScaledTextSize(context, TextSizeUtils.getInteger(R.integer.text_content_big_size)));
        keyView.setText(String.format(Locale.CHINA, "%s:", item.getItemLabel()));
        container.addView(keyView);
        final EditText hintView = new EditText(context);
        LinearLayout.LayoutParams hintViewParams = new LinearLayout.LayoutParams(DimenUtils.getScaledSize(context, 500.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        hintViewParams.setMargins(0, 0, 0, DimenUtils.getScaledSize(context, 26.0F));
        hintView.setLayoutParams(hintViewParams);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.getScaledTextSize(context, (TextSizeUtils.getInteger(R.integer.text_content_big_size))));
        hintView.setBackgroundColor(Color.WHITE);
        // The view id is the data type, so rows of the same type get the same id. Values are read
        // back by child position, not by id.
        hintView.setId(item.getDataType());
        // The model's default value is shown only as a hint, not as text. An untouched field
        // therefore yields an empty attribute value.
        hintView.setHint(item.getDefaultValue() == null ? String.format(Locale.CHINA, "请输入%s", item.getItemLabel()) : item.getDefaultValue());
        container.addView(hintView);
    }

    private void addMultilineInput(LinearLayout container, final ModelItem item) {
        TextView keyView = new TextView(context);
        LinearLayout.LayoutParams keyViewParams = new LinearLayout.LayoutParams(DimenUtils.getScaledSize(context, 216.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        keyView.setLayoutParams(keyViewParams);
        keyView.setPadding(0, DimenUtils.getScaledSize(context, 25.0F), DimenUtils.getScaledSize(context, 8.0F), DimenUtils.getScaledSize(context, 25.0F));
        keyView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        keyView.setTextColor(Color.BLACK);
        keyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.getScaledTextSize(context, TextSizeUtils.getInteger(R.integer.text_content_big_size)));
        keyView.setText(String.format(Locale.CHINA, "%s:", item.getItemLabel()));
        container.addView(keyView);
        final EditText hintView = new EditText(context);
        LinearLayout.LayoutParams hintViewParams = new LinearLayout.LayoutParams(DimenUtils.getScaledSize(context, 500.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        hintViewParams.setMargins(0, 0, 0, DimenUtils.getScaledSize(context, 26.0F));
        hintView.setLayoutParams(hintViewParams);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.getScaledTextSize(context, (TextSizeUtils.getInteger(R.integer.text_content_big_size))));
        hintView.setBackgroundColor(Color.WHITE);
        hintView.setId(item.getDataType());
        hintView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        // Fixed at seven visible lines, with text starting at the top left instead of being
        // centred.
        hintView.setLines(7);
        hintView.setGravity(Gravity.TOP | Gravity.LEFT);
        hintView.setHint(item.getDefaultValue() == null ? String.format(Locale.CHINA, "请输入%s", item.getItemLabel()) : item.getDefaultValue());
        container.addView(hintView);
    }

    private void addNumberInput(LinearLayout container, final ModelItem item) {
        TextView keyView = new TextView(context);
        LinearLayout.LayoutParams keyViewParams = new LinearLayout.LayoutParams(DimenUtils.getScaledSize(context, 216.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        keyView.setLayoutParams(keyViewParams);
        keyView.setPadding(0, DimenUtils.getScaledSize(context, 25.0F), DimenUtils.getScaledSize(context, 8.0F), DimenUtils.getScaledSize(context, 25.0F));
        keyView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        keyView.setTextColor(Color.BLACK);
        keyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.getScaledTextSize(context, TextSizeUtils.getInteger(R.integer.text_content_big_size)));
        keyView.setText(String.format(Locale.CHINA, "%s:", item.getItemLabel()));
        container.addView(keyView);
        // Starts from an inflated layout instead of a plain EditText, then applies the same sizing
        // as the other rows and forces decimal number input.
        final EditText hintView = (EditText) TextSizeUtils.inflate(R.layout.item_edit_text_number);
        LinearLayout.LayoutParams hintViewParams = new LinearLayout.LayoutParams(DimenUtils.getScaledSize(context, 500.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        hintViewParams.setMargins(0, 0, 0, DimenUtils.getScaledSize(context, 26.0F));
        hintView.setLayoutParams(hintViewParams);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.getScaledTextSize(context, (TextSizeUtils.getInteger(R.integer.text_content_big_size))));
        hintView.setBackgroundColor(Color.WHITE);
        hintView.setId(item.getDataType());
        hintView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        hintView.setHint(item.getDefaultValue() == null ? String.format(Locale.CHINA, "请输入%s", item.getItemLabel()) : item.getDefaultValue());
        container.addView(hintView);
    }

    private void addDateInput(LinearLayout container, final ModelItem item) {
        TextView keyView = new TextView(context);
        LinearLayout.LayoutParams keyViewParams = new LinearLayout.LayoutParams(DimenUtils.getScaledSize(context, 216.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        keyView.setLayoutParams(keyViewParams);
        keyView.setPadding(0, DimenUtils.getScaledSize(context, 25.0F), DimenUtils.getScaledSize(context, 8.0F), DimenUtils.getScaledSize(context, 25.0F));
        keyView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        keyView.setTextColor(Color.BLACK);
        keyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.getScaledTextSize(context, TextSizeUtils.getInteger(R.integer.text_content_big_size)));
        keyView.setText(String.format(Locale.CHINA, "%s:", item.getItemLabel()));
        container.addView(keyView);
        final TextView dateView = new TextView(context);
        LinearLayout.LayoutParams dateViewParams = new LinearLayout.LayoutParams(DimenUtils.getScaledSize(context, 500.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        dateViewParams.setMargins(0, 0, 0, DimenUtils.getScaledSize(context, 26.0F));
        dateView.setLayoutParams(dateViewParams);
        dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.getScaledTextSize(context, (TextSizeUtils.getInteger(R.integer.text_content_big_size))));
        dateView.setBackgroundColor(Color.WHITE);
        dateView.setId(item.getDataType());
        // Starts with the current date-time already filled in, so a date row is never empty. An
        // untouched begin and end pair will parse to almost the same instant.
        dateView.setText(DateUtils.formatDateTime(new Date().getTime()));
        container.addView(dateView);
        dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new picker starting at now, not at the value already shown,
                // and writes the chosen date in the same format that collectAttrs parses back.
                TimePickerView pickerView = new TimePickerView(context, TimePickerView.Type.ALL);
                pickerView.setTime(new Date());
                pickerView.setCyclic(false);
                pickerView.setCancelable(true);
                pickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        dateView.setText(DateUtils.formatDateTime(date.getTime()));
                    }
                });
                pickerView.show();
            }
        });
    }

    private void addOptionInput(LinearLayout container, final ModelItem item) {
        TextView keyView = new TextView(context);
        LinearLayout.LayoutParams keyViewParams = new LinearLayout.LayoutParams(DimenUtils.getScaledSize(context, 216.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        keyView.setLayoutParams(keyViewParams);
        keyView.setPadding(0, DimenUtils.getScaledSize(context, 25.0F), DimenUtils.getScaledSize(context, 8.0F), DimenUtils.getScaledSize(context, 25.0F));
        keyView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        keyView.setTextColor(Color.BLACK);
        keyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.getScaledTextSize(context, TextSizeUtils.getInteger(R.integer.text_content_big_size)));
        keyView.setText(String.format(Locale.CHINA, "%s:", item.getItemLabel()));
        container.addView(keyView);
        final TextView optionView = new TextView(context);
        LinearLayout.LayoutParams optionViewParams = new LinearLayout.LayoutParams(DimenUtils.getScaledSize(context, 500.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        optionViewParams.setMargins(0, 0, 0, DimenUtils.getScaledSize(context, 26.0F));
        optionView.setLayoutParams(optionViewParams);
        optionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.getScaledTextSize(context, (TextSizeUtils.getInteger(R.integer.text_content_big_size))));
        optionView.setBackgroundColor(Color.WHITE);
        optionView.setId(item.getDataType());
        // Only a hint is set here. The field stays empty until a choice is made, so collectAttrs
        // sends "" for an unchosen option.
        optionView.setHint(item.getDefaultValue() == null ? String.format(Locale.CHINA, "请输入%s", item.getItemLabel()) : item.getDefaultValue());
        container.addView(optionView);
        optionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bigkoo.pickerview.OptionsPickerView<String> pickerOptions = new com.bigkoo.pickerview.OptionsPickerView<String>(context);
                // Choices come from the item's comma-separated option string; for example, "A,B,C"
                // gives three entries. The list is rebuilt on every tap.
                final String[] options = item.getOptionValue().split(",");
                final ArrayList<String> list = new ArrayList<>(Arrays.asList(options));
                pickerOptions.setPicker(list);
                pickerOptions.setCancelable(true);
                pickerOptions.setSelectOptions(0);
                pickerOptions.setCyclic(false);
                pickerOptions.setOnOptionsSelectListener(new com.bigkoo.pickerview.OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int option1, int option2, int option3) {
                        // Only the first wheel index is used because the picker is given a single
                        // list.
                        optionView.setText(list.get(option1));
                    }
                });
                pickerOptions.show();
            }
        });
    }

    private void styleTitleView(EtKeyValueView titleView) {
        // Applies the same 216/500 widths and 25/8/25 padding as the dynamically built rows so all
        // labels and inputs share two columns.
        titleView.setKeyWidth(DimenUtils.getScaledSize(context, 216.0F));
        titleView.setKeyPadding(0, DimenUtils.getScaledSize(context, 25.0F), DimenUtils.getScaledSize(context, 8.0F), DimenUtils.getScaledSize(context, 25.0F));
        titleView.setInputWidth(DimenUtils.getScaledSize(context, 500.0F));
        titleView.setKeySize(TextSizeUtils.getInteger(R.integer.text_content_big_size));
        titleView.setInputSize(TextSizeUtils.getInteger(R.integer.text_content_big_size));
        titleView.setValueSize(TextSizeUtils.getInteger(R.integer.text_content_big_size));
    }

    private void publishContent() {
        // The title is read through getHintText and must be non-empty. Each failed check
        // re-enables the publish button before returning.
        if (StringUtils.isEmpty(etkvTitle.getHintText())) {
            showToastResource(R.string.title_is_null, 1);
            titleBar.setRightViewClickable(true);
            return;
        }
        if (StringUtils.isEmpty(etContent.getText().toString())) {
            showToastResource(R.string.content_is_null, 1);
            titleBar.setRightViewClickable(true);
            return;
        }
        PublishContent publishContent = new PublishContent();
        // collectAttrs must run before the time check below, because it is the only place
        // beginTime and endTime are assigned.
        publishContent.setAttr(collectAttrs());
        publishContent.setChannelId(channel.getId());
        publishContent.setModelId(channel.getModelId());
        publishContent.setSiteId(UserInfo.siteId);
        publishContent.setTitle(etkvTitle.getHintText());
        publishContent.setContentTypeId("2");
        publishContent.setTxt(etContent.getText().toString());
        // With uploaded images, the first id becomes the cover id and appendImage is true.
        // Otherwise the empty list is still sent, with an empty cover id and appendImage false.
        if (imageIds != null && imageIds.size() > 0) {
            publishContent.setImages(imageIds);
            publishContent.setTypeImgFileId(imageIds.get(0));
            publishContent.setAppendImage(true);
        } else {
            publishContent.setImages(imageIds);
            publishContent.setTypeImgFileId("");
            publishContent.setAppendImage(false);
        }

        // 结束时间至少比开始时间晚10秒 (when the model has a time)
        if ((beginTime > 0 || endTime > 0) && (beginTime + 10 * 1000) > endTime) {
            showToastWithDuration(getString(R.string.time_begin_more_end), 1);
            titleBar.setRightViewClickable(true);
            return;
        }


        String json = JsonUtils.toJson(publishContent);
        System.out.println(json);
        RequestParams params = new RequestParams(ServerConfig.baseUrl + getString(R.string.url_publish_content));
        params.addBodyParameter("params", json);
        // The last argument true is passed through to postWithContext. The button is re-enabled in
        // both callbacks before the response is inspected.
        HttpUtils.postWithContext(context, params, new HttpCallback(context) {
            @Override
            public void onFailure(Message msg) {
                titleBar.setRightViewClickable(true);
            }

            @Override
            public void onSuccess(Message msg) {
                titleBar.setRightViewClickable(true);
                // The activity closes only when parseResponse returns a non-null result. Otherwise
                // it stays open with the form intact so the user can retry.
                if (JsonUtils.parseResponse(context, msg.obj.toString()) != null) {
                    showToastWithDuration("发布成功", 0);
                    Intent intent = new Intent();
                    intent.putExtra("type", "update");
                    // Tells the caller through RESULT_OK and the "update" extra that new content
                    // was published.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }, true);
    }

    /**
     * Request body for publishing. JsonUtils.toJson turns it into the "params" field, so field
     * names are the JSON keys. Each setter returns this and can be chained.
     */
    private class PublishContent implements Serializable {
        /**
         * One key/value pair per rendered model row, built by collectAttrs.
         */
        private List<Attr> attr;
        private String channelId;
        private String modelId;
        private String siteId;
        private String title;
        private String txt;
        private String contentTypeId;
        /**
         * Server ids from the upload step, not local file paths.
         */
        private List<String> images;
        private String typeImgFileId;
        private boolean appendImage;

        public List<Attr> getAttr() {
            return attr;
        }

        public String getChannelId() {
            return channelId;
        }

        public String getContentTypeId() {
            return contentTypeId;
        }

        public List<String> getImages() {
            return images;
        }

        public String getModelId() {
            return modelId;
        }

        public String getSiteId() {
            return siteId;
        }

        public String getTitle() {
            return title;
        }

        public String getTxt() {
            return txt;
        }

        public String getTypeImgFileId() {
            return typeImgFileId;
        }

        public boolean isAppendImage() {
            return appendImage;
        }

        public PublishContent setAppendImage(boolean appendImage) {
            this.appendImage = appendImage;
            return this;
        }

        public PublishContent setAttr(List<Attr> attr) {
            this.attr = attr;
            return this;
        }

        public PublishContent setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public PublishContent setContentTypeId(String contentTypeId) {
            this.contentTypeId = contentTypeId;
            return this;
        }

        public PublishContent setImages(List<String> images) {
            this.images = images;
            return this;
        }

        public PublishContent setModelId(String modelId) {
            this.modelId = modelId;
            return this;
        }

        public PublishContent setSiteId(String siteId) {
            this.siteId = siteId;
            return this;
        }

        public PublishContent setTitle(String title) {
            this.title = title;
            return this;
        }

        public PublishContent setTxt(String txt) {
            this.txt = txt;
            return this;
        }

        public PublishContent setTypeImgFileId(String typeImgFileId) {
            this.typeImgFileId = typeImgFileId;
            return this;
        }
    }

    /**
     * Walks the rows in order and reads child 1 of each, the value view after the label. Row i is
     * matched with modelItems.get(i), which holds because renderModelItems adds exactly one
     * container per sorted item. Rows with no value view are skipped.
     */
    public List<Attr> collectAttrs() {
        List<Attr> attrList = new ArrayList<>();
        for (int i = 0; i < llModelView.getChildCount(); i++) {
            Attr attr = new Attr();
            LinearLayout parentView = (LinearLayout) llModelView.getChildAt(i);
            TextView valueView = (TextView) parentView.getChildAt(1);
            if (valueView != null) {
                ModelItem item = modelItems.get(i);
                //对beginTime/endTime赋值
                if (TextUtils.equals(item.getField(), "begintime")) {
                    beginTime = DateUtils.parseDateTime(valueView.getText().toString());
                }
                if (TextUtils.equals(item.getField(), "endtime")) {
                    endTime = DateUtils.parseDateTime(valueView.getText().toString());
                }
                attr.setKey(item.getField());
                // An empty text is sent as "", so every collected row produces an attribute even
                // when nothing was entered.
                attr.setValue(StringUtils.isEmpty(valueView.getText().toString()) ? "" : valueView.getText().toString());
                attrList.add(attr);
            }
        }
        return attrList;
    }

    private void uploadImages() {
        // Nothing is sent for an empty or null selection, and imageIds then keeps whatever the
        // last upload produced.
        if (imagePaths == null || imagePaths.size() <= 0)
            return;
        RequestParams params = new RequestParams(ServerConfig.baseUrl + getString(R.string.url_upload_file));
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("siteId", UserInfo.siteId);
        // siteId goes as a JSON "params" parameter, while the ip, clientKey and token values
        // travel as headers on this direct request.
        params.addParameter("params", JsonUtils.toJson(requestParams));
        params.addHeader("ip", DeviceUtils.getIpAddress());
        params.addHeader("clientKey", ClientKeyUtils.getClientKey());
        params.addHeader("token", UserInfo.token);
        for (int i = 0; i < imagePaths.size(); i++) {
            // Entries equal to "1" are not sent as files. The part names follow list positions, so
            // image0, image1 and so on may have gaps.
            if (!imagePaths.get(i).equalsIgnoreCase("1"))
                params.addBodyParameter("image" + i, new File(imagePaths.get(i)));
        }
        // Multipart is needed for the File body parameters added above.
        params.setMultipart(true);

        x.http().post(params, new Callback.ProgressCallback<String>() {
            @Override
            public void onSuccess(String result) {
                progressDialog.dismiss();
                System.out.println(result);
                ListJson<Media> mediaListJson = JsonUtils.parseList(context, result, Media.class);
                List<Media> medias = mediaListJson != null ? mediaListJson.getObjs() : null;
                if (medias != null) {
                    // A successful parse replaces the previous ids entirely. If the response
                    // yields no media list, the old ids are kept.
                    if (imageIds != null && imageIds.size() > 0) {
                        imageIds.clear();
                    } else {
                        imageIds = new ArrayList<>();
                    }
                    for (Media media : medias) {
                        imageIds.add(media.getId());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                progressDialog.dismiss();
                // Ids from an earlier selection no longer match the shown photos.
                if (imageIds != null) {
                    imageIds.clear();
                }
                showToastWithDuration("图片上传失败，请重新选择图片", 1);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {
                // The dialog is created here, before any progress callback, so onLoading and the
                // finish callbacks can use it.
                progressDialog = new ProgressDialog(ExercisePublishCustomActivity.this);
                progressDialog.setTitle("请稍等...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Only upload progress is shown. Percent is current over total times 100; for
                // example, 512 of 2048 bytes gives 25.
                if (!isDownloading) {
                    progressDialog.setProgress((int) ((float) (int) current / (float) total * 100));
                    System.out.println("total:" + total + "current:" + current);
                }
            }
        });
    }
}
