/*
 * Robolectric tests feed ResponseValidator entities that differ only in their status code string,
 * while an account service proxy decides whether the user is signed in. For a signed-in user the
 * code decides among valid, a normal failure and an important one, and an important session
 * failure also shows a toast asking to sign in again. For a signed-out user every code counts as
 * valid.
 */
package com.bytedance.lifeservice.crm.netrequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;
import com.bytedance.lifeservice.crm.account_api.IAccountService;
import com.bytedance.lifeservice.crm.model.netrequest.BaseEntity;
import com.bytedance.lifeservice.crm.netrequest.response.ResponseValidator;
import com.ss.android.ugc.aweme.framework.services.ServiceManager;
import java.lang.reflect.Proxy;
import com.bytedance.ies.ugc.appcontext.AppContextParams;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The rules by which a server answer counts as valid, for a signed-in and a signed-out user. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ResponseValidatorTest {
    @Before
    public void setUp() {
        // The application class does this in the app.
        AppContextManager.init(AppContextParams.Companion.build(RuntimeEnvironment.getApplication(), p -> kotlin.Unit.INSTANCE));
    }

    /**
     * The data is always null, so only the status code string varies between cases.
     */
    private static BaseEntity<String> entity(String statusCode) {
        BaseEntity<String> entity = new BaseEntity<String>() {
            @Override
            public String getData() {
                return null;
            }
        };
        entity.setStatusCode(statusCode);
        return entity;
    }

    /** The account service is another part's; only its sign-in state matters here. */
    private static void account(boolean signedIn) {
        // Rebinding before each test sets the sign-in state the validator reads. isLogin answers
        // the flag, and every other method answers null.
        ServiceManager.get().bind(IAccountService.class, () -> (IAccountService) Proxy.newProxyInstance(
                IAccountService.class.getClassLoader(), new Class<?>[]{IAccountService.class},
                (proxy, method, args) -> method.getName().equals("isLogin") ? signedIn : null));
    }

    @Test
    public void signedInUserGetsSuccessErrorAndAuthFailureApart() {
        account(true);
        // Codes are compared as text: "0" is valid but "00" is not, so the exact string matters,
        // not its numeric value.
        assertEquals(BaseEntity.ResponseValidState.VALID, ResponseValidator.INSTANCE.checkState(entity("0"), null));
        assertEquals(BaseEntity.ResponseValidState.INVALID_NORMAL, ResponseValidator.INSTANCE.checkState(entity("00"), null));
        // Both of these codes are classed as important failures.
        assertEquals(BaseEntity.ResponseValidState.INVALID_IMPORTANT, ResponseValidator.INSTANCE.checkState(entity("04000100"), null));
        assertEquals(BaseEntity.ResponseValidState.INVALID_IMPORTANT, ResponseValidator.INSTANCE.checkState(entity("2100010014"), null));
        // isValid gives false for this code as well.
        assertFalse(ResponseValidator.INSTANCE.isValid(entity("4000210"), null));
    }

    @Test
    public void signedOutUserSkipsEveryCheck() {
        account(false);
        // When signed out, codes are not checked at all, so these two also count as valid.
        assertEquals(BaseEntity.ResponseValidState.VALID, ResponseValidator.INSTANCE.checkState(entity("4000100"), null));
        assertEquals(BaseEntity.ResponseValidState.VALID, ResponseValidator.INSTANCE.checkState(entity("500"), null));
    }

    /** A signed-in user's session failure shows ToastHelper's text toast asking to sign in again. */
    @Test
    public void aSessionFailureShowsTheSignInAgainToast() {
        account(true);
        // The isValid call alone leads to the toast, which can be read only after the main looper
        // has idled.
        assertFalse(ResponseValidator.INSTANCE.isValid(entity("04000100"), null));
        shadowOf(Looper.getMainLooper()).idle();
        // The toast uses a custom view, so its text is read through the message id in that layout.
        TextView message = ShadowToast.getLatestToast().getView().findViewById(com.bytedance.ad.deliver.universal.ui.R.id.message);
        assertEquals(RuntimeEnvironment.getApplication().getString(com.bytedance.lifeservice.crm.model.R.string.login_fail_retry), message.getText().toString());
    }
}
