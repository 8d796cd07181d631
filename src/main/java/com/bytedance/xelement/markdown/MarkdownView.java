/*
 * Draws a markdown document held in a RenderContext and turns touches into link and image clicks
 * plus a long-press text selection. setExtraBundle installs the context on the UI thread, rebuilds
 * link exposure children and resets selection. onDraw then renders through a MarkdownRenderer,
 * which calls back into drawRunDelegate to record shown inline views so setChildrenVisibility can
 * hide the rest. onTouchEvent feeds click detection, the document's own touch handling and, when
 * enabled, selection: a delayed LongPressChecker starts a selection, dragging a handle adjusts it,
 * and updateSelectionRange rebuilds the highlight path that dispatchDraw paints together with the
 * handles.
 */
package com.bytedance.xelement.markdown;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.bytedance.xelement.markdown.render.InlineElement;
import com.bytedance.xelement.markdown.render.MarkdownRenderer;
import com.bytedance.xelement.markdown.render.MarkdownRunHost;
import com.zenlafen.R;
import com.zenlafen.tasm.base.TraceEvent;
import com.zenlafen.tasm.behavior.LynxContext;
import com.zenlafen.tasm.behavior.ui.LynxBaseUI;
import com.zenlafen.tasm.behavior.ui.LynxUI;
import com.zenlafen.tasm.behavior.ui.utils.BackgroundDrawable;
import com.zenlafen.tasm.behavior.ui.view.AndroidView;
import com.zenlafen.tasm.utils.UIThreadUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;

public class MarkdownView extends AndroidView implements MarkdownRunHost {
  /**
   * Used whenever a zero color is passed to the selection color setters; the handle default below
   * plays the same role.
   */
  private static final int DEFAULT_TEXT_SELECTION_COLOR = Color.argb(20, 27, 125, 240);
  private static final int DEFAULT_TEXT_HANDLE_COLOR = Color.argb(255, 27, 125, 240);

  // x,y coordinates for MotionEvent.ACTION_DOWN
  private float mDownX;
  private float mDownY;
  /**
   * Set on ACTION_DOWN; an ACTION_UP later than the long-press timeout after this time no longer
   * counts as a click.
   */
  private long mDownTime;
  /**
   * True from ACTION_DOWN until movement beyond the touch slop or a long hold clears it;
   * performClickEvent runs only if it is still true at ACTION_UP.
   */
  private boolean mIsValidClick;

  /**
   * Texts of the TextSpan delegates drawn in the current frame, matched against child id selectors
   * to decide visibility.
   */
  private HashSet<String> mShowedViews;
  /**
   * Canvas of the draw in progress, kept because drawRunDelegate receives only a span and a rect.
   */
  Canvas mCurrentCanvas;
  /**
   * Direction reported with selectionchange events, recomputed by updateSelectStartEnd.
   */
  private boolean mIsForward = true;

  private boolean mEnableTextSelection = false;

  private int mTextSelectionColor;
  private int mTextSelectionHandleColor;

  private Drawable mSelectionLeftCursor;
  private Drawable mSelectionRightCursor;
  /**
   * Handle size in pixels derived from 15dp, e.g. density 2.0 gives 30; also the fallback for
   * non-positive handle sizes.
   */
  private int mDefaultHandlePlatformLength;
  private int mHandleSize;
  /**
   * Rebuilt from the selection rectangles by updateSelectionRange; dispatchDraw paints it and the
   * handles only while it is non-empty.
   */
  private Path mHighlightPath = new Path();
  private Paint mHighlightPaint = new Paint();

  /**
   * Character offsets of the selection, -1 when none; during a handle drag start may exceed end
   * until updateSelectStartEnd orders them.
   */
  private int mSelectStart = -1;
  private int mSelectEnd = -1;
  /**
   * Last ordered range, compared with the new one to decide the selection direction.
   */
  private int mLastSelectStart = -1;
  private int mLastSelectEnd = -1;

