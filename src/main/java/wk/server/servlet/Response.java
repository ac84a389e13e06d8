/*
 * Contract for building a response and sending it over a socket channel. In HttpResponse, headers
 * and the delimiter must be added before write, because all appended text goes ahead of the body.
 */
package wk.server.servlet;

import java.io.IOException;
import java.nio.channels.SocketChannel;

public interface Response {

    public void setHeader(String name, String value);

    public int getResSize();

    public void setCharset(String charset);

    public String getCharset();

    public void setResource(String resource);

    public String getResource();

    public void addDelimiter();

    public void readResourceIntoResonse(String charset);

    public void write() throws IOException, Exception;

    public SocketChannel getSocketChannel();

}
