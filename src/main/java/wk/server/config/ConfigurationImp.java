/*
 * Loads server settings from a parsed XML document. parseCfg takes the root element's properties
 * child and passes it to setAllPros, which fills each field from the child element of the same
 * name. Port, runner and timeout are static, so the last parse sets them for every instance, and
 * getPort reads the port without an instance. Username and password belong to each instance. A
 * missing port, runner or timeout element falls back to the Configuration default, while a missing
 * username or password element leaves that field as it was.
 */
package wk.server.config;

import java.io.InputStream;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.Element;

import wk.server.helper.dom4j.Dom4jHelper;

/**
 * 配置类，用来处理所有配置文件，以及字段属性
 */

public class ConfigurationImp implements Configuration {

    private Logger logger = Logger.getLogger(ConfigurationImp.class);
    private static int port;
    private static String runner = null;
    private String username;
    private String password;
    private static int timeout;

    /**
     * Order matters when parsing fails: a non-numeric port or timeout throws NumberFormatException
     * before username and password are set.
     */
    private void setAllPros(Element props) {
        setPort(props);
        setRunner(props);
        setTimeout(props);
        setUsername(props);
        setPassword(props);
    }

    public void setUsername(Element props) {
        Element element = props.element("username");
        if (element == null) {
            return;
        }
        this.username = element.getText().trim();
    }

    @Override
    public String getUsername() {
        return this.username;
    }

    public void setPassword(Element props) {
        Element element = props.element("password");
        if (element == null) {

            return;
        }
        this.password = element.getText().trim();
    }

    @Override
    public String getPassword() {
        return this.password;
    }

    @Override
    public void parseCfg(InputStream inputStream) {

        Document document = Dom4jHelper.getDocument(inputStream);
        // If the root element has no properties child, props is null and the first setter throws
        // NullPointerException.
        Element props = document.getRootElement()
                .element(Configuration.WRAP_PROPERTIES_NODE);
        this.setAllPros(props);
        // Logs through toString, which prints only port, runner and timeout.
        logger.info(this);
    }

    public void setTimeout(Element props) {
        Element element = props.element("timeout");
        if (element == null) {
            ConfigurationImp.timeout = Configuration.SERVER_DEFAULT_TIMEOUT;
        } else {
            ConfigurationImp.timeout = Integer.parseInt(element.getText()
                    .trim());
        }
    }

    /**
     * 设置运行者
     */

    private void setRunner(Element props) {
        Element element = props.element("runner");
        if (element == null) {
            ConfigurationImp.runner = Configuration.SERVER_DEFAULT_RUNNER;
        } else {
            ConfigurationImp.runner = element.getText().trim();
        }
    }

    /**
     * 设置服务器监听ip的端口
     */

    private void setPort(Element props) {
        Element element = props.element("port");
        if (element == null) {
            ConfigurationImp.port = Configuration.SERVER_DEFAULT_PORT;
        } else {
            ConfigurationImp.port = Integer.parseInt(element.getText().trim());
        }
    }

    public static int getPort() {
        return ConfigurationImp.port;
    }

    @Override
    public String toString() {
        return "配置文件信息：" + "\r\n" + "port:" + port + "\n" + "runner:"
                + runner + "\n" + "timeout:" + timeout + "\n";
    }
}
