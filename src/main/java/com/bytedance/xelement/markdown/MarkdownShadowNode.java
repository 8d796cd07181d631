/*
 * Measures and lays out markdown text for the x-markdown element, and drives its typewriter reveal
 * and height transition. The layout engine calls measure, which lazily creates the
 * MarkdownDocument. A full re-parse and re-layout happens only when a setter or an image load
 * requested it, or when the size differs; updateAnimation then picks the visible step and the
 * reported height. The result is packed into a RenderContext that getExtraBundle returns. While
 * laying out, the document calls back into loadImage, loadFont, measureInlineView and
 * generateBackground, and align then places child native nodes at the origins the document
 * reports. Animation state is either changed under the node's monitor or posted to the layout
 * thread through runOnLayoutThread, and triggerNextAnimationStep schedules the next markDirty so
 * frames keep coming.
 */
package com.bytedance.xelement.markdown;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.bytedance.xelement.markdown.render.InlineElement;
import com.facebook.drawee.drawable.ScalingUtils;
import com.zenlafen.react.bridge.ReadableArray;
import com.zenlafen.react.bridge.ReadableMap;
import com.zenlafen.tasm.base.TraceEvent;
import com.zenlafen.tasm.behavior.LynxGeneratorName;
import com.zenlafen.tasm.behavior.LynxProp;
import com.zenlafen.tasm.behavior.LynxShadowNode;
import com.zenlafen.tasm.behavior.shadow.AlignContext;
import com.zenlafen.tasm.behavior.shadow.AlignParam;
import com.zenlafen.tasm.behavior.shadow.CustomMeasureFunc;
import com.zenlafen.tasm.behavior.shadow.MeasureContext;
import com.zenlafen.tasm.behavior.shadow.MeasureMode;
import com.zenlafen.tasm.behavior.shadow.MeasureParam;
import com.zenlafen.tasm.behavior.shadow.MeasureResult;
import com.zenlafen.tasm.behavior.shadow.NativeLayoutNodeRef;
import com.zenlafen.tasm.behavior.shadow.ShadowNode;
import com.zenlafen.tasm.behavior.shadow.ShadowStyle;
import com.zenlafen.tasm.behavior.shadow.text.TypefaceCache;
import com.zenlafen.tasm.behavior.ui.utils.LynxBackground;
import com.zenlafen.tasm.fontface.FontFaceManager;
import com.zenlafen.tasm.utils.GradientUtils;
import com.zenlafen.tasm.utils.UIThreadUtils;
import com.ttreader.tttext.lite.TTTextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

@LynxShadowNode(tagName = "x-markdown")
@LynxGeneratorName(packageName = "com.bytedance.ies.xelement.markdown")
public class MarkdownShadowNode extends ShadowNode implements MarkdownHost, CustomMeasureFunc {

  /**
   * Fallback left/top offset for an inline child whose origin cannot be found.
   */
  private static final float[] DEFAULT_INLINE_VIEW_ORIGIN = {0.0f, 0.0f};

  /**
   * Receives the completion of an asynchronous font load. It holds the node weakly so a pending
   * load does not keep a destroyed node alive. On update it re-applies the markdown style, which
   * forces a full re-measure, and then marks the node dirty.
   */
  static class FontLoadListener implements TypefaceCache.TypefaceListener {
    private WeakReference<ShadowNode> mReference;

    FontLoadListener(ShadowNode node) {
      mReference = new WeakReference<>(node);
    }

    @Override
    public void onTypefaceUpdate(Typeface typeface, int style) {
      ShadowNode node = mReference.get();
      // Destroyed or collected nodes are skipped, so late font callbacks do nothing.
      if (node != null && !node.isDestroyed()) {
        MarkdownShadowNode markdownShadowNode = null;
        if (node instanceof MarkdownShadowNode) {
          markdownShadowNode = (MarkdownShadowNode) node;
          markdownShadowNode.onFontLoaded();
        }
        node.markDirty();
      }
    }
  }

  /**
   * Snapshot handed to the renderer through getExtraBundle; it is rebuilt on every full layout and
   * is null until the first one and after clearStatus.
   */
  private RenderContext mBundle;

  private String mContent;

  private String mContentID;

  /**
   * Defaults to true, so drawEnd can fire for static content; the negated flag is passed to every
   * cursor search as the still-streaming indicator.
   */
  private boolean mContentComplete = true;

  // 是否打字机最后一行可浮动变化
  private boolean mTypewriterDynamicHeight = false;

  // 打字机动画速度
  private float mAnimationVelocity = 1.0f;

  // 初始动画步骤
  private int mInitialAnimationStep = 0;

  /**
   * 1 means typewriter and 0 means no animation; it is set from the animation-type string.
   */
  private int mAnimationType = 0;

  /**
   * Current typewriter step; pauseAnimation reads it from the caller's thread, which is why
   * increments in updateAnimation happen under the node monitor.
   */
  private int mAnimationStep = 0;

  // 打字机动画帧率设置
  private float mAnimationFrameRate = 15.0f;

  // 打字机高度变化动画时长(s)
  private float mTransitionDuration = 0.0f;

