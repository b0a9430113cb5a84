// Stand-in for com.xxoo.net.net: the cached login data: the server's config and the user's features.
package com.xxoo.net.net.common.vo;

import java.util.List;
import java.util.Map;

public class LoginVO {

    private Map<String, String> config;
    private List<UserFeatureVO> userFeatures;

    public String getConfig(String key, String defaultValue) {
        return config != null && config.containsKey(key) ? config.get(key) : defaultValue;
    }

    public boolean getConfigBoolean(String key, boolean defaultValue) {
        String value = getConfig(key, null);
        return value != null ? Boolean.parseBoolean(value) : defaultValue;
    }

    public void setUserFeatures(List<UserFeatureVO> userFeatures) {
        this.userFeatures = userFeatures;
    }
}
