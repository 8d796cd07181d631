package com.bytedance.lifeservice.crm.mediachooser.image.imagecrop;

import android.graphics.RectF;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.mediachooser.image.imagecrop.CropWindowMoveHandler.Type;

/**
 * 计算总图像中裁剪窗口的位置和尺寸的工具对象
 */
public final class CropWindowCalculator {
    public static ChangeQuickRedirect patchRedirect;

    // 裁剪矩形
    private final RectF cropWindowRect = new RectF();

    private float frameRight;

    private float frameBottom;

    // 运行时所需的缩放因子
    private float scaleX = 1;
    private float scaleY = 1;

    // 内部临时变量以跳过内部数学计算时的对象分配
    private final RectF cropWindowCopy = new RectF();

    private float minLeft;
    private float minTop;
    private float imageLeft;
    private float imageTop;
    private float imageRight;
    private float imageBottom;

    /**
     * Get the crop window rectangle that is facing the user.<br>
     * REMEMBER: don't change, no allocations, for performance.
     */
    public RectF getCropWindowRect() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5510);
        if (proxy.isSupported) {
            return (RectF) proxy.result;
        }
        // Returns one shared copy that the next call overwrites. Edits to it never reach the crop
        // window, so callers must copy it to keep it.
        this.cropWindowCopy.set(cropWindowRect);
        return this.cropWindowCopy;
    }

    /**
     * Get the lower bound on the X dimension.
     */
    public float getMinLeftBound() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5520);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        // Image edges are divided by the scale before comparing with minLeft. For example,
        // imageLeft 200 at scaleX 2 gives 100, so with minLeft 50 the bound is 100.
        return Math.max(this.minLeft, this.imageLeft / this.scaleX);
    }

    /**
     * Get the lower bound on the Y dimension.
     */
    public float getMinTopBound() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5518);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        return Math.max(this.minTop, this.imageTop / this.scaleY);
    }

    /**
     * Get the upper bound on the X dimension.
     */
    public float getMaxRightBound() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5516);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        // Takes the tighter of the frame and the scaled image edge. For example, frameRight 900
        // with imageRight 1600 at scaleX 2 gives 800.
        return Math.min(this.frameRight, this.imageRight / this.scaleX);
    }

    /**
     * Get the upper bound on the Y dimension.
     */
    public float getMaxBottomBound() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5519);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        return Math.min(this.frameBottom, this.imageBottom / this.scaleY);
    }

    /**
     * Get the scale factor on the X dimension.
     */
    public float getScaleX() {
        return this.scaleX;
    }

    /**
     * Get the scale factor on the Y dimension.
     */
    public float getScaleY() {
        return this.scaleY;
    }

    /**
     * Values are stored as given. The bound getters divide by these scales, so they must not be
     * zero.
     */
    public void setBoundsAndScale(
            float frameRight, float frameBottom, float scaleX, float scaleY) {
        this.frameRight = frameRight;
        this.frameBottom = frameBottom;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    /**
     * Copies the values once, so later changes to options are seen only after another call.
     * options must not be null.
     */
    public void setOptions(CropImageOptions options) {
        this.minLeft = options.minLeft;
        this.minTop = options.minTop;
        this.imageLeft = options.imageLeft;
        this.imageTop = options.imageTop;
        this.imageRight = options.imageRight;
        this.imageBottom = options.imageBottom;
    }


    /**
     * Set the new crop window rectangle to edit; invalid rectangles are ignored.<br>
     * REMEMBER: don't change, no allocations, for performance.
     */
    public void setCropWindowRect(RectF rect) {
        if (PatchProxy.proxy(new Object[]{rect}, this, patchRedirect, false, 5509).isSupported) {
            return;
        }
        if (CropOverlayView.Companion.isValidRect(rect)) {
            this.cropWindowRect.set(rect);
        }
    }

    /**
     * Is the crop window large enough to have interactive move functionality.
     */
    public boolean isWindowLargeEnough() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5514);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue()
                : !(cropWindowRect.width() < 100.0f) && !(cropWindowRect.height() < 100.0f);
    }

    /**
     * 获取给定坐标处的点的移动类型，以便能够沿正确的边框移动。
     * <p>
     * 根据
     * {@link CropImageView.CropShape} 该方法具有不同的求值逻辑
     * <br/>- 矩形：四个角和边缘(
     * {@link #getMoveTypeForRect(float, float, float)}
     * <br/>- 椭圆：窗口分为 3x3 共 9 个单元格，并确定点落入哪个单元格(
     * {@link #getMoveTypeForOval(float, float)}
     * .
     *
     * @param x             the x coordinate of the point to move
     * @param y             the y coordinate of the point to move
     * @param targetRadius  the target radius in pixels
     * @param cropShape     the current crop window shape to determine the hit area
     * @return the move handler, null - if out of all bounds
     */
    public CropWindowMoveHandler getMoveHandler(
            float x, float y, float targetRadius, CropImageView.CropShape cropShape) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Float.valueOf(x), Float.valueOf(y), Float.valueOf(targetRadius), cropShape}, this, patchRedirect, false, 5511);
        if (proxy.isSupported) {
            return (CropWindowMoveHandler) proxy.result;
        }

        CropWindowMoveHandler.Type type;
        // Only OVAL uses the grid; every other shape, including null, uses rectangle hit tests.
        if (cropShape == CropImageView.CropShape.OVAL) {
            type = getMoveTypeForOval(x, y);
        } else {
            type = getMoveTypeForRect(x, y, targetRadius);
        }

        // Null means the touch hit no corner, edge or interior of the window.
        return type == null
                ? null
                : new CropWindowMoveHandler(type, this, x, y);
    }

    /** Get the movement type for rectangle crop shape for the given touch position.*/
    private Type getMoveTypeForRect(float x, float y, float targetRadius) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Float.valueOf(x), Float.valueOf(y), Float.valueOf(targetRadius)}, this, patchRedirect, false, 5513);
        if (proxy.isSupported) {
            return (CropWindowMoveHandler.Type) proxy.result;
        }
        // Order matters here. Corners win over edges where their target areas overlap. A window
        // under 100 tests its interior as CENTER before the edges, so touches inside it move the
        // window instead of resizing it. Otherwise edges take priority, and only the remaining
        // interior counts as CENTER.
        Type type = null;
        if (isNearPoint(x, y, this.cropWindowRect.left, this.cropWindowRect.top, targetRadius)) {
            type = CropWindowMoveHandler.Type.TOP_LEFT;
        } else if (isNearPoint(x, y, this.cropWindowRect.right, this.cropWindowRect.top, targetRadius)) {
            type = CropWindowMoveHandler.Type.TOP_RIGHT;
        } else if (isNearPoint(x, y, this.cropWindowRect.left, this.cropWindowRect.bottom, targetRadius)) {
            type = CropWindowMoveHandler.Type.BOTTOM_LEFT;
        } else if (isNearPoint(x, y, this.cropWindowRect.right, this.cropWindowRect.bottom, targetRadius)) {
            type = CropWindowMoveHandler.Type.BOTTOM_RIGHT;
        } else if (isInsideWindow(x, y, this.cropWindowRect.left, this.cropWindowRect.top, this.cropWindowRect.right, this.cropWindowRect.bottom) && isWindowTooSmall()) {
            type = CropWindowMoveHandler.Type.CENTER;
        } else if (isOnHorizontalEdge(x, y, this.cropWindowRect.left, this.cropWindowRect.right, this.cropWindowRect.top, targetRadius)) {
            type = CropWindowMoveHandler.Type.TOP;
        } else if (isOnHorizontalEdge(x, y, this.cropWindowRect.left, this.cropWindowRect.right, this.cropWindowRect.bottom, targetRadius)) {
            type = CropWindowMoveHandler.Type.BOTTOM;
        } else if (isOnVerticalEdge(x, y, this.cropWindowRect.left, this.cropWindowRect.top, this.cropWindowRect.bottom, targetRadius)) {
            type = CropWindowMoveHandler.Type.LEFT;
        } else if (isOnVerticalEdge(x, y, this.cropWindowRect.right, this.cropWindowRect.top, this.cropWindowRect.bottom, targetRadius)) {
            type = CropWindowMoveHandler.Type.RIGHT;
        } else if (isInsideWindow(x, y, this.cropWindowRect.left, this.cropWindowRect.top, this.cropWindowRect.right, this.cropWindowRect.bottom) && !isWindowTooSmall()) {
            type = CropWindowMoveHandler.Type.CENTER;
        }
        // Null when the touch hits no corner, edge or interior.
        return type;
    }

    /** Get the movement type for oval crop shape for the given touch position.*/
    private Type getMoveTypeForOval(float x, float y) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Float.valueOf(x), Float.valueOf(y)}, this, patchRedirect, false, 5522);
        if (proxy.isSupported) {
            return (CropWindowMoveHandler.Type) proxy.result;
        }

        // The outer bands are one sixth wide and the middle band four sixths. For example, width
        // 600 at left 0 gives 100 and 500. A point exactly on a boundary falls into the later
        // cell.
        float ovalLeft = this.cropWindowRect.left + (this.cropWindowRect.width() / 6);
        float ovalRight = this.cropWindowRect.left + (this.cropWindowRect.width() / 6 * 5);
        float ovalTop = this.cropWindowRect.top + (this.cropWindowRect.height() / 6);
        float ovalBottom = this.cropWindowRect.top + (this.cropWindowRect.height() / 6 * 5);

        Type type;
        // Every point maps to a cell, even one outside the window, so this never returns null.
        if (x < ovalLeft) {
            if (y < ovalTop) {
                type = CropWindowMoveHandler.Type.TOP_LEFT;
            } else if (y < ovalBottom) {
                type = CropWindowMoveHandler.Type.LEFT;
            } else {
                type = CropWindowMoveHandler.Type.BOTTOM_LEFT;
            }
        } else if (x < ovalRight) {
            if (y < ovalTop) {
                type = CropWindowMoveHandler.Type.TOP;
            } else if (y < ovalBottom) {
                type = CropWindowMoveHandler.Type.CENTER;
            } else {
                type = CropWindowMoveHandler.Type.BOTTOM;
            }
        } else {
            if (y < ovalTop) {
                type = CropWindowMoveHandler.Type.TOP_RIGHT;
            } else if (y < ovalBottom) {
                type = CropWindowMoveHandler.Type.RIGHT;
            } else {
                type = CropWindowMoveHandler.Type.BOTTOM_RIGHT;
            }
        }
        return type;
    }

    /**
     * Check if the given x,y is near (within the target radius) of the target x,y.
     */
    private static boolean isNearPoint(float x, float y, float targetX, float targetY, float targetRadius) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Float.valueOf(x), Float.valueOf(y), Float.valueOf(targetX), Float.valueOf(targetY), Float.valueOf(targetRadius)}, null, patchRedirect, true, 5515);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // This is a square test, not a circle. With radius 20, an offset of (20, 20) still counts,
        // though its distance is about 28.
        return Math.abs(x - targetX) <= targetRadius && Math.abs(y - targetY) <= targetRadius;
    }

    /**
     * Check if the given x,y is on horizontal edge of the crop window rectangle.
     */
    private static boolean isOnHorizontalEdge(
            float x, float y, float left, float right, float edgeY, float targetRadius) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Float.valueOf(x), Float.valueOf(y), Float.valueOf(left), Float.valueOf(right), Float.valueOf(edgeY), Float.valueOf(targetRadius)}, null, patchRedirect, true, 5517);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Endpoints are excluded, which leaves the corners to isNearPoint.
        return x > left && x < right && Math.abs(y - edgeY) <= targetRadius;
    }

    /**
     * Check if the given x,y is on vertical edge of the crop window rectangle.
     */
    private static boolean isOnVerticalEdge(
            float x, float y, float edgeX, float top, float bottom, float targetRadius) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Float.valueOf(x), Float.valueOf(y), Float.valueOf(edgeX), Float.valueOf(top), Float.valueOf(bottom), Float.valueOf(targetRadius)}, null, patchRedirect, true, 5521);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Endpoints are excluded, which leaves the corners to isNearPoint.
        return Math.abs(x - edgeX) <= targetRadius && y > top && y < bottom;
    }

    /**
     * Check if the window rectangle is too small for the crop to allow interactive move.
     */
    private boolean isWindowTooSmall() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5512);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }

        return !isWindowLargeEnough();
    }

    private static boolean isInsideWindow(float x, float y, float left, float top, float right, float bottom) {
        // Comparisons are strict, so a point exactly on an edge is not inside.
        return x > left && x < right && y > top && y < bottom;
    }
}
