/*
 * Parses an XML stream with a new SAXReader, returning the document, or null after logging when
 * reading or parsing fails.
 */
package wk.server.helper.dom4j;

import java.io.InputStream;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.io.SAXReader;

/**
 * dom4j 辅助类
 */
public class Dom4jHelper {
	private static Logger logger = Logger.getLogger(Dom4jHelper.class);

	/**
	 * 读取xml文档
	 */
	public static Document getDocument(InputStream inputStream) {
		try {
			return new SAXReader().read(inputStream);
		} catch (Exception e) {
			logger.error("xml文档解析失败", e);
		}
		return null;
	}

}
