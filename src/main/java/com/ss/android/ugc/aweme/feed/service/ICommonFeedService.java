/*
 * Exposes two ActivityViewModelHost component groups typed to ViewModel, plus a reportPublish hook
 * that takes a single string.
 */
package com.ss.android.ugc.aweme.feed.service;

import androidx.lifecycle.ViewModel;

import com.ss.android.ugc.aweme.tetris.ActivityViewModelHost;

public interface ICommonFeedService {
    ActivityViewModelHost<ViewModel> getMACommonFeedComponentGroup();

    ActivityViewModelHost<ViewModel> getMRCommonFeedComponentGroup();

    void reportPublish(String str);
}