  // 打字机行数变化高度过渡上下文
  private static class HeightTransition {
    private float startValue = 0.0f; // 起始高度
    private float targetValue = 0.0f; // 目标高度
    private long duration = 0; // 过渡时长(ms)

    private long startTime = 0; // 过渡开始时间
    private float currentValue = 0.0f; // 当前高度

    /**
     * Timestamp of the most recent update; start uses it as the new start time, so a transition
     * begins from the last frame time rather than from the moment start is called.
     */
    private long lastTime = 0;

    public HeightTransition() {}

    /** transition 开始 */
    public void start(float targetValue, long duration) {
      // Restarts from wherever the height currently is, so retargeting in the middle of a
      // transition does not jump.
      startValue = currentValue;
      this.targetValue = targetValue;
      this.duration = duration;
      startTime = lastTime;
    }

    /** 按当前时间更新高度 */
    public void update(long currentTime) {
      lastTime = currentTime;

      // With startTime 0 (a start before any update), this frame only records the time and leaves
      // the value unchanged; interpolation begins on the next update. Example: start(300, 500)
      // then update(1000) keeps 0 and sets startTime to 1000; update(1250) then gives 0 + 300 ×
      // 250 / 500 = 150.
      if (startTime == 0) {
        // 如果是第一次尝试使用transition，直接初始化，不需要过渡
        startTime = currentTime;
      } else if (currentTime >= startTime + duration) {
        // 过渡结束时，取最终值
        currentValue = targetValue;
      } else {
        // 中间过程，使用线性插值
        currentValue = startValue + (targetValue - startValue) * (currentTime - startTime) / duration;
      }
    }

    /** 获取当前时刻高度值 */
    public float getValue() {
      return currentValue;
    }

    public boolean isFinished() {
      // Exact float comparison is enough because update assigns targetValue outright once the
      // duration has elapsed.
      return Float.compare(currentValue, targetValue) == 0;
    }
  }

  /**
   * Set by pauseAnimation from any thread, and checked again inside the synchronized block before
   * a step is added.
   */
  private boolean mAnimationPaused = false;

  /**
   * Highest typewriter step the document reported at the last layout; steps are clamped to it.
   */
  private int mMaxAnimationStep = 0;

  private int mContentLength = 0;

  private ReadableMap mStyleMap;

  /**
   * -1 is passed to layoutMarkdown until text-maxline is set.
   */
  private int mTextMaxLine = -1;

  private float mWidth = 0;

  private float mHeight = 0;

  /**
   * Width and height of the last full layout result; measure also compares them with the incoming
   * width and height to decide whether to lay out again.
   */
  private float mLastMeasureWidth = 0;

  private float mLastMeasureHeight = 0;

  /**
   * Height that measure actually reports; during typewriter reveal or a height transition it can
   * be smaller than the laid-out height.
   */
  private float mMaxDrawHeight = 0;

  /**
   * In dp; it is converted with Dp2Px on each measure and combined with the style height by taking
   * the minimum.
   */
  private float mMaxLayoutHeight = Float.MAX_VALUE;

  /**
   * Link segments keyed as signature_link_index; filled only when link exposure is requested.
   */
  private HashMap<String, TextSegment> mLinks;

  private MarkdownDocument mParser;

  /**
   * Last measure constraints, kept so measureInlineView can reuse them for children; they are
   * valid only after measure has run.
   */
  private MeasureParam mMeasureParam;

  private MeasureContext mMeasureContext;

  private DrawableCallback mDrawableCallback;

  private HashSet<String> mExposureTags;

  /**
   * Start and end offsets passed to parseMarkdown; the defaults 0 and Integer.MAX_VALUE are used
   * until content-range sets them.
   */
  private int mContentStart = 0;

  private int mContentEnd = Integer.MAX_VALUE;

  private boolean mAllowBreakAroundPunctuation = false;

  private boolean mEnableImageDownSampling = false;

  private boolean mImageSyncLoad = false;

  // Looper of the thread that created this node, if it has one
  private Looper mLayoutLooper = null;

  /**
   * Null when the creating thread has no Looper; runOnLayoutThread then falls back to the UI
   * thread.
   */
  private Handler mLayoutHandler = null;

  /**
   * Pixel font size of normalText, used as the reference for vertical-align when inline views are
   * placed.
   */
  private float mNormalTextFontSize = 0.0f;

  private boolean mDrawStartEventDone = false;

  private boolean mDrawEndEventDone = false;

  /**
   * Time of the last step change. A value of 0 makes the next updateAnimation advance a step
   * immediately and lets triggerNextAnimationStep schedule with no delay.
   */
  private long mLastDrawTimeStamp = 0;

  /**
   * Step last reported through the animation-step event, so the event and the timestamp update
   * fire only when the step changes.
   */
  private int mLastSendEventStep = 0;

  /**
   * Cursor data from the document for the current step: index 3 is read as the draw height, index
   * 2 decides nextStep, and align uses the first two values as the cursor child's offset.
   */
  private float[] mCursorPosition = null;

  /**
   * Id selector of the child used as the custom typewriter cursor, taken from
   * markdownStyle.typewriterCursor.customCursor.
   */
  private String mTypewriterCursorID;

