/*
 * Handles the bind-bank-card response for ChangeBankNoActivity: it re-enables the commit button on
 * success or failure, reads ret_code and ret_reason, and on code 0000 records the bound card
 * number on the user bean, toasts the reason and closes the screen.
 */
package com.bradenia.dafy.c2c.ui.myself;

import android.util.Log;

import com.bradenia.dafy.c2c.ui.BaseActivity;

import org.json.JSONObject;

/**
 * 绑定银行卡请求的handler。
 *
 */
class BindBankCardHandler extends BaseActivity.JsonResponseHandler {

    final ChangeBankNoActivity activity;

    private final String cardNo;

    BindBankCardHandler(ChangeBankNoActivity activity, BaseActivity callback, boolean useLoading, boolean useTitleLoading,
                        String cardNo) {
        // JsonResponseHandler is an inner class of BaseActivity, so callback is its enclosing
        // instance, while activity is kept separately for the UI updates below.
        callback.super(useLoading, useTitleLoading);
        this.activity = activity;
        this.cardNo = cardNo;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // 更新界面UI
        activity.commitButton.setEnabled(true);
        // 解析响应数据
        String code = response.optString("ret_code");
        String msg = response.optString("ret_reason");
        activity.logMessage("请求成功 code=" + code);
        activity.logMessage("返回数据 " + response);
        Log.i(activity.TAG, "返回数据 " + response.toString());
        // 判断响应是否成功
        if (code.equals("0000")) {
            // 绑定成功
            activity.userBean.setVisibleBankCardNo(cardNo);
            // 弹出toast提示信息
            activity.showToast(msg);
            // The screen closes only on 0000; any other code toasts ret_reason and leaves the form
            // open so the user can try again.
            activity.finish();
        } else {
            // 弹出toast提示信息
            activity.showToast(msg);
        }
    }

    /**
     * 接口请求失败回调函数。
     *
     * @param error 错误对象
     */
    @Override
    public void onFailure(Throwable error) {
        // 更新界面UI
        activity.commitButton.setEnabled(true);
    }
}
