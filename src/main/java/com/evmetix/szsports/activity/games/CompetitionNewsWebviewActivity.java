package com.evmetix.szsports.activity.games;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.R;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;

/**
 * 资讯网页浏览页
 *
 */
public class CompetitionNewsWebviewActivity extends BaseActivity {
	/**
	 * Loaded directly, or fetched as news HTML when a "time" extra is present.
	 */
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
	private TextView footerView;
	private String time;
	private boolean fromCompetition;

	//分享成功后上报时使用的类型
	int shareType = -1;
	private ImageView shareButton;

	StringBuffer headerHtml;

	{
		// Opening tags of the news header; onCreate appends the encoded title and time and closes
		// them.
		headerHtml = new StringBuffer("<div style='text-align:center'><h3>");
	}

	Handler handler = new CompetitionNewsWebviewActivity$1(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_competition_webview);

		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		title = intent.getStringExtra("title");
		newsId = intent.getStringExtra("id");
		shareType = intent.getIntExtra("secentype", shareType);
		initViews();
		String infoString = "加载中，请稍后...";
		ProgressDialogUtil.showProgress(this, infoString, true);
		CommonUtils.configWebView((Context) this, webView);

		time = intent.getStringExtra("time");
		// A non-empty time marks a news item: HTML is fetched on a worker thread and the header
		// spliced in, otherwise the URL loads as is.
		if (!TextUtils.isEmpty(time)) {

			//新闻类型，重新加载
			titleView.setText("资讯");
			newsTitleView.setText(title);
			// Title and time are HTML-encoded before going into the markup; null becomes an empty
			// string.
			headerHtml.append(TextUtils.htmlEncode(title == null ? "" : title)).append("</h3><p>");
			String relativeTime = CommonUtils.formatRelativeTime(time);
			headerHtml.append(TextUtils.htmlEncode(relativeTime == null ? "" : relativeTime))
					.append("</p></div>");
			// The network fetch must run off the main thread; its result goes back through
			// handler.
			new Thread(new CompetitionNewsWebviewActivity$2(this)).start();
		} else {
			// Titles over 15 characters get a smaller text size to fit the bar.
			if (title != null && title.length() > 15) {
				titleView.setTextSize(15);
			}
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
		footerView = (TextView) findViewById(R.id.tv_time);

		//加载横向进度条
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);

		// Settings and clients are set before onCreate loads any content.
		initWebSettings();
		//覆写shouldOverrideUrlLoading方法
		webView.setWebViewClient(new CompetitionNewsWebviewActivity$3(this));
		//覆写onProgressChanged方法
		webView.setWebChromeClient(new CompetitionNewsWebviewActivity$4(this));

		// The share button is found and shown only for the "isFromCompetition" extra.
		fromCompetition = getIntent().getBooleanExtra("isFromCompetition", false);
		if (fromCompetition) {
			shareButton = (ImageView) findView(R.id.header_image_button);
			shareButton.setVisibility(View.VISIBLE);
			shareButton.setOnClickListener(new CompetitionNewsWebviewActivity$5(this));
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
		// Back steps through page history first and only leaves the screen when there is none.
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
		// Blank the page, detach the view from its parent, then destroy it, in that order, before
		// the activity is torn down.
		if (webView != null) {
			webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			webView.clearHistory();

			((ViewGroup) webView.getParent()).removeView(webView);
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}

}
