/*
 * Maps file suffixes to MIME types. The map is loaded once, when the class initializes, from
 * mime.properties in the working directory. load does nothing, but calling it forces that
 * initialization.
 */
package wk.server.media;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

import wk.server.file.FileManager;

/**
 * 媒介类型管理器
 */
public class MediaManager {
	private static Logger logger = Logger.getLogger(MediaManager.class);
	private static Map<String, String> mediaTypes = new HashMap<String, String>();

	static {
		if (!FileManager.fileExists("mime.properties")) {
			logger.error("mime.properties" + "文件缺失！");
			// Throwing here aborts class initialization, so later uses of the class fail too.
			throw new RuntimeException("mime.properties" + "文件缺失！");
		}

		String mime = new String(FileManager.readFile("mime.properties"));
		String[] content = mime.split("\n");
		for (String c : content) {

			c = c.trim();
			if (!c.equals("")) {

				// Each non-blank line must have the form key=value, such as html=text/html; a line
				// without = makes pros[1] throw.
				String[] pros = c.split("=");
				logger.info("填装属性：" + pros[0] + "： " + pros[1]);
				mediaTypes.put(pros[0], pros[1]);
			}
		}
	}

	public static void load() {

	}

	public static String getMime(String suffix) {
		return mediaTypes.get(suffix);
	}

}
