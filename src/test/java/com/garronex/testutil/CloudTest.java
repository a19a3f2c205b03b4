package com.garronex.testutil;

import cn.leancloud.LCUser;

import com.garronex.Data.State;

import org.junit.After;
import org.junit.BeforeClass;

/** Base of the tests: starts the LeanCloud stand-in once, and logs out after each test. */
public abstract class CloudTest {

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @After
    public void logout() {
        LCUser.logOut();
        State.getInstance().syncLogin();
    }
}
