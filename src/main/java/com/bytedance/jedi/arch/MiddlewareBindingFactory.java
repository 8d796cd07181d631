/*
 * Creates a MiddlewareBinding typed to the given view model class.
 */
package com.bytedance.jedi.arch;

@kotlin.Metadata
public interface MiddlewareBindingFactory {
  <S extends State, VM extends JediViewModel<S>, T extends MiddlewareBinding<S, VM>> T create(Class<VM> viewModel);
}
