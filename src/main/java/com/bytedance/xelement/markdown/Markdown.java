/*
 * Sets up the markdown element once and supplies the Behavior that creates it. A lazily built
 * MarkdownInitializer does the setup, and both init and ensureInitialized delegate to it. It loads
 * the native library through the environment's library loader when there is one, or through
 * System.loadLibrary otherwise. It then initializes the text engine and warms up the parser. The
 * Behavior creates a MarkdownShadowNode for layout and a MarkdownUI for each view.
 */
package com.bytedance.xelement.markdown;

import com.zenlafen.tasm.LynxEnv;
import com.zenlafen.tasm.base.LLog;
import com.zenlafen.tasm.base.TraceEvent;
import com.zenlafen.tasm.behavior.Behavior;
import com.zenlafen.tasm.behavior.LynxContext;
import com.zenlafen.tasm.behavior.shadow.ShadowNode;
import com.zenlafen.tasm.behavior.ui.LynxUI;
import com.zenlafen.tasm.service.LynxLazyInitializer;
import com.ttreader.tttext.lite.TTText;
import com.ttreader.tttext.lite.TTTextDefinition;

public class Markdown {
  /**
   * Volatile so that the unlocked first read in getInitializer sees a fully constructed
   * initializer.
   */
  private static volatile MarkdownInitializer sInitializer;

  public static void init() {
    getInitializer().initialize();
  }

  public static void ensureInitialized() {
    getInitializer().ensureInitialized();
  }

  private static MarkdownInitializer getInitializer() {
    // Double-checked locking: the outer test skips the lock once the initializer exists, and the
    // inner test stops two threads that both saw null from each creating one.
    if (sInitializer == null) {
      synchronized (MarkdownInitializer.class) {
        if (sInitializer == null) {
          sInitializer = new MarkdownInitializer();
        }
      }
    }
    return sInitializer;
  }

  private static class MarkdownInitializer extends LynxLazyInitializer {
    @Override
    protected boolean doInitialize() {
      try {
        TraceEvent.beginSection("x-markdown.init");
        if (LynxEnv.inst().getLibraryLoader() != null) {
          LynxEnv.inst().getLibraryLoader().loadLibrary("lynx_markdown");
        } else {
          System.loadLibrary("lynx_markdown");
        }

        TTText.Initial();
        MarkdownDocument.initial();
        // Forces the TTTextDefinition class to load now instead of on first use.
        Class.forName(TTTextDefinition.class.getName());
        // Builds a throwaway MarkdownDocument with no host and no shadow node, so the engine
        // creates one instance during init; only its hash code is logged.
        LLog.i("Markdown", "MarkdownParser warm:" + (new MarkdownDocument(null, null).hashCode()));
      } catch (Exception e) {
        // An Exception from any step is logged and reported as a failed setup; the finally block
        // still closes the trace section opened above.
        LLog.e("Markdown", "load library fail: " + e.toString());
        return false;
      } finally {
        TraceEvent.endSection("x-markdown.init");
      }
      return true;
    }
  }

  public static Behavior markdownBehavior() {
    return new Behavior("x-markdown", false, true) {
      @Override
      public ShadowNode createShadowNode() {
        return new MarkdownShadowNode();
      }

      @Override
      public LynxUI createUIWithParams(LynxContext context, Object param) {
        return new MarkdownUI(context, param);
      }
    };
  }
}
