package com.bytedance.lifeservice.crm;

import android.app.Application;

import androidx.activity.ComponentActivity;

import com.bytedance.ies.ugc.appcontext.AdLinkParams;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import com.bytedance.lifeservice.crm.utils.log.service.ILsLogService;
import com.ss.android.ugc.aweme.base.activity.ActivityResultHost;
import com.ss.android.ugc.aweme.base.activity.ActivityResultListener;
import com.ss.android.ugc.aweme.framework.services.ServiceManager;

import java.lang.reflect.Proxy;

/** A page host: the container activities take activity results for the bridge. */
public class TestPageHost extends ComponentActivity implements ActivityResultHost {
    public ActivityResultListener listener;

    @Override
    public void addResultListener(ActivityResultListener listener) {
        this.listener = listener;
    }

    /** A service doing nothing, its boolean methods answering answer. */
    @SuppressWarnings("unchecked")
    public static <T> T quiet(Class<T> type, Object answer) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) ->
                m.getReturnType() == boolean.class ? answer : null);
    }

    /** The app's context as its start sets it, and a log service logging nothing. */
    public static void quietStart(Application app) {
        AppContextManager.init(AdLinkParams.Companion.build(app, p -> kotlin.Unit.INSTANCE));
        ServiceManager.get().bind(ILsLogService.class, () -> quiet(ILsLogService.class, null)).asSingleton();
    }
}
