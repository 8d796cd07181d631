/*
 * Checks that, for one URL, AuthRuleResolver keeps the host rule and the global rule apart, using
 * a config whose only pattern is filed under a domain the page is not on.
 */
package com.bytedance.sdk.xbridge.cn.auth.rule;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.bytedance.sdk.xbridge.cn.auth.bean.AuthBridgeAccess;
import com.bytedance.sdk.xbridge.cn.auth.bean.AuthConfigV1Bean;
import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuthRuleResolverTest {

    @Test
    public void globalRuleIsNotTheHostRuleCachedBeforeIt() {
        // Only a pattern kept under another domain matches the page, so the host rule is PUBLIC
        // and the global rule is SECURE.
        Map<String, List<AuthConfigV1Bean>> config = Collections.singletonMap("other.com",
                Collections.singletonList(new AuthConfigV1Bean("example\\.com/page", AuthBridgeAccess.SECURE,
                        Collections.emptyList(), Collections.emptyList(), null)));
        // The arguments "host" and 8 are taken as they stand; only the config map shapes the
        // outcome here.
        AuthRuleResolver resolver = new AuthRuleResolver("host", 8, config);

        // getRule runs first, so anything it stores for this URL already exists when getGlobalRule
        // is asked. The global answer must still come from the pattern under other.com.
        assertEquals(IDLXBridgeMethod.Access.PUBLIC, resolver.getRule("https://a.example.com/page").getAccess());
        assertEquals(IDLXBridgeMethod.Access.SECURE, resolver.getGlobalRule("https://a.example.com/page").getAccess());
    }
}
