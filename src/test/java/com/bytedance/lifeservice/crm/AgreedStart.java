/*
 * Test helper that creates the app's application with the privacy agreement already on disk, and
 * checks that the flag landed in the directory the app reads.
 */
package com.bytedance.lifeservice.crm;

import android.app.Application;

import java.nio.file.Files;
import java.nio.file.Path;

import org.robolectric.RuntimeEnvironment;

/**
 * Starts the manifest's application behind the privacy check with the agreement given: first the
 * agreement is stored as PrivacyManager.markAgreed stores it when the user agrees (the flag file
 * privacy_agreement_agreed in the app's files dir), then the application is created. The test
 * class loads its application lazily (@LazyApplication(ON)) so this runs first. A start with no
 * agreement would wait for the ":privacy" process, which Robolectric does not run, and the wait's
 * 1 s timer ends the JVM (PrivacyManager.exitProcess).
 */
public final class AgreedStart {
    private AgreedStart() {
    }

    public static Application application() throws Exception {
        // Robolectric gives the app's data dir as "<package>-dataDir" under its temp directory.
        Path files = RuntimeEnvironment.getTempDirectory()
                .createIfNotExists("com.bytedance.lifeservice.crm-dataDir").resolve("files");
        Files.createDirectories(files);
        Path flag = files.resolve("privacy_agreement_agreed");
        // createFile throws when the file already exists, so it is created only when absent and a
        // repeat call does not fail.
        if (!Files.exists(flag)) {
            Files.createFile(flag);
        }
        Application app = RuntimeEnvironment.getApplication();
        // If the computed directory is not the app's files dir, the flag would go unread and the
        // start would block. The mismatch therefore fails here, naming both paths.
        if (!app.getFilesDir().toPath().equals(files)) {
            throw new IllegalStateException("the app's files dir is " + app.getFilesDir() + ", not " + files);
        }
        return app;
    }
}
