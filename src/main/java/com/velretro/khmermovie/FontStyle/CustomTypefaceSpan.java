/*
 * A text span that applies a given typeface and a dp-based text size both when text is drawn and
 * when it is measured, so measured widths match the drawn glyphs. Both overrides call one static
 * helper, which also fakes any bold or italic style the previous typeface had and the new one
 * lacks.
 */
package com.velretro.khmermovie.FontStyle;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;
import android.util.TypedValue;

public class CustomTypefaceSpan extends TypefaceSpan {


    private final Typeface typeface;
    private final int size;

    public CustomTypefaceSpan(String family,Typeface typeface,int size) {
        super(family);
        this.typeface = typeface;
        this.size=size;


    }
    @Override
    public void updateDrawState(TextPaint ds) {
        applyFontToPaint(ds,typeface,size);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyFontToPaint(paint,typeface,size);
    }

    private static void applyFontToPaint(Paint paint, Typeface typeface,int size) {
        // Any exception is only printed, leaving whatever paint changes were already made before
        // it.
        try {
            Typeface oldTypeface = paint.getTypeface();

            int oldStyle = oldTypeface == null ? 0 : oldTypeface.getStyle();

            // Styles the old typeface had but the new one lacks are faked on the paint
            int fakeStyle = oldStyle & ~typeface.getStyle();

            // Example: old style BOLD_ITALIC (3) over a NORMAL (0) typeface gives fakeStyle 3, so
            // both fake bold and the skew apply.
            if ((fakeStyle & Typeface.BOLD) != 0) {
                paint.setFakeBoldText(true);
            }

            if ((fakeStyle & Typeface.ITALIC) != 0) {
                paint.setTextSkewX(-0.25f);
            }
            // size is in dp; 15 on a screen of density 2.0 becomes 30 px, using system display
            // metrics rather than a view's context.
            paint.setTextSize(dpToPx(size));
            paint.setTypeface(typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp, Resources.getSystem().getDisplayMetrics());
    }
}
