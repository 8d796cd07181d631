/*
 * Lets Retrofit service methods declare a Guava ListenableFuture as their return type. get()
 * inspects that type and chooses one of two adapters. ListenableFuture<SsResponse<T>> completes
 * with the full response whatever its status. Any other ListenableFuture<T> completes with the
 * body only and fails on an unsuccessful status. Each adapter enqueues the call as soon as its
 * future is built and completes the future from the callback; cancelling the future with
 * interruption cancels the call.
 */
package com.bytedance.lifeservice.crm.netrequest.adapter;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.CallAdapter;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.Retrofit;
import com.bytedance.retrofit2.SsResponse;
import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.ListenableFuture;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Call adapter which uses Guava's {@link ListenableFuture} to represent a
 * Call&lt;T&gt; either as a ListenableFuture&lt;SsResponse&lt;T&gt;&gt; or, returning only the bodies,
 * as a ListenableFuture&lt;T&gt;
 */
public final class ListenableFutureCallAdapterFactory extends CallAdapter.Factory {
  /**
   * Static hook that PatchProxy.proxy consults in this class's guarded methods; each nested and
   * anonymous class declares its own.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * The constructor is private, so this static method is the only way to obtain a factory.
   */
  public static ListenableFutureCallAdapterFactory createFactory() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6805);
    if (proxyResult.isSupported) {
      return (ListenableFutureCallAdapterFactory) proxyResult.result;
    }

    return new ListenableFutureCallAdapterFactory();
  }

  private ListenableFutureCallAdapterFactory() {}

  @Override
  public CallAdapter<?, ?> get(
      Type returnType, Annotation[] annotations, Retrofit retrofit) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {returnType, annotations, retrofit}, this, changeQuickRedirect, false, 6806);
    if (proxyResult.isSupported) {
      return (CallAdapter<?, ?>) proxyResult.result;
    }

    // Returning null tells Retrofit this factory does not handle the type, so Retrofit moves on to
    // the next adapter factory.
    if (getRawType(returnType) != ListenableFuture.class) {
      return null;
    }
    // A raw ListenableFuture names no type to decode the body into, so it is rejected at service
    // creation rather than at call time.
    if (!(returnType instanceof ParameterizedType)) {
      throw new IllegalStateException("ListenableFuture return type must be parameterized"
          + " as ListenableFuture<Foo> or ListenableFuture<? extends Foo>");
    }
    // Taking the upper bound turns both ListenableFuture<Foo> and ListenableFuture<? extends Foo>
    // into Foo.
    Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
    // For example, ListenableFuture<User> yields responseType User here and gets a body-only
    // adapter.
    if (getRawType(responseType) != SsResponse.class) {
      // Generic type is not SsResponse<T>. Use it as body-only adapter.
      return new BodyCallAdapter<Object>(responseType);
    }
    // A raw SsResponse leaves no body type for the converter, so it fails just as a raw
    // ListenableFuture does.
    if (!(responseType instanceof ParameterizedType)) {
      throw new IllegalStateException("Response must be parameterized"
          + " as Response<Foo> or Response<? extends Foo>");
    }
    // For ListenableFuture<SsResponse<User>>, this unwraps a second level and gives User as the
    // type the converter decodes.
    Type ssResponseType = getParameterUpperBound(0, (ParameterizedType) responseType);
    return new SsResponseCallAdapter<Object>(ssResponseType);
  }

  /**
   * Adapts a call into a future of its decoded body, turning an unsuccessful status into a failed
   * future.
   */
  static final class BodyCallAdapter<R> implements CallAdapter<R, ListenableFuture<R>> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Reported to Retrofit through responseType(); it is the type the converter decodes the body
     * into.
     */
    private final Type type;

    BodyCallAdapter(Type type) {
      this.type = type;
    }

    @Override
    public Type responseType() {
      return type;
    }

    @Override
    public ListenableFuture<R> adapt(final Call<R> call) {
      // When the patch proxy handles adapt, the call is never enqueued here.
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {call}, this, changeQuickRedirect, false, 6798);
      if (proxyResult.isSupported) {
        return (ListenableFuture<R>) proxyResult.result;
      }

      return new AbstractFuture<R>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        {
          // Enqueuing inside the instance initializer starts the request the moment adapt returns,
          // even if nobody ever reads the future.
          call.enqueue(new Callback<R>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Call<R> call, SsResponse<R> response) {
              PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {call, response}, this, changeQuickRedirect, false, 6792);
              if (proxyResult.isSupported) {
                return;
              }

              // An unsuccessful status becomes a RuntimeException that carries only a fixed
              // message, so callers cannot see the status code or error body.
              if (response.isSuccessful()) {
                set(response.body());
              } else {
                setException(new RuntimeException("HttpException"));
              }
            }

            @Override
            public void onFailure(Call<R> call, Throwable t) {
              PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {call, t}, this, changeQuickRedirect, false, 6793);
              if (proxyResult.isSupported) {
                return;
              }

              // Failures without a usable response complete the future with the original
              // throwable.
              setException(t);
            }
          });
        }

        // Cancels the underlying call.
        @Override
        protected void interruptTask() {
          // Guava invokes this only for cancel(true); cancel(false) marks the future cancelled but
          // leaves the request running.
          PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6796);
          if (proxyResult.isSupported) {
            return;
          }

          call.cancel();
        }
      };
    }
  }

  /**
   * Unlike BodyCallAdapter, completes with the whole SsResponse even for an error status, so
   * callers must check isSuccessful() themselves.
   */
  static final class SsResponseCallAdapter<R> implements CallAdapter<R, ListenableFuture<SsResponse<R>>> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Type type;

    SsResponseCallAdapter(Type type) {
      this.type = type;
    }

    @Override
    public Type responseType() {
      return type;
    }

    @Override
    public ListenableFuture<SsResponse<R>> adapt(final Call<R> call) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {call}, this, changeQuickRedirect, false, 6804);
      if (proxyResult.isSupported) {
        return (ListenableFuture<SsResponse<R>>) proxyResult.result;
      }

      return new AbstractFuture<SsResponse<R>>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        {
          call.enqueue(new Callback<R>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Every response, successful or not, completes the future normally.
            @Override
            public void onResponse(Call<R> call, SsResponse<R> response) {
              PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {call, response}, this, changeQuickRedirect, false, 6799);
              if (proxyResult.isSupported) {
                return;
              }

              set(response);
            }

            @Override
            public void onFailure(Call<R> call, Throwable t) {
              PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {call, t}, this, changeQuickRedirect, false, 6800);
              if (proxyResult.isSupported) {
                return;
              }

              // Only a failure without any response makes this future fail.
              setException(t);
            }
          });
        }

        // Cancels the underlying call.
        @Override
        protected void interruptTask() {
          PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6802);
          if (proxyResult.isSupported) {
            return;
          }

          // Stops the in-flight request once the future has been cancelled with interruption.
          call.cancel();
        }
      };
    }
  }
}
