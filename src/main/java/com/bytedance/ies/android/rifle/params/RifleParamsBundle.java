package com.bytedance.ies.android.rifle.params;

import com.bytedance.ies.bullet.service.schema.param.CommonParamsBundle;

/**
 * 对应扩展使用
 */
public class RifleParamsBundle extends CommonParamsBundle {
}
