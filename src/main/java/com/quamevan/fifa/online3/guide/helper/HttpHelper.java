/*
 * Sends name/value pairs to a URL over HttpURLConnection and returns the whole response body as
 * UTF-8 text. The pairs are form-encoded once: GET appends them to the URL and POST writes them as
 * the request body. Any other method value sends a plain GET and leaves the pairs out.
 */
package com.quamevan.fifa.online3.guide.helper;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

public class HttpHelper {

    public static final int GET = 1;
    public static final int POST = 2;

    /**
     * GET sends the pairs as a query, POST as a form body. Returns the response body.
     */
    public static String makeServiceCall(String url, int method, List<NameValuePair> params) throws IOException {
        StringBuilder query = new StringBuilder();
        // Names and values are URL-encoded in UTF-8 and the pairs are joined by '&'; for example
        // (q, "a b") and (n, "1") give q=a+b&n=1.
        for (NameValuePair pair : params) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(pair.getValue(), "UTF-8"));
        }
        if (method == GET) {
            // An empty pair list still adds a bare '?' to the URL.
            url += "?" + query;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Both timeouts are 15 seconds; when either expires, a SocketTimeoutException is
            // thrown out of this method.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (method == POST) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(query.toString().getBytes("UTF-8"));
                out.close();
            }
            // getInputStream throws IOException for an error status of 400 or above, so callers
            // get an exception instead of the error body.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                body.write(buffer, 0, read);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            // disconnect runs on every path, including when an exception is thrown.
            connection.disconnect();
        }
    }
}
