package com.selvomex.tools.gen;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import junit.framework.TestCase;

public class CodeGeneratorTest extends TestCase {
    private static final String ENV = "stubs/gen/gen-env.properties";
    private File outDir = new File("target/generated-gen/com/example/shop");

    private String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), "UTF-8");
    }

    public void testGeneratesCompilableSourcesAndKeepsExistingFiles() throws Exception {
        File[] old = outDir.listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }

        new CodeProcessor(ENV).process();

        String[] names = { "TbMemberBean.java", "TbMemberDao.java",
                "TbOrderItemBean.java", "TbOrderItemDao.java" };
        List args = new ArrayList();
        File classes = Files.createTempDirectory("gen").toFile();
        args.add("-d");
        args.add(classes.getPath());
        for (int i = 0; i < names.length; i++) {
            File f = new File(outDir, names[i]);
            assertTrue(names[i], f.exists());
            args.add(f.getPath());
        }
        assertEquals(4, outDir.list().length);
        assertTrue(read(new File(outDir, "TbMemberBean.java")).indexOf("name of the member") > -1);
        assertTrue(read(new File(outDir, "TbOrderItemDao.java")).indexOf(
                "select(String orderNo, long itemSeq)") > -1);

        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        assertEquals(0, javac.run(null, null, null, (String[]) args.toArray(new String[0])));
        assertTrue(new File(classes, "com/example/shop/TbOrderItemDao.class").exists());

        File kept = new File(outDir, "TbMemberDao.java");
        FileWriter w = new FileWriter(kept);
        w.write("// edited");
        w.close();
        new CodeProcessor(ENV).process();
        assertEquals("// edited", read(kept));
    }
}
