/*
 * Three static lookups that fetch the AnniexContainer held by a bridge method registry and return
 * it only when it is also of a wanted type. Each reads the ContextProviderFactory stored in the
 * registry, asks it for an AnniexContainer, and then applies its own instanceof test. A null
 * registry, a missing factory, a missing instance or a type mismatch all give null.
 */
package com.bytedance.android.anniex.container.util;

import com.bytedance.android.anniex.base.listener.AnniexContainer;
import com.bytedance.android.anniex.base.listener.BaseProvider;
import com.bytedance.android.anniex.container.AnnieXContainer;
import com.bytedance.android.anniex.container.ContainerProvider;
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory;
import com.bytedance.sdk.xbridge.cn.registry.core.BridgeMethodRegistry;

public final class AnnieXContextProvidersKt {
   public static final AnniexContainer findBaseProvider(BridgeMethodRegistry registry) {
      if (registry == null) {
         return null;
      }
      // The factory is looked up with its class as the key; when the registry holds none,
      // container stays null and the method returns null.
      ContextProviderFactory factory = registry.get(ContextProviderFactory.class);
      AnniexContainer container;
      if (factory != null) {
         container = factory.provideInstance(AnniexContainer.class);
      } else {
         container = null;
      }

      // The result keeps the AnniexContainer type and is not narrowed to BaseProvider, so a caller
      // that needs BaseProvider members must cast it.
      return container instanceof BaseProvider ? container : null;
   }

   /**
    * Same lookup as findBaseProvider; only the type test at the end differs.
    */
   public static final AnniexContainer findContainerProvider(BridgeMethodRegistry registry) {
      if (registry == null) {
         return null;
      }
      ContextProviderFactory factory = registry.get(ContextProviderFactory.class);
      AnniexContainer container;
      if (factory != null) {
         container = factory.provideInstance(AnniexContainer.class);
      } else {
         container = null;
      }

      return container instanceof ContainerProvider ? container : null;
   }

   /**
    * Same lookup again, here accepting only an AnnieXContainer.
    */
   public static final AnniexContainer findAnnieXContainer(BridgeMethodRegistry registry) {
      if (registry == null) {
         return null;
      }
      ContextProviderFactory factory = registry.get(ContextProviderFactory.class);
      AnniexContainer container;
      if (factory != null) {
         container = factory.provideInstance(AnniexContainer.class);
      } else {
         container = null;
      }

      return container instanceof AnnieXContainer ? container : null;
   }
}
