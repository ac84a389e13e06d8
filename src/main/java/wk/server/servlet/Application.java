/*
 * Registry that stores and finds a Session by the client's remote address string.
 */
package wk.server.servlet;

/**
 * 
 * Application 界面
 */
public interface Application {

    public void putSession(String remoteAddr, Session session);

    public Session getSessionByRA(String remoteAddr);

}
