package com.ss.android.ugc.aweme.player.sdk.model;

/**
 * 用于在model里透传
 */
public interface PlayerExtra {

}
