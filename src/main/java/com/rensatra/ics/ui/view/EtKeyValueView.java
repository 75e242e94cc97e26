/*
 * Builds a horizontal row made of a key label, an optional single-line EditText and a value label,
 * configured from XML attributes or through its public setters. The three-argument constructor
 * sets defaults first. applyAttributes then reads the flags that decide how the row is built,
 * creates the children through createChildViews, and applies every other attribute through the
 * same setters that callers use. Each setter checks its child for null and does nothing when that
 * child is absent; in practice this means the input, which is built only when the input flag is
 * set. Width, height, margin, padding and text sizes pass through DimenUtils before they are
 * applied.
 */
package com.rensatra.ics.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensatra.ics.AppResources;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

/**
 * Children are added in the fixed order key, input, value, so the input, when present, sits
 * between the two labels.
 */
public class EtKeyValueView extends LinearLayout {

	/**
	 * Built in initDefaults; the three child params are attached in createChildViews, so
	 * initDefaults has to run before the children are created.
	 */
	private AbsListView.LayoutParams rootLayoutParams;
	private AbsListView.LayoutParams keyLayoutParams;
	private AbsListView.LayoutParams valueLayoutParams;
	private AbsListView.LayoutParams inputLayoutParams;

	private TextView keyView;
	private TextView valueView;
	private EditText inputView;
	private Context context;
	/**
	 * Last text passed to setInputText, stored even when the row has no input view.
	 */
	private CharSequence inputText;

	/**
	 * Fallback text sizes for the size attributes, all derived from the same 18f base.
	 */
	private int inputDefaultSize;
	private int valueDefaultSize;
	private int keyDefaultSize;
	private int keyGravity;
	private int valueGravity;
	private int inputGravity;
	/**
	 * Width and height fields start as WRAP_CONTENT; applyAttributes applies a fixed size only
	 * when an attribute changed the value away from WRAP_CONTENT.
	 */
	private int keyWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
	private int keyHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
	private int keyDefaultColor = 0x333333;
	/**
	 * Read before the children are built and decides whether createChildViews adds the EditText;
	 * no setter changes it, so the row's shape is fixed at construction.
	 */
	private boolean inputEnabled = false;
	private int inputWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
	private int inputHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
	private int defaultTextColor = Color.BLACK;

	private int valueWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
	private int valueHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
	private int valueDefaultColor = 0x333333;
	/**
	 * keyAsteriskEnabled turns on the coloured asterisk in setKeyText, and asteriskPrefix chooses
	 * before (true) or after the key text.
	 */
	private boolean keyAsteriskEnabled;
	private boolean asteriskPrefix;


	public EtKeyValueView(Context context) {
		this(context, null, 0);
	}

