/*
 * Holds fixed strings for the assistant: main-tab scheme strings, a feedback web-view schema with
 * a {page_name} token, avatar and icon image URLs, a home page URL, the assistant name and
 * tracking event keys. All values are set once in static initializers of singleton INSTANCE
 * objects and are final, so they are only read afterwards. getAgentType is the one method with
 * logic: it turns the agent_type entry of a map into an Integer.
 */
package com.bytedance.lifeservice.crm.assistant_impl.constants;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.Metadata;
import kotlin.text.StringsKt;

@Metadata
public final class AssistantUrlConstants {
  /**
   * Singleton created in the static block; the private constructor keeps other code from making
   * more instances.
   */
  public static final AssistantUrlConstants INSTANCE;
  public static ChangeQuickRedirect quickRedirect;
  private static final String assistantAvatarUrl;
  private static final int defaultSourceType;
  private static final String feedbackSchema;
  private static final String homePageUrl;
  private static final ArrayList<String> mainTabSchemes;
  private static final String smartBotIconUrl;

  private AssistantUrlConstants() {
  }

  static {
    AssistantUrlConstants assistantUrlConstants = new AssistantUrlConstants();
    INSTANCE = assistantUrlConstants;
    defaultSourceType = 1;
    // Nine tab schemes in an ArrayList; four of them share the message tab and differ only by
    // their category query or by lacking one.
    mainTabSchemes = CollectionsKt.arrayListOf("aweme://mainPage?tab=home", "aweme://mainPage?tab=marketing", "aweme://mainPage?tab=manage", "aweme://mainPage?tab=my", "aweme://mainPage?tab=order", "aweme://mainPage?tab=message&category=reception", "aweme://mainPage?tab=message", "aweme://mainPage?tab=message&category=teamwork", "aweme://mainPage?tab=message&category=aweme_chat");
    // The {page_name} token sits inside the percent-encoded url parameter and is not substituted
    // here.
    feedbackSchema = "aweme://webview/?hide_nav_bar=1&disable_pop_gesture=1&container_bgcolor=00000099&overFullScreen=1&url=https%3A%2F%2Fservice.example%2Flife%2Ffeedback_hub%2Fh5-merchant%3Fpage_name%3D{page_name}";
    assistantAvatarUrl = "https://static.example/obj/eden-cn/vavteh7nupuubz/all_in_one_service_avatar.png";
    smartBotIconUrl = "https://static.example/obj/eden-cn/zljybvzly_yluayhw_lmps/ljhwZthlaukjlkulzlp/smart_bot/icon.png";
    homePageUrl = "https://portal.example/m/all-in-one?_pre=%E9%A6%96%E9%A1%B5";
  }

  public final String getFeedbackSchema() {
    return feedbackSchema;
  }

  public final String getAssistantAvatarUrl() {
    return assistantAvatarUrl;
  }

  public final String getSmartBotIconUrl() {
    return smartBotIconUrl;
  }

  // Reads "agent_type" as an Integer from a number or a numeric string; null otherwise.
  public final Integer getAgentType(Map<String, ? extends Object> map) {
    Object rawValue;
    Object parsed;
    // When PatchProxy reports the call as supported, its result is cast to Integer and returned
    // unchanged.
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{map}, this, quickRedirect, false, 1960);
    if (proxy.isSupported) {
      return (Integer) proxy.result;
    }
    // A null map is treated like a missing key and ends in null.
    if (map != null) {
      rawValue = map.get("agent_type");
    } else {
      rawValue = null;
    }
    Integer num = null;
    // Any Number is narrowed with intValue, so 3.9 becomes 3 and a Long above the int range keeps
    // only its low 32 bits.
    if (rawValue instanceof Number) {
      parsed = Integer.valueOf(((Number) rawValue).intValue());
    } else if (rawValue instanceof String) {
      // Numeric strings are parsed in base 10: "12" gives 12, while "12a" gives null.
      parsed = StringsKt.toIntOrNull((String) rawValue);
    } else {
      // Other types, such as Boolean, pass through here and then fail the Integer check below,
      // which yields null.
      parsed = rawValue;
    }
    if (parsed instanceof Integer) {
      num = (Integer) parsed;
    }
    return num;
  }

  /**
   * Singleton that exposes the assistant's name string through getAssistantName.
   */
  @Metadata
  public static final class AssistantNameConstants {
    public static final AssistantNameConstants INSTANCE = new AssistantNameConstants();
    private static final String assistantName = "douyinxiaobang";

    private AssistantNameConstants() {
    }

    public final String getAssistantName() {
      return assistantName;
    }
  }

  /**
   * Singleton holding tracking event names and parameter keys, all filled in by the static block
   * below.
   */
  @Metadata
  public static final class AssistantEventKeys {
    public static final AssistantEventKeys INSTANCE = new AssistantEventKeys();
    private static final String assistUuidKey;
    private static final String enterFromKey;
    private static final String hostAppKey;
    private static final String iconClickEvent;
    private static final String iconShowEvent;

    private static final String iconUrlKey;

    private static final String linkUrlKey;
    private static final String loginTypeKey;
    private static final String pageKey;

    private AssistantEventKeys() {
    }

    public final String getIconShowEvent() {
      return iconShowEvent;
    }

    public final String getIconClickEvent() {
      return iconClickEvent;
    }

    public final String getHostAppKey() {
      return hostAppKey;
    }

    public final String getPageKey() {
      return pageKey;
    }

    public final String getEnterFromKey() {
      return enterFromKey;
    }

    public final String getAssistUuidKey() {
      return assistUuidKey;
    }

    public final String getLoginTypeKey() {
      return loginTypeKey;
    }

    static {
      // The two event names, for icon show and icon click, come first and are followed by the
      // parameter keys.
      iconShowEvent = "customer_service_assistant_icon_show";
      iconClickEvent = "customer_service_assistant_icon_click";
      hostAppKey = "host_app";
      pageKey = "page";
      enterFromKey = "enter_from";
      assistUuidKey = "assist_uuid";
      loginTypeKey = "login_type";
      iconUrlKey = "key_db_assistant_icon_url";
      linkUrlKey = "key_db_assistant_link_url";
    }
  }
}
