// Stand-in for the video engine SDK's (com.ss.ttvideoengine) parsed video model; the player takes it
// as a source, the stand-in engine plays direct URLs only.
package com.ss.ttvideoengine.model;

public class VideoModel {
}
