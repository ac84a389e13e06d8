/*
 * Builds an HTTP response in memory and sends it over a socket channel. The constructor writes the
 * status line, setHeader appends header lines, addDelimiter adds the blank line that ends them,
 * readResourceIntoResonse loads the body, and write sends everything. The header text must be
 * complete before write, because the body always goes after it.
 */
package wk.server.servlet;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

import wk.server.file.FileManager;

/**
 * Response 实体
 */
public class HttpResponse implements Response {

	private StringBuffer stringBuffer = new StringBuffer();
	private String resource;
	private String charset;
	private SocketChannel socketChannel;
	private byte[] contentBytes;

	@Override
	public int getResSize() {
		return this.contentBytes.length;
	}

	public SocketChannel getSocketChannel() {
		return this.socketChannel;
	}

	public HttpResponse(String schema, int code, String status, SocketChannel socketChannel) {

		// For example, HTTP/1.1, 200 and OK give the line HTTP/1.1 200 OK followed by a newline.
		this.stringBuffer.append(schema + " " + code + " " + status + "\n");
		this.socketChannel = socketChannel;
	}

	public void write() throws IOException, Exception {

		byte[] bs = this.stringBuffer.toString().getBytes();
		ByteBuffer byteBuffer = null;
		if (this.contentBytes != null && this.contentBytes.length > 0) {
			byteBuffer = ByteBuffer.allocate(bs.length + this.contentBytes.length);
			byteBuffer.put(bs);
			byteBuffer.put(this.contentBytes);

		} else {

			byteBuffer = ByteBuffer.allocate(bs.length);
			byteBuffer.put(bs);
		}

		// flip moves the position back to 0, so the write starts at the first byte; without it
		// nothing would be sent.
		byteBuffer.flip();// 重置

		this.socketChannel.write(byteBuffer);
	}

	public void setCharset(String charset) {

		this.charset = charset;
	}

	public String getCharset() {
		return this.charset;
	}

	public void addDelimiter() {

		this.stringBuffer.append("\n");
	}

	public void setHeader(String name, String value) {

		this.stringBuffer.append(name + ": " + value + "\n");
	}

	@Override
	public void setResource(String resource) {
		this.resource = resource;
	}

	@Override
	public String getResource() {

		return this.resource;
	}

	@Override
	public void readResourceIntoResonse(String charset) {

		// The body is the GZIP-compressed file content, or null when the file is missing or cannot
		// be read, in which case getResSize throws.
		contentBytes = FileManager.readCompressedFile(this.getResource());

	}

}
