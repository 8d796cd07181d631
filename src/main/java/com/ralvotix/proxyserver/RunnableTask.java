/*
 * Package-private Runnable subtype that adds no methods.
 */
package com.ralvotix.proxyserver;

interface RunnableTask extends Runnable {}
