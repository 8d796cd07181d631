// Stands in for AnnieX's default implementation of the ability service.
package com.bytedance.android.anniex.ability

/**
 * Ability service with no members of its own; AnnieXAbilityInitializer binds it when none is
 * registered.
 */
class DefaultAnnieXAbilityService : com.bytedance.android.anniex.ability.service.IAnnieXAbilityService
