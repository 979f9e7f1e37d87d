/*
 * Shows one trend post, passed in as the serializable extra "item", as the header of a comment
 * list. It pages through that post's comments and lets the user post a comment or like the post.
 * onCreate reads the post, builds and binds the header, attaches listeners, loads page one and
 * registers a broadcast receiver. The shared field page drives every comment request: header pulls
 * reset it, footer pulls advance it, and failed loads roll it back. The static nested listeners
 * and callbacks each hold a reference to this activity and change its package-private fields
 * directly.
 */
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
import com.evmetix.szsports.util.LogUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.util.RequestHelper;
import com.evmetix.szsports.util.ResultHandler;
import com.evmetix.szsports.util.UiUtils;
import com.evmetix.szsports.widget.OnFooterRefreshListener;
import com.evmetix.szsports.widget.OnHeaderRefreshListener;
import com.evmetix.szsports.widget.PullToRefreshView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import network.CommonEntity;
import network.HttpCallback;
import network.HttpReqHelper;
import network.ResponseParser;
import network.ServiceCodes;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 动态详情
 */
public class MyTrendDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tag for the debug logging done by the nested callbacks; it is taken from the runtime class
     * name, so a subclass logs under its own name.
     */
    protected String logTag = getClass().getSimpleName();
    /**
     * Registered in onCreate for two actions and unregistered in onDestroy; the two calls must
     * stay paired.
     */
    private MyTrendDetailReceiver trendReceiver;
    private ListView commentList;
    /**
     * Most methods and callbacks dereference this without a null check, so it must be set before
     * initViews runs. TrendLoadedCallback may later replace it with a freshly fetched copy.
     */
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
    private int pageIndex = 1;
    private int pageSize = 10000;
    /**
     * The same list instance is handed to commentAdapter. Callbacks mutate it in place and then
     * call notifyDataSetChanged, so it must never be reassigned.
     */
    List<Resp7101403> comments = new ArrayList<Resp7101403>();
    EditText commentEdit;

    LinearLayout inputBar;
    View mask;
    LinearLayout bottomBar;
    TextView agreeText;
    TextView commentText;
    /**
     * 1-based page number sent by loadComments. A value of 1 also tells CommentsLoadedCallback to
     * replace the list instead of appending to it.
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
        // The order matters: initViews and bindTrend read trend, bindListeners uses views that
        // bindTrend looks up, and loadComments needs trend.getId().
        initViews();
        bindListeners();
        loadComments();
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
        // The header is inflated without a parent and added to the list before setAdapter is
        // called; older ListView versions require headers to be added before the adapter.
        headerLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_sports_trend_list, null);
        commentAdapter = new CommentListAdapter(this, comments);
        headerName = (TextView) headerLayout.findViewById(R.id.active_user_name);
        headerAvatar = (ImageView) headerLayout.findViewById(R.id.user_avatar);
        imageContainer = (LinearLayout) headerLayout.findViewById(R.id.images_layout);
        headerContent = (TextView) headerLayout.findViewById(R.id.content_text);
        headerTime = (TextView) headerLayout.findViewById(R.id.publish_time_text);
        commentList.addHeaderView(headerLayout);
        // Only the name, content and time are set here. The avatar, images, counters and like icon
        // are filled by bindTrend.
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
     * Can run more than once: from initViews and again after loadTrend refetches the post.
     * showImages clears its container and the counter views are looked up again, so repeated calls
     * do not stack views. agreeText and commentText are first assigned here, which is why
     * bindListeners must come after initViews.
     */
    final void bindTrend() {
        // The avatar is drawn with rounded corners of 50dp, converted to pixels for the current
        // screen.
        DisplayImageOptions options = DisplayOptionsFactory.createBuilder(R.drawable.avatar_default)
                .displayer(new RoundedBitmapDisplayer(UiUtils.dpToPx(QSportsApplication.getInstance(), 50.0F))).build();

        // A null or empty photokey falls back to the bundled default avatar instead of requesting
        // an image.
        if (trend.getPhotokey() != null && !trend.getPhotokey().equals("")) {
            CommonUtils.displayImageWithOptions(trend.getPhotokey(), headerAvatar, 1, options);
        } else {
            headerAvatar.setImageResource(R.drawable.avatar_default);
        }

        if (trend.getFileurls() != null && !trend.getFileurls().equals("")) {
            imageContainer.setVisibility(View.VISIBLE);
            // URLs are separated by '|'. split takes a regex, so the pipe has to be escaped. For
            // example, "a.jpg|b.jpg" yields two thumbnails, and trailing empty pieces are dropped.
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
        if (trend.getAgree_num() != null && !trend.getAgree_num().equals("")) {
            // The value is parsed and printed back, so "007" shows as "7". A value that is not a
            // plain integer throws NumberFormatException here.
            agreeText.setText(Integer.parseInt(trend.getAgree_num()) + "");
        } else {
            agreeText.setText("0");
        }

        Drawable commentDrawable = getResources().getDrawable(R.drawable.comment_icon);
        // setCompoundDrawables draws nothing unless bounds are set, so the minimum size is applied
        // explicitly.
        commentDrawable.setBounds(0, 0, commentDrawable.getMinimumWidth(), commentDrawable.getMinimumHeight());
        commentText.setCompoundDrawables(commentDrawable, null, null, null);
        commentText.setCompoundDrawablePadding(UiUtils.dpToPx(this, 6.0F));
        commentText.setVisibility(View.VISIBLE);
        // A count is shown only when it parses to a positive number; an empty, zero or negative
        // value shows "0".
        if (trend.getComment_num() != null && !trend.getComment_num().equals("")
                && Integer.parseInt(trend.getComment_num()) > 0) {
            commentText.setText(trend.getComment_num() + "");
        } else {
            commentText.setText("0");
        }

        Drawable agreeDrawable;
        // Only the exact string "1" selects the active like icon; null or any other value shows
        // the plain one.
        if (!"1".equals(trend.getAgreed())) {
            agreeDrawable = getResources().getDrawable(R.drawable.agree_delegate_btn);
        } else {
            agreeDrawable = getResources().getDrawable(R.drawable.agree_delegate_btn_active);
        }
        agreeDrawable.setBounds(0, 0, agreeDrawable.getMinimumWidth(), agreeDrawable.getMinimumHeight());
        agreeText.setCompoundDrawables(agreeDrawable, null, null, null);
        agreeText.setCompoundDrawablePadding(UiUtils.dpToPx(this, 6.0F));

    }

    /**
     * Send, mask and reply-entry clicks go to this activity's onClick switch; every other control
     * gets its own nested listener object.
     */
    private void bindListeners() {
        sendButton.setOnClickListener(this);
        mask.setOnClickListener(this);
        commentEntry.setOnClickListener(this);
        commentText.setOnClickListener(new CommentCounterClickListener(this));
        refreshView.setOnHeaderRefreshListener(new ReloadCommentsListener(this));
        refreshView.setOnFooterRefreshListener(new MoreCommentsListener(this));
        agreeText.setOnClickListener(new LikeClickListener(this));
        headerAvatar.setOnClickListener(new AuthorAvatarClickListener(this));
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        switch (v.getId()) {
            case R.id.submit_comment_button:
                // The emptiness check comes before the login check. Blank input always shows a
                // toast, while non-empty input from a logged-out user opens the login screen and
                // keeps the text. Whitespace-only text passes here and is trimmed later in
                // sendComment.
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
                // Opening the input bar depends on CommonUtils.checkLogin; when it returns false,
                // no view changes.
                if (CommonUtils.checkLogin(this)) {
                    // The bottom bar is swapped for the input bar, and the mask is shown so that a
                    // tap outside the input reaches the mask case below.
                    bottomBar.setVisibility(View.GONE);
                    inputBar.setVisibility(View.VISIBLE);
                    CommonUtils.focusAndShowKeyboard(this, commentEdit);
                    mask.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.mask:
                // Undoes the reply case: hides the keyboard, shows the bottom bar again and
                // removes the mask.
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
        // Every outcome of CommentSentCallback dismisses this progress dialog.
        ProgressDialogUtil.showProgress(this, "努力加载中,请稍后...", true);
        // The text is trimmed before sending, so "  hi " is posted as "hi".
        RequestHelper.submitComment(this, "7", trend.getId(), "0", commentEdit.getText()
                .toString().trim(), 0, "", new CommentSentCallback(this));
    }

    /**
     * Always asks for 10 comments of the current page. CommentsLoadedCallback decides whether to
     * replace or append based on page.
     */
    final void loadComments() {
        RequestHelper.loadComments(this, "7", trend.getId(), page + "", "10",
                new CommentsLoadedCallback(this));
    }

    /**
     * Builds square thumbnails sized so three fit on a row: (screen width minus 40dp) divided by
     * 3. On a 1080px-wide screen at 3x density, 40dp is 120px, giving (1080 - 120) / 3 = 320px
     * squares, each with a 10dp right margin.
     */
    protected void showImages(ArrayList<String> fileUrls) {
        if (fileUrls.size() > 0) {
            imageContainer.setVisibility(View.VISIBLE);
        } else {
            imageContainer.setVisibility(View.GONE);
        }
        // Clearing first lets bindTrend call this again without duplicating thumbnails.
        imageContainer.removeAllViews();
        for (int i = 0, j = fileUrls.size(); i < j; i++) {
            int width = (UiUtils.getScreenWidth(this) - UiUtils.dpToPx(this, 40.0F)) / 3;
            final int position = i;
            ImageView thumbnail = new ImageView(this);
            LayoutParams params = new LayoutParams(width, width);
            params.setMargins(0, 0, UiUtils.dpToPx(this, 10.0F), 0);
            thumbnail.setLayoutParams(params);
            thumbnail.setScaleType(ScaleType.CENTER_CROP);
            CommonUtils.displayImage2(fileUrls.get(position), thumbnail, 1);
            imageContainer.addView(thumbnail);

            // Each listener receives its own index plus the whole list, so the preview opens at
            // the tapped image and can page through the rest.
            thumbnail.setOnClickListener(new ThumbnailClickListener(this, position, fileUrls));
        }
    }

    /**
     * Requests service 114 for this trend's id with page 1 and count 1, so the answer holds at
     * most one record. TrendLoadedCallback replaces trend with it and rebinds.
     */
    final void loadTrend() {
        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.putAll(CommonUtils.buildRequestParams(ServiceCodes.serviceCode114));
        requestParams.put("id", trend.getId());
        requestParams.put("pageno", "1");
        requestParams.put("pagecount", "1");
        HttpReqHelper.request(this, CommonUtils.toJsonObject(requestParams), ServiceCodes.serviceCode114,
                new TrendLoadedCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call made in onCreate.
        unregisterReceiver(trendReceiver);
    }

    /**
     * Opens the comment input from the comment counter, under the same login check and view swap
     * as the reply-entry case in onClick.
     */
    static class CommentCounterClickListener implements View.OnClickListener {
        final MyTrendDetailActivity activity;

        CommentCounterClickListener(MyTrendDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            if (CommonUtils.checkLogin(activity)) {
                activity.bottomBar.setVisibility(View.GONE);
                activity.inputBar.setVisibility(View.VISIBLE);
                activity.mask.setVisibility(View.VISIBLE);
                CommonUtils.focusAndShowKeyboard(activity, activity.commentEdit);
            }
        }
    }

    /**
     * A pull on the header resets to page 1; CommentsLoadedCallback then clears the list before
     * adding the fresh results.
     */
    static class ReloadCommentsListener implements OnHeaderRefreshListener {
        final MyTrendDetailActivity activity;

        ReloadCommentsListener(MyTrendDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onHeaderRefresh(PullToRefreshView view) {
            activity.page = 1;
            activity.loadComments();
        }
    }

    static class MoreCommentsListener implements OnFooterRefreshListener {
        final MyTrendDetailActivity activity;

        MoreCommentsListener(MyTrendDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFooterRefresh(PullToRefreshView view) {
            // The page is advanced before the request is sent. If the load fails, the callback
            // steps it back, so a failure on page 3 returns to 2 and the next pull asks for 3
            // again.
            activity.page++;
            activity.loadComments();
        }
    }

    static class LikeClickListener implements View.OnClickListener {
        final MyTrendDetailActivity activity;

        LikeClickListener(MyTrendDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Logged-in users send a like carrying their customer id, the trend id and a
            // 14-character date string from getCurrentDateByLength; everyone else is sent to the
            // login screen.
            if (QSportsApplication.isLoggedIn) {
                RequestHelper.signAgreement(
                        activity,
                        QSportsApplication.getCurrentUser()
                                .getCust_id(),
                        "7",
                        activity.trend.getId(),
                        CommonUtils.getCurrentDateByLength(14),
                        null,
                        new LikeCallback(this));
            } else {
                activity.startActivity(new Intent(activity,
                        LoginOldActivity.class));
            }
        }
    }

    /**
     * Reaches the activity through the owning listener's activity field.
     */
    static class LikeCallback implements ResultHandler {
        final LikeClickListener owner;

        LikeCallback(LikeClickListener owner) {
            this.owner = owner;
        }

        @Override
        public void onSuccess(String data) {
            // Switches to the active icon, using the same bounds and padding that bindTrend
            // applies.
            Drawable agreeDrawable = owner.activity.getResources()
                    .getDrawable(R.drawable.agree_delegate_btn_active);
            agreeDrawable.setBounds(0, 0, agreeDrawable.getMinimumWidth(),
                    agreeDrawable.getMinimumHeight());
            owner.activity.agreeText.setCompoundDrawables(agreeDrawable,
                    null, null, null);
            owner.activity.agreeText
                    .setCompoundDrawablePadding(UiUtils.dpToPx(
                            owner.activity, 6.0F));
            // The shown count is the stored agree_num plus 1 (for example, "4" shows "5"), or "1"
            // when empty. trend itself is left unchanged.
            if (owner.activity.trend.getAgree_num() != null
                    && !owner.activity.trend.getAgree_num().equals("")) {
                owner.activity.agreeText.setText((Integer
                        .parseInt(owner.activity.trend
                                .getAgree_num()) + 1)
                        + "");
            } else {
                owner.activity.agreeText.setText("1");
            }
            ProgressDialogUtil.showToast(owner.activity, "点赞成功");
            // UPDATE_SPORTS_TREND is also one of the actions this activity's own receiver is
            // registered for.
            owner.activity.sendBroadcast(new Intent(
                    "UPDATE_SPORTS_TREND"));
        }

        @Override
        public void onFailure(String errorMsg) {
            // Failure and error report the same way: a toast with the server or exception message
            // appended.
            ProgressDialogUtil.showToast(owner.activity,
                    "点赞失败" + errorMsg);
        }

        @Override
        public void onError(String exceptionMessage) {
            ProgressDialogUtil.showToast(owner.activity,
                    "点赞失败" + exceptionMessage);
        }
    }

    static class AuthorAvatarClickListener implements View.OnClickListener {
        final MyTrendDetailActivity activity;

        AuthorAvatarClickListener(MyTrendDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, MyUserCenterActivity.class);
            intent.putExtra("cust_id", activity.trend.getCust_id());
            activity.startActivity(intent);
        }
    }

    static class CommentSentCallback implements ResultHandler {
        final MyTrendDetailActivity activity;

        CommentSentCallback(MyTrendDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(String data) {
            // Only the mask is hidden here; the input bar and bottom bar keep their current
            // visibility.
            activity.mask.setVisibility(View.GONE);
            ProgressDialogUtil.showToast(activity, "评论成功");
            activity.commentEdit.setText("");
            ProgressDialogUtil.dismissProgress();
            // Reloads from page 1, where the new comment stands, so the list is cleared first.
            activity.page = 1;
            activity.loadComments();
            // The counter shows the stored comment_num plus 1 when that is positive (for example,
            // "2" shows "3"), otherwise "1"; trend's own count is not changed.
            if (activity.trend.getComment_num() != null
                    && !activity.trend.getComment_num().equals("")
                    && Integer.parseInt(activity.trend.getComment_num()) > 0) {
                activity.commentText.setText((Integer.parseInt(activity.trend
                        .getComment_num()) + 1)
                        + "");
            } else {
                activity.commentText.setText("1");
            }
        }

        @Override
        public void onFailure(String data) {
            // A failure message is both logged and shown as a toast, while onError below only
            // logs.
            LogUtils.logDebug(activity.logTag, data);
            ProgressDialogUtil.showToast(activity, data);
            ProgressDialogUtil.dismissProgress();
        }

        @Override
        public void onError(String data) {
            LogUtils.logDebug(activity.logTag, data);
            ProgressDialogUtil.dismissProgress();
        }
    }

    static class CommentsLoadedCallback implements ResultHandler {
        final MyTrendDetailActivity activity;

        CommentsLoadedCallback(MyTrendDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(String data) {
            Gson gson = new Gson();
            // A named TypeToken subclass records List<Resp7101403> as its generic superclass,
            // which Gson needs because erasure drops the element type.
            Type type = new CommentListTypeToken(this).getType();
            LogUtils.logDebug(activity.logTag, data);
            // Clearing on page 1 makes a reload replace the list, while later pages append to it.
            if (activity.page == 1) {
                activity.comments.clear();
            }
            // A null response or an empty array adds nothing, but the adapter is still notified
            // and the refresh indicators still stop.
            if (data != null) {
                JSONArray array = ResponseParser
                        .parseAnswerArray(data);
                if (array != null && array.length() > 0) {
                    List<Resp7101403> list = gson.fromJson(
                            array.toString(), type);
                    activity.comments.addAll(list);
                }
            }
            activity.commentAdapter.notifyDataSetChanged();
            // Both completions are signalled because this callback does not know whether a header
            // or a footer pull started the load.
            if (activity.refreshView != null) {
                activity.refreshView.onHeaderRefreshComplete();
                activity.refreshView.onFooterRefreshComplete();
            }
        }

        @Override
        public void onFailure(String data) {
            LogUtils.logDebug(activity.logTag, data);
            // Rolls back the footer's increment so the same page is retried; page never drops
            // below 1.
            if (activity.page > 1) {
                activity.page--;
            }
            ProgressDialogUtil.dismissProgress();
            if (activity.refreshView != null) {
                activity.refreshView.onHeaderRefreshComplete();
                activity.refreshView.onFooterRefreshComplete();
            }
        }

        @Override
        public void onError(String data) {
            LogUtils.logDebug(activity.logTag, data);
            if (activity.page > 1) {
                activity.page--;
            }
            ProgressDialogUtil.dismissProgress();
            if (activity.refreshView != null) {
                activity.refreshView.onHeaderRefreshComplete();
                activity.refreshView.onFooterRefreshComplete();
            }
        }
    }

    /**
     * Exists so TypeToken can read the List<Resp7101403> type argument from its generic superclass
     * at runtime.
     */
    static class CommentListTypeToken extends
            TypeToken<List<Resp7101403>> {
        final CommentsLoadedCallback owner;

        CommentListTypeToken(CommentsLoadedCallback owner) {
            super();
            this.owner = owner;
        }
    }

    /**
     * Opens the image preview at the tapped thumbnail's position within the full URL list.
     */
    static class ThumbnailClickListener implements View.OnClickListener {
        final MyTrendDetailActivity activity;
        private final int position;
        private final ArrayList fileUrls;

        ThumbnailClickListener(MyTrendDetailActivity activity,
                int position, ArrayList fileUrls) {
            this.activity = activity;
            this.position = position;
            this.fileUrls = fileUrls;
        }

        @Override
        public void onClick(View v) {
            CommonUtils.openImagePreview(activity,
                    position, false,
                    1,
                    fileUrls, 2);
        }
    }

    static class TrendLoadedCallback implements HttpCallback {
        final MyTrendDetailActivity activity;

        TrendLoadedCallback(MyTrendDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(String data) {
            // The progress dialog is dismissed first, whatever the response holds.
            ProgressDialogUtil.dismissProgress();

            // Only the first element is read, matching the request's count of 1.
            JSONArray array = ResponseParser.parseAnswerArray(data);
            if (array != null && array.length() > 0) {
                Gson gson = new Gson();
                try {
                    // If parsing throws, the exception is logged and trend keeps its previous
                    // value, which is then bound again.
                    activity.trend = gson.fromJson(array.get(0).toString(),
                            Resp7101802.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LogUtils.logDebug(activity.logTag, activity.logTag + "请求成功");
                // bindTrend refreshes the avatar, images, counters and like icon; the name,
                // content and time text are set only in initViews.
                if (activity.trend != null)
                    activity.bindTrend();

            }
        }

        @Override
        public void onError(CommonEntity data) {
            // onError receives a CommonEntity and logs its msgText, prefixed by the tag.
            LogUtils.logDebug(activity.logTag, activity.logTag + data.msgText);
            ProgressDialogUtil.dismissProgress();
        }

        @Override
        public void onFailure(String data) {
            LogUtils.logDebug(activity.logTag, activity.logTag + data);
            ProgressDialogUtil.dismissProgress();
        }
    }
}
