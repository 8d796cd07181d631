/*
 * Pairs a user id with a list of goods publish models and defines identity by the user id alone.
 * equals and hashCode each consult PatchProxy first and return its result when it reports support.
 * Otherwise both methods read only userId, so two settings with the same id but different lists
 * compare equal and hash alike.
 */
package com.ss.android.ugc.aweme.shortvideo.model;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class BusinessGoodsPublishSetting implements Serializable {

  public static ChangeQuickRedirect changeQuickRedirect;

  private String userId;
  private List<BusinessGoodsPublishModel> goodsPublishModels;

  public String getUserId() {
    return this.userId;
  }

  public void setUserId(String uid) {
    this.userId = uid;
  }

  public List<BusinessGoodsPublishModel> getGoodsPublishModels() {
    return this.goodsPublishModels;
  }

  public void setGoodsPublishModels(List<BusinessGoodsPublishModel> goodsPublishModels) {
    this.goodsPublishModels = goodsPublishModels;
  }

  public boolean equals(Object object) {
    boolean bz = false;
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 36582);
    if (proxy.isSupported) {
      return (Boolean) proxy.result;
    }
    if (this == object) {
      return true;
    }
    // Comparing getClass instead of using instanceof means a subclass instance is never equal to a
    // plain BusinessGoodsPublishSetting, even when the userId matches.
    if ((object != null) && (getClass() == object.getClass())) {
      BusinessGoodsPublishSetting businessGoodsPublishSetting = (BusinessGoodsPublishSetting) object;
      // A null user id matches only another null. Two nulls give true, while one null and one
      // non-null give false.
      if (this.userId != null) {
        bz = this.userId.equals(businessGoodsPublishSetting.userId);
      } else if (businessGoodsPublishSetting.userId == null) {
        bz = true;
      }
    }
    return bz;
  }

  public int hashCode() {
    int hashCode = 0;
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36581);
    if (proxy.isSupported) {
      return (Integer) proxy.result;
    }
    // A null userId hashes to 0, which keeps hashCode consistent with the equals rule that two
    // null ids are equal.
    if (this.userId != null) {
      hashCode = this.userId.hashCode();
    }
    return hashCode;
  }
}
