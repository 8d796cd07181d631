/*
 * Checks that a message sent to the front of LsHandler's queue reaches handleMessage with the
 * Bundle it was given. The test initialises AppContextManager first, and with the looper in PAUSED
 * mode nothing is handled until the main looper is idled.
 */
package com.bytedance.lifeservice.crm.utils.thread.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.bytedance.ies.ugc.appcontext.AppContextParams;
import com.bytedance.ies.ugc.appcontext.AppContextManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** The traced handler hands each message's own data to handleMessage. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LsHandlerTest {

    @Test
    public void messageSentToTheFrontOfTheQueueKeepsItsData() {
        AppContextManager.init(AppContextParams.Companion.build(RuntimeEnvironment.getApplication(), p -> kotlin.Unit.INSTANCE));
        String[] seen = new String[1];
        LsHandler handler = new LsHandler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                seen[0] = msg.getData().getString("name");
            }
        };
        // obtainMessage ties the message to this handler, so sending it at the front of the queue
        // delivers it back to the overridden handleMessage.
        Message msg = handler.obtainMessage(1);
        Bundle data = new Bundle();
        data.putString("name", "shop");
        msg.setData(data);
        handler.sendMessageAtFrontOfQueue(msg);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("shop", seen[0]);
    }
}
