package com.store.value;

/// CDO应答中cdoReturn的内容: nCode 返回码(0 成功), strText 提示给用户的信息, strInfo 附加信息
public class HttpResponse2 {

    private final int nCode;
    private final String strText;
    private final String strInfo;

    public HttpResponse2(int nCode, String strText, String strInfo) {
        this.nCode = nCode;
        this.strText = strText;
        this.strInfo = strInfo;
    }

    public int getCode() {
        return nCode;
    }

    public String getMessage() {
        return strText;
    }

    public String getInfo() {
        return strInfo;
    }
}
