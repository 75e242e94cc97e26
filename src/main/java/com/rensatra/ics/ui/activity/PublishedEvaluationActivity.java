/*
 * Lets the user rate and describe one order. The order comes as a Serializable extra, and the user
 * can attach up to three local pictures. The photo picker's result replaces picturePaths and
 * rebuilds the thumbnail row. submit checks the text and disables the button, then either posts at
 * once or runs uploadPictures first, which chains into postEvaluation with the server's media ids.
 * Every failure after the button is disabled turns it back on, so the user can retry. A successful
 * post opens the result screen and finishes.
 */
package com.rensatra.ics.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rensatra.ics.R;
import com.rensatra.ics.config.ServerConfig;
import com.rensatra.ics.domain.Media;
import com.rensatra.ics.domain.Order;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.http.HttpUtils;
import com.rensatra.ics.utils.http.callback.HttpCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;
import org.xutils.http.RequestParams;

/**
 * Evaluates the order of the "order" extra (from OrderDetailActivity and OrderAdapter): a score of
 * 1 to 5, a text and up to 3 pictures. The pictures are uploaded first, then the evaluation is
 * posted with their ids; success opens OperateResultActivity with "type" = "evaluate".
 */
public class PublishedEvaluationActivity extends BaseActivity {
    /**
     * Required: without it the activity finishes before inflating any layout. Its id is sent as
     * "orderId".
     */
    private Order order;
    private RatingBar rbScore;
    private EditText etContent;
    private LinearLayout llPictures;
    private Button btnSubmit;
    /**
     * Local file paths from the picker, replaced wholesale by each result. Their order gives the
     * part names image0, image1 and so on.
     */
    private ArrayList<String> picturePaths = new ArrayList<>();

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        if (titleBar != null) {
            titleBar.setMiddleText("发表评价");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is read before setContentView, so an activity opened without an order closes
        // without building its views.
        order = (Order) getIntent().getSerializableExtra("order");
        if (order == null) {
            showToastWithDuration(getString(R.string.get_data_error), 2);
            finish();
            return;
        }
        setContentView(R.layout.activity_published_evaluation);
        initTitleBar();
        ((TextView) findViewById(R.id.tv_evaluation_product)).setText(order.getProductName());
        rbScore = (RatingBar) findViewById(R.id.rb_evaluation_score);
        etContent = (EditText) findViewById(R.id.et_evaluation_content);
        llPictures = (LinearLayout) findViewById(R.id.ll_evaluation_pictures);
        btnSubmit = (Button) findViewById(R.id.btn_evaluation_submit);
        findViewById(R.id.btn_evaluation_add_picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens only when all three helpers return true. Because && stops at
                // the first false, the later helpers are not called in that tap.
                if (requestWriteStoragePermission() && requestReadStoragePermission() && requestCameraPermission()) {
                    // The current paths are passed in as a copy, so earlier choices show as
                    // selected. The picker's answer is the full new selection, at most 3 paths.
                    PhotoPicker.builder()
                            .setPhotoCount(3)
                            .setShowCamera(true)
                            .setShowGif(false)
                            .setPreviewEnabled(false)
                            .setSelected(new ArrayList<>(picturePaths))
                            .start(PublishedEvaluationActivity.this, PhotoPicker.REQUEST_CODE);
                }
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or any other request leaves the chosen pictures and thumbnails as
        // they were.
        if (requestCode == PhotoPicker.REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            ArrayList<String> paths = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            // A result without the extra clears the selection and, below, the thumbnail row.
            picturePaths = paths != null ? paths : new ArrayList<String>();
            llPictures.removeAllViews();
            // Thumbnails are 80 dp squares. At density 2.0 that is 160 px per side, with a right
            // margin of 160 / 8 = 20 px.
            int size = (int) (80 * getResources().getDisplayMetrics().density);
            for (String path : picturePaths) {
                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.rightMargin = size / 8;
                imageView.setLayoutParams(params);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Glide loads each file asynchronously into its view, so the row is laid out
                // before the images appear.
                Glide.with(this).load(new File(path)).into(imageView);
                llPictures.addView(imageView);
            }
        }
    }

    private void submit() {
        // Text of only spaces counts as empty. It shows a toast and sends nothing, and the button
        // stays enabled.
        if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
            showToast("请填写评价内容");
            return;
        }
        // Disabled before any request, so a second tap cannot send a duplicate upload or
        // evaluation while one is in flight.
        btnSubmit.setEnabled(false);
        if (picturePaths.isEmpty()) {
            // With no pictures the upload is skipped, and "images" is still sent, as an empty
            // list.
            postEvaluation(new ArrayList<String>());
        } else {
            uploadPictures();
        }
    }

