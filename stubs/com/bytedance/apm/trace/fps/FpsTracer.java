// Stand-in for the APM SDK's frame-rate tracer of a named scene: with no APM server, no frame rate
// is measured or reported.
package com.bytedance.apm.trace.fps;

public class FpsTracer {
    public FpsTracer(String scene) {
    }

    public void start() {
    }

    public void stop() {
    }
}
