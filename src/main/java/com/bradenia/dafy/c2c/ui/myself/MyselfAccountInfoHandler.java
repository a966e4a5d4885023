/*
 * Handles the consumption-account and points response: status 1 passes the JSON to
 * MyselfActivity.onAccountInfoLoaded and then caches it locally under account_info, while statuses
 * 3, 4 and 5 each show a fixed toast.
 */
package com.bradenia.dafy.c2c.ui.myself;

import com.bradenia.dafy.c2c.net.LocalCache;
import com.bradenia.dafy.c2c.ui.BaseActivity;

import org.json.JSONObject;

/**
 * 消费账户和账户积分数据返回handler。
 *
 */
class MyselfAccountInfoHandler extends BaseActivity.JsonResponseHandler {
    final MyselfActivity activity;

    MyselfAccountInfoHandler(MyselfActivity activity, BaseActivity callback,
                             boolean useLoading, boolean useTitleLoading) {
        callback.super(useLoading, useTitleLoading);
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        activity.logMessage("获取消费账户和账户积分成功");
        int errorCode = response.optInt("status");
        activity.logMessage("response = " + response.toString());
        // optInt yields 0 when status is absent, so a missing status, 0, 2 or any unlisted value
        // matches no case and the handler does nothing.
        switch (errorCode) {
            case 1:
                // 解析数据
                activity.onAccountInfoLoaded(response);
                // 保存本地数据
                LocalCache.save("account_info", response, true);
                break;
            case 3:
                activity.showToast("签名错误");
                break;

            case 4:
                activity.showToast("账户不存在");
                return;
            case 5:
                activity.showToast("账户被锁定");
                return;
        }
    }
}
