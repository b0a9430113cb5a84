// Stand-in for com.xxoo.net.net: the app payment types.
package com.xxoo.net.net.constants;

public enum PayTypeEnum {
    WXPAY_APP, ALIPAY_APP
}
