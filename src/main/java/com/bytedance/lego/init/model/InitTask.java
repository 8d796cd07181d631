package com.bytedance.lego.init.model;

/** One start-up task; InitScheduler runs it once in the period its TaskDescriptor names. */
public abstract class InitTask implements Runnable {
}
