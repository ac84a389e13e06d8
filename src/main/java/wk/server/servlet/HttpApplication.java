/*
 * Keeps sessions in a map keyed by remote address. Putting a session under an existing address
 * replaces the old one, and an unknown address yields null.
 */
package wk.server.servlet;

import java.util.HashMap;
import java.util.Map;

public class HttpApplication implements Application {

    private Map<String, Session> sessionMap = new HashMap<>();

    public void putSession(String remoteAddr, Session session) {
	sessionMap.put(remoteAddr, session);
    }

    public Session getSessionByRA(String remoteAddr) {

	return sessionMap.get(remoteAddr);

    }

}
