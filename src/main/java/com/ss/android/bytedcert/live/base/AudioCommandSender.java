/*
 * Base task class in which every method is a default: nearly all return 0 or null, and getCameraId
 * returns -1. Besides the forwards named above, onLiveInfo calls start and sendCommand calls
 * onEvent. A subclass therefore overrides the inner method and still receives calls made through
 * either name.
 */
package com.ss.android.bytedcert.live.base;

import android.content.Context;
import android.os.Bundle;

import com.ss.android.bytedcert.model.LiveInfo;

/**
 * A task the camera display feeds (liveness detection, video liveness, video recording). Each
 * method does nothing by default (returns 0, or null): a task implements what it handles.
 * initialize runs init, onFrame runs processFrame, onFaceData runs setConfig.
 */
public abstract class AudioCommandSender {

    public void onEvent(String key, Bundle data) {

    }

    public int pause() {
        return 0;
    }

    public int stop() {
        return 0;
    }

    public String getTag() {
        return null;
    }

    public int getStatus() {
        return 0;
    }

    public void onLiveEvent(String status){

    }

    public int init(Context context, Bundle bundle) {
        return 0;
    }

    public int start(LiveInfo config) {
        return 0;
    }

    public int encodeFrame(byte[] yuv, int yuvWidth, byte[] pcm, int pcmLength, int frameCount) {
        return 0;
    }

    public int detectFaces(int[] format, float[] result) {
        return 0;
    }

    public String getErrorMessage(int code) {
        return null;
    }

    public int initialize(Context context, Bundle bundle) {
        return init(context, bundle);
    }

    public int release() {
        return 0;
    }

    public int reset() {
        return 0;
    }

    /**
     * The only default that is not 0 or null. A task that does not override it reports -1 rather
     * than a valid-looking id of 0.
     */
    public int getCameraId() {
        return -1;
    }

    public int onLiveInfo(LiveInfo info) {
        return start(info);
    }

    public int validateConfig() {
        return 0;
    }

    public int onFaceData(int[] keys, float[] values) {
        return setConfig(keys, values);
    }

    public int setConfig(int[] keys, float[] values) {
        return 0;
    }

    public void onFirstFrame() {

    }

    /**
     * The rotation argument arrives in processFrame under the parameter name format. An override
     * of processFrame receives the rotation value there.
     */
    public int onFrame(byte[] frame, int rotation, byte[] rgba, int width, int height) {
        return processFrame(frame, rotation, rgba, width, height);
    }

    public int processFrame(byte[] frame, int format, byte[] rgba, int width, int height) {
        return 0;
    }

    public void onWhiteBalanceMatched(String color) {

    }

    /**
     * Commands and events share one handler. Overriding onEvent is enough to receive both.
     */
    public void sendCommand(String command, Bundle args) {
        onEvent(command, args);
    }

    public String getFailReason() {
        return null;
    }
}
