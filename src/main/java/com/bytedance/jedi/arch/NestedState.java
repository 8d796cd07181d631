/*
 * A State holding a substate; newSubstate returns a NestedState carrying the given substate.
 */
package com.bytedance.jedi.arch;

@kotlin.Metadata
public interface NestedState<SUB extends State> extends State {
  SUB getSubstate();

  NestedState<SUB> newSubstate(SUB subState);
}
