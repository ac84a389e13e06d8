package wk.server.helper.base64;

import sun.misc.BASE64Decoder;

/**
 * Base64 辅助类
 */
public class Base64Helper {
    private static BASE64Decoder decoder = new BASE64Decoder();

    public static byte[] decode(String base64) {
	if (base64 == null) {
	    return null;
	}
	try {
	    return decoder.decodeBuffer(base64);
	} catch (Exception e) {
	    e.printStackTrace();
	}

	return null;
    }

}
