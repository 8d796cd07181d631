// Stands in for the absent debug-router core library (the native link to a desktop debugging server).
package com.zenlafen.debugrouter;

public enum ConnectionType { WebSocket, USB }
