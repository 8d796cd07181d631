package com.bytedance.jedi.arch

/**
 * A jedi view interface; its subscription and state helpers are inherited from [IdentitySubscriber]
 * */
interface JediView : IdentitySubscriber
