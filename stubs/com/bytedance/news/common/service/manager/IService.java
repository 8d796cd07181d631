// Stand-in for the service-locator SDK's marker of a service interface.
package com.bytedance.news.common.service.manager;

public interface IService {
}
