/*
 * Forwards each PushChannel lifecycle and message call to every channel in a list supplied through
 * setChannels, so the dispatcher itself acts as one PushChannel. The list starts empty, so each
 * dispatch does nothing until setChannels runs. It must be called before initChannels, which gives
 * every channel the same listener and then initializes it. Each channel's call is wrapped on its
 * own, so a throwing channel is printed and skipped while the rest still run. Each dispatch first
 * offers the call to PatchProxy and skips its own body when the patch supports it.
 */
package com.bytedance.push.third;

import android.content.Context;
import android.content.Intent;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.message.PushChannel;
import com.ss.android.message.PushChannel.PushChannelListener;
import com.ss.android.pushmanager.PushOptions;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PushDispatcher implements PushChannel {
    private PushChannelListener channelListener;
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Starts as an immutable empty list so every loop does nothing before setChannels; the null
     * checks below matter only if setChannels is given null.
     */
    private List<PushChannel> channels = Collections.emptyList();

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed
     * dispatcher.
     */
    private static volatile PushDispatcher instance = null;

    private PushDispatcher() {
    }

    public static PushDispatcher getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object) null, patchRedirect, true, 10344);
        if (proxy.isSupported) {
            return (PushDispatcher) proxy.result;
        }
        if (instance == null) {
            synchronized (PushDispatcher.class) {
                if (instance == null) {
                    instance = new PushDispatcher();
                }
            }
        }
        return instance;
    }

    @Override
    public void setChannelListener(PushChannelListener listener) {
    }

    @Override
    public void initChannels(Context context, PushOptions pushOps) {
        if (!PatchProxy.proxy(new Object[]{context, pushOps}, this, patchRedirect, false, 10345).isSupported) {
            // A new listener is made on each call, and the same instance is set on each channel
            // before that channel's initChannels runs.
            this.channelListener = new PushChannelListener() {
            };
            if (this.channels != null) {
                for (PushChannel channel : this.channels) {
                    // A throw from either call only skips the rest of that channel's setup; the
                    // following channels are still initialized.
                    try {
                        channel.setChannelListener(this.channelListener);
                        channel.initChannels(context, pushOps);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void startChannels() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10348).isSupported && this.channels != null) {
            for (PushChannel channel : this.channels) {
                try {
                    // Channels start in list order, and a failure in one does not stop the later
                    // ones.
                    channel.startChannels();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void dispatchCommand(Context context, Map<String, String> lMessage) {
        if (!PatchProxy.proxy(new Object[]{context, lMessage}, this, patchRedirect, false, 10346).isSupported && this.channels != null) {
            for (PushChannel channel : this.channels) {
                try {
                    // Every channel receives the same map instance, so if the map is mutable, a
                    // change by one channel is seen by the channels after it.
                    channel.dispatchCommand(context, lMessage);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void dispatchJsonMessage(Context context, JSONObject jsonObject) {
        if (!PatchProxy.proxy(new Object[]{context, jsonObject}, this, patchRedirect, false, 10349).isSupported && this.channels != null) {
            for (PushChannel channel : this.channels) {
                try {
                    // The same JSONObject instance goes to every channel in order, so a change
                    // made by one channel is visible to the later ones.
                    channel.dispatchJsonMessage(context, jsonObject);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onContextReady(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 10350).isSupported && this.channels != null) {
            for (PushChannel channel : this.channels) {
                try {
                    channel.onContextReady(context);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void dispatchIntent(Intent intent) {
        if (!PatchProxy.proxy(new Object[]{intent}, this, patchRedirect, false, 10347).isSupported && this.channels != null) {
            for (PushChannel channel : this.channels) {
                try {
                    // The same Intent instance is handed to every channel in list order.
                    channel.dispatchIntent(intent);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void stopChannels() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10351).isSupported && this.channels != null) {
            for (PushChannel channel : this.channels) {
                try {
                    // Stops channels in the same order they were started, not in reverse.
                    channel.stopChannels();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setChannels(List<PushChannel> channels) {
        // Keeps the caller's list reference as is, so later changes to that list change which
        // channels receive dispatches, and channels set after initChannels are never initialized
        // by it.
        this.channels = channels;
    }
}
