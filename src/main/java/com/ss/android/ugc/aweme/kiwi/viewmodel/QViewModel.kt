package com.ss.android.ugc.aweme.kiwi.viewmodel

import androidx.lifecycle.ViewModel

/**
 * View model that kiwi presenters look up through QContext.
 */
open class QViewModel : ViewModel()
