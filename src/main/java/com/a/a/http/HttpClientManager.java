/*
 * Runs HTTP GET and POST requests off the caller's thread and reports each outcome to a
 * ResponseHandler as a message. The public get, post, getCdo and postCdo calls invoke
 * handler.onStart on the calling thread, then queue a GetRequestTask or PostRequestTask on a
 * shared pool. Because the pool's queue is unbounded, only its two core threads run requests and
 * the rest wait in order. Each task obtains a client from createHttpClient, executes the request,
 * and calls back handleResponse, or sendResponse on an exception. Cookies live in a static store
 * that useCookies requests share and that is replaced by the cookies of each request made without
 * them.
 */
package com.a.a.http;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.lib.data.record.typed.TypedRecord;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * <p>HTTP客户端管理类，封装HTTP的GET/POST请求流程，连接管理以及异步任务处理。</p>
 */
public class HttpClientManager {
    /**
     * 线程池，线程数配置
     */
    private static ThreadPoolExecutor threadPool = new ThreadPoolExecutor(
            2, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(),
            new ThreadPoolExecutor.DiscardOldestPolicy());

    /**
     * 单例实例
     */
    private static HttpClientManager instance = new HttpClientManager();

    /**
     * Process-wide flag, written by setDebug and returned by isDebug.
     */
    private static boolean debug = false;

    /**
     * Private, so the eagerly created static instance is the only one.
     */
    private HttpClientManager() {}

    /**
     * 开启或关闭"内部调试"模式，默认为false。
     *
     * @param debug true表示开启内部调试，false为关闭
     */
    public static void setDebug(boolean debug) {
        HttpClientManager.debug = debug;
    }

    public static boolean isDebug() {
        return debug;
    }

    /**
     * 获取HttpClientManager单例实例
     */
    public static HttpClientManager getInstance() {
        return instance;
    }

    /**
     * Starts null. createHttpClient attaches it to every useCookies client, and handleResponse
     * swaps in the store of each client created with useCookies false.
     */
    public static CookieStore cookieStore;
    /**
     * 当前正在执行的任务
     */
    private BaseTask currentTask;

    /**
     * 请求连接超时时间，默认为10秒
     */
    private int connectionTimeout = 10000;

    /**
     * 读取数据超时时间，默认为10秒
     */
    private int socketTimeout = 10000;

    /**
     * 以GET方式获取指定URL资源，并将结果返回回调到ResponseHandler。
     *
     * @param url     http://开头的完整URL路径
     * @param handler ResponseHandler实例，不能为null
     */
    public void get(String url, ResponseHandler handler) {
        get(url, true, handler);
    }

    /**
     * 以GET方式获取指定URL资源，并将结果返回回调到ResponseHandler。
     *
     * @param url     http://开头的完整URL路径
     * @param handler ResponseHandler实例，不能为null
     */
    public void get(String url, boolean useCookies, ResponseHandler handler) {
        startGet(url, useCookies, handler);
    }

    /**
     * 以POST方式获取指定URL资源的默认处理，并将结果返回回调到ResponseHandler。
     *
     * @param url     http://开头的完整URL路径
     * @param params  需要提交的参数数据
     * @param handler ResponseHandler实例，不能为null
     */
    public void post(String url, ParamMap params, ResponseHandler handler) {
        startPost(url, params, true, handler);
    }

    /**
     * 以POST方式获取指定URL资源的默认处理，并将结果返回回调到ResponseHandler。
     *
     * @param url     http://开头的完整URL路径
     * @param params  需要提交的参数数据
     * @param handler ResponseHandler实例，不能为null
     */
    public void post(String url, ParamMap params, boolean useCookies, ResponseHandler handler) {
        startPost(url, params, useCookies, handler);
    }

    /**
     * 以GET方式获取指定URL资源的CDO调用，并将结果返回回调到ResponseHandler。<br>
     * strServiceName和strTransName在cdoRequest指定。
     *
     * @param url        http://开头的完整URL路径
     * @param cdoRequest 该CDO的请求数据，不能为null
     * @param handler    ResponseHandler实例，不能为null
     */
    public void getCdo(String url, TypedRecord cdoRequest, boolean useCookies, ResponseHandler handler) {
        // extractServiceNames throws IllegalArgumentException for an empty url, a null cdoRequest,
        // or an empty service or transaction name, so those cases reach the caller as exceptions
        // rather than as onFailure.
        String[] serviceNames = extractServiceNames(url, cdoRequest);
        if (serviceNames != null && serviceNames.length == 2) {
            try {
                ParamMap requestPamras = buildParams(HttpConstants.RequestMethod.GET, serviceNames, cdoRequest);
                // The XML value was already URL-encoded with charset in buildParams before it is
                // placed into the query string.
                url += "?" + requestPamras.toQueryString(true);
                startGet(url, useCookies, handler);
            } catch (UnsupportedEncodingException e) {
                // Raised when URLEncoder does not support the configured charset; the handler gets
                // an empty message, no request is sent and onStart is not called.
                handler.onFailure("", null);
            }
        } else {
            handler.onFailure("请求参数不合法", null);
        }
    }

