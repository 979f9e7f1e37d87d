package com.evmetix.szsports.activity.my;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.activity.login.LoginOldActivity;
import com.evmetix.szsports.adapter.CommentListAdapter;
import com.evmetix.szsports.entities.Resp7101403;
import com.evmetix.szsports.entities.Resp7101802;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.DisplayOptionsFactory;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.util.RequestHelper;
import com.evmetix.szsports.util.UiUtils;
import com.evmetix.szsports.widget.PullToRefreshView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import network.HttpReqHelper;
import network.ServiceCodes;

/**
 * 动态详情
 */
public class MyTrendDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tag passed to LogUtils by the callback classes, which read it through their activity
     * reference.
     */
    protected String logTag = getClass().getSimpleName();
    private MyTrendDetailReceiver trendReceiver;
    private ListView commentList;
    Resp7101802 trend;
    PullToRefreshView refreshView;
    private RelativeLayout headerLayout;

    CommentListAdapter commentAdapter;
    private TextView headerName;
    private ImageView headerAvatar;
    private LinearLayout imageContainer;
    private TextView headerContent;
    private TextView headerTime;

    private TextView sendButton;
    private LinearLayout commentEntry;
    /**
     * pageIndex and pageSize are never read here; paging uses page, with a fixed page size of "10"
     * sent by loadComments.
     */
    private int pageIndex = 1;
    private int pageSize = 10000;
    /**
     * Shared with commentAdapter, so the comment callback mutates this list in place and then
     * notifies the adapter.
     */
    List<Resp7101403> comments = new ArrayList<Resp7101403>();
    EditText commentEdit;

    LinearLayout inputBar;
    View mask;
    LinearLayout bottomBar;
    TextView agreeText;
    TextView commentText;
    /**
     * Page number for loadComments; the header refresh resets it to 1, the footer refresh
     * increments it, and page 1 clears the list before adding results.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        try {
            trend = (Resp7101802) getIntent().getSerializableExtra("item");
        } catch (Exception e) {
            e.printStackTrace();
        }
        trend = (Resp7101802) getIntent().getSerializableExtra("item");
        initViews();
        bindListeners();
        loadComments();
        // The receiver is registered for both actions here and unregistered in onDestroy; those
        // two calls must stay paired.
        trendReceiver = new MyTrendDetailReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("UPDATE_SPORTS_TREND");
        filter.addAction("QUERY_FOLLOWER_SUCCESSFUL");
        registerReceiver(trendReceiver, filter);
    }

    private void initViews() {
        setTitleText("动态评论");
        commentList = (ListView) findView(R.id.pullableListView1);
        refreshView = (PullToRefreshView) findView(R.id.refresh_view);
        // The list-item layout is inflated without a parent and added as the ListView header, so
        // the trend shows above its comments.
        headerLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_sports_trend_list, null);
        commentAdapter = new CommentListAdapter(this, comments);
        headerName = (TextView) headerLayout.findViewById(R.id.active_user_name);
        headerAvatar = (ImageView) headerLayout.findViewById(R.id.user_avatar);
        imageContainer = (LinearLayout) headerLayout.findViewById(R.id.images_layout);
        headerContent = (TextView) headerLayout.findViewById(R.id.content_text);
        headerTime = (TextView) headerLayout.findViewById(R.id.publish_time_text);
        // The header is added before setAdapter further down.
        commentList.addHeaderView(headerLayout);
        headerTime.setText(CommonUtils.formatRelativeTime(trend.getAdd_datetime()));
        headerContent.setText(trend.getContent());
        headerName.setText(trend.getCust_name());
        sendButton = (TextView) findView(R.id.submit_comment_button);
        ((TextView) findViewById(R.id.detail_text)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.remove_follow_btn)).setVisibility(View.GONE);
        ((LinearLayout) findViewById(R.id.item_top_button)).setVisibility(View.GONE);
        commentEntry = (LinearLayout) findViewById(R.id.comment_reply_layout);
        inputBar = (LinearLayout) findView(R.id.input_bar_layout);
        commentEdit = (EditText) findView(R.id.comment_edit_text);
        mask = findView(R.id.mask);
        bottomBar = (LinearLayout) findView(R.id.bottom_bar);
        commentList.setAdapter(commentAdapter);

        bindTrend();
    }

    /**
     * Binds avatar, images, counters and like state from trend. It is called from initViews and
     * again by the single-trend reload callback, so it must tolerate being run repeatedly.
     */
    final void bindTrend() {
        DisplayImageOptions options = DisplayOptionsFactory.createBuilder(R.drawable.avatar_default)
                .displayer(new RoundedBitmapDisplayer(UiUtils.dpToPx(QSportsApplication.getInstance(), 50.0F))).build();

        // A null or empty photokey falls back to the default avatar, and an image is requested
        // only when a key exists.
        if (trend.getPhotokey() != null && !trend.getPhotokey().equals("")) {
            CommonUtils.displayImageWithOptions(trend.getPhotokey(), headerAvatar, 1, options);
        } else {
            headerAvatar.setImageResource(R.drawable.avatar_default);
        }

        if (trend.getFileurls() != null && !trend.getFileurls().equals("")) {
            imageContainer.setVisibility(View.VISIBLE);
            // Fileurls is a "|"-separated list, so "a|b|c" gives three thumbnails. split drops
            // trailing empty entries, but an inner "a||b" still yields an empty URL.
            String[] fileurls = trend.getFileurls().split("\\|");
            ArrayList<String> fileUrlsList = new ArrayList<String>();
            for (String fileurl : fileurls) {
                fileUrlsList.add(fileurl);
            }
            showImages(fileUrlsList);
        } else {
            imageContainer.setVisibility(View.GONE);
        }

        agreeText = (TextView) findViewById(R.id.agree_delegate);
        commentText = (TextView) findViewById(R.id.comment_delegate);
        // parseInt throws NumberFormatException if agree_num is non-empty but not numeric.
        if (trend.getAgree_num() != null && !trend.getAgree_num().equals("")) {
            agreeText.setText(Integer.parseInt(trend.getAgree_num()) + "");
        } else {
            agreeText.setText("0");
        }

        Drawable commentDrawable = getResources().getDrawable(R.drawable.comment_icon);
        commentDrawable.setBounds(0, 0, commentDrawable.getMinimumWidth(), commentDrawable.getMinimumHeight());
        commentText.setCompoundDrawables(commentDrawable, null, null, null);
        commentText.setCompoundDrawablePadding(UiUtils.dpToPx(this, 6.0F));
        commentText.setVisibility(View.VISIBLE);
        // A count that is zero or negative is shown as "0".
        if (trend.getComment_num() != null && !trend.getComment_num().equals("")
                && Integer.parseInt(trend.getComment_num()) > 0) {
            commentText.setText(trend.getComment_num() + "");
        } else {
            commentText.setText("0");
        }

        Drawable agreeDrawable;
        // Only the value "1" counts as already liked; null or anything else shows the inactive
        // icon.
        if (!"1".equals(trend.getAgreed())) {
            agreeDrawable = getResources().getDrawable(R.drawable.agree_delegate_btn);
        } else {
            agreeDrawable = getResources().getDrawable(R.drawable.agree_delegate_btn_active);
        }
        agreeDrawable.setBounds(0, 0, agreeDrawable.getMinimumWidth(), agreeDrawable.getMinimumHeight());
        agreeText.setCompoundDrawables(agreeDrawable, null, null, null);
        agreeText.setCompoundDrawablePadding(UiUtils.dpToPx(this, 6.0F));

    }

    private void bindListeners() {
        sendButton.setOnClickListener(this);
        mask.setOnClickListener(this);
        commentEntry.setOnClickListener(this);
        commentText.setOnClickListener(new MyTrendDetailActivity$1(this));
        refreshView.setOnHeaderRefreshListener(new MyTrendDetailActivity$2(this));
        refreshView.setOnFooterRefreshListener(new MyTrendDetailActivity$3(this));
        agreeText.setOnClickListener(new MyTrendDetailActivity$4(this));
        headerAvatar.setOnClickListener(new MyTrendDetailActivity$5(this));
    }

    @Override
    public void onClick(View v) {
        // In the mask branch, getCurrentFocus() may return null when no view has focus.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        switch (v.getId()) {
            case R.id.submit_comment_button:
                // An empty comment shows a toast without touching login. A non-empty comment from
                // a logged-out user opens login and keeps the text.
                if (!TextUtils.isEmpty(commentEdit.getText())) {
                    if (QSportsApplication.isLoggedIn) {
                        sendComment();
                    } else {
                        startActivity(new Intent(this, LoginOldActivity.class));
                    }
                } else {
                    ProgressDialogUtil.showToast(this, "请输入评论内容！");
                }
                break;
            case R.id.comment_reply_layout:
                // Opening the input bar hides the bottom bar and shows the mask; a tap on the mask
                // reverses all three changes.
                if (CommonUtils.checkLogin(this)) {
                    bottomBar.setVisibility(View.GONE);
                    inputBar.setVisibility(View.VISIBLE);
                    CommonUtils.focusAndShowKeyboard(this, commentEdit);
                    mask.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.mask:
                imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                inputBar.setVisibility(View.GONE);
                bottomBar.setVisibility(View.VISIBLE);
                mask.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void sendComment() {
        ProgressDialogUtil.showProgress(this, "努力加载中,请稍后...", true);
        // The trend id is sent with "7", "0", 0 and "" as fixed arguments. The text is trimmed, so
        // whitespace-only input passes the isEmpty check above.
        RequestHelper.submitComment(this, "7", trend.getId(), "0", commentEdit.getText()
                .toString().trim(), 0, "", new MyTrendDetailActivity$6(this));
    }

    final void loadComments() {
        // Requests the current page, 10 comments per page; the callback appends results or
        // replaces them on page 1.
        RequestHelper.loadComments(this, "7", trend.getId(), page + "", "10",
                new MyTrendDetailActivity$7(this));
    }

    protected void showImages(ArrayList<String> fileUrls) {
        if (fileUrls.size() > 0) {
            imageContainer.setVisibility(View.VISIBLE);
        } else {
            imageContainer.setVisibility(View.GONE);
        }
        imageContainer.removeAllViews();
        for (int i = 0, j = fileUrls.size(); i < j; i++) {
            LayoutParams params;
            // Each thumbnail is a square of (screenWidth - 40dp) / 3. For example, a 1080px screen
            // at 3x density gives (1080 - 120) / 3 = 320px.
            int width = (UiUtils.getScreenWidth(this) - UiUtils.dpToPx(this, 40.0F)) / 3;
            final int position = i;
            ImageView iv = new ImageView(this);
            params = new LayoutParams(width, width);
            params.setMargins(0, 0, UiUtils.dpToPx(this, 10.0F), 0);
            iv.setLayoutParams(params);
            iv.setScaleType(ScaleType.CENTER_CROP);
            final String fileUrl = fileUrls.get(position);
            CommonUtils.displayImage2(fileUrl, iv, 1);
            imageContainer.addView(iv);

            iv.setOnClickListener(new MyTrendDetailActivity$8(this, position, fileUrls));
        }
    }

    /**
     * Refetches only this trend (page 1, count 1) through serviceCode114; the callback rebinds the
     * header.
     */
    final void loadTrend() {
        Map<String, String> publishMap = new HashMap<String, String>();
        publishMap.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode114));
        publishMap.put("id", trend.getId());
        publishMap.put("pageno", "1");
        publishMap.put("pagecount", "1");
        HttpReqHelper.request(this, CommonUtils.toJsonObject(publishMap), ServiceCodes.serviceCode114,
                new MyTrendDetailActivity$9(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate.
        unregisterReceiver(trendReceiver);
    }
}
