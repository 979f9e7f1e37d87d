/*
 * Runs a service request off the main thread and reports the outcome on the main thread through an
 * HttpCallback. request first checks connectivity, then submits a task to the shared pool. The
 * task calls ApiClient.sendRequest and reads the message header with ResponseParser. It then posts
 * onSuccess, onError or onFailure to mainHandler. Each request gives at most one callback, and
 * none when checkNetworkToast returns false or the callback is null.
 */
package network;

import android.content.Context;
import android.os.Handler;

import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.LogUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class HttpReqHelper {

    /**
     * The pool is shared by all requests; with five threads, a sixth concurrent request waits in
     * the pool's queue.
     */
    public static ExecutorService executor = Executors.newFixedThreadPool(5);
    /**
     * new Handler() binds to the looper of whichever thread loads this class, so the class must
     * first be touched on the main thread for callbacks to run there.
     */
    public static Handler mainHandler = new Handler();

    public static void request(final Context context, final JSONObject parameterObject, final String serviceCode, final HttpCallback callback) {

        //执行网络请求
        if (CommonUtils.checkNetworkToast(context)) {
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        //发送请求（返回数据为完整的json字符串）
                        final String response = ApiClient.sendRequest(parameterObject, serviceCode);
                        LogUtils.logDebug("HttpReqHelper", "Request_result: " + response);

                        final CommonEntity errorInfo = ResponseParser.parseMsgHeader(response);

                        // Comparing from the constant keeps a null msgCode from throwing; a null
                        // code simply takes the error path.
                        if ("0".equals(errorInfo.msgCode)) {
                            //返回请求结果
                            if (callback != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onSuccess(response);
                                    }
                                });
                            }
                        } else {
                            //返回错误信息
                            if (callback != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onError(errorInfo);
                                    }
                                });
                            }
                        }

                    } catch (final Exception e) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // This matches plain substrings of the exception's text.
                                    // UnknownHostException matches through "Host", and any text
                                    // containing "time", such as a RuntimeException's class name,
                                    // also matches. Every match gets the fixed timeout message;
                                    // any other exception passes its own text through.
                                    if (e.toString().contains("time") || e.toString().contains("refused") || e.toString().contains("Socket") || e.toString().contains("Host")) {
                                        callback.onFailure("网络连接超时!");
                                    } else {
                                        LogUtils.logDebug("HttpReqHelper error:", e.toString());
                                        callback.onFailure(e.toString());
                                    }
                                }
                            });
                        }
                        e.printStackTrace();
                    }
                }
            });
        }
    }

}
