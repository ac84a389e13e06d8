/*
 * Runs a small HTTP file server. main parses the configuration file, and start stores it, loads
 * media types, binds the configured port and gives each accepted connection its own thread. That
 * thread parses the request line and headers into an HttpRequest, then finds or creates the
 * connection's session. answer then writes a 401, 404, 304 or 200. The session keeps the login
 * state and the paths already sent, so later requests can skip the login or get a 304.
 */
package wk;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.channels.Channels;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

import wk.server.config.Configuration;
import wk.server.config.ConfigurationImp;
import wk.server.file.FileManager;
import wk.server.helper.HelperManaeImply;
import wk.server.helper.base64.Base64Helper;
import wk.server.helper.date.DateHelper;
import wk.server.media.MediaManager;
import wk.server.servlet.HttpApplication;
import wk.server.servlet.HttpRequest;
import wk.server.servlet.HttpResponse;
import wk.server.servlet.HttpSession;
import wk.server.servlet.Response;
import wk.server.servlet.ServletManager;
import wk.server.sys.EnvironmentImp;

/**
 * 服务器入口
 */
public class App {
	private static Logger logger = Logger.getLogger(App.class);
	/**
	 * Set by start and read through getConfiguration; it stays null until start runs.
	 */
	private static Configuration configuration;
	/**
	 * Matches a hyphen followed by a lowercase letter, used to turn lowercased header names into
	 * camel-case property names.
	 */
	private static Pattern headerWordStart = Pattern.compile("-([a-z])");

	public static Configuration getConfiguration() {
		return configuration;
	}

	public static void main(String[] args) throws IOException {
		ConfigurationImp configurationImp = new ConfigurationImp();
		// try-with-resources closes the stream before start runs, so parsing must finish here.
		try (InputStream stream = new FileInputStream(Configuration.CFG_FILE_NAME)) {
			configurationImp.parseCfg(stream);
		}
		start(configurationImp);
	}

	/**
	 * 启动服务器，在配置的端口上监听
	 */
	public static void start(Configuration cfg) throws IOException {
		configuration = cfg;
		MediaManager.load();
		logger.info("网站位置：" + EnvironmentImp.getServerWebsiteLocation());
		ServletManager servletManager = new ServletManager();
		servletManager.setApplication(new HttpApplication());

		ServerSocketChannel server = ServerSocketChannel.open();
		// The port comes from the static ConfigurationImp getter, not from cfg; a bind failure
		// throws out of start before any thread starts.
		server.bind(new InetSocketAddress(ConfigurationImp.getPort()));
		logger.info("监听端口：" + ConfigurationImp.getPort());
		// Accepting runs on its own thread, so start returns right after binding; the loop never
		// ends, and an accept failure is only logged before it tries again.
		new Thread(() -> {
			while (true) {
				try {
					SocketChannel channel = server.accept();
					new Thread(() -> serve(servletManager, channel)).start();
				} catch (IOException e) {
					logger.error("接受连接失败", e);
				}
			}
		}).start();
	}

	/**
	 * 读取并回答一个连接上的请求，直到客户端关闭连接
	 */
	private static void serve(ServletManager servletManager, SocketChannel channel) {
		// try-with-resources closes the channel when the client ends the stream or when any
		// exception leaves the loop.
		try (channel) {
			BufferedReader reader = new BufferedReader(new InputStreamReader(Channels.newInputStream(channel),
					StandardCharsets.ISO_8859_1));
			String line;
			while ((line = reader.readLine()) != null) {
				logger.info(channel.getRemoteAddress() + " " + line);
				// The request line needs at least three space-separated parts; with fewer, the
				// array access throws and the catch below closes the connection.
				String[] requestLine = line.split(" ");
				HttpRequest request = new HttpRequest();
				request.setMethod(requestLine[0]);
				request.setRequestPath(requestLine[1]);
				request.setSchema(requestLine[2]);
				// If the stream ends before the blank line, readLine returns null and the isEmpty
				// call throws, which closes the connection.
				while (!(line = reader.readLine()).isEmpty()) {
					// A header line with no colon gives -1 here, so substring throws and the
					// connection closes.
					int colon = line.indexOf(':');
					// Accept-Encoding -> acceptEncoding
					String name = headerWordStart.matcher(line.substring(0, colon).trim().toLowerCase())
							.replaceAll(word -> word.group(1).toUpperCase());
					// For example If-None-Match becomes ifNoneMatch, the name of the matching
					// HttpRequest field.
					HelperManaeImply.getReflectorHelper().injectValue(name, line.substring(colon + 1).trim(), request);
				}
				answer(request, session(servletManager, channel), channel);
			}
		} catch (Exception e) {
			logger.warn("连接关闭：" + e);
		}
	}

