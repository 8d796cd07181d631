/*
 * An empty marker interface, so any class may implement it without adding methods.
 */
package com.tt.skin.sdk.api

interface ResourceProvider
