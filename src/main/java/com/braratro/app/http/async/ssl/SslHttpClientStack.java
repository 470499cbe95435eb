/*
 * A Volley HurlStack that can take another socket factory and hostname check, and that builds
 * multipart bodies itself. The constructor flag chooses the socket factory passed to HurlStack,
 * and createConnection adds a hostname verifier on each HTTPS connection. executeRequest sends
 * ordinary requests on unchanged. For a MultiPartRequestExt it writes the fields and files into
 * one byte array under a random boundary. It then wraps that array in a BodyRequest, which takes
 * its URL, method, headers and timeout from the original request, so HurlStack sends those bytes
 * as the body.
 */
package com.braratro.app.http.async.ssl;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpResponse;
import com.android.volley.toolbox.HurlStack;
import com.braratro.app.async.multipart.MultiPartRequestExt;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Volley 的 HttpStack（HttpURLConnection），代理和信任库取 JVM 的系统属性
 * （http(s).proxyHost、javax.net.ssl.trustStore）。ignoreSslErrors 为 true 时不校验证书和主机名。
 * MultiPartRequestExt 的请求在这里编成 multipart/form-data 请求体。
 * （没用 Apache HttpClient 4.5：Android 框架自带同名的旧 org.apache.http.conn.ssl 类，
 * HttpClient 初始化 SSLConnectionSocketFactory 时就会失败。）
 */
public class SslHttpClientStack extends HurlStack {

    private final boolean mIgnoreSslErrors;

    public SslHttpClientStack(boolean ignoreSslErrors) {
        // The first null means no URL rewriting; a null socket factory makes HurlStack use the
        // platform default.
        super(null, ignoreSslErrors ? trustAllFactory() : null);
        mIgnoreSslErrors = ignoreSslErrors;
    }

    private static SSLSocketFactory trustAllFactory() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }}, new SecureRandom());
            return context.getSocketFactory();
        } catch (Exception e) {
            // A failure to build the context is rethrown unchecked, so it comes out of the
            // constructor.
            throw new IllegalStateException("SSL context", e);
        }
    }

    @Override
    protected HttpURLConnection createConnection(URL url) throws IOException {
        // HurlStack opens the connection here; its timeouts and socket factory are applied after
        // this method returns.
        HttpURLConnection connection = super.createConnection(url);
        if (mIgnoreSslErrors && connection instanceof HttpsURLConnection) {
            ((HttpsURLConnection) connection).setHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return true;
                }
            });
        }
        return connection;
    }

    @Override
    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        if (request instanceof MultiPartRequestExt) {
            // UUID text without dashes is 32 hex characters, so the boundary is "----braratro"
            // plus those 32 characters, and is new for every request.
            String boundary = "----braratro" + UUID.randomUUID().toString().replace("-", "");
            byte[] body = multipartBody((MultiPartRequestExt<?>) request, boundary);
            // additionalHeaders (such as cache headers) are still passed separately and added by
            // HurlStack next to the wrapped request's headers.
            return super.executeRequest(new BodyRequest(request, body, "multipart/form-data; boundary=" + boundary),
                    additionalHeaders);
        }
        return super.executeRequest(request, additionalHeaders);
    }

    /**
     * 表单字段在前，文件在后；文件字段的值是本地文件路径。
     */
    static byte[] multipartBody(MultiPartRequestExt<?> request, String boundary) throws IOException {
        // The whole body, files included, is built in memory before anything is sent.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Map<String, MultiPartRequestExt.MultiPartParam> params = request.getMultipartParams();
        if (params != null) {
            for (Map.Entry<String, MultiPartRequestExt.MultiPartParam> e : params.entrySet()) {
                MultiPartRequestExt.MultiPartParam p = e.getValue();
                // Each part is the boundary line, the part headers, a blank line, the value, and
                // then CRLF.
                write(out, "--" + boundary + "\r\n");
                write(out, "Content-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n");
                // Every field is labelled with the request's protocol charset, while write always
                // encodes the text as UTF-8.
                write(out, "Content-Type: " + p.contentType + "; charset=" + request.getProtocolCharset() + "\r\n\r\n");
                // A null field value is sent as an empty part.
                write(out, p.value == null ? "" : p.value);
                write(out, "\r\n");
            }
        }
        Map<String, String> files = request.getFilesToUpload();
        if (files != null) {
            for (Map.Entry<String, String> e : files.entrySet()) {
                // Only the file's last path segment goes into the filename; the file is read from
                // the full path.
                File file = new File(e.getValue());
                write(out, "--" + boundary + "\r\n");
                write(out, "Content-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\"" + file.getName() + "\"\r\n");
                write(out, "Content-Type: application/octet-stream\r\n\r\n");
                // A missing or unreadable file throws an IOException from executeRequest, so
                // nothing is sent. The finally block closes the stream even when a read fails.
                InputStream in = new FileInputStream(file);
                try {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                } finally {
                    in.close();
                }
                write(out, "\r\n");
            }
        }
        // The closing boundary has two trailing dashes, which ends the body after the last part.
        write(out, "--" + boundary + "--\r\n");
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String s) throws IOException {
        out.write(s.getBytes("UTF-8"));
    }

    /**
     * 把编好的请求体交给 HurlStack：地址、方法、请求头、超时取原请求。
     */
    private static final class BodyRequest extends Request<Object> {
        private final Request<?> mOriginal;
        private final byte[] mBody;
        private final String mContentType;

        BodyRequest(Request<?> original, byte[] body, String contentType) {
            // The error listener is null because this wrapper is only passed to HurlStack and is
            // never delivered.
            super(original.getMethod(), original.getUrl(), null);
            mOriginal = original;
            mBody = body;
            mContentType = contentType;
            // HurlStack reads the timeout from the request's retry policy, so copying it keeps the
            // original timeout.
            setRetryPolicy(original.getRetryPolicy());
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // Headers are read from the original request each time, so any it computes on the fly
            // are still included.
            return mOriginal.getHeaders();
        }

        @Override
        public String getBodyContentType() {
            return mContentType;
        }

        @Override
        public byte[] getBody() {
            return mBody;
        }

        @Override
        protected Response<Object> parseNetworkResponse(NetworkResponse response) {
            // The reply is parsed and delivered through the original request by Volley's network
            // layer, so these two methods do nothing.
            return null;
        }

        @Override
        protected void deliverResponse(Object response) {
        }
    }
}