  private final HeightTransition mTransitionContext = new HeightTransition();

  // Touch for measure()
  boolean mNeedsNewMeasure = true;
  // Touch for simplify generating content data

  boolean mContentChanged = false;

  /**
   * One ImageLoader per source string, kept across layouts so repeated layouts reuse the same
   * loader for a source.
   */
  Map<String, ImageLoader> mImageCache = new HashMap<>();

  public MarkdownShadowNode() {
    initMeasureFunction();

    // Captures the constructing thread's looper so that later posts run on that thread.
    mLayoutLooper = Looper.myLooper();
    if (mLayoutLooper != null) {
      mLayoutHandler = new Handler(mLayoutLooper);
    }
  }

  private void initMeasureFunction() {
    setCustomMeasureFunc(this);
  }

  /**
   * Reads markdownStyle.normalText.fontSize in dp (default 17) and converts it to pixels; a
   * missing style map also yields 17 dp.
   */
  private float findNormalTextSize(ReadableMap markdownStyle) {
    if (markdownStyle != null) {
      ReadableMap normalTextMap = markdownStyle.getMap("normalText", null);
      if (normalTextMap != null) {
        float v = (float) normalTextMap.getDouble("fontSize", 17.0f);
        return TTTextUtils.Dp2Px(v);
      }
    }
    return TTTextUtils.Dp2Px(17.0f);
  }

  /**
   * Returns an empty string when no cursor is configured; align skips empty ids, so no child is
   * treated as the cursor.
   */
  private String findCustomCursor(ReadableMap markdownStyle) {
    if (markdownStyle != null) {
      ReadableMap cursor = markdownStyle.getMap("typewriterCursor", null);
      if (cursor != null) {
        return cursor.getString("customCursor", "");
      }
    }
    return "";
  }

  @Override
  public MeasureResult measure(MeasureParam param, MeasureContext context) {
    // The DPI is set on every measure, before any of the dp conversions below.
    Markdown.ensureInitialized();
    updateDisplayMetrics();
    // The document and drawable callback are created lazily on the first measure, and again after
    // clearStatus or onDestroy drops them; allow-break-around-punctuation is applied only at this
    // point.
    if (mParser == null) {
      mParser = new MarkdownDocument(this, this);
      mParser.allowBreakAroundPunctuation(mAllowBreakAroundPunctuation);
      mDrawableCallback = new DrawableCallback();
      mDrawableCallback.setNode(this);
    }
    mMeasureParam = param;
    mMeasureContext = context;
    // An unbounded width becomes Float.MAX_VALUE. A non-positive style height means no fixed
    // height, so the bound is the max-height prop in pixels alone.
    float width = mMeasureParam.mWidthMode == MeasureMode.UNDEFINED
        ? Float.MAX_VALUE
        : mMeasureParam.mWidth;
    float layoutHeight = getStyle().getHeight();
    if (layoutHeight <= 0f) {
      layoutHeight = Float.MAX_VALUE;
    }
    float height = Float.min(TTTextUtils.Dp2Px(mMaxLayoutHeight), layoutHeight);

    // Values returned when nothing has been laid out: the exact dimensions for EXACTLY modes,
    // otherwise 0.
    float measureWidth = param.mWidthMode == MeasureMode.EXACTLY ? width : 0;
    float measureHeight = param.mHeightMode == MeasureMode.EXACTLY ? height : 0;
    // A full parse and layout runs only when content is present and either a re-measure was
    // requested or the incoming size differs from the last result; otherwise only the animation
    // below advances.
    if (mContent != null
        && (mNeedsNewMeasure || Float.compare(mLastMeasureWidth, width) != 0
               || Float.compare(mLastMeasureHeight, height) != 0)) {
      mWidth = width;
      mHeight = height;
      if (mStyleMap != null) {
        mParser.setStyle(mStyleMap);
        // With no style map, the cursor id keeps its previous value.
        mTypewriterCursorID = findCustomCursor(mStyleMap);
      } else {
        mParser.setStyle(null);
      }
      mNormalTextFontSize = findNormalTextSize(mStyleMap);

      TraceEvent.beginSection("x-markdown.ShadowNode.parse");
      mParser.parseMarkdown(mContent, mContentStart, mContentEnd, width);
      TraceEvent.endSection("x-markdown.ShadowNode.parse");

      TraceEvent.beginSection("x-markdown.ShadowNode.layout");
      // The content-changed event fires once per setContent, after parsing and before layout.
      if (mContentChanged) {
        MarkdownEvents.onContentChanged(this, mContentID);
        mContentChanged = false;
      }
      float[] result = mParser.layoutMarkdown(width, height, mTextMaxLine);
      measureWidth = result[0];
      measureHeight = result[1];

      mLastMeasureWidth = measureWidth;
      mLastMeasureHeight = measureHeight;

      // The step ceiling is refreshed only in typewriter mode; the velocity check always passes
      // because setAnimationVelocity replaces negative values with 1.
      if (mAnimationType == 1 && mAnimationVelocity >= 0) {
        mMaxAnimationStep = mParser.getMaxTypewriterStep();
      }

      generateExposureTags();

      mContentLength = mContent.length();
      mBundle = new RenderContext();
      mBundle.document = mParser;
      mBundle.nodeRef = new WeakReference<>(this);
      mBundle.drawableCallback = mDrawableCallback;
      mBundle.animationType = mAnimationType;
      mBundle.typewriterStep = mAnimationStep;
      mBundle.contentComplete = mContentComplete;
      mBundle.segments = mLinks;
      // Only a requested re-measure restarts the draw-end bookkeeping; a mere size change keeps
      // the animation position.
      if (mNeedsNewMeasure) {
        // mNeedsNewMeasure：富文本style、part变化 == 重新开始1次动画
        mDrawEndEventDone = false;
        mNeedsNewMeasure = false;
        mLastDrawTimeStamp = 0;
      }
      TraceEvent.endSection("x-markdown.ShadowNode.layout");
    }

    // Runs on every measure after the first layout, so each markDirty scheduled by
    // triggerNextAnimationStep advances the animation. The reported height is mMaxDrawHeight, not
    // the full layout height.
    if (mBundle != null) {
      updateAnimation();

      measureWidth = mLastMeasureWidth;
      measureHeight = mMaxDrawHeight;
      mBundle.measuredWidth = measureWidth;
      mBundle.measuredHeight = measureHeight;
    }

    return new MeasureResult(measureWidth, measureHeight);
  }

