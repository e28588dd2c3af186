/*
 * A lazily created singleton that rewrites a menu item's title as a span showing the Khmer asset
 * font at 15 dp.
 */
package com.velretro.khmermovie.FontStyle;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.MenuItem;

import com.velretro.khmermovie.BaseActivity;

public class MenuFontApplier {
    private static MenuFontApplier instance;
    private MenuFontApplier(){
    }

    public static MenuFontApplier getInstance(){
        if (instance==null){
            instance=new MenuFontApplier();
        }
        return  instance;
    }

    public void applyToMenuItem(MenuItem item) {
        // The font is loaded from assets on every call, without FontCache, through the context
        // held by BaseActivity's instance.
        Typeface typeface = Typeface.createFromAsset(BaseActivity.getInstance().getContext().getAssets(), "fonts/KhmerFont.ttf");
        SpannableString spannableString=new SpannableString(item.getTitle());
        // The span runs from 0 to the title length, and the inclusive flags extend it to text
        // inserted at either edge.
        spannableString.setSpan(new CustomTypefaceSpan("",typeface,15),0,spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        item.setTitle(spannableString);
    }
}
