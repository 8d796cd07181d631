/*
 * Gson model for dislike frequency limits: a duration, three int frequency values keyed by time,
 * user and customer, and an advertiser name. The four int fields read as 0 when their keys are
 * missing, and advName stays null.
 */
package com.ss.android.ugc.aweme.commercialize.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.Metadata;

@Metadata
public final class DislikeFreqControl
    implements
        Serializable
{

    /**
     * Primitive int with no unit fixed here; a missing duration reads as 0.
     */
    @SerializedName( "duration" )
    private int duration;

    /**
     * Primitive ints like this one cannot tell a missing key from an explicit 0, because both read
     * as 0.
     */
    @SerializedName( "time_freq" )
    private int timeFreq;

    @SerializedName( "user_freq" )
    private int userFreq;

    @SerializedName( "customer_freq" )
    private int customerFreq;

    /**
     * The only reference field, null until it is set or parsed.
     */
    @SerializedName( "adv_name" )
    private String advName;

    public final int getDuration()
    {
        return this.duration;
    }

    public final void setDuration(
        int duration )
    {
        this.duration = duration;
    }

    public final int getTimeFreq()
    {
        return this.timeFreq;
    }

    public final void setTimeFreq(
        int timeFreq )
    {
        this.timeFreq = timeFreq;
    }

    public final int getUserFreq()
    {
        return this.userFreq;
    }

    public final void setUserFreq(
        int userFreq )
    {
        this.userFreq = userFreq;
    }

    public final int getCustomerFreq()
    {
        return this.customerFreq;
    }

    public final void setCustomerFreq(
        int customerFreq )
    {
        this.customerFreq = customerFreq;
    }

    public final String getAdvName()
    {
        return this.advName;
    }

    public final void setAdvName(
        String advName )
    {
        this.advName = advName;
    }
}