  @Override
  public void onLayoutBefore() {}

  @Override
  public void align(AlignParam alignParam, AlignContext alignContext) {
    // Each native child is placed at an offset given by the document. The custom cursor child
    // follows the current cursor position instead, and children with no known origin go to (0, 0).
    for (int i = 0; i < getChildCount(); i++) {
      ShadowNode child = getChildAt(i);
      if (child instanceof NativeLayoutNodeRef) {
        NativeLayoutNodeRef nativeNodeRef = (NativeLayoutNodeRef) child;
        String id = nativeNodeRef.getIdSelector();
        float[] result = null;
        if (id != null && !id.isEmpty() && mParser != null) {
          if (id.equals(mTypewriterCursorID)) {
            result = mCursorPosition;
          } else {
            result = mParser.getInlineViewOrigin(id);
          }
        }
        if (result == null || result.length < 2) {
          result = DEFAULT_INLINE_VIEW_ORIGIN;
        }
        AlignParam param = new AlignParam();
        param.setLeftOffset(result[0]);
        param.setTopOffset(result[1]);
        nativeNodeRef.alignNativeNode(alignContext, param);
      }
    }
  }

  private void generateExposureTags() {
    mLinks = null;
    // Links are collected only when a childrenexpose handler is bound and exposure-tags contains
    // link; otherwise mLinks stays null.
    if (!isBindEvent("childrenexpose")) {
      return;
    }
    if (mExposureTags == null || !mExposureTags.contains("link")) {
      return;
    }
    ArrayList<TextSegment> links = mParser.getLinks();
    mLinks = new HashMap<>();
    for (TextSegment textSegment : links) {
      // Example: a node signature s and a segment index 3 give the key s_link_3.
      String linkID = getSignature() + "_link_" + textSegment.index;
      mLinks.put(linkID, textSegment);
    }
  }

  private void updateDisplayMetrics() {
    DisplayMetrics metrics = getContext().getScreenMetrics();
    if (metrics != null) {
      TTTextUtils.SetDpi(metrics.densityDpi);
    }
  }

