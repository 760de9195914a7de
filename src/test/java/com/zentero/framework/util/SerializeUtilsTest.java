/*
 * Checks that SerializeUtils.serialize turns a LoginInfo into text that SerializeUtils.deserialize
 * turns back into an object with the same five fields, non-ASCII name included. It also checks
 * that deserialize gives null, not an exception, for null and for text that does not hold a
 * serialized object.
 */
package com.zentero.framework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zentero.framework.login.LoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// The login history keeps each LoginInfo as this text in its database.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SerializeUtilsTest {

    @Test
    public void loginInfoSurvivesTheRoundTripAndDamagedTextGivesNull() {
        LoginInfo info = new LoginInfo();
        info.qid = "1001";
        info.qCookie = "q=1";
        info.tCookie = "t=2";
        info.logName = "用户甲";
        info.rd = "rd";

        LoginInfo back = (LoginInfo) SerializeUtils.deserialize(SerializeUtils.serialize(info));
        assertEquals("1001", back.qid);
        assertEquals("q=1", back.qCookie);
        assertEquals("t=2", back.tCookie);
        assertEquals("用户甲", back.logName);
        assertEquals("rd", back.rd);

        // This text does not deserialize to an object, so damaged input has to come back as null.
        assertNull(SerializeUtils.deserialize("bm90IGFuIG9iamVjdA=="));
        assertNull(SerializeUtils.deserialize(null));
    }
}
