/*
 * Binds one middleware to a JediViewModel whose state type is S.
 */
package com.bytedance.jedi.arch;

@kotlin.Metadata
public interface MiddlewareBinding<S extends State, VM extends JediViewModel<S>> {
  void binding(VM viewModel);
}
