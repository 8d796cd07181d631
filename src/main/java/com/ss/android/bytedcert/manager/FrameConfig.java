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

    /** The liveness engine's data for the compare request, and its log. */
    public String sdkData;

    public String logData;

    /** The best frame the liveness engine picked (4 bytes a pixel) and its size. */
    public byte[] bestFrame = null;

    public int frameWidth;

    public int frameHeight;

    public int portraitWidth;

    public int portraitHeight;

    /** The offline face comparison passed. */
    public boolean verifyPassed;

    public void setFrameSizes(int width, int height, int portraitWidth, int portraitHeight) {
        this.frameWidth = width;
        this.frameHeight = height;
        this.portraitWidth = portraitWidth;
        this.portraitHeight = portraitHeight;
    }

    public void setCropBounds(int bottom, int right, int top, int left) {
        this.cropLeft = left;
        this.cropTop = top;
        this.cropRight = right;
        this.cropBottom = bottom;
    }
}
