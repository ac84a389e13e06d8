/*
 * Per-client session state: the authorization flag, the cookie and the session id taken from it,
 * and the set of request paths already sent. Sessions are looked up by remote address through the
 * ServletManager's Application. openSession creates an empty one for the caller to fill and
 * register.
 */
package wk.server.servlet;

import java.nio.channels.SocketChannel;
import java.util.HashSet;
import java.util.Set;

import wk.App;

public class HttpSession implements Session {

    private String remoteAddr;

    private Set<String> hasSendedContent = new HashSet<>();

    private String cookie;

    private String sessionid;

    private boolean isAuthorization = false;

    public static Session getSession(ServletManager servletManager,
	    SocketChannel socketChannel) {

	try {
	    // The key is the string form of the remote address, which for an InetSocketAddress
	    // includes the port; the method returns null when no session is stored or the lookup
	    // throws.
	    return servletManager.getApplication().getSessionByRA(
		    socketChannel.getRemoteAddress().toString());
	} catch (Exception e) {
	    e.printStackTrace();
	}

	return null;

    }

    public HttpSession() {

    }

    /**
     * 判断 是否授权
     * 
     * @param username
     * @param password
     * 
     */
    public void authenticate(String username, String password) {

	// Each call overwrites the flag, so a failed attempt cancels an earlier success; a null
	// username throws NullPointerException.
	isAuthorization = username.equals(App.getConfiguration().getUsername())
		&& password.equals(App.getConfiguration().getPassword());

    }

    /**
     * @return if it has been authorized
     */
    public boolean isAuthorizationed() {

	return this.isAuthorization;

    }

    public String getSessionId() {

	if (this.sessionid != null) {

	    return this.sessionid;
	}

	if (this.cookie == null) {
	    return null;
	}
	// For the cookie a=1; sessionid=abc the pieces are a=1 and " sessionid=abc", which gives abc.
	// Only pieces that start with the space match, and the first match is cached.
	String[] strings = this.cookie.split(";");
	for (String s : strings) {
	    if (s.startsWith(" sessionid")) {
		this.sessionid = s.split("=")[1];
		return this.sessionid;
	    }
	}

	return null;
    }

    public void setCookie(String cookie) {

	this.cookie = cookie;
    }

    public String getCookie() {

	return cookie;
    }

    public void putNewRequestPath(String requestPath) {

	this.hasSendedContent.add(requestPath);
    }

    public boolean hasSended(String requestPath) {
	return this.hasSendedContent.contains(requestPath);
    }

    public static Session openSession() {

	return new HttpSession();
    }

    public void setRemoteAddr(String remoteAddr) {
	this.remoteAddr = remoteAddr;

    }

    public String getRemoteAddr() {
	return this.remoteAddr;
    }

}
