/*
 * Lets the user reshape a map polygon by touch. setPolygon builds two parallel lists, points and
 * markers: even indices hold the polygon's vertices, and odd indices hold the midpoint between a
 * vertex and the next one, wrapping to the first. handleTouchEvent picks the nearest entry on
 * press and drags it once the finger passes a small threshold; dragging a midpoint first turns it
 * into a new vertex. On release it restores the map gestures it turned off. Clicking a vertex
 * marker deletes that vertex while more than three remain, and each change rewrites the polygon
 * from the even entries.
 */
package com.bytedance.map.api.edit;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.bytedance.map.api.MapClient;
import com.bytedance.map.api.R;
import com.bytedance.map.api.listener.MarkerEditListener;
import com.bytedance.map.api.model.MapLatLng;
import com.bytedance.map.api.model.MapMarker;
import com.bytedance.map.api.model.MapMarkerOptions;
import com.bytedance.map.api.model.MapPolygon;
import com.bytedance.map.api.util.DensityUtils;
import com.bytedance.map.api.util.GeometryUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * remark： 编辑一个 LatLng Polygon 的工具类
 **/
public class EditHandler {
    /**
     * Hit distance for selecting a point, 30 dp converted by DensityUtils. Being static, it is
     * reset by each new instance and shared by all of them.
     */
    private static int hitRadius;
    /**
     * Gesture states read in setPolygon and written back by finishEdit; removePolygon resets them
     * to these defaults.
     */
    private boolean savedScrollEnabled = false;
    private boolean savedZoomEnabled = true;
    private boolean savedRotateEnabled = true;
    private boolean savedTiltEnabled = false;
    /**
     * Set on press when a point lies within hitRadius. Drag handling and both the start and end
     * callbacks require it.
     */
    private boolean moved;
    //按下时是否选中了某个点
    private boolean editStarted;
    //是否已拖动超过阈值
    private boolean vertexSelected;
    private int downX = 0;
    private int downY = 0;
    private int moveX = 0;
    private int moveY = 0;
    private int selectedIndex = -1;

    private MapClient map;
    private MapPolygon polygon;
    private List<MapLatLng> points = new ArrayList<>();
    //polygon 的顶点和中心点的 LatLng 列表
    private Map<Integer, Integer> distances = new HashMap<>();
    //第 N 个点和按下位置的像素距离
    private List<MapMarker> markers = new ArrayList<>();
    //顶点和中心点的 marker
    private MarkerEditListener listener;
    private Context context;

    public EditHandler(Context context, MapClient map) {
        this.context = context;
        this.map = map;
        hitRadius = DensityUtils.dpToPx(this.context, 30.0F);
    }

    /**
     * Ignores null and the polygon already being edited. For a triangle A, B, C the list becomes
     * A, mid(A,B), B, mid(B,C), C, mid(C,A), with a big marker for each vertex and a small one for
     * each midpoint.
     */
    public void setPolygon(MapPolygon polygon) {
        if (polygon == null || polygon.equals(this.polygon)) {
            return;
        }
        removePolygon(this.polygon);
        this.polygon = polygon;
        List<MapLatLng> polygonPoints = this.polygon.getPoints();
        int size = polygonPoints.size();
        for (int i = 0; i < size; i++) {
            MapLatLng current = polygonPoints.get(i);
            MapLatLng point = midpointOf(current, polygonPoints.get((i + 1) % size));
            markers.add(createMarker(current, createBigMarkerView()));
            markers.add(createMarker(point, createSmallMarkerView()));
            points.add(new MapLatLng(current, true));
            points.add(new MapLatLng(point, false));
        }
        // Saved before any press disables gestures, so finishEdit can restore them. Each setter
        // there receives the value its matching getter returned here.
        savedScrollEnabled = map.isRotateGesturesEnabled();
        savedZoomEnabled = map.isZoomGesturesEnabled();
        savedRotateEnabled = map.isScrollGesturesEnabled();
        savedTiltEnabled = map.isTiltGesturesEnabled();
    }

    /**
     * Acts only when given the polygon currently being edited. Only the edit markers are removed;
     * the polygon is not.
     */
    public void removePolygon(MapPolygon polygon) {
        if (polygon != null && polygon.equals(this.polygon)) {
            this.polygon = null;
            for (MapMarker marker : markers) {
                if (marker != null) {
                    marker.remove();
                }
            }
            markers.clear();
            points.clear();
            savedScrollEnabled = false;
            savedZoomEnabled = true;
            savedRotateEnabled = true;
            savedTiltEnabled = false;
        }
    }

    public void setEditListener(MarkerEditListener listener) {
        this.listener = listener;
    }

