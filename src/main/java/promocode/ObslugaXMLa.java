/*
 * SAX content handler that MAlarmik uses to read the notification descriptor: each element's
 * attributes are copied into fields that the getters return once parsing ends. Every startElement
 * overwrites every assigned field, so the last element wins and a missing attribute leaves null.
 */
package promocode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ObslugaXMLa extends DefaultHandler {
	String text = null;
	String text2 = null;
	String title = null;
	String notyfikacja = null;
	String banner = null;
	String nazwa_pakietu = null;
	String nicon = null;
	String bicon = null;	
	String shared = null;
	String link = null;
	String smart = null;

	

	@Override
	public void startElement(String uri, String localName,
			String qName, Attributes attributes) throws SAXException {
		  text=attributes.getValue("text");
		  text2=attributes.getValue("text2");
		  title=attributes.getValue("title");
		  nicon=attributes.getValue("nicon");
		  notyfikacja=attributes.getValue("notification");
		  nazwa_pakietu=attributes.getValue("package");
		  link=attributes.getValue("link");
		  smart=attributes.getValue("smart");
		  }

	public String getText2() {
		return text2;
	}

	public String getPackagename() {
		return nazwa_pakietu;
	}
public String getLink() {
	return link;
}
	public String getTitle() {
		return title;
	}

	public String getNicon() {
		return nicon;
	}

	public String getText() {
		return text;
	}

	/**
	 * Case-sensitive compare against true; a null notification attribute throws
	 * NullPointerException, which the catch in MAlarmik absorbs.
	 */
	public boolean getNotification() {
		return notyfikacja.equals("true");
	}
	public boolean getSmart() {
		return smart.equals("true");
	}
}
