/*
 * Reads WK_TOMCAT once at class load and exposes it through a static getter.
 */
package wk.server.sys;

import org.apache.log4j.Logger;

public class EnvironmentImp implements Environment {
	private static Logger logger = Logger.getLogger(EnvironmentImp.class);
	private static String serverWebsiteLocation = System.getenv("WK_TOMCAT");
	static {
		if (serverWebsiteLocation == null) {
			logger.warn("没有环境变量-【WK_TOMCAT】 该环境变量是用来指定网网站位置");
		}
	}

	/**
	 * Returns null when WK_TOMCAT was unset; the value is not re-read after class load.
	 */
	public static String getServerWebsiteLocation() {
		return serverWebsiteLocation;
	}
}
