/*
 * Single process-wide ArgusRepository, created with the object and returned by every getRepository
 * call.
 */
package com.bytedance.ies.argus.repository

/**
 * The one repository of argus: the url rules and settings it checks with, and its reports.
 */
object ArgusSettingsHolder {
    private val repository = ArgusRepository()

    fun getRepository(): ArgusRepository = repository
}
