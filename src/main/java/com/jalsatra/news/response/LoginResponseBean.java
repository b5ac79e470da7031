/*
 * Login response: the inherited status fields plus a LoginResponseParam holding the token and
 * profile.
 */
package com.jalsatra.news.response;

public class LoginResponseBean extends AllBackData {
    public LoginResponseParam data;
}
