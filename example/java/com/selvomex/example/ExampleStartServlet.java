package com.selvomex.example;

import javax.servlet.ServletException;

import com.selvomex.conf.Config;
import com.selvomex.servlet.AppStartMgrServlet;

/**
 * The example's start servlet: the settings are loaded by AppStartMgrServlet.
 */
public class ExampleStartServlet extends AppStartMgrServlet {

    protected void initEnv() throws ServletException {
        log("selvomex example started, uploads go to " + Config.get("upload.path"));
    }
}
