package com.bradenia.dafy.c2c.ui.myself;

import org.json.JSONObject;

class BankCardDetailCallback extends com.a.a.d.a_2 {
    private final long timestamp;
    private final String timeString;
    final MyBankCardActivity activity;

    BankCardDetailCallback(MyBankCardActivity myBankCardActivity, long j, String s) {
        this.activity = myBankCardActivity;
        this.timestamp = j;
        this.timeString = s;
    }

    @Override
    public void a(JSONObject jsonObject) {
        super.a(jsonObject);
        activity.handleUserBeanResponse(jsonObject, timestamp, timeString);
        activity.enableStrictMode();
    }

    @Override
    public void a(String s, Object o) {
        super.a(s, o);
    }

    @Override
    public void b() {
        super.b();
    }
}
