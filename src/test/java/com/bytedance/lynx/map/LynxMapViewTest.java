package com.bytedance.lynx.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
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
        assertTrue(layout.getChildAt(0) instanceof MapView);

        Map<String, EventsListener> events = new HashMap<>();
        events.put("mapload", new EventsListener("mapload", "bindEvent"));
        events.put("didsingletapatmap", new EventsListener("didsingletapatmap", "bindEvent"));
        map.setEvents(events);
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
        map.setCenterAndZoom(params);
        List<Object> answer = new ArrayList<>();
        map.getCenter(args -> answer.add(args[1]));
        JavaOnlyArray got = (JavaOnlyArray) answer.get(0);
        assertEquals(116.4, got.getDouble(0), 1e-9);
        assertEquals(39.9, got.getDouble(1), 1e-9);

        // a tap in the middle of the laid-out map is the centre, reported with its pixel
        layout.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 400, 300);
        long now = SystemClock.uptimeMillis();
        layout.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 200, 150, 0));
        LynxDetailEvent tap = (LynxDetailEvent) sent.remove(0);
        assertEquals("didsingletapatmap", tap.getName());
        JavaOnlyArray coordinate = (JavaOnlyArray) tap.getDetails().get("coordinate");
        assertEquals(116.4, coordinate.getDouble(0), 1e-6);
        assertEquals(39.9, coordinate.getDouble(1), 1e-6);
        JavaOnlyArray point = (JavaOnlyArray) tap.getDetails().get("point");
        assertEquals(200, point.getInt(0));
        assertEquals(150, point.getInt(1));
    }
}
