/*
 * Sets a property by calling its setter through reflection and returns false instead of throwing
 * on any failure.
 */
package wk.server.helper.reflect;

import java.lang.reflect.Method;

import org.apache.log4j.Logger;

public class ReflectorHelperImp implements ReflectorHelper {
    private Logger logger = Logger.getLogger(ReflectorHelperImp.class);

    @Override
    public boolean injectValue(String propertyName, String propertyValue,
	    Object target) {
	try {
	    Class clazz = target.getClass();
	    // The first letter is capitalized, so userAgent becomes setUserAgent. getDeclaredMethod
	    // looks only at methods declared on the target's own class that take a single String.
	    String setMethod = "set"
		    + (propertyName.charAt(0) + "").toUpperCase()
		    + propertyName.substring(1);
	    Method method = clazz.getDeclaredMethod(setMethod, String.class);

	    method.invoke(target, propertyValue);

	    return true;
	} catch (Exception e) {
	    return false;
	}

    }

}
