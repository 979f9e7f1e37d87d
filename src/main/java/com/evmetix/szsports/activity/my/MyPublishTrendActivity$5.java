package com.evmetix.szsports.activity.my;

import network.UploadCallback;

import java.util.List;

/**
 * 图片上传完成后提交动态
 */
class MyPublishTrendActivity$5
  implements UploadCallback
{
  final MyPublishTrendActivity activity;

  MyPublishTrendActivity$5(MyPublishTrendActivity activity)
  {
    this.activity = activity;
  }

  public void onFinished(List<String> success, List<String> failure)
  {
    this.activity.pictureIds = new StringBuilder();
    // Only successful uploads count; failures are dropped.
    this.activity.pictureCount = success.size();

    // IDs are joined with "|" and no trailing separator, for example "a|b"; with no successes the
    // post goes with an empty URL and photonum 0.
    for (int i = 0; i < success.size(); i++)
    {
      this.activity.pictureIds.append((String)success.get(i));
      if (i != success.size() - 1)
      {
        this.activity.pictureIds.append("|");
      }
    }

    this.activity.submitTrend();
  }
}
