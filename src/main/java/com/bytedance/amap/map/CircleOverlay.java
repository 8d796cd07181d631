/*
 * Adapts an AMap Circle to the shared MapCircle interface by forwarding each setter to the wrapped
 * SDK circle. Every call runs inside a try block, so any SDK exception is reported through
 * MapStatistics and logged under the tag AliCircle instead of reaching the caller.
 */
package com.bytedance.amap.map;

import android.util.Log;

import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.bytedance.map.api.model.MapCircle;
import com.bytedance.map.api.model.MapLatLng;
import com.bytedance.map.api.monitor.MapStatistics;

public class CircleOverlay implements MapCircle {
	private String overlayId;
	/**
	 * The SDK circle that every call acts on; only the public constructor sets it, and nothing
	 * shown replaces it afterwards.
	 */
	private Circle circle;

	private CircleOverlay() {
	}

	public CircleOverlay(Circle aCircle, String overlayId) {
		this.overlayId = overlayId;
		this.circle = aCircle;
	}

	@Override
	public void setCenter(final MapLatLng center) {
        try {
			// Copies the API coordinate field by field into a new SDK LatLng, so (39.9, 116.4)
			// becomes LatLng(39.9, 116.4); a null center throws here and is handled by the catch.
			circle.setCenter(new LatLng(center.getLatitude(), center.getLongitude()));
        } catch (Exception e) {
            MapStatistics.reportAmapException(e);
			Log.i("AliCircle", "updateCenter error:" + e.getMessage());
        }
	}

	@Override
	public void setRadius(double v) {
		try {
			circle.setRadius(v);
		} catch (Exception e) {
			MapStatistics.reportAmapException(e);
			Log.i("AliCircle", "updateRadius error:" + e.getMessage());
		}

	}

	@Override
	public void setFillColor(int i) {
		try {
			circle.setFillColor(i);
		} catch (Exception e) {
			MapStatistics.reportAmapException(e);
			Log.i("AliCircle", "setFillColor error:" + e.getMessage());
		}

	}

	@Override
	public void setStrokeColor(int i) {
		try {
			circle.setStrokeColor(i);
		} catch (Exception e) {
			MapStatistics.reportAmapException(e);
			Log.i("AliCircle", "setStrokeColor error:" + e.getMessage());
		}

	}

	@Override
	public void setStrokeWidth(float v) {
		try {
			circle.setStrokeWidth(v);
		} catch (Exception e) {
			MapStatistics.reportAmapException(e);
			Log.i("AliCircle", "setLineWidth error:" + e.getMessage());
		}
	}

	@Override
	public void clear() {
		try {
			// Removes the SDK circle from the map rather than resetting its properties, and a
			// failure is reported and logged like the setters.
			circle.remove();
		} catch (Exception e) {
			MapStatistics.reportAmapException(e);
			Log.i("AliCircle", "remove error:" + e.getMessage());
		}
	}
}
