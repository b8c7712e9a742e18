package com.evrarel.bdtouch.remote;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;

/**
 * A small HTTP client: GET a URL, or POST a command and its properties as a
 * form to the URL it was made for.
 */
public class HttpClient {
    private final String url;

    public HttpClient(String url) {
        this.url = url;
    }

    /**
     * Gets a URL.
     *
     * @param address the URL
     * @return the body of the reply, or "Error: ..." if there is none
     */
    public static String send(String address) {
        try {
            return read(open(address));
        } catch (Exception e) {
            return "Error: " + e;
        }
    }

    /**
     * Posts COMMAND=command and the properties, form-encoded.
     *
     * @return the body of the reply
     * @throws IOException if the request fails
     */
    public String post(String command, Properties properties) throws IOException {
        UrlEncoder encoder = new UrlEncoder();
        StringBuffer form = new StringBuffer("COMMAND=").append(encoder.encode(command));
        for (Enumeration keys = properties.propertyNames(); keys.hasMoreElements();) {
            String key = (String) keys.nextElement();
            form.append('&').append(encoder.encode(key)).append('=').append(encoder.encode(properties.getProperty(key)));
        }
        HttpURLConnection connection = open(url);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = connection.getOutputStream();
        out.write(form.toString().getBytes("UTF-8"));
        out.close();
        return read(connection);
    }

    private static HttpURLConnection open(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        return connection;
    }

    private static String read(HttpURLConnection connection) throws IOException {
        InputStream in = connection.getInputStream();
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[2048];
            int n;
            while ((n = in.read(buffer)) > 0) {
                body.write(buffer, 0, n);
            }
            return body.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
