/*
 * A chat user whose username is always stored lower-cased.
 */
package com.ralmevio.koudai1.easemob.domain;

import com.hyphenate.easeui.domain.EaseUser;

public class RobotUser extends EaseUser {
    public RobotUser(String username) {
        super(username.toLowerCase());
    }
}
