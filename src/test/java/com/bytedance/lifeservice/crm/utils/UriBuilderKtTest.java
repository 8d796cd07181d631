/*
 * Forces Build.VERSION.SDK_INT to 23 and checks that appendQueryParameters still adds a one-entry
 * map to the builder's query. The real value is put back in finally, so later tests see the normal
 * SDK level.
 */
package com.bytedance.lifeservice.crm.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.net.Uri;
import android.os.Build;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UriBuilderKtTest {
    @Test
    public void paramsAreAppendedOnAnOlderOsToo() {
        int sdk = Build.VERSION.SDK_INT;
        // ReflectionHelpers overwrites this static final field, so any code that branches on the
        // SDK level takes its path for the older version.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 23);
        try {
            Uri.Builder builder = Uri.parse("https://example.com/page").buildUpon();
            UriBuilderKtKt.appendQueryParameters(builder, Collections.singletonMap("from", "home"));
            assertEquals("https://example.com/page?from=home", builder.toString());
        } finally {
            // Restored even when the assertion fails, because the field is shared by every test in
            // the run.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
