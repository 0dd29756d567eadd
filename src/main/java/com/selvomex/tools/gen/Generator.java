/*
 * Generates source files by merging every Velocity template with every table. generate reads the
 * overwrite flag, input encoding and module package from the prop map, then sorts the template
 * folder's listing. For each table it puts the table and the primary-key strings built by
 * getCompositeString into the shared VelocityContext, then merges each .vm template into the
 * package folder under the output path. The context is reused across tables, so each table's
 * entries replace the previous table's.
 */
package com.selvomex.tools.gen;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Arrays;
import java.util.Map;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;

/**
 * 테이블마다 템플릿 폴더의 각 템플릿(*.vm)을 merge 하여 소스 파일을 만든다.
 * 파일명: 테이블 클래스명 + 템플릿명에서 ".vm" 을 뺀 것 (TbMember + Dao.java.vm -> TbMemberDao.java)
 */
public class Generator {
    private VelocityEngine ve;
    private VelocityContext context;
    private Map prop;
    private Table[] tables;
    private PathInfo pathInfo;

    public Generator(VelocityEngine ve, VelocityContext context, Map prop,
            Table[] tables, PathInfo pathInfo) {
        this.ve = ve;
        this.context = context;
        this.prop = prop;
        this.tables = tables;
        this.pathInfo = pathInfo;
    }

    public void generate() throws Exception {
        // Boolean.valueOf turns a missing or non-"true" value into false, so existing files are
        // kept unless env.overwrite is true.
        boolean overwrite = Boolean.valueOf((String) prop.get("env.overwrite"))
                .booleanValue();
        String encoding = (String) prop.get("charset.input-encoding");
        File outDir = new File(pathInfo.getOutputPath(),
                ((String) prop.get("module.package")).replace('.', File.separatorChar));
        // list() gives bare names, sorted here so templates run in a fixed alphabetical order;
        // names not ending in .vm are skipped inside the loop.
        String[] templates = new File(pathInfo.getTemplatePath()).list();
        Arrays.sort(templates);
        outDir.mkdirs();

        context.put("util", new GenUtil());

        for (int i = 0; i < tables.length; i++) {
            CompositeString cs = getCompositeString(tables[i]);
            context.put("table", tables[i]);
            context.put("cs", cs);

            for (int j = 0; j < templates.length; j++) {
                if (!templates[j].endsWith(".vm")) {
                    continue;
                }

                File file = new File(outDir, cs.tableName
                        + templates[j].substring(0, templates[j].length() - 3));

                if (file.exists() && !overwrite) {
                    System.out.println("[" + file.getPath()
                            + "] already exists. It is kept.");
                    continue;
                }

                Writer writer = new OutputStreamWriter(new FileOutputStream(file),
                        encoding);

                try {
                    // The finally closes the writer even when getTemplate or merge throws; that
                    // exception then ends generate for all remaining templates and tables.
                    ve.getTemplate(templates[j], encoding).merge(context, writer);
                } finally {
                    writer.close();
                }

                System.out.println("[" + file.getPath() + "] generated.");
            }
        }
    }

    /**
     * For each primary-key field, in field order, this appends the Java type and converted
     * variable name to the signature, the variable name to the var list, and the raw column name
     * with " = ?" to the where clause.
     */
    private CompositeString getCompositeString(Table table) {
        CompositeString cs = new CompositeString();
        cs.tableName = GenUtil.convertTableName(table.getTableName());
        cs.tableVarName = GenUtil.toFirstCharLower(cs.tableName);

        StringBuffer signiture = new StringBuffer();
        StringBuffer vars = new StringBuffer();
        StringBuffer where = new StringBuffer();
        Table.Field[] fields = table.getFields();

        for (int i = 0; i < fields.length; i++) {
            if (!fields[i].isPK()) {
                continue;
            }

            String var = GenUtil.toFirstCharLower(GenUtil
                    .convertTableName(fields[i].getFieldName()));

            // vars is empty only before the first primary-key field, so the separators ", " and "
            // and " go between entries, never in front.
            if (vars.length() > 0) {
                signiture.append(", ");
                vars.append(", ");
                where.append(" and ");
            }

            signiture.append(GenUtil.getJavaDataType(fields[i].getFieldType(),
                    fields[i].getFieldTypeSize(), fields[i].getFieldDecimal()))
                    .append(" ").append(var);
            vars.append(var);
            where.append(fields[i].getFieldName()).append(" = ?");
        }

        cs.pkSigniture = signiture.toString();
        cs.pkSignitureVar = vars.toString();
        // With no primary-key fields every fragment stays empty and the where clause is just "
        // where ".
        cs.pkWhereStmt = " where " + where;

        return cs;
    }
}
