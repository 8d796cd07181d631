/*
 * Gson model for a coupon list response; it adds three fields on top of BaseResponse, each filled
 * from the JSON key named in its SerializedName.
 */
package com.ss.android.ugc.aweme.commercialize.coupon.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.base.api.BaseResponse;

import java.util.List;

public class CouponListResponse
    extends
        BaseResponse
{

    /**
     * Primitive boolean, so it reads as false when can_redeemed is missing.
     */
    @SerializedName( "can_redeemed" )
    private boolean canRedeemed;
    /**
     * Server-sent count kept apart from couponList; nothing here ties it to the size of that list.
     */
    @SerializedName( "total" )
    private int total;
    /**
     * Has no initializer, so it is null, not empty, when coupon_list is absent; check it before
     * iterating.
     */
    @SerializedName( "coupon_list" )
    private List< WalletCouponInfo > couponList;

    public List< WalletCouponInfo > getCouponList()
    {
        return this.couponList;
    }

    public void setCouponList(
        List< WalletCouponInfo > couponList )
    {
        this.couponList = couponList;
    }

    public int getTotal()
    {
        return this.total;
    }

    public void setTotal(
        int total )
    {
        this.total = total;
    }

    public boolean isCanRedeemed()
    {
        return this.canRedeemed;
    }

    public void setCanRedeemed(
        boolean canRedeemed )
    {
        this.canRedeemed = canRedeemed;
    }

}
