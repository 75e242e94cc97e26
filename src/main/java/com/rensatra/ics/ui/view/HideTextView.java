/*
 * Shows a configured string in masked form. The content attribute and text color are read at
 * construction, and setContent keeps the first and last characters and puts three asterisks
 * between them.
 */
package com.rensatra.ics.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.rensatra.ics.AppResources;
import com.rensatra.ics.utils.io.StringUtils;

/**
 * 根据配置设置文本显示成隐藏的形式
 */

public class HideTextView extends TextView {
	private String content;
	private int textColor;

	public HideTextView(Context context) {
		this(context, null, 0);
	}

	public HideTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HideTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.Styleable.HideTextView, defStyleAttr, 0);
		content = typedArray.getString(0);
		// Opaque dark grey when no color attribute is given.
		textColor = typedArray.getColor(1, 0xFF333333);
		setContent(content);
		setTextColor(textColor);
	}

	/**
	 * For example, "Alice" becomes "A***e" and a single "A" becomes "A***A". Content that
	 * StringUtils.isEmpty reports as empty leaves the current text unchanged.
	 */
	public void setContent(String content) {
		if (!StringUtils.isEmpty(content)) {
			StringBuilder stringBuilder = new StringBuilder(content);
			String namePrefix = stringBuilder.substring(0, 1);
			String nameSuffix = stringBuilder.substring(stringBuilder.length() - 1);
			stringBuilder = new StringBuilder(namePrefix);
			stringBuilder.append("***");
			stringBuilder.append(nameSuffix);
			setText(stringBuilder.toString(), BufferType.NORMAL);
		}
	}
}
