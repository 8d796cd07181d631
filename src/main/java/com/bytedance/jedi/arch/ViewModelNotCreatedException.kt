package com.bytedance.jedi.arch

/**
 * Signals that a view model has not been created yet
 * */
class ViewModelNotCreatedException(msg: String) : IllegalStateException(msg)
