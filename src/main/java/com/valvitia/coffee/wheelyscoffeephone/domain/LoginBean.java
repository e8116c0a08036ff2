/*
 * Holds the outcome of a login as four strings. The class has no constructor or setters, so only
 * reflective filling, such as JSON parsing, sets them, and any field missing from the data stays
 * null.
 */
package com.valvitia.coffee.wheelyscoffeephone.domain;

/**
 * 登录结果：会员标识 memberencode（之后每个请求都带上）以及昵称、头像和手机号。
 */
public class LoginBean {

    private String memberencode;
    private String nickname;
    private String headpic;
    private String mobile;

    public String getMemberencode() {
        return memberencode;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadpic() {
        return headpic;
    }

    public String getMobile() {
        return mobile;
    }
}
