// Stands in for the video uploader SDK's TTVideoUploader (com.ss.ttuploader, absent here): the
// upload it would run is never started here; stop and close end it, IsErrored is its error flag.
package com.ss.ttuploader;

public class TTVideoUploader {
    private boolean IsErrored;

    public void stop() {
    }

    public void close() {
    }
}
