/*
 * Immutable map configuration assembled through the nested MapOptionsBuilder. The builder starts
 * with defaults: map type 1, mode 0, zoom 10, zoom step 1, zoom controls and the my-location
 * button on, and the other layers and gestures off. build() rejects a null context, and the
 * MapOptions constructor copies every builder field once. MapClient reads the context and map type
 * from it and hands the whole object to MapService.initMap.
 */
package com.bytedance.map.api;

import android.content.Context;

import com.bytedance.map.api.model.MapLatLng;

/**
 * The field initialisers repeat the builder defaults, but the constructor always overwrites them,
 * so a default has to be changed in MapOptionsBuilder to take effect.
 */
public class MapOptions {

  /**
   * 执行地图操作的上下文
   */
  private Context context;
  /**
   * 地图类型
   */
  private int mapType = 1;

  /**
   * 模式
   */
  private int mode = 0;
  /**
   * 地图中心点坐标
   */
  private MapLatLng center;
  /**
   * 地图缩放级别
   */
  private float zoom = 10f;

  /**
   * 缩放级别的倍数
   */
  private int zoomStep = 1;

  /**
   * 是否显示室内地图
   */
  private boolean indoorEnabled = false;

  /**
   * 是否显示交通图层
   */
  private boolean trafficEnabled = false;

  /**
   * 是否显示 3D 建筑物
   */
  private boolean buildingsEnabled = false;

  /**
   * 是否显示地图指南针
   */
  private boolean compassEnabled = false;

  /**
   * 是否显示缩放按钮
   */
  private boolean zoomControlsEnabled = true;

  /**
   * 是否显示我的按钮
   */
  private boolean myLocationButtonEnabled = true;

  /**
   * 是否支持地图倾斜手势
   */
  private boolean tiltEnabled = false;

  /**
   * 是否支持地图滑动手势
   */
  private boolean scrollEnabled = false;


  /**
   * 自定义地图样式的 semantic
   */
  private String customStyle;

  /**
   * Public, so it can also be called with a builder directly, which bypasses the null-context
   * check in build(); a null builder throws NullPointerException at the first field read.
   */
  public MapOptions(MapOptionsBuilder builder) {
    this.context = builder.context;
    this.mapType = builder.mapType;
    this.mode = builder.mode;
    this.center = builder.center;
    this.zoom = builder.zoom;
    this.zoomStep = builder.zoomStep;
    this.indoorEnabled = builder.indoorEnabled;
    this.trafficEnabled = builder.trafficEnabled;
    this.buildingsEnabled = builder.buildingsEnabled;
    this.compassEnabled = builder.compassEnabled;
    this.zoomControlsEnabled = builder.zoomControlsEnabled;
    this.myLocationButtonEnabled = builder.myLocationButtonEnabled;
    this.tiltEnabled = builder.tiltEnabled;
    this.scrollEnabled = builder.scrollEnabled;
    this.customStyle = builder.customStyle;
  }

  public Context getContext() {
    return this.context;
  }

  public int getMapType() {
    return this.mapType;
  }

  public int getMode() {
    return this.mode;
  }

  public MapLatLng getCenter() {
    return this.center;
  }

  public float getZoom() {
    return this.zoom;
  }

  public boolean isTrafficEnabled() {
    return this.trafficEnabled;
  }

  public boolean isBuildingsEnabled() {
    return this.buildingsEnabled;
  }

  public boolean isCompassEnabled() {
    return this.compassEnabled;
  }

  public boolean isZoomControlsEnabled() {
    return this.zoomControlsEnabled;
  }

  public boolean isMyLocationButtonEnabled() {
    return this.myLocationButtonEnabled;
  }

  public boolean isTiltEnabled() {
    return this.tiltEnabled;
  }

  public boolean isScrollEnabled() {
    return this.scrollEnabled;
  }

  /**
   * 地图配置构造器
   */
  public static class MapOptionsBuilder {
    /**
     * 执行地图操作的上下文
     */
    private Context context;

    /**
     * 地图类型
     */
    private int mapType = 1;

    /**
     * 模式
     */
    private int mode = 0;

    /**
     * 地图中心点坐标
     */
    private MapLatLng center;

    /**
     * 地图缩放级别
     */
    float zoom = 10f;

    /**
     * 缩放级别的倍数
     */
    int zoomStep = 1;

    /**
     * 是否显示室内地图
     */
    private boolean indoorEnabled = false;

    /**
     * 是否显示交通图层
     */
    private boolean trafficEnabled = false;

    /**
     * 是否显示 3D 建筑物
     */
    private boolean buildingsEnabled = false;

    /**
     * 是否显示地图指南针
     */
    private boolean compassEnabled = false;

    /**
     * 是否显示缩放按钮
     */
    private boolean zoomControlsEnabled = true;

    /**
     * 是否显示我的按钮
     */
    private boolean myLocationButtonEnabled = true;

    /**
     * 是否支持地图倾斜手势
     */
    private boolean tiltEnabled = false;

    /**
     * 是否支持地图滑动手势
     */
    private boolean scrollEnabled = false;


    /**
     * 自定义地图样式的 semantic
     */
    private String customStyle;

    /**
     * 地图配置构造器
     *
     * @param context 执行地图操作的上下文
     */
    public MapOptionsBuilder(Context context) {
      // Context is the only value supplied here; every other field keeps its default unless a
      // setter changes it, and setMode is the one setter in this builder.
      this.context = context;
    }

    /**
     * 设置模式
     *
     * @return MapOptionsBuilder
     */
    public MapOptionsBuilder setMode(int mode) {
      this.mode = mode;
      // Returning the builder lets setter calls be chained before build().
      return this;
    }

    public MapOptions build() {
      // Checked at build time rather than in the builder constructor, so new
      // MapOptionsBuilder(null) succeeds and only fails here with IllegalArgumentException.
      if (this.context == null) {
        throw new IllegalArgumentException("Context is empty!");
      }
      return new MapOptions(this);
    }
  }
}
