// Stand-in for the Lynx engine's event emitter (the engine, which would hand the events to the
// page's script, is absent): element and global events go to the reporters registered with it.
package com.zenlafen.tasm;

import com.zenlafen.react.bridge.JavaOnlyArray;
import com.zenlafen.tasm.event.LynxDetailEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventEmitter {
    public interface EventReporter {
        void onCustomEvent(LynxDetailEvent event);

        void onGlobalEvent(String name, JavaOnlyArray params);
    }

    private final List<EventReporter> reporters = new CopyOnWriteArrayList<>();

    public void addEventReporter(EventReporter reporter) {
        reporters.add(reporter);
    }

    public void sendCustomEvent(LynxDetailEvent event) {
        for (EventReporter reporter : reporters) {
            reporter.onCustomEvent(event);
        }
    }

    public void sendGlobalEvent(String name, JavaOnlyArray params) {
        for (EventReporter reporter : reporters) {
            reporter.onGlobalEvent(name, params);
        }
    }
}
