/*
 * Applies one drag to the crop window for the edge or corner taken at touch down. The constructor
 * records how far the touch was from the held edges. move adds that offset to each new touch,
 * snaps and clamps the held edges within the calculator's bounds and the minimum size, then
 * rebuilds the other dimension when a ratio is fixed. A move whose result still breaks the bounds
 * is dropped, so the window stops rather than distorting.
 */
package com.bytedance.lifeservice.crm.mediachooser.image.imagecrop;

import android.graphics.RectF;

/**
 * Moves the edges of the crop window that a touch took hold of, keeping the window inside the
 * calculator's bounds, at least {@link #MIN_SIZE} on each side and, when fixed, at its aspect ratio.
 */
public final class CropWindowMoveHandler {

    /** The part of the crop window a touch holds. */
    public enum Type {
        TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, LEFT, TOP, RIGHT, BOTTOM, CENTER
    }

    static final float MIN_SIZE = 40f;

    private final Type type;
    private final CropWindowCalculator calculator;
    /** Distance from the touch to the held edges, so the edges do not jump under the finger. */
    private final float offsetX;
    private final float offsetY;

    public CropWindowMoveHandler(Type type, CropWindowCalculator calculator, float touchX, float touchY) {
        this.type = type;
        this.calculator = calculator;
        RectF rect = calculator.getCropWindowRect();
        float edgeX = touchX;
        float edgeY = touchY;
        switch (type) {
            case TOP_LEFT: edgeX = rect.left; edgeY = rect.top; break;
            case TOP_RIGHT: edgeX = rect.right; edgeY = rect.top; break;
            case BOTTOM_LEFT: edgeX = rect.left; edgeY = rect.bottom; break;
            case BOTTOM_RIGHT: edgeX = rect.right; edgeY = rect.bottom; break;
            case LEFT: edgeX = rect.left; break;
            case RIGHT: edgeX = rect.right; break;
            case TOP: edgeY = rect.top; break;
            case BOTTOM: edgeY = rect.bottom; break;
            case CENTER: edgeX = rect.left; edgeY = rect.top; break;
            default: break;
        }
        // Example: holding LEFT with the edge at 100 and the touch at 105 gives offsetX -5, so a
        // later touch at 205 puts the edge at 200. An axis the type does not hold keeps an offset
        // of 0. For CENTER the offset is to the top-left corner.
        this.offsetX = edgeX - touchX;
        this.offsetY = edgeY - touchY;
    }

    public Type getType() {
        return type;
    }

    /**
     * Moves the held edges of {@code rect} to the touch at x, y. A move that would leave the bounds,
     * fall under the minimum size or (fixed) break the ratio past the bounds leaves rect unchanged.
     * CENTER moves the whole window, held inside the bounds.
     */
    public void move(RectF rect, float x, float y, float snapRadius, boolean fixedAspectRatio, float aspectRatio) {
        float left = calculator.getMinLeftBound();
        float top = calculator.getMinTopBound();
        float right = calculator.getMaxRightBound();
        float bottom = calculator.getMaxBottomBound();
        if (type == Type.CENTER) {
            // The window keeps its size, and its top-left corner is clamped between the minimum
            // bounds and the maximum bounds less the window size. A window larger than the bounds
            // ends at the minimum bound.
            rect.offsetTo(Math.max(left, Math.min(x + offsetX, right - rect.width())), Math.max(top, Math.min(y + offsetY, bottom - rect.height())));
            return;
        }
        RectF next = new RectF(rect);
        // Snapping comes before the size clamp, so an edge pulled onto a bound still cannot shrink
        // the window below MIN_SIZE.
        float nx = snap(x + offsetX, left, right, snapRadius);
        float ny = snap(y + offsetY, top, bottom, snapRadius);
        boolean movesX = type != Type.TOP && type != Type.BOTTOM;
        if (type == Type.TOP_LEFT || type == Type.BOTTOM_LEFT || type == Type.LEFT) {
            next.left = Math.max(left, Math.min(nx, next.right - MIN_SIZE));
        } else if (type == Type.TOP_RIGHT || type == Type.BOTTOM_RIGHT || type == Type.RIGHT) {
            next.right = Math.min(right, Math.max(nx, next.left + MIN_SIZE));
        }
        if (type == Type.TOP_LEFT || type == Type.TOP_RIGHT || type == Type.TOP) {
            next.top = Math.max(top, Math.min(ny, next.bottom - MIN_SIZE));
        } else if (type == Type.BOTTOM_LEFT || type == Type.BOTTOM_RIGHT || type == Type.BOTTOM) {
            next.bottom = Math.min(bottom, Math.max(ny, next.top + MIN_SIZE));
        }
        if (fixedAspectRatio && aspectRatio > 0) {
            if (movesX) {
                // With a fixed ratio the width rules for corners and side edges. At 1.5, a width
                // of 300 gives a height of 200, laid from the edge opposite the held one, so the
                // vertical part of a corner drag is overwritten.
                float height = next.width() / aspectRatio;
                if (type == Type.TOP_LEFT || type == Type.TOP_RIGHT) {
                    next.top = next.bottom - height;
                } else if (type == Type.BOTTOM_LEFT || type == Type.BOTTOM_RIGHT) {
                    next.bottom = next.top + height;
                } else {
                    next.top = next.centerY() - height / 2;
                    next.bottom = next.top + height;
                }
            } else {
                // Top and bottom edges set the height instead, and the width is centred on the old
                // middle.
                float width = next.height() * aspectRatio;
                next.left = next.centerX() - width / 2;
                next.right = next.left + width;
            }
        }
        // The half-pixel slack absorbs float rounding; failing this check leaves rect as it was.
        if (next.left >= left - 0.5f && next.top >= top - 0.5f && next.right <= right + 0.5f
                && next.bottom <= bottom + 0.5f && next.width() >= MIN_SIZE - 0.5f && next.height() >= MIN_SIZE - 0.5f) {
            rect.set(next);
        }
    }

    private static float snap(float value, float min, float max, float snapRadius) {
        // The lower bound is tested first. With snapRadius 0, a value past a bound still snaps to
        // it, so snapping also clamps.
        if (value - min < snapRadius) {
            return min;
        }
        if (max - value < snapRadius) {
            return max;
        }
        return value;
    }
}
