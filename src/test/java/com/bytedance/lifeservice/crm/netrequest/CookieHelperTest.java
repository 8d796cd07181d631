/*
 * A Robolectric test checks that CookieHelper splits each stored name=value token at its first
 * equals sign only, so a value ending in == survives whole.
 */
package com.bytedance.lifeservice.crm.netrequest;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.bytedance.ies.ugc.appcontext.AppContextParams;
import com.bytedance.ies.ugc.appcontext.AppContextManager;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The cookie map the merchant channel connects with holds each stored cookie's whole value. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class CookieHelperTest {
    @Test
    public void aCookieValueWithEqualsSignsIsKeptWhole() {
        // The app context is set before the first CookieHelper call.
        AppContextManager.init(AppContextParams.build(RuntimeEnvironment.getApplication(), params -> Unit.INSTANCE));
        CookieHelper.setSsoToken("sessionid=YWJjZA==");
        // A second token adds to the cookie map rather than replacing it, so both names must be
        // found afterwards.
        CookieHelper.setSsoToken("uid=7");
        assertEquals("YWJjZA==", CookieHelper.INSTANCE.getCookieMap().get("sessionid"));
        assertEquals("7", CookieHelper.INSTANCE.getCookieMap().get("uid"));
    }
}
