/*
 * Builds a POST request fluently: url() starts it, param() collects fields in insertion order, and
 * post() sends it on a new thread and hands the Result to the task through a main-looper Handler.
 * send() picks the body format by scanning the params: any File makes the whole request multipart,
 * and otherwise it is URL-encoded form data. Every failure, from connecting to parsing the JSON,
 * becomes a Result over no JSON.
 */
package net.duohuo.core.net;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/** A POST off the main thread, form encoded, or multipart when a param is a File; its answer comes back on the main thread. */
public class Net {
    final String url;
    /**
     * A LinkedHashMap keeps fields in the order they were added, and a repeated key replaces its
     * earlier value.
     */
    final Map<String, Object> params = new LinkedHashMap<>();

    Net(String url) {
        this.url = url;
    }

    public static Net url(String url) {
        return new Net(url);
    }

    public Net param(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public void post(final Task<Result> task) {
        // Created on the calling thread but bound to the main looper, so the task runs on the main
        // thread whichever thread calls post.
        final Handler main = new Handler(Looper.getMainLooper());
        // Each request gets its own new thread.
        new Thread(() -> {
            final Result result = send();
            main.post(() -> task.onResult(result));
        }).start();
    }

    Result send() {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoOutput(true);
            // A single File param switches the whole body to multipart; the nano-time suffix makes
            // the boundary differ from call to call.
            String boundary = params.values().stream().anyMatch(v -> v instanceof File) ? "--net" + System.nanoTime() : null;
            conn.setRequestProperty("Content-Type", boundary == null
                    ? "application/x-www-form-urlencoded; charset=UTF-8" : "multipart/form-data; boundary=" + boundary);
            try (OutputStream out = conn.getOutputStream()) {
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, Object> param : params.entrySet()) {
                    Object value = param.getValue();
                    if (boundary == null) {
                        // Form fields are gathered here and written in one go after the loop: a="x
                        // y" and b=null give a=x+y&b=.
                        form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(param.getKey(), "UTF-8"))
                                .append('=').append(URLEncoder.encode(value == null ? "" : value.toString(), "UTF-8"));
                        continue;
                    }
                    // Each multipart part is a boundary line, its headers, a blank line, the raw
                    // bytes, then CRLF.
                    String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + param.getKey() + "\"";
                    if (value instanceof File) {
                        head += "; filename=\"" + ((File) value).getName() + "\"\r\nContent-Type: application/octet-stream";
                    }
                    out.write((head + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                    // A File is read whole into memory before it is written; other values go as
                    // their UTF-8 text.
                    out.write(value instanceof File ? Files.readAllBytes(((File) value).toPath())
                            : String.valueOf(value).getBytes(StandardCharsets.UTF_8));
                    out.write("\r\n".getBytes(StandardCharsets.UTF_8));
                }
                // Form mode writes the gathered string here; multipart ends with the closing
                // boundary, which carries two trailing dashes.
                out.write((boundary == null ? form.toString() : "--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
            }
            // HttpURLConnection raises an IOException here for error status codes, which lands in
            // the catch below.
            try (InputStream in = conn.getInputStream()) {
                return new Result(JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
            }
        } catch (Exception e) {
            // Result swaps null for an empty object, so the caller sees success() false and
            // getData() null.
            return new Result(null);
        }
    }
}
