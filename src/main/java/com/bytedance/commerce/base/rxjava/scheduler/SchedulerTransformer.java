package com.bytedance.commerce.base.rxjava.scheduler;

import io.reactivex.CompletableTransformer;
import io.reactivex.FlowableTransformer;
import io.reactivex.MaybeTransformer;
import io.reactivex.ObservableTransformer;
import io.reactivex.SingleTransformer;

import kotlin.Metadata;

// A single transformer that can be composed into any kind of reactive stream.
@Metadata
public interface SchedulerTransformer<T> extends ObservableTransformer<T, T>, SingleTransformer<T, T>, CompletableTransformer, FlowableTransformer<T, T>, MaybeTransformer<T, T> {
}
