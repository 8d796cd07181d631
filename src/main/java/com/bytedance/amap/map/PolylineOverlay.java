/*
 * Adapts an AMap Polyline to the shared MapPolyline interface and turns points, styling, texture
 * and removal into calls on the wrapped SDK line. Each method wraps its SDK call in a try block
 * that reports any exception through MapStatistics and logs it under AliPolyline, so no failure
 * reaches the caller. Points are copied into new SDK LatLng objects in order.
 */
package com.bytedance.amap.map;

import android.graphics.Bitmap;
import android.util.Log;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.bytedance.map.api.model.MapLatLng;
import com.bytedance.map.api.model.MapPolyline;
import com.bytedance.map.api.monitor.MapStatistics;

import java.util.ArrayList;
import java.util.List;

public class PolylineOverlay implements MapPolyline {
	private Polyline polyline;
	private String overlayId;

	private PolylineOverlay() {
    }

    public PolylineOverlay(Polyline polyline, String overlayId) {
        this.polyline = polyline;
        this.overlayId = overlayId;
    }

	@Override
	public void setPoints(List<MapLatLng> points) {
        try {
			// Unlike PolygonOverlay, there is no early return: an empty list is passed straight to
			// the SDK, while a null list throws in the loop and is only reported and logged.
			List<LatLng> mPoints = new ArrayList<>();
			for (MapLatLng point : points) {
				mPoints.add(new LatLng(point.getLatitude(), point.getLongitude()));
			}
			polyline.setPoints(mPoints);
        } catch (Exception e) {
            MapStatistics.reportAmapException(e);
			Log.i("AliPolyline", "setPoints error:" + e.getMessage());
        }
	}

	@Override
	public void setColor(int color) {
        try {
			polyline.setColor(color);
        } catch (Exception e) {
            MapStatistics.reportAmapException(e);
			Log.i("AliPolyline", "setColor error:" + e.getMessage());
        }
	}

	@Override
	public void setWidth(float width) {
		try {
			polyline.setWidth(width);
		} catch (Exception e) {
			MapStatistics.reportAmapException(e);
			Log.i("AliPolyline", "setWidth error:" + e.getMessage());
		}
	}

	@Override
	public void setAlpha(float alpha) {
		try {
			// The interface's alpha is forwarded unchanged as the SDK transparency value, with no
			// scaling or inversion.
			polyline.setTransparency(alpha);
		} catch (Exception e) {
			MapStatistics.reportAmapException(e);
			Log.i("AliPolyline", "setAlpha error:" + e.getMessage());
		}
	}

	@Override
	public void setDottedLine(boolean dotted) {
		try {
			// Switches the line between dashed and solid drawing.
			polyline.setDottedLine(dotted);
		} catch (Exception e) {
			MapStatistics.reportAmapException(e);
			Log.i("AliPolyline", "setDottedLine error:" + e.getMessage());
		}
	}

	@Override
	public void setZIndex(float zIndex) {
        try {
			// A line with a larger z-index is drawn above overlays that have smaller values.
			polyline.setZIndex(zIndex);
        } catch (Exception e) {
            MapStatistics.reportAmapException(e);
			Log.i("AliPolyline", "setZIndex error:" + e.getMessage());
        }
	}

	@Override
	public void setFillBitmap(Bitmap bitmap) {
        try {
			// The bitmap is converted through BitmapDescriptorFactory, as for marker icons, and is
			// used as a custom texture drawn along the line.
			polyline.setCustomTexture(BitmapDescriptorFactory.fromBitmap(bitmap));
        } catch (Exception e) {
            MapStatistics.reportAmapException(e);
			Log.i("AliPolyline", "setCustomTexture error:" + e.getMessage());
        }
	}

	@Override
	public void clear() {
        try {
			// Removes the line from the map, and a failure is reported and logged like the
			// setters.
			polyline.remove();
        } catch (Exception e) {
            MapStatistics.reportAmapException(e);
			Log.i("AliPolyline", "remove error:" + e.getMessage());
        }
	}
}
