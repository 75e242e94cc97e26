/*
 * Builds a comment input bar from R.layout.layout_input, made of a text field, a send button, an
 * add-picture icon and a picture grid that takes turns with the keyboard. The constructors run
 * inflation, ButterKnife binding, adapter setup, sizing and then listener registration, in that
 * order, because the listeners reference the adapter and the bound views. Tapping the add icon
 * hides the keyboard and shows the grid, and focusing or tapping the text field hides the grid
 * again. Hosts get the typed text through SendListener and add-image taps through
 * AddImagesListener, and they push picture paths back in with setPicturesList.
 */
package com.rensatra.ics.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.activity.MediaPreviewActivity;
import com.rensatra.ics.ui.adapter.PictureGridAdapter;
import com.rensatra.ics.ui.style.LayoutSizer;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class InputManager extends RelativeLayout implements View.OnClickListener {


    /**
     * Paths behind the grid. The adapter is given this same list object, so clearing or replacing
     * it changes what the grid shows after notifyDataSetChanged.
     */
    private List<String> pictures;
    private SendListener sendListener;
    private AddImagesListener addImagesListener;
    private Activity activity;
    PictureGridAdapter pictureAdapter;

    @BindView(R.id.iv_add_picture)
    ImageView mIvAddPicture;
    @BindView(R.id.btn_send_out)
    Button mBtnSendOut;
    @BindView(R.id.et_leaving_message)
    EditText mEtLeavingMessage;
    @BindView(R.id.gv_comment_picture)
    GridView mGvCommentPicture;
    @BindView(R.id.ll_send_out)
    LinearLayout mLlSendOut;

    public InputManager(Context context) {
        super(context);
        init(context, null);
    }

    public InputManager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public InputManager(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The context must be an Activity, or this cast throws ClassCastException. The activity is
        // kept for inflating, for launching previews and for reaching the input method service.
        activity = (Activity) context;
        LayoutInflater.from(activity).inflate(R.layout.layout_input, this);
        // Binding has to follow inflation, because the annotated fields are looked up among the
        // inflated children.
        ButterKnife.bind(this);
        initAdapter();
        initViewSizes();
        initListeners();
    }

    private void initAdapter() {
        pictures = new ArrayList<>();
        pictureAdapter = new PictureGridAdapter(activity, pictures, "InputManager");
        mGvCommentPicture.setAdapter(pictureAdapter);
    }

    private void initListeners() {
        pictureAdapter.setOnAddClickListener(new PictureGridAdapter.OnAddClickListener() {
            @Override
            public void onAddClick() {
                // With no listener set, tapping the adapter's add item does nothing.
                if (addImagesListener != null) {
                    addImagesListener.onClickAddImages();
                }
            }
        });
        mIvAddPicture.setOnClickListener(this);
        mEtLeavingMessage.setOnClickListener(this);
        mEtLeavingMessage.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Only gaining focus hides the grid; losing focus leaves it as it is.
                    mGvCommentPicture.setVisibility(GONE);
                }
            }
        });
        mLlSendOut.setOnClickListener(this);
        mBtnSendOut.setOnClickListener(this);
        mGvCommentPicture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, MediaPreviewActivity.class);
                // The tapped position is looked up in pictures and sent as the path extra,
                // together with a type extra of 1, to MediaPreviewActivity.
                intent.putExtra("path", pictures.get(position));
                intent.putExtra("type", 1);
                activity.startActivity(intent);
            }
        });
    }

    private void initViewSizes() {
        // Each width and height goes through DimenUtils.scaleSize with the activity before it is
        // applied, while margins and padding are handed to LayoutSizer as the plain numbers.
        ViewUtils.setHeight(mIvAddPicture, DimenUtils.scaleSize(activity, 56));
        ViewUtils.setWidth(mIvAddPicture, DimenUtils.scaleSize(activity, 56));
        LayoutSizer.setViewMargins(mIvAddPicture, 22, 0, 22, 0);
        ViewUtils.setHeight(mEtLeavingMessage, DimenUtils.scaleSize(activity, 72));
        ViewUtils.setWidth(mEtLeavingMessage, DimenUtils.scaleSize(activity, 530));
        // The length filter stops typed or pasted input beyond 200 characters.
        mEtLeavingMessage.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});

        ViewUtils.setHeight(mBtnSendOut, DimenUtils.scaleSize(activity, 72));
        ViewUtils.setWidth(mBtnSendOut, DimenUtils.scaleSize(activity, 90));
        LayoutSizer.setViewMargins(mBtnSendOut, 20, 0, 10, 0);
        LayoutSizer.setViewPadding(mEtLeavingMessage, 5, 5, 5, 5);
        LayoutSizer.setViewPadding(mLlSendOut, 0, 10, 0, 10);
    }

    /**
     * 隐藏软键盘
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED. The window
        // token comes from the activity's decor view, not from the text field.
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void reset() {
        // Hides the grid, empties the field and clears pictures in place. If setPicturesList has
        // swapped in a caller's list, that caller's list is emptied too.
        mGvCommentPicture.setVisibility(GONE);
        mEtLeavingMessage.setText("");
        pictures.clear();
        pictureAdapter.setItems(pictures);
        pictureAdapter.notifyDataSetChanged();
    }

    public String getContentText() {
        return mEtLeavingMessage.getText().toString();
    }


    public EditText getEditText() {
        return mEtLeavingMessage;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add_picture:
                // Dropping the field's focus means that a later tap which refocuses it fires the
                // focus listener, and that listener hides the grid again.
                mEtLeavingMessage.clearFocus();
                hideKeyboard();
                mGvCommentPicture.setVisibility(VISIBLE);
                break;
            case R.id.et_leaving_message:
                // A tap on a field that already has focus causes no focus change, so this click
                // case is what hides the grid then.
                mGvCommentPicture.setVisibility(GONE);
                break;
            case R.id.btn_send_out:
                if (sendListener != null) {
                    // The text is passed on as typed, and empty text is still sent. The keyboard
                    // is dismissed even when no listener is set.
                    sendListener.onSendClick(getContentText());
                }
                hideKeyboard();
                break;
        }
    }

    public void setBtnClickable(boolean clickable) {
        if (mBtnSendOut != null) {
            mBtnSendOut.setClickable(clickable);
        }
    }

    public interface SendListener {
        void onSendClick(String contentText);
    }

    public void setOnBtnClickListener(SendListener listener) {
        this.sendListener = listener;
    }


    public void setOnClickAddImagesListener(AddImagesListener listener) {
        this.addImagesListener = listener;
    }

    public interface AddImagesListener {
        void onClickAddImages();
    }


    public void setPicturesList(List<String> pictures) {
        // A null or empty list keeps the current one, so this call cannot empty the grid; reset
        // does that. Otherwise the field holds the caller's own list object.
        if (pictures != null && pictures.size() > 0) {
            this.pictures = pictures;
        }
        // The list is handed to the adapter again in both cases, which covers the case where the
        // field now points at a different list.
        pictureAdapter.setItems(this.pictures);
        pictureAdapter.notifyDataSetChanged();
    }
}
