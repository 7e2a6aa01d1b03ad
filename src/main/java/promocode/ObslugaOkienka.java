/*
 * SAX handler that copies attributes of each element into string fields for callers to read after
 * parsing. Every startElement overwrites all eight assigned fields, so values come from the last
 * element and absent attributes become null.
 */
package promocode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ObslugaOkienka extends DefaultHandler {
	String text = null;
	String text2 = null;
	String title = null;
	String notification = null;
	String banner = null;
	String packagename = null;
	String dialog = null;
	String bicon = null;	
	String shared = null;
	String link = null;
	String smart = null;

	

	@Override
	public void startElement(String uri, String localName,
			String qName, Attributes attributes) throws SAXException {
		 text=attributes.getValue("text");
		  title=attributes.getValue("title");
		  bicon=attributes.getValue("bicon");
		  dialog=attributes.getValue("dialog");
		  packagename=attributes.getValue("package");
		  shared=attributes.getValue("sharedp");
		  link=attributes.getValue("link");
		  smart=attributes.getValue("smart");
		}

	public String getTitle() {
		return title;
	}
	public String getShared() {
		return shared;
	}

	public String getBIcon() {
		return bicon;
	}

	public String getText() {
		return text;
	}

	public String getPackagename() {
		return packagename;
	}
public String getLink() {
	return link;
}
	/**
	 * Only the exact, case-sensitive text true gives true; a missing dialog attribute on the last
	 * element throws NullPointerException.
	 */
	public boolean getDialog() {
		return dialog.equals("true");
	}
	public boolean getSmart() {
		return smart.equals("true");
	}
}
