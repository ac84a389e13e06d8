/*
 * Holds one parsed HTTP request. App sets method, path and schema from the request line, and fills
 * header fields by their camel-case names. A header field stays null unless that header was sent.
 * getContextPath maps the request path onto the website directory.
 */
package wk.server.servlet;

import java.nio.file.Paths;

import wk.server.sys.EnvironmentImp;

/**
 * Request 实现，首部字段由 ReflectorHelper 按名称注入
 */
public class HttpRequest implements Request {

    /**
     * These names must keep matching what App derives from header names, e.g. User-Agent gives
     * userAgent.
     */
    private String host;
    private String connection;
    private String cacheControl;
    private String userAgent;
    private String upgradeInsecureRequests;
    private String accept;
    private String acceptEncoding;
    private String acceptLanguage;
    /**
     * Raw value including the scheme, e.g. Basic followed by base64 text; App splits and decodes
     * it.
     */
    private String authorization;
    /**
     * Compared as is, quotes included, with the ETag that App builds.
     */
    private String ifNoneMatch;
    private String referer;
    /**
     * schema, method and requestPath come from the request line, not from headers; schema holds
     * the protocol token such as HTTP/1.1, which App echoes in the status line.
     */
    private String schema;
    private String method;
    private String requestPath;

    public void setHost(String host) {
        this.host = host;
    }

    public String getHost() {
        return this.host;
    }

    public void setConnection(String connection) {
        this.connection = connection;
    }

    public String getConnection() {
        return this.connection;
    }

    public void setCacheControl(String cacheControl) {
        this.cacheControl = cacheControl;
    }

    public String getCacheControl() {
        return this.cacheControl;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getUserAgent() {
        return this.userAgent;
    }

    public void setUpgradeInsecureRequests(String upgradeInsecureRequests) {
        this.upgradeInsecureRequests = upgradeInsecureRequests;
    }

    public String getUpgradeInsecureRequests() {
        return this.upgradeInsecureRequests;
    }

    public void setAccept(String accept) {
        this.accept = accept;
    }

    public String getAccept() {
        return this.accept;
    }

    public void setAcceptEncoding(String acceptEncoding) {
        this.acceptEncoding = acceptEncoding;
    }

    public String getAcceptEncoding() {
        return this.acceptEncoding;
    }

    public void setAcceptLanguage(String acceptLanguage) {
        this.acceptLanguage = acceptLanguage;
    }

    public String getAcceptLanguage() {
        return this.acceptLanguage;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public String getAuthorization() {
        return this.authorization;
    }

    public void setIfNoneMatch(String ifNoneMatch) {
        this.ifNoneMatch = ifNoneMatch;
    }

    public String getIfNoneMatch() {
        return this.ifNoneMatch;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public String getReferer() {
        return this.referer;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public String getSchema() {
        return this.schema;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getMethod() {
        return this.method;
    }

    public void setRequestPath(String requestPath) {
        this.requestPath = requestPath;
    }

    public String getRequestPath() {
        return this.requestPath;
    }

    /**
     * 请求路径在网站位置下所指的文件，".." 不越出网站位置
     */
    public String getContextPath() {
        // Resolving against "/" and normalizing drops .. segments at the root, e.g.
        // /../site/index.html becomes /site/index.html, which is then appended to the website
        // location.
        return EnvironmentImp.getServerWebsiteLocation() + Paths.get("/", this.requestPath).normalize();
    }

}
