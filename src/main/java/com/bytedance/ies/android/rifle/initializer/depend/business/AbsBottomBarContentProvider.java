/*
 * Abstract hook that adds a bottom bar into the given container view group, using the Context, the
 * Rifle parameter bundle and the common parameter bundle.
 */
package com.bytedance.ies.android.rifle.initializer.depend.business;

import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.ies.android.rifle.params.RifleParamsBundle;
import com.bytedance.ies.bullet.service.schema.param.CommonParamsBundle;

public abstract class AbsBottomBarContentProvider {

    public abstract void addBottomBar(Context context,
            ViewGroup container,
            RifleParamsBundle paramsBundle,
            CommonParamsBundle bundle);
}
