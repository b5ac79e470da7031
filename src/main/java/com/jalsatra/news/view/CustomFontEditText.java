/*
 * An EditText that sets the bundled fonts/font_founder.ttf typeface from every constructor. If the
 * asset cannot be loaded, the exception is printed and the default typeface stays.
 */
package com.jalsatra.news.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public class CustomFontEditText extends EditText {
    public CustomFontEditText(Context context) {
        super(context);
        initFont(context);
    }

    public CustomFontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFont(context);
    }

    public CustomFontEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFont(context);
    }

    /**
     * A new Typeface is created from the asset for each instance.
     */
    private void initFont(Context context) {
        try {
            Typeface tf = Typeface.createFromAsset(context.getAssets(),"fonts/font_founder.ttf");
            setTypeface(tf);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
