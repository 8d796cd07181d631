/*
 * Checks UrlModel.ADAPTER, a protobuf-style wire adapter. Encoding a fully filled model and
 * decoding it must restore every field, and encodedSize must equal the real byte count. A
 * hand-built message with an unknown tag must still decode its known fields and leave the absent
 * ones at their defaults.
 */
package com.ss.android.ugc.aweme.base.model;

import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class UrlModelAdapterTest {

    @Test
    public void encodeThenDecodeKeepsEveryField() throws Exception {
        UrlModel model = new UrlModel();
        model.uri = "tos-cn/abc";
        model.urlList = Arrays.asList("http://127.0.0.1/a.jpg", "http://127.0.0.1/b.jpg");
        model.width = 720;
        model.height = 1280;
        model.urlKey = "key";
        model.size = 123456789L;
        model.fileHash = "hash";
        model.fileCheckSum = "cs";
        model.aK = "access";

        byte[] bytes = UrlModel.ADAPTER.encode(model);
        UrlModel decoded = UrlModel.ADAPTER.decode(bytes);

        assertEquals("tos-cn/abc", decoded.getUri());
        assertEquals(model.urlList, decoded.getUrlList());
        assertEquals(720, decoded.width);
        assertEquals(1280, decoded.height);
        assertEquals("key", decoded.urlKey);
        assertEquals(123456789L, decoded.size);
        assertEquals("hash", decoded.fileHash);
        assertEquals("cs", decoded.fileCheckSum);
        assertEquals("access", decoded.aK);
        // encodedSize is computed without writing anything, and it must agree with the length of
        // the bytes encode produced.
        assertEquals(bytes.length, UrlModel.ADAPTER.encodedSize(model));
    }

    /** Tags the adapter does not know are skipped; absent fields keep their defaults. */
    @Test
    public void unknownTagsAreSkipped() throws Exception {
        Buffer buffer = new Buffer();
        // A key byte is the tag shifted left three bits plus the wire type. 15 << 3 | 2 is 122,
        // which fits in one byte, and it is followed by length 3 and the payload.
        buffer.writeByte((15 << 3) | 2).writeByte(3).writeUtf8("xyz"); // tag 15, length-delimited
        // 1 << 3 | 2 is 10: tag 1, length-delimited, length 1, text u.
        buffer.writeByte((1 << 3) | 2).writeByte(1).writeUtf8("u");    // tag 1: uri
        // 3 << 3 is 24, which is wire type 0, a varint. 42 is under 128, so it takes a single
        // byte.
        buffer.writeByte((3 << 3)).writeByte(42);                        // tag 3: width
        UrlModel decoded = UrlModel.ADAPTER.decode(buffer.readByteArray());
        assertEquals("u", decoded.uri);
        assertEquals(42, decoded.width);
        // aK and height were never written, so they keep null and 0.
        assertNull(decoded.aK);
        assertEquals(0, decoded.height);
    }
}
