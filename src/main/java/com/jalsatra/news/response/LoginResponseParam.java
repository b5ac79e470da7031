/*
 * Payload of a login response: token, authentication flag, login type and profile fields such as
 * phone and gender.
 */
package com.jalsatra.news.response;

public class LoginResponseParam {
    public String token;
    public boolean isAuthenticated;
    public int loginType;
    public String phone;
    public String nickName;
    public String email;
    public String imgUrl;
    public int gender;
}