	public EtKeyValueView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Order matters: context is stored before initDefaults, which uses it for the text sizes, and
	 * initDefaults creates the layout params that createChildViews, reached from applyAttributes,
	 * attaches.
	 */
	public EtKeyValueView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initDefaults();
		applyAttributes(context, attrs);
	}

	private void initDefaults() {
		rootLayoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		keyLayoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		inputLayoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		valueLayoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The row fills its parent's width and wraps its height.
		setLayoutParams(rootLayoutParams);
		setGravity(Gravity.CENTER_VERTICAL);
		keyDefaultSize = DimenUtils.scaleTextSize(context, 18f);
		valueDefaultSize = DimenUtils.scaleTextSize(context, 18f);
		inputDefaultSize = DimenUtils.scaleTextSize(context, 18f);
		keyGravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		valueGravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		inputGravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
	}

	/**
	 * Always creates keyView and valueView, so neither is null after construction; inputView
	 * exists only if inputEnabled was true at this point. Every child is single-line and
	 * ellipsized at the end.
	 */
	private void createChildViews(Context context) {
		setOrientation(LinearLayout.HORIZONTAL);
		keyView = new TextView(context);
		keyView.setLines(1);
		keyView.setEllipsize(TextUtils.TruncateAt.END);
		keyView.setLayoutParams(keyLayoutParams);
		addView(keyView);
		if (inputEnabled) {
			inputView = new EditText(context);
			inputView.setLines(1);
			inputView.setEllipsize(TextUtils.TruncateAt.END);
			// A null background removes the EditText's default background.
			inputView.setBackground(null);
			inputView.setLayoutParams(inputLayoutParams);
			addView(inputView);
		}
		valueView = new TextView(context);
		valueView.setLines(1);
		valueView.setEllipsize(TextUtils.TruncateAt.END);
		valueView.setLayoutParams(valueLayoutParams);
		addView(valueView);
	}

	/**
	 * Reads attributes by their index in AppResources.Styleable.EtKeyValueView. The loop visits
	 * only the attributes actually present, so anything not set keeps its default.
	 */
	private void applyAttributes(Context context, AttributeSet attrs) {
		// Set before reading, so the asterisk goes in front of the key when the attribute is
		// absent.
		asteriskPrefix = true;
		TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.Styleable.EtKeyValueView);
		int typedArrayCount = typedArray.getIndexCount();
		// These three flags are read directly, before the loop: createChildViews needs
		// inputEnabled, and setKeyText, reached from the loop, needs the asterisk flags. The
		// switch has no case for their indices.
		inputEnabled = typedArray.getBoolean(28, inputEnabled);
		keyAsteriskEnabled = typedArray.getBoolean(31, keyAsteriskEnabled);
		asteriskPrefix = typedArray.getBoolean(32, asteriskPrefix);
		// The children must exist before the loop, because each setter called from it does nothing
		// while its view is null.
		createChildViews(context);
		// -1 marks a margin or padding side that no attribute set; an "all" value of 0 or more
		// later overrides every side.
		float keyMarginAll = -1f;
		float keyMarginBottom = -1f;
		float keyMarginRight = -1f;
		float keyMarginLeft = -1f;
		float keyMarginTop = -1f;
		float keyPaddingAll = -1f;
		float keyPaddingBottom = -1f;
		float keyPaddingRight = -1f;
		float keyPaddingLeft = -1f;
		float keyPaddingTop = -1f;
		float valueMarginAll = -1f;
		float valueMarginBottom = -1f;
		float valueMarginRight = -1f;
		float valueMarginLeft = -1f;
		float valueMarginTop = -1f;
		float valuePaddingAll = -1f;
		float valuePaddingBottom = -1f;
		float valuePaddingRight = -1f;
		float valuePaddingLeft = -1f;
		float valuePaddingTop = -1f;
		float inputMarginAll = -1f;
		float inputMarginBottom = -1f;
		float inputMarginRight = -1f;
		float inputMarginLeft = -1f;
		float inputMarginTop = -1f;
		float inputPaddingAll = -1f;
		float inputPaddingBottom = -1f;
		float inputPaddingRight = -1f;
		float inputPaddingLeft = -1f;
		float inputPaddingTop = -1f;
		// getIndex returns the attribute's position in the styleable array, so the case labels are
		// those positions, not resource ids.
		for (int i = 0; i < typedArrayCount; i++) {
			int key = typedArray.getIndex(i);
			// Cases group by child: up to 13, plus 29, 30 and 33, act on the key; 14 to 27 and 52
			// to 54 act on the value; 34 to 51 act on the input.
			switch (key) {
				case 0:
					// setKeyText already sees the asterisk flags read before the loop, so the
					// asterisk is applied to XML key text as well.
					setKeyText(typedArray.getString(key));
					break;
				case 1:
					setKeyColor(typedArray.getColorStateList(key));
					break;
				case 2:
					// START | TOP is only the fallback for an unreadable value; a row with no
					// gravity attribute keeps the gravity from initDefaults.
					setKeyGravity(typedArray.getInt(key, Gravity.START | Gravity.TOP));
					break;
				case 3:
					// Truncated to whole pixels here, then passed through
					// DimenUtils.scaleDimension after the loop.
					keyHeight = (int)typedArray.getDimension(key, keyHeight);
					break;
				case 4:
					keyMarginBottom = typedArray.getDimension(key, keyMarginBottom);
					break;
				case 5:
					keyMarginLeft = typedArray.getDimension(key, keyMarginLeft);
					break;
				case 6:
					keyMarginRight = typedArray.getDimension(key, keyMarginRight);
					break;
				case 7:
					keyMarginTop = typedArray.getDimension(key, keyMarginTop);
					break;
				case 8:
					keyPaddingBottom = typedArray.getDimension(key, keyPaddingBottom);
					break;
				case 9:
					keyPaddingLeft = typedArray.getDimension(key, keyPaddingLeft);
					break;
				case 10:
					keyPaddingRight = typedArray.getDimension(key, keyPaddingRight);
					break;
				case 11:
					keyPaddingTop = typedArray.getDimension(key, keyPaddingTop);
					break;
				case 12:
					// The dimension read here is handed to setKeySize, which runs it through
					// DimenUtils.scaleTextSize before applying it in pixels.
					setKeySize(typedArray.getDimension(key, keyDefaultSize));
					break;
				case 13:
					keyWidth = typedArray.getInt(13, keyWidth);
					break;
				case 14:
					setValueText(typedArray.getString(key));
					break;
				case 15:
					setValueColor(typedArray.getColorStateList(key));
					break;
				case 16:
					setValueGravity(typedArray.getInt(key, Gravity.START | Gravity.TOP));
					break;
				case 17:
					valueHeight = (int)typedArray.getDimension(17, valueHeight);
					break;
				case 18:
					valueMarginBottom = typedArray.getDimension(key, valueMarginBottom);
					break;
				case 19:
					valueMarginLeft = typedArray.getDimension(key, valueMarginLeft);
					break;
				case 20:
					valueMarginRight = typedArray.getDimension(key, valueMarginRight);
					break;
				case 21:
					valueMarginTop = typedArray.getDimension(key, valueMarginTop);
					break;
				case 22:
					valuePaddingBottom = typedArray.getDimension(key, valuePaddingBottom);
					break;
				case 23:
					valuePaddingLeft = typedArray.getDimension(key, valuePaddingLeft);
					break;
				case 24:
					valuePaddingRight = typedArray.getDimension(key, valuePaddingRight);
					break;
				case 25:
					valuePaddingTop = typedArray.getDimension(key, valuePaddingTop);
					break;
				case 26:
					setValueSize(typedArray.getDimension(key, valueDefaultSize));
					break;
				case 27:
					valueWidth = typedArray.getInt(key, valueWidth);
					break;
				case 29:
					// A drawable attribute becomes the child's background and replaces whatever it
					// had.
					setKeyImageDrawable(typedArray.getDrawable(key));
					break;
				case 30:
					keyPaddingAll = typedArray.getDimension(key, keyPaddingAll);
					break;
				case 52:
					setValueImageDrawable(typedArray.getDrawable(key));
					break;
				case 33:
					keyMarginAll = typedArray.getDimension(key, keyMarginAll);
					break;
				case 54:
					valueMarginAll = typedArray.getDimension(key, valueMarginAll);
					break;
				case 53:
					valuePaddingAll = typedArray.getDimension(key, valuePaddingAll);
					break;
				case 36:
					setInputColor(typedArray.getColorStateList(key));
					break;
				case 34:
					setInputHint(typedArray.getString(key));
					break;
				case 35:
					setInputText(typedArray.getString(key));
					break;
				case 37:
					setInputImageDrawable(typedArray.getDrawable(key));
					break;
				case 38:
					setInputSize(typedArray.getDimension(key, inputDefaultSize));
					break;
				case 39:
					inputWidth = (int)typedArray.getDimension(key, inputWidth);
					break;
				case 40:
					inputHeight = (int)typedArray.getDimension(key, inputHeight);
					break;
				case 41:
					inputPaddingAll = typedArray.getDimension(key, inputPaddingAll);
					break;
				case 42:
					inputPaddingLeft = typedArray.getDimension(key, inputPaddingLeft);
					break;
				case 43:
					inputPaddingTop = typedArray.getDimension(key, inputPaddingTop);
					break;
				case 44:
					inputPaddingRight = typedArray.getDimension(key, inputPaddingRight);
					break;
				case 45:
					inputPaddingBottom = typedArray.getDimension(key, inputPaddingBottom);
					break;
				case 46:
					inputMarginAll = typedArray.getDimension(key, inputMarginAll);
					break;
				case 47:
					inputMarginLeft = typedArray.getDimension(key, inputMarginLeft);
					break;
				case 48:
					inputMarginTop = typedArray.getDimension(key, inputMarginTop);
					break;
				case 49:
					inputMarginRight = typedArray.getDimension(key, inputMarginRight);
					break;
				case 50:
					inputMarginBottom = typedArray.getDimension(key, inputMarginBottom);
					break;
				case 51:
					setInputGravity(typedArray.getInt(key, Gravity.START | Gravity.TOP));
					break;
			}
		}
		// No attribute is read after this point; the rest works on local values and fields.
		typedArray.recycle();
		// A size still equal to WRAP_CONTENT is left to the layout params. Any other value is
		// scaled and set as a fixed size: for example, a key height of 40 goes through
		// DimenUtils.scaleDimension and then keyView.setHeight.
		if (keyWidth != ViewGroup.LayoutParams.WRAP_CONTENT)
			setKeyWidth(DimenUtils.scaleDimension(context, keyWidth));
		if (keyHeight != ViewGroup.LayoutParams.WRAP_CONTENT)
			setKeyHeight(DimenUtils.scaleDimension(context, keyHeight));
		if (inputWidth != ViewGroup.LayoutParams.WRAP_CONTENT)
			setInputWidth(DimenUtils.scaleDimension(context, inputWidth));
		if (inputHeight != ViewGroup.LayoutParams.WRAP_CONTENT)
			setInputHeight(DimenUtils.scaleDimension(context, inputHeight));
		if (valueWidth != ViewGroup.LayoutParams.WRAP_CONTENT)
			setValueWidth(DimenUtils.scaleDimension(context, valueWidth));
		if (valueHeight != ViewGroup.LayoutParams.WRAP_CONTENT)
			setValueHeight(DimenUtils.scaleDimension(context, valueHeight));
		// a non-negative "all" value overrides the single sides
		if (keyPaddingAll >= 0) {
			// For example, keyPaddingAll 8 with keyPaddingLeft 2 gives 8 on all four sides;
			// without an "all" attribute it stays -1 and each side keeps its own value.
			keyPaddingBottom = keyPaddingTop = keyPaddingLeft = keyPaddingRight = keyPaddingAll;
		}
		setKeyPadding(DimenUtils.scaleDimension(context, keyPaddingLeft), DimenUtils.scaleDimension(context, keyPaddingTop),
				DimenUtils.scaleDimension(context, keyPaddingRight), DimenUtils.scaleDimension(context, keyPaddingBottom));
		if (keyMarginAll >= 0) {
			keyMarginBottom = keyMarginTop = keyMarginRight = keyMarginLeft = keyMarginAll;
		}
		setKeyMargin(DimenUtils.scaleDimension(context, keyMarginLeft), DimenUtils.scaleDimension(context, keyMarginTop),
				DimenUtils.scaleDimension(context, keyMarginRight), DimenUtils.scaleDimension(context, keyMarginBottom));
		if (inputPaddingAll >= 0) {
			inputPaddingBottom = inputPaddingTop = inputPaddingLeft = inputPaddingRight = inputPaddingAll;
		}
		// For a row without input, setInputPadding and setInputMargin do nothing, because
		// inputView is null.
		setInputPadding(DimenUtils.scaleDimension(context, inputPaddingLeft), DimenUtils.scaleDimension(context, inputPaddingTop),
				DimenUtils.scaleDimension(context, inputPaddingRight), DimenUtils.scaleDimension(context, inputPaddingBottom));
		if (inputMarginAll >= 0) {
			inputMarginBottom = inputMarginTop = inputMarginLeft = inputMarginRight = inputMarginAll;
		}
		setInputMargin(DimenUtils.scaleDimension(context, inputMarginLeft), DimenUtils.scaleDimension(context, inputMarginTop),
				DimenUtils.scaleDimension(context, inputMarginRight), DimenUtils.scaleDimension(context, inputMarginBottom));
		if (valuePaddingAll >= 0) {
			valuePaddingBottom = valuePaddingTop = valuePaddingLeft = valuePaddingRight = valuePaddingAll;
		}
		setValuePadding(DimenUtils.scaleDimension(context, valuePaddingLeft), DimenUtils.scaleDimension(context, valuePaddingTop),
				DimenUtils.scaleDimension(context, valuePaddingRight), DimenUtils.scaleDimension(context, valuePaddingBottom));
		if (valueMarginAll >= 0) {
			valueMarginBottom = valueMarginTop = valueMarginLeft = valueMarginRight = valueMarginAll;
		}
		setValueMargin(DimenUtils.scaleDimension(context, valueMarginLeft), DimenUtils.scaleDimension(context, valueMarginTop),
				DimenUtils.scaleDimension(context, valueMarginRight), DimenUtils.scaleDimension(context, valueMarginBottom));
	}


	/**
	 * Returns null when the row was built without an input.
	 */
	public EditText getEditText() {
		return inputView != null ? inputView : null;
	}

	/**
	 * Returns the input's current text, what the user typed, or null when the row has no input.
	 */
	public String getHintText() {
		return inputView != null ? inputView.getText().toString() : null;
	}

	/**
	 * valueView exists after construction, so this returns its text, an empty string if none was
	 * set.
	 */
	public String getValueText() {
		return valueView != null ? valueView.getText().toString() : null;
	}

	public void setInputColor(ColorStateList color) {
		if (inputView != null) {
			inputView.setTextColor(color);
		}
	}

	/**
	 * The gravity is stored even when there is no input view.
	 */
	public void setInputGravity(int gravity) {
		inputGravity = gravity;
		if (inputView != null) {
			inputView.setGravity(gravity);
		}
	}

	/**
	 * Height in pixels as taken by TextView.setHeight; applyAttributes passes values already
	 * scaled by DimenUtils.
	 */
	public void setInputHeight(int height) {
		this.inputHeight = height;
		if (inputView != null) {
			inputView.setHeight(height);
		}
	}

	public void setInputHint(String hint) {
		if (inputView != null) {
			inputView.setHint(hint);
		}
	}

	public void setInputImageDrawable(Drawable inputBackgroundDrawable) {
		if (inputView != null) {
			inputView.setBackground(inputBackgroundDrawable);
		}
	}

	public void setInputMargin(int marginLeft, int marginTop, int marginRight, int marginBottom) {
		if (inputView != null) {
			ViewUtils.setMargins(inputView, marginLeft, marginTop, marginRight, marginBottom);
		}
	}

	public void setInputPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
		if (inputView != null) {
			inputView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		}
	}

	/**
	 * The size goes through DimenUtils.scaleTextSize and the result is applied as pixels;
	 * setKeySize and setValueSize work the same way.
	 */
	public void setInputSize(float size) {
		if (inputView != null) {
			inputView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.scaleTextSize(context, size));
		}
	}

	/**
	 * Stored in inputText even without an input view; with one, it replaces what is currently
	 * typed.
	 */
	public void setInputText(String inputTextText) {
		inputText = inputTextText;
		if (inputView != null) {
			inputView.setText(inputTextText);
		}
	}

	public void setInputWidth(int width) {
		inputWidth = width;
		if (inputView != null) {
			inputView.setWidth(width);
		}
	}

	/**
	 * Takes a plain color int; the attribute loop uses the ColorStateList overload below.
	 */
	public void setKeyColor(int color) {
		if (keyView != null) {
			keyView.setTextColor(color);
		}
	}

	public void setKeyColor(ColorStateList color) {
		if (keyView != null) {
			keyView.setTextColor(color);
		}
	}

	public void setKeyGravity(int gravity) {
		if (keyView != null) {
			keyView.setGravity(gravity);
		}
	}

	public void setKeyHeight(int height) {
		keyHeight = height;
		if (keyView != null) {
			keyView.setHeight(height);
		}
	}

	public void setKeyImageDrawable(Drawable drawable) {
		if (keyView != null) {
			keyView.setBackground(drawable);
		}
	}

	public void setKeyMargin(int marginLeft, int marginTop, int marginRight, int marginBottom) {
		if (keyView != null) {
			ViewUtils.setMargins(keyView, marginLeft, marginTop, marginRight, marginBottom);
		}
	}

	public void setKeyPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
		if (keyView != null) {
			keyView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		}
	}

	public void setKeySize(float size) {
		if (keyView != null) {
			keyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.scaleTextSize(context, size));
		}
	}

	/**
	 * With keyAsteriskEnabled, adds an asterisk before or after the text according to
	 * asteriskPrefix and colours only that character. For example, "Name" becomes "*Name" with the
	 * span on 0 to 1, or "Name*" with the span on 4 to 5. StringBuilder appends a null text as
	 * "null". If building the span throws, the plain text is shown instead.
	 */
	public void setKeyText(String keyTextText) {
		if (keyView != null) {
			if (keyAsteriskEnabled) {
				try {
					SpannableString spannableString;
					StringBuilder stringBuilder = new StringBuilder();
					if (asteriskPrefix) {
						stringBuilder.append("*").append(keyTextText);
						spannableString = new SpannableString(stringBuilder);
						// The colour is red with alpha 0xAA. SPAN_EXCLUSIVE_INCLUSIVE makes text
						// inserted right after the asterisk take the same colour.
						spannableString.setSpan(new ForegroundColorSpan(0xAAFF0000), 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					} else {
						stringBuilder.append(keyTextText).append("*");
						spannableString = new SpannableString(stringBuilder);
						spannableString.setSpan(new ForegroundColorSpan(0xAAFF0000), stringBuilder.length() - 1, stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					}
					keyView.setMovementMethod(LinkMovementMethod.getInstance());
					keyView.setText(spannableString, TextView.BufferType.NORMAL);
				} catch (Exception e) {
					keyView.setText(keyTextText);
				}
			} else {
				keyView.setText(keyTextText);
			}
		}
	}

	/**
	 * keyView is created during construction, so it is set by the time this can be called.
	 */
	public void setKeyTypeface(Typeface keyTextTypeface) {
		keyView.setTypeface(keyTextTypeface);
	}

	public void setKeyWidth(int width) {
		keyWidth = width;
		if (keyView != null) {
			keyView.setWidth(width);
		}
	}

	/**
	 * Applies only to the input; the labels stay fixed at one line from createChildViews.
	 */
	public void setMaxLines(int maxLines) {
		if (inputView != null) {
			inputView.setMaxLines(maxLines);
		}
	}

	/**
	 * Each call wraps the listener in a new TextWatcher and adds it, so repeated calls add
	 * watchers instead of replacing one. Without an input view the listener is dropped.
	 */
	public void setOnTextChangeListener(final TextChangeListener listener) {
		if (inputView != null) {
			inputView.addTextChangedListener(new TextWatcher() {
				@Override
				public void afterTextChanged(Editable editable) {
					listener.afterTextChanged(editable);
				}

				@Override
				public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
					listener.beforeTextChanged(charSequence, i, i1, i2);
				}

				@Override
				public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
					listener.onTextChanged(charSequence, i, i1, i2);
				}
			});
		}
	}

	public void setValueColor(ColorStateList color) {
		if (valueView != null) {
			valueView.setTextColor(color);
		}
	}

	public void setValueGravity(int gravity) {
		if (valueView != null) {
			valueView.setGravity(gravity);
		}
	}

	public void setValueHeight(int height) {
		valueHeight = height;
		if (valueView != null) {
			valueView.setHeight(height);
		}
	}

	public void setValueImageDrawable(Drawable drawable) {
		if (valueView != null) {
			valueView.setBackground(drawable);
		}
	}

	public void setValueMargin(int marginLeft, int marginTop, int marginRight, int marginBottom) {
		if (valueView != null) {
			ViewUtils.setMargins(valueView, marginLeft, marginTop, marginRight, marginBottom);
		}
	}

	public void setValuePadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
		if (valueView != null) {
			valueView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		}
	}

	public void setValueSize(float size) {
		if (valueView != null) {
			valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.scaleTextSize(context, size));
		}
	}

	public void setValueText(String valueTextText) {
		if (valueView != null) {
			valueView.setText(valueTextText);
		}
	}

	public void setValueTypeface(Typeface valueTextTypeface) {
		valueView.setTypeface(valueTextTypeface);
	}

	/**
	 * Like the other width setters, takes pixels and stores them in the field before applying
	 * them.
	 */
	public void setValueWidth(int width) {
		valueWidth = width;
		if (valueView != null) {
			valueView.setWidth(width);
		}
	}


	/**
	 * Adds no members to TextWatcher, so a listener implements the same three callbacks that
	 * setOnTextChangeListener forwards.
	 */
	public interface TextChangeListener extends TextWatcher {
	}
}