    /**
     * 以POST方式获取指定URL资源的CDO调用，并将结果返回回调到ResponseHandler。<br>
     * strServiceName和strTransName在cdoRequest指定。
     *
     * @param url        http://开头的完整URL路径
     * @param cdoRequest 该CDO的请求数据，不能为null
     * @param handler    ResponseHandler实例，不能为null
     */
    public void postCdo(String url, TypedRecord cdoRequest, boolean useCookies, ResponseHandler handler) {
        String[] serviceNames = extractServiceNames(url, cdoRequest);
        if (serviceNames != null && serviceNames.length == 2) {
            try {
                ParamMap requestParams = buildParams(HttpConstants.RequestMethod.POST, serviceNames, cdoRequest);
                // POST leaves the XML unencoded here; PostRequestTask form-encodes every parameter
                // as UTF-8, whatever charset is set.
                startPost(url, requestParams, useCookies, handler);
            } catch (UnsupportedEncodingException e) {
                handler.onFailure("请求参数不合法", null);
            }
        } else {
            handler.onFailure("请求参数不合法", null);
        }
    }


    /**
     * 设置读取数据超时时间，单位毫秒
     */
    public void setSocketTimeout(int timeout) {
        // Read by createHttpClient when each task runs, so a change also reaches requests still
        // waiting in the queue.
        this.socketTimeout = timeout;
    }

    /**
     * 设置请求连接超时时间，单位毫秒
     */
    public void setConnectionTimeout(int timeout) {
        // Same timing as setSocketTimeout: it applies to every client created after the call.
        this.connectionTimeout = timeout;
    }

    private String charset = "UTF-8";

    /**
     * 设置CDO方式GET请求参数进行URL编码时使用的字符集
     *
     * @param charset 字符集编码。默认为UTF-8
     */
    public void setCharset(String charset) {
        // Only GET CDO requests use it; POST bodies are always encoded as UTF-8 by
        // PostRequestTask.
        this.charset = charset;
    }

    /**
     * 发送GET请求，将结果回调通知。
     *
     * @param url     请求资源的完整URL地址
     * @param handler ResponseHandler实现实例
     */
    private void startGet(String url, boolean useCookies, ResponseHandler handler) {
        Log.i(getClass().getSimpleName(), "GET " + url);
        // 在发送GET请求前通知begin
        handler.onStart();
        // The task keeps this manager so it can call createHttpClient, handleResponse and
        // sendResponse from the pool thread; currentTask is overwritten by every new request.
        currentTask = new GetRequestTask(this, url, useCookies, handler);
        // 以线程池方式执行
        threadPool.execute(currentTask);
    }

    /**
     * 发送POST请求，将结果回调通知。
     *
     * @param url     请求资源的完整URL地址
     * @param params  请求需要携带的参数对象
     * @param handler ResponseHandler实现实例
     */
    private final void startPost(String url, ParamMap params, boolean useCookies, ResponseHandler handler) {
        Log.i(getClass().getSimpleName(), "POST " + url);
        // params must be non-null, since toJsonString is called on it before the task exists.
        Log.i(getClass().getSimpleName(), "" + params.toJsonString());
        // 在发送POST请求前通知begin
        handler.onStart();
        currentTask = new PostRequestTask(this, url, params, useCookies, handler);
        // 以线程池方式执行
        threadPool.execute(currentTask);
    }

    /**
     * 解析请求参数
     *
     * @param params 请求参数对象
     * @return key，value解析对象
     */
    final List<NameValuePair> toNameValuePairs(ParamMap params, String url) {
        // httpPost请求参数列表
        List<NameValuePair> result = new ArrayList<NameValuePair>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Each value is turned into text with String.valueOf, so a null value is sent as the
            // text null and a number such as 5 is sent as 5.
            result.add(new BasicNameValuePair(entry.getKey(), String.valueOf(entry.getValue())));
        }

