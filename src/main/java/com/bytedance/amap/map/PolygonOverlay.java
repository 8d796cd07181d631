/*
 * Adapts an AMap Polygon to the shared MapPolygon interface and converts points between the API
 * MapLatLng type and the SDK LatLng type in both directions. Each call runs inside a try block
 * that reports SDK exceptions through MapStatistics and logs them under AliPolygon, so no failure
 * reaches the caller. getPoints still returns a list when it fails.
 */
package com.bytedance.amap.map;

import android.util.Log;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polygon;
import com.bytedance.map.api.model.MapLatLng;
import com.bytedance.map.api.model.MapPolygon;
import com.bytedance.map.api.monitor.MapStatistics;

import java.util.ArrayList;
import java.util.List;

public class PolygonOverlay implements MapPolygon {
	private Polygon polygon;
	private String overlayId;

	public PolygonOverlay(Polygon aPolygon, String overlayId) {
		super();
		this.polygon = aPolygon;
		this.overlayId = overlayId;
	}

	@Override
	public String getId() {
		return overlayId;
	}

	@Override
	public void setPoints(List<MapLatLng> polygonPoints) {
		// A null or empty list returns early, so the polygon keeps its current outline instead of
		// being cleared.
		if (polygonPoints == null || polygonPoints.size() == 0) {
			return;
		}
        try {
			// Points are converted in order into a new list; if any conversion throws,
			// polygon.setPoints is never reached and the outline stays as it was.
			List<LatLng> latLngList = new ArrayList<>();
			for (MapLatLng latLng : polygonPoints) {
				latLngList.add(new LatLng(latLng.getLatitude(), latLng.getLongitude()));
			}
			polygon.setPoints(latLngList);
        } catch (Exception e) {
            MapStatistics.reportAmapException(e);
			Log.i("AliPolygon", "updatePoints error:" + e.getMessage());
        }
	}

	@Override
	public List<MapLatLng> getPoints() {
		// Created before the try, so a list is always returned and never null: it is empty if
		// polygon.getPoints fails at once, or holds the points converted so far if the failure
		// comes part way through.
		List<MapLatLng> result = new ArrayList<>();
		try {
			for (LatLng latLng : polygon.getPoints()) {
				result.add(new MapLatLng(latLng.latitude, latLng.longitude));
			}
		} catch (Exception e) {
			MapStatistics.reportAmapException(e);
			Log.i("AliPolygon", "getPoints error:" + e.getMessage());
		}
		return result;
	}

	@Override
	public void setFillColor(int color) {
        try {
            polygon.setFillColor(color);
        } catch (Exception e) {
            MapStatistics.reportAmapException(e);
			Log.i("AliPolygon", "setFillColor error:" + e.getMessage());
        }
	}

	@Override
	public void setStrokeColor(int color) {
        try {
			polygon.setStrokeColor(color);
        } catch (Exception e) {
            MapStatistics.reportAmapException(e);
			Log.i("AliPolygon", "setStrokeColor error:" + e.getMessage());
        }
	}

	@Override
	public void setWidth(float width) {
        try {
			// The interface's width sets the polygon's outline stroke width, not its fill.
			polygon.setStrokeWidth(width);
        } catch (Exception e) {
            MapStatistics.reportAmapException(e);
			Log.i("AliPolygon", "setLineWidth error:" + e.getMessage());
        }
	}

	@Override
	public void remove() {
        try {
			polygon.remove();
        } catch (Exception e) {
            MapStatistics.reportAmapException(e);
			Log.i("AliPolygon", "remove error:" + e.getMessage());
        }
	}
}
