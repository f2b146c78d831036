/*
 * Wraps a ProxyHttpClient to send form-style GET and POST requests. The constructor registers the
 * http scheme on port 80. Depending on the DebugConfig environment, it also registers either a
 * KeyStore-backed https scheme on port 8443 or the default SSL factory on 443, then sets the read
 * timeout. execute turns a URI, a method and a name/value list into a request, using a query
 * string for GET and a URL-encoded form body for POST. It turns off Expect: 100-continue on that
 * request and passes the client, request and charset to an HttpRestResponse.
 */
package com.baidu.wallet.core.restframework.client;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.wallet.core.DebugConfig;
import com.baidu.wallet.core.restframework.http.BaseHttpClient;
import com.baidu.wallet.core.restframework.http.HttpMethod;
import com.baidu.wallet.core.restframework.response.RestResponse;
import com.baidu.wallet.core.utils.Assert;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.params.HttpProtocolParams;

public class RestClient {

    private BaseHttpClient client = null;

    /**
     * Creates a new REST client.
     */
    public RestClient(URI baseURI, Context context, String userAgent) {
        
        // Create a new client instance
        client = new ProxyHttpClient(context, userAgent);
        SchemeRegistry schemeRegistry = client.getConnectionManager().getSchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        try {
            String env = DebugConfig.getInstance(context).getEnvironment();
            // Only the QA, RD and PRELINE environments take the KeyStore branch, whose trust store
            // is loaded empty from null. Any other value, including null, uses the default SSL
            // factory on port 443.
            if("QA".equals(env)||"RD".equals(env)||"PRELINE".equals(env)){
                KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
                trustStore.load(null, null);
                schemeRegistry.register(new Scheme("https", new KeyStoreSocketFactory(
                        trustStore),8443));
            }else {
                schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
            }
            // This call sits inside the try, so if any keystore step throws, the https scheme is
            // not registered and this call is skipped. ProxyHttpClient's own 60-second read
            // timeout still applies in that case.
            setTimeout(60 * 1000);
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (UnrecoverableKeyException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the BaseHttpClient used for this REST client.
     */
    public BaseHttpClient getClient() {
        return client;
    }

    /**
     * Sets the I/O timeout in milliseconds. A timeout value of zero is interpreted as an infinite
     * timeout.
     */
    public void setTimeout(int timeout) {
        Assert.isTrue(timeout >= 0, "Timeout must be a non-negative value");
        // The key is the socket read timeout, the same parameter ProxyHttpClient sets through
        // HttpConnectionParams.setSoTimeout. This call overwrites that value for all later
        // requests on the shared client.
        getClient().getParams().setIntParameter("http.socket.timeout", timeout);
    }

    /**
     * Builds the request for the given method and parameters and returns a response wrapping it.
     */
    public RestResponse execute(URI uri, HttpMethod method, List<NameValuePair> qparams,
            String charset) throws IOException {
        HttpUriRequest request = createRequest(method, uri, qparams, charset);
        // This is applied per request as well as in ProxyHttpClient's params, so a POST body is
        // sent without waiting for a 100 Continue reply.
        disableExpectContinue(request);
        return new HttpRestResponse(getClient(), request, charset);
    }

    protected HttpUriRequest createRequest(HttpMethod method, URI uri, List<NameValuePair> qparams,
            String charset) {
        HttpUriRequest result = null;
        // A null method makes the switch throw NullPointerException. Any enum value other than GET
        // or POST reaches the default case and is rejected.
        switch (method) {
        case GET:
            String url = appendQueryParams(uri.toString(), qparams, charset);
            result = new HttpGet(url);
            break;
        case POST:
            HttpPost httpPost = new HttpPost(uri);
            // createEntity returns null for a null or empty list or an unsupported charset, so
            // such a POST is sent without a body.
            httpPost.setEntity(createEntity(qparams, charset));
            result = httpPost;
            break;
        default:
            throw new IllegalArgumentException("Invalid HTTP method: " + method);
        }
        return result;
    }

    private void disableExpectContinue(HttpUriRequest request) {
        HttpProtocolParams.setUseExpectContinue(request.getParams(), false);
    }

    private String appendQueryParams(String baseUrl, List<NameValuePair> qparams, String charset) {
        if (qparams != null && !qparams.isEmpty()) {
            StringBuilder urlBuilder = new StringBuilder(baseUrl);
            if (!baseUrl.contains("?")) {
                NameValuePair firstNV = qparams.get(0);
                // subList is a view over the caller's list, so the loop below skips the first pair
                // without altering that list.
                qparams = qparams.subList(1, qparams.size());
                try {
                    urlBuilder.append('?').append(URLEncoder.encode(firstNV.getName(), charset))
                            .append('=').append(URLEncoder.encode(
                                    firstNV.getValue() == null ? "null" : firstNV.getValue(), charset));
                } catch (UnsupportedEncodingException e) {
                    // On an unsupported charset the first pair is left out, and the following
                    // pairs are still appended, starting with '&'.
                    e.printStackTrace();
                }
            }
            for (NameValuePair parm : qparams) {
                String key = null;
                String value = null;
                key = parm.getName();
                value = parm.getValue();
                // Pairs after the first with a null or empty name are skipped. The first pair is
                // always written, even when its name is empty.
                if (!TextUtils.isEmpty(key)) {
                    if (value == null)
                        value = "null";
                    try {
                        // all the other values (parameters) are encoded as utf-8
                        urlBuilder.append('&').append(URLEncoder.encode(key, "UTF-8")).append('=')
                                .append(URLEncoder.encode(value, "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }

            baseUrl = urlBuilder.toString();
        }
        return baseUrl;
    }

    /**
     * Create an entity from a collection of name/value pairs. Override this method to supply your own
     * request entity. The default implementation returns a UrlEncodedFormEntity.
     */
    protected HttpEntity createEntity(List<NameValuePair> formNVs, String charset) {
        if (formNVs != null && !formNVs.isEmpty()) {
            try {
                return new UrlEncodedFormEntity(formNVs, charset);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
