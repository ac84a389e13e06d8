/*
 * Read-only view of a client session, plus authenticate, which sets the flag that
 * isAuthorizationed reports.
 */
package wk.server.servlet;

public interface Session {

    public boolean isAuthorizationed();

    public String getRemoteAddr();

    public String getSessionId();

    public String getCookie();

    public boolean hasSended(String requestPath);

    public void authenticate(String username, String password);

}
