/*
 * Starts the server once on a fixed port with a one-user login and writes a single page into the
 * directory named by WK_TOMCAT. Each test opens a raw socket, writes HTTP/1.1 requests by hand and
 * reads the status, headers and a gzip body. Between them the tests check the 200, 404, 401 and
 * 304 answers, and that several requests share one connection. The server keeps login and sent
 * paths in the session, so later requests on a socket may leave out the Authorization header.
 */
package wk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.Base64;
import java.util.zip.GZIPInputStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import wk.server.config.ConfigurationImp;

class AppTest {

	/**
	 * The run fails at bind if another process already holds this port.
	 */
	private static final int PORT = 18080;
	private static final String PAGE = "<html><body>wk</body></html>";
	private static Path site;
	/**
	 * A full header line, not just the value, ready to pass to get.
	 */
	private static final String LOGIN = basic("admin:secret");

	@BeforeAll
	static void startServer() throws IOException {
		// WK_TOMCAT must be set, or Path.of receives null and setup fails.
		site = Path.of(System.getenv("WK_TOMCAT"));
		Files.createDirectories(site);
		Files.writeString(site.resolve("index.html"), PAGE);
		ConfigurationImp configuration = new ConfigurationImp();
		configuration.parseCfg(new ByteArrayInputStream(("<server><properties><port>" + PORT
				+ "</port><username>admin</username><password>secret</password></properties></server>").getBytes()));
		// start returns once bound, so the port is listening before any test connects; the accept
		// thread keeps running for the rest of the run.
		App.start(configuration);
	}

	private static String basic(String credentials) {
		return "Authorization: Basic " + Base64.getEncoder().encodeToString(credentials.getBytes());
	}

	/**
	 * 在连接上发出 GET 请求，返回首部与解压后的正文
	 */
	private static String[] get(Socket socket, String path, String... headers) throws IOException {
		socket.setSoTimeout(5000);
		StringBuilder request = new StringBuilder("GET " + path + " HTTP/1.1\r\nHost: localhost\r\n");
		for (String header : headers) {
			request.append(header).append("\r\n");
		}
		socket.getOutputStream().write((request + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
		InputStream in = socket.getInputStream();
		StringBuilder head = new StringBuilder();
		int length = 0;
		// Headers end at the first empty line; readLine trims the trailing carriage return, and
		// the last Content-Length seen sets how many body bytes to read.
		for (String line; !(line = readLine(in)).isEmpty();) {
			head.append(line).append('\n');
			if (line.startsWith("Content-Length: ")) {
				length = Integer.parseInt(line.substring(16));
			}
		}
		byte[] body = in.readNBytes(length);
		// A length of zero means no body, as for 401, 404 and 304; any other body is gunzipped
		// before it is compared.
		return new String[] { head.toString(), length == 0 ? ""
				: new String(new GZIPInputStream(new ByteArrayInputStream(body)).readAllBytes(), StandardCharsets.UTF_8) };
	}

	private static String readLine(InputStream in) throws IOException {
		StringBuilder line = new StringBuilder();
		// Reading byte by byte leaves no body bytes buffered away from readNBytes; end of stream
		// before a newline throws EOFException.
		for (int c; (c = in.read()) != '\n';) {
			if (c < 0) {
				throw new EOFException();
			}
			line.append((char) c);
		}
		return line.toString().trim();
	}

	@Test
	void servesFileGzipped() throws IOException {
		try (Socket socket = new Socket("localhost", PORT)) {
			String[] answer = get(socket, "/index.html", LOGIN, "Accept-Encoding: gzip");
			assertTrue(answer[0].startsWith("HTTP/1.1 200 OK\n"), answer[0]);
			assertTrue(answer[0].contains("Content-Type: text/html\n"), answer[0]);
			assertEquals(PAGE, answer[1]);
		}
	}

	@Test
	void missingFileIs404AndConnectionGoesOn() throws IOException {
		try (Socket socket = new Socket("localhost", PORT)) {
			String[] answer = get(socket, "/missing.html", LOGIN);
			assertTrue(answer[0].startsWith("HTTP/1.1 404 Not Found\nContent-Length: 0\n"), answer[0]);
			// No Authorization is sent here, because the session is already logged in from the
			// first request.
			assertEquals(PAGE, get(socket, "/index.html")[1]);
			// The .. is normalized away at the root, so this names a subdirectory of the site with
			// the site's own name, which does not exist, so it gets 404.
			answer = get(socket, "/../" + site.getFileName() + "/index.html");
			assertTrue(answer[0].startsWith("HTTP/1.1 404 Not Found\n"), answer[0]);
		}
	}

	@Test
	void loginWithConfiguredUser() throws IOException {
		try (Socket socket = new Socket("localhost", PORT)) {
			String head = get(socket, "/index.html")[0];
			assertTrue(head.startsWith("HTTP/1.1 401 Unauthorized\n"), head);
			assertTrue(head.contains("WWW-Authenticate: Basic realm="), head);
			assertEquals(PAGE, get(socket, "/index.html", LOGIN)[1]);
			assertEquals(PAGE, get(socket, "/index.html")[1]);
		}
	}

	@Test
	void wrongOrMalformedLoginIs401() throws IOException {
		try (Socket socket = new Socket("localhost", PORT)) {
			// A wrong password, no colon, invalid base64, a non-Basic scheme and an empty value
			// all leave the session unauthorized.
			for (String authorization : new String[] { basic("admin:wrong"), basic("admin"), "Authorization: Basic !!!",
					"Authorization: Bearer admin:secret", "Authorization:" }) {
				String head = get(socket, "/index.html", authorization)[0];
				assertTrue(head.startsWith("HTTP/1.1 401 "), authorization + ": " + head);
			}
		}
	}

	@Test
	void notModifiedUntilFileChanges() throws IOException {
		try (Socket socket = new Socket("localhost", PORT)) {
			// Pulls the ETag out of the 200 headers; (?s) lets .* cross newlines.
			String etag = get(socket, "/index.html", LOGIN)[0].replaceAll("(?s).*\nETag: (\\S+)\n.*", "$1");
			// This is the same session, so the path counts as already sent and the tag matches.
			String[] answer = get(socket, "/index.html", "If-None-Match: " + etag);
			assertTrue(answer[0].startsWith("HTTP/1.1 304 Not Modified\n"), answer[0]);
			assertEquals("", answer[1]);

			Path page = site.resolve("index.html");
			// Moving the file time one second ahead changes the tag, so the old one no longer
			// matches and a full 200 comes back.
			Files.setLastModifiedTime(page, FileTime.fromMillis(Files.getLastModifiedTime(page).toMillis() + 1000));
			answer = get(socket, "/index.html", "If-None-Match: " + etag);
			assertTrue(answer[0].startsWith("HTTP/1.1 200 OK\n"), answer[0]);
			assertFalse(answer[0].contains("ETag: " + etag), answer[0]);
			assertEquals(PAGE, answer[1]);
		}
	}

}
