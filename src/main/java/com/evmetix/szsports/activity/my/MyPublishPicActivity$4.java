package com.evmetix.szsports.activity.my;

import network.UploadCallback;

import com.evmetix.szsports.util.RequestHelper;

import java.util.List;

/**
 * 图片上传完成后提交评论
 */
class MyPublishPicActivity$4
  implements UploadCallback
{
  final MyPublishPicActivity activity;

  MyPublishPicActivity$4(MyPublishPicActivity activity)
  {
    this.activity = activity;
  }

  public void onFinished(List<String> success, List<String> failure)
  {
    this.activity.pictureIds = new StringBuilder();
    // Only successful uploads are counted and sent; failed ones are dropped without notice.
    this.activity.pictureCount = success.size();

    // IDs are joined with "|" and no trailing separator, for example three IDs give "a|b|c"; no
    // successes give an empty string.
    for (int i = 0; i < success.size(); i++)
    {
      this.activity.pictureIds.append((String)success.get(i));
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
    // Submits with the same order fields as the no-picture path, plus the uploaded count and IDs.
    RequestHelper.submitOrderComment(this.activity, "1", this.activity.targetItem.getCommprovider(), new StringBuilder().append(this.activity.rating).toString(), this.activity.commentInput.getText().toString(), this.activity.pictureCount, photourl, this.activity.targetItem.getId(), this.activity);
  }
}
