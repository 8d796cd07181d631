/*
 * Hands out ILocate instances from BDLocationExtrasService and keeps one type-3 instance, created
 * when the singleton is built. Mock mode ignores the requested type and the cache and returns a
 * new type-4 instance. Any type other than 3 is fetched again on every call.
 */
package com.bytedance.bdlocation_impl.coldboot;

import com.bytedance.bdlocation.api.ILocate;
import com.bytedance.bdlocation.client.BDLocationConfig;
import com.bytedance.bdlocation.service.BDLocationExtrasService;

public class LocateManager {

    private static LocateManager instance;
    private ILocate locate;

    public static LocateManager getInstance(){
        if (instance == null) {
            synchronized (LocationController.class) {
                if (instance == null) {
                    instance = new LocateManager();
                }
            }
        }
        return instance;
    }

    public LocateManager(){
        // 类型3的定位实例预先创建并缓存
        locate = BDLocationExtrasService.getLocate(BDLocationConfig.getContext(), 3);
    }

    public ILocate getLocate(int locateType){

        if(BDLocationConfig.isMockEnable()){
            // mock模式使用类型4
            return BDLocationExtrasService.getLocate(BDLocationConfig.getContext(), 4);
        }else{
            ILocate locate = getCachedLocate(locateType);
            // If the cached type-3 instance is null, a new one is requested on every call instead.
            return locate == null ? BDLocationExtrasService.getLocate(BDLocationConfig.getContext(), locateType) : locate;
        }
    }

    private ILocate getCachedLocate(int locateType){

        if(locateType == 3){
            return locate;
        }else{
            return null;
        }
    }
}
