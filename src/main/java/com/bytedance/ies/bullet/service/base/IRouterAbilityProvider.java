package com.bytedance.ies.bullet.service.base;

/**
 * A page or popup that the router can close; the popup service keeps its open popups as these.
 */
public interface IRouterAbilityProvider {
}
