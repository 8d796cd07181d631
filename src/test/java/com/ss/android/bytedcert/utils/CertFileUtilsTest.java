/*
 * Writes a model file and its .txt digest into a temporary folder, finds the model by prefix, and
 * compares md5OfFile with the trimmed text, as the model check does.
 */
package com.ss.android.bytedcert.utils;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The model check compares md5OfFile with the 32-char digest in the model's .txt file. */
public class CertFileUtilsTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void md5KeepsLeadingZerosAndMatchesTheModelText() throws Exception {
        File model = dir.newFile("face_v1.model");
        Files.write(model.toPath(), "model-13".getBytes(StandardCharsets.UTF_8));
        File txt = dir.newFile("face_v1.model.txt");
        // The expected digest starts with zeros and ends with a newline. The hex must therefore be
        // padded to 32 characters, and the text trimmed, before the two can match.
        Files.write(txt.toPath(), "006eadfae2bd5baaa27907df1cc4ee72\n".getBytes(StandardCharsets.UTF_8));

        // The search must return the model file and not its .txt sibling, although both names
        // start with face.
        String found = CertFileUtils.findFirstModelFile(dir.getRoot().getPath(), "face");
        assertEquals(model.getPath(), found);
        assertEquals(CertFileUtils.readFileText(txt).trim(), CertFileUtils.md5OfFile(new File(found)));
    }
}
