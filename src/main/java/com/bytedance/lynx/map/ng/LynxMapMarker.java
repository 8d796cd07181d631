/*
 * Turns a UI node into a marker on a map, whose icon is either the node's view drawn into a bitmap
 * or, with the customized-view flag, the live view itself. An annotation set as a property is held
 * until onNodeReady, which builds options through the map host, adds the marker the first time and
 * edits it in place afterwards, then starts any animation. Later size changes call refreshMarker,
 * and node removal or destroy takes the marker off the map.
 */
package com.bytedance.lynx.map.ng;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.map.api.anim.AnimationConfig;
import com.bytedance.map.api.model.MapMarker;
import com.bytedance.map.api.model.MapMarkerOptions;
import com.zenlafen.react.bridge.Callback;
import com.zenlafen.react.bridge.ReadableMap;
import com.zenlafen.tasm.behavior.LynxBehavior;
import com.zenlafen.tasm.behavior.LynxContext;
import com.zenlafen.tasm.behavior.LynxGeneratorName;
import com.zenlafen.tasm.behavior.LynxProp;
import com.zenlafen.tasm.behavior.LynxUIMethod;
import com.zenlafen.tasm.behavior.ui.LynxBaseUI;
import com.zenlafen.tasm.behavior.ui.view.AndroidView;
import com.zenlafen.tasm.behavior.ui.view.UIView;

import java.util.List;

@LynxBehavior(tagName = "x-map-marker-ng", isCreateAsync = true)
@LynxGeneratorName(packageName = "com.bytedance.lynx.map.ng")
public class LynxMapMarker extends UIView implements MapMarkerView.MapHook {
    /**
     * Replaced on every touch-up the marker view reports through the hook, and not cleared by this
     * class.
     */
    public MotionEvent mMotionEventAtLastTouchUp;
    /**
     * True from setAnnotation until onNodeReady consumes the stored annotation; while it is set,
     * size changes do not redraw the icon.
     */
    private boolean mAnnotationUpdated = false;
    /**
     * Null until updateAnnotation adds the marker through the host, and reset to null when the
     * node is removed or destroyed, so a second removal is skipped.
     */
    public MapMarker mMarker;
    private ReadableMap mAnnotation;
    public boolean mIsUserMarker = false;
    public boolean mEnableCustomizedView = false;

    //applied to the rect only when mEnableCustomizedView
    private int mMarkerLeft = 0;
    private int mMarkerTop = 0;

    /**
     * Map host used to build options and to add, remove and animate this marker; updateAnnotation
     * does nothing while it is null.
     */
    public LynxMapViewHost mLynxMapView;

    public LynxMapMarker(LynxContext context) {
        this(context, null);
    }

    public LynxMapMarker(LynxContext context, Object param) {
        super(context, param);
    }

    @Override
    protected AndroidView createView(Context context, Object param) {
        MapMarkerView markerView = new MapMarkerView(context);
        markerView.mMapHook = this;
        return markerView;
    }

    /**
     * Lays the marker out at the origin and re-renders it when its size changes,
     * unless an annotation update is still pending.
     */
    @Override
    public void updateLayout(int x, int y, int left, int top, int right, int bottom,
                             int paddingLeft, int paddingTop, int paddingRight, int paddingBottom,
                             int marginLeft, int marginTop, int marginRight, int marginBottom,
                             int relativeLayoutLeft, int relativeLayoutTop, Rect boundingBox) {
        int oldWidth = getWidth();
        int oldHeight = getHeight();
        super.updateLayout(0, 0, left, top, right, bottom,
                paddingLeft, paddingTop, paddingRight, paddingBottom,
                marginLeft, marginTop, marginRight, marginBottom,
                relativeLayoutLeft, relativeLayoutTop, boundingBox);

        // Example: 0x0 becoming 120x60 redraws, while an unchanged 120x60 or a new 120x0 does not,
        // since createBitmap rejects a zero dimension.
        boolean shouldUpdate = (oldWidth != getWidth() || oldHeight != getHeight())
                && getWidth() > 0 && getHeight() > 0;
        // A pending annotation is skipped because onNodeReady rebuilds the marker anyway, and the
        // null callback means nothing is reported.
        if (shouldUpdate && !mAnnotationUpdated) {
            refreshMarker(null);
        }
    }

    @LynxProp(name = "annotation")
    public void setAnnotation(ReadableMap map) {
        // Maps without a points array or without a first entry in it are ignored, leaving any
        // earlier annotation in place.
        if (map.getArray("points") == null || map.getArray("points").getArray(0) == null) {
            return;
        }

        //update anno when node ready
        mAnnotation = map;
        mAnnotationUpdated = true;
    }

    @LynxProp(name = "user-marker")
    public void setUserMarker(boolean isUserMarker) {
        mIsUserMarker = isUserMarker;
    }

    @LynxProp(name = "android-enable-customized-view")
    public void setUseCustomizedView(boolean use) {
        mEnableCustomizedView = use;
    }

    private void updateView() {
    }

    /**
     * Applies a pending annotation once the node is ready.
     */
    @Override
    public void onNodeReady() {
        super.onNodeReady();

        // The flag is cleared before updating, so later size changes can redraw again; if no host
        // is set the annotation is dropped and not retried until set again.
        if (mAnnotationUpdated) {
            mAnnotationUpdated = false;
            updateAnnotation(mAnnotation);
        }
    }

