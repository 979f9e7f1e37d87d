/*
 * Lets the user publish a text post with up to three pictures. Selected pictures return through
 * onActivityResult, which rebuilds the thumbnails and the "n/3" counter. On submit, onClick checks
 * the text. It then sends the post straight away under service code 116, or uploads the pictures
 * first so that PicturesUploadedCallback can call submitTrend with the joined picture IDs and
 * their count. The canSubmit flag blocks taps while a request runs and shows a tip instead; each
 * callback sets it back. A successful post broadcasts "UPDATE_SPORTS_TREND" and closes the screen.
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
import android.widget.TextView;

import network.CommonEntity;
import network.HttpCallback;
import network.HttpReqHelper;
import network.ImageUploader;
import network.ServiceCodes;
import network.UploadCallback;

import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// 发布动态
public class MyPublishTrendActivity extends BaseActivity implements View.OnClickListener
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
    boolean canSubmit = true;

    // 上传的图片数量
    protected int pictureCount;

    // 上传的图片ID
    protected StringBuilder pictureIds;

    /**
     * Shown while fewer than three pictures are selected and hidden at exactly three.
     */
    private Button addPictureButton;

    private LinearLayout pictureContainer; // 图片容器

    private TextView submitText; // 提交按钮

    private TextView pictureCountText;// 上传图片数量

    TextView wordCountText; // 字数统计

    private EditText contentEdit; // 内容输入框

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_publish_trend);

        // initViews must run before bindListeners, because the listeners are attached to the views
        // that initViews looks up.
        initViews();

        bindListeners();

        setTitleText("发布");
    }

    private void initViews()
    {
        addPictureButton = (Button) findView(R.id.add_picture);
        pictureContainer = (LinearLayout) findView(R.id.picture_container);
        submitText = (TextView) findView(R.id.submit);

        contentEdit = (EditText) findViewById(R.id.comment_input);
        pictureCountText = (TextView) findView(R.id.photo_count);

        wordCountText = (TextView) findView(R.id.word_count);
    }

    private void bindListeners()
    {
        addPictureButton.setOnClickListener(new AddPictureClickListener(this));
        submitText.setOnClickListener(this);

        contentEdit.addTextChangedListener(new WordCountWatcher(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2, the one passed by AddPictureClickListener, is handled.
        switch (requestCode)
        {
            case 2:
                if (resultCode == RESULT_OK)
                {
                    // The returned list replaces the earlier selection, and the container is
                    // emptied first so old thumbnails are not kept beside the new ones.
                    selectedPictures = data.getStringArrayListExtra("select_result");
                    pictureContainer.removeAllViews();
                    for (int i = 0; i < selectedPictures.size(); i++)
                    {
                        View view = LayoutInflater.from(this).inflate(R.layout.item_image_view, pictureContainer,
                                false);

                        ImageView imageView = (ImageView) view.findViewById(R.id.image);
                        // The listener keeps its thumbnail index, so the third thumbnail opens the
                        // preview at position 2.
                        imageView.setOnClickListener(new PicturePreviewClickListener(this, i));
                        CommonUtils.displayImage2(selectedPictures.get(i), imageView, 2);
                        pictureContainer.addView(view);
                    }
                    // Zero to two pictures keep the add button visible; exactly three hide it,
                    // matching maxCount.
                    if (selectedPictures.size() != 3)
                    {
                        addPictureButton.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        addPictureButton.setVisibility(View.GONE);
                    }
                }

                // This runs for every result under code 2, including a cancelled one, which leaves
                // selectedPictures as it was; if nothing was ever chosen the list is null and the
                // counter reads "0/3".
                if (selectedPictures != null)
                {
                    pictureCountText.setText(selectedPictures.size() + "/3");
                }
                else
                {
                    pictureCountText.setText("0/3");
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v)
    {
        if (canSubmit)
        {
            // Continues only when checkNotEmpty accepts the content field; its second argument is
            // the prompt text for an empty input.
            if (checkNotEmpty(contentEdit, "请输入动态内容"))
            {
                // Cleared before any request so that further taps show the tip until a callback
                // sets it back.
                canSubmit = false;
                // With pictures selected, the post is sent later by submitTrend from
                // PicturesUploadedCallback rather than here.
                if (selectedPictures != null && selectedPictures.size() > 0)
                {
                    ProgressDialogUtil.showProgress(this, "正在发布", true);
                    uploadPictures();
                }
                else
                {
                    ProgressDialogUtil.showProgress(this, "正在发表动态", true);
                    // The text-only request carries just the content and cust_id on top of the
                    // base parameters, with no photonum or photo_url keys.
                    Map<String, String> params = CommonUtils.buildRequestParams(ServiceCodes.serviceCode116);
                    params.put("content", contentEdit.getText().toString());
                    params.put("cust_id", QSportsApplication.getUserInfo().getCust_id());

                    // The response is handled by TextTrendSentCallback.
                    HttpReqHelper.request(MyPublishTrendActivity.this, CommonUtils.toJsonObject(params),
                            ServiceCodes.serviceCode116, new TextTrendSentCallback(this));
                }
            }
        }
        else
        {
            // Shown while an upload or request is still running.
            ProgressDialogUtil.showTip(this, "正在发布中，请稍后！");
        }
    }

    /**
     * 实现图片上传
     */
    protected void uploadPictures()
    {

        /**
         * 上传完成后再提交动态
         */
        ImageUploader.upload(selectedPictures, new PicturesUploadedCallback(this));

    }

    /**
     * Called by PicturesUploadedCallback after all pictures have uploaded; it relies on that
     * callback setting pictureIds and pictureCount just before, since pictureIds.toString() would
     * throw NullPointerException on a null builder.
     */
    final void submitTrend()
    {
        Map<String, String> params = CommonUtils.buildRequestParams(ServiceCodes.serviceCode116);
        params.put("content", contentEdit.getText().toString());
        params.put("photonum", String.valueOf(pictureCount));
        // The joined IDs, for example "a|b" for two pictures, go under photo_url next to their
        // count under photonum.
        params.put("photo_url", pictureIds.toString());
        params.put("cust_id", QSportsApplication.getUserInfo().getCust_id());

        // The response is handled by PictureTrendSentCallback, which resets canSubmit on each
        // outcome.
        HttpReqHelper.request(MyPublishTrendActivity.this, CommonUtils.toJsonObject(params), ServiceCodes.serviceCode116,

        new PictureTrendSentCallback(this));
    }

    /**
     * Opens the image selector with the activity's settings and current selection under request
     * code 2, which onActivityResult handles.
     */
    static class AddPictureClickListener implements View.OnClickListener
    {
        final MyPublishTrendActivity activity;

        AddPictureClickListener(MyPublishTrendActivity activity)
        {
            this.activity = activity;
        }

        public void onClick(View v)
        {
            CommonUtils.openImageSelector(this.activity, this.activity.allowCamera, this.activity.maxCount, this.activity.selectMode, this.activity.selectedPictures, 2);
        }
    }

    /**
     * Shows the text length as "n/1000" after each edit, counting UTF-16 units, so "abc" gives
     * "3/1000".
     */
    static class WordCountWatcher
        implements TextWatcher
    {
        final MyPublishTrendActivity activity;

        WordCountWatcher(MyPublishTrendActivity activity)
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
         * Empty because only afterTextChanged is used; TextWatcher requires these methods.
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
        final MyPublishTrendActivity activity;

        /**
         * Thumbnail index fixed when the view was built; the selection list is read from the
         * activity only at click time.
         */
        private final int position;

        PicturePreviewClickListener(MyPublishTrendActivity activity, int position)
        {
            this.activity = activity;
            this.position = position;
        }

        public void onClick(View v)
        {
            // Opens the preview at the tapped index with the current selection, passing request
            // code 2 as its last argument.
            CommonUtils.openImagePreview(this.activity, this.position, true, 2, this.activity.selectedPictures, 2);
        }
    }

    /**
     * Handles the response to a post without pictures; every outcome dismisses the dialog and
     * re-enables submit, and only success closes the screen.
     */
    static class TextTrendSentCallback
        implements HttpCallback
    {
        final MyPublishTrendActivity activity;

        TextTrendSentCallback(MyPublishTrendActivity activity)
        {
            this.activity = activity;
        }

        public void onSuccess(String result)
        {
            this.activity.canSubmit = true;
            ProgressDialogUtil.dismissProgress();
            // The broadcast is sent before finish, so receivers can refresh their post lists while
            // this screen closes.
            this.activity.sendBroadcast(new Intent("UPDATE_SPORTS_TREND"));
            ProgressDialogUtil.showToast(this.activity, "发布成功！");
            this.activity.finish();
        }

        public void onError(CommonEntity ce)
        {
            this.activity.canSubmit = true;
            ProgressDialogUtil.dismissProgress();
            // The server's message from the CommonEntity is appended to the failure text.
            ProgressDialogUtil.showToast(this.activity, "发布失败" + ce.msgText);
        }

        public void onFailure(String msg)
        {
            this.activity.canSubmit = true;
            ProgressDialogUtil.dismissProgress();
            // Network or request failures append the failure text given to the callback.
            ProgressDialogUtil.showToast(this.activity, "发布失败" + msg);
        }
    }

    /**
     * 图片上传完成后提交动态
     */
    static class PicturesUploadedCallback
        implements UploadCallback
    {
        final MyPublishTrendActivity activity;

        PicturesUploadedCallback(MyPublishTrendActivity activity)
        {
            this.activity = activity;
        }

        public void onFinished(List<String> success, List<String> failure)
        {
            // A picture that failed to upload stops the post, so the user can send it again.
            if (failure.size() > 0)
            {
                this.activity.canSubmit = true;
                ProgressDialogUtil.dismissProgress();
                ProgressDialogUtil.showToast(this.activity, "图片上传失败，请重试");
                return;
            }
            // A new builder for each successful upload, so IDs from an earlier attempt are not
            // mixed in.
            this.activity.pictureIds = new StringBuilder();
            // The count is stored before submitTrend runs, because submitTrend sends it as
            // photonum.
            this.activity.pictureCount = success.size();

            // IDs are joined with "|" and no trailing separator, for example "a|b".
            for (int i = 0; i < success.size(); i++)
            {
                this.activity.pictureIds.append(success.get(i));
                if (i != success.size() - 1)
                {
                    this.activity.pictureIds.append("|");
                }
            }

            // Sends the post only after every picture has uploaded; a failure returns above
            // without calling this.
            this.activity.submitTrend();
        }
    }

    /**
     * Handles the response to a post with pictures; like TextTrendSentCallback, each outcome
     * dismisses the dialog and sets canSubmit back, and only success broadcasts and closes.
     */
    static class PictureTrendSentCallback
        implements HttpCallback
    {
        final MyPublishTrendActivity activity;

        PictureTrendSentCallback(MyPublishTrendActivity activity)
        {
            this.activity = activity;
        }

        public void onSuccess(String result)
        {
            ProgressDialogUtil.dismissProgress();
            this.activity.canSubmit = true;
            ProgressDialogUtil.showToast(this.activity, "发布成功！");
            // Tells receivers to refresh their post lists before this screen finishes.
            this.activity.sendBroadcast(new Intent("UPDATE_SPORTS_TREND"));
            this.activity.finish();
        }

        public void onError(CommonEntity ce)
        {
            this.activity.canSubmit = true;
            ProgressDialogUtil.dismissProgress();
            // Shows the server message from the CommonEntity after the fixed failure text.
            ProgressDialogUtil.showToast(this.activity, "发布失败" + ce.msgText);
        }

        public void onFailure(String msg)
        {
            this.activity.canSubmit = true;
            ProgressDialogUtil.dismissProgress();
            // Shows the request failure text; canSubmit is already set back so the user can
            // publish again.
            ProgressDialogUtil.showToast(this.activity, "发布失败" + msg);
        }
    }
}
