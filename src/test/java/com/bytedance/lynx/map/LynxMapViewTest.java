/*
 * Tests LynxMapView, the x-map element, built on a LynxContext. Construction picks a map backend
 * and reports moduleload, and setEvents binds page events. Page calls move the camera and add or
 * edit overlays, and touches on the inner MapView come back as events. Getter calls answer through
 * a callback whose second argument holds the result. The polygons helper builds the update maps a
 * page would send.
 */
package com.bytedance.lynx.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.amap.api.maps.MapView;
import com.zenlafen.react.bridge.JavaOnlyArray;
import com.zenlafen.react.bridge.JavaOnlyMap;
import com.zenlafen.tasm.EventEmitter;
import com.zenlafen.tasm.behavior.LynxContext;
import com.zenlafen.tasm.event.EventsListener;
import com.zenlafen.tasm.event.LynxDetailEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The x-map element on the engine stand-in: its map comes from the AMap backend, and page calls and map events go both ways. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LynxMapViewTest {
    @Test
    public void mapElementLoadsMovesAndReportsTaps() {
        LynxContext context = new LynxContext(RuntimeEnvironment.getApplication());
        // Every custom or global event the element emits is appended here, so each check removes
        // the oldest entry from the front.
        List<Object> sent = new ArrayList<>();
        context.getEventEmitter().addEventReporter(new EventEmitter.EventReporter() {
            public void onCustomEvent(LynxDetailEvent event) {
                sent.add(event);
            }

            public void onGlobalEvent(String name, JavaOnlyArray params) {
                sent.add(name + params);
            }
        });
        LynxMapView map = new LynxMapView(context);
        // the backend found for map type 1 is AMap: moduleload reports the 3D map status (2)
        assertEquals("moduleload[2]", sent.remove(0));
        LinearLayout layout = map.getView();
        // The element's view is a LinearLayout whose first child is the MapView.
        assertTrue(layout.getChildAt(0) instanceof MapView);

        Map<String, EventsListener> events = new HashMap<>();
        events.put("mapload", new EventsListener("mapload", "bindEvent"));
        events.put("didsingletapatmap", new EventsListener("didsingletapatmap", "bindEvent"));
        map.setEvents(events);
        // After the events are bound, idling the main looper delivers mapload.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("mapload", ((LynxDetailEvent) sent.remove(0)).getName());

        // a page call: centre [lng, lat] and zoom reach the map's camera
        JavaOnlyArray center = new JavaOnlyArray();
        center.pushDouble(116.4);
        center.pushDouble(39.9);
        JavaOnlyMap params = new JavaOnlyMap();
        params.put("center", center);
        params.put("zoom", 12.0);
        params.put("isanimate", false);
        // With isanimate false, getCenter called right after answers with the new centre.
        map.setCenterAndZoom(params);
        List<Object> answer = new ArrayList<>();
        // getCenter passes its answer as args[1], a [lng, lat] array.
        map.getCenter(args -> answer.add(args[1]));
        JavaOnlyArray got = (JavaOnlyArray) answer.get(0);
        assertEquals(116.4, got.getDouble(0), 1e-9);
        assertEquals(39.9, got.getDouble(1), 1e-9);

        // a tap in the middle of the laid-out map is the centre, reported with its pixel
        layout.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 400, 300);
        long now = SystemClock.uptimeMillis();
        // A DOWN then an UP at the same point and time is a single tap at (200, 150), the middle
        // of the 400 x 300 layout.
        layout.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 150, 0));
        layout.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 200, 150, 0));
        LynxDetailEvent tap = (LynxDetailEvent) sent.remove(0);
        assertEquals("didsingletapatmap", tap.getName());
        JavaOnlyArray coordinate = (JavaOnlyArray) tap.getDetails().get("coordinate");
        // The tapped coordinate matches the centre within 1e-6, and the pixel comes back
        // unchanged.
        assertEquals(116.4, coordinate.getDouble(0), 1e-6);
        assertEquals(39.9, coordinate.getDouble(1), 1e-6);
        JavaOnlyArray point = (JavaOnlyArray) tap.getDetails().get("point");
        assertEquals(200, point.getInt(0));
        assertEquals(150, point.getInt(1));
    }

    @Test
    public void polygonAddedThenUpdatedAnswersItsNewPoints() {
        LynxMapView map = new LynxMapView(new LynxContext(RuntimeEnvironment.getApplication()));
        // Type 0 adds polygon p1 at (116, 39), and type 2 replaces it with a triangle at (117,
        // 40). getPolygonPoints therefore gives three points starting at (117, 40).
        map.updatePolygons(polygons(0, 116.0, 39.0));
        map.updatePolygons(polygons(2, 117.0, 40.0));
        JavaOnlyMap id = new JavaOnlyMap();
        id.put("id", "p1");
        List<Object> answer = new ArrayList<>();
        map.getPolygonPoints(id, args -> answer.add(args[1]));
        JavaOnlyArray points = (JavaOnlyArray) answer.get(0);
        assertEquals(3, points.size());
        assertEquals(117.0, points.getArray(0).getDouble(0), 1e-9);
        assertEquals(40.0, points.getArray(0).getDouble(1), 1e-9);
    }

    @Test
    public void polygonVertexDraggedInEditStaysWhereItIsDropped() {
        LynxMapView map = new LynxMapView(new LynxContext(RuntimeEnvironment.getApplication()));
        View mapView = map.getView().getChildAt(0);
        // The inner map is laid out at 400 x 300 so that a pixel can map to a coordinate.
        mapView.layout(0, 0, 400, 300);
        JavaOnlyArray origin = new JavaOnlyArray();
        origin.pushDouble(0.0);
        origin.pushDouble(0.0);
        map.setInitCenter(origin); // (0, 0) at pixel (200, 150)
        // A triangle at the origin gets a fourth point (1, 1), making four vertices.
        JavaOnlyMap four = polygons(0, 0.0, 0.0);
        JavaOnlyArray corner = new JavaOnlyArray();
        corner.pushDouble(1.0);
        corner.pushDouble(1.0);
        ((JavaOnlyArray) four.getArray("polygons").getMap(0).getArray("points")).pushArray(corner);
        map.updatePolygons(four);
        JavaOnlyMap id = new JavaOnlyMap();
        id.put("id", "p1");
        // Editing is started on p1 before the drag, so the touch moves a vertex rather than the
        // map.
        map.startPolygonEdit(id);
        // a drag of the vertex at (0, 0), lifted 60 px further right
        mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 150, 0));
        // Two moves of 30 px each, then UP at x 260, which is 60 px right of the vertex.
        mapView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 230, 150, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 260, 150, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 260, 150, 0));
        List<Object> answer = new ArrayList<>();
        map.getPolygonPoints(id, args -> answer.add(args[1]));
        JavaOnlyArray points = (JavaOnlyArray) answer.get(0);
        // The polygon keeps four points, and the first one, which started at longitude 0, now lies
        // east of it.
        assertEquals(4, points.size());
        assertTrue(points.getArray(0).getDouble(0) > 0);
    }

    @Test
    public void circleAddedTakesThePageFillAndStrokeColours() {
        LynxMapView map = new LynxMapView(new LynxContext(RuntimeEnvironment.getApplication()));
        JavaOnlyMap extra = new JavaOnlyMap();
        extra.put("fill_color", 0xFF0000FFL); // the page's colours are RGBA: red
        extra.put("stroke_color", 0x0000FFFFL); // blue
        JavaOnlyMap circle = new JavaOnlyMap();
        circle.put("id", "c1");
        // its centre: the first of a triangle's [lng, lat] points
        circle.put("points", polygons(0, 116.0, 39.0).getArray("polygons").getMap(0).getArray("points"));
        circle.put("radius", 100.0);
        circle.put("extra", extra);
        JavaOnlyArray circles = new JavaOnlyArray();
        circles.pushMap(circle);
        JavaOnlyMap add = new JavaOnlyMap();
        // Type 0 adds the circle, as it does for polygons.
        add.put("type", 0);
        add.put("circles", circles);
        map.updateCircles(add);
        // the circle the AMap stand-in keeps
        List<?> overlays = ReflectionHelpers.getField(((MapView) map.getView().getChildAt(0)).getMap(), "overlays");
        Object drawn = ReflectionHelpers.getField(overlays.get(0), "options");
        // RGBA 0xFF0000FF comes out as Android's ARGB red and 0x0000FFFF as blue, so the element
        // converts the byte order.
        assertEquals(Color.RED, (int) ReflectionHelpers.getField(drawn, "fillColor"));
        assertEquals(Color.BLUE, (int) ReflectionHelpers.getField(drawn, "strokeColor"));
    }

    // the page's polygon update: type 0 adds, 2 updates; a triangle from [lng, lat]
    private static JavaOnlyMap polygons(int type, double lng, double lat) {
        JavaOnlyArray points = new JavaOnlyArray();
        // The vertices are (lng, lat), (lng + 1, lat) and (lng, lat + 1).
        for (double[] p : new double[][]{{lng, lat}, {lng + 1, lat}, {lng, lat + 1}}) {
            JavaOnlyArray point = new JavaOnlyArray();
            point.pushDouble(p[0]);
            point.pushDouble(p[1]);
            points.pushArray(point);
        }
        JavaOnlyMap polygon = new JavaOnlyMap();
        // Every polygon made here has id p1, so an add followed by an update targets the same
        // polygon.
        polygon.put("id", "p1");
        polygon.put("points", points);
        JavaOnlyArray list = new JavaOnlyArray();
        list.pushMap(polygon);
        JavaOnlyMap update = new JavaOnlyMap();
        update.put("type", type);
        update.put("polygons", list);
        return update;
    }
}
