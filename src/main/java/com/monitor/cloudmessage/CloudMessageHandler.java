package com.monitor.cloudmessage;

/**
 * The cloud message handler APM is started with (the start config keeps it); the commands it runs
 * use the consumers registered in CloudMessageManager.
 */
public class CloudMessageHandler {
}
