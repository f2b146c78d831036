/*
 * Sends a POST that carries the stored session ID as a JSESSIONID cookie, then passes the outcome
 * to the caller's callback. Only success and failure are forwarded; start and loading-progress
 * events stop here.
 */
package com.evtarel.weibo.weibo2.model.utils;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class HttpxUtils {
    public void postHttp(final Context context, String url, final RequestCallBack callBack) {
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
       http.configCurrentHttpCacheExpiry(1000 * 60);//缓存时间为1分钟
        // The session ID is read from shared preferences on every call, so a newly stored ID is
        // used by the next request.
        params.addHeader("Cookie", "JSESSIONID=" + UserUtils.getUsersessionIdFromLocalSharedPrefenrese(context));
        // No request parameters are added; the cookie header is the only thing set on the request.
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                callBack.onSuccess(responseInfo);

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                callBack.onFailure(error, msg);
            }
        });
    }
}
