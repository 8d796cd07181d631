/*
 * Empty type handed to PlayerController.setPlayerConfig; it declares no members.
 */
package com.bytedance.ies.xelement.common;

@kotlin.Metadata
public interface IPlayerConfig {
}
