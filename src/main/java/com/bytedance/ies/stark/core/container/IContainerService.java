/*
 * Service naming a container object; its DefaultImpls.getName simply forwards the instance to
 * IAutoService.DefaultImpls.getName, reusing the inherited default name.
 */
package com.bytedance.ies.stark.core.container;

import com.bytedance.ies.stark.framework.service.IAutoService;

import kotlin.Metadata;

@Metadata
public interface IContainerService extends IAutoService {

    /**
     * 传入容器实体对象，获取容器的名字
     */
    String getContainerName(Object container);

    @Metadata
    final class DefaultImpls {
        public static String getName(IContainerService _this) {
            return IAutoService.DefaultImpls.getName(_this);
        }
    }
}
