/*
 * Decodes Base64 text with the MIME decoder, which skips line breaks and other characters outside
 * the alphabet; null input or malformed data yields null.
 */
package wk.server.helper.base64;

import java.util.Base64;

/**
 * Base64 辅助类
 */
public class Base64Helper {
    private static Base64.Decoder decoder = Base64.getMimeDecoder();

    public static byte[] decode(String base64) {
	if (base64 == null) {
	    return null;
	}
	try {
	    return decoder.decode(base64);
	} catch (Exception e) {
	    e.printStackTrace();
	}

	return null;
    }

}
