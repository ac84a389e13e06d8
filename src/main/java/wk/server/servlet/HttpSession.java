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
     * @param admin
     * @param psd
     * 
     */
    public void authenticate(String admin, String psd) {

	String p = App.getConfiguration().getPassword();
	String u = App.getConfiguration().getUsername();
	isAuthorization = admin.equals(u) && psd.equals(p);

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

    public void putNewRequestPath(String rpath) {

	this.hasSendedContent.add(rpath);
    }

    public boolean hasSended(String request_path) {
	return this.hasSendedContent.contains(request_path);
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
