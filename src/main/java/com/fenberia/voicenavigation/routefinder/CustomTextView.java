/*
 * Gives every instance of this text view the same bundled font asset, whether it is built in code
 * or inflated from layout XML, because each constructor applies it after the superclass set-up.
 */
package com.fenberia.voicenavigation.routefinder;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class CustomTextView extends AppCompatTextView {
    public CustomTextView(final Context context) {
        super(context);
        setFount(context);
    }

    private void setFount(final Context context) {
        // The font is loaded again for each view, and createFromAsset throws if the asset file is
        // missing.
        Typeface mFont = Typeface.createFromAsset(context.getAssets(), "fonts/Copperplate_Gothic_Light_Regular.ttf");
        setTypeface(mFont);
    }

    public CustomTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setFount(context);
    }

    public CustomTextView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFount(context);
    }
}
