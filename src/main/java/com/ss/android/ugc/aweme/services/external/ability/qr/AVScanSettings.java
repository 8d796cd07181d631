/*
 * Carries the options for a scan: frame size, a detection rectangle, a model folder and a bit mask
 * of detection requirements. Callers set the public fields directly and read them back through the
 * getters below. The nested Requirement interface lists the mask values that can be ORed into
 * detectRequirement.
 */
package com.ss.android.ugc.aweme.services.external.ability.qr;

public class AVScanSettings {

    /**
     * Width and height start at -1, a value no real frame size takes, so an unset size can be told
     * apart from a set one.
     */
    public int width = -1;
    public int height = -1;

    public float detectRectLeft = 0;
    public float detectRectTop = 0;
    public float detectRectWidth = 0;
    public float detectRectHeight = 0;
    public boolean enableDetectRect = false;

    @Deprecated
    public String detectModelDir;

    /**
     * 1 << 16 is 65536, or 0x00010000, the value of both REQUIREMENT_ENIGMA_DETECT and
     * REQUIREMENT_AR_PLANE, so this mask cannot tell those two requirements apart.
     */
    public long detectRequirement = 1 << 16; // REQUIREMENT_ENIGMA_DETECT
    public int buildChainFlag = 1;

    /**
     * 精灵识别配置描述
     */
    public interface Requirement {
        /**
         * 空配置
         */
        long REQUIREMENT_NONE = 0;
        /**
         * 人脸检测
         */
        long REQUIREMENT_FACE_DETECT = 0x00000001;
        /**
         * 图像抠图
         */
        long REQUIREMENT_MATTING = 0x00000002;
        /**
         * 头发
         */
        long REQUIREMENT_HAIR = 0x00000004;
        /**
         * SLAM
         */
        long REQUIREMENT_SLAM = 0x00000008;
        /**
         * 人体
         */
        long REQUIREMENT_BODY = 0x00000010;
        /**
         * 人脸追踪
         */
        long REQUIREMENT_FACE_TRACK = 0x00000020;
        /**
         * 人体关键点
         */
        long REQUIREMENT_JOINT = 0x00000040;
        /**
         * 猫脸
         */
        long REQUIREMENT_FACE_CAT_DETECT = 0x00000080;
        /**
         * face240
         */
        long REQUIREMENT_FACE_240 = 0x00000100;
        /**
         * 手部
         */
        long REQUIREMENT_HAND_BASE = 0x00000400;
        /**
         * 2D人体关键点
         */
        long REQUIREMENT_SKELETON2 = 0x00000800;
        /**
         * 人脸表情检测
         */
        long REQUIREMENT_EXPRESSION_DETECT = 0x00001000;
        /**
         * 3D人脸属性检测&EAR
         */
        long REQUIREMENT_FACE_3D_DETECT = 0x00002000;
        /**
         * 天空分割
         */
        long REQUIREMENT_SKY_SEG = 0x00004000;
        /**
         *  华为骨骼数据
         */
        long REQUIREMENT_SKELETON_HUAWEI = 0x00008000;
        /**
         * 双人手势检测
         */
        long REQUIREMENT_2HAND = 0x8000000000000400L;
        /**
         * 双人手关键点
         */
        long REQUIREMENT_2HAND_KEYPOINT = 0x4000000000000400L;
        /**
         * 单人手势检测
         */
        long REQUIREMENT_HAND = 0x1000000000000400L;
        /**
         * 单人手关键点
         */
        long REQUIREMENT_HAND_KEYPOINT = 0x2000000000000400L;
        /**
         * 检测平面
         */
        long REQUIREMENT_AR_PLANE = 0x00010000;
        /**
         * EnigmaDetect
         */
        long REQUIREMENT_ENIGMA_DETECT = 0x00010000;
    }

    /**
     * Each getter returns its public field as it stands, so a value assigned to the field is what
     * the getter reports.
     */
    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getDetectModelDir() {
        return detectModelDir;
    }

    /**
     * Each hand value in Requirement keeps the 0x400 bit of REQUIREMENT_HAND_BASE and adds one
     * high bit, so for example 0x1000000000000400L & 0x400 is nonzero. REQUIREMENT_2HAND sets bit
     * 63 and is therefore negative as a signed long.
     */
    public long getDetectRequirement() {
        return detectRequirement;
    }

    public int getBuildChainFlag() {
        return buildChainFlag;
    }
}
