/*
 * Configures an Apache HttpClient subclass for the wallet's REST layer. The constructor reads the
 * proxy host and port from a ProxyConfig, building a default one from the Context when none is
 * given. It then sets 60-second connect and read timeouts, an 8 KB socket buffer and an optional
 * User-Agent. Callers send requests through execute2 and call close once, which shuts the
 * connection manager down.
 */
package com.baidu.wallet.core.restframework.client;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.wallet.core.restframework.http.BaseHttpClient;

import java.io.IOException;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * 
 * The client is a preconfigured HttpClient, with support for automatically using a proxy server, if needed.
 *
 *         NB: Don't forget to shutdown the connection manager when the client's no longer needed
 */
public class ProxyHttpClient extends BaseHttpClient {

    private static final String TAG = ProxyHttpClient.class.getSimpleName();

    private final boolean proxyEnabled;
    private final String proxyHost;
    private final String proxyPort;
    /**
     * Acts only as an open flag: it is non-null from construction until close, so close shuts the
     * connection manager down at most once. The exception itself is never thrown.
     */
    private RuntimeException creationTrace;

    /**
     * 创建实例(使用proxyConfig)
     */
    public ProxyHttpClient(Context ctx, String userAgent, ProxyConfig proxyCfg) {
        this.creationTrace = new IllegalStateException("ProxyHttpClient created and never closed");

        if (proxyCfg == null) {
            proxyCfg = new ProxyConfig(ctx); // using default config
        }
        proxyEnabled = proxyCfg.isProxyEnabled();
        proxyHost = proxyCfg.getProxyHost();
        proxyPort = proxyCfg.getProxyPort();

        // The proxy is installed whenever a host is present, whatever proxyEnabled says. The port
        // string must parse as an integer here, or Integer.valueOf throws NumberFormatException
        // out of the constructor.
        if (proxyHost != null && proxyHost.length() > 0) {
            HttpHost proxy = new HttpHost(proxyHost, Integer.valueOf(proxyPort));
            getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
        }
        HttpConnectionParams.setConnectionTimeout(getParams(), 60 * 1000);
        HttpConnectionParams.setSoTimeout(getParams(), 60 * 1000);
        HttpConnectionParams.setSocketBufferSize(getParams(), 8192);

        if (!TextUtils.isEmpty(userAgent)) {
            HttpProtocolParams.setUserAgent(getParams(), userAgent);
        }
    }

    /**
     * 创建实例
     */
    public ProxyHttpClient(Context ctx, String userAgent) {
        this(ctx, userAgent, null);
    }

    @Override
    public void close() {
        if (this.creationTrace != null) {
            getConnectionManager().shutdown();
            this.creationTrace = null;
        }
    }

    @Override
    protected HttpParams createHttpParams() {
        HttpParams params = super.createHttpParams();
        HttpProtocolParams.setUseExpectContinue(params, false); // remove 'expect-continue' header for POST
        return params;
    }

    @Override
    public HttpResponse execute2(HttpUriRequest request) throws ClientProtocolException, IOException {
        try {
            // A NullPointerException from execute is rethrown as ClientProtocolException, so
            // callers only need to handle the declared IOException types.
            return execute(request);
        } catch (NullPointerException e1) {
            throw new ClientProtocolException(e1);
        }
    }
}
