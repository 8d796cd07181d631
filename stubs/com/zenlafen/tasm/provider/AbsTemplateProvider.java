// Stand-in for the Lynx engine's template provider base (the engine is absent).
package com.zenlafen.tasm.provider;

public abstract class AbsTemplateProvider {
}
