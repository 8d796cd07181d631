/*
 * Creates one ModelMapping through ModelMappingFactory when the class is initialised, and the
 * getter hands that same instance to every caller.
 */
package com.ss.android.ugc.aweme.shortvideo.mapping;

import com.bytedance.creativex.model.mapping.ModelMapping;
import com.bytedance.creativex.model.mapping.ModelMappingFactory;

import kotlin.Metadata;

@Metadata
public final class CreativeMappingKt {
  private static final ModelMapping creativeMapping = ModelMappingFactory.create();

  public static final ModelMapping getCreativeMapping() {
    return creativeMapping;
  }
}
