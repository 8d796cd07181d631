/*
 * Calls the app's bridge methods directly through realHandle and checks the answer maps a page
 * would receive: the version lookup for known apps, the signed-in user, the token state and event
 * logging. setUp installs one fake package in Robolectric's package manager, so version lookups
 * find a name and a code for it. The call helper covers the version method, userInfo uses the Lynx
 * platform with empty parameters, and value unwraps data.value from a success answer. Event
 * sending is observed through the log output ShadowLog records, not through a network request.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.bytedance.ies.ugc.appcontext.AppContextParams;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import com.bytedance.ies.xbridge.XBridgePlatformType;
import com.bytedance.lifeservice.crm.account_api.model.UserInfo;
import com.bytedance.lifeservice.crm.account_impl.manager.AccountManager;
import com.bytedance.lifeservice.crm.app_base.xbridge.method.TokenMethod;
import com.bytedance.lifeservice.crm.app_base.xbridge.method.TrackEventMethod;
import com.bytedance.lifeservice.crm.app_base.xbridge.method.appinfo.AppVersionMethod;
import com.bytedance.lifeservice.crm.app_base.xbridge.method.common.UserInfoMethod;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** App bridge methods as a page calls them: getShareAppInfo (versions of known apps), getUserInfo,
 * isTokenSigned, sendLogV3. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class XBridgeMethodsTest {
    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextManager.init(AppContextParams.build(app, params -> Unit.INSTANCE));
        // Installed under this package name with versionName 9.4.0 and long version code 940; the
        // not-installed test removes it again by the same name.
        PackageInfo merchant = new PackageInfo();
        merchant.packageName = "com.bytedance.ls.merchant";
        merchant.versionName = "9.4.0";
        merchant.setLongVersionCode(940);
        shadowOf(app.getPackageManager()).installPackage(merchant);
    }

    /**
     * Both keys are always sent, so each case varies only the requested key or the target app id.
     */
    private Map<String, ?> call(String key, String appId) {
        Map<String, Object> params = new HashMap<>();
        params.put("key", key);
        params.put("targetAppid", appId);
        AtomicReference<Map<String, ?>> answer = new AtomicReference<>();
        new AppVersionMethod().realHandle(params, answer::set, XBridgePlatformType.WEB);
        return answer.get();
    }

    private static Map<String, ?> userInfo() {
        AtomicReference<Map<String, ?>> answer = new AtomicReference<>();
        new UserInfoMethod().realHandle(new HashMap<>(), answer::set, XBridgePlatformType.LYNX);
        return answer.get();
    }

    /**
     * Only valid on success answers: a failure answer has no data map, and the unwrap would throw.
     */
    @SuppressWarnings("unchecked")
    private static Object value(Map<String, ?> answer) {
        return ((Map<String, Object>) answer.get("data")).get("value");
    }

    @Test
    public void answersTheVersionNameOrCodeOfAKnownInstalledApp() {
        // This app id is the one the method resolves to the installed package; app_version answers
        // its versionName.
        Map<String, ?> name = call("app_version", "299467");
        assertEquals(1, name.get("code"));
        assertEquals("9.4.0", value(name));

        // The long version code 940 comes back as the string "940", so the value is converted
        // before it is answered.
        assertEquals("940", value(call("version_code", "299467")));
    }

    @Test
    public void failsForAnUnknownKeyOrAppIdWithoutLookingUp() {
        // An unsupported key fails the parameter check before any package lookup, giving code 0
        // and a msg starting with the check's prefix.
        Map<String, ?> key = call("build_number", "299467");
        assertEquals(0, key.get("code"));
        assertTrue(((String) key.get("msg")).startsWith("params check fail"));

        // An app id the method does not know also answers code 0.
        assertEquals(0, call("app_version", "1128").get("code"));
    }

    @Test
    public void failsForAKnownAppThatIsNotInstalled() {
        // With the package gone, the known app id is still accepted but the lookup fails, and msg
        // ends with the not-installed text.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.bytedance.ls.merchant");

        Map<String, ?> answer = call("app_version", "299467");
        assertEquals(0, answer.get("code"));
        assertTrue(((String) answer.get("msg")).endsWith("is not installed"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void userInfoAnswersTheSignedInEmployeeAndFailsWhenSignedOut() {
        // Before any user info has been saved, the method refuses with code 0 rather than
        // answering an empty data map.
        Map<String, ?> signedOut = userInfo();
        assertEquals(0, signedOut.get("code"));
        assertEquals("empty user info", signedOut.get("msg"));

        // The saved user is parsed by Gson from JSON; the answer's data mirrors its fields, with
        // the department as a nested map.
        AccountManager.INSTANCE.saveUserInfo(new Gson().fromJson(
                "{\"employeeId\":\"e7\",\"name\":\"Lin\",\"department\":{\"name\":\"Ops\"}}", UserInfo.class));
        Map<String, ?> answer = userInfo();
        assertEquals(1, answer.get("code"));
        Map<String, Object> data = (Map<String, Object>) answer.get("data");
        assertEquals("e7", data.get("employeeId"));
        assertEquals("Lin", data.get("name"));
        assertEquals("Ops", ((Map<String, Object>) data.get("department")).get("name"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void tokenSignedAnswersFalseWhileNoTokenIsHeld() {
        AtomicReference<Map<String, ?>> answer = new AtomicReference<>();
        // Holding no token is not a failure: the answer is code 1 with isTokenSigned false.
        new TokenMethod().realHandle(new HashMap<>(), answer::set, XBridgePlatformType.WEB);

        assertEquals(1, answer.get().get("code"));
        assertEquals(false, ((Map<String, Object>) answer.get().get("data")).get("isTokenSigned"));
    }

    @Test
    public void sendLogV3SendsTheEventWithItsParamsAndRefusesANamelessOne() {
        Map<String, Object> params = new HashMap<>();
        params.put("eventName", "shop_view");
        HashMap<String, Object> values = new HashMap<>();
        values.put("shop_id", "s1");
        params.put("params", values);
        AtomicReference<Map<String, ?>> answer = new AtomicReference<>();
        new TrackEventMethod().realHandle(params, answer::set, XBridgePlatformType.WEB);

        assertEquals(1, answer.get().get("code"));
        boolean sent = false;
        // The event counts as sent if any log line under this tag starts with the event name and a
        // space and contains the shop_id pair as JSON; |= keeps a match once found.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppLogNewUtils")) {
            sent |= item.msg.startsWith("shop_view ") && item.msg.contains("\"shop_id\":\"s1\"");
        }
        assertTrue(sent);

        // The same parameters with a blank eventName are refused with code 0; the answer reference
        // is simply overwritten.
        params.put("eventName", "");
        new TrackEventMethod().realHandle(params, answer::set, XBridgePlatformType.WEB);
        assertEquals(0, answer.get().get("code"));
    }
}
