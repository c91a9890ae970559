package com.lanlevio.tools;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

/**
 * File uploads of the reporters.
 */
public class FileTools {

    /**
     * POSTs the file's bytes to the url and returns the response body, or null when the file or
     * the request fails. Blocking: call it off the main thread.
     */
    public static String uploadCrashFile(Context context, String filePath, String url) {
        try {
            byte[] body = Files.readAllBytes(new File(filePath).toPath());
            return post(url, "application/octet-stream", body);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    static String post(String url, String contentType, byte[] body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", contentType);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body);
            }
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    text.write(buf, 0, n);
                }
                in.close();
            }
            return text.toString("UTF-8");
        } finally {
            c.disconnect();
        }
    }
}