  /**
   * Bottom-left corner of the first highlight rect and bottom-right corner of the last one.
   */
  private final PointF mSelectStartPos = new PointF(-1f, -1f);
  private final PointF mSelectEndPos = new PointF(-1f, -1f);
  /**
   * Handle centers, offset half a handle from those corners; used both to hit-test a touch and to
   * place the handle drawables.
   */
  private final PointF mStartHandlerPos = new PointF(-1f, -1f);
  private final PointF mEndHandlerPos = new PointF(-1f, -1f);
  private boolean mIsInSelection = false;
  /**
   * Set when a down lands near a handle, so a later cancel-like action still ends the selection
   * properly.
   */
  private boolean mShouldResponseMove = false;
  /**
   * While either adjust flag is set the document's own touch handling is skipped and no long press
   * is scheduled.
   */
  private boolean mIsAdjustStartPos = false;
  private boolean mIsAdjustEndPos = false;

  private LongPressChecker
      mCheckForLongPress = null;
  /**
   * Held weakly; both readers return early if the UI has been released.
   */
  private WeakReference<LynxBaseUI> mMarkdownUI;

  private RenderContext mBundle;
  /**
   * Upper bound for every selection offset: the page's full character count, or only the
   * characters reached by the typewriter.
   */
  private int mDrawCharCount = 0;

  private MarkdownDecoration mEffect = null;

  /**
   * Touch points are shifted by these values and drawing is translated by them, so document
   * coordinates start at the content origin.
   */
  private float mPaddingAndBorderLeft = 0;
  private float mPaddingAndBorderTop = 0;

  public MarkdownView(Context context) {
    super(context);
    Markdown.ensureInitialized();
    setWillNotDraw(false);
    mShowedViews = new HashSet<String>();

    mTextSelectionColor = DEFAULT_TEXT_SELECTION_COLOR;
    mTextSelectionHandleColor = DEFAULT_TEXT_HANDLE_COLOR;

    // The context must be a LynxContext; the cast throws otherwise.
    DisplayMetrics metrics = ((LynxContext) context).getScreenMetrics();
    float defaultHandleSize = 15;
    float defaultWidthDp = metrics.density * defaultHandleSize;
    mDefaultHandlePlatformLength =
        Math.round(defaultWidthDp);
    mHandleSize = mDefaultHandlePlatformLength;
  }

  /**
   * Data that is not a RenderContext is ignored; the rest runs on the UI thread, where drawing and
   * touch handling read the same fields.
   */
  public void setExtraBundle(Object data, MarkdownUI markdownUI) {
    if (!(data instanceof RenderContext)) {
      return;
    }
    UIThreadUtils.runOnUiThreadImmediately(() -> {
      mMarkdownUI = new WeakReference<>(markdownUI);

      mBundle = (RenderContext) data;
      // Lets drawables owned by the document reach this view.
      mBundle.drawableCallback.setView(MarkdownView.this);
      // An animationType of 0 means every page character counts as drawn; otherwise only the characters
      // reached by the current typewriter step do, which bounds selection offsets.
      if (mBundle.animationType == 0) {
        mDrawCharCount = mBundle.document.getPageCharCount();
      } else {
        mDrawCharCount = mBundle.document.typewriterStepToChar(mBundle.typewriterStep);
      }
      // Exposure children come from the new context's segments, so they are rebuilt before
      // redrawing.
      generateExposureUIs();
      // An existing selection is dropped with invalidate and a selectionchange event; without one
      // the state is reset silently.
      if (mIsInSelection) {
        clearSelection();
      } else {
        resetSelectionState();
      }
      invalidate();
    });
  }

  /**
   * Removes earlier exposure children, then appends one MarkdownLinkExposureUI per segments entry
   * and registers it in the exposed map under its id selector.
   */
  private void generateExposureUIs() {
    LynxBaseUI markdownUIBase = mMarkdownUI.get();
    if (markdownUIBase == null) {
      return;
    }
    markdownUIBase.removeChildrenExposureUI();
    if (mBundle.segments != null && !mBundle.segments.isEmpty()) {
      for (String idSelector : mBundle.segments.keySet()) {
        MarkdownLinkExposureUI linkExposureUI =
            new MarkdownLinkExposureUI(markdownUIBase.getLynxContext(),
                mBundle.segments.get(idSelector), idSelector);
        markdownUIBase.insertChild(linkExposureUI, markdownUIBase.getChildren().size());
        markdownUIBase.getLynxContext().addUIToExposedMap(linkExposureUI, idSelector,
            linkExposureUI.getData(), linkExposureUI.getOption());
      }
    }
  }

