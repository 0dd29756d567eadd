/*
 * Checks that FileUpload stores an uploaded part in a fresh temporary directory, names it
 * according to the options set on FileInfo, and refuses bad input with exact messages. formFile
 * builds a FormFile by parsing a multipart request that RequestParserTest assembles. upload fills
 * in a FileInfo, runs the upload, checks the reported size, and returns the stored name. setUp
 * creates a new directory for each test, so names left by one test cannot collide with those of
 * another.
 */
package com.selvomex.struts.upload;

import java.io.File;
import java.nio.file.Files;

import junit.framework.TestCase;

import org.apache.struts.upload.FormFile;

import com.selvomex.struts.action.RequestParser;
import com.selvomex.struts.action.RequestParserTest;

public class FileUploadTest extends TestCase {
    private File dir;

    protected void setUp() throws Exception {
        dir = Files.createTempDirectory("upload").toFile();
    }

    private FormFile formFile(String name, String content) throws Exception {
        return RequestParser.parse(RequestParserTest.multipart(new String[0],
                new String[] { "f", name, content })).getFormFile("f");
    }

    private String upload(String name, int option, String fileName, String ext, int overwrite)
            throws Exception {
        FileInfo info = new FileInfo(formFile(name, "data of " + name));
        info.setPath(dir.getPath());
        info.setFileOption(option);
        info.setFileName(fileName);
        info.setExtName(ext);
        info.setOverwrite(overwrite);
        new FileUpload().upload(info);
        // The content is ASCII, so its character count equals the byte count that getFileSize must
        // report, for example 20 for "data of my photo.JPG".
        assertEquals(("data of " + name).length(), info.getFileSize());
        return info.getUploadedFileName();
    }

    public void testFileNameOptions() throws Exception {
        int real = FileInfo.FILENAME_OPTION_REALNAME;
        int avoid = FileInfo.FILENAME_OVERWRITE_AVOID;
        // A space becomes an underscore and the extension is lower-cased, so "my photo.JPG" is
        // stored as my_photo.jpg.
        assertEquals("my_photo.jpg", upload("my photo.JPG", real, null, null, avoid));
        // The same name again, with overwrite avoided, gets the suffix (0) before the extension
        // instead of replacing the first file.
        assertEquals("my_photo(0).jpg", upload("my photo.JPG", real, null, null, avoid));
        assertEquals("my_photo.jpg", upload("my photo.jpg", real, null, null,
                FileInfo.FILENAME_OVERWRITE));
        // The file now holds the third upload's content, which shows that FILENAME_OVERWRITE
        // replaced the file rather than renaming the upload.
        assertEquals("data of my photo.jpg",
                new String(Files.readAllBytes(new File(dir, "my_photo.jpg").toPath())));
        // When the given name has no extension, the original's extension is kept. A given ".TXT"
        // wins and is lower-cased. An explicit ext overrides both.
        assertEquals("report.jpg", upload("a.jpg", FileInfo.FILENAME_OPTION_RENAME, "report", null, avoid));
        assertEquals("report.txt", upload("a.jpg", FileInfo.FILENAME_OPTION_RENAME, "report.TXT", null, avoid));
        assertEquals("memo.png", upload("a.jpg", FileInfo.FILENAME_OPTION_RENAME, "memo.txt", "png", avoid));
        // The time-based name is only digits plus the original extension.
        assertTrue(upload("a.gif", FileInfo.FILENAME_OPTION_TIMEMILLIS, null, null, avoid)
                .matches("\\d+\\.gif"));
    }

    private void assertRefused(FileInfo info, String message) {
        try {
            new FileUpload().upload(info);
            fail(message);
        } catch (FileUploadException e) {
            assertEquals(message, e.getMessage());
        }
    }

    /**
     * The checks run in a fixed order: path first, then the file name when renaming, then a
     * missing FormFile, then zero size. Each step fixes only the previous failure.
     */
    public void testValidate() throws Exception {
        FileInfo info = new FileInfo(formFile("a.txt", "x"));
        assertRefused(info, "Path is not found.");
        info.setPath(dir.getPath());
        info.setFileOption(FileInfo.FILENAME_OPTION_RENAME);
        assertRefused(info, "File Name is null");
        info.setFormFile(null);
        assertRefused(info, "FormFile is not found.");
        info.setFormFile(formFile("empty.txt", ""));
        assertRefused(info, "Size of File is 0 byte");
        info = new FileInfo(formFile("page.JSP", "x"));
        info.setPath(dir.getPath());
        // The extension check ignores case, and the message shows the lower-cased name.
        assertRefused(info, "File extension is not allowed: page.jsp");
        // A trailing dot is dropped before the check, so "page.jsp." is refused like "page.jsp".
        info.setFormFile(formFile("page.jsp.", "x"));
        assertRefused(info, "File extension is not allowed: page.jsp");
        // No refused attempt may leave a file behind.
        assertEquals(0, dir.list().length);
    }
}
