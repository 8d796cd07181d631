// Stands in for the video engine SDK's resolution levels.
package com.ss.ttvideoengine;

public enum Resolution {
    Standard,
    High,
    SuperHigh,
    H_High
}
