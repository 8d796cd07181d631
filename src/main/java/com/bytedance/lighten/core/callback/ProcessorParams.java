/*
 * Empty marker interface for the parameters passed to BitmapProcessor.process.
 */
package com.bytedance.lighten.core.callback;

public interface ProcessorParams {
}
