/*
 * create throws IllegalStateException for every base URL instead of building a Retrofit.
 */
package com.bytedance.lifeservice.crm.netrequest

import com.bytedance.retrofit2.Retrofit

class DefaultRetrofitFactory : IRetrofitFactory{
    override fun create(baseUrl: String): Retrofit {
        error("Not yet implemented")
    }
}