  private void resetSelectionState() {
    mSelectStart = -1;
    mSelectEnd = -1;
    mLastSelectStart = -1;
    mLastSelectEnd = -1;
    mIsInSelection = false;
    mShouldResponseMove = false;
    mIsAdjustStartPos = false;
    mIsAdjustEndPos = false;
    mSelectStartPos.set(-1f, -1f);
    mSelectEndPos.set(-1f, -1f);
  }

  /**
   * Must run after the document is drawn, when mShowedViews holds this frame's delegates; each
   * LynxUI child without an id selector or not drawn is made invisible, the others visible, and
   * only children whose visibility differs are touched.
   */
  private void setChildrenVisibility() {
    LynxBaseUI markdownUIBase = mMarkdownUI.get();
    if (markdownUIBase != null) {
      for (LynxBaseUI ui : markdownUIBase.getChildren()) {
        if (ui instanceof LynxUI) {
          final LynxUI child = (LynxUI) ui;
          if (child.getIdSelector() == null
              || !mShowedViews.contains(child.getIdSelector())) {
            if (child.getVisibility()) {
              UIThreadUtils.runOnUiThreadImmediately(() -> child.setVisibilityForView(View.INVISIBLE));
            }
          } else {
            if (!child.getVisibility()) {
              UIThreadUtils.runOnUiThreadImmediately(() -> child.setVisibilityForView(View.VISIBLE));
            }
          }
        }
      }
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (mBundle != null) {
      Markdown.ensureInitialized();
      mCurrentCanvas = canvas;
      TraceEvent.beginSection("x-markdown.View.draw");
      // Everything below is drawn in content space clipped to the measured size; the save is
      // undone at restoreToCount.
      int saveId = canvas.save();
      canvas.translate(mPaddingAndBorderLeft, mPaddingAndBorderTop);
      canvas.clipRect(0, 0, mBundle.measuredWidth, mBundle.measuredHeight);
      MarkdownRenderer renderer =
          new MarkdownRenderer(canvas, mBundle.document.getResourceManager(), this);
      // Cleared before drawing because drawRunDelegate refills it during document.draw or
      // drawWithCursor.
      mShowedViews.clear();
      if (mEffect != null) {
        mEffect.drawBefore(canvas, mBundle);
      }
      // An animationType of 1 selects the typewriter path, which may draw a cursor, but only while the
      // content is not complete.
      if (mBundle.animationType == 1) {
        // typewriter may not need cursor
        mBundle.document.drawWithCursor(renderer, mBundle.typewriterStep, !mBundle.contentComplete);
      } else {
        // layout must not have cursor
        mBundle.document.draw(renderer);
      }
      if (mEffect != null) {
        mEffect.drawAfter(canvas, mBundle);
      }
      // Runs while mShowedViews still holds this frame's delegates.
      setChildrenVisibility();
      canvas.restoreToCount(saveId);

      // The shadow node is reached through a reference and may already be gone; when present it is
      // asked for the next animation step after each frame.
      MarkdownShadowNode node = mBundle.nodeRef.get();
      if (node != null) {
        node.triggerNextAnimationStep();
      }
      TraceEvent.endSection("x-markdown.View.draw");
    }
  }

  /**
   * Runs after the children, so the highlight and handles are painted above child views, with the
   * same content translation as onDraw.
   */
  @Override
  public void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);
    // A non-empty path implies updateSelectionRange has loaded the handle drawables that
    // drawSelectionCursor uses.
    if (!mHighlightPath.isEmpty()) {
      int saveId = canvas.save();
      canvas.translate(mPaddingAndBorderLeft, mPaddingAndBorderTop);
      canvas.drawPath(mHighlightPath, mHighlightPaint);
      drawSelectionCursor(canvas);
      canvas.restoreToCount(saveId);
    }
  }

  @Override
  public void drawRunDelegate(InlineElement span, Rect rect) {
    // Every delegate is expected to be a SizedSpan; the cast fails otherwise.
    SizedSpan sizedSpan = (SizedSpan) span;
    if (sizedSpan instanceof TextSpan) {
      // Text delegates are not painted here; their text is recorded so the matching child view
      // stays visible.
      mShowedViews.add(((TextSpan) sizedSpan).getText());
    } else if (sizedSpan instanceof MarkdownImageSpan) {
      ((MarkdownImageSpan) sizedSpan).draw(mCurrentCanvas, rect);
    } else if (sizedSpan instanceof BackgroundElement) {
      // Background drawables are stretched to the run's rect and painted on the current frame's
      // canvas.
      BackgroundDrawable bgDrawable = ((BackgroundElement) (sizedSpan)).getBackground().getDrawable();
      if (bgDrawable != null) {
        bgDrawable.setBounds(rect);
        bgDrawable.draw(mCurrentCanvas);
      }
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (mBundle == null) {
      // With no bundle the event goes to the default handling; otherwise every event is consumed.
      return super.onTouchEvent(event);
    }
    MarkdownShadowNode node = mBundle.nodeRef.get();

    float x = event.getX();
    float y = event.getY();

    // Converts to content coordinates, the space used by the document and the selection positions.
    x = x - mPaddingAndBorderLeft;
    y = y - mPaddingAndBorderTop;

    checkForValidClickEvent(event.getAction(), x, y);

    // Clicks are ignored while a selection exists, so a tap then clears the selection instead.
    if (!mIsInSelection && event.getAction() == MotionEvent.ACTION_UP && mIsValidClick) {
      performClickEvent(x, y, node);
    }

    if (!mIsAdjustEndPos && !mIsAdjustStartPos) {
      int invalidRs = this.mBundle.document.onTouchEvent(event.getAction(), x, y);
      // A result of 1 keeps the parent from intercepting, refreshes the highlight geometry if
      // selecting, and redraws; any other result lets the parent intercept again.
      if (invalidRs == 1) {
        requestDisallowInterceptTouchEvent(true);
        if (mIsInSelection) {
          updateSelectionRange(mSelectStart, mSelectEnd);
        }
        invalidate();
      } else {
        requestDisallowInterceptTouchEvent(false);
      }
    }

    if (mEnableTextSelection) {
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
        performBeginSelection(x, y);
      } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
        performMovingSelection(x, y);
      } else if (event.getAction() == MotionEvent.ACTION_UP) {
        performEndSelection(x, y);
      } else if (mShouldResponseMove) {
        performEndSelection(x, y);
      } else {
        removeCheckLongPressCallback();
      }
    }

    // reset the click event state
    if (event.getAction() == MotionEvent.ACTION_UP) {
      // Done last so performEndSelection above still sees whether the up was a click.
      resetClickState();
    }
    return true;
  }

  /**
   * A move beyond the scaled touch slop on either axis, or an up after the long-press timeout,
   * cancels the click; cancel clears it outright.
   */
  private void checkForValidClickEvent(int action, float x, float y) {
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        mDownX = x;
        mDownY = y;
        mDownTime = System.currentTimeMillis();
        mIsValidClick = true;
        break;
      case MotionEvent.ACTION_MOVE:
        final float dx = Math.abs(x - mDownX);
        final float dy = Math.abs(y - mDownY);
        final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        if (dx > touchSlop || dy > touchSlop) {
          mIsValidClick = false;
        }
        break;
      case MotionEvent.ACTION_UP:
        final long deltaTime = System.currentTimeMillis() - mDownTime;
        if (deltaTime > ViewConfiguration.getLongPressTimeout()) {
          mIsValidClick = false;
        }
        break;
      case MotionEvent.ACTION_CANCEL:
        resetClickState();
        break;
      default:
        break;
    }
  }

  /**
   * A link needs at least two entries, of which the first two are sent; the image check is
   * independent, so both events can fire for one tap.
   */
  private void performClickEvent(float x, float y, MarkdownShadowNode node) {
    String[] link = this.mBundle.document.getLinkByTouchPosition(x, y);
    if (link != null && link.length >= 2) {
      MarkdownEventDispatcher.sendLinkClickEvent(node, link[0], link[1]);
    }

    String imageUrl = this.mBundle.document.getImageByTouchPosition(x, y);
    if (imageUrl != null) {
      MarkdownEventDispatcher.sendImageClickEvent(node, imageUrl);
    }
  }

  private void resetClickState() {
    mDownX = 0;
    mDownY = 0;
    mDownTime = 0;
    mIsValidClick = false;
  }

  public void setEnableTextSelection(boolean enableTextSelection) {
    mEnableTextSelection = enableTextSelection;
  }

  private void onSelectionChange() {
    // The event is sent only if the shadow node has a listener for it.
    if (mBundle != null && MarkdownEventDispatcher.hasEventListener(mBundle.nodeRef.get(), "selectionchange")) {
      MarkdownEventDispatcher.sendSelectionChangeEvent(mBundle.nodeRef.get(),
          mSelectStart, mSelectEnd, mIsForward);
    }
  }

  public void updateSelectionBackgroundColor(int color) {
    mTextSelectionColor = (color == 0)? DEFAULT_TEXT_SELECTION_COLOR : color;
  }

  public void updateSelectionHandleColor(int color) {
    mTextSelectionHandleColor = (color == 0)? DEFAULT_TEXT_HANDLE_COLOR : color;
  }

  /**
   * Non-positive sizes fall back to the default; like the colors it takes effect on the next
   * updateSelectionRange.
   */
  public void updateSelectionHandleSize(int size) {
    mHandleSize = (size <= 0)
                ? mDefaultHandlePlatformLength
                : size;
  }

  public void setPaddingAndBorder(float left, float top) {
    mPaddingAndBorderLeft = left;
    mPaddingAndBorderTop = top;
  }

  /**
   * Negative coordinates or a missing bundle clear the selection and return an empty list. Equal
   * start and end points select the character range at the given granularity; otherwise each point
   * maps to an offset.
   */
  public ArrayList<RectF> setTextSelection(
      float startPosX, float startPosY,
      float endPosX, float endPosY, int granularity) {
    if (startPosX < 0 || startPosY < 0 || endPosX < 0 || endPosY < 0 || mBundle == null) {
      clearSelection();
      return new ArrayList<>();
    }

    int startCursor, endCursor;
    if (Float.compare(startPosX, endPosX) == 0
        && Float.compare(startPosY, endPosY) == 0) {
      int[] charRange = getCharRangeForPosition(startPosX, startPosY, granularity);
      startCursor = charRange[0];
      endCursor = charRange[1];
    } else {
      startCursor = getOffsetForPosition(startPosX, startPosY);
      endCursor = getOffsetForPosition(endPosX, endPosY);
    }
    if (startCursor < 0 || endCursor < 0) {
      clearSelection();
      return new ArrayList<>();
    }
    // An empty range is widened by one character: to the left when at mDrawCharCount or when start
    // lies left of end and above zero, else to the right. E.g. both offsets at 10 with
    // mDrawCharCount 10 give 9..10.
    if (startCursor == endCursor) {
      if (startCursor == mDrawCharCount
          || (startCursor > 0 && startPosX < endPosX)) {
        // left
        startCursor--;
      } else {
        // right
        endCursor++;
      }
    }
    // Marks the selection, builds the highlight, orders the range and fires selectionchange, then
    // returns boxes for the ordered range.
    mIsInSelection = true;
    updateSelectionRange(startCursor, endCursor);
    updateSelectStartEnd();
    return getTextBoundingBoxes(mSelectStart, mSelectEnd);
  }

  /**
   * Only ordered, non-negative ranges reach the document; anything else yields an empty list.
   */
  public ArrayList<RectF> getTextBoundingBoxes(int startCursor, int endCursor) {
    if (startCursor <= endCursor && startCursor >= 0) {
      return mBundle.document.getSelectionRectByCharPos(
          startCursor, endCursor);
    }
    return new ArrayList<>();
  }

  /**
   * Empty when not selecting; otherwise two lists, start then end, each holding the handle center
   * x, y and a fixed third value of 50.
   */
  public ArrayList<Float>[] getHandlesInfo() {
    if (!mIsInSelection) {
      return new ArrayList[0];
    }
    ArrayList<Float>[] handlers = new ArrayList[2];
    // start pos
    ArrayList<Float> startPos = new ArrayList<>();
    startPos.add(mStartHandlerPos.x);
    startPos.add(mStartHandlerPos.y);
    startPos.add((float) 50);
    handlers[0] = startPos;

    // end pos
    ArrayList<Float> endPos = new ArrayList<>();
    endPos.add(mEndHandlerPos.x);
    endPos.add(mEndHandlerPos.y);
    endPos.add((float) 50);
    handlers[1] = endPos;
    return handlers;
  }

  /**
   * Empty for no selection, an empty range, or a range not yet ordered.
   */
  public String getSelectedText() {
    if (mSelectStart < 0 || mSelectEnd <= 0 || mSelectEnd <= mSelectStart) {
      return "";
    }
    return mBundle.document.getContentByCharRange(mSelectStart, mSelectEnd);
  }

  /**
   * Loaded lazily on the first updateSelectionRange.
   */
  private void initSelectionCursor(Context context) {
    mSelectionLeftCursor =
        context.getResources().getDrawable(R.drawable.lynx_text_select_handle_left_material);
    mSelectionRightCursor =
        context.getResources().getDrawable(R.drawable.lynx_text_select_handle_right_material);
    mHighlightPaint.setStyle(Paint.Style.FILL);
  }

  /**
   * Applied on every range update so the latest size and colors are used; tinting needs API 21,
   * below it the handles keep their own color.
   */
  private void updateSelectionStyle() {
    mSelectionLeftCursor.setBounds(0, 0, mHandleSize, mHandleSize);
    mSelectionRightCursor.setBounds(0, 0, mHandleSize, mHandleSize);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      mSelectionLeftCursor.setTint(mTextSelectionHandleColor);
      mSelectionRightCursor.setTint(mTextSelectionHandleColor);
    }
    mHighlightPaint.setColor(mTextSelectionColor);
  }

  /**
   * Uses granularity 0 and the range start, clamped so offsets never pass the drawn characters.
   */
  private int getOffsetForPosition(float x, float y) {
    int[] charRange = mBundle.document.getCharRangeByPoint(x, y, 0);
    return Math.min(charRange[0], mDrawCharCount);
  }

  private int[] getCharRangeForPosition(float x, float y, int granularity) {
    int[] charRange = mBundle.document.getCharRangeByPoint(x, y, granularity);
    charRange[0] = Math.min(charRange[0], mDrawCharCount);
    charRange[1] = Math.min(charRange[1], mDrawCharCount);
    return charRange;
  }

  /**
   * Stores start and end as given, possibly reversed, but queries rects over their min..max. The
   * path and positions are rebuilt only when rects come back, so an empty result leaves the
   * previous highlight. The start handle sits half a handle left of and below its corner, the end
   * handle half a handle right of and below.
   */
  private void updateSelectionRange(int start, int end) {
    if (mSelectionLeftCursor == null) {
      initSelectionCursor(getContext());
    }
    updateSelectionStyle();
    this.mSelectStart = start;
    this.mSelectEnd = end;
    if (this.mSelectStart >= 0 && this.mSelectEnd >= 0) {
      ArrayList<RectF> highlightRectF =
          mBundle.document.getSelectionRectByCharPos(
              Math.min(this.mSelectStart, this.mSelectEnd),
              Math.max(this.mSelectStart, this.mSelectEnd));
      if (highlightRectF.size() > 0) {
        mHighlightPath.reset();
        RectF startRect = null;
        RectF endRect = null;
        for (int i = 0; i < highlightRectF.size(); i++) {
          if (i == 0) {
            startRect = highlightRectF.get(i);
          }
          if (i == highlightRectF.size() - 1) {
            endRect = highlightRectF.get(i);
          }
          mHighlightPath.addRect(highlightRectF.get(i), Path.Direction.CW);
        }
        mHighlightPath.close();
        invalidate();
        this.mSelectStartPos.set(startRect.left, startRect.bottom);
        this.mSelectEndPos.set(endRect.right, endRect.bottom);
        this.mStartHandlerPos.set(mSelectStartPos.x - (mSelectionLeftCursor.getBounds().width()/2f),
            mSelectStartPos.y + (mSelectionLeftCursor.getBounds().height()/2f));
        this.mEndHandlerPos.set(mSelectEndPos.x + (mSelectionRightCursor.getBounds().width()/2f),
            mSelectEndPos.y + (mSelectionRightCursor.getBounds().height()/2f));
      }
    }
  }

  /**
   * The first update counts as forward when end exceeds start; later ones are forward if either
   * bound grew. E.g. last 3..8 with end dragged to 10 is forward; start dragged to 1 with end 8 is
   * backward. The range is then ordered and stored as the last one.
   */
  private void updateSelectStartEnd() {
    if (mLastSelectStart == -1) {
      mIsForward = mSelectEnd > mSelectStart;
    } else {
      mIsForward = mLastSelectStart < mSelectStart || mLastSelectEnd < mSelectEnd;
    }
    if (mSelectStart != mSelectEnd) {
      int start = Math.min(mSelectStart, mSelectEnd);
      int end = Math.max(mSelectStart, mSelectEnd);
      mSelectStart = start;
      mSelectEnd = end;
    }
    mLastSelectStart = mSelectStart;
    mLastSelectEnd = mSelectEnd;
    onSelectionChange();
  }

  /**
   * While selecting, a down within 50 pixels of a handle center starts adjusting that handle,
   * start first; otherwise a long-press check is scheduled at the down point, replacing any
   * pending one.
   */
  private void performBeginSelection(float x, float y) {
    if (mIsInSelection) {
      mShouldResponseMove = true;
      if (distanceBetweenPoints(mStartHandlerPos, x, y) < 50) {
        adjustStartPosition(x, y);
        requestDisallowInterceptTouchEvent(true);
      } else if (distanceBetweenPoints(mEndHandlerPos, x, y) < 50) {
        adjustEndPosition(x, y);
        requestDisallowInterceptTouchEvent(true);
      } else {
        mShouldResponseMove = false;
      }
    }
    if (!mIsAdjustEndPos && !mIsAdjustStartPos) {
      removeCheckLongPressCallback();
      mCheckForLongPress = new LongPressChecker(x, y);
      this.postDelayed(mCheckForLongPress, ViewConfiguration.getLongPressTimeout());
    }
  }

  /**
   * A start landing on the end offset is moved by one, left when at mDrawCharCount or left of the
   * end corner and above zero, else right; e.g. end 7 and a touch left of it gives start 6.
   */
  private void adjustStartPosition(float x, float y) {
    mIsAdjustStartPos = true;
    int startCursor = getOffsetForPosition(x, y);
    if (mSelectEnd == startCursor) {
      if (startCursor == mDrawCharCount
          || (x < mSelectEndPos.x && startCursor > 0)) {
        // left
        startCursor--;
      } else {
        // right
        startCursor++;
      }
    }
    updateSelectionRange(startCursor, mSelectEnd);
  }

  /**
   * Mirrors adjustStartPosition, comparing against the start offset and the start corner.
   */
  private void adjustEndPosition(float x, float y) {
    mIsAdjustEndPos = true;
    int endCursor = getOffsetForPosition(x, y);
    if (endCursor == mSelectStart) {
      if (endCursor == mDrawCharCount
          || (x < mSelectStartPos.x && endCursor > 0)) {
        // left
        endCursor--;
      } else {
        // right
        endCursor++;
      }
    }
    updateSelectionRange(mSelectStart, endCursor);
  }

  /**
   * Moving more than 1 pixel from the down point cancels the pending long press, before any handle
   * dragging.
   */
  private void performMovingSelection(float x, float y) {
    if (mCheckForLongPress != null
        && (Math.abs(x - mCheckForLongPress.downX) > 1
        || Math.abs(y - mCheckForLongPress.downY) > 1)) {
      removeCheckLongPressCallback();
    }
    if (mIsAdjustStartPos) {
      adjustStartPosition(x, y);
    } else if (mIsAdjustEndPos) {
      adjustEndPosition(x, y);
    }
  }

  /**
   * A plain tap with no handle drag clears the selection; after a drag the final position is
   * applied, the range is ordered and selectionchange fires.
   */
  private void performEndSelection(float x, float y) {
    requestDisallowInterceptTouchEvent(false);
    if (!mIsInSelection) {
      removeCheckLongPressCallback();
      return;
    }
    if (!mIsAdjustEndPos && !mIsAdjustStartPos && mIsValidClick) {
      clearSelection();
    } else {
      if (mIsAdjustStartPos) {
        adjustStartPosition(x, y);
        updateSelectStartEnd();
      } else if (mIsAdjustEndPos) {
        adjustEndPosition(x, y);
        updateSelectStartEnd();
      }
      mIsAdjustStartPos = false;
      mIsAdjustEndPos = false;
    }
  }

  /**
   * Invalidates and fires selectionchange only if a selection existed, and does so before clearing
   * the flag so the event carries -1 offsets.
   */
  private void clearSelection() {
    removeCheckLongPressCallback();
    mIsAdjustStartPos = false;
    mIsAdjustEndPos = false;
    mShouldResponseMove = false;

    mSelectStartPos.set(-1f, -1f);
    mSelectEndPos.set(-1f, -1f);
    mSelectStart = -1;
    mSelectEnd = -1;
    mLastSelectStart = -1;
    mLastSelectEnd = -1;
    mHighlightPath.reset();
    if (mIsInSelection) {
      invalidate();
      onSelectionChange();
    }

    mIsInSelection = false;
  }

  private double distanceBetweenPoints(PointF startPoint, float x, float y) {
    return Math.sqrt(Math.pow(startPoint.x - x, 2) + Math.pow(startPoint.y - y, 2));
  }

  private void removeCheckLongPressCallback() {
    if (mCheckForLongPress == null) {
      return;
    }
    removeCallbacks(mCheckForLongPress);
    mCheckForLongPress = null;
  }

  /**
   * Runs after the long-press timeout unless cancelled; it starts a collapsed selection at the
   * down offset and sets mIsAdjustEndPos so later moves extend the end. No highlight appears until
   * a move calls adjustEndPosition.
   */
  private final class LongPressChecker implements Runnable {
    private final float downX;
    private final float downY;

    public LongPressChecker(float x, float y) {
      downX = x;
      downY = y;
    }
    @Override
    public void run() {
      // begin selection
      mIsInSelection = true;
      mSelectStartPos.set(downX, downY);
      mSelectEndPos.set(downX, downY);
      mSelectEnd = mSelectStart = getOffsetForPosition(downX, downY);
      mIsAdjustEndPos = true;
      requestDisallowInterceptTouchEvent(true);
      mCheckForLongPress = null;
    }
  }

  /**
   * The drawables' bounds start at the origin, so each translation subtracts half the bounds to
   * center the handle on its stored center.
   */
  private void drawSelectionCursor(Canvas canvas) {
    // for start pos
    canvas.save();
    canvas.translate(mStartHandlerPos.x - (mSelectionLeftCursor.getBounds().width()/2f),
        mStartHandlerPos.y - (mSelectionLeftCursor.getBounds().height()/2f));
    mSelectionLeftCursor.draw(canvas);
    canvas.restore();

    // for end pos
    canvas.save();
    canvas.translate(mEndHandlerPos.x - (mSelectionRightCursor.getBounds().width()/2f),
        mEndHandlerPos.y - (mSelectionRightCursor.getBounds().height()/2f));
    mSelectionRightCursor.draw(canvas);
    canvas.restore();
  }

  /**
   * Drawn around the document on each onDraw; null disables it, and the change shows on the next
   * draw.
   */
  public void setEffect(MarkdownDecoration effect) {
    mEffect = effect;
  }
}