  private void updateAnimation() {
    // drawStart is sent once per animation run; resume, reset and destroy clear the flag.
    if (!mDrawStartEventDone) {
      mDrawStartEventDone = true;
      MarkdownEvents.sendDrawEvent(this, "drawStart");
    }
    boolean nextStep = false;
    int step = 0;
    float endMaxHeight = 0.f;
    long currentTimeStamp = SystemClock.elapsedRealtime();
    if (mAnimationType == 1 && mAnimationVelocity >= 0) {
      // Milliseconds per step. Example: velocity 20 gives 50 ms, and if 130 ms passed since the
      // last step change, stepIncr is 130 / 50 = 2. Velocity 0 gives Long.MAX_VALUE, so the step
      // never advances.
      long gap = mAnimationVelocity > 0 ? (long) (1000.0 / mAnimationVelocity) : Long.MAX_VALUE;
      long stepIncr = 0;
      if (!mAnimationPaused) {
        if (currentTimeStamp - mLastDrawTimeStamp >= gap) {
          // A zero timestamp means a fresh start or a resume, so exactly one step is taken instead
          // of one per gap elapsed since boot.
          if (mLastDrawTimeStamp == 0) {
            stepIncr = 1;
            // play animation from beginning
          } else {
            stepIncr = (currentTimeStamp - mLastDrawTimeStamp) / gap;
          }
        }
      }

      if (stepIncr > 0) {
        int max = mMaxAnimationStep;
        // mAnimationPaused may be changed concurrently by pauseAnimation()
        synchronized (this) {
          if (!mAnimationPaused) {
            mAnimationStep += stepIncr;
            if (mAnimationStep > max) {
              mAnimationStep = max;
            }
          }
        }
      }

      step = mAnimationStep;
      mBundle.typewriterStep = step;
      mCursorPosition = mParser.findCursorPosition(step, !mContentComplete);
      // A positive third cursor value sets nextStep, which later grows the reported height to the
      // full layout and zeroes the step timestamp.
      nextStep = mCursorPosition[2] > 0;
      if (mTypewriterDynamicHeight) {
        mMaxDrawHeight = mCursorPosition[3];
        // 文字渲染部分判断是否已开启行数变化动画
        if (mTransitionDuration > 0.f) {
          // 总高度需要比打字机实际floatHeight多一个换行的行高
          // 先获取下个打字机步骤时的位置信息, +1求ceil
          int deltaStep = (int) (mTransitionDuration * mAnimationVelocity) + 1;
          // Looks ahead by the number of steps revealed during one transition, plus one. Example:
          // 0.3 s at velocity 20 gives (int) 6 + 1 = 7 steps ahead, and that height becomes the
          // transition target.
          float[] position = mParser.findCursorPosition(mAnimationStep + deltaStep, !mContentComplete);
          endMaxHeight = position[3];
        }
      } else {
        mMaxDrawHeight = mLastMeasureHeight;
        endMaxHeight = mMaxDrawHeight;
      }
      // When the step changes, the timestamp is reset to 0 if nextStep is set and to now
      // otherwise, and the step event reports the step, the ceiling and the content length.
      if (mLastSendEventStep != mAnimationStep) {
        mLastDrawTimeStamp = nextStep ? 0 : currentTimeStamp;
        mLastSendEventStep = mAnimationStep;
        MarkdownEvents.sendAnimationStepEvent(this, mLastSendEventStep, mMaxAnimationStep, mContentLength);
      }

    } else {
      // Without the typewriter, the whole laid-out height is shown at once and the draw counts as
      // finished.
      mMaxDrawHeight = mLastMeasureHeight;
      endMaxHeight = mMaxDrawHeight;
      nextStep = true;
    }

    if (nextStep) {
      float maxHeight = mLastMeasureHeight;
      // Grows the reported height to the layout height, capped by the max-height prop in pixels;
      // this branch never shrinks it.
      if (maxHeight > mMaxDrawHeight) {
        mMaxDrawHeight = Float.min(maxHeight, TTTextUtils.Dp2Px(mMaxLayoutHeight));
      }
      // drawEnd fires once, and only when content-complete is true, so streaming content keeps the
      // run open.
      if (!mDrawEndEventDone && this.mContentComplete) {
        MarkdownEvents.sendDrawEvent(this, "drawEnd");
        mDrawEndEventDone = true;
      }
      endMaxHeight = mMaxDrawHeight;
    }
    // 行数变化高度过渡动画
    if (mTransitionDuration > 0) {
      // A new target restarts the transition from the current height, and the reported height then
      // follows the linear interpolation instead of jumping.
      if (Float.compare(endMaxHeight, mTransitionContext.targetValue) != 0) {
        mTransitionContext.start(endMaxHeight, (long) (mTransitionDuration * 1000));
      }
      mTransitionContext.update(currentTimeStamp);
      mMaxDrawHeight = mTransitionContext.getValue();
    }
  }

  @Override
  public void markDirty() {
    // Ignores dirty marks on a destroyed node, which delayed posts from triggerNextAnimationStep
    // or from image and font loads can still deliver.
    if (isDestroyed()) {
      return;
    }

    super.markDirty();
  }

  /**
   * Posts a check to the layout thread and, if more frames are needed, schedules markDirty so that
   * measure runs updateAnimation again.
   */
  public void triggerNextAnimationStep() {
    runOnLayoutThread(
        () -> {
          // More frames are needed while a typewriter run has not ended (typewriter mode, positive
          // velocity, not paused) or while a height transition is unfinished.
          boolean transitionRunning = mTransitionDuration > 0 && !mTransitionContext.isFinished();
          boolean continueNext = !mDrawEndEventDone;
          continueNext =
              continueNext && mAnimationType == 1 && mAnimationVelocity > 0 && !mAnimationPaused;
          continueNext = continueNext || transitionRunning;
          if (continueNext) {
            long now = SystemClock.elapsedRealtime();
            long framePauseTime = 0;
            // Delay until the next frame slot. Example: frame rate 15 gives 66 ms, so with the
            // last step at 1000 and now at 1030 the wait is 36 ms; with velocity 20 the step wait
            // is 20 ms, and the maximum is 36 ms. A zero timestamp yields 0 ms, and the velocity
            // division runs only when continueNext already required a positive velocity.
            if (mAnimationFrameRate > 0) {
              framePauseTime =
                  Long.max(0, mLastDrawTimeStamp + (long) (1000.0 / mAnimationFrameRate) - now);
            }
            if (!transitionRunning) {
              // 无高度过渡动画时，按打字机速度等待下一步
              framePauseTime = Long.max(framePauseTime, mLastDrawTimeStamp + (long) (1000.0 / mAnimationVelocity) - now);
            }
            runOnLayoutThread(this::markDirty, framePauseTime);
          }
        });
  }

