/*
 * Holds the metadata of one file or directory entry and converts it to a JSON object, with
 * identity based on fileName alone.
 */
package com.bytedance.stark.plugin.hybrid_setting.gecko

import org.json.JSONObject

class GeckoInfoEntity {

    /**
     * 文件名称
     */
    var fileName:String = ""

    /**
     * 是否是文件夹
     */
    var isDir:Boolean = false

    /**
     * 文件大小
     */
    var fileSize:Long = 0

    /**
     * 最后修改时间点
     */
    var modified:Long = 0

    /**
     * 文件类型
     */
    var fileType:String = ""

    /**
     * 标记文件是否可用
     */
    var isActive:Boolean = false

    /**
     * Equality and hashing both use only fileName, so two entries with the same name but a
     * different size or state count as the same element in sets and maps.
     */
    override fun hashCode(): Int {
        return fileName.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if(other is GeckoInfoEntity) {
            return this.fileName == other.fileName
        }
        return false
    }

    fun toJSONObject(): JSONObject {
        val json = JSONObject()
        json.put("fileName", fileName)
        json.put("isDir", isDir)
        json.put("fileSize", fileSize)
        // The modified value is written under the key "lastModified", so readers of the JSON must
        // use that name.
        json.put("lastModified", modified)
        json.put("fileType", fileType)
        json.put("isActive", isActive)
        return json
    }

}
