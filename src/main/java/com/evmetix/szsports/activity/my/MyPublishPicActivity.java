package com.evmetix.szsports.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import network.ImageUploader;

import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.entities.Resp8601104;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.util.ResultHandler;
import com.evmetix.szsports.util.RequestHelper;

import java.util.ArrayList;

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

    private Button addPictureButton;

    private LinearLayout pictureContainer; // 图片容器

    private TextView submitText; // 提交按钮

    private TextView photoCountText;// 上传图片数量

    TextView wordCountText; // 字数统计

    EditText commentInput; // 评论内容输入框

    private RatingBar ratingBar; // 评价的分数

    float rating; // 分数

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_publish_pic);

        loadIntentData();

        initViews();

        bindListeners();

        setTitleText("场馆评论");
    }

    private void loadIntentData()
    {
        // The order is only read from the "item" extra; when it is absent targetItem stays null
        // and onClick then does nothing.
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
        // Both the add button and the thumbnails open request code 2, so onActivityResult handles
        // one result path for selecting and previewing.
        addPictureButton.setOnClickListener(new MyPublishPicActivity$1(this));
        submitText.setOnClickListener(this);

        commentInput.addTextChangedListener(new MyPublishPicActivity$2(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            case 2:
                if (resultCode == RESULT_OK)
                {
                    selectedPictures = data.getStringArrayListExtra("select_result");
                    StringBuilder sBuilder = new StringBuilder();
                    pictureContainer.removeAllViews();
                    for (int i = 0; i < selectedPictures.size(); i++)
                    {
                        View view = LayoutInflater.from(this).inflate(R.layout.item_image_view, pictureContainer,
                                false);

                        ImageView imageView = (ImageView) view.findViewById(R.id.image);
                        imageView.setOnClickListener(new MyPublishPicActivity$3(this, i));
                        CommonUtils.displayImage2(selectedPictures.get(i), imageView, 2);
                        pictureContainer.addView(view);
                    }
                    // The add button hides once three pictures are chosen, which matches maxCount;
                    // with fewer than three it stays visible.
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
                        // The counter shows the chosen count over three, for example two pictures
                        // display "2/3".
                        photoCountText.setText(String.valueOf(selectedPictures.size()) + "/3");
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
        // The rating is read at submit time because the upload callback later sends this field,
        // not the live bar value.
        rating = ratingBar.getRating();
        if (canSubmit)
        {
            if (targetItem != null)
            {
                if (checkNotEmpty(commentInput, "请输入评论内容"))
                {
                    // canSubmit is cleared before any request and set back only in onSuccess,
                    // onFailure or onError, so repeated taps cannot send a second comment.
                    canSubmit = false;

                    // With pictures, the comment is sent from the upload callback once the IDs are
                    // known; without pictures it is sent here with a photo count of zero.
                    if (selectedPictures != null && selectedPictures.size() > 0)
                    {
                        ProgressDialogUtil.showProgress(this, "正在发布", true);
                        uploadPictures();
                    }
                    else
                    {
                        ProgressDialogUtil.showProgress(this, "正在发表评论", true);
                        String photourl = "";
                        // pictureIds is only built by the upload callback, so on this path it is
                        // normally null and the photo URL is empty.
                        if (null == pictureIds)
                        {
                            photourl = "";
                        }
                        else
                        {
                            photourl = pictureIds.toString();
                        }
                        // The rating goes as its float text, for example 4.0 becomes "4.0".
                        RequestHelper.submitOrderComment(MyPublishPicActivity.this, "1", targetItem.getCommprovider(),
                                new StringBuilder().append(rating).toString(), commentInput.getText().toString(), 0,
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
        canSubmit = true;
        Intent intent = new Intent("QUERY_FOLLOWER_SUCCESSFUL");
        // The waiting-for-evaluation count is stored as a string, so it is parsed, lowered by one
        // and written back; a non-numeric value throws here.
        int count = Integer.parseInt(QSportsApplication.getUserInfo().getOrder_evaluate_wait_count()) - 1;
        QSportsApplication.getUserInfo().setOrder_evaluate_wait_count(new StringBuilder().append(count).toString());
        sendBroadcast(intent);
        // Both broadcasts are sent before finish so listeners refresh after the comment is posted.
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
        ProgressDialogUtil.showToast(this, "评论失败！");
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
        ImageUploader.upload(selectedPictures, new MyPublishPicActivity$4(this));

    }

}
