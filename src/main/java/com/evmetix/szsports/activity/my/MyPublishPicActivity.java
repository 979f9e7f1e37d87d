/*
 * Lets the user post a rated text comment, with up to three pictures, on the order passed in
 * through the "item" extra. Pictures come back from the image selector through onActivityResult,
 * which rebuilds the thumbnail strip and the "n/3" counter. On a submit tap, onClick reads the
 * rating and checks the text. It then either uploads the pictures first, letting
 * PicturesUploadedCallback send the comment once all of them succeed, or sends the comment at
 * once. The canSubmit flag is cleared before any request and set again on every result path, so
 * further taps do nothing while a request is running. On success the user's waiting-evaluation
 * count drops by one, two broadcasts go out and the screen closes.
 */
package com.evmetix.szsports.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import network.ImageUploader;
import network.UploadCallback;

import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.entities.Resp8601104;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.util.ResultHandler;
import com.evmetix.szsports.util.RequestHelper;

import java.util.ArrayList;
import java.util.List;

// 发表图文评论
public class MyPublishPicActivity extends BaseActivity implements View.OnClickListener, ResultHandler
{
    /**
     * 选择图片 开始
     */
    // 选择图片
    int selectMode = 1;

    // 是否允许拍摄
    boolean allowCamera = true;

    // 选择图片的最大数量
    int maxCount = 3;

    // 选择的图片
    ArrayList<String> selectedPictures;

    /**
     * 选择图片 结束
     */

    // 是否可以提交
    private boolean canSubmit = true;

    // 上传的图片数量
    protected int pictureCount;

    // 上传的图片ID
    protected StringBuilder pictureIds;

    // 要发表评论的订单
    Resp8601104 targetItem;

    /**
     * Shown while fewer than three pictures are selected and hidden once there are exactly three,
     * so the selector cannot be opened past the limit from this screen.
     */
    private Button addPictureButton;

    private LinearLayout pictureContainer; // 图片容器

    private TextView submitText; // 提交按钮

    private TextView photoCountText;// 上传图片数量

    TextView wordCountText; // 字数统计

    EditText commentInput; // 评论内容输入框

    private RatingBar ratingBar; // 评价的分数

