/*
 * Reports resources served through the Falcon interceptor to the Stark resource manager.
 * tryLoadLocalResource takes the place of the hooked method. It records a request, skips the
 * original load when that request disables offline use, and otherwise runs the original method. It
 * then records the response along with the package's access key, version, root directory and
 * channel. Nothing is recorded while Stark is disabled, and a response is recorded only when both
 * the request and the response are non-null.
 */
package com.bytedance.stark.plugin.hybrid_setting.gecko;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.bytedance.falconx.statistic.InterceptorModel;
import com.bytedance.ies.stark.core.resource.GeckoInfo;
import com.bytedance.ies.stark.core.resource.ResourceManager;
import com.bytedance.ies.stark.core.resource.ResourceRequest;
import com.bytedance.ies.stark.core.resource.ResourceResponse;
import com.bytedance.ies.stark.framework.Stark;
import com.bytedance.ies.stark.framework.XDBLog;

import java.io.File;

import me.ele.lancet.base.Origin;

public class GeckoLancet {

  public WebResourceResponse tryLoadLocalResource(WebView webView, String url, InterceptorModel model) throws Exception {
    ResourceRequest request = hookFalconRequest(webView,url);
    // A null request means Stark is disabled, and in that case the original load still runs.
    // Returning null means no local response is given.
    if (request != null && Boolean.TRUE.equals( request.getDisableOffline())) {
      return null;
    } else {
      // Origin.callThrowOne runs the body of the hooked method and passes its exception through.
      WebResourceResponse webResourceResponse = (WebResourceResponse) Origin.callThrowOne();
      hookFalconResponse(request,model,webResourceResponse);
      return webResourceResponse;
    }

  }



  public static ResourceRequest hookFalconRequest(WebView webView,String url) {
    if(Stark.INSTANCE.isStarkEnabled()){
      ResourceRequest request = new ResourceRequest();
      request.setUrl(url);
      request.setSdk("Falcon");
      request.setStartTime(System.currentTimeMillis());
      // A null WebView is taken to mean that the request came from Lynx.
      request.setResTag(webView != null ? "web" : "lynx");
      ResourceManager.INSTANCE.onRequest(request);
      return request;
    }
    return null;
  }

  public static void hookFalconResponse(ResourceRequest request, InterceptorModel model, WebResourceResponse webResourceResponse){
    if (request!=null && webResourceResponse!=null && Stark.INSTANCE.isStarkEnabled()){
      // The end time is taken before the version lookup, so directory scanning is not counted in
      // the load time.
      long endTime = System.currentTimeMillis();
      try {
        // Unknown version: take it from the first numeric sub-directory of the channel folder
        if(model.getVersion() == -1L ){
          try {
            File versionFile = new File(model.resRootDir + File.separator + model.channel);
            File[] versionGroup = versionFile.listFiles();
            // Sub-directories whose names are not numbers are skipped. For example, with the
            // folders "tmp" and "42", pkgVersion becomes 42. listFiles gives no order, so when
            // there are several numeric folders the one picked is not fixed.
            if(versionGroup.length > 0){
              for (int i = 0; i < versionGroup.length; i++) {
                if(versionGroup[i].isDirectory()){
                  try {
                    model.pkgVersion = Long.parseLong(versionGroup[i].getName());
                    break;
                  }catch (Exception e){
                  }
                }
              }
            }
          } catch (Exception e) {
            XDBLog.e("falcon", e, null);
          }
        }
        ResourceResponse response = new ResourceResponse();
        response.setRequest(request);
        response.setWebResponse(webResourceResponse);
        response.setCache(true);
        response.setFrom(ResourceResponse.FROM.GECKO);
        response.setSuccess(true);
        response.setEndTime(endTime);
        GeckoInfo info = new GeckoInfo();
        info.setAk(model.accessKey);
        info.setVersion(model.getVersion());
        info.setResDir(model.resRootDir);
        info.setChannel(model.channel);
        response.setGeckoInfo(info);
        ResourceManager.INSTANCE.onResponse(response);
      }catch (Throwable t){
        XDBLog.e("xdb_core", t, null);
      }
    }
  }
}
