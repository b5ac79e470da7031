/*
 * A TextView that applies the typeface held in XinhualongApplication.TypeFaceFounder, whichever of
 * the three standard view constructors creates it (code or XML inflation). Each constructor stores
 * the context and typeface in fields, then passes the typeface to setTypeface.
 */
package com.jalsatra.news.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jalsatra.news.application.XinhualongApplication;

public class CustomFontTextView extends TextView {
	private Context mContext;

	private Typeface typeface;

	public CustomFontTextView(Context context) {
		super(context);
		// Fields are still null here, so this check passes on every construction and the context
		// is always stored.
		if (null == mContext) {
			this.mContext = context;
		}
		// The static is read at construction time, so views built before TypeFaceFounder is
		// assigned get whatever value it holds then.
		if (null == typeface) {
			typeface = XinhualongApplication.TypeFaceFounder;
		}
		setTypeface(typeface);
	}

	public CustomFontTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (null == mContext) {
			this.mContext = context;
		}
		if (null == typeface) {
			typeface = XinhualongApplication.TypeFaceFounder;
		}
		setTypeface(typeface);
	}

	public CustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (null == mContext) {
			this.mContext = context;
		}
		if (null == typeface) {
			typeface = XinhualongApplication.TypeFaceFounder;
		}
		setTypeface(typeface);
	}
}
