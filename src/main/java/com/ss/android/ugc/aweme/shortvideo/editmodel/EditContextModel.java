/*
 * Adds two derived views onto fields of the parent context model. The first is a
 * don't-merge-segments flag stored as the parent's integer record-to-edit optimisation value. The
 * second is an origin that reads and writes the parent's original value. Each method first asks
 * the patch proxy whether a replacement is registered through changeQuickRedirect. If one is, the
 * method returns that result, or stops, instead of running its own body.
 */
package com.ss.android.ugc.aweme.shortvideo.editmodel;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.ugc.aweme.creative.ContextModel;

import kotlin.collections.CollectionsKt;
import kotlin.Metadata;

/**
 * @Description 一般上下文信息类
 */
@Metadata
public final class EditContextModel extends ContextModel {
    /**
     * Static and shared by every instance; each method passes it to the proxy together with its
     * own fixed id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public EditContextModel() {
        // Every argument takes the parent's default.
        super();
    }

    /**
     * 获取是否不合并视频片段的标识
     */
    public final boolean getDontMergeVideoSegments() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36520);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Reads -1 or 1 as true and any other value as false, for example 0. So after
        // setDontMergeVideoSegments(false) stores 0 this returns false, and after true stores 1 it
        // returns true.
        return CollectionsKt.listOf(-1, 1).contains(isVideoRecordToEditframeOptimized());
    }

    /**
     * 设置是否不合并视频片段的标识
     * @param dontMerge
     */
    public final void setDontMergeVideoSegments(boolean dontMerge) {
        // Starts at 1 and drops to 0 only when dontMerge is false, which keeps the stored value
        // inside what the getter reads back correctly.
        int optimized = 1;
        Object[] args = {new Byte(dontMerge ? (byte) 1 : 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.proxy(args, this, redirect, false, 36521).isSupported) {
            return;
        }
        if (!dontMerge) {
            optimized = 0;
        }
        setVideoRecordToEditframeOptimized(optimized);
    }

    /**
     * 获取起源
     */
    public final int getOrigin() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36522);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Origin has no storage of its own; it mirrors the parent's original value, so both names
        // always agree.
        return getOriginal();
    }

    /**
     * 设置起源
     * @param origin
     */
    public final void setOrigin(int origin) {
        Object[] args = {new Integer(origin)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.proxy(args, this, redirect, false, 36523).isSupported) {
            return;
        }
        setOriginal(origin);
    }
}
