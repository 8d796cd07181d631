/*
 * Abstract bridge method for the user info query; subclasses implement handle and fill the result
 * through its setters.
 */
package com.bytedance.sdk.xbridge.cn.account

import com.bytedance.sdk.xbridge.cn.registry.core.bridgeInterfaces.XCoreIDLBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseModel
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseResultModel

/**
 * Contract of x.getUserInfo: no params; the result says whether someone is signed in and, if so,
 * who (keys are the property names).
 */
abstract class AbsXGetUserInfoMethodIDL :
        XCoreIDLBridgeMethod<AbsXGetUserInfoMethodIDL.ParamModel, AbsXGetUserInfoMethodIDL.ResultModel>() {

    /**
     * The name pages call the method by.
     */
    override val name: String = "x.getUserInfo"

    interface ParamModel : XBaseParamModel

    interface ResultModel : XBaseResultModel {
        /**
         * Read back as nullable, so it stays null until setHasLoggedIn has stored a value under
         * the same key.
         */
        val hasLoggedIn: Boolean?
        fun setHasLoggedIn(hasLoggedIn: Boolean)
        /**
         * Writes a separate login key, independent of hasLoggedIn.
         */
        fun setLogin(login: Boolean)
        /**
         * Stores the model itself; convert turns it into a nested map.
         */
        fun setUserInfo(userInfo: UserInfo)
    }

    interface UserInfo : XBaseModel {
        val hasBoundPhone: Boolean?
        fun setUserID(userID: String)
        fun setSecUserID(secUserID: String)
        fun setUniqueID(uniqueID: String)
        fun setNickname(nickname: String)
        fun setAvatarURL(avatarURL: String)
        fun setHasBoundPhone(hasBoundPhone: Boolean)
        /**
         * Takes a nullable value and writes the key boundPhone, apart from hasBoundPhone.
         */
        fun setBoundPhone(boundPhone: Boolean?)
        fun setBindPhone(bindPhone: String)
        fun setShortID(shortID: String)
    }
}
