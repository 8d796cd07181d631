// Stand-in for the Lynx engine's background-image loader hook (the engine, which draws backgrounds, is absent).
package com.zenlafen.tasm.behavior.ui.background;

public interface BackgroundImageLoader {
}
