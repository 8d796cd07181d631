package com.ss.android.bytedcert.manager;

import android.util.Pair;

/**
 * SDK配置
 */
public class FrameConfig {

    /**
     * 动作编码模型地址
     */
    public String modelUrl;
    /** The recorded liveness video, handed on with the result. */
    public String videoPath;

    public String modelName;


    /**
     * 模型相关联的动作编码模型地址
     */
    public String modelPath;


    /**
     * 模型是否可用
     */
    public boolean enabled;

    /**
     * 模型下载异常信息
     */
    public Pair<Integer, String> errorInfo;

    public byte[] faceTemplate = null;

    /**
     * 头像预览图片
     */
    public byte[] imageData = null;

    /**
     * 图片质量
     */
    public int quality = 100;

    /**
     * 裁剪左边界
     */
    public int cropLeft = 0;

    /**
     * 裁剪上边界
     */
    public int cropTop = 0;

    /**
     * 裁剪右边界
     */
    public int cropRight = 0;

    /**
     * 裁剪下边界
     */
    public int cropBottom = 0;

    public void setCropBounds(int bottom, int right, int top, int left) {
        this.cropLeft = left;
        this.cropTop = top;
        this.cropRight = right;
        this.cropBottom = bottom;
    }
}
