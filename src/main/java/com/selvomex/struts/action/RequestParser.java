/*
 * Parses an HTTP request into a PropForm outside the usual Struts action flow. A RequestProcessor
 * instance is used only for its multipart wrapping, then RequestUtils.populate copies the
 * parameters and uploaded files into the form.
 */
package com.selvomex.struts.action;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.Globals;
import org.apache.struts.action.RequestProcessor;
import org.apache.struts.config.impl.ModuleConfigImpl;
import org.apache.struts.util.RequestUtils;

public class RequestParser extends RequestProcessor {

    private static Log log = LogFactory.getLog(RequestParser.class);

    public RequestParser() {
    }

    public static RequestForm parse(HttpServletRequest request) throws ServletException {
        RequestForm form = new PropForm();
        RequestParser rp = new RequestParser();
        // Multipart processing reads the module config stored in the request, so an empty-prefix
        // config is stored first when none is present.
        if (request.getAttribute(Globals.MODULE_KEY) == null)
            request.setAttribute(Globals.MODULE_KEY, new ModuleConfigImpl(""));
        RequestUtils.populate(form, rp.processMultipart(request));
        return form;
    }

}
