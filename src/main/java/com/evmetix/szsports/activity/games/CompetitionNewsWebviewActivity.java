/*
 * Shows either a plain web page or a news article in a WebView, chosen by whether a "time" extra
 * is present. In news mode, NewsFetchTask downloads the url's HTML on a background thread and
 * inserts headerHtml (the escaped title and relative time) into it. It then posts a
 * DeliverNewsPageTask to the handler, so NewsPageHandler loads the result on the handler's thread,
 * or loads the url itself if the download was empty. Otherwise the url is loaded directly and the
 * native header is hidden. ProgressBarChromeClient drives the progress bar and closes the loading
 * dialog. For competition pages, a share button shows the share dialog, and a successful share is
 * reported when a share type was supplied.
 */
package com.evmetix.szsports.activity.games;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import network.HttpUtils;
import network.UrlConfig;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.R;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.LogUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.util.RequestHelper;
import com.evmetix.szsports.util.ShareHelper;

import java.util.HashMap;

/**
 * 资讯网页浏览页
 *
 */
public class CompetitionNewsWebviewActivity extends BaseActivity {
	String url;
	String title;
	String newsId;

	WebView webView;
	ProgressBar progressBar;

	//标题栏文字
	private TextView titleView;
	//新闻标题  正文之上显示
	private TextView newsTitleView;
	private RelativeLayout headerLayout;
	private TextView newsTimeView;
	private String time;
	private boolean fromCompetition;

	//分享成功后上报时使用的类型
	int shareType = -1;
	private ImageView shareButton;

	/**
	 * The initializer opens the centred div and h3. onCreate appends the escaped title and
	 * relative time and closes the tags, and only then does NewsFetchTask insert the result into
	 * the page.
	 */
	StringBuffer headerHtml;

	{
		headerHtml = new StringBuffer("<div style='text-align:center'><h3>");
	}

