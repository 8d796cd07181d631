package com.bytedance.ruler.eval;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.ruler.Ruler;
import com.bytedance.ruler.RulerConfig;
import com.bytedance.ruler.base.spec.ExternalFunction;
import com.bytedance.ruler.base.spec.ValueProvider;
import com.bytedance.ruler.cache.FrequencyCache;
import com.bytedance.ruler.model.RuleModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Frequency-limited rules checked against the hit records kept for their key. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class ConditionalExecutorTest {

    @Test
    public void recordsKeptFromAnEarlierStartCountByTheirAge() {
        Ruler.initialize(new RulerConfig(builder -> Unit.INSTANCE));
        ConditionalExecutor executor = new ConditionalExecutor(new ValueProvider() {
            @Override public Object getValue(String key) { return null; }
            @Override public ExternalFunction getFunction(String name) { return null; }
        });
        // once a minute: limited while a hit lies within the last 60 s
        RuleModel rule = new RuleModel("true", null, "s", "once_a_minute", "p", null, 0, 1, 60L,
                null, null, null);
        String key = executor.evaluate(rule, Collections.emptyMap()).getFrequencyKey();

        // hits stored by an earlier start of the app: 2 minutes ago, then 5 s ago
        FrequencyCache.INSTANCE.putRecords(key, new ArrayList<>(List.of(System.currentTimeMillis() - 120_000)));
        assertFalse(executor.evaluate(rule, Collections.emptyMap()).isHit());
        FrequencyCache.INSTANCE.putRecords(key, new ArrayList<>(List.of(System.currentTimeMillis() - 5_000)));
        assertTrue(executor.evaluate(rule, Collections.emptyMap()).isHit());
    }
}
