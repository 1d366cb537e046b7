/*
 * A Bmob backend record of a user's message and optional email.
 */
package com.zero.dsa.bmob;

import cn.bmob.v3.BmobObject;

/**
 * A user's feedback; email stays null when none was given.
 */
public class Feedback extends BmobObject {
    public String content;
    public String email;
}