	/**
	 * Created while the activity is constructed, so it uses that thread's looper; the background
	 * fetch reaches the WebView through this handler.
	 */
	Handler handler = new NewsPageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_competition_webview);

		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		title = intent.getStringExtra("title");
		newsId = intent.getStringExtra("id");
		// Keeps -1 when the extra is missing, and -1 turns off the report after a successful
		// share.
		shareType = intent.getIntExtra("secentype", shareType);
		initViews();
		ProgressDialogUtil.showProgress(this, "加载中，请稍后...", true);
		CommonUtils.configWebView(this, webView);

		time = intent.getStringExtra("time");
		// A non-empty time selects news mode; an absent or empty time loads the url as-is.
		if (!TextUtils.isEmpty(time)) {

			//新闻类型，重新加载
			titleView.setText("资讯");
			newsTitleView.setText(title);
			// htmlEncode turns characters such as < and & into entities, so a title like "A&B"
			// shows literally instead of being read as markup; a null title becomes "".
			headerHtml.append(TextUtils.htmlEncode(title == null ? "" : title)).append("</h3><p>");
			String relativeTime = CommonUtils.formatRelativeTime(time);
			headerHtml.append(TextUtils.htmlEncode(relativeTime == null ? "" : relativeTime))
					.append("</p></div>");
			new Thread(new NewsFetchTask(this)).start();
		} else {
			// Titles longer than 15 characters get a smaller text size of 15.
			if (title != null && title.length() > 15) {
				titleView.setTextSize(15);
			}
			// The ProgressBarChromeClient dismisses the progress dialog shown above once this load
			// reaches 100.
			webView.loadUrl(url);
			titleView.setText(title);
			headerLayout.setVisibility(View.GONE);
		}
	}

	private void initViews() {
		showLoadingView(R.id.title_layout,50);
		newsTitleView = (TextView) findViewById(R.id.tv_title);

		webView = (WebView) findViewById(R.id.webview);

		titleView = (TextView) findViewById(R.id.title_text_view);
		titleView.setVisibility(View.VISIBLE);
		headerLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
		newsTimeView = (TextView) findViewById(R.id.tv_time);

		//加载横向进度条
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);

		initWebSettings();
		//覆写shouldOverrideUrlLoading方法
		webView.setWebViewClient(new InPageLinkClient(this));
		//覆写onProgressChanged方法
		webView.setWebChromeClient(new ProgressBarChromeClient(this));

		fromCompetition = getIntent().getBooleanExtra("isFromCompetition", false);
		// The share button is set up only when the intent marks the page as coming from a
		// competition.
		if (fromCompetition) {
			shareButton = (ImageView) findView(R.id.header_image_button);
			shareButton.setVisibility(View.VISIBLE);
			shareButton.setOnClickListener(new ShareClickListener(this));
		}
	}

	private void initWebSettings() {
		WebSettings webSettings = webView.getSettings();
		// 设置 缓存模式
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDisplayZoomControls(false);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandled = false;
		// Back first steps through the WebView's own history, and only falls through to the
		// default handling when there is no page to go back to.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			isHandled = true;
		}
		if (!isHandled) {
			isHandled = super.onKeyDown(keyCode, event);
		}
		return isHandled;
	}

	@Override
	protected void onDestroy() {
		if (webView != null) {
			// The view is emptied, its history cleared and it is removed from its parent before
			// destroy(). Nulling the field makes the null check skip this block if it runs again.
			webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			webView.clearHistory();

			((ViewGroup) webView.getParent()).removeView(webView);
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}

	static class NewsPageHandler extends Handler {
		final CompetitionNewsWebviewActivity activity;

		NewsPageHandler(CompetitionNewsWebviewActivity activity){
			this.activity=activity;
		}

		@Override
		public void handleMessage(Message msg) {
			// NewsFetchTask sets arg1 to 400 only when the download came back empty; in every
			// other case obj holds the assembled StringBuffer.
			if (msg.arg1 == 400) {
				//新闻不存在，默认加载新闻原url
				activity.webView.loadUrl(activity.url);
			} else {
				//加载新闻html文本
				StringBuffer html = (StringBuffer) msg.obj;
				activity.webView.loadDataWithBaseURL(null, html.toString(), "text/html", "utf-8", null);
			}
		}
	}

	static class NewsFetchTask implements Runnable {
		final CompetitionNewsWebviewActivity activity;

		NewsFetchTask(CompetitionNewsWebviewActivity activity){
			this.activity=activity;
		}

		@Override
		public void run() {
			// An exception from the download or later steps is only printed, and no message is
			// posted in that case.
			String page = "";
			try {
				page = HttpUtils.httpGet(activity.url);
				Message msg = Message.obtain();
				// An empty or null download falls back to the original url, and the progress
				// dialog is dismissed here directly.
				if (TextUtils.isEmpty(page)) {
					msg.arg1 = 400;
					ProgressDialogUtil.dismissProgress();
				} else {
					// The header goes in before the first "<p"; with none, it goes at the start of the page.
					int index = page.indexOf("<p");
					StringBuffer html = new StringBuffer(page);
					// For example, "<h1>x</h1><p>text" has "<p" at index 10, so the header lands
					// just before the first paragraph. The match also hits tags that start with
					// "<p", such as "<pre".
					html.insert(index < 0 ? 0 : index, activity.headerHtml);
					msg.obj = html;
				}
				// Posting to the handler moves delivery onto the handler's thread, because the
				// WebView is touched only from there.
				activity.handler.post(new DeliverNewsPageTask(this, msg));
				LogUtils.logDebug("test",page);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	static class DeliverNewsPageTask implements Runnable {
		final  NewsFetchTask owner;
		private final Message message;

		DeliverNewsPageTask(NewsFetchTask owner,Message message) {
			this.owner = owner;
			this.message=message;
		}

		@Override
		public void run() {
			// dispatchMessage calls handleMessage right away, on the thread that is running this
			// posted task.
			owner.activity.handler.dispatchMessage(message);
		}
	}

	static class InPageLinkClient extends WebViewClient {
		final CompetitionNewsWebviewActivity activity;

		InPageLinkClient(CompetitionNewsWebviewActivity activity){
			this.activity=activity;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every link is loaded inside this WebView, and returning true tells the WebView the
			// navigation is already handled.
			view.loadUrl(url);
			return true;
		}
	}

	static class ProgressBarChromeClient extends WebChromeClient {
		final CompetitionNewsWebviewActivity activity;

		ProgressBarChromeClient(CompetitionNewsWebviewActivity activity){
			this.activity=activity;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// At 100 the bar is filled, hidden and the loading dialog is closed; below 100 only
			// the bar's value changes.
			if (newProgress == 100) {
				activity.progressBar.setProgress(newProgress);
				activity.progressBar.setVisibility(View.GONE);
				ProgressDialogUtil.dismissProgress();
			} else {
				activity.progressBar.setProgress(newProgress);
			}
		}
	}

	static class ShareClickListener implements View.OnClickListener {
		final CompetitionNewsWebviewActivity activity;

		ShareClickListener(CompetitionNewsWebviewActivity activity){
			this.activity=activity;
		}

		@Override
		public void onClick(View v) {
			// The share uses the page title, the app's title string, the page url and the logo
			// url.
			OnekeyShare share = ShareHelper.buildShare(activity, activity.title, activity.getResources().getString(R.string.title)
					, activity.url, UrlConfig.logoUrl);
			share.setCallback(new ShareResultListener(this));
			share.show(activity);
		}
	}

	static class ShareResultListener implements PlatformActionListener {
		final ShareClickListener owner;

		ShareResultListener(ShareClickListener owner) {
			this.owner=owner;
		}

		@Override
		public void onError(Platform platform, int action, Throwable throwable) {
			ProgressDialogUtil.showToast(owner.activity, "分享失败");
		}

		@Override
		public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
			ProgressDialogUtil.showToast(owner.activity, "分享成功");
			// Reports the share only when the intent supplied a share type, sending newsId, "1"
			// and the type as a string.
			if (owner.activity.shareType != -1) {
				RequestHelper.operateFavourite(owner.activity,
						owner.activity.newsId, "1", owner.activity.shareType + "", null);
			}
		}

		@Override
		public void onCancel(Platform platform, int action) {
			ProgressDialogUtil.showToast(owner.activity, "分享已取消");
		}
	}
}