    /**
     * Sends the pictures as multipart parts image0, image1 ... and posts the evaluation with the
     * ids the server returns.
     */
    private void uploadPictures() {
        RequestParams params = new RequestParams(ServerConfig.baseUrl + getString(R.string.url_upload_file));
        Map<String, Object> map = new HashMap<>();
        map.put("siteId", UserInfo.siteId);
        // The site id rides as a JSON "params" field next to the files. setMultipart below is what
        // lets the File parts be sent.
        params.addBodyParameter("params", JsonUtils.toJson2(map));
        for (int i = 0; i < picturePaths.size(); i++) {
            params.addBodyParameter("image" + i, new File(picturePaths.get(i)));
        }
        params.setMultipart(true);
        HttpUtils.post(context, params, new HttpCallback(context) {
            @Override
            public void onSuccess(Message msg) {
                ListJson listJson = JsonUtils.parseListResponse(context, msg.obj.toString(), Media.class);
                // An unparsable reply or one without a list counts as a failed upload. No
                // evaluation is posted and the button is enabled again.
                if (listJson == null || listJson.getObjs() == null) {
                    showToast("图片上传失败");
                    btnSubmit.setEnabled(true);
                    return;
                }
                List<String> imageIds = new ArrayList<>();
                // Ids are collected in the order the server lists them. A retry after any later
                // failure uploads all pictures again, because submit runs the whole chain anew.
                for (Object media : listJson.getObjs()) {
                    imageIds.add(((Media) media).getId());
                }
                postEvaluation(imageIds);
            }

            @Override
            public void onFailure(Message msg) {
                showToast("图片上传失败");
                btnSubmit.setEnabled(true);
            }
        }, true);
    }

    /**
     * The only place the evaluation is sent, reached either directly from submit or after a
     * successful upload.
     */
    private void postEvaluation(List<String> imageIds) {
        Map<String, Object> map = new HashMap<>();
        map.put("siteId", UserInfo.siteId);
        map.put("orderId", order.getId());
        // Math.round turns the float rating into a whole number, for example 3.5 becomes 4 and 4.4
        // becomes 4.
        map.put("score", Math.round(rbScore.getRating()));
        map.put("content", etContent.getText().toString().trim());
        map.put("images", imageIds);
        RequestParams params = new RequestParams(ServerConfig.baseUrl + getString(R.string.url_order_evaluate));
        params.addBodyParameter("params", JsonUtils.toJson2(map));
        HttpUtils.post(context, params, new HttpCallback(context) {
            @Override
            public void onSuccess(Message msg) {
                // A non-null result from parseErrorResponse is taken as success. A null result
                // keeps the user on the form with the button usable.
                if (JsonUtils.parseErrorResponse(context, msg.obj.toString()) != null) {
                    Intent intent = new Intent(context, OperateResultActivity.class);
                    intent.putExtra("type", "evaluate");
                    startActivity(intent);
                    // Finishing means going back from the result screen does not return to the
                    // filled-in form.
                    finish();
                } else {
                    btnSubmit.setEnabled(true);
                }
            }

            @Override
            public void onFailure(Message msg) {
                // A network failure keeps the entered text and pictures, so the same evaluation
                // can be sent again.
                showToastResource(R.string.operate_in_network, 1);
                btnSubmit.setEnabled(true);
            }
        }, true);
    }
}
