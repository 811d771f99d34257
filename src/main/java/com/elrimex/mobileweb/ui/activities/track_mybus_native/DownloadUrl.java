/*
 * Fetches the body of a URL over HttpURLConnection and returns it as one string. Any failure while
 * connecting or reading is logged and gives an empty string instead of an exception; only an
 * IOException from closing the stream can escape.
 */
package com.elrimex.mobileweb.ui.activities.track_mybus_native;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadUrl {

    /**
     * Lines are joined with no separator, so a body "a\nb" comes back as "ab".
     */
    public String readUrl(String myUrl) throws IOException {
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(myUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();
            iStream = urlConnection.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));


            StringBuffer sb = new StringBuffer();
            String line = "";
            while ((line = br.readLine()) != null) {

                sb.append(line);

            }
            data = sb.toString();
            Log.d("downloadUrl", data.toString());
            br.close();
        } catch (Exception e) {

            Log.d("Exception", e.toString());
        } finally {
            // The stream and the connection are released whether or not the read succeeded.
            if (iStream != null) {
                iStream.close();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return data;
    }
}