    /**
     * Synchronized with onMarkerClick because both rewrite points and markers. Does nothing until
     * setPolygon has set a polygon.
     */
    public synchronized void handleTouchEvent(MotionEvent event) {
        if (polygon == null) {
            return;
        }

        Log.i("EditHandler ", "action is " + event.getAction() + " and hasmoved is " + moved);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                selectClosestPoint(downX, downY);
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = (int) event.getX();
                moveY = (int) event.getY();
                checkDragStart(downX, downY, moveX, moveY);
                if (moved && editStarted) {
                    Log.i("EditHandler ", "has moved and position is " + selectedIndex);
                    if (selectedIndex == -1) {
                        break;
                    }
                    moveSelectedPoint(moveX, moveY);

                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                finishEdit();
                break;
        }
    }

    /**
     * editStarted stays true until finishEdit, so this fires at most once per gesture. Movement of
     * 5 dp or less from the press counts as a tap. onEditStart is sent only if the press hit a
     * point.
     */
    private void checkDragStart(int downX, int downY, int moveX, int moveY) {
        if (editStarted) {
            return;
        }
        int dis = GeometryUtils.distance(downX, downY, moveX, moveY);
        if (dis > DensityUtils.dpToPx(context, 5.0F)) {
            editStarted = true;
            if (moved && listener != null) {
                listener.onEditStart(polygon);
            }
        }
    }

    /**
     * Looks the marker up by equals. Unknown markers and midpoint markers are ignored, so only
     * vertices can be deleted by a click.
     */
    public synchronized void onMarkerClick(MapMarker marker) {
        Log.i("EditHandler ", "onPointClick");
        if (marker == null) {
            return;
        }
        int index = -1;
        for (int i = 0; i < markers.size(); i++) {
            if (marker.equals(markers.get(i))) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            return;
        }
        if (!points.get(index).isMainPoint()) {
            return;
        }
        removeVertex(index);
    }

    /**
     * Removes a vertex and its two adjacent midpoints, then adds one new midpoint between the
     * neighbouring vertices. A size of 6 or less means three vertices or fewer, so a triangle is
     * never reduced.
     */
    private void removeVertex(int index) {
        if (points.size() <= 6) {
            return;
        }
        MapLatLng point;
        // Vertex 0's preceding midpoint is the list's last entry. That entry, index 1 and index 0
        // are removed highest first, which keeps the lower indices valid, and the new midpoint is
        // appended as the closing one.
        if (index == 0) {
            point = midpointOf(points.get(points.size() - 2), points.get(2));
            markers.get(markers.size() - 1).remove();
            markers.get(1).remove();
            markers.get(0).remove();
            markers.remove(markers.size() - 1);
            markers.remove(1);
            markers.remove(0);
            points.remove(points.size() - 1);
            points.remove(1);
            points.remove(0);
            markers.add(createMarker(point, createSmallMarkerView()));
            points.add(new MapLatLng(point, false));
        } else {
            // With 8 entries and index 2, the neighbours are 0 and 4. Entries 3, 2 and 1 go, and
            // the midpoint of 0 and 4 is inserted at 1, leaving 6 entries. For the last vertex the
            // modulo wraps index + 2 to 0.
            point = midpointOf(
                    points.get(index - 2),
                    points.get((index + 2) % points.size())
            );
            markers.get(index + 1).remove();
            markers.get(index).remove();
            markers.get(index - 1).remove();
            markers.remove(index + 1);
            markers.remove(index);
            markers.remove(index - 1);
            points.remove(index + 1);
            points.remove(index);
            points.remove(index - 1);
            markers.add(index - 1, createMarker(point, createSmallMarkerView()));
            points.add(index - 1, new MapLatLng(point, false));
        }
        notifyPolygonChanged();
    }

    /**
     * Runs on every release or cancel, whether or not a point was hit, so gestures are rewritten
     * from the saved states each time.
     */
    private void finishEdit() {
        if (moved && editStarted && listener != null) {
            listener.onEditEnd(polygon);
        }

        moved = false;
        editStarted = false;
        vertexSelected = false;
        selectedIndex = -1;
        map.setRotateGesturesEnabled(savedScrollEnabled);
        map.setScrollGesturesEnabled(savedRotateEnabled);
        map.setZoomGesturesEnabled(savedZoomEnabled);
        map.setTiltGesturesEnabled(savedTiltEnabled);
    }

    /**
     * Measures the screen distance to every point that projects to the screen and takes the
     * nearest. array[0] is read as its index and array[1] as its distance.
     */
    private void selectClosestPoint(int x, int y) {
        distances.clear();
        Point point;
        for (int i = 0; i < points.size(); i++) {
            point = map.toPoint(points.get(i));
            if (point != null) {
                int dist = GeometryUtils.distance(x, y, point.x, point.y);
                distances.put(i, dist);
            }
        }
        int array[] = GeometryUtils.findMinValueEntry(distances);
        Log.i("EditHandler", String.valueOf(array[1]));
        if (array[1] < hitRadius) {
            moved = true;
            // Turning off all gestures makes the drag move the point instead of the map.
            map.setAllGesturesEnabled(false);
            selectedIndex = array[0];
            vertexSelected = points.get(selectedIndex).isMainPoint();
        }
    }

