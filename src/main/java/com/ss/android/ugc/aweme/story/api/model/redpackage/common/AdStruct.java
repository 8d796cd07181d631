/*
 * Serializable Gson model for one ad: a long id, name, jump URL, picture list and high-level flag,
 * each mapped from a snake_case JSON key. Every setter returns this, so fields can be filled in
 * one chain, e.g. new AdStruct().setId(5L).setAdName("a").setHighLevel(true).
 */
package com.ss.android.ugc.aweme.story.api.model.redpackage.common;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.base.model.UrlModel;

import java.io.Serializable;
import java.util.List;

/**
 * 广告结构体
 */
public class AdStruct implements Serializable {

    /**
     * 广告id
     */
    @SerializedName("ad_id")
    private long id;

    /**
     * 广告名称
     */
    @SerializedName("ad_name")
    private String adName;

    /**
     * 跳转的url
     */
    @SerializedName("jump_url")
    private String jumpUrl;

    /**
     * 广告的图片
     */
    @SerializedName("pic_url")
    private List<UrlModel> picUrlList;

    /**
     * 是否为高级别广告
     */
    @SerializedName("is_high_level")
    private boolean isHighLevel;

    public long getId() {
        return id;
    }

    public AdStruct setId(long id) {
        this.id = id;
        return this;
    }

    public String getAdName() {
        return adName;
    }

    public AdStruct setAdName(String adName) {
        this.adName = adName;
        return this;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public AdStruct setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
        return this;
    }

    /**
     * Returns the stored list reference itself, so edits made through it change this object; null
     * when "pic_url" was absent.
     */
    public List<UrlModel> getPicUrlList() {
        return picUrlList;
    }

    public AdStruct setPicUrlList(List<UrlModel> picUrlList) {
        this.picUrlList = picUrlList;
        return this;
    }

    public boolean isHighLevel() {
        return isHighLevel;
    }

    public AdStruct setHighLevel(boolean highLevel) {
        isHighLevel = highLevel;
        return this;
    }
}
