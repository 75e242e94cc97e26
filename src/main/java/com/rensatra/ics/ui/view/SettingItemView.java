/*
 * Builds one settings row in a RelativeLayout: an optional icon on the left, a content text beside
 * it, a hint text and an optional left hint text toward the right, and at the far right either an
 * arrow image or a checkbox, never both. Children are created lazily by the first setter that
 * needs them (setContent, setHint, setleftHintTV, the icon and arrow image setters, setCheckBox),
 * and every other per-child setter does nothing until its child exists. Placement relies on fixed
 * child IDs; when a later child appears, the stored layout params of an earlier one are rewritten,
 * so content moves right of a newly added icon and the hint moves left of a newly added arrow or
 * checkbox. When inflated from XML, applyAttributes walks the styled attributes once. It calls
 * setters directly for most of them and gathers padding, margin, compound drawables and ellipsize
 * modes to apply after the loop.
 */
package com.rensatra.ics.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensatra.ics.AppResources;
import com.rensatra.ics.ui.listener.MethodClickListener;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

public class SettingItemView extends RelativeLayout {

	/**
	 * Kept because every child view is built on demand by setter calls long after the constructor
	 * has run, and each child needs this context.
	 */
	private Context context;

	/* ----------------------------初始化布局参数-------------------------- */
	private RelativeLayout.LayoutParams leftHintParams;
	/**
	 * Held as a field so addRightView can later replace the hint's ALIGN_PARENT_RIGHT rule with
	 * LEFT_OF the right view. It is the same object passed to addView, so those edits reach the
	 * live child.
	 */
	private RelativeLayout.LayoutParams hintParams;
	/**
	 * Held so ensureIconView can move the content text from the parent's left edge to RIGHT_OF the
	 * icon when an icon is added after the content.
	 */
	private RelativeLayout.LayoutParams contentParams;

	/* ----------------------------初始化布局控件-------------------------- */
	private TextView leftHintView;
	private TextView hintView;
	private TextView contentView;
	private ImageView iconView;
	private ImageView arrowView;
	private CheckBox checkBox;

	/* -------------------------根据ID设置新建视图的控件ID更方便--------------------- */
	private final int leftHintViewId = 5;
	private final int hintViewId = 3;
	private final int contentViewId = 2;
	private final int iconViewId = 1;
	/**
	 * Shared by whichever right-side view exists: addRightView gives this ID to both the arrow and
	 * the checkbox, so the hint's LEFT_OF arrowViewId rule works for either one.
	 */
	private final int arrowViewId = 4;

	public SettingItemView(Context context) {

		super(context);
		this.context = context;
		// Full-width, wrapped-height AbsListView params fit the row as a list item, and they give
		// setWidth and setHeight non-null params to change.
		setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
	}

