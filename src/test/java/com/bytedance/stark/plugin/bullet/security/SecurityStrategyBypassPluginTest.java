/*
 * Three Robolectric tests of the security bypass plugin and the secure manager it works with. The
 * first finds the plugin's panel among the hosted tool's plugins and clicks its rows by position:
 * one sets a static flag, one empties the shared repository, and one starts the playground page.
 * The second feeds verdicts to the debug dialog helper, which starts a dialog activity only for a
 * verdict with an action; the dialog's button posts the typed name and the params to an endpoint
 * read from a system property. The third changes the url rules on the shared repository and checks
 * isUrlAllowed after each change.
 */
package com.bytedance.stark.plugin.bullet.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.android.anniex.R;
import com.bytedance.ies.argus.api.ArgusSecureManager;
import com.bytedance.ies.argus.api.interfaces.ArgusInitConfig;
import com.bytedance.ies.argus.api.params.ArgusParams;
import com.bytedance.ies.argus.bean.ArgusCSRFProtectVerifyReason;
import com.bytedance.ies.argus.bean.ArgusVerifyAction;
import com.bytedance.ies.argus.bean.VerifyResult;
import com.bytedance.ies.argus.repository.ArgusRepository;
import com.bytedance.ies.argus.repository.ArgusRepositoryConfig;
import com.bytedance.ies.argus.repository.ArgusSettingsHolder;
import com.bytedance.ies.argus.repository.IntegerListHolder;
import com.bytedance.ies.argus.repository.ResponseCodeConfig;
import com.bytedance.ies.argus.repository.UrlRuleConfig;
import com.bytedance.ies.argus.strategy.StrategyParams;
import com.bytedance.ies.stark.plugin.PluginModule;
import com.bytedance.ies.ugc.appcontext.AppContextParams;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import com.bytedance.keva.KevaBuilder;
import com.bytedance.lifeservice.crm.DebugToolTestHost;
import com.bytedance.lifeservice.crm.crossplatform_impl.bullet.ui.BulletContainerActivity;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The debug tool lists the security bypass panel (switches, repository clear, playground page); a
 * blocking verdict shows its debug dialog, whose button sends it on; the url check follows the
 * repository's rules.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SecurityStrategyBypassPluginTest {

    @Test
    public void panelSwitchesClearsTheRepositoryAndOpensThePlayground() throws Exception {
        // as the app's start does before a page opens
        Application app = RuntimeEnvironment.getApplication();
        AppContextManager.init(AppContextParams.Companion.build(app, p -> kotlin.Unit.INSTANCE));
        com.bytedance.android.ktx.AppGlobals.INSTANCE.init(app, null);
        KevaBuilder.getInstance().setContext(app);
        Activity activity = DebugToolTestHost.start();
        PluginModule module = null;
        // Matches the module by its plugin's class rather than by name; if several match, the last
        // one wins, and if none match, assertNotNull fails.
        for (PluginModule m : DebugToolTestHost.plugins(activity).values()) {
            if (m.getPlugin() instanceof SecurityStrategyBypassPlugin) module = m;
        }
        assertNotNull(module);
        ViewGroup panel = (ViewGroup) module.onShowPluginView(LayoutInflater.from(activity));
        // The six rows are addressed by index below: 0 is the sign-verify switch, 4 clears the
        // repository and 5 opens the playground, so adding or moving a row shifts these.
        assertEquals(6, panel.getChildCount());

        panel.getChildAt(0).performClick();
        // A single click is expected to leave the companion's flag on.
        assertTrue(SecurityStrategyBypassPlugin.Companion.getDisableLynxSignVerify());

        // Seeds the shared repository with the code list [7] and an enabled ssr config, so the
        // clear has something to undo.
        ArgusRepository repo = ArgusSettingsHolder.INSTANCE.getRepository();
        IntegerListHolder codes = new IntegerListHolder();
        codes.setCodes(Collections.singletonList(7));
        repo.setCodeList(codes);
        ResponseCodeConfig ssr = new ResponseCodeConfig();
        ssr.setEnabled(true);
        repo.setSsrConfig(ssr);
        panel.getChildAt(4).performClick();
        // The clear finishes off the test thread, so this polls for up to five seconds until ssr
        // is disabled before checking both parts.
        long end = System.currentTimeMillis() + 5_000;
        while (repo.getSsrConfig().getEnabled() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertFalse(repo.getSsrConfig().getEnabled());
        assertTrue(repo.getCodeList().getCodes().isEmpty());

        panel.getChildAt(5).performClick();
        // The start can be recorded on the activity or on the application, depending on which
        // context the row uses, so both are checked.
        Intent started = shadowOf(activity).getNextStartedActivity();
        if (started == null) started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The playground opens in the container activity, with its page url as the intent data.
        assertEquals(BulletContainerActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getData().toString().contains("hybrid-test.example"));
    }

    /**
     * Initializes the secure manager with mostly null settings, then sends two verdicts through
     * the debug dialog helper and follows the second one to its send button.
     */
    @Test
    public void aBlockingVerdictShowsItsDebugDialogAndSendsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        KevaBuilder.getInstance().setContext(app);
        ArgusSecureManager.INSTANCE.initialize(new ArgusInitConfig(new ArgusInitConfig.HostInitConfig(null, false, false),
                null, null, new ArgusInitConfig.AppEnv(null, null, null, null, null, false), app, null, null));
        // Empty anonymous subclasses let the payload map be filled and returned without any real
        // strategy behind it.
        StrategyParams payload = new StrategyParams() {
        };
        // This host entry is what later appears in both the dialog text and the sent body.
        payload.getParams().put("host", "evil.test");
        ArgusParams<StrategyParams> params = new ArgusParams<StrategyParams>() {
            @Override
            public StrategyParams getStrategyPayload() {
                return payload;
            }
        };

        // no action: no dialog
        DebugMsgUtils.INSTANCE.debugDialog("t", "m", params, new VerifyResult<>(null, null, null));
        // The helper can post to the main looper, so the looper is idled first; the empty check
        // then means no start was queued.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        // A BLOCK action with a reason does start the dialog activity, and the title and message
        // are passed on to it.
        DebugMsgUtils.INSTANCE.debugDialog("[安全策略] 管控", "blocked", params,
                new VerifyResult<>(ArgusVerifyAction.BLOCK, ArgusCSRFProtectVerifyReason.DISABLE_FOREST, null));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DebugDialogActivity.class.getName(), started.getComponent().getClassName());
        // The dialog appears only once the started intent is built into a real activity, and the
        // test takes it as the latest dialog.
        Robolectric.buildActivity(DebugDialogActivity.class, started).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String shown = ((TextView) dialog.findViewById(R.id.messageTextView)).getText().toString();
        // The message comes first, then a newline, then the params printed as JSON with "host"
        // from the payload and "reason" as "disable forest" from the verdict.
        assertTrue(shown, shown.startsWith("blocked\n"));
        assertTrue(shown, shown.contains("\"host\": \"evil.test\"") && shown.contains("\"reason\": \"disable forest\""));

        // try-with-resources shuts the server down at the end; enqueuing before start is allowed.
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setResponseCode(200));
            server.start();
            // The base url is read when the button is clicked, so it is set first; replaceAll
            // strips the trailing slash so the endpoint path joins without a double slash.
            System.setProperty("lsc.argus.message_base_url", server.url("/").toString().replaceAll("/$", ""));
            ((TextView) dialog.findViewById(R.id.editText)).setText("someone");
            // The typed name goes out as email_prefix, together with the payload's host.
            dialog.findViewById(R.id.button).performClick();
            RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
            assertTrue(request.getPath().endsWith("/argus-hybrid-send-message"));
            String body = request.getBody().readUtf8();
            assertTrue(body, body.contains("\"email_prefix\":\"someone\"") && body.contains("evil.test"));
        }
    }

    /**
     * With the repository config off, every url passes; once it is on, the web rule's allow and
     * block lists decide, and the rule's strict flag decides the fate of a url on neither list.
     */
    @Test
    public void theUrlCheckFollowsTheRepositoryRules() {
        ArgusRepositoryConfig config = new ArgusRepositoryConfig();
        UrlRuleConfig rule = new UrlRuleConfig();
        rule.setEnabled(true);
        rule.setAllowUrls(new String[]{"example.com"});
        rule.setBlockUrls(new String[]{"https://shop.example.com/pay"});
        config.setRules(Collections.singletonMap("web", rule));
        // The config and rule objects are changed in place below, so each assertion sees the
        // latest setter calls without the config being set again.
        ArgusSettingsHolder.INSTANCE.getRepository().setConfig(config);
        // The config's own enabled flag is not yet set, so even an unlisted host passes.
        assertTrue(ArgusSecureManager.INSTANCE.isUrlAllowed("https://other.test/"));
        config.setEnabled(true);
        // m.example.com is allowed through the entry example.com, so subdomains match.
        assertTrue(ArgusSecureManager.INSTANCE.isUrlAllowed("https://m.example.com/a"));
        // The block entry still matches with a query string added, and blocking wins over the
        // allowed example.com.
        assertFalse(ArgusSecureManager.INSTANCE.isUrlAllowed("https://shop.example.com/pay?x=1"));
        // While the rule is strict, an unlisted host is refused.
        assertFalse(ArgusSecureManager.INSTANCE.isUrlAllowed("https://other.test/"));
        rule.setStrict(false);
        // With strict off, the same unlisted host passes.
        assertTrue(ArgusSecureManager.INSTANCE.isUrlAllowed("https://other.test/"));
    }
}
