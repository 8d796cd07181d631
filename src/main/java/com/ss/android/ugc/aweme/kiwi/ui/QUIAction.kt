/*
 * Four constants; NONE is declared first, giving it ordinal zero.
 */
package com.ss.android.ugc.aweme.kiwi.ui

/**
 * What QUIManager does with a module whose group already shows another one.
 */
enum class QUIAction {
    NONE,
    SHOW,
    REPLACE,
    HIDE
}
