/*
 * Holds process-wide state for automated test runs: an on/off flag, an injected face image with
 * its width and height, a motion string, front and back image paths, and a log callback. The
 * single instance is created lazily when its holder class is first loaded. outputLog forwards
 * lines only while the flag is on and a callback is set. initHook loads a test hook class by name
 * through reflection and runs its init when the first call reports false. The other members are
 * plain getters and setters that do no checks.
 */
package com.ss.android.bytedcert.manager;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.lang.reflect.Method;

/**
 * 自动化测试适配类
 */
public class AutoTestManager {
    public static final String TAG = "AutoTest";
    public static ChangeQuickRedirect changeQuickRedirect;

    private static class InstanceHolder {
        /**
         * The holder class is loaded on the first getInstance call, so the instance is created
         * once, lazily, with class-loading thread safety.
         */
        static final AutoTestManager instance = new AutoTestManager();
    }

    public static AutoTestManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 是否正在自动化测试
     */
    private boolean mIsAutoTest;
    public boolean isAutoTest() {
        return mIsAutoTest;
    }

    public void setAutoTest(boolean autoTest) {
        mIsAutoTest = autoTest;
    }

    /**
     * 穿过来了人脸图片
     */
    private byte[] mAutoTestFace = null;
    public byte[] getAutoTestFace() {
        return mAutoTestFace;
    }

    public void setAutoTestFace(byte[] autoTestFace) {
        // The assignment is made while holding this instance's lock; getAutoTestFace reads the
        // field without taking it.
        synchronized (this) {
            mAutoTestFace = autoTestFace;
        }
    }

    /**
     * 是hook模式的高
     */
    private volatile int mImageH;

    public int getImageH() {
        return mImageH;
    }

    public void setImageH(int imageH) {
        mImageH = imageH;
    }

    /**
     * 是hook模式的宽
     */
    private volatile int mImageW;

    public int getImageW() {
        return mImageW;
    }

    public void setImageW(int imageW) {
        mImageW = imageW;
    }

    private String motionStr;

    public String getMotionStr() {
        return motionStr;
    }

    public void setMotionStr(String motionStr) {
        this.motionStr = motionStr;
    }

    /**
     * 初始化hook侦听
     * @throws Exception
     */
    public void initHook() throws Exception {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11776).isSupported) {
            return;
        }
        // Class.forName throws when the class is absent; the exception reaches the caller, since
        // initHook declares throws Exception.
        Class<?> aClass = Class.forName("com.ss.android.bytedcert.certTest.SHook");
        Method method = aClass.getMethod("");
        // invoke(null) calls a static method; its result is cast to Boolean and unboxed for the
        // check below.
        Boolean ishook = (Boolean) method.invoke(null);
        // init is invoked only when the first call returned false.
        if (!ishook) {
            method = aClass.getMethod("init");
            method.invoke(null);
        }
    }

    /**
     * 输出日志
     */
    public static void outputLog(String log) {
        if (PatchProxy.proxy(new Object[]{log}, null, changeQuickRedirect, true, 11775).isSupported) {
            return;
        }
        // Logging needs both auto-test mode and a registered callback; otherwise the line is
        // dropped silently.
        if (getInstance().isAutoTest()) {
            if (getInstance().callback != null) {
                // The newline is added to the local copy only, and each forwarded line ends with
                // it.
                log += "\n";
                getInstance().callback.onLog(log);
            }
        }
    }

    /**
     * 回调
     */
    public interface ResultCallback {

        /**
         * 日志
         */
        void onLog(String msg);
    }
    /**
     * Null until assigned, and outputLog ignores messages while it stays null.
     */
    public AutoTestManager.ResultCallback callback;

    private String frontImagePath;

    public String getFrontImagePath() {
        return frontImagePath;
    }

    public void setFrontImagePath(String path) {
        this.frontImagePath = path;
    }

    private String backImagePath;

    public String getBackImagePath() {
        return this.backImagePath;
    }

    public void setBackImagePath(String path) {
        this.backImagePath = path;
    }
}
