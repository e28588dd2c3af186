/*
 * A text view that sets the cached Khmer asset font in every constructor after the superclass has
 * run. Because this happens after XML attributes are applied, the asset font replaces any typeface
 * given in the layout, and a failed load passes null to setTypeface.
 */
package com.velretro.khmermovie.FontStyle;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class KHNovelTextView extends AppCompatTextView {

    public KHNovelTextView(Context context) {
        super(context);
        applyKhmerFont(context);
    }

    private void applyKhmerFont(Context context) {
        Typeface typeface=FontCache.loadTypeface("fonts/KhmerFont.ttf",context);
        setTypeface(typeface);
    }
    public KHNovelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyKhmerFont(context);
    }

    public KHNovelTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyKhmerFont(context);
    }
}
