/*
 * JSON service: toJson turns an object into a string, fromJson parses a string into one instance
 * of the given class, and toList parses a string into a list of that class; getName keeps the base
 * default of null.
 */
package com.bytedance.ies.stark.framework.service.json;

import com.bytedance.ies.stark.framework.service.IAutoService;

import java.util.List;

import kotlin.Metadata;

@Metadata
public interface IJsonService extends IAutoService {
    String toJson(Object object);

    <T> T fromJson(String jsonString, Class<T> clazz);

    <T> List<T> toList(String jsonString, Class<T> clazz);

    @Metadata
    final class DefaultImpls {
        public static String getName(IJsonService service) {
            return IAutoService.DefaultImpls.getName(service);
        }
    }
}
