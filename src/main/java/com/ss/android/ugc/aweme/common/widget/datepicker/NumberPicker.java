/*
 * Draws a vertical wheel of numbers on a Canvas and lets the user drag or fling it to pick one.
 * The constructor reads styled attributes, builds the value range, paints and scrollers, then
 * allocates rowNumber + 4 row slots. The first onMeasure fixes row height and scroll bounds and
 * fills the slots around the selected value. Touch moves and scroller steps all pass pixel deltas
 * to moveSlots, which shifts and recycles rows and updates the selection when a row reaches the
 * centre. After a release, settle snaps the rows back onto the row grid through a second scroller.
 */
package com.ss.android.ugc.aweme.common.widget.datepicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewConfigurationCompat;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.ugc.aweme.legacy.common.R;

import java.util.HashSet;
import java.util.Set;

/**
 * 数字选择控件
 *
 */
public class NumberPicker extends View {
    public static ChangeQuickRedirect patchRedirect;
    private static final int DEFAULT_COLOR = Color.rgb(0, 150, 136);
    private static final int DEFAULT_FLAG_COLOR = Color.rgb(0, 150, 136);
    private static final int DEFAULT_BACKGROUND_COLOR = Color.rgb(255, 255, 255);

    /**
     * Measured size in pixels, set only in onMeasure; the line at viewHeight / 2 is where the
     * selected row sits.
     */
    protected int viewWidth;
    protected int viewHeight;

    /**
     * Previous y reading, used to turn touch positions and scroller positions into per-step
     * deltas. fling and settle reset it to their scroller's start value.
     */
    protected int lastY;
    protected int currentY;
    //Y轴偏移量
    protected int deltaY;
    //滚轴移动轨迹
    protected Slot[] slots;

    /**
     * Created lazily on the first touch event and recycled on ACTION_UP.
     */
    private VelocityTracker velocityTracker;
    /**
     * scroller runs flings and settleScroller runs snap-to-row animations; computeScroll drains
     * the fling first and only then the snap.
     */
    protected Scroller scroller;
    protected Scroller settleScroller;
    // 0：空闲，1：拖动中，2：惯性滚动中
    private int scrollState = 0;
    /**
     * Starts as ACTION_CANCEL so onDraw does not try to settle before any release has happened.
     */
    protected int lastAction = MotionEvent.ACTION_CANCEL;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private int pagingTouchSlop;
    /**
     * Set once a move passes pagingTouchSlop and cleared on release; until then, small moves are
     * ignored.
     */
    protected boolean dragging;

    /**
     * These bounds lie three rows above and below the centre. In moveSlots, rows that move one row
     * beyond either bound are recycled to the other end.
     */
    protected int minScrollY;
    protected int maxScrollY;

    //数字、分隔线绘制相关参数
    protected Paint dividerPaint;
    protected RectF dividerRect;
    protected float dividerStroke;
    protected int dividerColor;
    protected int backgroundColor;
    protected float dividerLength;

    protected TextPaint textPaint;
    protected TextPaint dimTextPaint;
    protected float textSize;
    protected int textColor;

    protected Set<String> drawnTexts = new HashSet<>();
    protected Rect textBounds;
    protected int verticalSpacing;
    /**
     * Height of one row, text height plus verticalSpacing, fixed on the first measure.
     */
    protected int itemHeight;
    /**
     * Number of visible rows, 5 by default; it sizes the slot array and the recycle jump in
     * moveSlots.
     */
    protected int rowNumber;

    protected String flagText;
    protected int flagTextColor;
    protected float flagTextSize;
    protected Rect flagTextBounds;
    protected TextPaint flagTextPaint;

    protected int startNumber;
    protected int endNumber;
    protected int currentNumber;
    /**
     * Holds startNumber, startNumber + 1 and so on. When displayValues is set, its length decides
     * the count and its strings are drawn instead.
     */
    protected int[] values;
    protected String[] displayValues;
    /**
     * Position of currentNumber inside values, kept in step by resetRange and moveSlots.
     */
    protected int selectedIndex;

    protected ValueChangeListener valueChangeListener;
    protected PickerSoundPlayer soundPlayer;

    protected boolean soundEnabled = true;

    /**
     * Field initializers run before the constructor body, so density is ready when readAttributes
     * uses it for default sizes.
     */
    private float density = getResources().getDisplayMetrics().density;

