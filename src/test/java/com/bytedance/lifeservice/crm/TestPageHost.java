/*
 * Provides two test helpers. The first is an activity that stands in as a page's host for the
 * bridge: it keeps the result listener the bridge registers and the chooseMedia result it returns.
 * The second is a pair of static helpers that make the app context and a silent log service
 * available before page code runs.
 */
package com.bytedance.lifeservice.crm;

import android.app.Application;

import androidx.activity.ComponentActivity;

import com.bytedance.ies.ugc.appcontext.AppContextParams;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import com.bytedance.lifeservice.crm.utils.log.service.ILsLogService;
import com.bytedance.sdk.xbridge.cn.runtime.depend.IChooseMediaResultCallback;
import com.bytedance.sdk.xbridge.cn.runtime.model.f;
import com.ss.android.ugc.aweme.base.activity.ActivityResultHost;
import com.ss.android.ugc.aweme.base.activity.ActivityResultListener;
import com.ss.android.ugc.aweme.framework.services.ServiceManager;

import java.lang.reflect.Proxy;

/** A page host: the container activities take activity results for the bridge; it keeps the page's chooseMedia answer. */
public class TestPageHost extends ComponentActivity implements ActivityResultHost, IChooseMediaResultCallback {
    /**
     * Only the latest listener registered is kept.
     */
    public ActivityResultListener listener;
    /**
     * Stays null until onSuccess delivers a result.
     */
    public f answer;

    @Override
    public void addResultListener(ActivityResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(f result) {
        answer = result;
    }

    @Override
    public void onFailure(int code, String message) {
        // Turns a failure report into a test failure carrying the bridge's message.
        throw new AssertionError(message);
    }

    /** A service doing nothing, its boolean methods answering answer. */
    @SuppressWarnings("unchecked")
    public static <T> T quiet(Class<T> type, Object answer) {
        // Every boolean method returns answer and every other method returns null. Passing true or
        // false fixes how the service answers yes/no questions.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) ->
                m.getReturnType() == boolean.class ? answer : null);
    }

    /** The app's context as its start sets it, and a log service logging nothing. */
    public static void quietStart(Application app) {
        // Gives AppContextManager the application with a builder that sets nothing, matching how
        // the app's startup provides its context.
        AppContextManager.init(AppContextParams.Companion.build(app, p -> kotlin.Unit.INSTANCE));
        // Bound as a singleton, so every lookup of the log service returns the same silent proxy.
        ServiceManager.get().bind(ILsLogService.class, () -> quiet(ILsLogService.class, null)).asSingleton();
    }
}
