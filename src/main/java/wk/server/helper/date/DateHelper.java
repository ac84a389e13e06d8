/*
 * Formats the current time or a given time with Date.toString and removes the zone token CST
 * together with the space after it; a null date means the current time.
 */
package wk.server.helper.date;

import java.util.Date;

public class DateHelper {

	public static String getRFC7121_time() {

		String string = new Date().toString();
		string = string.replaceAll("CST\\s", "");
		return string;
	}

	public static String getRFC7121_time(Date date) {

		String string = (date == null ? new Date() : date).toString();
		string = string.replaceAll("CST\\s", "");
		return string;
	}

}
