package com.bytedance.android.anniex.container.popup;

import android.util.Log;

import com.bytedance.android.anniex.R;

import kotlin.Metadata;

@Metadata
public final class PopupStyle {

    public static final PopupStyle INSTANCE = new PopupStyle();

    private PopupStyle() {
    }

    /**
     * Mask bit 1 resets the first flag and bit 2 resets the second, each to false. For example,
     * mask 3 gives the bottom style. Unlike the other default helpers, marker is ignored.
     */
    public static int getStyleResIdDefault(PopupStyle popupStyle, boolean isFitstTpl, boolean isPadIndicator, int mask, Object marker) {
        if ((mask & 1) != 0) {
            isFitstTpl = false;
        }
        if ((mask & 2) != 0) {
            isPadIndicator = false;
        }
        return popupStyle.getStyleResId(isFitstTpl, isPadIndicator);
    }

    public final int getStyleResId(boolean isFitstTpl, boolean isPadIndicator) {
        Log.d("StyleUtils", "new theme context is AppCompatActivity");
        // The pad indicator is checked first, so it wins when both flags are true. The
        // first-template flag gives the right style, and the bottom style is the fallback.
        if (isPadIndicator) {
            return R.style.annie_x_standard_dialog_hd_theme_appcompat;
        } else if (isFitstTpl) {
            return R.style.annie_x_standard_dialog_right_theme_appcompat;
        } else {
            return R.style.annie_x_standard_dialog_bottom_theme_appcompat;
        }
    }
}
