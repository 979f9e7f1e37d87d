/*
 * Decides whether Apache HttpClient retries after an IOException. It allows at most three attempts
 * and always retries NoHttpResponseException. It never retries a failed SSL handshake. Otherwise
 * it retries only requests without a body.
 */
package network;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

import com.evmetix.szsports.util.LogUtils;

class HttpRetryHandler implements HttpRequestRetryHandler {

	@Override
	public boolean retryRequest(IOException ex, int executionCount,
			HttpContext context) {

		LogUtils.logDebug("retrylog", "ddddddddddddddddddddd");
		if (executionCount >= 3) {

			return false;
		}
		// This check comes before the body test, so a POST that got no response is retried as
		// well.
		if (ex instanceof NoHttpResponseException) {
			LogUtils.logDebug("retrylog", "ddddddddddddddddddddd");
			return true;
		}
		if (ex instanceof SSLHandshakeException) {

			return false;
		}
		HttpRequest request = (HttpRequest) context
				.getAttribute(ExecutionContext.HTTP_REQUEST);
		boolean enclosesEntity = (request instanceof HttpEntityEnclosingRequest);
		// Requests that enclose no entity, such as GET, are retried on any other IOException.
		if (!enclosesEntity) {
			LogUtils.logDebug("retrylog", "ddddddddddddddddddddd");
			// Retry if the request is considered idempotent
			return true;
		}

		return false;
	}
}
