package com.bytedance.lifeservice.crm.crossplatform_api.bullet.event

/**
 * Event-bus payload of a page asking for the assistant bubble of another url.
 */
class BulletUrlUpdateEvent(val newUrl: String?)