    /**
     * Snapshot of the rating bar, taken on each submit tap and read again by
     * PicturesUploadedCallback when it sends the comment after the upload.
     */
    float rating; // 分数

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_publish_pic);

        // Sets targetItem before any click can happen, so onClick and the upload callback always
        // see the order that opened the screen.
        loadIntentData();

        // initViews must run before bindListeners, because bindListeners calls methods on the view
        // fields that initViews fills; in the other order those fields would still be null.
        initViews();

        bindListeners();

        setTitleText("场馆评论");
    }

    private void loadIntentData()
    {
        // The order is only read from the "item" extra; when it is absent targetItem stays null
        // and onClick then sends nothing.
        targetItem = (Resp8601104) getIntent().getSerializableExtra("item");
    }

    private void initViews()
    {
        addPictureButton = (Button) findView(R.id.add_picture);
        pictureContainer = (LinearLayout) findView(R.id.picture_container);
        submitText = (TextView) findView(R.id.submit);

        ratingBar = (RatingBar) findView(R.id.rating_bar);

        commentInput = (EditText) findViewById(R.id.comment_input);
        photoCountText = (TextView) findView(R.id.photo_count);

        wordCountText = (TextView) findView(R.id.word_count);
    }

    private void bindListeners()
    {
        // The nested listener classes are static and hold the activity explicitly, reading its
        // fields at the moment they are clicked rather than when they are created.
        addPictureButton.setOnClickListener(new AddPictureClickListener(this));
        submitText.setOnClickListener(this);

        commentInput.addTextChangedListener(new WordCountWatcher(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 is handled, the code AddPictureClickListener passes to the image
        // selector; results for any other code are ignored.
        switch (requestCode)
        {
            case 2:
                if (resultCode == RESULT_OK)
                {
                    // The returned list replaces any earlier selection, and the container is
                    // emptied first so thumbnails from the previous pick are not shown twice.
                    selectedPictures = data.getStringArrayListExtra("select_result");
                    pictureContainer.removeAllViews();
                    for (int i = 0; i < selectedPictures.size(); i++)
                    {
                        View view = LayoutInflater.from(this).inflate(R.layout.item_image_view, pictureContainer,
                                false);

                        ImageView imageView = (ImageView) view.findViewById(R.id.image);
                        // Each thumbnail's listener captures its own index, so tapping the second
                        // thumbnail opens the preview at position 1.
                        imageView.setOnClickListener(new PicturePreviewClickListener(this, i));
                        CommonUtils.displayImage2(selectedPictures.get(i), imageView, 2);
                        pictureContainer.addView(view);
                    }
                    // Zero, one or two pictures keep the add button visible; exactly three hide
                    // it, matching maxCount.
                    if (selectedPictures.size() != 3)
                    {
                        addPictureButton.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        addPictureButton.setVisibility(View.GONE);
                    }
                    if (selectedPictures != null)
                    {
                        // Two selected pictures, for example, show "2/3".
                        photoCountText.setText(selectedPictures.size() + "/3");
                    }
                    else
                    {
                        photoCountText.setText("0/3");
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v)
    {
        // The rating is read on every tap, including one ignored because canSubmit is false, and
        // the upload callback later sends whatever value this field holds at that moment.
        rating = ratingBar.getRating();
        if (canSubmit)
        {
            // With no order from the intent, the tap does nothing and shows no message.
            if (targetItem != null)
            {
                // Continues only when checkNotEmpty accepts the comment field; its second argument
                // is the prompt text for an empty input.
                if (checkNotEmpty(commentInput, "请输入评论内容"))
                {
                    // Cleared before any request, so repeated taps are ignored until onSuccess,
                    // onFailure, onError or the upload failure branch sets it back.
                    canSubmit = false;

                    // With pictures selected, the comment is not sent here;
                    // PicturesUploadedCallback sends it after every picture has been uploaded.
                    if (selectedPictures != null && selectedPictures.size() > 0)
                    {
                        ProgressDialogUtil.showProgress(this, "正在发布", true);
                        uploadPictures();
                    }
                    else
                    {
                        ProgressDialogUtil.showProgress(this, "正在发表评论", true);
                        String photourl = "";
                        // Text-only path: pictureIds is null unless an earlier upload on this
                        // screen built it, in which case its joined IDs are sent, while the
                        // picture count below is always 0.
                        if (null == pictureIds)
                        {
                            photourl = "";
                        }
                        else
                        {
                            photourl = pictureIds.toString();
                        }
                        // Passing this as the handler routes the response to this activity's
                        // onSuccess, onFailure or onError.
                        RequestHelper.submitOrderComment(MyPublishPicActivity.this, "1", targetItem.getCommprovider(),
                                String.valueOf(rating), commentInput.getText().toString(), 0,
                                photourl, targetItem.getId(), this);
                    }
                }
            }
        }
    }

    /**
     * 请求成功
     */
    @Override
    public void onSuccess(String response)
    {
        ProgressDialogUtil.dismissProgress();
        ProgressDialogUtil.showToast(this, "评论成功！");
        // Re-enabled before finish, keeping the flag consistent with the other result paths.
        canSubmit = true;
        Intent intent = new Intent("QUERY_FOLLOWER_SUCCESSFUL");
        // The waiting count is stored as a string, so it is parsed, lowered by one and stored
        // back, for example "3" becomes "2"; Integer.parseInt throws NumberFormatException if the
        // stored text is not a decimal integer.
        int count = Integer.parseInt(QSportsApplication.getUserInfo().getOrder_evaluate_wait_count()) - 1;
        QSportsApplication.getUserInfo().setOrder_evaluate_wait_count(String.valueOf(count));
        // The count is updated before both broadcasts are sent, so a receiver that reads the user
        // info gets the lowered value.
        sendBroadcast(intent);
        sendBroadcast(new Intent("UpdateUI"));
        finish();
    }

    /**
     * 接口访问失败
     */
    @Override
    public void onFailure(String msgText)
    {
        ProgressDialogUtil.dismissProgress();
        // The failure text from the request layer is appended to the fixed prefix.
        ProgressDialogUtil.showToast(this, "评论失败" + msgText);
        canSubmit = true;
    }

    /**
     * 服务器返回错误信息
     */
    @Override
    public void onError(String msgText)
    {
        ProgressDialogUtil.dismissProgress();
        // Server errors show only a fixed message; the server's msgText is not displayed.
        ProgressDialogUtil.showToast(this, "评论失败！");
        // Every result path sets canSubmit back so the user can send the comment again.
        canSubmit = true;
    }

    /**
     * 实现图片上传
     */
    protected void uploadPictures()
    {

        /**
         * 上传完成后再提交评论
         */
        ImageUploader.upload(selectedPictures, new PicturesUploadedCallback(this));

    }

    /**
     * Opens the image selector with the activity's camera, limit and mode settings and the current
     * selection, under request code 2, which onActivityResult handles.
     */
    static class AddPictureClickListener implements View.OnClickListener
    {
        final MyPublishPicActivity activity;

        AddPictureClickListener(MyPublishPicActivity activity)
        {
            this.activity = activity;
        }

        public void onClick(View v)
        {
            // Fields are read at click time, so a selection made earlier is passed back into the
            // selector.
            CommonUtils.openImageSelector(this.activity, this.activity.allowCamera, this.activity.maxCount, this.activity.selectMode, this.activity.selectedPictures, 2);
        }
    }

    /**
     * Updates the "n/1000" counter after each edit; the number is the text length in UTF-16 units,
     * so "你好" shows "2/1000".
     */
    static class WordCountWatcher
        implements TextWatcher
    {
        final MyPublishPicActivity activity;

        WordCountWatcher(MyPublishPicActivity activity)
        {
            this.activity = activity;
        }

        public void afterTextChanged(Editable s)
        {
            // An empty field shows "0/1000".
            if (TextUtils.isEmpty(s))
                this.activity.wordCountText.setText("0/1000");
            else
                this.activity.wordCountText.setText(s.toString().length() + "/1000");
        }

        /**
         * Empty because only the after-change hook is used; TextWatcher requires all three
         * methods.
         */
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }
    }

    /**
     * 开始查看大图
     */
    static class PicturePreviewClickListener
        implements View.OnClickListener
    {
        final MyPublishPicActivity activity;

        /**
         * Thumbnail index fixed when the view was built; the list itself is read from the activity
         * only when the thumbnail is clicked.
         */
        private final int position;

        PicturePreviewClickListener(MyPublishPicActivity activity, int position)
        {
            this.activity = activity;
            this.position = position;
        }

        public void onClick(View v)
        {
            // Opens the preview at the tapped index with the current selection and the same
            // request code 2 that onActivityResult handles.
            CommonUtils.openImagePreview(this.activity, this.position, true, 2, this.activity.selectedPictures, 2);
        }
    }

    /**
     * 图片上传完成后提交评论
     */
    static class PicturesUploadedCallback
        implements UploadCallback
    {
        final MyPublishPicActivity activity;

        PicturesUploadedCallback(MyPublishPicActivity activity)
        {
            this.activity = activity;
        }

        public void onFinished(List<String> success, List<String> failure)
        {
            // A picture that failed to upload stops the comment, so the user can send it again.
            if (failure.size() > 0)
            {
                this.activity.canSubmit = true;
                ProgressDialogUtil.dismissProgress();
                ProgressDialogUtil.showToast(this.activity, "图片上传失败，请重试");
                return;
            }
            // A new builder on every successful upload, so IDs from an earlier attempt are never
            // carried into this one.
            this.activity.pictureIds = new StringBuilder();
            // The number of uploaded pictures is sent together with the joined IDs as the
            // comment's picture count.
            this.activity.pictureCount = success.size();

            // IDs are joined with "|" and no trailing separator, for example three IDs give "a|b|c".
            for (int i = 0; i < success.size(); i++)
            {
                this.activity.pictureIds.append(success.get(i));
                if (i != success.size() - 1)
                {
                    this.activity.pictureIds.append("|");
                }
            }

            String photourl = "";
            if (null == this.activity.pictureIds)
            {
                photourl = "";
            }
            else
            {
                photourl = this.activity.pictureIds.toString();
            }
            // targetItem is not null here because onClick checks it before starting the upload;
            // the activity is passed as the handler, so its callbacks dismiss the dialog and set
            // canSubmit back.
            RequestHelper.submitOrderComment(this.activity, "1", this.activity.targetItem.getCommprovider(), String.valueOf(this.activity.rating), this.activity.commentInput.getText().toString(), this.activity.pictureCount, photourl, this.activity.targetItem.getId(), this.activity);
        }
    }
}
