// Stand-in for the APM SDK's frame-rate tracer of a named scene: counts the frames drawn between
// start and stop through the Choreographer; with no APM server nothing is reported.
package com.bytedance.apm.trace.fps;

import android.view.Choreographer;

public class FpsTracer {
    private final String scene;
    private boolean running;
    private long frames;
    private final Choreographer.FrameCallback callback = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            if (running) {
                frames++;
                Choreographer.getInstance().postFrameCallback(this);
            }
        }
    };

    public FpsTracer(String scene) {
        this.scene = scene;
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        frames = 0;
        Choreographer.getInstance().postFrameCallback(callback);
    }

    public void stop() {
        running = false;
        Choreographer.getInstance().removeFrameCallback(callback);
    }
}
