/*
 * Stores the DAOs a subclass builds, keyed by runtime class, and returns them by class lookup.
 */
package com.bytedance.lifeservice.crm.dao

import com.bytedance.lifeservice.crm.utils.dao.BaseDao
import com.bytedance.lifeservice.crm.utils.log.LsLog

abstract class BaseDaoCenter {
    private val tag = "BaseDaoCenter"
    private val daoRegistry = HashMap<Class<*>, Any>()

    /**
     * Runs while the base class is being constructed, before subclass property initializers run,
     * so createDaos must not read subclass state.
     */
    init {
        createDaos().forEach {
            registerDao(it)
        }
    }

    abstract fun createDaos(): List<BaseDao<*>>

    private fun registerDao(dao: BaseDao<*>) {
        // Keyed by the concrete class, so getDao must receive that exact class. A second DAO of
        // the same class replaces the first.
        daoRegistry[dao.javaClass] = dao
    }

    @Suppress("UNCHECKED_CAST")
    fun <DATA, T : BaseDao<DATA>> getDao(daoClass: Class<T>): T? {
        val dao = daoRegistry[daoClass]
        if (dao == null) {
            LsLog.logOrThrow(tag, "dao $daoClass has not register")
            return null
        }
        return try {
            dao as T
        } catch (e: Exception) {
            LsLog.error(tag, e)
            null
        }
    }
}
