/*
 * Collects the settings for one `LynxRootView` and hands the builder itself to the view's
 * constructor in `build`. Field initializers copy several defaults from the `LynxEnvironment`
 * singleton when the builder is created, so later environment changes do not reach an existing
 * builder. Most setters store a field and return `this` for chaining. Runtime-related setters
 * (bytecode, modules, shared group, resource providers and fetchers) instead write into the
 * `lynxRuntimeOptions` object. `defaultDensity` is static, so setting it affects every builder
 * created afterwards.
 */
package com.zenlafen.tasm;

import android.content.Context;

import com.zenlafen.jsbridge.LynxModule;
import com.zenlafen.tasm.base.TraceEvent;
import com.zenlafen.tasm.behavior.Behavior;
import com.zenlafen.tasm.behavior.BehaviorRegistry;
import com.zenlafen.tasm.component.DynamicComponentFetcher;
import com.zenlafen.tasm.loader.LynxFontFaceLoader;
import com.zenlafen.tasm.provider.AbsTemplateProvider;
import com.zenlafen.tasm.provider.LynxResourceFetcher;
import com.zenlafen.tasm.provider.LynxResourceProvider;
import com.zenlafen.tasm.resourceprovider.generic.LynxGenericResourceFetcher;
import com.zenlafen.tasm.resourceprovider.media.LynxMediaResourceFetcher;
import com.zenlafen.tasm.resourceprovider.template.LynxTemplateResourceFetcher;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LynxRootViewBuilder {
  AbsTemplateProvider templateProvider = LynxEnvironment.getInstance().getTemplateProvider();
  /**
   * Starts from the environment's behaviors. `addBehavior(s)` add to whichever registry is current
   * at call time, and `customBehaviorRegistry` swaps in a new object, so behaviors added before
   * the swap are not in the new registry.
   */
  BehaviorRegistry behaviorRegistry =
      new BehaviorRegistry(LynxEnvironment.getInstance().getBehaviors());
  /**
   * Both preset specs stay 0 (the int default) unless `presetMeasuredSpec` is called.
   */
  int presetHeightMeasureSpec;
  int presetWidthMeasureSpec;
  /**
   * -1 marks a screen dimension as not supplied.
   */
  int screenWidth = -1;
  int screenHeight = -1;
  boolean enableAutoExpose = true;
  /**
   * This is the only place the value is set, because the `enableLayoutOnly` setter ignores its
   * argument.
   */
  boolean enableLayoutOnly = LynxEnvironment.getInstance().isLayoutOnlyEnabled();
  boolean enableLayoutSafepoint;
  boolean enableAutoConcurrency = false;
  boolean enableVSyncAlignedMessageLoop =
      LynxEnvironment.getInstance().enableVSyncAlignedMessageLoopGlobal();
  boolean enableMultiAsyncThread = true;
  boolean enableSyncFlush = false;
  boolean enableAsyncHydration = false;
  boolean enablePendingJsTask = false;
  Object lynxModuleExtraData;
  float fontScale = 1.0F;
  boolean forceDarkAllowed = false;
  /**
   * Both cache limits stay 0 until their setters run. The setters name the unit as bytes.
   */
  int imageTextureCacheMaxLimit;
  int lowEndImageTextureCacheMaxLimit;
  private Map<String, String> mImageCustomParam;
  private HashMap<String, Object> mContextData;
  boolean enableJSRuntime = true;
  boolean enableAirStrictMode = false;
  boolean enablePreUpdateData = false;
  boolean enableLynxResourceServiceLoaderInjection = false;
  /**
   * Tri-state, so `UNSET` can be told apart from an explicit true or false.
   */
  LynxBooleanOption enableGenericResourceFetcher = LynxBooleanOption.UNSET;
  boolean debuggable = false;

  public LynxBackgroundRuntime lynxBackgroundRuntime;

  public LynxRootViewBuilder() {
    // Field initializers, including `densityOverride = null`, run before this body, so a non-null
    // static default replaces the null. Calling `density(float)` afterwards overrides it again.
    Float density = defaultDensity;
    if (density != null) {
      densityOverride = density;
    }
  }

  public LynxRootViewBuilder templateProvider(AbsTemplateProvider provider) {
    this.templateProvider = provider;
    return this;
  }

  /**
   * Returns void, so it cannot be chained. Call it before `addBehavior(s)` to keep those
   * additions.
   */
  public void customBehaviorRegistry(BehaviorRegistry registry) {
    this.behaviorRegistry = registry;
  }

  public LynxRootViewBuilder addBehaviors(List<Behavior> behaviors) {
    behaviorRegistry.addBehaviors(behaviors);
    return this;
  }

  public LynxRootViewBuilder addBehavior(Behavior behavior) {
    behaviorRegistry.addBehavior(behavior);
    return this;
  }

  /**
   * Arguments are width then height, though the fields are stored in the opposite order.
   */
  public LynxRootViewBuilder presetMeasuredSpec(int widthMeasureSpec, int heightMeasureSpec) {
    this.presetHeightMeasureSpec = heightMeasureSpec;
    this.presetWidthMeasureSpec = widthMeasureSpec;
    return this;
  }

  public LynxRootViewBuilder screenSize(int width , int height) {
    this.screenWidth = width;
    this.screenHeight = height;
    return this;
  }

  public LynxRootViewBuilder enableAutoExpose(boolean enable) {
    enableAutoExpose = enable;
    return this;
  }

  public LynxRootViewBuilder enableLayoutOnly(boolean enable) {
    // No-op: enableLayoutOnly is taken from LynxEnvironment.
    return this;
  }

  public LynxRootViewBuilder enableUserBytecode(boolean enable) {
    // Stored in `lynxRuntimeOptions`, not on the builder itself.
    lynxRuntimeOptions.setEnableUserBytecode(enable);
    return this;
  }

  public LynxRootViewBuilder bytecodeSourceUrl(final String bytecodeSourceUrl) {
    lynxRuntimeOptions.setBytecodeSourceUrl(bytecodeSourceUrl);
    return this;
  }

  /**
   * Null means no density override.
   */
  Float densityOverride = null;

  public LynxRootViewBuilder density(float density) {
    this.densityOverride = density;
    return this;
  }

  /**
   * Static and shared by all builders. Only builders constructed after it is set pick it up,
   * through the constructor.
   */
  static Float defaultDensity;

  public static void defaultDensity(Float density) {
    defaultDensity = density;
  }

  public LynxRootViewBuilder threadStrategyForRendering(
      ThreadStrategyForRendering threadStrategyForRendering) {
    // A null strategy is ignored, so the previous value (initially `ALL_ON_UI`) stays.
    if (threadStrategyForRendering != null) {
      this.threadStrategy = threadStrategyForRendering;
    }
    return this;
  }

  public ThreadStrategyForRendering getThreadStrategy() {
    return threadStrategy;
  }

  public LynxRootViewBuilder setLynxGroup(final LynxSharedGroup lynxGroup) {
    lynxRuntimeOptions.setLynxSharedGroup(lynxGroup);
    return this;
  }

  public LynxRootViewBuilder lynxModuleExtraData(Object lynxModuleExtraData) {
    this.lynxModuleExtraData = lynxModuleExtraData;
    return this;
  }

  public void registerModule(
      final String name, final Class<? extends LynxModule> nativeModuleClass) {
    // Registers the module with null extra data.
    this.registerModule(name, nativeModuleClass, null);
  }

  /**
   * Not chainable. The name, class and extra data go to `lynxRuntimeOptions`.
   */
  public void registerModule(final String name,
      final Class<? extends LynxModule> nativeModuleClass, final Object extraData) {
    lynxRuntimeOptions.registerModule(name, nativeModuleClass, extraData);
  }

  public LynxRootViewBuilder enableLayoutSafepoint(boolean enableLayoutSafepoint) {
    this.enableLayoutSafepoint = enableLayoutSafepoint;
    return this;
  }

  public LynxRootViewBuilder enableAutoConcurrency(boolean enableAutoConcurrency) {
    this.enableAutoConcurrency = enableAutoConcurrency;
    return this;
  }

  public LynxRootViewBuilder enableVSyncAlignedMessageLoop(boolean enableVSyncAlignedMessageLoop) {
    this.enableVSyncAlignedMessageLoop = enableVSyncAlignedMessageLoop;
    return this;
  }

  public LynxRootViewBuilder enableMultiAsyncThread(boolean enableMultiAsyncThread) {
    this.enableMultiAsyncThread = enableMultiAsyncThread;
    return this;
  }

  public LynxRootViewBuilder enableSyncFlush(boolean enableSyncFlush) {
    this.enableSyncFlush = enableSyncFlush;
    return this;
  }

  public LynxRootViewBuilder enableAsyncHydration(boolean enableAsyncHydration) {
    this.enableAsyncHydration = enableAsyncHydration;
    return this;
  }

  public LynxRootViewBuilder enablePendingJsTask(boolean enablePendingJsTask) {
    this.enablePendingJsTask = enablePendingJsTask;
    return this;
  }

  public LynxRootViewBuilder enableJSRuntime(boolean enableJSRuntime) {
    this.enableJSRuntime = enableJSRuntime;
    return this;
  }

  public LynxRootViewBuilder enableAirStrictMode(boolean enableAirStrictMode) {
    this.enableAirStrictMode = enableAirStrictMode;
    return this;
  }

  public LynxRootViewBuilder dynamicComponentFetcher(DynamicComponentFetcher fetcher) {
    this.fetcher = fetcher;
    return this;
  }

  public LynxRootViewBuilder resourceProvider(
      final String scheme, final LynxResourceProvider resourceProvider) {
    // Providers are keyed by scheme inside `lynxRuntimeOptions`.
    lynxRuntimeOptions.setResourceProviders(scheme, resourceProvider);
    return this;
  }

  public LynxRootViewBuilder forceDarkAllowed(boolean allowed) {
    this.forceDarkAllowed = allowed;
    return this;
  }

  public LynxRootViewBuilder resourceFetcher(LynxResourceFetcher resourceFetcher) {
    this.resourceFetcher = resourceFetcher;
    return this;
  }

  /**
   * Null unless `resourceFetcher` is called.
   */
  LynxResourceFetcher resourceFetcher;

  public LynxRootViewBuilder fontLoader(LynxFontFaceLoader.Loader fontLoader) {
    this.fontLoader = fontLoader;
    return this;
  }

  public LynxRootViewBuilder fontScale(float fontScale) {
    this.fontScale = fontScale;
    return this;
  }

  LynxFontFaceLoader.Loader fontLoader;

  public LynxRootViewBuilder imageCustomParam(Map<String, String> customParam) {
    mImageCustomParam = customParam;
    return this;
  }

  public LynxRootViewBuilder lowEndImageTextureCacheMaxLimit(int maxLimitByte) {
    this.lowEndImageTextureCacheMaxLimit = maxLimitByte;
    return this;
  }

  public int getLowEndImageTextureCacheMaxLimit() {
    return this.lowEndImageTextureCacheMaxLimit;
  }

  public LynxRootViewBuilder imageTextureCacheMaxLimit(int maxLimitByte) {
    this.imageTextureCacheMaxLimit = maxLimitByte;
    return this;
  }

  public int getImageTextureCacheMaxLimit() {
    return this.imageTextureCacheMaxLimit;
  }

  public LynxRootViewBuilder lynxBackgroundRuntime(LynxBackgroundRuntime lynxBackgroundRuntime) {
    this.lynxBackgroundRuntime = lynxBackgroundRuntime;
    return this;
  }

  public LynxRootViewBuilder debuggable(boolean debuggable) {
    this.debuggable = debuggable;
    return this;
  }

  public LynxRootView build(Context context) {
    TraceEvent.beginSection("CreateLynxRootView");
    // The view receives the whole builder and reads its fields and `lynxRuntimeOptions` itself.
    // The trace section brackets only this construction.
    LynxRootView view = new LynxRootView(context, this);
    TraceEvent.endSection("CreateLynxRootView");
    return view;
  }

  public LynxRootViewBuilder registerContextData(String dataName, Object data) {
    // The map is created lazily, so `getContextData` returns null until the first registration.
    // Registering the same name again replaces the earlier value.
    if (mContextData == null) {
      mContextData = new HashMap<>();
    }
    mContextData.put(dataName, data);
    return this;
  }

  /**
   * Returns the builder's own map as a raw `HashMap`, or null if nothing was registered.
   */
  public HashMap getContextData() {
    return mContextData;
  }

  public Map<String, String> getImageCustomParam() {
    return mImageCustomParam;
  }

  /**
   * Shares its name with the setter but takes no argument. It returns the flag boxed, true by
   * default.
   */
  public Boolean enableJSRuntime() {
    return enableJSRuntime;
  }

  public LynxRootViewBuilder enablePreUpdateData(boolean enablePreUpdateData) {
    this.enablePreUpdateData = enablePreUpdateData;
    return this;
  }

  public LynxRootViewBuilder enableLynxResourceServiceLoaderInjection(
      boolean enableLynxResourceServiceLoaderInjection) {
    this.enableLynxResourceServiceLoaderInjection = enableLynxResourceServiceLoaderInjection;
    return this;
  }

  /**
   * Not chainable. Leaving it unset keeps `UNSET`.
   */
  public void setEnableGenericResourceFetcher(LynxBooleanOption option) {
    this.enableGenericResourceFetcher = option;
  }

  /**
   * These fetcher setters are void and store into `lynxRuntimeOptions` instead of builder fields.
   */
  public void genericResourceFetcher(LynxGenericResourceFetcher fetcher) {
    lynxRuntimeOptions.genericResourceFetcher(fetcher);
  }

  public void mediaResourceFetcher(LynxMediaResourceFetcher fetcher) {
    lynxRuntimeOptions.mediaResourceFetcher(fetcher);
  }

  public void templateResourceFetcher(LynxTemplateResourceFetcher fetcher) {
    lynxRuntimeOptions.templateResourceFetcher(fetcher);
  }

  DynamicComponentFetcher fetcher;

  /**
   * Public and created with the builder, so the delegating setters above can write into it
   * immediately.
   */
  public LynxBackgroundRuntimeConfigs lynxRuntimeOptions = new LynxBackgroundRuntimeConfigs();

  /**
   * The default rendering thread strategy when none or null is given.
   */
  ThreadStrategyForRendering threadStrategy = ThreadStrategyForRendering.ALL_ON_UI;

  /**
   * Null unless `lynxRootViewConfig` is called.
   */
  Map<String, String> lynxRootViewConfig;

  public LynxRootViewBuilder lynxRootViewConfig(Map<String, String> lynxRootViewConfig) {
    this.lynxRootViewConfig = lynxRootViewConfig;
    return this;
  }
}
