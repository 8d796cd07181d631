/*
 * Checks the share API built by ShareApiFactory from two sides. handleIntent turns the extras of a
 * returned intent into a BaseResponse and passes it to the given callback. isSupported looks at
 * the installed packages each time it is called. The package manager shadow lets a test install a
 * package partway through.
 */
package com.ss.android.lark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.ss.android.lark.share.ShareApi;
import com.ss.android.lark.share.ShareApiFactory;
import com.ss.android.lark.share.message.BaseResponse;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Lark's share answer comes back to the app's Lark share screen through handleIntent. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class LarkShareTest {
    @Test
    public void readsLarksShareAnswerAndMarksAMissingOne() {
        Intent answer = new Intent();
        // The three extras are read back field by field: error code, error string and transaction
        // id.
        answer.putExtra("android.intent.lark.EXTRA_BASEREQ_ERROR_CODE", -2);
        answer.putExtra("android.intent.lark.EXTRA_BASEREQ_ERROR_STRING", "cancelled");
        answer.putExtra("android.intent.lark.EXTRA_BASEREQ_TRANSACTION", "t1");
        AtomicReference<BaseResponse> got = new AtomicReference<>();
        // handleIntent returns true for this intent and fills the response synchronously, so got
        // is set by the time the assertions run.
        assertTrue(ShareApiFactory.create(RuntimeEnvironment.getApplication()).handleIntent(answer, got::set));
        assertEquals(-2, got.get().errorCode);
        assertEquals("cancelled", got.get().errorString);
        assertEquals("t1", got.get().transaction);

        // An intent with none of the extras still reaches the callback, with error code -100 where
        // a real code would be.
        ShareApiFactory.create(RuntimeEnvironment.getApplication()).handleIntent(new Intent(), got::set);
        assertEquals(-100, got.get().errorCode);
    }

    @Test
    public void larkInstalledAfterAFirstCheckIsSupportedOnTheNextOne() {
        // The api is made while the package is absent, so the later true answer shows isSupported
        // does not reuse its first result.
        ShareApi api = ShareApiFactory.create(RuntimeEnvironment.getApplication());
        assertFalse(api.isSupported());
        PackageInfo lark = new PackageInfo();
        lark.packageName = "com.ss.android.lark";
        lark.setLongVersionCode(700);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(lark);
        assertTrue(api.isSupported());
    }
}
