/*
 * Reads debug tool files and streams as UTF-8 text, and turns text into JSON values for display.
 */
package com.bytedance.geckox.debugtool.util;

import org.json.JSONTokener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class DebugFileReader {
    /**
     * The JSON value [json] holds (object, array or plain value) for the debug screens' JSON view;
     * text that is no JSON comes back as it is.
     */
    public static Object parseJson(String json) {
        try {
            // Reads only the first value, so any text after it is ignored; a bare number yields a
            // number, and true yields a Boolean.
            return new JSONTokener(json).nextValue();
        } catch (Exception e) {
            return json;
        }
    }

    /** The whole stream as UTF-8 text; the caller closes the stream. */
    public static String readStream(InputStream is) throws IOException {
        StringBuilder sb = new StringBuilder();
        // The reader is left open, since closing it would also close the caller's stream.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
        char[] buffer = new char[4096];
        int n;
        // Reads in 4096-char chunks until the end of the stream, appending only the n chars each
        // read filled.
        while ((n = reader.read(buffer)) != -1) {
            sb.append(buffer, 0, n);
        }
        return sb.toString();
    }

    /** The file's lines, without their line ends; empty when the file can't be read. */
    public static List<String> readLines(File file) {
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return lines;
    }
}
