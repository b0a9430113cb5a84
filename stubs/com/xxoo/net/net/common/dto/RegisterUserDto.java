// Stand-in for com.xxoo.net.net: the RSA-encrypted user name and password of a registration.
package com.xxoo.net.net.common.dto;

import com.xxoo.net.net.BaseDto;

public class RegisterUserDto extends BaseDto {

    private final String user;
    private final String password;

    public RegisterUserDto(String user, String password) {
        this.user = user;
        this.password = password;
    }
}
