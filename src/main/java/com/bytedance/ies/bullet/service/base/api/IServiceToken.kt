package com.bytedance.ies.bullet.service.base.api

/** What a kit is set up for (a bid's containers). */
interface IServiceToken
