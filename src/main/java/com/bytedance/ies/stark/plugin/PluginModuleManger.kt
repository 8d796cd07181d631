/*
 * Turns flat lists of plugin modules into ordered, grouped lists: getTypeModules and
 * getInstanceModules pick modules by Type and bind them to a target, getModuleGroups packs them by
 * group name, and groupModules buckets those lists by category with a title module before each.
 * Ordering comes from the two comparators below.
 */
package com.bytedance.ies.stark.plugin

import java.util.Collections

object PluginModuleManger {

    fun groupModules(modules: List<List<PluginModule>>): List<List<PluginModule>> {
        val groupedModuleGroups = modules.groupBy {it[0].categoryName() }
        // Categories whose order index is equal are ordered by name, so each keeps its own map
        // entry.
        val sortMap = groupedModuleGroups.toSortedMap(CategoryComparator())
        val list = mutableListOf<List<PluginModule>>()
        sortMap.forEach {
            // Each category is emitted as a single-element header list titled with the category
            // name, followed by that category's groups.
            val category = CategoryTitlePluginModule()
            category.titleName = it.key
            list.add(mutableListOf<PluginModule>(category))
            list.addAll(it.value)
        }
        return list
    }

    class CategoryComparator : Comparator<String> {
        override fun compare(left: String, right: String): Int {
            // Example: categories with indices 2 and 1 put the index-1 one first; with both at 1,
            // "Debug" precedes "Net" by String order.
            val diff = CategoryManager.getCategoryOrderIndex(left) - CategoryManager.getCategoryOrderIndex(right)
            return if (diff != 0) diff else left.compareTo(right)
        }
    }

    fun getTypeModules(modules: List<PluginModule>, type: PluginModule.Type): List<PluginModule> {
        val sortModules = mutableListOf<PluginModule>()
        modules.filter { it.getType() == type }.forEach {
            sortModules.add(it)
        }
        return sortModules
    }

    fun getInstanceModules(modules: List<PluginModule>,  target: Any, type: PluginModule.Type): List<PluginModule> {
        val originModules = getTypeModules(modules, type)
        val validModules = mutableListOf<PluginModule>()
        originModules.forEach { module ->
            module.target = target
            if (module.isValid()) {
                validModules.add(module)
            }
        }
        // A stable sort keeps modules that compare as equal, so duplicates are kept.
        return validModules.sortedWith(AlphabeticalComparator())
    }

    fun getModuleGroups(list: List<PluginModule>?): List<List<PluginModule>> {
        val result = mutableListOf<MutableList<PluginModule>>()
        for (item in list.orEmpty()) {
            if (!item.hasEntry()) continue
            val groupName = item.getGroupName()
            if (groupName.isNullOrEmpty()) {
                result.add(mutableListOf(item))
            } else {
                // Example: entries a(group g), b(no group), c(group g) give [[a, c], [b]]; a
                // grouped item joins the first list whose head has the same group name.
                val target = result.firstOrNull { it.size > 0 && it[0].getGroupName() == item.getGroupName() }
                if (target == null) {
                    result.add(mutableListOf(item))
                } else {
                    target.add(item)
                }
            }
        }
        return result
    }

    fun filterAndSortModules(modules: List<PluginModule>): List<PluginModule> {
        // filter builds an ArrayList, so the cast holds and the list is sorted in place.
        val list = modules.filter { it.isValid() } as MutableList<PluginModule>
        Collections.sort(list, AlphabeticalComparator())
        return list
    }

    class AlphabeticalComparator : Comparator<PluginModule> {
        override fun compare(left: PluginModule, right: PluginModule): Int {
            if (left.getOrderIndex() == right.getOrderIndex()) {
                // Equal indices order by descending plugin name; equal names compare as equal.
                return right.getPluginName().compareTo(left.getPluginName())
            }
            return left.getOrderIndex() - right.getOrderIndex()
        }
    }
}