	/**
	 * 根据xml属性 AppResources.Styleable.SettingItemView 初始化自定义控件
	 */
	public SettingItemView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
		// All children come from the XML attributes here. No layout params are set in this
		// constructor, so setWidth and setHeight rely on the params the inflater supplies.
		applyAttributes(context, attrs);

	}

	/**
	 * 在右侧加入箭头或复选框
	 */
	private void addRightView(View rightView) {
		// Puts the arrow or checkbox at the parent's right edge, centred vertically, under
		// arrowViewId. If a hint already exists, its ALIGN_PARENT_RIGHT rule is cleared (a rule
		// value of 0 removes it) and LEFT_OF the new view is added. The hint then ends where the
		// right view begins; its RIGHT_OF content rule, if it has one, stays.
		rightView.setId(arrowViewId);
		RelativeLayout.LayoutParams objectParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		objectParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		objectParams.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(rightView, objectParams);
		if (hintView != null) {
			hintParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
			hintParams.addRule(RelativeLayout.LEFT_OF, arrowViewId);
		}
	}

	/**
	 * 确保存在图标ImageView
	 */
	private void ensureIconView() {

		// The icon is created only once, pinned to the left edge and centred. Content text made
		// earlier was aligned to the parent's left, so that rule is cleared and replaced with
		// RIGHT_OF the icon. Content made later picks up RIGHT_OF the icon in setContent itself.
		if (iconView == null) {
			iconView = new ImageView(context);
			iconView.setId(iconViewId);
			RelativeLayout.LayoutParams objectParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			objectParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			objectParams.addRule(RelativeLayout.CENTER_VERTICAL);
			addView(iconView, objectParams);
			if (contentView != null) {
				contentParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
				contentParams.addRule(RelativeLayout.RIGHT_OF, iconViewId);
			}
		}
	}

	/**
	 * 确保存在箭头ImageView，已有的复选框会被移除
	 */
	private void ensureArrowView() {
		// Arrow and checkbox share the right slot and arrowViewId, so any checkbox is removed and
		// dropped before an arrow is made. The row click listener installed by setCheckBox stays
		// on the row and finds checkBox null. An existing arrow is reused, so repeated calls add
		// no views.
		if (checkBox != null) {
			removeView(checkBox);
			checkBox = null;
		}
		if (arrowView == null) {
			arrowView = new ImageView(context);
			addRightView(arrowView);
		}
	}

	/**
	 * 按设计尺寸换算为像素，未设定(-1)时取0
	 */
	private int toPixel(float value) {
		// -1 is the unset marker used throughout applyAttributes, and it becomes 0 pixels, so an
		// unset side gets zero rather than keeping a default. Any other value goes through
		// DimenUtils.toPx: toPixel(-1) is 0, while toPixel(8) is DimenUtils.toPx(context, 8).
		return value == -1 ? 0 : DimenUtils.toPx(context, value);
	}

	/**
	 * 按固有尺寸设定图片边界
	 */
	private static Drawable withBounds(Drawable drawable) {
		// TextView.setCompoundDrawables draws each drawable at its bounds, so the bounds are set
		// here to the intrinsic width and height first. Null passes through unchanged and leaves
		// that side empty.
		if (drawable != null) {
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
		}
		return drawable;
	}

	/**
	 * Reads the SettingItemView attributes in one pass. An attribute whose setter needs a single
	 * value is applied as it is met. Four-sided padding and margin, compound drawables and
	 * ellipsize codes are gathered into locals and applied after the loop, once every side is
	 * known. Setters for a child that does not exist yet do nothing, so a size or colour attribute
	 * takes effect only if the attribute that creates that child was handled before it.
	 */
	private void applyAttributes(Context context, AttributeSet attrs) {

		// The TypedArray must be recycled when reading ends; every read happens before the recycle
		// call that follows the loop.
		TypedArray styledAttrs = context.obtainStyledAttributes(attrs,
				AppResources.Styleable.SettingItemView);

		// getIndexCount counts only the attributes actually present, and getIndex(i) gives each
		// one's styleable index, so the loop visits only what the XML set.
		final int indexCount = styledAttrs.getIndexCount();

		// -1 marks "not set" for every padding and margin local below. The shorthand values are
		// tested with >= 0 after the loop, so an explicit 0 still counts as set.
		float iconMargin = -1;
		float iconMarginLeft = -1;
		float iconMarginTop = -1;
		float iconMarginRight = -1;
		float iconMarginBottom = -1;

		float iconPaddingLeft = -1;
		float iconPaddingTop = -1;
		float iconPaddingRight = -1;
		float iconPaddingBottom = -1;
		float iconPadding = -1;

		float contentMargin = -1;
		float contentMarginLeft = -1;
		float contentMarginTop = -1;
		float contentMarginRight = -1;
		float contentMarginBottom = -1;

		float contentPaddingLeft = -1;
		float contentPaddingTop = -1;
		float contentPaddingRight = -1;
		float contentPaddingBottom = -1;
		float contentPadding = -1;

		// Null means no drawable on that side; withBounds and the compound-drawable setters both
		// accept null.
		Drawable contentDrawableLeft = null;
		Drawable contentDrawableTop = null;
		Drawable contentDrawableRight = null;
		Drawable contentDrawableBottom = null;
		// -1 falls to the default branch of the ellipsize switch after the loop, leaving the text
		// view's truncation unchanged.
		int contentEllipsize = -1;
		int contentReservedMode = -1;

		float hintMargin = -1;
		float hintMarginLeft = -1;
		float hintMarginTop = -1;
		float hintMarginRight = -1;
		float hintMarginBottom = -1;

		float hintPaddingLeft = -1;
		float hintPaddingTop = -1;
		float hintPaddingRight = -1;
		float hintPaddingBottom = -1;
		float hintPadding = -1;

		Drawable hintDrawableLeft = null;
		Drawable hintDrawableTop = null;
		Drawable hintDrawableRight = null;
		Drawable hintDrawableBottom = null;
		int hintEllipsize = -1;
		int hintReservedMode = -1;

		float arrowMargin = -1;
		float arrowMarginLeft = -1;
		float arrowMarginTop = -1;
		float arrowMarginRight = -1;
		float arrowMarginBottom = -1;

		float arrowPaddingLeft = -1;
		float arrowPaddingTop = -1;
		float arrowPaddingRight = -1;
		float arrowPaddingBottom = -1;
		float arrowPadding = -1;

		float checkBoxMargin = -1;
		float checkBoxMarginLeft = -1;
		float checkBoxMarginTop = -1;
		float checkBoxMarginRight = -1;
		float checkBoxMarginBottom = -1;

		float checkBoxPaddingLeft = -1;
		float checkBoxPaddingTop = -1;
		float checkBoxPaddingRight = -1;
		float checkBoxPaddingBottom = -1;
		float checkBoxPadding = -1;

		Drawable checkBoxDrawableLeft = null;
		Drawable checkBoxDrawableTop = null;
		Drawable checkBoxDrawableRight = null;
		Drawable checkBoxDrawableBottom = null;

		for (int i = 0; i < indexCount; i++) {

			// index is a position in AppResources.Styleable.SettingItemView, and the chain below
			// dispatches on it by number. As the section comments group them, 0 to 19 are icon
			// attributes, 20 to 50 content, 51 to 81 hint, 82 to 101 arrow, and 102 on checkbox.
			int index = styledAttrs.getIndex(i);
			// Any checkbox attribute (102 on) makes the row a checkbox row, so that it applies.
			if (index >= 102 && checkBox == null) {
				// setCheckBox removes any arrow made by earlier arrow attributes, so when both
				// kinds appear the checkbox wins, and the arrow padding and margin applied after
				// the loop find no arrow. Once checkBox is set the condition is false, so this
				// runs at most once per inflation.
				setCheckBox();
			}
			if (index == 0) {

				// 图标
				Drawable drawable = styledAttrs.getDrawable(index);
				// This is the only icon attribute that creates the icon view, and it creates it
				// even when the drawable is null, because setIconImageDrawable always calls
				// ensureIconView.
				setIconImageDrawable(drawable);
			} else if (index == 1) {
				float value = styledAttrs.getDimension(index, -1);
				// Only 0 is skipped. Any other dimension, negative included, is converted with
				// DimenUtils.toPx and passed to setIconWidth.
				if (value != 0) {
					setIconWidth(DimenUtils.toPx(context, value));
				}

			} else if (index == 2) {
				float value = styledAttrs.getDimension(index, -1);
				if (value != 0) {
					setIconHeight(DimenUtils.toPx(context, value));
				}
			} else if (index == 3) {
				float value = styledAttrs
						.getDimension(index, -1);
				// Max and min sizes accept only positive values; 0 or a negative value leaves the
				// image view's own limit in place.
				if (value > 0) {
					setIconMaxWidth(DimenUtils.toPx(context, value));
				}

			} else if (index == 4) {
				float value = styledAttrs
						.getDimension(index, -1);
				if (value > 0) {
					setIconMaxHeight(DimenUtils.toPx(context, value));
				}

			} else if (index == 5) {
				float value = styledAttrs
						.getDimension(index, -1);
				if (value > 0) {
					setIconMinWidth(DimenUtils.toPx(context, value));
				}

			} else if (index == 6) {

				float value = styledAttrs
						.getDimension(index, -1);
				if (value > 0) {
					setIconMinHeight(DimenUtils.toPx(context, value));
				}

			} else if (index == 7) {
				// Only stored here; the shorthand is resolved against the four per-side values
				// after the loop.
				iconPadding = styledAttrs.getDimension(index, iconPadding);
			} else if (index == 8) {
				iconPaddingLeft = styledAttrs.getDimension(index,
						iconPaddingLeft);
			} else if (index == 9) {
				iconPaddingTop = styledAttrs.getDimension(index,
						iconPaddingTop);
			} else if (index == 10) {
				iconPaddingRight = styledAttrs.getDimension(index,
						iconPaddingRight);
			} else if (index == 11) {
				iconPaddingBottom = styledAttrs.getDimension(index,
						iconPaddingBottom);
			} else if (index == 12) {
				iconMargin = styledAttrs.getDimension(index, iconMargin);
			} else if (index == 13) {
				iconMarginLeft = styledAttrs.getDimension(index, iconMarginLeft);
			} else if (index == 14) {
				iconMarginTop = styledAttrs.getDimension(index, iconMarginTop);
			} else if (index == 15) {
				iconMarginRight = styledAttrs.getDimension(index,
						iconMarginRight);
			} else if (index == 16) {
				iconMarginBottom = styledAttrs.getDimension(index,
						iconMarginBottom);
			} else if (index == 17) {
				Drawable drawable = styledAttrs.getDrawable(index);
				setIconBackGroundDrawable(drawable);
			} else if (index == 18) {
				String methodName = styledAttrs.getString(index);
				// A null string makes no listener. The listener is built with the iconView
				// reference as it stands now, which is null when no icon drawable attribute came
				// earlier; setIconOnClickListener then does nothing anyway.
				if (methodName != null) {
					setIconOnClickListener(new MethodClickListener(iconView,
							methodName));
				}

			} else if (index == 19) {
				// The default true keeps the icon enabled unless the XML gives false.
				boolean isEnabled = styledAttrs.getBoolean(index, true);
				setIconEnabled(isEnabled);
			}

			// 内容项
			else if (index == 20) {
				// Creates the content text view, so any content attribute handled before this one
				// found no view and had no effect.
				setContent(styledAttrs.getString(index));
			} else if (index == 21) {
				float value = styledAttrs.getDimension(index, -1);
				if (value != 0) {
					setContentWidth(DimenUtils.toPx(context, value));
				}

			} else if (index == 22) {
				float value = styledAttrs.getDimension(index, -1);
				if (value != 0) {
					setContentHeight(DimenUtils.toPx(context, value));
				}

			} 
			else if (index == 23) {
				float value = styledAttrs
						.getDimension(index, -1);
				if (value > 0) {
					setContentMaxWidth(DimenUtils.toPx(context, value));
				}

			} else if (index == 24) {
				float value = styledAttrs
						.getDimension(index, -1);
				if (value > 0) {
					setContentMaxHeight(DimenUtils.toPx(context, value));
				}

			}else if (index == 25) {
				float value = styledAttrs
						.getDimension(index, -1);
				if (value > 0) {
					setContentMinWidth(DimenUtils.toPx(context, value));
				}

			} else if (index == 26) {
				float value = styledAttrs
						.getDimension(index, -1);
				if (value > 0) {
					setContentMinHeight(DimenUtils.toPx(context, value));
				}

			} else if (index == 27) {
				contentPadding = styledAttrs
						.getDimension(index, contentPadding);
			} else if (index == 28) {
				contentPaddingLeft = styledAttrs.getDimension(index,
						contentPaddingLeft);
			} else if (index == 29) {
				contentPaddingTop = styledAttrs.getDimension(index,
						contentPaddingTop);
			} else if (index == 30) {
				contentPaddingRight = styledAttrs.getDimension(index,
						contentPaddingRight);
			} else if (index == 31) {
				contentPaddingBottom = styledAttrs.getDimension(index,
						contentPaddingBottom);
			} else if (index == 32) {
				contentMargin = styledAttrs.getDimension(index, contentMargin);
			} else if (index == 33) {
				contentMarginLeft = styledAttrs.getDimension(index,
						contentMarginLeft);
			} else if (index == 34) {
				contentMarginTop = styledAttrs
						.getDimension(index, contentMarginTop);
			} else if (index == 35) {
				contentMarginRight = styledAttrs.getDimension(index,
						contentMarginRight);
			} else if (index == 36) {
				contentMarginBottom = styledAttrs.getDimension(index,
						contentMarginBottom);
			} else if (index == 37) {
				Drawable drawable = styledAttrs.getDrawable(index);
				setContentBackGroundDrawable(drawable);
			} else if (index == 38) {
				String methodName = styledAttrs.getString(index);
				if (methodName != null) {
					setContentOnClickListener(new MethodClickListener(
							contentView, methodName));
				}
			} else if (index == 39) {
				boolean isEnabled = styledAttrs.getBoolean(index, true);
				setContentEnabled(isEnabled);
			} else if (index == 40) {
				int value = styledAttrs.getInt(index, 0x00800033);// 默认 TOP | START
				setContentGravity(value);
			} else if (index == 41) {
				// 15 is only the fallback when the value cannot be read. Whatever comes back goes
				// through DimenUtils.spToPx inside setContentSize.
				float size = styledAttrs.getDimension(index, 15);
				setContentSize(size);
			} else if (index == 42) {
				ColorStateList colorStateList = styledAttrs.getColorStateList(index);
				setContentColor(colorStateList);
			} else if (index == 43) {
				// The value, or -1 when it cannot be read as an int, goes straight to
				// TextView.setMaxLines.
				int value = styledAttrs.getInt(index, -1);
				setContentMaxLines(value);
			} else if (index == 46) {
				// As the branches show, indices 44 to 47 map to top, bottom, left and right in
				// that order. The four are applied together after the loop through withBounds.
				contentDrawableLeft = styledAttrs.getDrawable(index);
			} else if (index == 44) {
				contentDrawableTop = styledAttrs.getDrawable(index);
			} else if (index == 47) {
				contentDrawableRight = styledAttrs.getDrawable(index);
			} else if (index == 45) {
				contentDrawableBottom = styledAttrs.getDrawable(index);
			} else if (index == 48) {
				boolean value = styledAttrs.getBoolean(index, false);
				setContentSingleLine(value);

			} else if (index == 49) {
				// Stored as an int code that the switch after the loop turns into a TruncateAt
				// value.
				contentEllipsize = styledAttrs.getInt(index,
						contentEllipsize);
			} else if (index == 50) {
				// 读取但未使用
				contentReservedMode = styledAttrs.getInt(index,
						contentReservedMode);
			}

			// 提示项
			else if (index == 51) {
				// Creates the hint view. Where it sits depends on whether an arrow or checkbox
				// exists at this point in the loop.
				setHint(styledAttrs.getString(index));
			} else if (index == 52) {
				float value = styledAttrs.getDimension(index, -1);
				if (value != 0) {
					setHintWidth(DimenUtils.toPx(context, value));
				}

			} else if (index == 53) {
				float value = styledAttrs.getDimension(index, -1);
				if (value != 0) {
					setHintHeight(DimenUtils.toPx(context, value));
				}

			}
			
			else if (index == 54) {
				float value = styledAttrs
						.getDimension(index, -1);
				if (value > 0) {
					setHintMaxWidth(DimenUtils.toPx(context, value));
				}

			} else if (index == 55) {
				float value = styledAttrs
						.getDimension(index, -1);
				if (value > 0) {
					setHintMaxHeight(DimenUtils.toPx(context, value));
				}

			} 
			else if (index == 56) {
				float value = styledAttrs
						.getDimension(index, -1);
				if (value > 0) {
					setHintMinWidth(DimenUtils.toPx(context, value));
				}

			} else if (index == 57) {
				float value = styledAttrs
						.getDimension(index, -1);
				if (value > 0) {
					setHintMinHeight(DimenUtils.toPx(context, value));
				}

			}
			else if (index == 58) {
				hintPadding = styledAttrs.getDimension(index, hintPadding);
			} else if (index == 59) {
				hintPaddingLeft = styledAttrs.getDimension(index,
						hintPaddingLeft);
			} else if (index == 60) {
				hintPaddingTop = styledAttrs.getDimension(index,
						hintPaddingTop);
			} else if (index == 61) {
				hintPaddingRight = styledAttrs.getDimension(index,
						hintPaddingRight);
			} else if (index == 62) {
				hintPaddingBottom = styledAttrs.getDimension(index,
						hintPaddingBottom);
			} else if (index == 63) {
				hintMargin = styledAttrs.getDimension(index, hintMargin);
			} else if (index == 64) {
				hintMarginLeft = styledAttrs.getDimension(index, hintMarginLeft);
			} else if (index == 65) {
				hintMarginTop = styledAttrs.getDimension(index, hintMarginTop);
			} else if (index == 66) {
				hintMarginRight = styledAttrs
						.getDimension(index, hintMarginRight);
			} else if (index == 67) {
				hintMarginBottom = styledAttrs.getDimension(index,
						hintMarginBottom);
			} else if (index == 68) {
				Drawable drawable = styledAttrs.getDrawable(index);
				setHintBackGroundDrawable(drawable);
			} else if (index == 69) {
				String methodName = styledAttrs.getString(index);
				if (methodName != null) {
					setHintOnClickListener(new MethodClickListener(hintView,
							methodName));
				}
			} else if (index == 70) {
				boolean isEnabled = styledAttrs.getBoolean(index, true);
				setHintEnabled(isEnabled);

			} else if (index == 71) {
				int Gravity = styledAttrs.getInt(index, 0x00800033);
				setHintGravity(Gravity);
			} else if (index == 72) {
				float size = styledAttrs.getDimension(index, 15);
				setHintSize(size);
			} else if (index == 73) {
				ColorStateList colorStateList = styledAttrs
						.getColorStateList(index);
				setHintColor(colorStateList);
			} else if (index == 74) {
				int value = styledAttrs.getInt(index, -1);
				setHintMaxLines(value);
			} else if (index == 77) {
				hintDrawableLeft = styledAttrs.getDrawable(index);
			} else if (index == 75) {
				hintDrawableTop = styledAttrs.getDrawable(index);
			} else if (index == 78) {
				hintDrawableRight = styledAttrs.getDrawable(index);
			} else if (index == 76) {
				hintDrawableBottom = styledAttrs.getDrawable(index);
			} else if (index == 79) {
				boolean value = styledAttrs.getBoolean(index, false);
				setHintSingleLine(value);

			} else if (index == 80) {
				hintEllipsize = styledAttrs.getInt(index,
						hintEllipsize);
			} else if (index == 81) {
				// 读取但未使用
				hintReservedMode = styledAttrs.getInt(index,
						hintReservedMode);
			}

			// 箭头
			else if (index == 82) {
				Drawable drawable = styledAttrs.getDrawable(index);
				// Creates the arrow through ensureArrowView, which removes any checkbox. If
				// checkbox attributes come later in the loop, setCheckBox removes this arrow
				// again.
				setArrowImageDrawable(drawable);
			}

			else if (index == 83) {
				float value = styledAttrs.getDimension(index, -1);
				if (value != 0) {
					setArrowWidth(DimenUtils.toPx(context, value));
				}

			} else if (index == 84) {
				float value = styledAttrs.getDimension(index, -1);
				if (value != 0) {
					setArrowHeight(DimenUtils.toPx(context, value));
				}

			} 
			else if (index == 85) {
				float value = styledAttrs
						.getDimension(index, -1);
				if (value > 0) {
					setArrowMaxWidth(DimenUtils.toPx(context, value));
				}

			} else if (index == 86) {
				float value = styledAttrs
						.getDimension(index, -1);
				if (value > 0) {
					setArrowMaxHeight(DimenUtils.toPx(context, value));
				}

			} 
			else if (index == 87) {
				float value = styledAttrs
						.getDimension(index, -1);
				if (value > 0) {
					setArrowMinWidth(DimenUtils.toPx(context, value));
				}

			} else if (index == 88) {
				float value = styledAttrs
						.getDimension(index, -1);
				if (value > 0) {
					setArrowMinHeight(DimenUtils.toPx(context, value));
				}

			}
			else if (index == 89) {
				arrowPadding = styledAttrs.getDimension(index, arrowPadding);
			} else if (index == 90) {
				arrowPaddingLeft = styledAttrs.getDimension(index,
						arrowPaddingLeft);
			} else if (index == 91) {
				arrowPaddingTop = styledAttrs.getDimension(index,
						arrowPaddingTop);
			} else if (index == 92) {
				arrowPaddingRight = styledAttrs.getDimension(index,
						arrowPaddingRight);
			} else if (index == 93) {
				arrowPaddingBottom = styledAttrs.getDimension(index,
						arrowPaddingBottom);
			} else if (index == 94) {
				arrowMargin = styledAttrs.getDimension(index, arrowMargin);
			} else if (index == 95) {
				arrowMarginLeft = styledAttrs.getDimension(index,
						arrowMarginLeft);
			} else if (index == 96) {
				arrowMarginTop = styledAttrs.getDimension(index, arrowMarginTop);
			} else if (index == 97) {
				arrowMarginRight = styledAttrs.getDimension(index,
						arrowMarginRight);
			} else if (index == 98) {
				arrowMarginBottom = styledAttrs.getDimension(index,
						arrowMarginBottom);
			} else if (index == 99) {
				Drawable drawable = styledAttrs.getDrawable(index);
				setArrowBackGroundDrawable(drawable);
			} else if (index == 100) {
				// Same null check as the icon listener; with no arrow made yet, arrowView is null
				// and setArrowOnClickListener ignores the call.
				String methodName = styledAttrs.getString(index);
				if (methodName != null) {
					setArrowOnClickListener(new MethodClickListener(arrowView,
							methodName));
				}

			} else if (index == 101) {
				boolean isEnabled = styledAttrs.getBoolean(index, true);
				setArrowEnabled(isEnabled);
			}

			// 复选框
			else if (index == 102) {
				// By the time an index of 102 or above lands here, setCheckBox has already run
				// above, so these checkbox setters find a checkbox.
				float value = styledAttrs.getDimension(index, -1);
				if (value != 0) {
					setCheckBoxWidth(DimenUtils.toPx(context, value));
				}

			} else if (index == 103) {
				float value = styledAttrs.getDimension(index, -1);
				if (value != 0) {
					setCheckBoxHeight(DimenUtils.toPx(context, value));
				}

			}
			else if (index == 104) {
				float value = styledAttrs
						.getDimension(index, -1);
				if (value > 0) {
					setCheckBoxMaxWidth(DimenUtils.toPx(context, value));
				}

			} else if (index == 105) {
				float value = styledAttrs
						.getDimension(index, -1);
				if (value > 0) {
					setCheckBoxMaxHeight(DimenUtils.toPx(context, value));
				}

			} 
			else if (index == 106) {
				float value = styledAttrs
						.getDimension(index, -1);
				if (value > 0) {
					setCheckBoxMinWidth(DimenUtils.toPx(context, value));
				}

			} else if (index == 107) {
				float value = styledAttrs
						.getDimension(index, -1);
				if (value > 0) {
					setCheckBoxMinHeight(DimenUtils.toPx(context, value));
				}

			}
			else if (index == 108) {
				checkBoxPadding = styledAttrs.getDimension(index, checkBoxPadding);
			} else if (index == 109) {
				checkBoxPaddingLeft = styledAttrs.getDimension(index,
						checkBoxPaddingLeft);
			} else if (index == 110) {
				checkBoxPaddingTop = styledAttrs.getDimension(index,
						checkBoxPaddingTop);
			} else if (index == 111) {
				checkBoxPaddingRight = styledAttrs.getDimension(index,
						checkBoxPaddingRight);
			} else if (index == 112) {
				checkBoxPaddingBottom = styledAttrs.getDimension(index,
						checkBoxPaddingBottom);
			} else if (index == 113) {
				checkBoxMargin = styledAttrs.getDimension(index, checkBoxMargin);
			} else if (index == 114) {
				checkBoxMarginLeft = styledAttrs.getDimension(index, checkBoxMarginLeft);
			} else if (index == 115) {
				checkBoxMarginTop = styledAttrs.getDimension(index, checkBoxMarginTop);
			} else if (index == 116) {
				checkBoxMarginRight = styledAttrs.getDimension(index,
						checkBoxMarginRight);
			} else if (index == 117) {
				checkBoxMarginBottom = styledAttrs.getDimension(index,
						checkBoxMarginBottom);
			} else if (index == 118) {
				Drawable drawable = styledAttrs.getDrawable(index);
				setCheckBoxBackGroundDrawable(drawable);
			} 
			else if (index == 119) {
				boolean isEnabled = styledAttrs.getBoolean(index, true);
				setCheckBoxEnabled(isEnabled);
			}
			else if (index == 123) {
				// As the branches show, indices 121 to 124 map to top, bottom, left and right.
				// They create no view themselves, but as indices of 102 or more they still trigger
				// setCheckBox.
				checkBoxDrawableLeft = styledAttrs.getDrawable(index);
			} else if (index == 121) {
				checkBoxDrawableTop = styledAttrs.getDrawable(index);
			} else if (index == 124) {
				checkBoxDrawableRight = styledAttrs.getDrawable(index);
			} else if (index == 122) {
				checkBoxDrawableBottom = styledAttrs.getDrawable(index);
			}

		}
		// Releases the TypedArray; from here on only the locals gathered in the loop are used.
		styledAttrs.recycle();

		// 设定图标内边距
		if (iconPadding >= 0) {
			iconPaddingRight = iconPadding;
			iconPaddingTop = iconPadding;
			iconPaddingLeft = iconPadding;
			iconPaddingBottom = iconPadding;
		}
		// Runs even when no padding attribute was set, so the icon, if present, ends with zero
		// padding on all four sides.
		setIconPadding(toPixel(iconPaddingLeft),
				toPixel(iconPaddingTop),
				toPixel(iconPaddingRight),
				toPixel(iconPaddingBottom));

		// 设定图标外边距
		if (iconMargin >= 0) {
			iconMarginLeft = iconMargin;
			iconMarginTop = iconMargin;
			iconMarginRight = iconMargin;
			iconMarginBottom = iconMargin;
		}
		setIconMargin(toPixel(iconMarginLeft),
				toPixel(iconMarginTop),
				toPixel(iconMarginRight),
				toPixel(iconMarginBottom));

		// 设定内容内边距
		if (contentPadding >= 0) {
			contentPaddingRight = contentPadding;
			contentPaddingTop = contentPadding;
			contentPaddingLeft = contentPadding;
			contentPaddingBottom = contentPadding;
		}
		// Applied even with no content padding attributes, which sets the content view's padding
		// to zero on all sides in place of any padding the TextView had.
		setContentPadding(toPixel(contentPaddingLeft),
				toPixel(contentPaddingTop),
				toPixel(contentPaddingRight),
				toPixel(contentPaddingBottom));

		// 设定内容外边距
		if (contentMargin >= 0) {
			contentMarginLeft = contentMargin;
			contentMarginTop = contentMargin;
			contentMarginRight = contentMargin;
			contentMarginBottom = contentMargin;
		}
		setContentMargin(toPixel(contentMarginLeft),
				toPixel(contentMarginTop),
				toPixel(contentMarginRight),
				toPixel(contentMarginBottom));

		// 设定内容文字图片
		setContentCompoundDrawables(withBounds(contentDrawableLeft),
				withBounds(contentDrawableTop),
				withBounds(contentDrawableRight),
				withBounds(contentDrawableBottom));

		// 设定内容文字内容过长
		switch (contentEllipsize) {
		// Codes 1 to 4 select START, MIDDLE, END and MARQUEE, and the unset -1 or any other code
		// leaves truncation alone. Example: a contentEllipsize of 3 gives TruncateAt.END.
		case 1:
			setContentEllipsize(TruncateAt.START);
			break;
		case 2:
			setContentEllipsize(TruncateAt.MIDDLE);
			break;
		case 3:
			setContentEllipsize(TruncateAt.END);
			break;
		case 4:
			setContentEllipsize(TruncateAt.MARQUEE);
			break;
		default:
			break;
		}

		// 设定提示内边距
		if (hintPadding >= 0) {
			hintPaddingRight = hintPadding;
			hintPaddingTop = hintPadding;
			hintPaddingLeft = hintPadding;
			hintPaddingBottom = hintPadding;
		}
		// Same shorthand rule as for the content; with no hint view the call does nothing.
		setHintPadding(toPixel(hintPaddingLeft),
				toPixel(hintPaddingTop),
				toPixel(hintPaddingRight),
				toPixel(hintPaddingBottom));

		// 设定提示外边距
		if (hintMargin >= 0) {
			hintMarginLeft = hintMargin;
			hintMarginTop = hintMargin;
			hintMarginRight = hintMargin;
			hintMarginBottom = hintMargin;
		}
		setHintMargin(toPixel(hintMarginLeft),
				toPixel(hintMarginTop),
				toPixel(hintMarginRight),
				toPixel(hintMarginBottom));

		// 设定提示文字图片
		setHintCompoundDrawables(withBounds(hintDrawableLeft),
				withBounds(hintDrawableTop),
				withBounds(hintDrawableRight),
				withBounds(hintDrawableBottom));

		// 设定提示文字内容过长
		switch (hintEllipsize) {
		// Same mapping as the content switch: 1 to 4 give START, MIDDLE, END and MARQUEE.
		case 1:
			setHintEllipsize(TruncateAt.START);
			break;
		case 2:
			setHintEllipsize(TruncateAt.MIDDLE);
			break;
		case 3:
			setHintEllipsize(TruncateAt.END);
			break;
		case 4:
			setHintEllipsize(TruncateAt.MARQUEE);
			break;
		default:
			break;
		}

		// 设定箭头内边距
		if (arrowPadding >= 0) {
			arrowPaddingRight = arrowPadding;
			arrowPaddingTop = arrowPadding;
			arrowPaddingLeft = arrowPadding;
			arrowPaddingBottom = arrowPadding;
		}
		// If a checkbox attribute replaced the arrow, this finds no arrow and does nothing.
		setArrowPadding(toPixel(arrowPaddingLeft),
				toPixel(arrowPaddingTop),
				toPixel(arrowPaddingRight),
				toPixel(arrowPaddingBottom));

		// 设定箭头外边距
		if (arrowMargin >= 0) {
			arrowMarginLeft = arrowMargin;
			arrowMarginTop = arrowMargin;
			arrowMarginRight = arrowMargin;
			arrowMarginBottom = arrowMargin;
		}
		setArrowMargin(toPixel(arrowMarginLeft),
				toPixel(arrowMarginTop),
				toPixel(arrowMarginRight),
				toPixel(arrowMarginBottom));

		// 设定复选框内边距
		if (checkBoxPadding >= 0) {
			checkBoxPaddingRight = checkBoxPadding;
			checkBoxPaddingTop = checkBoxPadding;
			checkBoxPaddingLeft = checkBoxPadding;
			checkBoxPaddingBottom = checkBoxPadding;
		}
		// Same shorthand rule. The checkbox exists here only if some attribute with an index of
		// 102 or more was present.
		setCheckBoxPadding(toPixel(checkBoxPaddingLeft),
				toPixel(checkBoxPaddingTop),
				toPixel(checkBoxPaddingRight),
				toPixel(checkBoxPaddingBottom));

		// 设定复选框外边距
		if (checkBoxMargin >= 0) {
			checkBoxMarginLeft = checkBoxMargin;
			checkBoxMarginTop = checkBoxMargin;
			checkBoxMarginRight = checkBoxMargin;
			checkBoxMarginBottom = checkBoxMargin;
		}
		setCheckBoxMargin(toPixel(checkBoxMarginLeft),
				toPixel(checkBoxMarginTop),
				toPixel(checkBoxMarginRight),
				toPixel(checkBoxMarginBottom));

		// 设定复选框文字图片
		setCheckBoxCompoundDrawables(withBounds(checkBoxDrawableLeft),
				withBounds(checkBoxDrawableTop), withBounds(checkBoxDrawableRight),
				withBounds(checkBoxDrawableBottom));
	}


	/*--------------------------设置内容文字----------------------------------*/
	/**
	 * 设定内容文字
	 */
	public void setContent(CharSequence text) {
		// Creates the content text view on the first call only. It sits right of the icon if one
		// exists, otherwise at the parent's left edge, and is centred vertically. Later calls only
		// replace the text.
		if (contentView == null) {
			contentView = new TextView(context);
			contentView.setId(contentViewId);
			contentParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			if (iconView == null) {
				contentParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			} else {
				contentParams.addRule(RelativeLayout.RIGHT_OF, iconViewId);
			}
			contentParams.addRule(RelativeLayout.CENTER_VERTICAL);
			addView(contentView, contentParams);
		}
		contentView.setText(text);
	}

	/**
	 * 获取内容文字
	 */
	public String getContent() {
		// Returns null when no content view was ever made, otherwise the current text as a String;
		// after setContent("") that is an empty string.
		if (contentView != null) {
			return contentView.getText().toString();
		}
		return null;
	}

	/**
	 * 设定内容文字背景色
	 */
	public void setContentBackGroundColor(int color) {
		if (contentView != null) {
			contentView.setBackgroundColor(color);
		}
	}

	/**
	 * 设定内容文字背景图
	 */
	public void setContentBackGroundDrawable(Drawable drawable) {
		if (contentView != null) {
			contentView.setBackgroundDrawable(drawable);
		}
	}

	/**
	 * 设定内容文字边距
	 */
	public void setContentMargin(int left, int top, int right, int bottom) {
		// Takes pixel values. applyAttributes converts XML values with toPixel first, so an unset
		// side arrives as 0.
		if (contentView != null) {
			ViewUtils.setMargins(contentView, left, top, right, bottom);
		}
	}

	/**
	 * 设定内容文字内边距
	 */
	public void setContentPadding(int left, int top, int right, int bottom) {
		if (contentView != null) {
			contentView.setPadding(left, top, right, bottom);
		}
	}

	/**
	 * 设定内容文字按下事件监听器
	 */
	public void setContentOnClickListener(OnClickListener onClickListener) {
		if (contentView != null) {
			contentView.setOnClickListener(onClickListener);
		}
	}

	/**
	 * 设定内容文字是否可用
	 */
	public void setContentEnabled(boolean isEnabled) {
		if (contentView != null) {
			contentView.setEnabled(isEnabled);
		}
	}

	/**
	 * 设定内容文字布局方式
	 */
	public void setContentGravity(int Gravity) {
		if (contentView != null) {
			contentView.setGravity(Gravity);
		}
	}

	/**
	 * 设定内容文字宽度
	 */
	public void setContentWidth(int width) {
		if (contentView != null) {
			// Pixels. From XML, a width of 0 never reaches this, and other values are converted by
			// DimenUtils.toPx first.
			ViewUtils.setWidth(contentView, width);
		}
	}

	/**
	 * 设定内容文字高度
	 */
	public void setContentHeight(int height) {
		if (contentView != null) {
			ViewUtils.setHeight(contentView, height);
		}
	}

	/**
	 * 设定内容文字最大宽度
	 */
	public void setContentMaxWidth(int width) {
		if (contentView != null) {
			contentView.setMaxWidth(width);
		}
	}

	/**
	 * 设定内容文字最大高度
	 */
	public void setContentMaxHeight(int height) {
		if (contentView != null) {
			contentView.setMaxHeight(height);
		}
	}

	/**
	 * 设定内容文字最小宽度
	 */
	public void setContentMinWidth(int width) {
		if (contentView != null) {
			// From XML only positive values reach this; the value becomes the view's minimum
			// width.
			contentView.setMinimumWidth(width);
		}
	}

	/**
	 * 设定内容文字最小高度
	 */
	public void setContentMinHeight(int height) {
		if (contentView != null) {
			contentView.setMinimumHeight(height);
		}
	}

	/**
	 * 设定内容文字大小
	 */
	public void setContentSize(float textSize) {
		if (contentView != null) {
			// The argument is treated as sp: it is converted with DimenUtils.spToPx and set in raw
			// pixels, so setContentSize(15) sets spToPx(15) pixels.
			contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX,DimenUtils.spToPx(context, textSize));
		}
	}

	/**
	 * 设定内容文字颜色
	 */
	public void setContentColor(int color) {
		if (contentView != null) {
			contentView.setTextColor(color);
		}
	}
	/**
	 * 设定内容文字颜色
	 */
	public void setContentColor(ColorStateList colors) {
		if (contentView != null) {
			contentView.setTextColor(colors);
		}
	}

	/**
	 * 设定内容文字最大行数
	 */
	public void setContentMaxLines(int lines) {
		if (contentView != null) {
			contentView.setMaxLines(lines);
		}
	}
	/**
	 * 设定内容文字单行显示
	 */
	public void setContentSingleLine(boolean isSingle) {
		if (contentView != null) {
			contentView.setSingleLine(isSingle);
		}
	}
	/**
	 * 设定内容文字加粗
	 */
	public void setContentBold(boolean isBold){
		if(contentView!=null)
		{
			// true only turns on fake bold in the paint and keeps the typeface. false turns fake
			// bold off and then replaces the typeface, keeping the italic style if the current
			// typeface is italic and using NORMAL otherwise. This path reads getTypeface, which
			// must be non-null.
			if(isBold==true)
			{
				contentView.getPaint().setFakeBoldText(isBold);//是否使用加粗样式
			}
			else
			{
				contentView.getPaint().setFakeBoldText(false);
				boolean bValue=contentView.getPaint().getTypeface().isItalic();
				if(bValue==true){
					
					contentView.getPaint().setTypeface(Typeface.create("italic",Typeface.ITALIC));  
				}
				else
				{
					contentView.getPaint().setTypeface(Typeface.create("italic",Typeface.NORMAL));  	}

			
			}
		}
	}
	/**
	 * 设定内容文字斜体
	 */
	public void setContentItalic(boolean isItalic){
		if(contentView!=null)
		{
			// true swaps in an ITALIC typeface. false checks whether the current typeface is bold:
			// if it is, fake bold is turned on in the paint and the typeface is left as it is; if
			// not, a NORMAL typeface is set.
			if(isItalic==true){
				
				contentView.getPaint().setTypeface(Typeface.create("italic",Typeface.ITALIC));  
			}
			else
			{
				boolean bValue=contentView.getPaint().getTypeface().isBold();
				if(bValue==true){
					
					contentView.getPaint().setFakeBoldText(bValue);
				}
				else
				{
					contentView.getPaint().setTypeface(Typeface.create("italic",Typeface.NORMAL));  	}
			}
		}
	}
	
	/**
	 * 设定内容四周图片
	 */
	public void setContentCompoundDrawables(Drawable left, Drawable top,
			Drawable right, Drawable bottom) {
		if (contentView != null) {
			// Drawables are drawn at their own bounds, so pass them with bounds already set, as
			// applyAttributes does through withBounds.
			contentView.setCompoundDrawables(left, top, right, bottom);
		}
	}

	/**
	 * 设定内容图片与文字间距
	 */
	public void setContentCompoundDrawablePadding(int pad) {
		if (contentView != null) {
			contentView.setCompoundDrawablePadding(pad);
		}
	}

	/**
	 * 设定内容过宽
	 */
	public void setContentEllipsize(TruncateAt where) {
		if (contentView != null) {
			contentView.setEllipsize(where);
		}
	}

	/*---------------------------设置内容文字结束-----------------------------*/

	/*---------------------------设置提示文字开始----------------------------*/
	/**
	 * 设定提示文字
	 */
	public void setHint(CharSequence text) {
		// The hint view and its params are made once. With no arrow or checkbox yet, the hint is
		// MATCH_PARENT, placed RIGHT_OF the content and against the parent's right edge. Otherwise
		// it ends LEFT_OF the right view. An arrow or checkbox added later rewrites these same
		// params in addRightView.
		if (hintView == null) {
			hintView = new TextView(context);
			hintView.setId(hintViewId);
			if (hintParams == null) {
				hintParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
			}
			if (arrowView == null && checkBox == null) {
				hintParams.addRule(RelativeLayout.RIGHT_OF, contentViewId);
				hintParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			} else {
				hintParams.addRule(RelativeLayout.LEFT_OF, arrowViewId);
			}
			hintParams.addRule(RelativeLayout.CENTER_VERTICAL);
			addView(hintView, hintParams);
		}
		hintView.setText(text);
	}

	/**
	 * 获取提示文字
	 */
	public String getHint() {
		// Returns null when no hint view exists, otherwise the hint's current text as a String.
		if (hintView != null) {
			return hintView.getText().toString();
		}
		return null;
	}

	/**
	 * 设定提示文字背景色
	 */
	public void setHintBackGroundColor(int color) {
		if (hintView != null) {
			hintView.setBackgroundColor(color);
		}
	}

	/**
	 * 设定提示文字背景图
	 */
	public void setHintBackGroundDrawable(Drawable drawable) {
		if (hintView != null) {
			hintView.setBackgroundDrawable(drawable);
		}
	}

	/**
	 * 设定提示文字边距
	 */
	public void setHintMargin(int left, int top, int right, int bottom) {
		if (hintView != null) {
			ViewUtils.setMargins(hintView, left, top, right, bottom);
		}
	}

	/**
	 * 设定提示文字内边距
	 */
	public void setHintPadding(int left, int top, int right, int bottom) {
		if (hintView != null) {
			hintView.setPadding(left, top, right, bottom);
		}
	}

	/**
	 * 设定提示文字按下事件监听器
	 */
	public void setHintOnClickListener(OnClickListener onClickListener) {
		if (hintView != null) {
			hintView.setOnClickListener(onClickListener);
		}
	}

	/**
	 * 设定提示文字是否可用
	 */
	public void setHintEnabled(boolean isEnabled) {
		if (hintView != null) {
			hintView.setEnabled(isEnabled);
		}
	}

	/**
	 * 设定提示文字布局方式
	 */
	public void setHintGravity(int Gravity) {
		if (hintView != null) {
			hintView.setGravity(Gravity);
		}
	}

	/**
	 * 设定提示文字宽度
	 */
	public void setHintWidth(int width) {
		// Pixels. From XML, a value of 0 is skipped and other values are converted with
		// DimenUtils.toPx before this call.
		if (hintView != null) {
			ViewUtils.setWidth(hintView, width);
		}
	}

	/**
	 * 设定提示文字高度
	 */
	public void setHintHeight(int height) {
		if (hintView != null) {
			ViewUtils.setHeight(hintView, height);
		}
	}

	/**
	 * 设定提示文字最大宽度
	 */
	public void setHintMaxWidth(int width) {
		if (hintView != null) {
			hintView.setMaxWidth(width);
		}
	}

	/**
	 * 设定提示文字最大高度
	 */
	public void setHintMaxHeight(int height) {
		if (hintView != null) {
			hintView.setMaxHeight(height);
		}
	}

	/**
	 * 设定提示文字最小宽度
	 */
	public void setHintMinWidth(int width) {
		if (hintView != null) {
			hintView.setMinimumWidth(width);
		}
	}

	/**
	 * 设定提示文字最小高度
	 */
	public void setHintMinHeight(int height) {
		if (hintView != null) {
			hintView.setMinimumHeight(height);
		}
	}

	/**
	 * 设定提示文字大小
	 */
	public void setHintSize(float textSize) {
		if (hintView != null) {
			// As with the content size, the argument is in sp and is converted with spToPx before
			// being set in pixels.
			hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX,DimenUtils.spToPx(context, textSize));
		}
	}

	/**
	 * 设定提示文字颜色
	 */
	public void setHintColor(int color) {
		if (hintView != null) {
			hintView.setTextColor(color);
		}
	}
	/**
	 * 设定提示文字颜色
	 */
	public void setHintColor(ColorStateList colors) {
		if (hintView != null) {
			hintView.setTextColor(colors);
		}
	}
	/**
	 * 设定提示文字加粗
	 */
	public void setHintBold(boolean isBold){
		if(hintView!=null)
		{
			// Mirrors setContentBold on the hint view: true sets fake bold only, and false clears
			// it and picks an italic or NORMAL typeface from the current one.
			if(isBold==true)
			{
				hintView.getPaint().setFakeBoldText(isBold);//是否使用加粗样式
			}
			else
			{
				hintView.getPaint().setFakeBoldText(false);
				boolean bValue=hintView.getPaint().getTypeface().isItalic();
				if(bValue==true){
					
					hintView.getPaint().setTypeface(Typeface.create("italic",Typeface.ITALIC));  
				}
				else
				{
					hintView.getPaint().setTypeface(Typeface.create("italic",Typeface.NORMAL));  	}

			
			}
		}
	}
	/**
	 * 设定提示文字斜体
	 */
	public void setHintItalic(boolean isItalic){
		if(hintView!=null)
		{
			// Mirrors setContentItalic on the hint view, including turning on fake bold when
			// italic is cleared from a bold typeface.
			if(isItalic==true){
				
				hintView.getPaint().setTypeface(Typeface.create("italic",Typeface.ITALIC));  
			}
			else
			{
				boolean bValue=hintView.getPaint().getTypeface().isBold();
				if(bValue==true){
					
					hintView.getPaint().setFakeBoldText(bValue);
				}
				else
				{
					hintView.getPaint().setTypeface(Typeface.create("italic",Typeface.NORMAL));  	}
			}
		}
	}
	/**
	 * 设定提示文字单行显示
	 */
	public void setHintSingleLine(boolean isSingle) {
		if (hintView != null) {
			hintView.setSingleLine(isSingle);
		}
	}

	/**
	 * 设定提示文字最大行数
	 */
	public void setHintMaxLines(int lines) {
		if (hintView != null) {
			hintView.setMaxLines(lines);
		}
	}

	/**
	 * 设定提示过宽
	 */
	public void setHintEllipsize(TruncateAt where) {
		if (hintView != null) {
			hintView.setEllipsize(where);
		}
	}

	/**
	 * 设定提示四周图片
	 */
	public void setHintCompoundDrawables(Drawable left, Drawable top,
			Drawable right, Drawable bottom) {
		if (hintView != null) {
			hintView.setCompoundDrawables(left, top, right, bottom);
		}
	}

	/**
	 * 设定提示图片与文字间距
	 */
	public void setHintCompoundDrawablePadding(int pad) {
		if (hintView != null) {
			hintView.setCompoundDrawablePadding(pad);
		}
	}

	/*---------------------------设置提示文字结束----------------------------*/

	/*------------------------设置图标开始----------------------------------*/
	/**
	 * 设定图标
	 */
	public void setIconImageResource(int resId) {
		// ensureIconView makes the icon first, so this never works on a null view; the Bitmap and
		// Drawable variants below use the same path.
		ensureIconView();
		iconView.setImageResource(resId);
	}

	/**
	 * 设定图标
	 */
	public void setIconImageBitmap(Bitmap bitmap) {
		ensureIconView();
		iconView.setImageBitmap(bitmap);
	}

	/**
	 * 设定图标
	 */
	public void setIconImageDrawable(Drawable drawable) {
		ensureIconView();
		iconView.setImageDrawable(drawable);
	}

	/**
	 * 设定图标边距
	 */
	public void setIconMargin(int left, int top, int right, int bottom) {
		if (iconView != null) {
			ViewUtils.setMargins(iconView, left, top, right, bottom);
		}
	}

	/**
	 * 设定图标内边距
	 */
	public void setIconPadding(int left, int top, int right, int bottom) {
		if (iconView != null) {
			iconView.setPadding(left, top, right, bottom);
		}
	}

	/**
	 * 设定图标按下事件监听器
	 */
	public void setIconOnClickListener(OnClickListener onClickListener) {
		if (iconView != null) {
			iconView.setOnClickListener(onClickListener);
		}
	}

	/**
	 * 设定图标是否可用
	 */
	public void setIconEnabled(boolean isEnabled) {
		if (iconView != null) {
			iconView.setEnabled(isEnabled);
		}
	}

	/**
	 * 设定图标宽度
	 */
	public void setIconWidth(int width) {
		if (iconView != null) {
			ViewUtils.setWidth(iconView, width);
		}
	}

	/**
	 * 设定图标高度
	 */
	public void setIconHeight(int height) {
		if (iconView != null) {
			ViewUtils.setHeight(iconView, height);
		}
	}

	/**
	 * 设定图标最大宽度
	 */
	public void setIconMaxWidth(int width) {
		if (iconView != null) {
			iconView.setMaxWidth(width);
		}
	}

	/**
	 * 设定图标最大高度
	 */
	public void setIconMaxHeight(int height) {
		if (iconView != null) {
			iconView.setMaxHeight(height);
		}
	}

	/**
	 * 设定图标最小宽度
	 */
	public void setIconMinWidth(int width) {
		if (iconView != null) {
			iconView.setMinimumWidth(width);
		}
	}

	/**
	 * 设定图标最小高度
	 */
	public void setIconMinHeight(int height) {
		if (iconView != null) {
			iconView.setMinimumHeight(height);
		}
	}

	/**
	 * 设定图标背景色
	 */
	public void setIconBackGroundColor(int color) {
		if (iconView != null) {
			iconView.setBackgroundColor(color);
		}
	}

	/**
	 * 设定图标背景图
	 */
	public void setIconBackGroundDrawable(Drawable drawable) {
		if (iconView != null) {
			iconView.setBackgroundDrawable(drawable);
		}
	}

	/*------------------------设置图标结束----------------------------------*/

	/*----------------设置箭头开始------------------------------------*/
	/**
	 * 设定箭头
	 */
	public void setArrowImageResource(int resId) {
		// ensureArrowView runs first, so setting an arrow image removes any checkbox and takes
		// over the right slot.
		ensureArrowView();
		arrowView.setImageResource(resId);
	}

	/**
	 * 设定箭头
	 */
	public void setArrowImageBitmap(Bitmap bitmap) {
		ensureArrowView();
		arrowView.setImageBitmap(bitmap);
	}

	/**
	 * 设定箭头
	 */
	public void setArrowImageDrawable(Drawable drawable) {
		ensureArrowView();
		arrowView.setImageDrawable(drawable);
	}

	/**
	 * 设定箭头边距
	 */
	public void setArrowMargin(int left, int top, int right, int bottom) {
		if (arrowView != null) {
			ViewUtils.setMargins(arrowView, left, top, right, bottom);
		}
	}

	/**
	 * 设定箭头内边距
	 */
	public void setArrowPadding(int left, int top, int right, int bottom) {
		if (arrowView != null) {
			arrowView.setPadding(left, top, right, bottom);
		}
	}

	/**
	 * 设定箭头按下事件监听器
	 */
	public void setArrowOnClickListener(OnClickListener onClickListener) {
		if (arrowView != null) {
			arrowView.setOnClickListener(onClickListener);
		}
	}

	/**
	 * 设定箭头是否可用
	 */
	public void setArrowEnabled(boolean isEnabled) {
		if (arrowView != null) {
			arrowView.setEnabled(isEnabled);
		}
	}

	/**
	 * 设定箭头宽度
	 */
	public void setArrowWidth(int width) {
		if (arrowView != null) {
			ViewUtils.setWidth(arrowView, width);
		}
	}

	/**
	 * 设定箭头高度
	 */
	public void setArrowHeight(int height) {
		if (arrowView != null) {
			ViewUtils.setHeight(arrowView, height);
		}
	}

	/**
	 * 设定箭头最大宽度
	 */
	public void setArrowMaxWidth(int width) {
		if (arrowView != null) {
			arrowView.setMaxWidth(width);
		}
	}

	/**
	 * 设定箭头最大高度
	 */
	public void setArrowMaxHeight(int height) {
		if (arrowView != null) {
			arrowView.setMaxHeight(height);
		}
	}

	/**
	 * 设定箭头最小宽度
	 */
	public void setArrowMinWidth(int width) {
		if (arrowView != null) {
			arrowView.setMinimumWidth(width);
		}
	}

	/**
	 * 设定箭头最小高度
	 */
	public void setArrowMinHeight(int height) {
		if (arrowView != null) {
			arrowView.setMinimumHeight(height);
		}
	}

	/**
	 * 设定箭头背景色
	 */
	public void setArrowBackGroundColor(int color) {
		if (arrowView != null) {
			arrowView.setBackgroundColor(color);
		}
	}

	/**
	 * 设定箭头背景图
	 */
	public void setArrowBackGroundDrawable(Drawable drawable) {
		if (arrowView != null) {
			arrowView.setBackgroundDrawable(drawable);
		}
	}

	/*----------------设置箭头结束------------------------------------*/

	/*----------------设置左提示文字开始------------------------------------*/

	/**
	 * 设定左提示文字
	 */
	public void setleftHintTV(CharSequence text) {
		// Created once, LEFT_OF the hint if a hint exists at this moment, else at the parent's
		// right edge. The rule is fixed at creation; setHint and addRightView never touch
		// leftHintParams, so the order of calls decides where it sits.
		if (leftHintView == null) {
			leftHintView = new TextView(context);
			leftHintView.setId(leftHintViewId);
			leftHintParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			if (hintView == null) {
				leftHintParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			} else {
				leftHintParams.addRule(RelativeLayout.LEFT_OF, hintViewId);
			}
			leftHintParams.addRule(RelativeLayout.CENTER_VERTICAL);
			addView(leftHintView, leftHintParams);
		}
		leftHintView.setText(text);
	}

	/**
	 * 设定提示文字背景色
	 */
	public void setleftHintTVBackGroundColor(int color) {
		if (leftHintView != null) {
			leftHintView.setBackgroundColor(color);
		}
	}

	/**
	 * 设定提示文字背景图
	 */
	public void setleftHintTVBackGroundDrawable(Drawable drawable) {
		if (leftHintView != null) {
			leftHintView.setBackgroundDrawable(drawable);
		}
	}

	/**
	 * 设定提示文字边距
	 */
	public void setleftHintTVMargin(int left, int top, int right, int bottom) {
		if (leftHintView != null) {
			ViewUtils.setMargins(leftHintView, left, top, right, bottom);
		}
	}

	/**
	 * 设定提示文字内边距
	 */
	public void setleftHintTVPadding(int left, int top, int right, int bottom) {
		if (leftHintView != null) {
			leftHintView.setPadding(left, top, right, bottom);
		}
	}


	/**
	 * 设定提示文字是否可用
	 */
	public void setleftHintTVEnabled(boolean isEnabled) {
		if (leftHintView != null) {
			leftHintView.setEnabled(isEnabled);
		}
	}

	/**
	 * 设定提示文字布局方式
	 */
	public void setleftHintTVGravity(int Gravity) {
		if (leftHintView != null) {
			leftHintView.setGravity(Gravity);
		}
	}

	/**
	 * 设定提示文字宽度
	 */
	public void setleftHintTVWidth(int width) {
		if (leftHintView != null) {
			ViewUtils.setWidth(leftHintView, width);
		}
	}

	/**
	 * 设定提示文字高度
	 */
	public void setleftHintTVHeight(int height) {
		if (leftHintView != null) {
			ViewUtils.setHeight(leftHintView, height);
		}
	}


	/**
	 * 设定提示文字大小
	 */
	public void setleftHintTVSize(float textSize) {
		if (leftHintView != null) {
			// The argument is in sp and is converted with spToPx before being set in pixels, like
			// the other text-size setters.
			leftHintView.setTextSize(TypedValue.COMPLEX_UNIT_PX,DimenUtils.spToPx(context, textSize));
		}
	}

	/**
	 * 设定提示文字颜色
	 */
	public void setleftHintTVColor(int color) {
		if (leftHintView != null) {
			leftHintView.setTextColor(color);
		}
	}
	/**
	 * 设定提示文字颜色
	 */
	public void setleftHintTVColor(ColorStateList colors) {
		if (leftHintView != null) {
			leftHintView.setTextColor(colors);
		}
	}
	/**
	 * 设定提示文字单行显示
	 */
	public void setleftHintTVSingleLine(boolean isSingle) {
		if (leftHintView != null) {
			leftHintView.setSingleLine(isSingle);
		}
	}

	/**
	 * 设定提示文字最大行数
	 */
	public void setleftHintTVMaxLines(int lines) {
		if (leftHintView != null) {
			leftHintView.setMaxLines(lines);
		}
	}

	/**
	 * 设定提示过宽
	 */
	public void setleftHintTVEllipsize(TruncateAt where) {
		if (leftHintView != null) {
			leftHintView.setEllipsize(where);
		}
	}

	/**
	 * 设定提示四周图片
	 */
	public void setleftHintTVCompoundDrawables(Drawable left, Drawable top,
			Drawable right, Drawable bottom) {
		if (leftHintView != null) {
			leftHintView.setCompoundDrawables(left, top, right, bottom);
		}
	}

	/**
	 * 设定提示图片与文字间距
	 */
	public void setleftHintTVCompoundDrawablePadding(int pad) {
		if (leftHintView != null) {
			leftHintView.setCompoundDrawablePadding(pad);
		}
	}

	/*----------------设置左提示文字结束------------------------------------*/

	/*----------------设置复选框开始------------------------------------*/
	/**
	 * 设定复选框
	 */
	public void setCheckBox() {
		// Removes any arrow, creates the checkbox once in the right slot, and makes a click
		// anywhere on the row toggle it. The listener is set on every call, each time replacing
		// the row's previous click listener.
		if (arrowView != null) {
			removeView(arrowView);
			arrowView = null;
		}
		if (checkBox == null) {
			checkBox = new CheckBox(context);
			// Non-focusable so the checkbox does not take focus away from the row that holds it.
			checkBox.setFocusable(false);
			addRightView(checkBox);
		}
		setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// 复选框可能已被箭头替换
				if (checkBox != null) {
					// setChecked notifies any listener given through
					// setCheckBoxOnCheckedChangeListener when the state changes, so a row click
					// reaches it just as a tap on the box does.
					checkBox.setChecked(!checkBox.isChecked());
				}
			}
		});
	}

	/**
	 * 设定复选框
	 */
	public void setCheckBoxButton(Drawable drawable) {
		if (this.checkBox != null) {
			checkBox.setButtonDrawable(drawable);
		}
	}

	/**
	 * 设定复选框按钮是否可用
	 */
	public void setCheckBoxEnabled(boolean isEnabled) {
		if (checkBox != null) {
			checkBox.setEnabled(isEnabled);
		}
	}
	public void setCheckBoxButton(int drawable) {
		if (this.checkBox != null) {
			// Resource-ID variant of setCheckBoxButton; like every checkbox setter, it does
			// nothing before setCheckBox has run.
			checkBox.setButtonDrawable(drawable);
		}
	}

	/**
	 * 设定复选框边距
	 */
	public void setCheckBoxMargin(int left, int top, int right, int bottom) {
		if (checkBox != null) {
			ViewUtils.setMargins(checkBox, left, top, right, bottom);
		}
	}

	/**
	 * 设定复选框内边距
	 */
	public void setCheckBoxPadding(int left, int top, int right, int bottom) {
		if (checkBox != null) {
			checkBox.setPadding(left, top, right, bottom);
		}
	}

	/**
	 * 设定复选框事件监听器
	 */
	public void setCheckBoxOnCheckedChangeListener(
			CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
		if (checkBox != null) {
			// Reaches only a checkbox made by setCheckBox; a call made before that sets nothing
			// and is not kept for later.
			checkBox.setOnCheckedChangeListener(onCheckedChangeListener);
		}
	}

	/**
	 * 设定复选框宽度
	 */
	public void setCheckBoxWidth(int width) {
		// A no-op before setCheckBox. From XML, setCheckBox has already run by the time this is
		// called.
		if (checkBox != null) {
			ViewUtils.setWidth(checkBox, width);
		}
	}

	/**
	 * 设定复选框高度
	 */
	public void setCheckBoxHeight(int height) {
		if (checkBox != null) {
			ViewUtils.setHeight(checkBox, height);
		}
	}

	/**
	 * 设定复选框最大宽度
	 */
	public void setCheckBoxMaxWidth(int width) {
		if (checkBox != null) {
			checkBox.setMaxWidth(width);
		}
	}

	/**
	 * 设定复选框最大高度
	 */
	public void setCheckBoxMaxHeight(int height) {
		if (checkBox != null) {
			checkBox.setMaxHeight(height);
		}
	}

	/**
	 * 设定复选框最小宽度
	 */
	public void setCheckBoxMinWidth(int width) {
		if (checkBox != null) {
			checkBox.setMinimumWidth(width);
		}
	}

	/**
	 * 设定复选框最小高度
	 */
	public void setCheckBoxMinHeight(int height) {
		if (checkBox != null) {
			checkBox.setMinimumHeight(height);
		}
	}

	/**
	 * 设定复选框四周图片
	 */
	public void setCheckBoxCompoundDrawables(Drawable left, Drawable top,
			Drawable right, Drawable bottom) {
		if (checkBox != null) {
			// Unlike applyAttributes, this sets no bounds, so callers must pass drawables whose
			// bounds are already set.
			checkBox.setCompoundDrawables(left, top, right, bottom);
		}
	}

	/**
	 * 设定复选框背景色
	 */
	public void setCheckBoxBackGroundColor(int color) {
		if (checkBox != null) {
			checkBox.setBackgroundColor(color);
		}
	}

	/**
	 * 设定复选框背景图
	 */
	public void setCheckBoxBackGroundDrawable(Drawable drawable) {
		if (checkBox != null) {
			checkBox.setBackgroundDrawable(drawable);
		}
	}

	/*----------------设置复选框结束------------------------------------*/
	
	/*----------------设置View开始------------------------------------*/
	
	/**
	 * 设定view的宽度
	 */
	public void setWidth(int width) {
		// Changes the row's own layout params in place. getLayoutParams must not return null,
		// which holds after the one-argument constructor or once the inflater or a parent has
		// given params. The value is in pixels or a LayoutParams constant.
		this.getLayoutParams().width = width;
	}

	/**
	 * 设定view的高度
	 */
	public void setHeight(int height) {
		// Same precondition as setWidth: the row's layout params must already exist.
		this.getLayoutParams().height = height;
	}
		
	/*----------------设置View结束------------------------------------*/	

}
