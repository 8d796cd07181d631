/*
 * Declares an empty FilterSelection class with no members.
 */
package com.ss.android.ugc.aweme.filter.repository.api.util

class FilterSelection