  /**
   * Resets the content and animation flags and releases the document's layout data; the next
   * measure builds a new document.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    mContent = "";
    mNeedsNewMeasure = true;
    synchronized (this) {
      mAnimationPaused = false;
      mAnimationStep = 0;
      mDrawStartEventDone = false;
      mDrawEndEventDone = false;
    }
    this.mLastDrawTimeStamp = 0;
    if (mParser != null) {
      mParser.destroyLayoutData();
    }
    mParser = null;
  }

  /**
   * Posted to the layout thread. It drops the document and bundle so the next measure rebuilds
   * everything, and it restarts the animation from step 0, not from the initial step.
   */
  public void clearStatus() {
    runOnLayoutThread(
        () -> {
          mNeedsNewMeasure = true;
          mBundle = null;
          mParser = null;
          mDrawableCallback = null;
          mLinks = null;
          mAnimationStep = 0;
          mAnimationPaused = false;
          mMaxAnimationStep = 0;
          mContentLength = 0;
          mLastMeasureWidth = 0;
          mLastMeasureHeight = 0;
          mMaxDrawHeight = 0;

          mDrawStartEventDone = false;
          mDrawEndEventDone = false;
          mLastDrawTimeStamp = 0;
          mLastSendEventStep = 0;
          mCursorPosition = null;
        });
  }

  /**
   * With a looper the runnable is always posted, even from the layout thread itself, so it runs
   * after the current work; without a looper it goes to the UI thread.
   */
  public void runOnLayoutThread(Runnable runnable) {
    if (mLayoutLooper != null) {
      mLayoutHandler.post(runnable);
    } else {
      UIThreadUtils.runOnUiThread(runnable);
    }
  }

  public void runOnLayoutThread(Runnable runnable, long delayMs) {
    if (mLayoutLooper != null) {
      mLayoutHandler.postDelayed(runnable, delayMs);
    } else {
      UIThreadUtils.runOnUiThread(runnable, delayMs);
    }
  }

  /**
   * Returns null before the first measure and after the document is dropped.
   */
  public ArrayList<MarkdownDocument.SyntaxRange> getSyntaxRangeResult(String string) {
    if (mParser == null) {
      return null;
    }
    return mParser.getSyntaxRanges(string);
  }

  public String getContentID() {
    return mContentID;
  }

  /**
   * Restores a saved state on the layout thread. The zeroed timestamp makes the next measure
   * advance at once, and the zeroed event step makes the step event fire again unless the step is
   * 0.
   */
  public void setAnimationState(AnimationState animationState) {
    runOnLayoutThread(
        () -> {
          mAnimationStep = animationState.step;
          mAnimationPaused = animationState.paused;
          mDrawStartEventDone = animationState.drawStarted;
          mDrawEndEventDone = animationState.drawEnded;

          mLastDrawTimeStamp = 0;
          mLastSendEventStep = 0;

          markDirty();
        });
  }

  /**
   * Returns a fresh copy of the four fields, in the form setAnimationState accepts.
   */
  public AnimationState getAnimationState() {
    AnimationState state = new AnimationState();
    state.step = mAnimationStep;
    state.paused = mAnimationPaused;
    state.drawStarted = mDrawStartEventDone;
    state.drawEnded = mDrawEndEventDone;
    return state;
  }

  /**
   * Returns to the initial-animation-step value rather than 0, clears pause and the draw events,
   * then marks the node dirty so it redraws from there.
   */
  public void resetAnimationState() {
    runOnLayoutThread(
        () -> {
          mAnimationStep = mInitialAnimationStep;
          mAnimationPaused = false;

          mDrawStartEventDone = false;
          mDrawEndEventDone = false;

          mLastDrawTimeStamp = 0;
          mLastSendEventStep = 0;

          markDirty();
        });
  }

  /**
   * Takes effect immediately on the calling thread under the node monitor and returns the step at
   * which the animation stopped.
   */
  public int pauseAnimation() {
    synchronized (this) {
      mAnimationPaused = true;
      return mAnimationStep;
    }
  }

  /**
   * A negative step keeps the current position; otherwise the step jumps to the given value. The
   * draw events and the timestamp are cleared so that drawStart and drawEnd are sent again.
   */
  public void resumeAnimation(int step) {
    runOnLayoutThread(
        () -> {
          synchronized (MarkdownShadowNode.this) {
            mAnimationPaused = false;
            if (step >= 0) {
              mAnimationStep = step;
            }
            // Resume Animation always cause drawStart/drawEnd event
            mDrawStartEventDone = false;
            mDrawEndEventDone = false;

            mLastDrawTimeStamp = 0;
            mLastSendEventStep = 0;

            markDirty();
          }
        });
  }

  @LynxProp(name = "content")
  public void setContent(String content) {
    // Flags both a re-parse and a content-changed event for the next measure.
    mContent = content;
    mContentChanged = true;
    mNeedsNewMeasure = true;
    markDirty();
  }

  @LynxProp(name = "content-id")
  public void setContentID(String contentID) {
    mContentID = contentID;
  }

