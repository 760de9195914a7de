package com.zentero.framework.login;

import java.io.Serializable;

/**
 * A passport login: the account's qid, its Q and T cookies, the name it logged in with, and rd.
 */
public class LoginInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    public String qid;
    public String tCookie;
    public String qCookie;
    public String logName;
    public String rd;
}
