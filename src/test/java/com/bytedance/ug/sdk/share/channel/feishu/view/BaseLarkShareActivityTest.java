/*
 * Starts the app's LarkShareActivity with an intent carrying a result code and a message, and
 * collects what the screen reports through the share config's event callback. The screen finishes
 * during create. The codes -2, 0 and -7 must map to statuses 10001, 10000 and 10014.
 */
package com.bytedance.ug.sdk.share.channel.feishu.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bytedance.lifeservice.crm.larkshare.LarkShareActivity;
import com.bytedance.ug.sdk.share.api.entity.ShareResult;
import com.bytedance.ug.sdk.share.api.panel.ShareChannelType;
import com.bytedance.ug.sdk.share.impl.manager.ShareConfigManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Lark hands the share's answer back to the share screen, which maps it onto a share status once. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class BaseLarkShareActivityTest {

    private List<ShareResult> answer(int larkCode) {
        List<ShareResult> results = new ArrayList<>();
        // Each call installs a new callback, so every returned list holds only the reports of its
        // own screen.
        ShareConfigManager.getInstance().setShareEventCallback(results::add);
        Intent intent = new Intent()
                .putExtra("android.intent.lark.EXTRA_BASEREQ_ERROR_CODE", larkCode)
                .putExtra("android.intent.lark.EXTRA_BASEREQ_ERROR_STRING", "msg" + larkCode);
        // the app's declared screen (larkshare/LarkShareActivity) on the SDK's base
        BaseLarkShareActivity activity = Robolectric.buildActivity(LarkShareActivity.class, intent).create().get();
        // Finishing during create shows the screen handles the answer and closes without any user
        // input.
        assertTrue(activity.isFinishing());
        return results;
    }

    @Test
    public void larkCodesMapOntoShareStatuses() {
        ShareResult cancelled = answer(-2).get(0);
        // Besides the status, the report keeps the channel type plus the incoming code and message
        // unchanged.
        assertEquals(10001, cancelled.status);
        assertEquals(ShareChannelType.FEISHU, cancelled.channelType);
        assertEquals(-2, cancelled.errorCode);
        assertEquals("msg-2", cancelled.errorMessage);
        assertEquals(10000, answer(0).get(0).status);
        assertEquals(10014, answer(-7).get(0).status);
        // After reporting, the screen leaves no callback behind, so a later answer cannot report
        // into an earlier list.
        assertNull(ShareConfigManager.getInstance().getShareEventCallback());
    }
}
