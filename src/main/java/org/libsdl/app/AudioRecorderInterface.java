package org.libsdl.app;

/**
 * Base type of the audio recorders; AudioRecorderInterfaceExt adds the config and data calls.
 */
public interface AudioRecorderInterface {
}