  @LynxProp(name = "animation-type")
  public void setAnimationType(String animationType) {
    // Any value other than typewriter disables the animation.
    if (animationType.equals("typewriter")) {
      mAnimationType = 1;
    } else {
      mAnimationType = 0;
    }
    markDirty();
  }

  @LynxProp(name = "animation-velocity")
  public void setAnimationVelocity(float velocity) {
    // Negative velocities become 1 step per second; 0 is kept and halts the typewriter.
    mAnimationVelocity = velocity >= 0 ? velocity : 1.0f;
    markDirty();
  }

  @LynxProp(name = "markdown-style")
  public void setStyleSheet(ReadableMap styleMap) {
    mStyleMap = styleMap;
    mNeedsNewMeasure = true;
    markDirty();
  }

  @LynxProp(name = "text-maxline")
  public void setTextMaxLine(int maxline) {
    mTextMaxLine = maxline;
    mNeedsNewMeasure = true;
    markDirty();
  }

  @LynxProp(name = "content-complete")
  public void setContentComplete(boolean complete) {
    mContentComplete = complete;
    mNeedsNewMeasure = true;
    markDirty();
  }

  @LynxProp(name = "typewriter-dynamic-height")
  public void setTypewriterAutoHeight(boolean dynamicHeight) {
    mTypewriterDynamicHeight = dynamicHeight;
    markDirty();
  }

  @LynxProp(name = "initial-animation-step")
  public void setInitialAnimationStep(int initialAnimationStep) {
    mInitialAnimationStep = initialAnimationStep;
    // Also moves the current step, so setting this prop while animating jumps to it.
    mAnimationStep = mInitialAnimationStep;
    markDirty();
  }

  @LynxProp(name = "markdown-max-height")
  public void setMarkdownMaxHeight(float maxLayoutHeight) {
    // In dp; stored as given and converted to pixels on each measure.
    mMaxLayoutHeight = maxLayoutHeight;
    markDirty();
  }

  @LynxProp(name = "content-range")
  public void setMarkdownContentRange(ReadableArray array) {
    // Only the entries present overwrite, so a one-element array changes the start and keeps the
    // previous end.
    if (array.size() > 0) {
      mContentStart = array.getInt(0);
    }
    if (array.size() > 1) {
      mContentEnd = array.getInt(1);
    }
  }

  @LynxProp(name = "exposure-tags")
  public void setExposureTags(ReadableArray array) {
    // Replaces the whole tag set, which generateExposureTags reads on the next full layout.
    mExposureTags = new HashSet<>();
    for (int i = 0; i < array.size(); i++) {
      mExposureTags.add(array.getString(i));
    }
  }

  @LynxProp(name = "animation-frame-rate")
  public void setAnimationFrameRate(float fps) {
    // Frames per second used for scheduling; 0 or less removes the frame-rate wait in
    // triggerNextAnimationStep.
    mAnimationFrameRate = fps;
  }


  @LynxProp(name = "typewriter-height-transition-duration")
  public void setTypewriterHeightTransitionDuration(float duration) {
    // In seconds; converted to ms when a transition starts, and any value above 0 enables the
    // height transition.
    mTransitionDuration = duration;
  }

  @LynxProp(name = "allow-break-around-punctuation")
  public void setAllowBreakAroundPunctuation(boolean allow) {
    // Applied to the document only when measure creates it.
    mAllowBreakAroundPunctuation = allow;
  }

  /**
   * Passed to each ImageLoader when it is created, so it affects only sources that are not yet
   * cached.
   */
  @LynxProp(name = "image-downsampling")
  public void setImageDownSampling(boolean enable) {
    mEnableImageDownSampling = enable;
  }
  /**
   * Like downsampling, this is used only for loaders created after it is set.
   */
  @LynxProp(name = "image-sync-load")
  public void setImageSyncLoad(boolean enable) {
    mImageSyncLoad = enable;
  }

  public boolean isBindEvent(String eventName) {
    // True when the event map contains the name; a null map means no events.
    return mEvents != null && mEvents.containsKey(eventName);
  }

  /**
   * Returns the RenderContext from the last full layout, or null before there has been one.
   */
  @Override
  public Object getExtraBundle() {
    Log.d("MarkdownShadowNode", "getExtraBundle :");
    return mBundle;
  }

