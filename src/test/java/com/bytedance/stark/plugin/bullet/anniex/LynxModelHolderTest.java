/*
 * Checks that LynxModelHolder keeps four models and evicts in put order: a fifth put removes the
 * first model even though it was just read.
 */
package com.bytedance.stark.plugin.bullet.anniex;

import static org.junit.Assert.assertSame;

import android.app.Application;
import android.net.Uri;

import com.bytedance.android.anniex.api.AnnieXApi;
import com.bytedance.android.anniex.model.LynxModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LynxModelHolderTest {

    @Test
    public void aFifthModelDropsOnlyTheFirstPut() {
        // The holder is a singleton, so it is cleared first to keep models from other tests out of
        // the count.
        LynxModelHolder.INSTANCE.clearCache();
        LynxModel[] models = new LynxModel[5];
        for (int i = 0; i < 5; i++) {
            // The fetcher never answers; the models only need to exist.
            models[i] = new AnnieXApi(null, (url, callback) -> { })
                    .createModel(Uri.parse("sslocal://lynxview?url=t" + i), false);
        }
        for (int i = 0; i < 4; i++) {
            LynxModelHolder.INSTANCE.putModel("k" + i, models[i]);
        }
        // Reading k0 just before the fifth put would keep it under access-order eviction; the
        // asserts show it is removed anyway.
        LynxModelHolder.INSTANCE.getModel("k0");
        LynxModelHolder.INSTANCE.putModel("k4", models[4]);

        // The first put goes; the other four stay, in put order.
        for (int i = 0; i < 4; i++) {
            // Index i holds models[i + 1]: index 0 holds k1's model and index 3 holds k4's.
            assertSame(models[i + 1], LynxModelHolder.INSTANCE.getModelByIndex(i));
        }
    }
}
