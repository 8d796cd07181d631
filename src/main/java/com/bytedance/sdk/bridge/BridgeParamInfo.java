package com.bytedance.sdk.bridge;

/** One parameter of an indexed bridge method (BridgeMethodInfo holds them in order). */
public class BridgeParamInfo {
}
