// Stand-in for the Lynx engine's event binding of an element (the engine is absent): an event name
// the page listens to on the element.
package com.zenlafen.tasm.event;

public class EventsListener {
    public final String name;
    public final String type;

    public EventsListener(String name, String type) {
        this.name = name;
        this.type = type;
    }
}
