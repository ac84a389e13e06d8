/*
 * Empty marker interface with no methods, implemented by EnvironmentImp.
 */
package wk.server.sys;

public interface Environment {}
