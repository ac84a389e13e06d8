/*
 * Holds the parsed request line and header values. Each setter takes one String, the shape
 * ReflectorHelperImp.injectValue looks for, so a property name such as acceptEncoding maps to
 * setAcceptEncoding. Authorization, If-None-Match, Referer and the context path have getters only.
 */
package wk.server.servlet;

/**
 * HttpRequest 界面
 */
public interface Request {

    public void setHost(String host);

    public void setConnection(String connection);

    public void setCacheControl(String cacheControl);

    public void setUserAgent(String userAgent);

    public void setUpgradeInsecureRequests(String upgradeInsecureRequests);

    public void setAccept(String accept);

    public void setAcceptEncoding(String acceptEncoding);

    public void setAcceptLanguage(String acceptLanguage);

    public String getHost();

    public String getConnection();

    public String getCacheControl();

    public String getUserAgent();

    public String getUpgradeInsecureRequests();

    public String getAccept();

    public String getAcceptEncoding();

    public String getAcceptLanguage();

    public String getAuthorization();

    public String getIfNoneMatch();

    public String getReferer();

    public String getSchema();

    public void setSchema(String schema);

    public String getContextPath();

    public String getMethod();

    public void setMethod(String method);

    public void setRequestPath(String requestPath);

    public String getRequestPath();

}
