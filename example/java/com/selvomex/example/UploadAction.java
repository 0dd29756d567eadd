/*
 * Handles the upload dispatch method. It wraps the posted file, points it at the folder named by
 * the upload.path setting and saves it there. It then replies in plain text with the saved name
 * and the posted title.
 */
package com.selvomex.example;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import com.selvomex.conf.Config;
import com.selvomex.struts.action.DispatchPropAction;
import com.selvomex.struts.action.RequestForm;
import com.selvomex.struts.upload.FileInfo;
import com.selvomex.struts.upload.FileUpload;

/**
 * upload.do?method=upload: saves the posted "file" into the folder of the
 * setting upload.path and writes back its saved name and the posted "title".
 */
public class UploadAction extends DispatchPropAction {

    public ActionForward upload(ActionMapping mapping, RequestForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        FileInfo info = new FileInfo(form.getFormFile("file"));
        info.setPath(Config.get("upload.path"));
        new FileUpload().upload(info);

        // The content type is set before getWriter is called, since the servlet API fixes the
        // writer's character encoding when the writer is obtained.
        response.setContentType("text/plain");
        PrintWriter out = response.getWriter();
        out.println("saved: " + info.getUploadedFileName());
        out.println("title: " + form.getValue("title"));
        // Returning null tells Struts not to forward anywhere, so the text written above is the
        // whole response.
        return null;
    }
}
