/*
 * Tests RequestParser and the RequestForm it returns: typed reads of GET parameters, multipart
 * text and file fields, copying into a bean and into a BizProp, and DispatchPropAction calling the
 * method named by a request parameter. parseGet and multipart build the sample requests the tests
 * share.
 */
package com.selvomex.struts.action;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import junit.framework.TestCase;

import org.apache.struts.Globals;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.config.impl.ModuleConfigImpl;
import org.apache.struts.upload.FormFile;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class RequestParserTest extends TestCase {

    /**
     * Target bean; age starts at 7 so the test can show that an empty value leaves it unchanged.
     */
    public static class Member {
        private String name;
        private int age = 7;
        private double point;
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public int getAge() { return age; }
        public void setAge(int age) { this.age = age; }
        public double getPoint() { return point; }
        public void setPoint(double point) { this.point = point; }
    }

    /**
     * save is the method chosen through the method parameter; it keeps the form it receives for
     * checking and returns no forward.
     */
    public static class MemberAction extends DispatchPropAction {
        RequestForm form;
        public ActionForward save(ActionMapping mapping, RequestForm form,
                HttpServletRequest request, HttpServletResponse response) {
            this.form = form;
            return null;
        }
    }

    private RequestForm parseGet() throws Exception {
        MockHttpServletRequest req = new MockHttpServletRequest("GET", "/member.do");
        req.addParameter("name", "kim");
        req.addParameter("tag", new String[] { "a", "b" });
        // "1,234" checks comma handling, "" checks the default of 0, and nums mixes a comma, an
        // empty entry and a fraction.
        req.addParameter("amount", "1,234");
        req.addParameter("empty", "");
        req.addParameter("flag", "true");
        req.addParameter("nums", new String[] { "1,000", "", "3.5" });
        return RequestParser.parse(req);
    }

    /** builds a multipart POST: name=value text fields, and file fields name=filename:content */
    public static MockHttpServletRequest multipart(String[] texts, String[] files) throws Exception {
        String boundary = "----selvomexBoundary";
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < texts.length; i += 2) {
            sb.append("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + texts[i]
                    + "\"\r\n\r\n" + texts[i + 1] + "\r\n");
        }
        for (int i = 0; i < files.length; i += 3) {
            sb.append("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + files[i]
                    + "\"; filename=\"" + files[i + 1] + "\"\r\nContent-Type: text/plain\r\n\r\n"
                    + files[i + 2] + "\r\n");
        }
        sb.append("--" + boundary + "--\r\n");
        body.write(sb.toString().getBytes("UTF-8"));
        MockHttpServletRequest req = new MockHttpServletRequest("POST", "/upload.do");
        req.setContentType("multipart/form-data; boundary=" + boundary);
        req.addHeader("Content-type", "multipart/form-data; boundary=" + boundary);
        req.setContent(body.toByteArray());
        return req;
    }

    public void testGetParameters() throws Exception {
        RequestForm form = parseGet();
        assertEquals("kim", form.getValue("name"));
        // getValue on a multi-valued parameter gives its first value, and a missing name gives ""
        // or an empty array rather than null.
        assertEquals("a", form.getValue("tag"));
        assertEquals("", form.getValue("missing"));
        assertTrue(Arrays.equals(new String[] { "a", "b" }, form.getArray("tag")));
        assertTrue(Arrays.equals(new String[] { "kim" }, form.getArray("name")));
        assertEquals(0, form.getArray("missing").length);
        // The comma is dropped, so "1,234" reads as 1234 for each numeric type, and an empty
        // string reads as 0.
        assertEquals(1234, form.getInt("amount"));
        assertEquals(1234L, form.getLong("amount"));
        assertEquals(1234.0, form.getDouble("amount"), 0);
        assertEquals(0, form.getInt("empty"));
        assertTrue(form.getBoolean("flag"));
        assertFalse(form.getBoolean("missing"));
        // Arrays convert element by element: "1,000" gives 1000, "" gives 0, and "3.5" gives 3 as
        // an int or long but 3.5 as a double.
        assertTrue(Arrays.equals(new int[] { 1000, 0, 3 }, form.getIntArray("nums")));
        assertTrue(Arrays.equals(new long[] { 1000, 0, 3 }, form.getLongArray("nums")));
        assertTrue(Arrays.equals(new double[] { 1000, 0, 3.5 }, form.getDoubleArray("nums")));
        // A plain text parameter is not a file, so getFormFile gives null, and a missing name
        // gives an empty file array.
        assertNull(form.getFormFile("name"));
        assertEquals(0, form.getFormFileArray("missing").length);
    }

    public void testMultipartPost() throws Exception {
        // files[1] is sent before files[0], yet the indexed fields are grouped under files and
        // ordered by index, so b.txt comes first and getFormFile returns element 0.
        RequestForm form = RequestParser.parse(multipart(new String[] { "title", "report" },
                new String[] { "doc", "a.txt", "hello", "files[1]", "c.txt", "ccc",
                        "files[0]", "b.txt", "bb" }));
        assertEquals("report", form.getValue("title"));
        FormFile doc = form.getFormFile("doc");
        assertEquals("a.txt", doc.getFileName());
        assertEquals("hello", new String(doc.getFileData()));
        // A single file field still reads as a one-element array.
        assertEquals(1, form.getFormFileArray("doc").length);
        FormFile[] files = form.getFormFileArray("files");
        assertEquals(2, files.length);
        assertEquals("b.txt", files[0].getFileName());
        assertEquals("c.txt", files[1].getFileName());
        assertEquals("b.txt", form.getFormFile("files").getFileName());
    }

    public void testPopulateFromFormAndBizProp() throws Exception {
        RequestForm form = parseGet();
        ((PropForm) form).setValue("age", "");
        ((PropForm) form).setValue("point", "2.5");
        Member m = new Member();
        // populate copies matching values: name becomes kim, the empty age leaves the bean's 7 in
        // place, and "2.5" is converted to the double 2.5.
        form.populate(m);
        assertEquals("kim", m.getName());
        assertEquals(7, m.getAge());
        assertEquals(2.5, m.getPoint(), 0);

        // transferBiz gives a BizProp that parses values the same way, so amount still reads as
        // 1234 and tag keeps both values.
        BizProp biz = form.transferBiz();
        assertEquals(1234, biz.getInt("amount"));
        assertTrue(Arrays.equals(new String[] { "a", "b" }, biz.getArray("tag")));
        biz.putValue("name", "lee");
        biz.putValue("age", "41");
        Member m2 = new Member();
        biz.populate(m2);
        assertEquals("lee", m2.getName());
        assertEquals(41, m2.getAge());
        // As with the form, an empty string does not overwrite a value the bean already holds, so
        // age stays 41.
        biz.putValue("age", "");
        biz.populate(m2);
        assertEquals(41, m2.getAge());

        // BizProp also accepts non-string values and reads them back by type; toString renders an
        // int array as an index-to-value map.
        biz.putValue("count", new Integer(5));
        biz.putValue("rate", new Double(0.25));
        biz.putValue("ids", new int[] { 4, 5 });
        biz.putValue("on", Boolean.TRUE);
        assertEquals(5, biz.getInt("count"));
        assertEquals(0.25, biz.getDouble("rate"), 0);
        assertTrue(Arrays.equals(new int[] { 4, 5 }, biz.getIntArray("ids")));
        assertTrue(biz.getBoolean("on"));
        assertTrue(biz.toString().indexOf("ids={0=4, 1=5}") > -1);
    }

    public void testDispatchPropActionRunsTheMethodNamedByTheParameter() throws Exception {
        MockHttpServletRequest req = new MockHttpServletRequest("POST", "/member.do");
        req.addParameter("method", "save");
        req.addParameter("name", "park");
        // The module config placed on the request must still be the same object after parse.
        ModuleConfigImpl module = new ModuleConfigImpl("member");
        req.setAttribute(Globals.MODULE_KEY, module);
        RequestForm form = RequestParser.parse(req);
        assertSame(module, req.getAttribute(Globals.MODULE_KEY));
        ActionMapping mapping = new ActionMapping();
        // The mapping's parameter names the request parameter, method, whose value save picks the
        // method to run; the form passed to execute reaches save as the same object.
        mapping.setParameter("method");
        MemberAction action = new MemberAction();
        action.execute(mapping, (PropForm) form, req, new MockHttpServletResponse());
        assertSame(form, action.form);
        assertEquals("park", action.form.getValue("name"));
    }
}
