/*
 * Lets the user write a short text post, choose a content type and attach up to three pictures,
 * then send the post to the server. On creation the activity binds its views, sizes them and
 * fetches the type list, then preselects a type. Picking photos uploads them at once and keeps the
 * returned media ids in imageIds. Publishing later posts the text, the type id and those ids. The
 * title bar's right view is disabled while a submit is in flight and re-enabled on every outcome.
 */
package com.rensatra.ics.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.config.ServerConfig;
import com.rensatra.ics.domain.ContentType;
import com.rensatra.ics.domain.Media;
import com.rensatra.ics.domain.Thumb;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.view.SettingItemView;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.http.HttpUtils;
import com.rensatra.ics.utils.http.callback.HttpCallback;
import com.rensatra.ics.utils.io.ClientKeyUtils;
import com.rensatra.ics.utils.io.DeviceUtils;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PublishMessageActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.activity_publish_message)
    LinearLayout mRoot;
    @BindView(R.id.kv_activity_publish_message_type)
    SettingItemView stvType;
    @BindView(R.id.et_publish_message_content)
    EditText etContent;
    @BindView(R.id.btn_publish_message_select_picture)
    ImageButton btnSelectPicture;
    @BindView(R.id.rv_publish_message_pictures)
    RecyclerView rvPictures;
    /**
     * Types parsed from the server reply; null until loadContentTypes succeeds.
     */
    private List<ContentType> contentTypes;
    /**
     * Raw type-list reply, passed unchanged to the type selector so it shows the same list.
     */
    private String typeJson;
    /**
     * Local paths of the picked photos; the adapter reads this list directly, so it must be
     * non-null before the grid asks for its count.
     */
    private List<String> imagePaths;
    private PhotoAdapter photoAdapter;
    private List<Media> uploadedMedia;
    /**
     * Server ids of the uploaded pictures, sent as images when publishing; replaced as a whole
     * after each successful upload.
     */
    private List<String> imageIds = new ArrayList<>();
    private ContentType selectedType;
    /**
     * Created in the upload's onStarted and dismissed on success or error.
     */
    ProgressDialog progressDialog;

    /**
     * Posts the fixed group filter as JSON in the params body field. On success it keeps the raw
     * reply, parses it into contentTypes and preselects a type. The loading indicator shown in
     * onCreate is hidden on both outcomes.
     */
    private void loadContentTypes() {
        Map<String, String> params = new HashMap<>();
        params.put("group", "社区");
        String json = JsonUtils.mapToJson(params);
        RequestParams requestParams = new RequestParams(ServerConfig.baseUrl + getString(R.string.url_content_type_list));
        requestParams.addBodyParameter("params", json);
        HttpUtils.request(context, requestParams, new HttpCallback(context) {
            @Override
            public void onFailure(Message msg) {
                hideLoading();
            }

            @Override
            public void onSuccess(Message msg) {
                typeJson = msg.obj.toString();
                ListJson listJson = JsonUtils.parseList(context, msg.obj.toString(), ContentType.class);
                if (listJson != null) {
                    contentTypes = listJson.getObjs();
                    selectDefaultType();
                }
                hideLoading();
            }
        }, false);
    }

    /**
     * Checks the length and the type, then posts the text as both title and txt, together with
     * fixed channel and model ids, the type id, siteId and any uploaded image ids. Every exit path
     * re-enables the right view that publish disabled, so the user can try again.
     */
    private void submitContent() {
        String content = etContent.getText().toString();
        // Allowed lengths are 5 to 200 characters inclusive: 4 characters falls through to the
        // size-limit toast and 200 passes. The editor's LengthFilter keeps input from going past
        // 200.
        if (!(content.length() > 200 || content.length() < 5)) {
            if (selectedType == null) {
                showToastResource(R.string.no_choose_type, 1);
                titleBar.setRightViewClickable(true);
                return;
            }
            Map<String, Object> params = new HashMap();
            params.put("channelId", "41");
            params.put("modelId", "4");
            // selectedType is set only once types have loaded or a type was picked, so publishing
            // before either happens is stopped just above.
            params.put("contentTypeId", selectedType.getId());
            // The images key is left out entirely when no picture has been uploaded.
            if (imageIds.size() > 0) {
                params.put("images", imageIds);
            }
            params.put("siteId", UserInfo.siteId);
            params.put("title", etContent.getText().toString());
            params.put("txt", etContent.getText().toString());
            String jsonString = JsonUtils.paramsToJson(params);
            RequestParams requestParams = new RequestParams(ServerConfig.baseUrl + getString(R.string.url_publish_content));
            requestParams.addBodyParameter("params", jsonString);
            HttpUtils.request(context, requestParams, new HttpCallback(context) {
                @Override
                public void onFailure(Message msg) {
                    titleBar.setRightViewClickable(true);
                }

                @Override
                public void onSuccess(Message msg) {
                    titleBar.setRightViewClickable(true);
                    String string = JsonUtils.parseResult(context, msg.obj.toString());
                    // Only a non-null parse result closes the screen with RESULT_OK; otherwise the
                    // screen stays open with the button enabled again.
                    if (string != null) {
                        showToast("发布成功");
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }, true);
        } else {
            showToastResource(R.string.community_content_size_limit, 1);
            titleBar.setRightViewClickable(true);
        }
    }

    /**
     * Sizes the type row in pixels converted by DimenUtils and routes its clicks to onClick, which
     * opens the type selector.
     */
    private void setupTypeSelector() {
        //layout
        ViewUtils.setPadding(stvType, DimenUtils.toPx(context, 28),
                DimenUtils.toPx(context, 26),
                0,
                DimenUtils.toPx(context, 26));
        ViewUtils.setMargins(stvType, 0, 0, 0, DimenUtils.toPx(context, 16));
        //attr
        stvType.setContentSize(TextSizeUtils.getSize(R.integer.text_content_big_size));
        stvType.setArrowHeight(DimenUtils.toPx(context, 24));
        stvType.setArrowWidth(DimenUtils.toPx(context, 24));
        stvType.setArrowMargin(DimenUtils.toPx(context, 24), 0,
                DimenUtils.toPx(context, 28), DimenUtils.toPx(context, 0));
        stvType.setHintSize(TextSizeUtils.getSize(R.integer.text_content_normal_size));
        //event
        stvType.setOnClickListener(this);
    }

    /**
     * Caps the editor at 200 characters, matching the upper bound checked in submitContent, and
     * sends clicks on the picture button to onClick.
     */
    private void setupContentEditor() {
        //layout
        ViewUtils.setHeight(etContent, 300);
        etContent.setPadding(
                DimenUtils.toPx(context, 28),
                DimenUtils.toPx(context, 16),
                DimenUtils.toPx(context, 28),
                DimenUtils.toPx(context, 16)
        );
        etContent.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(200)
        });
        //attr
        ViewUtils.setTextSize(etContent, TextSizeUtils.getSize(R.integer.text_content_big_size));

        ViewUtils.setHeight(btnSelectPicture, DimenUtils.toPx(context, 120));
        ViewUtils.setWidth(btnSelectPicture, DimenUtils.toPx(context, 120));
        ViewUtils.setMargins(btnSelectPicture,
                DimenUtils.toPx(context, 28),
                DimenUtils.toPx(context, 28),
                DimenUtils.toPx(context, 0),
                DimenUtils.toPx(context, 30));
        //event
        btnSelectPicture.setOnClickListener(this);
    }

    /**
     * Shows picked photos in a five-column vertical grid; imagePaths starts empty, so the grid
     * shows no cells until a pick returns.
     */
    private void setupPhotoList() {
        imagePaths = new ArrayList<>();
        GridLayoutManager manager = new GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false);
        rvPictures.setLayoutManager(manager);
        photoAdapter = new PhotoAdapter();
        rvPictures.setAdapter(photoAdapter);

    }

    /**
     * Picks the type the server marked checked. The loop does not stop early, so if entries 1 and
     * 3 are both checked, entry 3 wins. With none checked, the first entry is chosen and marked
     * checked. The chosen name and description become the hints of the type row and the editor.
     */
    private void selectDefaultType() {
        if (contentTypes != null && contentTypes.size() > 0) {
            boolean hasCheck = false;
            for (ContentType contentType : contentTypes) {
                if (contentType.isCheck()) {
                    selectedType = contentType;
                    hasCheck = true;
                }
            }
            if (!hasCheck) {
                selectedType = contentTypes.get(0);
                selectedType.setCheck(true);
            }
            stvType.setHint(selectedType.getName());
            etContent.setHint(selectedType.getDescription());
        }
    }

    /**
     * Runs the base title bar setup, then lays out the screen's own views; this relies on
     * ButterKnife.bind having already filled the view fields.
     */
    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        imageIds = new ArrayList<>();
        setupTypeSelector();
        setupContentEditor();
        setupPhotoList();
    }

    /**
     * Handles the two launches from onClick: the photo picker and the type selector, which uses
     * request code 1. Cancelled or data-less results are ignored, leaving the current photos and
     * type as they were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null || resultCode != RESULT_OK) return;
        switch (requestCode) {
            case PhotoPicker.REQUEST_CODE:
                // The picker returns the whole current selection, not just new photos, so the list
                // is replaced and the full set is uploaded again.
                imagePaths = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                if (imagePaths == null) {
                    imagePaths = new ArrayList<>();
                }
                photoAdapter.notifyDataSetChanged();

                if (imagePaths.size() > 0) {
                    uploadImages();
                } else {
                    // An empty selection drops previously uploaded ids so none are published.
                    imageIds.clear();
                }
                break;
            case 1:
                // A missing entity leaves selectedType null, so submitContent will ask for a type.
                selectedType = (ContentType) data.getSerializableExtra("entity");
                if (selectedType != null) {
                    stvType.setHint(selectedType.getName() != null ? selectedType.getName() : "");
                    etContent.setHint(selectedType.getDescription() != null ? selectedType.getDescription() : "");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Dispatches on view id for the type row and the picture button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.kv_activity_publish_message_type:
                Intent intent = new Intent(context, SelectorMessageTypeActivity.class);
                intent.putExtra("type", "message");
                intent.putExtra("json", typeJson);
                // The current type and the raw list go along so the selector opens with the same
                // data; the choice comes back in onActivityResult under request code 1.
                intent.putExtra("entity", selectedType);
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_publish_message_select_picture:
                // The picker opens only when all three permission calls return true; && stops at
                // the first false.
                if (requestWriteStoragePermission() && requestReadStoragePermission() && requestCameraPermission()) {
                    // A copy of the current paths preselects them, and the picker caps the
                    // selection at three.
                    PhotoPicker.builder()
                            .setPhotoCount(3)
                            .setShowCamera(true)
                            .setShowGif(true)
                            .setPreviewEnabled(false)
                            .setSelected(new ArrayList<>(imagePaths))
                            .start((Activity) context, PhotoPicker.REQUEST_CODE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Order matters: views are bound before initTitleBar touches them, and the loading indicator
     * is shown before the type request whose callbacks hide it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_message);
        ButterKnife.bind(this);
        showLoading();
        initTitleBar();
        loadContentTypes();

    }

    /**
     * With an empty editor it shows a toast and leaves the right view enabled. Otherwise it
     * disables the right view until submitContent or its callbacks re-enable it.
     */
    public void publish(View view) {
        if (!TextUtils.isEmpty(etContent.getText().toString())) {
            titleBar.setRightViewClickable(false);
            submitContent();
        } else {
            showToastResource(R.string.content_is_null, 1);
        }
    }

    /**
     * Grid adapter over imagePaths; each cell is a plain ImageView, 120 units square, with a
     * placeholder background.
     */
    class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
        @Override
        public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(PublishMessageActivity.this.context);
            imageView.setBackgroundResource(R.mipmap.bg_default_picture);
            GridLayoutManager.LayoutParams params = new GridLayoutManager.LayoutParams(
                    DimenUtils.toPx(PublishMessageActivity.this.context, 120),
                    DimenUtils.toPx(PublishMessageActivity.this.context, 120));
            imageView.setLayoutParams(params);
            return new PhotoViewHolder(imageView);
        }

        @Override
        public void onBindViewHolder(final PhotoViewHolder holder, final int position) {
            // xUtils loads the local file into the cell; tapping the cell opens
            // MediaPreviewActivity for that same path with type 1.
            x.image().bind(holder.imageView, imagePaths.get(position));
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PublishMessageActivity.this, MediaPreviewActivity.class);
                    intent.putExtra("path", imagePaths.get(position));
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
            });
        }

        public class PhotoViewHolder extends RecyclerView.ViewHolder {
            private ImageView imageView;

            public PhotoViewHolder(ImageView itemView) {
                super(itemView);
                imageView = itemView;
            }
        }

        @Override
        public int getItemCount() {
            // Reads the live list, so replacing imagePaths must be followed by
            // notifyDataSetChanged, as onActivityResult does.
            return imagePaths.size();
        }
    }

    /**
     * Sends every picked photo in one multipart post, with a JSON params field asking for one 500
     * by 500 thumb plus the site id, and with ip, clientKey and token headers. For three picks the
     * files go in fields image0, image1 and image2. The media ids in the reply replace imageIds in
     * the order returned.
     */
    private void uploadImages() {
        RequestParams requestParams = new RequestParams(ServerConfig.baseUrl + getString(R.string.url_upload_file));
        Map<String, Object> params = new HashMap<>();
        ArrayList<Thumb> thumbs = new ArrayList<>();
        thumbs.add(new Thumb().setHeight(500).setWidth(500));
        params.put("thumbs", thumbs);
        params.put("siteId", UserInfo.siteId);
        requestParams.addParameter("params", JsonUtils.toJson(params));
        requestParams.addHeader("ip", DeviceUtils.getIp());
        requestParams.addHeader("clientKey", ClientKeyUtils.getClientKey());
        requestParams.addHeader("token", UserInfo.token);
        for (int i = 0; i < imagePaths.size(); i++) {
            requestParams.addBodyParameter("image" + i, new File(imagePaths.get(i)));
        }
        requestParams.setMultipart(true);
        x.http().post(requestParams, new Callback.ProgressCallback<String>() {
            @Override
            public void onSuccess(String result) {
                progressDialog.dismiss();
                System.out.println(result);
                ListJson listJson = JsonUtils.parseList(context, result, Media.class);
                if (listJson != null) {
                    uploadedMedia = listJson.getObjs();
                }
                // If the reply does not parse, imageIds keeps its previous contents.
                List<Media> medias = listJson != null ? listJson.getObjs() : null;
                if (medias != null) {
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
                // The dialog is built only when the upload starts; the back key can cancel it, but
                // a touch outside it cannot.
                progressDialog = new ProgressDialog(PublishMessageActivity.this);
                progressDialog.setTitle("请稍等...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // only upload progress is shown
                if (!isDownloading) {

                    // Percent of bytes sent: 512 of 2048 gives 0.25 times 100, which is 25.
                    progressDialog.setProgress((int) ((float) (int) current / total * 100.0F));

                    System.out.println("total:" + total + "current:" + current);

                }
            }
        });

    }
}
