/*
 * Declares the contract for loading server settings from an XML stream and reading the
 * credentials, with the file and element names and the default values that implementations fall
 * back on.
 */
package wk.server.config;

import java.io.InputStream;

/**
 * Configuration
 */
public interface Configuration {

    final static String WRAP_PROPERTIES_NODE = "properties";
    final static String CFG_FILE_NAME = "cfg.xml";

    final static int SERVER_DEFAULT_PORT = 8080;
    final static int SERVER_DEFAULT_TIMEOUT = 60;
    final static String SERVER_DEFAULT_RUNNER = "UNKNOWN";

    /**
     * 解析 配置文件，装载数据
     */
    public void parseCfg(InputStream stream);

    /**
     * 获取用户名
     */
    public String getUsername();

    /**
     * 获取密码
     */
    public String getPassword();

}