	/**
	 * 取得连接的会话，没有则新建
	 */
	private static synchronized HttpSession session(ServletManager servletManager, SocketChannel channel)
			throws IOException {
		// synchronized on App makes the lookup and the creation one step across connection
		// threads, so two threads cannot both create a session for the same key.
		HttpSession session = (HttpSession) HttpSession.getSession(servletManager, channel);
		if (session == null) {
			session = (HttpSession) HttpSession.openSession();
			session.setRemoteAddr(channel.getRemoteAddress().toString());
			servletManager.getApplication().putSession(session.getRemoteAddr(), session);
		}
		return session;
	}

	/**
	 * 以请求的文件回答：会话未授权时回答401，文件不存在时回答404，会话已发送且未修改时回答304
	 */
	private static void answer(HttpRequest request, HttpSession session, SocketChannel channel) throws Exception {
		String authorization = request.getAuthorization();
		// Credentials are checked only while the session is unauthorized and only for the Basic
		// scheme; substring(6) drops the six characters of "Basic ".
		if (!session.isAuthorizationed() && authorization != null && authorization.startsWith("Basic ")) {
			byte[] decoded = Base64Helper.decode(authorization.substring(6));
			// A failed decode gives the empty string, which has no colon and so leaves the session
			// unauthorized.
			String credentials = decoded == null ? "" : new String(decoded, StandardCharsets.UTF_8);
			int colon = credentials.indexOf(':');
			if (colon >= 0) {
				// Splitting at the first colon keeps later colons in the password, e.g.
				// admin:se:cret gives user admin and password se:cret.
				session.authenticate(credentials.substring(0, colon), credentials.substring(colon + 1));
			}
		}

		String file = request.getContextPath();
		long lastModified = FileManager.getFileLastModified(file);
		// The tag is the modification time in milliseconds inside quotes, e.g. 12345 gives
		// "12345", so any change to the file time changes it.
		String etag = "\"" + lastModified + "\"";
		Response response;
		// Because of this order, a missing file still gets 401 when unauthorized. A 304 needs both
		// that this session already got the path and a matching If-None-Match.
		if (!session.isAuthorizationed()) {
			response = new HttpResponse(request.getSchema(), 401, "Unauthorized", channel);
			response.setHeader("WWW-Authenticate", "Basic realm=\"wk-server\"");
			response.setHeader("Content-Length", "0");
		} else if (!new File(file).isFile()) {
			response = new HttpResponse(request.getSchema(), 404, "Not Found", channel);
			response.setHeader("Content-Length", "0");
		} else if (session.hasSended(request.getRequestPath()) && etag.equals(request.getIfNoneMatch())) {
			response = new HttpResponse(request.getSchema(), 304, "Not Modified", channel);
			response.setHeader("ETag", etag);
		} else {
			response = new HttpResponse(request.getSchema(), 200, "OK", channel);
			response.setResource(file);
			response.readResourceIntoResonse(response.getCharset());
			// The type is looked up by the text after the last dot; a path with no dot uses the
			// whole path, and a null result sends no Content-Type.
			String mime = MediaManager.getMime(file.substring(file.lastIndexOf('.') + 1));
			if (mime != null) {
				response.setHeader("Content-Type", mime);
			}
			response.setHeader("Content-Encoding", "gzip");
			// The size is read only after readResourceIntoResonse has filled the body.
			response.setHeader("Content-Length", String.valueOf(response.getResSize()));
			response.setHeader("Date", DateHelper.getRFC7121_time());
			response.setHeader("Last-Modified", DateHelper.getRFC7121_time(new Date(lastModified)));
			response.setHeader("ETag", etag);
			// Recording the path lets a later matching If-None-Match on this session get 304.
			session.putNewRequestPath(request.getRequestPath());
		}
		response.addDelimiter();
		response.write();
	}

}
