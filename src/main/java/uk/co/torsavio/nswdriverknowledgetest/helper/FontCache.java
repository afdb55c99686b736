/*
 * Keeps each asset font in a static map so it is created from the assets only on the first request
 * for its name.
 */
package uk.co.torsavio.nswdriverknowledgetest.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads a font from the assets once and keeps it by name. Gives null when it cannot be loaded.
 */
public class FontCache {
    /**
     * Static, so fonts live as long as the process and are shared by every screen.
     */
    private static Map<String, Typeface> fontCache = new HashMap<>();

    public static Typeface get(String name, Context context) {
        Typeface tf = fontCache.get(name);
        if (tf == null) {
            try {
                tf = Typeface.createFromAsset(context.getAssets(), name);
            } catch (Exception e) {
                Log.d("jimmy", "font not loaded: " + name);
                return null;
            }
            fontCache.put(name, tf);
        }
        return tf;
    }
}
