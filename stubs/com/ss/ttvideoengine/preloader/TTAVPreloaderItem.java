// Stand-in for the video engine SDK's (com.ss.ttvideoengine) preload item; no preloader runs here.
package com.ss.ttvideoengine.preloader;

public class TTAVPreloaderItem {
}
