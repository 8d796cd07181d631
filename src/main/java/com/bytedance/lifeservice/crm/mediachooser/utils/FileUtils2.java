/*
 * Wraps File.exists with a null guard, so a null file yields false instead of throwing; a
 * PatchProxy result marked supported takes precedence over both checks.
 */
package com.bytedance.lifeservice.crm.mediachooser.utils;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.io.File;

public class FileUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isFileExists(File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { file }, null, changeQuickRedirect, true, 5939);
        return result.isSupported ? (Boolean)result.result : (file == null || !file.exists()) ? false : true;
    }
}
