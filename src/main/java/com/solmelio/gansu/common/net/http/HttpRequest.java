/*
 * Sends one HTTP call through a shared OkHttp client and turns the reply into a response model, a
 * string or a file. The constructor fixes the target URL. Each execute or download passes it to
 * call, which builds a form, multipart or query request from the method and throws on a non-2xx
 * status. Every public method catches IOException and RuntimeException, logs the error, and
 * returns a failure value instead of throwing.
 */
package com.solmelio.gansu.common.net.http;

import com.google.gson.Gson;
import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.net.download.progress.listener.ProgressListener;
import com.solmelio.gansu.common.net.http.request.HttpMethod;
import com.solmelio.gansu.common.net.http.request.RequestParam;
import com.solmelio.gansu.common.util.Logger;

import java.io.*;
import java.util.*;

import okhttp3.*;

public class HttpRequest {

    /**
     * Static, so every instance shares one client with its connection pool and settings.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();
    private final String url;

    public HttpRequest(String url, RequestConfig config) {
        // Absolute URLs are kept as given; others are resolved by URL rules, so a path starting
        // with / keeps only the base's scheme and host, while one without it is placed after the
        // base's last slash.
        this.url = url.contains("://") ? url : HttpUrl.get(config.baseUrl).resolve(url).toString();
    }

    public RequestParam createParam(String name, Object value) {
        return new RequestParam(name, value);
    }

    /** A failed call gives a new T with the flag false. */
    public <T extends CommonResponse> T execute(Class<T> type, HttpMethod method, Map<String, String> params, RequestParam... extras) {
        // Try-with-resources closes the response and its body whether parsing succeeds or fails.
        try (Response response = call(url, method, params, extras)) {
            // The flag comes from the body's own _success field; a body without that field gives
            // false.
            return GSON.getAdapter(type).fromJson(response.body().string());
        } catch (IOException | RuntimeException e) {
            Logger.error("HttpRequest " + url + " " + e);
            // Parsing an empty object yields a T with default fields, so _success is false and
            // callers never get null from this branch.
            return GSON.fromJson("{}", type);
        }
    }

    /** path is appended to the URL; the body comes back as text, "" when the call fails. */
    public String execute(String path, HttpMethod method) {
        // path is joined to url with no separator added, and no parameters are sent.
        try (Response response = call(url + path, method, null)) {
            return response.body().string();
        } catch (IOException | RuntimeException e) {
            Logger.error("HttpRequest " + url + " " + e);
            return "";
        }
    }

    /** extras: the File, then the listener. 0 on success; a failure leaves no file. */
    public int download(String path, HttpMethod method, RequestParam... extras) {
        // extras must hold at least two entries, the first a File; these casts run before the try,
        // so a wrong shape throws to the caller.
        File file = (File) extras[0].value;
        // A null listener becomes a no-op, so the loop can call it without checks.
        ProgressListener listener = Objects.requireNonNullElse((ProgressListener) extras[1].value, (read, total, done) -> { });
        try (Response response = call(url + path, method, null);
             InputStream in = response.body().byteStream();
             OutputStream out = new FileOutputStream(file)) {
            // total is the Content-Length, or -1 when the server sends none; read accumulates
            // across chunks.
            long total = response.body().contentLength(), read = 0;
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                // Reports the running count after each write; a 5-byte body read in one chunk
                // gives (5, 5, false), then the line below adds (5, 5, true).
                listener.onProgress(read += n, total, false);
            }
            listener.onProgress(read, total, true);
            return 0;
        } catch (IOException | RuntimeException e) {
            Logger.error("HttpRequest " + url + " " + e);
            // The streams are already closed when the catch runs, so the partial file can be
            // removed; the output stream created the file even if no byte arrived.
            file.delete();
            return 1;
        }
    }

    /**
     * Builds the request from the method: POST sends params as a form, POSTFILE as multipart
     * fields plus one file part per extra, and GET or DOWNLOAD append them to the query.
     */
    private static Response call(String url, HttpMethod method, Map<String, String> params, RequestParam... extras) throws IOException {
        Request.Builder request = new Request.Builder().url(url);
        if (method == HttpMethod.POST) {
            FormBody.Builder form = new FormBody.Builder();
            // params must be non-null here; each entry becomes one form field, in the map's
            // iteration order.
            params.forEach(form::add);
            request.post(form.build());
        } else if (method == HttpMethod.POSTFILE) {
            MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
            params.forEach(form::addFormDataPart);
            for (RequestParam extra : extras) {
                File file = (File) extra.value;
                // The part carries the file's own name and no media type; the file's bytes are
                // read when the body is written.
                form.addFormDataPart(extra.name, file.getName(), RequestBody.create(file, null));
            }
            request.post(form.build());
        } else if (params != null) {
            HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
            params.forEach(query::addQueryParameter);
            request.url(query.build());
        }
        // Synchronous: the calling thread waits until the response headers arrive.
        Response response = CLIENT.newCall(request.build()).execute();
        if (!response.isSuccessful()) {
            // Closed here because callers only close responses they receive; the status becomes an
            // IOException that their catch turns into a failure value.
            response.close();
            throw new IOException("HTTP " + response.code());
        }
        return response;
    }
}
