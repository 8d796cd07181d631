/*
 * Immutable value passed from a layer through LayerHost.execCommand to the playback controller,
 * which switches on the command code and reads the parameter.
 */
package com.ss.android.videoshop.a;

/**
 * A command a layer sends to its host (play 207, pause 208, seek 209 with the position, screen
 * modes 103/104), with its optional parameter.
 */
public class LayerCommand {
    private final int command;
    private final Object params;

    /**
     * Commands such as play and pause carry no parameter.
     */
    public LayerCommand(int command) {
        this(command, null);
    }

    public LayerCommand(int command, Object params) {
        this.command = command;
        this.params = params;
    }

    public int getCommand() {
        return command;
    }

    public Object getParams() {
        return params;
    }
}
