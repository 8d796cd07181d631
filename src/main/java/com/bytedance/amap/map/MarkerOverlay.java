/*
 * Adapts an AMap Marker to the shared MapMarker interface and keeps the overlay id that
 * getMarkerId returns. Most calls forward to the wrapped marker inside a try block that reports
 * SDK exceptions through MapStatistics and logs them under AliMarker. The selection state lives
 * only in this wrapper and is never pushed to the marker. getMarker hands out the raw SDK marker,
 * and calls made on it directly skip this error handling.
 */
package com.bytedance.amap.map;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.AnimationSet;
import com.bytedance.map.api.model.MapLatLng;
import com.bytedance.map.api.model.MapMarker;
import com.bytedance.map.api.monitor.MapStatistics;

public class MarkerOverlay implements MapMarker {
	private Marker marker;
	private String overlayId;
	/**
	 * A wrapper-only flag that starts false and changes only through setSelected; no shown code
	 * passes it to the SDK marker.
	 */
	private boolean selected = false;

	public MarkerOverlay(Marker aMarker, String overlayId) {
        this.marker = aMarker;
        this.overlayId = overlayId;
    }

	public Marker getMarker() {
		return marker;
	}

	@Override
	public String getMarkerId() {
		return overlayId;
	}

	@Override
	public void setPosition(MapLatLng latLng) {
        try {
			// Builds a new SDK LatLng from the API coordinate, so (39.9, 116.4) stays (39.9,
			// 116.4); a null argument throws here and is handled by the catch.
			marker.setPosition(new LatLng(latLng.getLatitude(), latLng.getLongitude()));
        } catch (Exception e) {
            MapStatistics.reportAmapException(e);
			Log.i("AliMarker", "updatePosition error:" + e.getMessage());
        }
	}

	@Override
	public void setIcon(Bitmap icon) {
        try {
			// The bitmap is converted to an SDK BitmapDescriptor before it is set as the marker
			// icon.
			marker.setIcon(BitmapDescriptorFactory.fromBitmap(icon));
        } catch (Exception e) {
            MapStatistics.reportAmapException(e);
			Log.i("AliMarker", "updateMarkerIcon error:" + e.getMessage());
        }
	}

    @Override
    public void setView(View view) {
        try {
            // The view is converted into a BitmapDescriptor and then set through the same icon
            // path that setIcon uses.
            marker.setIcon(BitmapDescriptorFactory.fromView(view));
        } catch (Exception e) {
            MapStatistics.reportAmapException(e);
			Log.i("AliMarker", "updateMarkerIcon error:" + e.getMessage());
        }
    }

    @Override
	public void setRotation(float rotation) {
        try {
			marker.setRotateAngle(rotation);
        } catch (Exception e) {
            MapStatistics.reportAmapException(e);
			Log.i("AliMarker", "setRotateAngle error:" + e.getMessage());
        }
	}

	@Override
	public void setAlpha(float alpha) {
        try {
			marker.setAlpha(alpha);
        } catch (Exception e) {
            MapStatistics.reportAmapException(e);
			Log.i("AliMarker", "setAlpha error:" + e.getMessage());
        }
	}

	public void showInfoWindow() {
        try {
			marker.showInfoWindow();
        } catch (Exception e) {
            MapStatistics.reportAmapException(e);
			Log.i("AliMarker", "showInfoWindow error:" + e.getMessage());
        }
	}

	@Override
	public void setDraggable(boolean draggable) {
        try {
			marker.setDraggable(draggable);
        } catch (Exception e) {
            MapStatistics.reportAmapException(e);
			Log.i("AliMarker", "setDraggable error:" + e.getMessage());
        }
	}

	@Override
	public boolean isInfoWindowShown() {
		// Unlike the setters, this call is not inside a try block, so an exception from the SDK
		// reaches the caller.
		return marker.isInfoWindowShown();
	}

	@Override
	public void setSelected(boolean selected) {
		// Only records the flag; the marker's appearance does not change here.
		this.selected = selected;
	}

	@Override
	public boolean isSelected() {
		return selected;
	}

	@Override
	public void startAnimation(Object object) {
        try {
			// Only AMap animation sets are started; anything else is ignored.
			if (object instanceof AnimationSet) {
				// The animation has to be set first, because startAnimation plays whatever
				// animation is currently set on the marker.
				marker.setAnimation((Animation)object);
				marker.startAnimation();
			}
        } catch (Exception e) {
            MapStatistics.reportAmapException(e);
			Log.i("AliMarker", "startAnimation error:" + e.getMessage());
        }
	}

	@Override
	public void remove() {
        try {
			// Calls destroy on the marker rather than remove; the wrapper still holds the
			// reference afterwards.
			marker.destroy();
        } catch (Exception e) {
            MapStatistics.reportAmapException(e);
			Log.i("AliMarker", "destroy error:" + e.getMessage());
        }
	}

	@Override
	public void setClickable(boolean clickable) {
        try {
			marker.setClickable(clickable);
        } catch (Exception e) {
            MapStatistics.reportAmapException(e);
			Log.i("AliMarker", "setClickable error:" + e.getMessage());
        }

	}

	@Override
	public void setElevation(float elevation) {
        try {
			// Elevation is passed as the SDK z-index, so a marker with a larger value is drawn
			// above one with a smaller value.
			marker.setZIndex(elevation);
        } catch (Exception e) {
            MapStatistics.reportAmapException(e);
			Log.i("AliMarker", "setZIndex error:" + e.getMessage());
        }

	}

	@Override
	public void setVisible(boolean visible) {
        try {
			marker.setVisible(visible);
        } catch (Exception e) {
            MapStatistics.reportAmapException(e);
			Log.i("AliMarker", "setVisible error:" + e.getMessage());
        }
	}

}