    /**
     * Removes the marker from the map when the node is removed.
     */
    @Override
    public void onNodeRemoved() {
        if (mMarker != null) {
            mLynxMapView.removeMarker(mMarker, mIsUserMarker);
            mMarker = null;
        }
        super.onNodeRemoved();
    }

    @Override
    public void destroy() {
        if (mMarker != null) {
            mLynxMapView.removeMarker(mMarker, mIsUserMarker);
            mMarker = null;
        }
        super.destroy();
    }

    @LynxUIMethod
    public void refreshMarker(Callback callback) {
        // Before any annotation has been applied there is no marker, so the callback gets code 8
        // with a message.
        if (mMarker == null) {
            if (callback != null) {
                callback.invoke(8, "marker is not rendered!");
            }
            return;
        }

        // In customized mode the live view is on the map and no bitmap is drawn; otherwise the
        // icon is replaced by a rendering at the current size, and code 0 follows either branch.
        if (mEnableCustomizedView) {
            updateView();
        } else {
            mMarker.setIcon(genBitmap());
        }

        if (callback != null) {
            callback.invoke(0);
        }
    }

    /**
     * Renders the view tree into a new ARGB bitmap of the UI's width and height, both of which
     * must be positive; layout is forced first so the drawing reflects the latest child sizes.
     */
    private Bitmap genBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        requestLayoutRecursively(mView);
        measure();
        layout();
        mView.draw(canvas);
        return bitmap;
    }

    private void updateAnnotation(ReadableMap annotation) {
        if (mLynxMapView == null) return;

        Bitmap bitmap = null;
        if (!mEnableCustomizedView) {
            bitmap = genBitmap();
        }

        // The host derives the options from the annotation, the current width and height, and the
        // mode.
        MapMarkerOptions options2 = mLynxMapView.genMarkerOptions(annotation, getWidth(), getHeight(), mEnableCustomizedView);

        if (mEnableCustomizedView) {
            options2.setView(getView());
        } else {
            options2.setIcon(bitmap);
        }

        // The first call adds the marker; later calls edit position, icon or view, alpha,
        // draggable flag and elevation on the existing one instead of adding again.
        if (mMarker == null) {
            updateView();
            mMarker = mLynxMapView.addMarker(options2, mIsUserMarker);
        } else {
            mMarker.setPosition(options2.getPosition());
            if (mEnableCustomizedView) {
                updateView();
            } else if (bitmap != null) {
                mMarker.setIcon(bitmap);
            }
            // User markers keep their rotation; only other markers take it from the options.
            if (!mIsUserMarker) {
                mMarker.setRotation(options2.getRotation());
            }
            mMarker.setAlpha(options2.getAlpha());
            mMarker.setDraggable(options2.isVisible());
            mMarker.setElevation(options2.getElevation());
        }

        // Runs after both paths with the annotation's animate map, and a null map skips animation.
        startMarkerAnimationInternal(mMarker, annotation.getMap("animate"));
    }

    /**
     * Marks the view and each descendant, depth first, as needing layout, calling layoutChildren
     * after each view's subtree has been marked.
     */
    private void requestLayoutRecursively(View view) {
        view.forceLayout();
        if (view instanceof ViewGroup) {
            ViewGroup container = (ViewGroup) view;
            for (int i = 0; i < container.getChildCount(); i++) {
                requestLayoutRecursively(container.getChildAt(i));
            }
        }
        layoutChildren();
    }

    /**
     * The parameter shadows the field of the same name. The animate map is parsed into configs by
     * the host, which then runs them; without a host nothing is started.
     */
    private void startMarkerAnimationInternal(MapMarker mMarker, ReadableMap animateStyleRM) {
        if (mMarker == null || animateStyleRM == null) return;
        if (mLynxMapView != null) {
            List<AnimationConfig> animConfigs = mLynxMapView.parseAnimationStyle(animateStyleRM);
            mLynxMapView.startMarkerAnimation(mMarker, animConfigs);
        }
    }

    @Override
    protected Rect getRectWithoutTransform() {
        Rect rect = super.getRectWithoutTransform();

        // In customized mode left and top become the offsets last given to setMarkerLayoutParams,
        // while right and bottom stay as the superclass computed them.
        if (mEnableCustomizedView) {
            rect.left = mMarkerLeft;
            rect.top = mMarkerTop;
        }

        return rect;
    }

    /**
     * for MapMarkerView.MapHook interface
     */
    @Override
    public int getMarkerWidth() {
        return getWidth();
    }

    @Override
    public int getMarkerHeight() {
        return getHeight();
    }

    @Override
    public int getMarkerLeft() {
        return mMarkerLeft;
    }

    @Override
    public int getMarkerTop() {
        return mMarkerTop;
    }

    @Override
    public void setMarkerLayoutParams(int left, int top, int width, int height) {
        // Only the offset is stored; the width and height arguments are ignored, so the marker
        // size still comes from this UI's layout.
        mMarkerLeft = left;
        mMarkerTop = top;
    }

    @Override
    public LynxBaseUI getMapUI() {
        return getParentBaseUI();
    }


    @Override
    public void onTouchUp(MotionEvent event) {
        mMotionEventAtLastTouchUp = event;
    }
}
