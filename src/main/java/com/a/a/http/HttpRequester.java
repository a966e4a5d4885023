/*
 * Sends GET and POST requests on a shared thread pool through one Apache DefaultHttpClient and
 * turns each response into an Android Message for a ResponseHandler. Callers pass either a
 * ParamMap or a TypedRecord; for a TypedRecord, checkParams and buildParams turn it into service
 * name, transaction name and the record's XML, after the cookie store is saved through
 * CookiePersistence. doGet and doPost call handler.onStart on the caller's thread, then queue a
 * GetTask or PostTask, which run the request and call back into handleResponse and sendMessage
 * here. The client, its cookie store and the timeouts are shared by every task this instance
 * queues.
 */
package com.a.a.http;

import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.android.clientengine.ClientApp;
import com.android.clientengine.jsbridge.JsBridgeApplication;
import com.android.clientengine.util.CookiePersistence;
import com.lib.data.record.typed.TypedRecord;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor.DiscardOldestPolicy;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EntityUtils;

/**
 *         Http访问类<br>
 */
public class HttpRequester {
    /**
     * Read and written only through isEnabled and setEnabled; the request methods here do not
     * consult it.
     */
    private static boolean enabled = false; // 是否启用
    /**
     * Static, so shared by every instance. With an unbounded queue, threads beyond the two core
     * ones are never created: at most two requests run at once and later ones wait in submission
     * order.
     */
    private static ThreadPoolExecutor executor = new ThreadPoolExecutor(2, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), new DiscardOldestPolicy());
    /**
     * Eager singleton returned by getInstance; the constructor is public, so other instances with
     * their own client can also exist.
     */
    private static HttpRequester instance = new HttpRequester();
    /**
     * Tasks read this field when they run, so they use whichever client is current at that moment;
     * createClient replaces it.
     */
    DefaultHttpClient httpClient;
    /**
     * Holds only the most recently queued task; every doGet or doPost overwrites it.
     */
    private BaseTask currentTask;
    /**
     * Milliseconds, so 10 s by default; setSocketTimeout and setConnectTimeout keep these fields
     * in step with the client params.
     */
    private int connectTimeout = 10000;
    private int socketTimeout = 10000;
    private String charset = HTTP.UTF_8;

    /**
     * Static store handed to a client only by createClient when useCookies is true; it starts as
     * null.
     */
    public static CookieStore cookies=null;


    public HttpRequester() {

        HttpParams httpParams=new BasicHttpParams();
        HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(httpParams, "ISO-8859-1");
        // With Expect: 100-continue, the client sends the headers of a request with a body first
        // and waits for the server before sending the body.
        HttpProtocolParams.setUseExpectContinue(httpParams, true);
        // 设置支持Http和Https模式
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory
                .getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        // A thread-safe connection manager is needed because the pool's threads share this single
        // client.
        ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(httpParams, schemeRegistry);
        httpClient = new DefaultHttpClient(cm,httpParams);
        // Timeouts are copied into the client params here. The setters below update both the
        // fields and the client params.
        httpClient.getParams().setParameter(
                CoreConnectionPNames.CONNECTION_TIMEOUT, connectTimeout);
        httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
                socketTimeout);

        // Starts as an empty in-memory store; restoreCookies can swap in a persisted one.
        BasicCookieStore cookieStore = new BasicCookieStore();
        httpClient.setCookieStore(cookieStore);
    }



    /**
     * Adds a cookie with path "/" and no domain to the current client's store. A maxAge of zero or
     * less gives an expiry at or before now.
     */
    public void addCookie2(String name, String value, int maxAge) {
        BasicClientCookie cookie = new BasicClientCookie(name, value);


        cookie.setPath("/");
        long currentTimeMillis = System.currentTimeMillis();

        // maxAge * 1000L is long arithmetic, so large values do not wrap. For example, maxAge
        // 3600 gives now + 3,600,000 ms.
        long iaUpper = (currentTimeMillis + maxAge * 1000L);
        cookie.setExpiryDate(new Date(iaUpper));
        httpClient.getCookieStore().addCookie(cookie);
    }

    /**
     * Returns the value of the first cookie whose name matches exactly, or null when none does;
     * cookies sharing a name on different domains or paths are not told apart.
     */
    public String getCookieValue(String name) {
        String cookieResult = null;

        List<Cookie> cookies = httpClient.getCookieStore().getCookies();
        for (Cookie cookie : cookies) {

            if (cookie.getName().equals(name)) {
                cookieResult = cookie.getValue();

                break;
            }
        }
        return cookieResult;
    }

    /**
     * Its TLS context uses trust managers from the default TrustManagerFactory initialised with
     * the given key store, so server chains are checked against that store's certificates.
     */
    final class TrustAllSocketFactory extends SSLSocketFactory {
        SSLContext sslContext;

        public TrustAllSocketFactory(KeyStore truststore)
                throws NoSuchAlgorithmException, KeyManagementException,
                KeyStoreException, UnrecoverableKeyException {
            super(truststore);
            sslContext = SSLContext.getInstance("TLS");
            TrustManagerFactory tmf = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(truststore);
            sslContext.init(null, tmf.getTrustManagers(), null);
        }

        @Override
        public Socket createSocket(Socket socket, String host, int port,
                                   boolean autoClose) throws IOException, UnknownHostException {
            // Wraps the already connected plain socket in TLS, then runs the factory's host name
            // verifier, which throws on a mismatch.
            Socket s = sslContext.getSocketFactory().createSocket(socket, host,
                    port, autoClose);
            getHostnameVerifier().verify(host, (SSLSocket) s);
            return s;
        }

        @Override
        public Socket createSocket() throws IOException {
            return sslContext.getSocketFactory().createSocket();
        }

    }

    /**
     * 获取Http访问类实例
     */
    public static HttpRequester getInstance() {
        return instance;
    }

    /**
     * 是否启用Http访问类
     */
    public static boolean isEnabled() {
        return HttpRequester.enabled;
    }

    /**
     * 设置是否启用Http访问类
     */
    public static void setEnabled(boolean enabled) {
        HttpRequester.enabled = enabled;
    }

    /**
     * 设置连接超时
     */
    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        // Also writes into the current client's params, which is where requests read it; the field
        // alone feeds only createClient.
        httpClient.getParams().setParameter(
                CoreConnectionPNames.CONNECTION_TIMEOUT, connectTimeout);
    }

    /**
     * 设置接收数据超时
     */
    public void setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
        httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
                socketTimeout);
    }

    /**
     * 设置字符集
     */
    public void setCharset(String charset) {
        // Read only when URL-encoding the XML on the GET path in buildParams; responses are not
        // decoded with it.
        this.charset = charset;
    }

    /**
     * GET方式请求
     */
    public void get(String url, ResponseHandler handler) {
        doGet(url, handler);
    }

    /**
     * POST方式请求
     */
    public void post(String url, ParamMap params, ResponseHandler handler) {
        doPost(url, params, handler);
    }


    /**
     * POST方式请求
     */
    public void post(String url, ParamMap params, boolean useCookies, ResponseHandler handler) {
        doPost(url, params, handler);
    }

    /**
     * GET方式请求
     */
    public void get(String url, TypedRecord cdoRequest, ResponseHandler handler) {
        // An empty BasicCookieStore prints as "[]", so the length test skips saving when there are
        // no cookies.
        CookieStore cookies=httpClient.getCookieStore();
        if (cookies!=null&&cookies.toString().length()> 2){
            CookiePersistence. saveCookies(cookies);
        }

        // checkParams throws IllegalArgumentException on the caller's thread for an empty URL, a
        // null record or a missing name, before onStart runs.
        String[] params = checkParams(url, cdoRequest);
        if (params == null || params.length != 2) {
            handler.onFailure("请求参数不合法", null);
            return;
        }
        try {
            ParamMap paramMap = buildParams(HttpConstants.RequestMethod.GET, params, cdoRequest);
            StringBuilder builder = new StringBuilder();
            // Only the XML value was URL-encoded by buildParams; the names go in as they are.
            // toQueryString(true) drops the trailing ampersand, giving
            // url?strServiceName=S&strTransName=T&$$CDORequest$$=<encoded xml>.
            builder.append(url).append("?").append(paramMap.toQueryString(true));
            doGet(builder.toString(), handler);
        } catch (UnsupportedEncodingException e) {
            handler.onFailure("请求参数进行URL编码失败", null);
        }
    }

    /**
     * Swaps in the persisted store; when loading gives null, the current store is kept.
     */
    public void restoreCookies(){
        CookieStore cookieStore = CookiePersistence.loadCookies();
        if (cookieStore!=null)
            httpClient.setCookieStore(cookieStore);
    }

    /**
     * POST方式请求
     */
    public void post(String url, TypedRecord cdoRequest, ResponseHandler handler) {

        CookieStore cookies=httpClient.getCookieStore();
        if (cookies!=null&&cookies.toString().length()> 2){
            CookiePersistence.saveCookies(cookies);
        }

        String[] params = checkParams(url, cdoRequest);
        if (params == null || params.length != 2) {
            handler.onFailure("请求参数不合法", null);
            return;
        }
        try {
            ParamMap paramMap = buildParams(HttpConstants.RequestMethod.POST, params, cdoRequest);
            // The XML stays raw here because PostTask's form entity percent-encodes every value.
            doPost(url, paramMap, handler);
        } catch (UnsupportedEncodingException e) {
            handler.onFailure("请求参数不合法", null);
        }
    }

    private void doGet(String url, ResponseHandler handler) {
        Log.i(getClass().getSimpleName(), "GET " + url);
        // onStart runs on the calling thread before the task is queued, so it always comes before
        // any message from the task.
        handler.onStart();
        currentTask = new GetTask(this, url, handler);
        executor.execute(currentTask);
    }

    private final void doPost(String url, ParamMap paramMap, ResponseHandler handler) {
        Log.i(getClass().getSimpleName(), "POST " + url);
        // toJsonString sorts by key, so this log lists parameters alphabetically, not in the order
        // they are sent.
        Log.i(getClass().getSimpleName(), "参数 " + paramMap.toJsonString());
        handler.onStart();
        currentTask = new PostTask(this, url, paramMap, handler);
        executor.execute(currentTask);
    }

    /**
     * Turns each entry into a pair in insertion order through String.valueOf, so a null value is
     * sent as the text "null".
     */
    final List<NameValuePair> buildPairs(ParamMap paramMap, String url) {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        for (Map.Entry<String, Object> entry : paramMap.entrySet()) {
            pairs.add(new BasicNameValuePair(entry.getKey(), String
                    .valueOf(entry.getValue())));
        }
        return pairs;
    }

    /**
     * 组装请求参数
     *
     * @param params     请求服务与方法
     * @param cdoRequest 请求参数
     * @return 请求参数
     * @throws UnsupportedEncodingException 编码失败异常
     */
    private ParamMap buildParams(HttpConstants.RequestMethod method, String[] params, TypedRecord cdoRequest) throws UnsupportedEncodingException {
        // When the record's XML is null, the method returns null instead of a map.
        String xmlParam = cdoRequest.toXml();
        if (xmlParam != null) {
            if (method == HttpConstants.RequestMethod.GET) {
                xmlParam = URLEncoder.encode(xmlParam, charset);
            }
            ParamMap paramMap = new ParamMap();
            paramMap.put("strServiceName", params[0]);
            paramMap.put("strTransName", params[1]);
            paramMap.put("$$CDORequest$$", xmlParam);
            return paramMap;
        }

        return null;
    }

    /**
     * 检查请求参数
     *
     * @param urlStr     请求地址
     * @param cdoRequest 请求参数
     * @return 服务名与事务名
     */
    private String[] checkParams(String urlStr, TypedRecord cdoRequest) {
        // Each check throws rather than returning, so a normal return is always a two-element
        // array.
        if (TextUtils.isEmpty(urlStr)) {
            throw new IllegalArgumentException("url must not be null");
        }
        if (cdoRequest == null) {
            throw new IllegalArgumentException("cdoRequest must not be null");
        }
        String serviceName = cdoRequest.getString("strServiceName");
        String transName = cdoRequest.getString("strTransName");
        if (TextUtils.isEmpty(serviceName)) {
            throw new IllegalArgumentException("strServiceName must not be null");
        }
        if (TextUtils.isEmpty(transName)) {
            throw new IllegalArgumentException("strTransName must not be null");
        }
        return new String[]{serviceName, transName};
    }

    /**
     * The new client has default settings, not the constructor's scheme registry and connection
     * manager. It becomes the client for all later tasks and gets the static store only when
     * useCookies is true.
     */
    private final DefaultHttpClient createClient(boolean useCookies) {
        DefaultHttpClient client = new DefaultHttpClient();
        httpClient=client;
        if (useCookies) {
            client.setCookieStore(cookies);
        }
        client.getParams().setParameter(
                CoreConnectionPNames.CONNECTION_TIMEOUT, connectTimeout);
        client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
                socketTimeout);

        return client;
    }

    /**
     * Every result goes out as what 1 with arg1 as the code: 0 with the body string on success, 4
     * for a missing response or entity or a read failure, 6 for an HTML body and 5 for any non-200
     * status. Error cases carry the response itself as obj.
     */
    final void handleResponse(HttpResponse response, ResponseHandler handler) {
        if (response == null) {
            sendMessage(1, response, handler, 4);
            return;
        }
        if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
            HttpEntity entity = response.getEntity();
            // A 200 with no entity is reported with code 4.
            if (entity == null) {
                sendMessage(1, response, handler, 4);
                return;
            }

            /**
             * 支持GZIP
             */

            Header header = entity.getContentEncoding();
            // The test uses contains, so a value such as "x-gzip" also matches; the inflated body
            // is always decoded as UTF-8.
            if (header != null && header.getValue().contains("gzip")) {
                ByteArrayBuffer buffer = new ByteArrayBuffer(4096);
                GZIPInputStream gzInputStream = null;
                try {
                    gzInputStream = new GZIPInputStream(entity
                            .getContent());
                    byte[] tmp = new byte[4096];
                    int lenth = 0;
                    while ((lenth = gzInputStream.read(tmp)) != -1) {
                        buffer.append(tmp, 0, lenth);
                    }

                    sendMessage(1, new String(
                            buffer.toByteArray(), "utf-8"), handler, 0);
                } catch (Exception e) {

                    sendMessage(1, response, handler, 4);
                    Log.i("ERR", e.toString());
                } finally {
                    // Closing the gzip stream also closes the entity content; only when the stream
                    // was never opened is the entity consumed, which releases the connection.
                    try {
                        if (gzInputStream != null) {
                            gzInputStream.close();
                        } else {
                            entity.consumeContent();
                        }
                    } catch (IOException e) {
                    }
                }
                return;
            }


            String value=entity.getContentType() != null ? entity.getContentType().getValue() : "";
            // An HTML body on a 200 is reported as code 6 without being read.
            if (value.startsWith("text/html")){

                sendMessage(1, response, handler, 6);

                return;
            }

            try {
                // Uses the entity's declared charset, or ISO-8859-1 when the response names none.
                String xmlString = EntityUtils.toString(entity);

                // 短小且含vcookie的响应交给JsBridge处理
                if (xmlString.length()<30&&xmlString.contains("vcookie")){
                    String[] split = xmlString.split("=");
                    if (split.length==2){
                        JsBridgeApplication.getInstance(null,null).capturecookie(split[1]);
                    }else {
                        JsBridgeApplication.getInstance(null,null).capturecookie("-800");
                    }
                    return;
                }
                sendMessage(1, xmlString, handler,
                        0);
            } catch (Throwable t) {
                t.printStackTrace();

                sendMessage(1, response, handler, 4);
            }
            return;
        }
        // Any status other than 200, other 2xx codes included, ends here with code 5.
        sendMessage(1, response, handler, 5);
    }

    final void sendMessage(int what, Object obj, ResponseHandler handler, int errorCode) {
        // The error code goes in arg1 and the payload in obj, for the handler to read once the
        // message is delivered.
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        message.arg1 = errorCode;
        handler.sendMessage(message);
    }

    final void syncCookies() {
        HttpParams params = httpClient.getParams();
        if (params.isParameterTrue("vCookie")) {
            String cookie = (String) params.getParameter("vCookie");
            if (!TextUtils.isEmpty(cookie)) {
            }
        }
    }

    /**
     * Trusts one certificate, taken from the key store under certAlias: it is re-parsed as X.509,
     * must be currently valid, becomes the single accepted issuer, and CertificateTrustManager
     * checks each server chain against its public key. Host names use the strict verifier on every
     * layered socket.
     */
    final class PinnedSocketFactory extends SSLSocketFactory {
        final X509Certificate[] trustedCertificates;
        private final static String logTag = "SecureSocketFactory";
        private final SSLContext sslContext;

        public PinnedSocketFactory(KeyStore truststore, String certAlias)
                throws CertificateException, NoSuchAlgorithmException,
                KeyManagementException, KeyStoreException,
                UnrecoverableKeyException {
            super(truststore);
            // KeyStore returns null for an unknown alias, and getEncoded then throws
            // NullPointerException.
            Certificate certificate = truststore.getCertificate(certAlias);
            InputStream is = new ByteArrayInputStream(certificate.getEncoded());
            String certType = "X.509";
            CertificateFactory factory = CertificateFactory
                    .getInstance(certType);
            X509Certificate x509Certificate = (X509Certificate) factory
                    .generateCertificate(is);
            if (x509Certificate == null) {
                throw new CertificateException(
                        "Embedded SSL certificate has expired.");
            }
            // An expired or not-yet-valid pinned certificate stops the factory from being built.
            x509Certificate.checkValidity();
            trustedCertificates = new X509Certificate[]{x509Certificate};
            sslContext = SSLContext.getInstance("TLS");
            TrustManager tm = new CertificateTrustManager(this, certificate);
            sslContext.init(null, new TrustManager[]{tm}, null);
            // With strict matching, a wildcard covers only one label, so *.foo.com matches
            // a.foo.com but not a.b.foo.com.
            setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
        }

        @Override
        public Socket createSocket(Socket socket, String host, int port,
                                   boolean autoClose) throws IOException {
            setHostName(socket, host);
            Socket s = sslContext.getSocketFactory().createSocket(socket, host,
                    port, autoClose);
            getHostnameVerifier().verify(host, (SSLSocket) s);
            return s;
        }

        @Override
        public Socket createSocket() throws IOException {
            return sslContext.getSocketFactory().createSocket();
        }

        /**
         * From API level 4 up, sets the hostName field of the socket's InetAddress by reflection
         * before the TLS wrap; any failure, such as a missing field, is ignored.
         */
        private void setHostName(Socket socket, String host) {
            try {
                int version = Integer.valueOf(Build.VERSION.SDK).intValue();
                if (version >= 4) {
                    Field field = InetAddress.class
                            .getDeclaredField("hostName");
                    field.setAccessible(true);
                    field.set(socket.getInetAddress(), host);
                }
            } catch (Exception e) {
            }
        }

    }
}
