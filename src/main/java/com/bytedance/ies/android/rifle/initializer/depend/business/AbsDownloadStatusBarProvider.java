/*
 * Abstract supplier of the download status bar: its container, its text view and a click tag.
 */
package com.bytedance.ies.android.rifle.initializer.depend.business;

import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbsDownloadStatusBarProvider {

    public abstract TextView getStatusBarTextView();

    public abstract ViewGroup getStatusBarContainer();

    public abstract String getClickTag();

}
