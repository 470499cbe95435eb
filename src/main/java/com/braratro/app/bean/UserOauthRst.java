/*
 * Groups a login token, an int whetherProtocol and a source string. The only constructor takes all
 * three, so every instance starts with each value supplied, and each setter can later replace one
 * of them.
 */
package com.braratro.app.bean;

public class UserOauthRst {
    public String getLoginToken() {
        return loginToken;
    }

    public UserOauthRst(String loginToken, int whetherProtocol, String source) {
        this.loginToken = loginToken;
        this.whetherProtocol = whetherProtocol;
        this.source = source;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public int getWhetherProtocol() {
        return whetherProtocol;
    }

    public void setWhetherProtocol(int whetherProtocol) {
        this.whetherProtocol = whetherProtocol;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    private String loginToken;
    private int whetherProtocol;
    private String source;
}
