/*
 * Loads typefaces from the app's assets by file name and keeps them in a static table, so each
 * asset is read at most once while it stays cached. get is the only method that fills the table.
 * The other helpers call get and then call setTypeface on views that they find either by walking a
 * view hierarchy or by looking up ids.
 */
package com.valmefen.mobile.ticket.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Hashtable;

public class FontCache {
    public static final String NOTOSANS_DEMILIGHT = "NotoSansKR-DemiLight-Hestia.otf";
    public static final String NOTOSANS_LIGHT = "NotoSansKR-Light-Hestia.otf";
    public static final String NOTOSANS_REGULAR = "NotoSansKR-Regular-Hestia.otf";
    public static final String NOTOSANS_THIN = "NotoSansKR-Thin-Hestia.otf";
    public static final String ROBOTO_LIGHT = "Roboto-Light.ttf";
    public static final String ROBOTO_REGULAR = "RobotoCondensed-Regular.ttf";
    public static final String ROBOTO_THIN = "Roboto-Thin.ttf";
    /**
     * Keyed by asset file name, such as the constants above; entries are added by get and never
     * removed.
     */
    public static Hashtable<String, Typeface> typefaceCache = new Hashtable<>();

    public static Typeface get(String name, Context context) {
        Typeface tf = typefaceCache.get(name);
        if (tf == null) {
            try {
                // A failed load returns null and caches nothing, so the next call for the same
                // name tries the asset again.
                tf = Typeface.createFromAsset(context.getAssets(), name);
            } catch (Exception e) {
                return null;
            }
            typefaceCache.put(name, tf);
        }
        return tf;
    }

    /**
     * Walks v's children depth first; TextView subclasses such as Button and EditText match the
     * first branch. If v is not a ViewGroup, the cast throws, the catch swallows it, and nothing
     * is changed.
     */
    public static void setFontStyle(View v, String font) {
        try {
            ViewGroup vg = (ViewGroup) v;
            int count = vg.getChildCount();
            for (int i = 0; i < count; ++i) {
                View child = vg.getChildAt(i);
                if (child instanceof TextView) {
                    ((TextView) child).setTypeface(get(font, v.getContext()));
                } else if (child instanceof ViewGroup) {
                    // Empty child groups are not descended into.
                    if (((ViewGroup) child).getChildCount() > 0)
                        setFontStyle(child, font);
                }
            }
        } catch (Exception e) {
            // ignore
        }
    }

    public static void setFontWithId(Activity activity, String font, int[] viewID) {
        // Looked up once before the loop; ids that are not found, or that are not TextViews, are
        // skipped.
        Typeface tf = FontCache.get(font, activity);
        for (int id : viewID) {
            if (activity.findViewById(id) != null && activity.findViewById(id) instanceof TextView)
                ((TextView) activity.findViewById(id)).setTypeface(tf);
        }
    }

    public static void setFontWithId(View view, String font, int[] viewID) {
        // Same lookup as the Activity overload, but ids are searched only under the given view.
        Typeface tf = FontCache.get(font, view.getContext());
        for (int id : viewID) {
            if (view.findViewById(id) != null) {
                if (view.findViewById(id) instanceof TextView) {
                    ((TextView) view.findViewById(id)).setTypeface(tf);
                } else if (view.findViewById(id) instanceof EditText) {
                    ((EditText) view.findViewById(id)).setTypeface(tf);
                } else if (view.findViewById(id) instanceof Button) {
                    ((Button) view.findViewById(id)).setTypeface(tf);
                }
            }
        }
    }
}
