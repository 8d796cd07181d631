/*
 * One test clears BytedCertManager's download adapter field by reflection and checks that
 * checkModel then answers with the MODEL_PATH_ERROR code.
 */
package com.ss.android.bytedcert.manager;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ss.android.bytedcert.upload.BdResponse;
import com.ss.android.cert.manager.constants.CertConstants;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class BytedCertManagerTest {
    /** The download adapter is loaded by name at start; when that fails the field stays null. */
    @Test
    public void checkModelWithoutDownloadAdapterAnswersModelPathError() throws Exception {
        BytedCertManager manager = BytedCertManager.getInstance();
        // The field is private, so reflection is used to set it to null on the singleton instance.
        Field adapter = BytedCertManager.class.getDeclaredField("downloadAdapter");
        adapter.setAccessible(true);
        adapter.set(manager, null);

        BdResponse response = manager.checkModel(BytedCertManager.PLACEHOLDERS, "offline");

        // The constant pairs a code with a message. first is boxed, so it is cast to int to
        // compare it with the int errorCode.
        assertEquals((int) CertConstants.ErrorConstants.MODEL_PATH_ERROR.first, response.errorCode);
    }
}
