/*
 * Builds analytics events as string parameter maps and sends them in the background. A subclass
 * supplies its parameters in fillParams, and callers may add more through putParam, putExtraParams
 * and the fill* helpers that read an Aweme. send() runs prepareParams on the calling thread, which
 * layers the common, follow-group, subclass, extra and track-node values into params in that
 * order. It then runs debug-only parameter checks and posts sendEvent to a worker, which chooses
 * between the V3 JSON path and the plain map path. Most methods first ask PatchProxy.proxy, and if
 * that result is supported they return its result in place of their own body.
 */
package com.ss.android.ugc.aweme.metrics;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import bolts.Task;

import com.bytedance.android.live.utility.GlobalContext;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import com.bytedance.ies.ugc.aweme.track.chain.TrackNode;
import com.bytedance.ies.ugc.aweme.track.chain.TrackParamUtils;
import com.ss.android.cloudcontrol.library.utils.Worker;
import com.ss.android.common.lib.AppLogNewUtils;
import com.ss.android.ugc.aweme.awemeservice.api.IRequestIdService;
import com.ss.android.ugc.aweme.common.EventHelper;
import com.ss.android.ugc.aweme.debug.DebugConfig;
import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.aweme.feed.model.HotSearchInfo;
import com.ss.android.ugc.aweme.feed.model.HotSearchInfoStruct;
import com.ss.android.ugc.aweme.framework.services.ServiceManager;
import com.ss.android.ugc.aweme.metrics.params.PoiEventParams;
import com.ss.android.ugc.aweme.profile.model.HotListStruct;
import com.ss.android.ugc.aweme.setting.MobCheckSettings;
import com.ss.android.ugc.aweme.setting.SettingsHolder;
import com.ss.ugc.aweme.SeriesStructV2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * E is the concrete subclass, so putExtraParams can return it for chained calls; putParam returns
 * the raw base type instead.
 */
public abstract class BaseMetricsEvent<E extends BaseMetricsEvent> {
  /**
   * Static and shared by all instances; it is passed to every PatchProxy.proxy call in this class.
   */
  public static ChangeQuickRedirect redirector;
  
  /**
   * Used only by the V3 path of sendEvent to merge params and v3Params into one object map; it is
   * never cleared, so a second send of the same instance keeps the earlier entries.
   */
  private final Map<String, Object> extraParams = new HashMap<>();
  
  /**
   * When true, sendEvent posts JSON through AppLogNewUtils.onEventV3; otherwise it passes the
   * string map to EventHelper.
   */
  private boolean isV3 = false;
  
  /**
   * Copied into params first in prepareParams, so any later step can overwrite these keys.
   */
  private Map<String, String> commonParams = new HashMap<String, String>();
  
  /**
   * The final map that is checked and sent; every write goes through putParamWithFilter or putAll.
   */
  private final Map<String, String> params = new HashMap<String, String>();
  
  /**
   * Filled by putExtraParams and merged after fillParams, so these entries override values set by
   * the subclass.
   */
  private Map<String, String> extraMap = new HashMap<String, String>();
  
  /**
   * Object-valued parameters; they are included only on the V3 path and only when the map is not
   * empty.
   */
  private Map<String, Object> v3Params = new HashMap<String, Object>();
  
  /**
   * Keyed by parameter name, each with a set of checkers that checkParams runs against the final
   * value.
   */
  private Map<String, Set<ParamChecker>> paramCheckers = new HashMap<String, Set<ParamChecker>>();
  
  /**
   * Each of the following fields is left for subclasses to read, mainly inside fillParams.
   */
  protected String enterMethod;
  
  protected final String eventName;
  
  /**
   * Set by fillHotSearchInfo.
   */
  protected String hotWord;
  
  protected boolean isHotList;
  
  /**
   * Decides in prepareParams whether follow-group values are added, and is passed to the reporter
   * in reportParams.
   */
  protected String pageType;
  
  protected PoiEventParams reporter = new PoiEventParams();
  
