/*
 * On construction, starts a background download of the promo XML and parses it with SAX into an
 * ObslugaOkienka. If the parsed data asks for a dialog and the advertised package is absent from
 * the device, it moves to the UI thread to show the dialog. Every failure along the way ends in
 * one log line and no dialog.
 */
package promocode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Promo dialog: reads the dialog XML from the promo server off the main thread and, when it asks for
 * a dialog and the advertised package is not installed, shows it with a button that opens the link.
 */
public class MDialog {

	/**
	 * This is not final, so another URL can be set before a dialog is constructed.
	 */
	static String baseURL = "https://promohost.example/homeadsystem/dialog/dialog.xml";

	public MDialog(final Context context) {
		final ObslugaOkienka xml = new ObslugaOkienka();
		// The work runs off the main thread, where network access is not allowed, and the
		// constructor returns at once.
		AsyncTask.execute(new Runnable() {
			public void run() {
				try (InputStream in = new URL(baseURL).openStream()) {
					XMLReader xr = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
					xr.setContentHandler(xml);
					// External entities in the downloaded XML resolve to nothing
					xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
					xr.parse(new InputSource(in));

					if (xml.getDialog() && !isInstalled(context, xml.getPackagename()))
						((Activity) context).runOnUiThread(new Runnable() {
							public void run() {
								// The screen may have closed while the XML was read
								if (((Activity) context).isFinishing())
									return;
								new AlertDialog.Builder(context)
										.setTitle(xml.getTitle())
										.setMessage(xml.getText())
										.setIcon(context.getResources().getIdentifier(xml.getBIcon(), "drawable", context.getPackageName()))
										.setPositiveButton("OK", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												try {
													context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(xml.getLink())));
												} catch (ActivityNotFoundException e) {
													Log.i("MDialog", "nothing opens " + xml.getLink());
												}
											}
										})
										.show();
							}
						});
				} catch (Exception e) {
					// Network, parser and cast failures all end here, so the screen simply shows
					// no dialog.
					Log.i("MDialog", "no promo dialog: " + e);
				}
			}
		});
	}

	private static boolean isInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			// Any installed version counts; only an unknown package name gives false.
			return false;
		}
	}
}
