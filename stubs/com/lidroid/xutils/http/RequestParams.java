// Working replacement for xUtils' RequestParams: the headers a request is sent with.
package com.lidroid.xutils.http;

import java.util.ArrayList;
import java.util.List;

/**
 * Only headers are kept; the xUtils class also carries body and query parameters.
 */
public class RequestParams {
	private final List<String[]> headers = new ArrayList<String[]>();

	public void addHeader(String name, String value) {
		headers.add(new String[] { name, value });
	}

	public List<String[]> getHeaders() {
		return headers;
	}
}
