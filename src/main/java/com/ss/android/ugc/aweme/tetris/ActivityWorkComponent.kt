/*
 * A concrete BaseComponent typed to plain ViewModel that adds no behaviour.
 */
package com.ss.android.ugc.aweme.tetris

import androidx.lifecycle.ViewModel

class ActivityWorkComponent : BaseComponent<ViewModel>()