  @Override
  public InlineElement loadImage(
      String src, float width, float height, float maxWidth, float maxHeight) {
    // A loader is created once per source and then reused. Until the image has loaded this returns
    // null, and imageLoaded forces a re-measure so the document can ask again.
    ImageLoader loader = mImageCache.get(src);
    if (loader == null) {
      loader = new ImageLoader(src, getContext(), mDrawableCallback, ScalingUtils.ScaleType.FIT_CENTER, mEnableImageDownSampling, mImageSyncLoad);
      mImageCache.put(src, loader);
    }
    if (loader.isLoaded()) {
      float imageOriginWidth = loader.width;
      float imageOriginHeight = loader.height;

      // Fills a missing dimension from the aspect ratio. Example: a 400×200 image with width 100
      // gets height 50; with maxWidth 80 it is scaled by 0.8 to 80×40.
      if (width > 0 && height > 0) {
        // both are specified, use them
      } else if (width > 0) {
        // width is specified, use it, and compute height
        height = width * imageOriginHeight / imageOriginWidth;
      } else if (height > 0) {
        // height is specified, use it, and compute width
        width = height * imageOriginWidth / imageOriginHeight;
      } else {
        width = imageOriginWidth;
        height = imageOriginHeight;
      }

      // maxWidth or maxHeight is smaller, use them, and update the other
      if (maxWidth > 0 && width > maxWidth) {
        float scale = maxWidth / width;
        width = maxWidth;
        height = height * scale;
      }

      if (maxHeight > 0 && height > maxHeight) {
        float scale = maxHeight / height;
        width = width * scale;
        height = maxHeight;
      }

      // The dimensions are truncated to whole pixels.
      return new MarkdownImageSpan(loader, (int) width, (int) height);
    } else {
      return null;
    }
  }

  /**
   * Posted to the layout thread; the full re-measure lets pending images become spans.
   */
  public void imageLoaded() {
    runOnLayoutThread(
        () -> {
          mNeedsNewMeasure = true;
          markDirty();
        });
  }

  private void onFontLoaded() {
    // Setting the same style map again forces a full re-measure with the newly available typeface.
    setStyleSheet(mStyleMap);
  }

  @Override
  public Typeface loadFont(String fontFaceName) {
    // Returns the cached typeface if present. Otherwise it requests the font asynchronously and
    // returns null, and FontLoadListener re-measures when the font arrives. Empty names return
    // null.
    if (!TextUtils.isEmpty(fontFaceName)) {
      Typeface typeface = TypefaceCache.getTypeface(getContext(), fontFaceName, 0);
      if (typeface != null) {
        return typeface;
      } else {
        FontFaceManager.getInstance().getTypeface(getContext(), fontFaceName, 0,
            new FontLoadListener(this));
      }
    }
    return null;
  }

  @Override
  public InlineElement measureInlineView(
      String idSelector, float width, float height) {
    NativeLayoutNodeRef nativeNodeRef = null;
    // Finds the first native child with the given id selector; when there is none, the document
    // gets null.
    for (int i = 0; i < getChildCount(); i++) {
      ShadowNode child = getChildAt(i);
      if (child instanceof NativeLayoutNodeRef) {
        NativeLayoutNodeRef node = (NativeLayoutNodeRef) child;
        if (node.getIdSelector() != null && node.getIdSelector().equals(idSelector)) {
          nativeNodeRef = node;
          break;
        }
      }
    }
    if (nativeNodeRef == null) {
      return null;
    }
    MeasureParam param = new MeasureParam();
    // Non-positive sizes fall back to this node's own measure constraints and modes, so this
    // relies on measure having stored them first.
    param.mWidth = width > 0 ? width : mMeasureParam.mWidth;
    param.mHeight = height > 0 ? height : mMeasureParam.mHeight;
    param.mWidthMode = mMeasureParam.mWidthMode;
    param.mHeightMode = mMeasureParam.mHeightMode;
    MeasureResult result = nativeNodeRef.measureNativeNodeWithBaseline(mMeasureContext, param);
    ShadowStyle style = nativeNodeRef.getShadowStyle();
    TextSpan span = new TextSpan(
        (int) result.getWidthResult(), (int) result.getHeightResult(),
        (int) result.getBaselineResult(), idSelector);
    if (style != null) {
      // Shifts the baseline by the child's vertical-align, relative to the normal text size in
      // pixels.
      span.adjustBaseline(style.verticalAlign, style.verticalAlignLength, mNormalTextFontSize);
    }
    return span;
  }

  @Override
  public InlineElement generateBackground(
      String backgroundImageString, float borderWidth, float borderHeight, float radius) {
    // An empty background string, or one from which no gradient array is built, yields a
    // BackgroundElement with no image layers.
    LynxBackground backgroundManager = new LynxBackground(getContext());
    if (!TextUtils.isEmpty(backgroundImageString)) {
      DisplayMetrics screenMetrics = getContext().getScreenMetrics();
      final int deviceWidth = screenMetrics.widthPixels;
      final int deviceHeight = screenMetrics.heightPixels;
      // pass by pixel
      float backgroundDrawableWidth = deviceWidth;
      float backgroundDrawableHeight = 1f;
      float textFontSize = 1f;

      // Gradients are sized against the device width, with a unit height and font size; the radius
      // and the border height are passed through.
      ReadableArray backgroundImage = GradientUtils.getGradientArray(backgroundImageString,
          backgroundDrawableWidth, backgroundDrawableHeight, textFontSize, radius,
          borderHeight, 1f, deviceWidth, deviceHeight);
      if (backgroundImage != null) {
        backgroundManager.setLayerImage(backgroundImage, null);
      }
    }
    return new BackgroundElement(backgroundManager);
  }

  /**
   * Plain snapshot of typewriter progress, exchanged through getAnimationState and
   * setAnimationState.
   */
  public static class AnimationState {
    public int step;
    public boolean paused;
    public boolean drawStarted;
    public boolean drawEnded;
  }
}
