package com.selvomex.tools.gen;

/**
 * <p>
 * Description: 코드 자동생성 프로그램
 * </P>
 *
 */
public class CodeGenerator {

    /**
     * Creates a new CodeGenerator object.
     */
    public CodeGenerator() {
    }

    /**
     * main method.
     *
     * @param args path of the environment file
     */
    public static void main(String[] args) {
        // Exactly one argument, the environment file path, is accepted. Anything else prints usage
        // and exits with status 0.
        if (args.length != 1) {
            System.out.println("Argument is not valid! \n java CommerceCodeGenerator filePath");

            System.exit(0);
        } else {
            try {
                CodeProcessor codeProcess = new CodeProcessor(args[0]);
                codeProcess.process();
            } catch (Exception e) {
                // Any failure during generation ends the JVM with status 1.
                e.printStackTrace();
                System.exit(1);
            }
        }
    }
}
