/*
 * Wraps a Fresco producer context so it can be passed where lighten expects an Extras object.
 */
package com.bytedance.lighten.loader;

import com.bytedance.lighten.core.callback.Extras;
import com.facebook.imagepipeline.producers.ProducerContext;

class ProducerContextAdapter implements Extras {
  private ProducerContext producerContext;
  
  public ProducerContextAdapter(ProducerContext producerContext) {
    this.producerContext = producerContext;
  }
}
