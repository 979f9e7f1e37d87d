package com.evmetix.szsports.activity.my;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class MyPublishPicActivity$2
  implements TextWatcher
{
  final MyPublishPicActivity activity;

  MyPublishPicActivity$2(MyPublishPicActivity activity)
  {
    this.activity = activity;
  }

  public void afterTextChanged(Editable s)
  {
    // The counter shows characters typed over 1000, for example 25 characters show "25/1000"; an
    // empty field shows "0/1000".
    if (TextUtils.isEmpty(s))
      this.activity.wordCountText.setText("0/1000");
    else
      this.activity.wordCountText.setText(String.valueOf(s.toString().length()) + "/1000");
  }

  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
  }
}