    private ScrollStateListener scrollStateListener;
    private String numberFormat;

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Order matters: init needs the attribute values, and allocSlots needs rowNumber.
        readAttributes(context, attrs, defStyle);
        init();
        allocSlots();
    }

    public void allocSlots()
    {
        // With the default rowNumber of 5 this gives 9 slots, which fillSlots lays out downward
        // from three rows above the centre.
        slots = new Slot[rowNumber + 4];
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        if (PatchProxy.proxy(new Object[]{context, attrs, defStyle}, this, patchRedirect, false, 26970).isSupported) {
            return;
        }
        // Every attribute has a default, with sizes in dp scaled by density, such as 32 dp text
        // and 16 dp row spacing.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NumberPicker, defStyle, 0);
        textColor = a.getColor(R.styleable.NumberPicker_dateTextColor, DEFAULT_COLOR);
        textSize = a.getDimension(R.styleable.NumberPicker_dateTextSize, density * 32);
        dividerColor = a.getColor(R.styleable.NumberPicker_dividerColor, DEFAULT_COLOR);
        startNumber = a.getInteger(R.styleable.NumberPicker_startNumber, 0);
        endNumber = a.getInteger(R.styleable.NumberPicker_endNumber, 0);
        currentNumber = a.getInteger(R.styleable.NumberPicker_currentNumber, 0);
        verticalSpacing = (int) a.getDimension(R.styleable.NumberPicker_verticalSpacing, density * 16);
        flagText = a.getString(R.styleable.NumberPicker_flagText);
        flagTextColor = a.getColor(R.styleable.NumberPicker_flagTextColor, DEFAULT_FLAG_COLOR);
        flagTextSize = a.getDimension(R.styleable.NumberPicker_flagTextSize, density * 12);
        backgroundColor = a.getColor(R.styleable.NumberPicker_backgroundColor, DEFAULT_BACKGROUND_COLOR);
        rowNumber = a.getInteger(R.styleable.NumberPicker_rowNumber, 5);
        dividerStroke = a.getDimension(R.styleable.NumberPicker_dividerStroke, density * 2);
        dividerLength = a.getDimension(R.styleable.NumberPicker_dividerLength, 0);
        a.recycle();
    }

    public void init() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 26964).isSupported) {
            return;
        }
        resetRange();
        initPaints();
        initRects();
        measureTextBounds();
        final ViewConfiguration viewConfiguration = ViewConfiguration.get(getContext());
        // Sets the distance a drag must pass and the velocity range for flings; the maximum is
        // capped at an eighth of the system value.
        this.pagingTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(viewConfiguration);
        this.minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
        this.maxFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity() / 8;
        scroller = new Scroller(getContext(), null);
        settleScroller = new Scroller(getContext(), new DecelerateInterpolator(2.5f));
    }

    public void resetRange() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 26977).isSupported) {
            return;
        }
        // Negative bounds are rejected, an inverted range collapses to the single value
        // startNumber, and currentNumber is clamped into range. With start 1, end 12 and current
        // 15, values becomes 1 to 12 and selectedIndex becomes 11.
        if (startNumber < 0 || endNumber < 0) {
            throw new IllegalArgumentException("number can not be negative");
        }
        if (startNumber > endNumber) {
            endNumber = startNumber;
        }
        if (currentNumber < startNumber) {
            currentNumber = startNumber;
        }
        if (currentNumber > endNumber) {
            currentNumber = endNumber;
        }
        if(displayValues != null)
        {
            values = new int[displayValues.length];
        }else {
            values = new int[endNumber - startNumber + 1];
        }
        for (int i = 0; i < values.length; i++) {
            values[i] = startNumber + i;
        }
        selectedIndex = currentNumber - startNumber;
    }

    private void initPaints() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 26967).isSupported) {
            return;
        }
        textPaint = new TextPaint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // dimTextPaint copies size and alignment from textPaint, then takes the same colour at 30%
        // of its alpha, for rows other than the selected one.
        dimTextPaint = new TextPaint(textPaint);
        //设置透明度
        dimTextPaint.setColor(Color.argb((int) (0.3f * Color.alpha(textColor)), Color.red(textColor), Color.green(textColor), Color.blue(textColor)));
        flagTextPaint = new TextPaint();
        flagTextPaint.setTextSize(flagTextSize);
        flagTextPaint.setColor(flagTextColor);
        flagTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        flagTextPaint.setTextAlign(Paint.Align.LEFT);
        dividerPaint = new Paint();
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStyle(Paint.Style.STROKE);
        dividerPaint.setStrokeWidth(dividerStroke);
    }

    private void initRects() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 26984).isSupported) {
            return;
        }
        textBounds = new Rect();
        flagTextBounds = new Rect();
    }

    private void measureTextBounds() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 26976).isSupported) {
            return;
        }
        // Measures a run of zeros with as many digits as endNumber has, such as "0000" for 2030.
        // Its bounds then set the row height and the default width.
        final int width = String.valueOf(endNumber).length();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < width; i++) {
            builder.append("0");
        }
        String digits = builder.toString();
        textPaint.getTextBounds(digits, 0, digits.length(), textBounds);
        if (flagText != null) {
            flagTextPaint.getTextBounds(flagText, 0, flagText.length(), flagTextBounds);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, patchRedirect, false, 26986).isSupported) {
            return;
        }
        canvas.drawColor(backgroundColor);
        //绘制上下两条分隔线
        if (dividerLength == 0) {
            // A dividerLength of 0 means full width. The value is written back, so after the first
            // draw the divider keeps that width.
            dividerLength = viewWidth;
        }
        // Divider lines are centred and clamped to the view width, drawn at the top and bottom of
        // dividerRect around the centre row.
        float lineWidth = dividerLength > viewWidth ? viewWidth : dividerLength;
        float startX = viewWidth / 2 - lineWidth / 2;
        float stopX = viewWidth / 2 + lineWidth / 2;
        canvas.drawLine(startX, dividerRect.top, stopX, dividerRect.top, dividerPaint);
        canvas.drawLine(startX, dividerRect.bottom, stopX, dividerRect.bottom, dividerPaint);
        if (flagText != null) {
            // The flag label starts 4 dp beyond half the number width from the centre, so it sits
            // just right of the centred value.
            final int textLeft = (int) ((viewWidth + textBounds.width()) / 2 + 4 * density);
            canvas.drawText(flagText, textLeft, viewHeight / 2 + textBounds.height() / 2 - 4, flagTextPaint);
        }
        for (int i = 0; i < slots.length; i++) {
            final String text;
            // Slots whose index falls outside the number range are skipped.
            if(slots[i].index < 0 || slots[i].index > endNumber - startNumber)
            {
                continue;
            }
            //slot的value越小越靠上
            if (slots[i].index >= 0 && slots[i].index < values.length) {
                if(displayValues != null)
                {
                    text = displayValues[slots[i].index];
                }else if(numberFormat != null)
                {
                    text = String.format(numberFormat, values[slots[i].index]);
                }else {
                    text = String.valueOf(values[slots[i].index]);
                }
            } else {
                text = "";
            }
            // The baseline is half the digit height below the slot offset, which centres the text
            // vertically on it; only the selected row uses the full-colour paint.
            if (selectedIndex == slots[i].index)
                canvas.drawText(text, viewWidth / 2, slots[i].offset + textBounds.height() / 2,
                        textPaint);
            else
                canvas.drawText(text, viewWidth / 2, slots[i].offset + textBounds.height() / 2,
                        dimTextPaint);

            drawnTexts.add(text);
        }

        drawnTexts.clear();

        // After a release, once any fling has finished, each frame asks settle to snap the rows to
        // the grid. settle does nothing while a snap is already running.
        if (MotionEvent.ACTION_UP == lastAction && scroller.isFinished()) {
            settle();
        }
    }

    public void settle() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 26978).isSupported) {
            return;
        }
        if (settleScroller.isFinished()) {
            // lastY is reset because computeScroll measures the settle scroller's progress from 0.
            lastY = 0;
            // Rounds slots[0] to the nearest row line. With minScrollY 20, itemHeight 40 and
            // offset 47, (47 - 20) / 40 = 0.675 rounds to 1, so the target is 60 and the snap
            // moves 13 px over 300 ms. An offset already on a line gives 0, and no animation
            // starts.
            final int scrolledVal = Math.round((slots[0].offset - minScrollY) / (float) itemHeight);
            final int deltaY = minScrollY + scrolledVal * itemHeight - slots[0].offset;
            if (deltaY != 0) {
                settleScroller.startScroll(0, 0, 0, deltaY, 300);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, patchRedirect, false, 26975).isSupported) {
            return;
        }
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY) {
            viewWidth = widthSize;
        } else {
            // Without an exact width, the natural width is the padding plus the widest number, the
            // flag text and 6 px.
            viewWidth = getPaddingLeft() + getPaddingRight() + textBounds.width() + flagTextBounds.width() + (int) (1.2f * 5);
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            viewHeight = heightSize;
        } else {
            // Natural height fits rowNumber rows and the gaps between them; with text height 40,
            // spacing 16 and 5 rows that is 264 plus padding.
            viewHeight = getPaddingTop() + getPaddingBottom() + textBounds.height() * rowNumber + verticalSpacing * (rowNumber - 1);
        }
        setMeasuredDimension(viewWidth, viewHeight);
        // Row geometry is computed only on the first measure, while dividerRect is still null;
        // later size changes keep the first itemHeight and scroll bounds.
        if (dividerRect == null) {
            dividerRect = new RectF();
            dividerRect.left = 0;
            dividerRect.right = viewWidth;
            dividerRect.top = (viewHeight - textBounds.height() - verticalSpacing) / 2;
            dividerRect.bottom = (viewHeight + textBounds.height() + verticalSpacing) / 2;
            itemHeight = textBounds.height() + verticalSpacing;
            // minScrollY lies three rows above the centre, where fillSlots places slot 0, so slot
            // 3 lands on the centre line.
            minScrollY = viewHeight / 2 - 3 * itemHeight;
            maxScrollY = viewHeight / 2 + 3 * itemHeight;
            fillSlots();
        }
    }

    public void fillSlots() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 26968).isSupported) {
            return;
        }
        Slot slot;
        for (int i = 0; i < slots.length; i++) {
            // Slot i shows the value i - 3 rows from the selected one. Indices past either end are
            // wrapped once by the value count, so with 12 values and selectedIndex 1, slot 0 gets
            // index -2 + 12 = 10.
            slot = new Slot(selectedIndex - 3 + i, minScrollY + itemHeight * i);
            if (slot.index > values.length - 1) {
                slot.index -= values.length;
            } else if (slot.index < 0) {
                slot.index += values.length;
            }
            slots[i] = slot;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 26965);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (!isEnabled())
            return false;

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        final int action = MotionEventCompat.getActionMasked(event);
        lastAction = action;
        if (MotionEvent.ACTION_DOWN == action) {
            // Keeps ancestors from intercepting the gesture once the wheel is touched, and stops
            // any running fling or snap under the finger.
            getParent().requestDisallowInterceptTouchEvent(true);
            lastY = (int) event.getY();
            if (!scroller.isFinished() || !settleScroller.isFinished()) {
                scroller.forceFinished(true);
                settleScroller.forceFinished(true);
                setScrollState(0);
            }
        } else if (MotionEvent.ACTION_MOVE == action) {
            currentY = (int) event.getY();
            deltaY = currentY - lastY;
            if (!dragging) {
                // While not yet dragging, lastY is not updated, so the distance builds up from the
                // down point until it passes the slop.
                if (Math.abs(deltaY) < pagingTouchSlop) {
                    return false;
                } else {
                    dragging = true;
                }
            }
            // Every step larger than the slop loses the slop amount. With pagingTouchSlop 16, a
            // first move of 20 px scrolls 4 px, while a later move of 10 px scrolls the full 10.
            if (deltaY > pagingTouchSlop) {
                deltaY -= pagingTouchSlop;
            } else if (deltaY < -pagingTouchSlop) {
                deltaY += pagingTouchSlop;
            }
            lastY = currentY;

            moveSlots(deltaY);
            setScrollState(1);
            invalidate();
        } else if (MotionEvent.ACTION_UP == action) {
            dragging = false;
            final VelocityTracker velocityTracker = this.velocityTracker;
            // Velocity in pixels per second, capped at maxFlingVelocity; a release slower than
            // minFlingVelocity snaps instead of flinging.
            velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
            final int initialVelocity = (int) velocityTracker.getYVelocity();

            if (Math.abs(initialVelocity) > minFlingVelocity) {
                fling(initialVelocity);
                setScrollState(2);
            } else {
                settle();
                invalidate();
            }
            velocityTracker.recycle();
            this.velocityTracker = null;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 26972).isSupported) {
            return;
        }
        // The fling scroller takes priority. Once it finishes, the state becomes idle and the
        // settle scroller, if running, supplies the steps; both feed moveSlots the change since
        // lastY.
        Scroller scroller = this.scroller;
        if (scroller.isFinished()) {
            setScrollState(0);
            scroller = settleScroller;
            if (scroller.isFinished())
                return;
        }
        scroller.computeScrollOffset();
        currentY = scroller.getCurrY();
        deltaY = currentY - lastY;

        moveSlots(deltaY);
        invalidate();
        lastY = currentY;
    }

    public void moveSlots(int dy) {
        if (PatchProxy.proxy(new Object[] { new Integer(dy) }, this, patchRedirect, false, 26962).isSupported) {
            return;
        }
        for (int i = 0; i < slots.length; i++) {
            slots[i].offset += dy;
            // A row that moves more than one row past maxScrollY jumps up by rowNumber + 2 rows,
            // and its index drops by the same count, wrapped into range. With rowNumber 5,
            // itemHeight 40 and centre 200, a row reaching 360 moves to 80.
            if (slots[i].offset >= maxScrollY + itemHeight) {
                slots[i].offset -= itemHeight * (rowNumber + 2);
                slots[i].index -= (rowNumber + 2);
                while (slots[i].index < 0) {
                    slots[i].index += values.length;
                }
            }

            // The mirror case for rows scrolled above minScrollY: they move down, and their index
            // rises.
            if (slots[i].offset <= minScrollY - itemHeight) {
                slots[i].offset += itemHeight * (rowNumber + 2);
                slots[i].index += (rowNumber + 2);
                while (slots[i].index > values.length - 1) {
                    slots[i].index -= values.length;
                }
            }

            // A row within a quarter row of the centre, 10 px for 40 px rows, becomes the
            // selection; the listener and the sound fire only when the number actually changes.
            if (Math.abs(slots[i].offset - viewHeight / 2) < itemHeight / 4) {
                final int oldNumber = currentNumber;
                selectedIndex = Math.min(slots[i].index, values.length - 1);
                if(selectedIndex >= 0) {
                    currentNumber = values[selectedIndex];
                }
                if (oldNumber != currentNumber) {
                    if (valueChangeListener != null) {
                        valueChangeListener.onValueChange(this, oldNumber, currentNumber);
                    }

                    if (soundPlayer != null && soundEnabled)
                        soundPlayer.playSound();
                }
            }
        }
    }

    private void fling(int velocityY) {
        if (PatchProxy.proxy(new Object[]{velocityY}, this, patchRedirect, false, 26980).isSupported) {
            return;
        }
        if (velocityY > 0) {
            // The fling runs over a range of ten text heights. A downward fling starts at 0 and an
            // upward one at the top, and lastY is set to that start so computeScroll's first delta
            // is measured from it.
            final int maxY = (int) (textSize * 10);
            lastY = 0;
            scroller.fling(0, 0, 0, velocityY, 0, 0, 0, maxY);
        } else if (velocityY < 0) {
            final int maxY = (int) (textSize * 10);
            lastY = maxY;
            scroller.fling(0, maxY, 0, velocityY, 0, 0, 0, maxY);
        }
        invalidate();
    }

    public NumberPicker setEndNumber(int number) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{number}, this, patchRedirect, false, 26973);
        if (result.isSupported) {
            return (NumberPicker) result.result;
        }
        this.endNumber = number;
        // Re-clamps the range and the current number, then rebuilds the slots around the resulting
        // selection.
        resetRange();
        fillSlots();
        invalidate();
        return this;
    }

    public NumberPicker setCurrentNumber(int currentNumber) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{currentNumber}, this, patchRedirect, false, 26987);
        if (result.isSupported) {
            return (NumberPicker) result.result;
        }
        // The value is clamped by resetRange, so an out-of-range number selects the nearest end.
        this.currentNumber = currentNumber;
        resetRange();
        fillSlots();
        invalidate();
        return this;
    }

    public int getCurrentNumber() {
        return currentNumber;
    }

    public NumberPicker setValueChangeListener(ValueChangeListener listener) {
        this.valueChangeListener = listener;
        return this;
    }

    private void setScrollState(int newState) {
        if (PatchProxy.proxy(new Object[]{newState}, this, patchRedirect, false, 26966).isSupported) {
            return;
        }
        // Listeners hear only real changes, so computeScroll can report idle on every frame
        // without repeating the callback.
        if (scrollState == newState) {
            return;
        }
        scrollState = newState;
        if (null != scrollStateListener) {
            scrollStateListener.onScrollStateChange(this, newState);
        }
    }

    @Override
    public void setSoundEffectsEnabled(boolean soundEffectsEnabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(soundEffectsEnabled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 26983).isSupported) {
            return;
        }
        super.setSoundEffectsEnabled(soundEffectsEnabled);
        // Also controls whether moveSlots plays the click.
        this.soundEnabled = soundEffectsEnabled;
    }

    public void setNumberFormat(String format)
    {
        this.numberFormat = format;
    }

    public class Slot {
        /**
         * index points into values, and offset is the y of the row's centre line in view pixels,
         * shifted by moveSlots.
         */
        public int index;
        public int offset;

        public Slot(int index, int offset) {
            this.index = index;
            this.offset = offset;
        }
    }

    public interface ValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);
    }

    public interface ScrollStateListener {

        void onScrollStateChange(NumberPicker picker, int scrollState);
    }
}
