// Small working replacement for the googleformhandler library: posts the entries and values as an
// application/x-www-form-urlencoded form to the action URL and reports the outcome to its listener.
package googleformhandler.lib;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class FormHandler {

    public interface FormHandlerListener {
        void onPostComplete();

        void onPostError();
    }

    private static final FormHandler INSTANCE = new FormHandler();

    private String actionUrl;
    private String[] entries = {};
    private String[] values = {};
    private FormHandlerListener listener;

    public static FormHandler getInstance() {
        return INSTANCE;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public void setEntries(String... entries) {
        this.entries = entries;
    }

    public void setValues(String... values) {
        this.values = values;
    }

    public void setListener(FormHandlerListener listener) {
        this.listener = listener;
    }

    /** Posts on the calling thread; a 2xx answer is a success, anything else or an exception an error. */
    public void post() {
        boolean ok;
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < entries.length; i++) {
                if (i > 0)
                    body.append('&');
                body.append(URLEncoder.encode(entries[i], "UTF-8")).append('=')
                        .append(URLEncoder.encode(i < values.length ? values[i] : "", "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(actionUrl).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            int code = connection.getResponseCode();
            connection.disconnect();
            ok = code >= 200 && code < 300;
        } catch (Exception e) {
            ok = false;
        }
        if (listener == null)
            return;
        if (ok)
            listener.onPostComplete();
        else
            listener.onPostError();
    }
}
