/*
 * Builds the common parameters attached to tracking events as a JSONObject. getCommonParam reads
 * the current user from the account service, and the device and fallback user ids from
 * AppLogManager. It reads the app id and channel from AppContextManager. Each call builds a new
 * object stamped with the current time in milliseconds. Checked exceptions such as JSONException
 * from put are rethrown unchanged through sneakyThrow, so none are declared.
 */
package com.bytedance.lifeservice.crm.app_base.ability.tracker.service;

import com.bytedance.applog.AppLogManager;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import com.bytedance.lifeservice.crm.account_api.IAccountService;
import com.bytedance.lifeservice.crm.account_api.model.Department;
import com.bytedance.lifeservice.crm.account_api.model.UserInfo;
import com.bytedance.lifeservice.crm.app_shell.ability.tracker.ITrackerService;
import com.ss.android.ugc.aweme.framework.services.ServiceManager;

import org.json.JSONObject;

public final class LsmTrackerService implements ITrackerService {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String OWNER_USER_TYPE = "1";
    private final String SUB_USER_TYPE = "2";

    @Override
    public JSONObject getCommonParam() {
        try {
            // When a patch result is marked isSupported it is returned as is, and the JSON below
            // is never built.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 667);
            if (proxy.isSupported) {
                return (JSONObject) proxy.result;
            }
            JSONObject commonParamsMap = new JSONObject();
            UserInfo userInfo = ServiceManager.get().getService(IAccountService.class).getUserInfo();
            commonParamsMap.put("app_id", AppContextManager.INSTANCE.getAppId());
            String employeeId = null;
            if (userInfo != null) {
                employeeId = userInfo.getEmployeeId();
            }
            // user_id falls back to the AppLog user unique id when there is no user or the user
            // has no employee id; for example, a null userInfo gives user_id =
            // AppLogManager.getUserUniqueId().
            if (employeeId == null) {
                employeeId = AppLogManager.getUserUniqueId();
            }
            commonParamsMap.put("user_id", employeeId);
            // JSONObject.put with a null value removes the key, so with no user the sequence,
            // user_name and email keys are left out rather than set to null.
            commonParamsMap.put("sequence", userInfo == null ? null : userInfo.getSequence());
            commonParamsMap.put("user_name", userInfo == null ? null : userInfo.getName());
            commonParamsMap.put("email", userInfo == null ? null : userInfo.getEmail());
            commonParamsMap.put("device_id", AppLogManager.getDeviceId());
            // With no user or no department, both department_id and department_name are left out
            // of the result.
            Department idDepartment = userInfo == null ? null : userInfo.getDepartment();
            commonParamsMap.put("department_id", idDepartment == null ? null : idDepartment.getId());
            Department department = userInfo == null ? null : userInfo.getDepartment();
            commonParamsMap.put("department_name", department != null ? department.getName() : null);
            commonParamsMap.put("source", AppContextManager.INSTANCE.getChannel());
            commonParamsMap.put("timestamp", System.currentTimeMillis());
            return commonParamsMap;
        } catch (Throwable throwable) {
            // The type parameter of sneakyThrow is inferred as an unchecked type, so the original
            // throwable propagates unwrapped; the throw keyword here only satisfies the compiler.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
