package com.bytedance.ies.dmt.ui.titlebar.icons;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

public class TitleBarIcons {
    /**
     * Leaves the image view untouched when neither loader yields a drawable, so a previous icon
     * stays visible.
     */
    public static void setTintedIcon(Context context, ImageView imageView, int resourceId, int tintColor) {
        Drawable drawable = createTintedDrawable(context, resourceId, tintColor);
        if (drawable != null) {
            imageView.setImageDrawable(drawable);
        }
    }

    public static Drawable createTintedDrawable(Context context, int resourceId, int tintColor) {
        // Try VectorDrawableCompat first
        try {
            // VectorDrawableCompat.create returns null rather than throwing when the resource is
            // not a vector; that null goes on to the fallback below.
            VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(context.getResources(), resourceId, context.getTheme());
            if (vectorDrawableCompat != null) {
                // tintColor is a color resource id, not a color value; it is resolved through
                // getColor before tinting.
                vectorDrawableCompat.setTint(context.getResources().getColor(tintColor));
                return vectorDrawableCompat;
            }
        } catch (Exception e) {
            // An exception from the vector path also reaches the ResourcesCompat fallback.
            e.printStackTrace();
        }
        // Fall back to loading the drawable through ResourcesCompat
        Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), resourceId, context.getTheme());
        if (drawable != null) {
            DrawableCompat.setTint(drawable, context.getResources().getColor(tintColor));
        }
        return drawable;
    }
}
