package promocode;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.StrictMode;
import android.util.Log;

import java.io.StringReader;
import java.net.URL;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Promo dialog: reads the dialog XML from the promo server and, when it asks for a dialog and the
 * advertised package is not installed, shows it with a button that opens the link.
 */
public class MDialog {

	static String baseURL = "http://promohost.example/homeadsystem/dialog/dialog.xml";

	public MDialog(final Context context) {
		final ObslugaOkienka xml = new ObslugaOkienka();
		try {
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
			XMLReader xr = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
			xr.setContentHandler(xml);
			// External entities in the downloaded XML resolve to nothing
			xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
			xr.parse(new InputSource(new URL(baseURL).openStream()));

			if (!xml.getDialog() || isInstalled(context, xml.getPackagename()))
				return;
			new AlertDialog.Builder(context)
					.setTitle(xml.getTitle())
					.setMessage(xml.getText())
					.setIcon(context.getResources().getIdentifier(xml.getBIcon(), "drawable", context.getPackageName()))
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(xml.getLink())));
						}
					})
					.show();
		} catch (Exception e) {
			Log.i("MDialog", "no promo dialog: " + e);
		}
	}

	private static boolean isInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
