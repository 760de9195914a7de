package com.valvifen.paycentre;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;

/** A test class of the app: the stand-in server runs for the class; each test's screens are closed after it. */
public abstract class AppTestBase {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppRun.stopServer();
    }

    @After
    public void closeScreens() {
        AppRun.closeAll();
    }
}
