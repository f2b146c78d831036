// Working replacement for xUtils' ResponseInfo: what a request gave, a String body or the downloaded File.
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {
	/**
	 * The xUtils class also gives status code and headers.
	 */
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
