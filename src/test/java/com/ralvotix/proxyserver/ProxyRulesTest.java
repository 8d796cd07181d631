package com.ralvotix.proxyserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A download rotates over its source urls and maps what failed to a proxy error code. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class ProxyRulesTest {
    @Test
    public void freshUrlsComeBeforeRetriesAndEachUrlIsRetriedOnce() {
        UrlRotator rotator = new UrlRotator(Arrays.asList("https://a.test/v", "not a url", "https://b.test/v"));
        UrlRotator.UrlItem first = rotator.takeNext();
        first.enqueueRetry();
        first.enqueueRetry();
        assertEquals("https://b.test/v", rotator.takeNext().url);
        assertEquals("https://a.test/v", rotator.takeNext().url);
        assertFalse(rotator.hasPending());
    }

    @Test
    public void errorsMapByKindWithTheRequestCodeKept() {
        assertEquals(7, ErrorMapper.mapError(new RequestException(7, "bad status")).code);
        assertEquals(2, ErrorMapper.mapError(new IOException("reset")).code);
        assertEquals(4, ErrorMapper.mapError(new RandomAccessFileWrapper.FileException(new IOException())).code);
        assertEquals(5, ErrorMapper.mapError(new ContentLengthNotMatchException("length")).code);
        assertEquals(15, ErrorMapper.mapError(new CacheWriteException("disk", null)).code);
        assertEquals(16, ErrorMapper.mapError(new IllegalStateException()).code);
        assertTrue(ErrorMapper.mapError(new IOException()).exception instanceof IOException);
    }
}
