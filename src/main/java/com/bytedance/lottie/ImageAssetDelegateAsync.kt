package com.bytedance.lottie

/** Supplies a composition's images off the main thread; WeakRefTask holds one weakly. */
interface ImageAssetDelegateAsync

/** Told when a composition has finished loading; WeakRefTask holds one weakly. */
interface CompositionReadyListener
