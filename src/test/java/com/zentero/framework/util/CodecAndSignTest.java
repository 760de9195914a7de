/*
 * Checks the app's codec, signing and input-check helpers against fixed examples. The first test
 * gzips and base64-encodes a UTF-8 JSON text with the JDK classes. It expects EncodeUtils.decode
 * followed by CompressUtils.decompress to give back the same bytes, and EncodeUtils.encode to give
 * the same base64 text. The other tests give each helper known good and bad inputs.
 */
package com.zentero.framework.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zentero.framework.MD5;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CodecAndSignTest {

    @Test
    public void base64AndGzipDecodeWhatTheServerEncodes() throws Exception {
        byte[] json = "{\"orders\":[1,2,3],\"名\":\"值\"}".getBytes("UTF-8");
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(packed);
        gzip.write(json);
        // Closing the gzip stream writes its trailer, so packed must not be read before this or it
        // would hold an incomplete stream that decompress could reject.
        gzip.close();
        String wire = java.util.Base64.getEncoder().encodeToString(packed.toByteArray());

        assertArrayEquals(json, CompressUtils.decompress(EncodeUtils.decode(wire)));
        assertEquals(wire, EncodeUtils.encode(packed.toByteArray()));
    }

    @Test(expected = IOException.class)
    public void decompressRefusesDataThatIsNotGzip() throws Exception {
        // These five plain bytes have no gzip header, so decompress is expected to throw
        // IOException rather than return them.
        CompressUtils.decompress("plain".getBytes("UTF-8"));
    }

    @Test
    public void signSortsTheParametersLeavesOutTheSignAndAppendsTheKey() throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        params.put("b", "2");
        params.put("a", "1");
        params.put("sign", "old");
        // Worked example: {b=2, a=1, sign=old} is sorted to a=1&b=2, the sign entry is dropped and
        // the key is appended, so the expected value is the MD5 of a=1&b=2key.
        assertEquals(MD5.getMD5("a=1&b=2key"), AppUtils.sign(params, "key"));

        JSONObject record = new JSONObject().put("b", "2").put("a", "1");
        record.put("sign", AppUtils.sign(params, "key"));
        assertTrue(AppUtils.verifySign(record, "key"));
        assertFalse(AppUtils.verifySign(record, "other"));
        // A changed value must fail even with the right key, and so must a record with no sign
        // field.
        record.put("a", "9");
        assertFalse(AppUtils.verifySign(record, "key"));
        record.remove("sign");
        assertFalse(AppUtils.verifySign(record, "key"));
    }

    @Test
    public void validationRules() {
        assertTrue(AppUtils.isMobileNumber("13800138000"));
        assertFalse(AppUtils.isMobileNumber("23800138000"));
        assertFalse(AppUtils.isMobileNumber("1380013800"));
        assertTrue(AppUtils.isValidIdNumber("11010519491231002X"));
        assertFalse(AppUtils.isValidIdNumber("110105194912310021"));
        // The six-digit code is found even though the text also holds an eleven-digit phone
        // number.
        assertEquals("123456", AppUtils.findCode("验证码123456，5分钟内有效 13800138000", 6));
        assertTrue(AppUtils.isSequential("654321"));
        assertFalse(AppUtils.isSequential("124567"));
        assertTrue(AppUtils.isRepeatedChars("888888"));
        assertArrayEquals(new String[]{"a", "", "b"}, AppUtils.split("a||b", '|'));
    }
}
