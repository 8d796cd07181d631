/*
 * Entry points for opening the edit flow: plain, with share settings, or from shopping with a
 * request code tied to the calling Activity.
 */
package com.ss.android.ugc.aweme.services.external.ui;

import android.app.Activity;
import android.content.Context;

public interface IEditService {
    void startEdit(Context context, EditConfig editConfig);

    void startEdit(Context context, EditConfig editConfig, ShareConfig shareConfig);

    void startEditFromShopping(Activity activity, ShoppingEditConfig shoppingEditConfig, int requestCode);
}
