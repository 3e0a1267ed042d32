package app.text.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Applies the app font (assets/fonts/RobotoCondensed-Light.ttf) to every TextView in a view tree,
 * buttons and edit fields included. Each view keeps its bold or italic style. Custom views skip it
 * in edit mode, where assets cannot be read.
 */
public class ViewStyler {
    public static Typeface typeface;

    public static void apply(Context context, View view) {
        // Loaded once and shared, since createFromAsset reads the file on every call.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoCondensed-Light.ttf");
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            Typeface current = textView.getTypeface();
            textView.setTypeface(typeface, current == null ? Typeface.NORMAL : current.getStyle());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                apply(context, group.getChildAt(i));
            }
        }
    }

    public static void applyStyle(Context context, View view) {
        apply(context, view);
    }

    public static void style(Context context, View view) {
        apply(context, view);
    }
}
