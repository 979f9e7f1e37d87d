/*
 * Reads configuration records from a reply and copies each record's cval into the UrlConfig static
 * field chosen by its param_name_en. Names that match no branch are ignored, and both failure
 * paths only log. Nothing is reported to a caller.
 */
package com.evmetix.szsports.util;

import android.text.TextUtils;

import network.CommonEntity;
import network.HttpCallback;
import network.UrlConfig;
import network.ResponseParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RequestHelper$9 implements HttpCallback{
	@Override
	public void onSuccess(String response) {
		if(null != response){
			JSONArray array = ResponseParser.parseAnswerArray(response);
			if(array==null||array.length()<=0){
				return;
			}
			for(int i=0;i<array.length();i++){
				JSONObject jsonObject;
				try {
					jsonObject = (JSONObject)array.get(i);
					// optString yields an empty string for a missing key, so a record without cval
					// ends processing at the check below.
					String cval = jsonObject.optString("cval");
					String param_name_en = jsonObject.optString("param_name_en");
					if(TextUtils.isEmpty(cval)){
						// This return leaves the whole method, not just this record. For a first
						// record lacking cval and a second record naming pointrule_url with cval
						// x, jifenUrl keeps its old value.
						return;
					}
					// Each name sets one field. For example, param_name_en "helpindex" with cval
					// "h" sets UrlConfig.helpUrl to "h", and a later record with the same name
					// overwrites it.
					if("oss_download_url".equals(param_name_en)){
						UrlConfig.ossBaseUrl = cval;
					}else if("oss_upload_url".equals(param_name_en)){
						UrlConfig.ossUploadUrl = cval;
					}else if("pointrule_url".equals(param_name_en)){
						UrlConfig.jifenUrl = cval;
					}else if("apkdownload_index".equals(param_name_en)){
						UrlConfig.promoteDownloadUrl = cval;
					}else if("helpindex".equals(param_name_en)){
						UrlConfig.helpUrl = cval;
					}else if("weixin_stadiuminfo".equals(param_name_en)){
						UrlConfig.stadiumDetailUrl = cval;
					}else if("physique_detail".equals(param_name_en)){
						UrlConfig.physiqueDetailUrl = cval;
					}else if("weixin_activityinfo".equals(param_name_en)){
						UrlConfig.activityDetailUrl = cval;
					}else if("statement_stadium".equals(param_name_en)){
						UrlConfig.blankUrl = cval;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onError(CommonEntity commonEntity) {
		LogUtils.logDebug("Failed", "请求失败" + commonEntity.toString());
	}

	@Override
	public void onFailure(String message) {
		LogUtils.logDebug("ERROR", "请求错误" + message);
	}

}
