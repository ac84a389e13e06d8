/*
 * Hands out one shared ReflectorHelperImp, created when the class loads, so every caller uses the
 * same instance.
 */
package wk.server.helper;

import wk.server.helper.reflect.ReflectorHelper;
import wk.server.helper.reflect.ReflectorHelperImp;

public class HelperManaeImply {

    private static ReflectorHelper reflectorHelper = new ReflectorHelperImp();

    public static ReflectorHelper getReflectorHelper() {
	return reflectorHelper;
    }

}
