/*
 * Contract for setting a named String property on an object, with the result reported as a
 * boolean.
 */
package wk.server.helper.reflect;

public interface ReflectorHelper {

    public boolean injectValue(String propertyName, String propertyValue,
	    Object target);

}
