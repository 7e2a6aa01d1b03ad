/*
 * Downloads a plain-text list with one package name per line and answers whether a given package
 * appears on it.
 */
package promocode;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

/**
 * Reads the promo server's list of packages that may show promo notifications.
 */
public class WebReader {

	static String listURL = "https://promohost.example/homeadsystem/notification/list.txt";

	/**
	 * True when packageName is a line of the list; false when it is not or the list can't be read.
	 */
	public static boolean isNotiOnList(String packageName) {
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(listURL).openStream(), "UTF-8"))) {
			String line;
			while ((line = reader.readLine()) != null) {
				// Each line is trimmed so that spaces or the carriage return of a CRLF line end
				// still match.
				if (line.trim().equals(packageName))
					return true;
			}
		} catch (Exception e) {
			// unreadable list: no notification
		}
		return false;
	}
}
