/*
 * Packs login-token outcomes into a JSON string and hands it to the caller's callback at most once
 * per sender. Failures pass through reportResult with an empty trace id, while successes parse the
 * supplied data and add a generated msgId before delivery.
 */
package com.prideno.mianmi.account.shield.result;

import android.text.TextUtils;

import com.prideno.mianmi.account.shield.util.Codec;

import org.json.JSONObject;

/**
 * 外部调用登录获取token 结果统一返回类。
 */

class ResultSender {
	/**
	 * 回调供用户使用
	 */
	private ResultHandler.ResultCallback callback = null;

	public ResultSender(ResultHandler.ResultCallback callback) {
		this.callback = callback;
	}

	/**
	 * 结果上报，只回调一次。内部使用
	 *
	 * @param mResultCode 结果码
	 * @param mResultMsg  结果信息
	 * @param traceId     跟踪id
	 */
	public void reportResult(int mResultCode, String mResultMsg, String traceId) {
		try {
			if (callback == null) return;

			JSONObject json = new JSONObject();
			json.put("resultCode", mResultCode);
			json.put("resultMsg", mResultMsg);
			json.put("resultData", "");
			json.put("traceId", traceId);
			json.put("operatorType", "CU");

			callback.onResult(json.toString());
			// Clearing the callback makes every later report return early, so only the first
			// outcome reaches the caller.
			callback = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 提供token 错误异常结果。结果 上报
	 *
	 * @param resultCode 错误码
	 * @param resultMsg  错误信息
	 */
	public void reportFailure(int resultCode, String resultMsg) {
		// Failures have no trace id, so an empty string fills that field.
		this.reportResult(resultCode, resultMsg, "");
	}

	/**
	 * 提供token 结果 上报。 内部使用
	 *
	 * @param mResultMsg  结果信息
	 * @param mResultData 结果数据（JSON 字符串）
	 */
	public void reportSuccess(String mResultMsg, String mResultData) {
		try {
			if (callback == null) return;

			JSONObject json = new JSONObject();
			json.put("resultCode", 0);
			json.put("resultMsg", mResultMsg);
			if (!TextUtils.isEmpty(mResultData)) {
				// Data that isn't valid JSON throws here, the exception is caught, and nothing is
				// delivered, leaving the callback set.
				JSONObject dataJson = new JSONObject(mResultData);
				dataJson.put("msgId", Codec.encode("" + System.currentTimeMillis()));
				// With org.json, putting a null value removes the key from the data object.
				dataJson.put("operatorType", null);
				json.put("resultData", dataJson);
			} else {
				json.put("resultData", "");
			}
			json.put("operatorType", "CU");

			callback.onResult(json.toString());
			callback = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
