// Stand-in for the network SDK's retrofit2 fork (absent here): hands requests on to okhttp.
package com.bytedance.retrofit2;

public interface Callback<T> {
    void onResponse(Call<T> call, SsResponse<T> response);

    void onFailure(Call<T> call, Throwable t);
}
