/*
 * Gives access to one receiver, typed as some IReceiver subtype.
 */
package com.bytedance.jedi.arch;

@kotlin.Metadata
public interface ReceiverHolder<RECEIVER extends IReceiver> {
  RECEIVER getReceiver();
}
