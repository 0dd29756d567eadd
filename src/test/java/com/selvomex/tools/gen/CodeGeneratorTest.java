/*
 * Runs the code generator end to end. It writes an env properties file from the sample under stubs
 * plus an output path, runs CodeProcessor, and checks that exactly four bean and DAO sources
 * appear. It then compiles those sources with the system Java compiler. A second run must leave a
 * hand-edited file untouched. Finally it starts CodeGenerator's main in a child JVM with a missing
 * properties file and expects exit status 1.
 */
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
    private File outDir;

    private String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), "UTF-8");
    }

    public void testGeneratesCompilableSourcesAndKeepsExistingFiles() throws Exception {
        // the sample env, writing into a folder of its own
        File out = Files.createTempDirectory("gen-out").toFile();
        // The generated classes are in package com.example.shop, so they land in that folder under
        // the output path.
        outDir = new File(out, "com/example/shop");
        File env = File.createTempFile("gen-env", ".properties");
        FileWriter envWriter = new FileWriter(env);
        envWriter.write(read(new File("stubs/gen/gen-env.properties"))
                + "\npath.output=" + out.getPath().replace('\\', '/') + "\n");
        envWriter.close();

        new CodeProcessor(env.getPath()).process();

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
        // Exactly four entries: the generator writes nothing besides the two beans and two DAOs.
        assertEquals(4, outDir.list().length);
        assertTrue(read(new File(outDir, "TbMemberBean.java")).indexOf("name of the member") > -1);
        // A composite key of orderNo and itemSeq must become a two-argument select.
        assertTrue(read(new File(outDir, "TbOrderItemDao.java")).indexOf(
                "select(String orderNo, long itemSeq)") > -1);

        // getSystemJavaCompiler returns null on a runtime without a compiler, so this test needs a
        // JDK.
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        // Null streams send compiler output to the standard streams, and 0 means every source
        // compiled.
        assertEquals(0, javac.run(null, null, null, (String[]) args.toArray(new String[0])));
        assertTrue(new File(classes, "com/example/shop/TbOrderItemDao.class").exists());

        File kept = new File(outDir, "TbMemberDao.java");
        FileWriter w = new FileWriter(kept);
        w.write("// edited");
        w.close();
        // A second run with the same env must not overwrite a source that already exists.
        new CodeProcessor(env.getPath()).process();
        assertEquals("// edited", read(kept));

        // a failed run ends with a non-zero exit status
        Process run = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), CodeGenerator.class.getName(),
                new File(out, "missing.properties").getPath()).redirectErrorStream(true).start();
        // waitFor returns the child's exit code.
        assertEquals(1, run.waitFor());
    }
}
