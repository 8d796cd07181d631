package com.bytedance.lifeservice.crm.mediachooser.baseui

import androidx.fragment.app.Fragment

/**
 * One page of the chooser: its tab in the strip and the fragment the pager shows for it.
 */
class TabItem(val tab: PagerSlidingTabStrip.Tab?, val fragment: Fragment?)