    private void moveSelectedPoint(int x, int y) {
        Log.i("EditHandler ", "handleMoveEvent");
        MapLatLng latLng = map.toLatLng(new Point(x, y));
        if (vertexSelected) {
            moveSelectedTo(latLng);
        } else {
            insertPoint(latLng);
        }
        if (listener != null) {
            listener.onEdit(polygon);
        }
    }

    /**
     * Promotes the midpoint at odd selectedIndex to a vertex at the finger. With A, m, B and
     * selectedIndex 1, the list becomes A, mid(A,P), P, mid(B,P), B. selectedIndex then moves to
     * 2, P's index, and vertexSelected turns true so later moves go straight to moveSelectedTo.
     */
    private void insertPoint(MapLatLng latLng) {
        MapLatLng before = points.get(selectedIndex - 1);
        MapLatLng midPoint1 = midpointOf(before, latLng);
        markers.add(selectedIndex, createMarker(midPoint1, createSmallMarkerView()));
        points.add(selectedIndex, new MapLatLng(midPoint1, false));
        markers.get(selectedIndex + 1).remove();
        markers.remove(selectedIndex + 1);
        points.remove(selectedIndex + 1);
        markers.add(selectedIndex + 1, createMarker(latLng, createBigMarkerView()));
        points.add(selectedIndex + 1, new MapLatLng(latLng, true));
        int nextKey = (selectedIndex + 2) % points.size();
        MapLatLng after = points.get(nextKey);
        MapLatLng midPoint2 = midpointOf(after, latLng);
        markers.add(selectedIndex + 2, createMarker(midPoint2, createSmallMarkerView()));
        points.add(selectedIndex + 2, new MapLatLng(midPoint2, false));
        vertexSelected = true;
        selectedIndex++;
        moveSelectedTo(latLng);
    }

    /**
     * selectedIndex must be an even vertex index. Index selectedIndex - 2 holds the previous
     * vertex and selectedIndex + 2 the next, both wrapped. The midpoints between them and the new
     * position are recomputed into selectedIndex - 1 and + 1; with 6 entries and selectedIndex 0,
     * these are entries 4, 5, 1 and 2.
     */
    private void moveSelectedTo(MapLatLng latlng) {
        int size = points.size();
        MapLatLng point;
        int previousMiddlePointIndex = (selectedIndex - 2 + size) % size;
        int previousPointIndex = (selectedIndex - 1 + size) % size;
        MapLatLng prev = points.get(previousMiddlePointIndex);
        point = midpointOf(prev, latlng);
        markers.get(previousPointIndex).setPosition(point);
        points.remove(previousPointIndex);
        points.add(previousPointIndex, new MapLatLng(point, false));
        markers.get(selectedIndex).setPosition(latlng);
        points.remove(selectedIndex);
        points.add(selectedIndex, new MapLatLng(latlng, true));
        int nextPointIndex = (selectedIndex + 1 + size) % size;
        int nextMiddlePointIndex = (selectedIndex + 2 + size) % size;
        MapLatLng next = points.get(nextMiddlePointIndex);
        point = midpointOf(next, latlng);
        markers.get(nextPointIndex).setPosition(point);
        points.remove(nextPointIndex);
        points.add(nextPointIndex, new MapLatLng(point, false));
        notifyPolygonChanged();
    }


    /**
     * Passes every even entry, the vertices in order, to the polygon; the midpoints exist only in
     * the editor.
     */
    private void notifyPolygonChanged() {
        if (polygon == null) {
            return;
        }
        List<MapLatLng> vertexes = new ArrayList<>();
        for (int i = 0; i < points.size(); i = i + 2) {
            vertexes.add(points.get(i));
        }
        polygon.setPoints(vertexes);
    }

    private MapMarker createMarker(MapLatLng latLng, View view) {
        MapMarkerOptions options = new MapMarkerOptions();
        options.setPosition(latLng);
        options.setView(view);
        return map.addMarker(options);
    }

    /**
     * The midpoint is taken in screen pixels and projected back, so it depends on the current
     * camera. A coordinate that cannot be projected counts as pixel (0, 0).
     */
    private MapLatLng midpointOf(MapLatLng a, MapLatLng b) {
        Point ptA = map.toPoint(a);
        Point ptB = map.toPoint(b);
        if (ptA == null) {
            ptA = new Point(0, 0);
        }
        if (ptB == null) {
            ptB = new Point(0, 0);
        }
        Point midPoint = new Point(GeometryUtils.floorAverage(ptA.x, ptB.x), GeometryUtils.floorAverage(ptA.y, ptB.y));
        return map.toLatLng(midPoint);
    }

    private View createBigMarkerView() {
        return LayoutInflater.from(context).inflate(R.layout.map_big_point_marker_layout, null);
    }

    private View createSmallMarkerView() {
        return LayoutInflater.from(context).inflate(R.layout.map_small_point_marker_layout, null);
    }
}
