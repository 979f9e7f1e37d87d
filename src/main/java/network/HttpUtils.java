/*
 * Static helpers that each build a fresh Apache HttpClient, send one GET, JSON-text POST,
 * url-encoded form POST or multipart image upload, and return the response body as a String. The
 * three plain requests return null for any status other than 200 and let protocol and I/O
 * exceptions reach the caller, while uploadFile catches every exception and returns null. Because
 * every call creates its own client, cookies and connections are never shared between requests.
 */
package network;

import android.util.Log;

import com.evmetix.szsports.util.LogUtils;

import multipart.FilePart;
import multipart.TextPart;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * HTTP请求工具类
 */
public class HttpUtils {
	
	public static boolean enabled = true;

	/**
	 * One retry handler instance is shared by every client that createHttpClient builds, so it
	 * must not keep per-request state.
	 */
	private static HttpRequestRetryHandler retryHandler = new HttpRetryHandler();

	/**
	 * Builds a client with a 20 second connect timeout, a 10 second socket read timeout and an
	 * 8192 byte socket buffer; the cast to AbstractHttpClient is needed because the retry-handler
	 * setter is not on the HttpClient interface.
	 */
	public static HttpClient createHttpClient() {
		
		HttpParams params = new BasicHttpParams();
		// 设置连接超时和 Socket 超时
		HttpConnectionParams.setConnectionTimeout(params, 20 * 1000);
		HttpConnectionParams.setSoTimeout(params, 10 * 1000);
		HttpConnectionParams.setSocketBufferSize(params, 8192);
		// 创建 HttpClient 实例
		HttpClient httpClient = new DefaultHttpClient(params);
		// 请求重试
		((AbstractHttpClient) httpClient)
				.setHttpRequestRetryHandler(retryHandler);
		HttpClientParams.setCookiePolicy(httpClient.getParams(),
				CookiePolicy.BROWSER_COMPATIBILITY);
		return httpClient;
	}
		
	/**
	 * HTTP GET
	 */
	public static String httpGet(String uri) throws ClientProtocolException, IOException {
		String result = null;
		HttpClient httpClient = HttpUtils.createHttpClient();
		HttpGet method = new HttpGet(uri);
		HttpResponse response = httpClient.execute(method);
		Log.e("[HttpUtils]", "http StatusCode :"
				+ response.getStatusLine().getStatusCode());
		// Any non-200 code, including other 2xx codes such as 201 or 204, yields null, so a caller
		// sees the same null for every such status.
		if(response.getStatusLine().getStatusCode() != HttpStatus.SC_OK){
			return null;
		}else{
			byte[] resultByte = EntityUtils.toByteArray(response.getEntity());
			// The body is always decoded as UTF-8, whatever charset the server declares.
			result = new String(resultByte,"UTF-8");		
		}	
		return result;
	}
	/**
	 * HTTP POST
	 * 
	 * @param uri
	 *            URI
	 * @param json
	 *            JSON参数
	 */
	public static String httpPostText(String uri, String json) throws ClientProtocolException, IOException {
		String result = null;
		HttpClient httpClient = HttpUtils.createHttpClient();
		HttpPost method = new HttpPost(uri);
		StringEntity entity = new StringEntity(json, "UTF-8");
		method.setEntity(entity);
		HttpResponse response = httpClient.execute(method);
		Log.e("[HttpUtils]", "http StatusCode :"
				+ response.getStatusLine().getStatusCode());
		if(response.getStatusLine().getStatusCode() != HttpStatus.SC_OK){
			return null;
		}else{
			byte[] resultByte = EntityUtils.toByteArray(response.getEntity());
			result = new String(resultByte,"UTF-8");
			LogUtils.logDebug("yeqiz", "result ==" + result);
		}
		return result;
	}

	/**
	 * HTTP POST
	 * 
	 * @param uri
	 *            URI
	 * @param map
	 *            Map参数
	 */
	public static String httpPostForm(String uri, Map<String, String> map) throws ClientProtocolException, IOException {
		String result = null;
		HttpClient httpClient = HttpUtils.createHttpClient();
		HttpPost method = new HttpPost(uri);
		method.addHeader("Content-Type", "application/x-www-form-urlencoded");; // 做请求头的设置
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// A null map sends an empty form body; otherwise pairs follow the map's key iteration
		// order, which for a HashMap is unspecified.
		if (map != null) {
			// 生成请求参数
			Set<String> set = map.keySet();
			for (String key : set) {
				params.add(new BasicNameValuePair(key, map.get(key)));
			}
		}
		// UrlEncodedFormEntity percent-encodes each key and value in UTF-8, so for example {"a":"x
		// y"} becomes a=x+y.
		HttpEntity entity = new UrlEncodedFormEntity(params, "utf-8");
		method.setEntity(entity);
		HttpResponse response = httpClient.execute(method);
		Log.e("[HttpUtils]", "http StatusCode :"
				+ response.getStatusLine().getStatusCode());
		if(response.getStatusLine().getStatusCode() != HttpStatus.SC_OK){
			return null;
		}else{
			result = new String(EntityUtils.toByteArray(response.getEntity()),"UTF-8");
		}
		return result;
	}
	public static String uploadFile(String url,String filePath,String fileName,String key) {
		 String result = null;
			try { 
                // The boundary passed here must match the one written into the Content-Type header
                // below, or the server cannot split the parts.
                MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE,
						"----------ThIs_Is_tHe_bouNdaRY_$",Charset.defaultCharset()); 
				multipartEntity.addPart("mime",
						new TextPart(	"image/jpg", 
							Charset.forName("UTF-8")
					));
				multipartEntity.addPart("key", new TextPart(key,Charset.forName("UTF-8")));
				multipartEntity.addPart("bucketName", new TextPart(""
						,Charset.forName("UTF-8")));
				multipartEntity.addPart("multipartFile",new FilePart(new File(filePath),fileName,"image/jpg","UTF-8"));
				HttpPost post = new HttpPost(url);
				post.setEntity(multipartEntity);
				post.addHeader("Content-Type",
						   "multipart/form-data; boundary=----------ThIs_Is_tHe_bouNdaRY_$");
				org.apache.http.client.HttpClient client = HttpUtils.createHttpClient();
				HttpResponse response = client.execute(post);
				InputStream inputStream = response.getEntity().getContent();
				 
				         String line = "";
				BufferedReader reader = new BufferedReader(new InputStreamReader(  
				  inputStream));  
				StringBuffer sb = new StringBuffer();  
		         
				// readLine strips line terminators and nothing re-adds them, so a multi-line body
				// comes back joined into one line; the status code is not checked, so an error
				// body is returned just like a successful one.
				while ((line = reader.readLine()) != null)  
				  
				sb.append(line);  
				 
                System.out.println("解析返回的数据——"+sb);
				return sb.toString();

		} catch (Exception e) {
			// Any failure, from a missing file to a network error, ends here and returns null.
			return result;
		}
	}
	
}
