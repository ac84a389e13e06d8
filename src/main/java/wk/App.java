package wk;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;

import org.apache.log4j.Logger;

import wk.server.config.Configuration;
import wk.server.config.ConfigurationImp;
import wk.server.media.MediaManager;
import wk.server.servlet.HttpApplication;
import wk.server.servlet.ServletManager;
import wk.server.sys.EnvironmentImp;

/**
 * 服务器入口
 */
public class App {
	private static Logger logger = Logger.getLogger(App.class);
	private static Configuration configuration;

	public static Configuration getConfiguration() {
		return configuration;
	}

	public static void main(String[] args) throws IOException {
		ConfigurationImp configurationImp = new ConfigurationImp();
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
		server.bind(new InetSocketAddress(ConfigurationImp.getPort()));
		logger.info("监听端口：" + ConfigurationImp.getPort());
		new Thread(() -> {
			while (true) {
				try {
					SocketChannel channel = server.accept();
				} catch (IOException e) {
					logger.error("接受连接失败", e);
				}
			}
		}).start();
	}

}
