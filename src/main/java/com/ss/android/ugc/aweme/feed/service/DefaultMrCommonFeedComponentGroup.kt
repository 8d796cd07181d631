/*
 * Empty ActivityViewModelHost subclass that getMRCommonFeedComponentGroup returns as its fallback.
 */
package com.ss.android.ugc.aweme.feed.service

import androidx.lifecycle.ViewModel
import com.ss.android.ugc.aweme.tetris.ActivityViewModelHost

internal class DefaultMrCommonFeedComponentGroup : ActivityViewModelHost<ViewModel>()
