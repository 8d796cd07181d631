package com.bytedance.lifeservice.crm.crossplatform_api.bullet.page

import androidx.lifecycle.ViewModel

/** The view model of a hybrid page; the page keeps its state in its container. */
class HybridContainerViewModel : ViewModel()
