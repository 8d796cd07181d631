/*
 * Checks that merging common params into a URL keeps repeated query keys, drops a key whose new
 * value is null, and appends new keys at the end.
 */
package com.bytedance.lifeservice.crm.app_base.ability.netrequest;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class CommonParamManagerTest {

    /** Every value of a repeated key stays; a null value removes its key and new keys go at the end. */
    @Test
    public void mergeKeepsEveryValueOfARepeatedKey() {
        HashMap<String, String> params = new HashMap<>();
        params.put("confer_token", "c1");
        // A null value marks "openudid" for removal, even though the URL carries it.
        params.put("openudid", null);

        Uri merged = CommonParamManager.INSTANCE.mergeQueryParams(
                Uri.parse("https://api.example/list?id=1&id=2&openudid=u&id=3"), params, true);

        // The three "id" values stay in their order, "openudid=u" is gone, and "confer_token"
        // comes last.
        assertEquals("https://api.example/list?id=1&id=2&id=3&confer_token=c1", merged.toString());
    }
}
