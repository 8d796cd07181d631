/*
 * Base for paged list presenters; pageIndex starts at 1, so pages count from one.
 */
package com.ss.android.ugc.aweme.common.presenter;

import com.ss.android.ugc.aweme.common.BasePresenter;

public abstract class BaseListPresenter<T, K> extends BasePresenter<K> {

    protected int pageIndex = 1;
}
