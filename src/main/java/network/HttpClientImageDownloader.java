/*
 * Lets the image loader fetch network images through an Apache HttpClient supplied by the caller,
 * so that client's settings apply to image downloads; everything else is inherited from
 * BaseImageDownloader.
 */
package network;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;

/**
 * HttpClient 图片下载器
 */
public class HttpClientImageDownloader extends BaseImageDownloader {

	private HttpClient httpClient;

	public HttpClientImageDownloader(Context context, HttpClient httpClient) {
		super(context);
		this.httpClient = httpClient;

	}

	@Override
	protected InputStream getStreamFromNetwork(String imageUri, Object extra)
			throws IOException {

		HttpGet httpGet = new HttpGet(imageUri);
		HttpResponse response = httpClient.execute(httpGet);
		HttpEntity httpEntity = response.getEntity();
		// Reads the whole entity into memory, so the returned stream does not depend on the
		// connection. The status code is never checked, so whatever body the server sends is
		// returned.
		BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(httpEntity);
		return bufHttpEntity.getContent();
	}

}
