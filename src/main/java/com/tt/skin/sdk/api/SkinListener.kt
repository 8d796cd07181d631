/*
 * An empty interface that only names a listener type and requires no callbacks.
 */
package com.tt.skin.sdk.api

interface SkinListener
