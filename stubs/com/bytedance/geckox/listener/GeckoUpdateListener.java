// Stands in for the offline-package SDK's update listener (com.bytedance.geckox.listener): each stage
// of an update check; no-ops by default.
package com.bytedance.geckox.listener;

import android.util.Pair;

import com.bytedance.geckox.model.LocalPackageModel;
import com.bytedance.geckox.model.a_2;

import java.util.List;
import java.util.Map;

/**
 * Update-check stage callbacks, each an empty default, so subclasses override only the stages they
 * need.
 */
public abstract class GeckoUpdateListener {
    public void onCheckServerVersionSuccess(Map<String, List<Pair<String, Long>>> requestMap, Map<String, List<a_2>> responseMap) {
    }

    public void onDownloadSuccess(a_2 geckoPackage) {
    }

    public void onDownloadFail(a_2 geckoPackage, Throwable throwable) {
    }

    public void onActivateSuccess(a_2 geckoPackage) {
    }

    public void onActivateFail(a_2 geckoPackage, Throwable throwable) {
    }

    public void onUpdateStart(a_2 geckoPackage) {
    }

    public void onUpdateSuccess(a_2 geckoPackage, long version) {
    }

    public void onUpdateFailed(a_2 geckoPackage, Throwable throwable) {
    }

    public void onCheckServerVersionFail(Map<String, List<Pair<String, Long>>> requestMap, Throwable throwable) {
    }

    public void onLocalNewestVersion(LocalPackageModel localPackageModel) {
    }
}
