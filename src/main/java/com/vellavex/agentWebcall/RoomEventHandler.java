package com.vellavex.agentWebcall;

import com.ss.bytertc.engine.handler.IRTCRoomEventHandler;

/**
 * Room callbacks of the call; WebCallService overrides the ones it forwards to JS.
 */
public class RoomEventHandler extends IRTCRoomEventHandler {
}
