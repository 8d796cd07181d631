package com.bytedance.ies.bullet.service.base.api

/** What a kit is set up for: the bid whose services it uses. */
interface IServiceToken {
    val bid: String
}
