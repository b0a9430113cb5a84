// Stand-in for com.xxoo.net.net: a feature the user holds, named after the product paid for.
package com.xxoo.net.net.common.vo;

public class UserFeatureVO {

    private String name;
}
