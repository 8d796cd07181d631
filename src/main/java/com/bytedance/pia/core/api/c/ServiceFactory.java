package com.bytedance.pia.core.api.c;

/** The PIA runtime's network services: a service interface made for a base URL. */
public interface ServiceFactory {
    <T> T create(String baseUrl, Class<T> service);
}
