/*
 * Declares the account service contract: login state, user and merchant account data, cached
 * account relations, settings updates, route interceptors, and login, logout and main-page
 * navigation. Asynchronous results come back through Kotlin function callbacks or through the
 * LoginCallback and LogoutCallback interfaces. The nested AccountServiceDefaults holds a static
 * helper that fills in the start argument of startLoginActivity from a bit mask before calling the
 * service.
 */
package com.bytedance.lifeservice.crm.account_api;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.account_api.model.LastLoginInfo;
import com.bytedance.lifeservice.crm.account_api.model.MerchantAccountDetailModel;
import com.bytedance.lifeservice.crm.account_api.model.UserInfo;
import com.bytedance.router.interceptor.IInterceptor;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.Metadata;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

@Metadata
public interface IAccountService {

    @Metadata
    public static final class AccountServiceDefaults {
        public static ChangeQuickRedirect changeQuickRedirect;

        // Calls startLoginActivity, using false for start when bit 2 of the mask is set.
        public static void startLoginActivityDefaults(IAccountService service, Context context, boolean start, String entrance, int mask, Object marker) {
            // When PatchProxy handles the call, the helper returns without invoking
            // startLoginActivity.
            if (PatchProxy.proxy(new Object[]{service, context, new Byte(start ? (byte) 1 : 0), entrance, new Integer(mask), marker}, null, changeQuickRedirect, true, 75).isSupported) {
                return;
            }
            if (marker == null) {
                // Only bit 2 is tested: mask 2 or 3 forces start to false whatever the caller
                // passed, while mask 0 or 1 keeps the given value.
                if ((mask & 2) != 0) {
                    start = false;
                }
                service.startLoginActivity(context, start, entrance);
                return;
            }
            // A non-null marker means a super call, which this target cannot support, so the method
            // throws instead of silently ignoring it.
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: startLoginActivity");
        }
    }

    /**
     * Returns a map directly, whereas getAccountRelation and getCRMInfo hand their maps to a
     * callback.
     */
    Map<String, Object> getAccountRelationCache();

    List<IInterceptor> getRouteInterceptors();

    UserInfo getUserInfo();

    LastLoginInfo getLastLoginInfo();

    MerchantAccountDetailModel getMerchantAccountDetail();

    String getMainPageSchema();

    boolean isLogin();

    void setMerchantAccountDetail(String rootLifeAccountID);

    void setupToken();

    String generateUserInfoWaterMarkText();

    void getAccountRelation(boolean updateCache, String entrance, Function1<? super Map<String, ? extends Object>, Unit> callback);

    void getCRMInfo(boolean updateCache, Function1<? super Map<String, ? extends Object>, Unit> callback);

    /**
     * startLoginActivityDefaults calls this method when Kotlin callers leave out start.
     */
    void startLoginActivity(Context context, boolean start, String entrance);

    /**
     * The callback takes a Boolean and a String, matching the two type parameters of Function2.
     */
    void updateAccountInfo(Map<String, ? extends Object> accountInfo, int settingVersion, Function2<? super Boolean, ? super String, Unit> callback);

    void merchantLogout(Context context, String syncUrl);

    void updateSettings(JSONObject settingData);

    void openMainActivity(Context context, int binding);

    void loginWithLark(AppCompatActivity appCompatActivity, LoginCallback loginCallback);

    void logout(AppCompatActivity appCompatActivity, LogoutCallback logoutCallback);
}
