// Stand-in for the Lynx engine's Fresco background-image loader (the engine, which draws backgrounds, is absent).
package com.zenlafen.tasm.ui.image;

import com.zenlafen.tasm.behavior.ui.background.BackgroundImageLoader;

public class FrescoBackgroundImageLoader implements BackgroundImageLoader {
}
