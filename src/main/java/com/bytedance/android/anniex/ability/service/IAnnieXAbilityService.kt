// Stands in for an AnnieX ability service contract that a bid's kit context binds;
// none of its members is called here.
package com.bytedance.android.anniex.ability.service

/**
 * Contract with no members; AnnieXAbilityInitializer looks it up in ServiceCenter and binds a
 * default when it is absent.
 */
interface IAnnieXAbilityService