        return result;
    }

    /**
     * 构建CDO调用方式的请求参数。
     *
     * @param method     请求执行方式，GET或POST
     * @param cdoRequest 要请求的CDO请求数据
     * @return 返回构建好符合CDO参数要求的参数对象
     * @throws UnsupportedEncodingException
     */
    private ParamMap buildParams(HttpConstants.RequestMethod method, String[] serviceNames,
                                 TypedRecord cdoRequest) throws UnsupportedEncodingException {
        // If toXml returns null, the method returns null instead of throwing.
        String requestXml = cdoRequest.toXml();
        ParamMap result = null;
        if (requestXml != null) {
            if (method == HttpConstants.RequestMethod.GET) {
                // Only GET encodes here because getCdo puts the value straight into the URL; for
                // POST, UrlEncodedFormEntity does the encoding.
                requestXml = URLEncoder.encode(requestXml, charset);
            }

            result = new ParamMap();
            result.put("strServiceName", serviceNames[0]);
            result.put("strTransName", serviceNames[1]);
            result.put("$$CDORequest$$", requestXml);
        }

        return result;
    }

    /**
     * 从CDO请求数据中进行解析服务名称和事务服务名称。解析过程中也同时对参数合法性进行校验，不合法会抛出异常。
     *
     * @param url        CDO请求路径地址
     * @param cdoRequest CDO请求数据
     * @return 返回格式为字符串数组，其中[0]表示strServiceName的值，[1]表示strTransName的值
     */
    private String[] extractServiceNames(String url, TypedRecord cdoRequest) {
        // Checks run in the order url, cdoRequest, strServiceName, strTransName and stop at the
        // first failure; on success the result always has exactly two entries.
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("url must not be null");
        } else if (cdoRequest == null) {
            throw new IllegalArgumentException("cdoRequest must not be null");
        }

        String strServiceName = cdoRequest.getString("strServiceName");
        String strTransName = cdoRequest.getString("strTransName");
        if (TextUtils.isEmpty(strServiceName)) {
            throw new IllegalArgumentException("strServiceName must not be null");
        } else if (TextUtils.isEmpty(strTransName)) {
            throw new IllegalArgumentException("strTransName must not be null");
        } else {
            return new String[]{strServiceName, strTransName};
        }
    }

    /**
     * 创建并返回HttpClient，本方法并不会自动进行连接。
     *
     * @return 返回创建好的HttpClient
     */
    final synchronized DefaultHttpClient createHttpClient(boolean useCookies) {
        // A fresh client per request, so no connections are kept between calls; a client built
        // with useCookies false keeps its own cookie store.
        DefaultHttpClient httpClient = new DefaultHttpClient();
        if (useCookies) {
            httpClient.setCookieStore(cookieStore);
        }
        // Timeouts are taken from the fields at this moment, in milliseconds.
        httpClient.getParams().setParameter("http.connection.timeout",
                connectionTimeout);
        httpClient.getParams().setParameter("http.socket.timeout",
                socketTimeout);
        return httpClient;
    }

    /**
     * 处理服务器响应，将结果以消息的形式发送给ResponseHandler。
     * <p/>
     * 不使用Cookie的请求会以本次连接的Cookie替换保存的Cookie。
     *
     * @param response 资源体响应
     * @param handler  进行回调的ResponseHandler对象引用
     */
    final void handleResponse(HttpResponse response, DefaultHttpClient client, boolean useCookies, ResponseHandler handler) {
        // A request without cookies starts a new session. The old shared store is emptied, which
        // also affects any in-flight client holding it, and this client's store becomes the shared
        // one for later useCookies requests.
        if (!useCookies) {
            if (cookieStore != null) {
                cookieStore.clear();
                // 主动释放资源
                System.gc();
            }
            cookieStore = client.getCookieStore();
            Log.i(getClass().getSimpleName(), "cookieStore = " + cookieStore.getCookies().size() + " cookies");
        }

        // 服务器响应的结果消息类型均为1，具体结果由结果码区分
        if (response == null) {
            // A null response is reported as CODE_4 with a null payload.
            sendResponse(1, response, handler, HttpConstants.CODE_4);
            return;
        }
        if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) { // 判断HTTP返回状态码是否正确
            HttpEntity entity = response.getEntity();
            if (entity == null) {
                sendResponse(1, response, handler, HttpConstants.CODE_4);
            } else {
                // A missing Content-Type header yields an empty MIME type, which falls through to
                // reading the body.
                String mimeType = entity.getContentType() != null ? entity.getContentType().getValue() : "";

                if (mimeType.startsWith("text/html")) {
                    // HTML bodies are not read; the handler receives the HttpResponse itself with
                    // CODE_6.
                    sendResponse(1, response, handler, HttpConstants.CODE_6);
                } else {

                    try {
                        // This is the only path where the message payload is a String; every other
                        // type 1 message carries the HttpResponse or null.
                        String result = EntityUtils.toString(entity);
                        sendResponse(1, result,
                                handler, HttpConstants.CODE_0);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        sendResponse(1, response,
                                handler, HttpConstants.CODE_4);
                    }

                }
            }


        } else { // 返回非200的状态码
            // Any status other than 200, for example 404 or 302, is reported as CODE_5 with the
            // raw response.
            sendResponse(1, response, handler, HttpConstants.CODE_5);
        }
    }

    /**
     * 该方法用于在任务线程中发送消息给ResponseHandler处理。
     *
     * @param responseMessage 消息类型
     * @param response        要消息传递的对象，可以是异常、响应或响应体字符串
     * @param handler         进行回调的ResponseHandler派生类实例引用
     * @param code            结果码
     */
    final void sendResponse(int responseMessage, Object response, ResponseHandler handler, int code) {
        // For example, a 404 arrives as what 1, arg1 5 (CODE_5) and obj the HttpResponse, while an
        // IOException arrives as what 2, arg1 0 and obj the exception.
        Message message = new Message();
        message.what = responseMessage;
        message.obj = response;
        message.arg1 = code;

        handler.sendMessage(message);
    }
}
