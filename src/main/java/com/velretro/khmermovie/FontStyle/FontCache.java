/*
 * Loads typefaces from app assets once per path and keeps them in a static map shared by all
 * callers. A failed load returns null and caches nothing, so the next call tries again.
 */
package com.velretro.khmermovie.FontStyle;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontCache {
    private static HashMap<String,Typeface> cache=new HashMap<>();
    public static Typeface loadTypeface(String assetPath, Context context){
        Typeface typeface=cache.get(assetPath);
        if (typeface==null){
            try{
            typeface=Typeface.createFromAsset(context.getAssets(),assetPath);

            }catch (Exception e){
               return  null;
            }
            cache.put(assetPath,typeface);
        }
        return  typeface;
    }
}
