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

    /**
     * This holds the default-argument helpers that Kotlin callers use for IAccountService methods.
     */
    @Metadata
    public static final class AccountServiceDefaults {
        public static ChangeQuickRedirect changeQuickRedirect;

        // Calls startLoginActivity, using false for z when bit 2 of the mask is set.
        public static void startLoginActivityDefaults(IAccountService iAccountService, Context context, boolean z, String str, int i, Object obj) {
            if (PatchProxy.proxy(new Object[]{iAccountService, context, new Byte(z ? (byte) 1 : 0), str, new Integer(i), obj}, null, changeQuickRedirect, true, 75).isSupported) {
                return;
            }
            if (obj == null) {
                if ((i & 2) != 0) {
                    z = false;
                }
                iAccountService.startLoginActivity(context, z, str);
                return;
            }
            // A non-null obj means a super call, which this target cannot support, so the method
            // throws instead of silently ignoring it.
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: startLoginActivity");
        }
    }

    Map<String, Object> getAccountRelationCache();

    List<IInterceptor> getRouteInterceptors();

    UserInfo getUserInfo();

    LastLoginInfo getLastLoginInfo();

    MerchantAccountDetailModel getMerchantAccountDetail();

    String getMainPageSchema();

    boolean isLogin();

    void setMerchantAccountDetail(String str);

    void setupToken();

    String generateUserInfoWaterMarkText();

    void getAccountRelation(boolean z, String str, Function1<? super Map<String, ? extends Object>, Unit> function1);

    void getCRMInfo(boolean z, Function1<? super Map<String, ? extends Object>, Unit> function1);

    /**
     * startLoginActivityDefaults calls this method when Kotlin callers leave out z.
     */
    void startLoginActivity(Context context, boolean z, String str);

    /**
     * The callback receives a success flag and a message string.
     */
    void updateAccountInfo(Map<String, ? extends Object> map, int i, Function2<? super Boolean, ? super String, Unit> function2);

    void merchantLogout(Context context, String str);

    void updateSettings(JSONObject jSONObject);

    void openMainActivity(Context context, int i);

    void loginWithLark(AppCompatActivity appCompatActivity, LoginCallback loginCallback);

    void logout(AppCompatActivity appCompatActivity, LogoutCallback logoutCallback);
}
