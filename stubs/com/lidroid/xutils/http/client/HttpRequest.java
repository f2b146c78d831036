// Working replacement for xUtils' HttpRequest: only its HttpMethod names are used.
package com.lidroid.xutils.http.client;

public class HttpRequest {
	public enum HttpMethod {
		/**
		 * Only POST; xUtils also lists GET, PUT, DELETE and more.
		 */
		POST
	}
}
