/*
 * Checks how an HttpCallback turns a BaseResponse into one of its two outcomes. A response with
 * code 1 whose data is a JSON array reaches onSuccess as a List of strings. A response with code
 * 403 and empty data reaches onFailed, and the exception's message is the response's message. Each
 * test idles the Robolectric main looper before asserting, so any callback work queued there has
 * run.
 */
package com.bytedance.ies.stark.framework.service.remote;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The debug tool's server answers as its callbacks get them: the list a List callback asks for, the server's own error. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpCallbackTest {

    @Test
    public void listCallbackGetsTheServersList() {
        // Both outcomes go into one list, so the single-element assertion also proves that
        // onFailed was not called.
        List<Object> got = new ArrayList<>();
        HttpCallback<List<String>> callback = new HttpCallback<List<String>>() {
            @Override public void onSuccess(List<String> list) { got.add(list); }
            @Override public void onFailed(HttpException e) { got.add(e.getMessage()); }
        };
        // The data is the JSON text ["a","b"], so the expected result is one entry holding the
        // list [a, b].
        callback.onResponse(new BaseResponse(1, "ok", "[\"a\",\"b\"]"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(Arrays.asList("a", "b")), got);
    }

    @Test
    public void serverErrorWithoutDataReachesOnFailedWithTheServersMessage() {
        List<String> failures = new ArrayList<>();
        HttpCallback<JSONObject> callback = new HttpCallback<JSONObject>() {
            @Override public void onFailed(HttpException e) { failures.add(e.getMessage()); }
        };
        // The data is an empty string with a non-success code; the expected failure message is
        // exactly the response's own message.
        callback.onResponse(new BaseResponse(403, "no permission", ""));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("no permission"), failures);
    }
}