  /**
   * Set by fillVideoInfo only when it is still empty.
   */
  protected String requestId;
  
  protected String seriesId;
  
  /**
   * Source of the parameters added in fillTrackNodeParams; when it is null, track_node_event is
   * set to -1.
   */
  protected TrackNode trackNode = null;
  
  protected List<String> trackNodeKeys = null;
  
  protected String videoTag;
  
  public BaseMetricsEvent(String eventName) {
    this.eventName = eventName;
  }
  
  /**
   * Null-safe subclass test used by getCodeLocation; isFragment and isViewHolder below follow the
   * same pattern.
   */
  private boolean isActivity(Class<?> clazz) {
    boolean bool = false;
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { clazz }, this, redirector, false, 32180);
    if (patchProxyResult.isSupported)
      return ((Boolean)patchProxyResult.result).booleanValue(); 
    if (clazz == null)
      return false; 
    if (Activity.class.isAssignableFrom(clazz))
      bool = true; 
    return bool;
  }
  
  private boolean isFragment(Class<?> clazz) {
    boolean bool = false;
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { clazz }, this, redirector, false, 32182);
    if (patchProxyResult.isSupported)
      return ((Boolean)patchProxyResult.result).booleanValue(); 
    if (clazz == null)
      return false; 
    if (Fragment.class.isAssignableFrom(clazz))
      bool = true; 
    return bool;
  }
  
  private boolean isViewHolder(Class<?> clazz) {
    boolean bool = false;
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { clazz }, this, redirector, false, 32177);
    if (patchProxyResult.isSupported)
      return ((Boolean)patchProxyResult.result).booleanValue(); 
    if (clazz == null)
      return false; 
    if (RecyclerView.ViewHolder.class.isAssignableFrom(clazz))
      bool = true; 
    return bool;
  }
  
  // True for the first stack frame outside this class, i.e. the code that posted the event.
  private boolean isPostCaller(int index, StackTraceElement[] elements) {
    // Example: if elements[3] is a frame of this class and elements[4] belongs to the calling
    // fragment, index 4 returns true. Index 0 is out of range and returns false.
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { index, elements }, this, redirector, false, 32167);
    if (patchProxyResult.isSupported)
      return ((Boolean)patchProxyResult.result).booleanValue(); 
    String canonicalName = BaseMetricsEvent.class.getCanonicalName();
    if (index >= 1 && index < elements.length)
      return TextUtils.equals(elements[index - 1].getClassName(), canonicalName)
          && !TextUtils.equals(elements[index].getClassName(), canonicalName); 
    return false;
  }
  
  // Describes where the event was posted from and which view holder, fragment and activity are on the stack.
  private String getCodeLocation() {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, redirector, false, 32194);
    if (patchProxyResult.isSupported)
      return (String)patchProxyResult.result; 
    // Index 0 is the innermost frame. The holder, fragment and activity slots are overwritten on
    // each match, so the outermost matching frame wins, while postLocation keeps only the first
    // match.
    StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
    String postLocation = null;
    String viewHolderLocation = null;
    String fragmentLocation = null;
    String activityLocation = null;
    for (int i = 0; i < stackTrace.length; i++) {
      // Class.forName can fail for frames whose class cannot be loaded here; those frames are
      // skipped after the trace is printed.
      try {
        Class<?> clazz = Class.forName(stackTrace[i].getClassName());
        if (postLocation == null && isPostCaller(i, stackTrace))
          postLocation = formatElement(clazz, stackTrace[i]); 
        if (isViewHolder(clazz))
          viewHolderLocation = formatElement(clazz, stackTrace[i]); 
        if (isFragment(clazz))
          fragmentLocation = formatElement(clazz, stackTrace[i]); 
        if (isActivity(clazz))
          activityLocation = formatElement(clazz, stackTrace[i]); 
      } catch (Exception exception) {
        exception.printStackTrace();
      } 
    } 
    // A location that was never found prints as the text null.
    return "post:  " + postLocation + ",\nviewHolder:  " + viewHolderLocation + ",\nfragment:  " + fragmentLocation
        + ",\nactivity:  " + activityLocation + "\n";
  }
  
  private String formatElement(Class<?> clazz, StackTraceElement element) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { clazz, element }, this, redirector, false, 32197);
    if (patchProxyResult.isSupported)
      return (String)patchProxyResult.result; 
    // clazz is not used; only the stack element decides the output.
    if (element == null)
      return null; 
    String className = element.getClassName();
    int lastIndexOf = element.getClassName().lastIndexOf(".");
    return ((lastIndexOf != -1) ? element.getClassName().substring(lastIndexOf + 1) : className) + "."
        + element.getMethodName() + "(" + element.getFileName() + ":" + element.getLineNumber() + ")";
  }
  
  private void sendMobCheck(Map<String, String> checkInfo) {
    if (PatchProxy.proxy(new Object[] { checkInfo }, this, redirector, false, 32189).isSupported)
      return; 
    EventHelper.sendEvent("mob_check", checkInfo);
  }
  
  private void sendEvent() {
    if (PatchProxy.proxy(new Object[0], this, redirector, false, 32173).isSupported)
      return; 
    try {
      // The string params are converted first. If v3Params has entries, both maps are merged into
      // extraParams, with v3Params winning on a shared key, and the object-aware converter is used
      // instead.
      if (this.isV3) {
        JSONObject jsonObject = EventJsonConverter.toJson(this.params);
        if (this.v3Params.size() > 0) {
          this.extraParams.putAll(this.params);
          this.extraParams.putAll(this.v3Params);
          jsonObject = EventJsonConverter.toJsonWithObjects(this.extraParams);
        } 
        AppLogNewUtils.onEventV3(this.eventName, jsonObject);
      } else {
        EventHelper.sendEvent(this.eventName, this.params);
      } 
    } catch (Throwable throwable) {
      if (this.eventName.equals("enter_tag_detail") && getClass().getSimpleName().equals("EnterTagDetailEvent")) {
        JSONObject jsonObject = new JSONObject();
        try {
          jsonObject.put("reason", throwable.getMessage());
        } catch (JSONException jsonException) {
          jsonException.printStackTrace();
        } 
        AppLogNewUtils.onEventV3("report_hash_tag_failed", jsonObject);
      } 
    } 
  }
  
  private void fillTrackNodeParams() {
    if (PatchProxy.proxy(new Object[0], this, redirector, false, 32184).isSupported)
      return; 
    TrackNode node = this.trackNode;
    if (node == null) {
      putParam("track_node_event", "-1");
      return;
    } 
    // Collected values fill only keys that are still absent, so explicit parameters take
    // precedence. They pass through putParam, so a null value becomes the string null and is then
    // stored as an empty string.
    for (Map.Entry<String, Object> entry : TrackParamUtils.collectParams(node, this.trackNodeKeys).entrySet()) {
      if (!this.params.containsKey(entry.getKey()))
        putParam(entry.getKey(), String.valueOf(entry.getValue())); 
    } 
    // Debug-only check. Because prepareParams runs synchronously inside send(), this exception
    // reaches the caller of send() whenever group_id is empty while group_id_v2 is set.
    if (AppContextManager.INSTANCE.isDebug() && TextUtils.isEmpty(this.params.get("group_id"))
        && !TextUtils.isEmpty(this.params.get("group_id_v2"))
        && !TextUtils.equals(this.params.get("group_id"), this.params.get("group_id_v2")))
      throw new IllegalArgumentException("TrackNode\u53c2\u6570\u5f02\u5e38:" + this.params.get("group_id") + "->"
          + this.params.get("group_id_v2")); 
  }
  
  /**
   * Returns the order field of the JSON from IRequestIdService. It returns an empty string when
   * the service gives no object, and optString also yields an empty string when the key is
   * missing.
   */
  static String getRequestIdOrder(Aweme aweme, int index) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { aweme, index }, null, redirector, true, 32199);
    if (patchProxyResult.isSupported)
      return (String)patchProxyResult.result; 
    JSONObject requestIdAndOrderJsonObject = ServiceManager.get().getService(IRequestIdService.class)
        .getRequestIdAndOrderJsonObject(aweme, index);
    if (requestIdAndOrderJsonObject != null)
      return requestIdAndOrderJsonObject.optString("order"); 
    return "";
  }
  
  /**
   * Hook that runs after commonParams are copied, but before the follow-group values and
   * fillParams.
   */
  public void beforeFill() {}
  
  /**
   * Runs only when both the debug config and the mob-check setting are on. The code location is
   * computed once per call even if no checker fails. paramValue is null when the parameter is
   * absent.
   */
  public void checkParams(String eventName, Map<String, String> paramMap) {
    if (PatchProxy.proxy(new Object[] { eventName, paramMap }, this, redirector, false, 32172).isSupported)
      return; 
    if (DebugConfig.isOpen() && MobCheckSettings.isMobCheckEnabled()) {
      String codeLocation = getCodeLocation();
      for (Map.Entry<String, Set<ParamChecker>> entry : this.paramCheckers.entrySet()) {
        String paramName = entry.getKey();
        String paramValue = paramMap.get(paramName);
        for (ParamChecker checker : entry.getValue()) {
          if (!checker.check(paramName, paramValue, paramMap)) {
            Log.e("checkEventParams", "---------------------------------------------");
            String checkerName = checker.getClass().getSimpleName();
            String message = "\u57cb\u70b9\u6821\u9a8c\u5931\u8d25\uff01\n \u4e8b\u4ef6\u540d: " + eventName
                + ", \n\u53c2\u6570\u540d\uff1a" + paramName + ", \n\u53c2\u6570\u53d6\u503c\uff1a" + paramValue
                + ", \n\u68c0\u67e5\u7c7b\uff1a" + checkerName + ", \n\u5931\u8d25\u539f\u56e0\uff1a" + checker.getErrorReason()
                + ", \n\u4ee3\u7801\u5b9a\u4f4d\uff1a\n" + codeLocation;
            Log.e("checkEventParams", message);
            Log.e("checkEventParams", "eventName=" + eventName);
            Log.e("checkEventParams", "params={\n");
            for (Map.Entry<String, String> param : paramMap.entrySet())
              Log.e("checkEventParams", param.getKey() + "=" + param.getValue() + "\n"); 
            Log.e("checkEventParams", "\n}");
            Log.e("checkEventParams", "stacktrace=" + Log.getStackTraceString(new Throwable()));
            Log.e("checkEventParams", "---------------------------------------------");
            // The toast and the mob_check event run on the UI thread, so the stack captured inside
            // call() is the UI thread's stack, not the stack of the code that posted the event.
            Task.call(new Callable<Object>() {
                public static ChangeQuickRedirect redirector;
                
                @Override
                public Object call() throws Exception {
                  PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, redirector, false, 32163);
                  if (patchProxyResult.isSupported)
                    return patchProxyResult.result; 
                  if (DebugConfig.isOpen() && SettingsHolder.INSTANCE.isToastEnabled())
                    Toast.makeText(GlobalContext.getApplication(), message, 0).show(); 
                  Map<String, String> checkInfo = new HashMap<>();
                  checkInfo.put("event_name", eventName);
                  checkInfo.put("param_name", paramName);
                  checkInfo.put("param_value", paramValue);
                  checkInfo.put("check_rule_class", checkerName);
                  checkInfo.put("error_reason", checker.getErrorReason());
                  StringBuilder builder = new StringBuilder();
                  StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
                  for (StackTraceElement element : stackTrace) {
                    builder.append(element.toString());
                    builder.append("\n");
                  } 
                  checkInfo.put("stack", builder.toString());
                  sendMobCheck(checkInfo);
                  return null;
                }
              }, Task.UI_THREAD_EXECUTOR);
          } 
        } 
      } 
    } 
  }
  
  /**
   * Subclasses write their own parameters here. Entries from extraMap override these values
   * afterward, and track-node values only fill keys these leave unset.
   */
  public abstract void fillParams();
  
  public void fillHotSearchInfo(Aweme aweme) {
    if (PatchProxy.proxy(new Object[] { aweme }, this, redirector, false, 32166).isSupported)
      return; 
    // A null aweme leaves every field and parameter unchanged.
    if (aweme != null) {
      HotSearchInfoStruct hotSearchInfoStruct;
      HotListStruct hotListStruct;
      HashMap<String, String> hashMap;
      HotSearchInfo hotSearchInfo = aweme.getHotSearchInfo();
      // Hot word precedence: first the HotSearchInfo sentence, then aweme.getHotSpot(), then, if
      // the word is still empty, the hot list word.
      if (hotSearchInfo != null && hotSearchInfo.getSentence() != null) {
        this.hotWord = hotSearchInfo.getSentence();
      } else {
        this.hotWord = aweme.getHotSpot();
      } 
      hotListStruct = aweme.getHotListStruct();
      if (hotListStruct != null) {
        hashMap = hotListStruct.getExtra();
        if (hashMap != null) {
          String relativity = hashMap.get("entrance_relativity");
          if (relativity != null)
            putParam("entrance_relativity", relativity); 
        } 
      } 
      // Only type 9 sets isHotList; nothing in this class resets it to false.
      if (hotListStruct != null && hotListStruct.getType() == 9)
        this.isHotList = true; 
      if (hotListStruct != null && TextUtils.isEmpty(this.hotWord))
        this.hotWord = hotListStruct.getHotSpotWord(); 
      hotSearchInfoStruct = aweme.getHotSearchInfoStruct();
      if (hotSearchInfoStruct != null) {
        HashMap<String, String> logExtra = hotSearchInfoStruct.getLogExtra();
        // These go into extraMap, so they are applied after fillParams and override matching
        // subclass values.
        if (logExtra != null)
          putExtraParams(logExtra); 
      } 
    } 
  }
  
  /**
   * seriesId keeps its previous value when the aweme or its series info is null.
   */
  public void fillSeriesInfo(Aweme aweme) {
    if (aweme != null) {
      SeriesStructV2 seriesStructV2 = aweme.seriesInfo;
      if (seriesStructV2 != null)
        this.seriesId = seriesStructV2.seriesId; 
    } 
  }
  
  public void fillVideoInfo(Aweme aweme) {
    if (PatchProxy.proxy(new Object[] { aweme }, this, redirector, false, 32198).isSupported)
      return; 
    if (aweme != null) {
      // An already set requestId is kept; otherwise it is filled from the order lookup using index
      // 9.
      if (TextUtils.isEmpty(this.requestId))
        this.requestId = getRequestIdOrder(aweme, 9); 
      if (aweme.getVideo() != null && aweme.getVideo().getVideoTag() != null)
        this.videoTag = aweme.getVideo().getVideoTag().getTitle(); 
      // Falls back to New only when no tag title was found and the new label equals 1.
      if (TextUtils.isEmpty(this.videoTag) && aweme.getNewLabel() == 1)
        this.videoTag = "New"; 
    } 
  }
  
  /**
   * Uses the NON_EMPTY filter, so null, empty and the string null are all stored as an empty
   * string.
   */
  public final BaseMetricsEvent putParam(String key, String value) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { key, value }, this, redirector, false, 32193);
    if (patchProxyResult.isSupported)
      return (BaseMetricsEvent)patchProxyResult.result; 
    putParamWithFilter(key, value, ValueFilter.NON_EMPTY);
    return this;
  }
  
  public final void putParamWithFilter(String key, String value, ValueFilter valueFilter) {
    if (PatchProxy.proxy(new Object[] { key, value, valueFilter }, this, redirector, false, 32185).isSupported)
      return; 
    // Replaces any earlier value for the same key.
    this.params.put(key, valueFilter.filter(value));
  }
  
  public E putExtraParams(Map<String, String> map) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { map }, this, redirector, false, 32181);
    if (patchProxyResult.isSupported)
      return (E)patchProxyResult.result; 
    // A later call replaces earlier entries that share a key.
    this.extraMap.putAll(map);
    return (E)this;
  }
  
  public void setAweme(Aweme aweme) {
    if (PatchProxy.proxy(new Object[] { aweme }, this, redirector, false, 32178).isSupported)
      return; 
    // reporter keeps the aweme data until reportParams appends it to params.
    this.reporter.fillFromAweme(aweme);
  }
  
  public void setV3(boolean isV3) {
    this.isV3 = isV3;
  }
  
  public final void send() {
    if (PatchProxy.proxy(new Object[0], this, redirector, false, 32196).isSupported)
      return; 
    // Order matters: the params are filled on the calling thread, checked, and only then handed to
    // the worker. The runnable reads the maps when it runs, which happens after send() returns,
    // and onPostSend is called without waiting for it.
    prepareParams();
    Runnable runnable = () -> sendEvent();
    checkParams(this.eventName, this.params);
    Worker.postWorker(runnable);
    onPostSend();
  }
  
  public void onPostSend() {}
  
  public void prepareParams() {
    if (PatchProxy.proxy(new Object[0], this, redirector, false, 32195).isSupported)
      return; 
    // Later steps override earlier ones. Example: if a key is a in commonParams, b from fillParams
    // and c in extraMap, c is sent, and track-node values cannot replace it.
    this.params.putAll(this.commonParams);
    beforeFill();
    if (TextUtils.equals(this.pageType, "homepage_follow")) {
      // A groupId of 0 skips the group type and name; feed_order_type is checked on its own.
      if (FollowGroupInfo.groupId != 0) {
        putParam("follow_group_type", FollowGroupInfo.groupType);
        putParam("follow_group_name", FollowGroupInfo.groupName);
      } 
      if (FollowGroupInfo.feedOrderType != null)
        putParam("feed_order_type", FollowGroupInfo.feedOrderType); 
    } 
    fillParams();
    this.params.putAll(this.extraMap);
    fillTrackNodeParams();
  }
  
  /**
   * Neither send nor prepareParams calls this method.
   */
  public void reportParams() {
    if (PatchProxy.proxy(new Object[0], this, redirector, false, 32170).isSupported)
      return; 
    this.reporter.appendPoiParams(this.params, this.pageType);
  }
  
  /**
   * Turns a raw value into the string stored in params; a blank result replaces missing or
   * placeholder values.
   */
  public static interface ValueFilter {
    ValueFilter NON_EMPTY = new ValueFilter() {
        public static ChangeQuickRedirect redirector;
        
        @Override
        public String filter(String value) {
          PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { value }, this, redirector, false, 32164);
          if (patchProxyResult.isSupported)
            return (String)patchProxyResult.result; 
          // Examples: null gives an empty string, the string null gives an empty string, and abc
          // stays abc.
          if (!TextUtils.isEmpty(value) && !"null".equals(value))
            return value; 
          return "";
        }
      };
    
    ValueFilter NON_EMPTY_NOT_ZERO = new ValueFilter() {
        public static ChangeQuickRedirect redirector;
        
        @Override
        public String filter(String value) {
          PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { value }, this, redirector, false, 32165);
          if (patchProxyResult.isSupported)
            return (String)patchProxyResult.result; 
          // Same as NON_EMPTY, but the string 0 also becomes an empty string, while 00 or 0.0 are
          // kept.
          if (!TextUtils.isEmpty(value) && !"null".equals(value) && !"0".equals(value))
            return value; 
          return "";
        }
      };
    
    /**
     * Receives the raw value, which may be null, and returns what is stored.
     */
    String filter(String value);
  }
}
