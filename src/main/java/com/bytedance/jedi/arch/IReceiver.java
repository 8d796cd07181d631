/*
 * Marker interface with no methods; ReceiverHolder bounds its type parameter by it.
 */
package com.bytedance.jedi.arch;

@kotlin.Metadata
public interface IReceiver {
}
