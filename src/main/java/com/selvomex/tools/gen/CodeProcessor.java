/*
 * Reads the environment file through ResourceManager, loads column and primary-key metadata for
 * the configured tables from the database, prepares a Velocity engine with a context of global
 * values, then hands all of it to Generator. process() is the entry point, because init() sets
 * prop, pathInfo and metaTables, and initTemplateEngine() and generation read them. The loaded
 * tables are kept in the static metaTables array, which is shared by every instance. Column
 * remarks may be re-decoded before they reach the templates, depending on
 * database.nlscharacterset.
 */
package com.selvomex.tools.gen;

import com.selvomex.conf.Const;
import com.selvomex.util.DateUtility;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Map;

import oracle.jdbc.OracleConnection;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;

public class CodeProcessor {
    /**
     * Obtained from ResourceManager.getInstance() in init(); it supplies both the properties and
     * the database connection.
     */
    private ResourceManager rm;
    private String envFile;
    /**
     * Keys read here are env.overwrite, database.nlscharacterset, tables.table (a String array),
     * database.user, charset.input-encoding, module.package and module.process.
     */
    private Map prop;
    protected static Table[] metaTables;
    private PathInfo pathInfo;
    private VelocityEngine ve;
    private VelocityContext velocityContext;
    /**
     * An empty value means toEncoding returns remarks unchanged.
     */
    private String db_nls_charset = "";

    /**
     * Creates a new CodeProcessor object.
     *
     * @param envFile path of the environment file
     */
    public CodeProcessor(String envFile) {
        this.envFile = envFile;
    }

    /**
     * The order matters: initTemplateEngine() reads pathInfo for the template path, so init() must
     * finish first.
     */
    public void process() throws Exception {
        try {
            System.out.println("String init()");
            this.init();

            System.out.println("String initTemplateEngine()");
            this.initTemplateEngine();
            System.out.println("[   Start Code Generation  ]");

            Generator g = new Generator(ve, velocityContext, prop, metaTables,
                    pathInfo);
            g.generate();
            System.out.println("[   end Code Generation  ]");
        } catch (Exception e) {
            // Rethrown unchanged, so CodeGenerator.main prints the stack trace and exits with
            // status 1.
            throw e;
        }
    }

    /**
     * Properties must load before any other step. The overwrite prompt runs before the database is
     * touched, so answering n exits without connecting.
     */
    public void init() throws Exception {
        rm = ResourceManager.getInstance();
        rm.init(envFile);
        this.prop = rm.getProperties();
        this.checkOverwrite();
        this.setNlscharacterset();
        this.setMetaTable();
        this.setPathInfo();
    }

    public void checkOverwrite() {
        // Boolean.valueOf yields true only for the text true, in any case; a missing key gives
        // false and skips the prompt.
        boolean attachOverwrite = ((Boolean.valueOf((String) prop
                .get("env.overwrite"))).booleanValue());

        if (attachOverwrite) {
            System.out
                    .println("현재 templateEnv 설정이 true 로 되어 있습니다.\n중복된 파일이 있을 경우 덮어 씁니다.\n계속 진행하겠습니까?(y or n)");

            try {
                // Reads a single byte. Only n or N exits, with status -1; y, any other key or a
                // read failure lets generation go on.
                int read = System.in.read();

                if (Character.toLowerCase((char) read) == 'n') {
                    System.exit(-1);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void initTemplateEngine() throws Exception {
        this.ve = new VelocityEngine();
        this.initVelocityEngine(this.ve, this.pathInfo.getTemplatePath());

        // The context is built only once, and a later call reuses the existing globals.
        if (this.velocityContext == null) {
            this.velocityContext = new VelocityContext();
            this.setGlobalContext(this.velocityContext);
        }
    }

    public void setPathInfo() throws Exception {
        this.pathInfo = new PathInfo(prop);
    }

    public void setNlscharacterset() throws Exception {
        this.db_nls_charset = (String) prop.get("database.nlscharacterset");

        if (this.db_nls_charset == null) {
            this.db_nls_charset = "";
        }
    }

    //TABLE NAME GET
    private Table[] getTables(String[] tables) {
        // Each Table starts with only its name; setMetaTable fills in its fields and keys.
        Table[] ts = new Table[tables.length];

        for (int i = 0; i < tables.length; i++) {
            ts[i] = new Table();
            ts[i].setTableName(tables[i]);
        }

        return ts;
    }

    // 테이블 메타정보 가져오기
    private void setMetaTable() throws Exception {
        Connection connection = null;
        OracleConnection oracleConn = null;
        Table[] ts;
        Table.Field f;
        Table.PK pk;
        ArrayList list = new ArrayList();

        try {
            // The cast fails unless tables.table holds a String array.
            ts = this.getTables((String[]) prop.get("tables.table"));
            connection = rm.getConnection();

            // This cast requires an Oracle JDBC connection. With remarks reporting on, getColumns
            // fills REMARKS with the column comments used below.
            oracleConn = (OracleConnection) connection;
            oracleConn.setRemarksReporting(true);

            DatabaseMetaData dmd = connection.getMetaData();

            for (int i = 0; i < ts.length; i++) {
                // The owner is uppercased before use as the schema pattern. Table names are passed
                // as configured, so their case must match the names stored in the database.
                String ownerName = ((String) prop.get("database.user"))
                        .toUpperCase();
                String tableName = ts[i].getTableName();
                ResultSet resultsetField;
                ResultSet resultsetPk = null;

                // A null column pattern returns every column of the table.
                resultsetField = dmd.getColumns(null, ownerName, tableName, null);
                resultsetPk = dmd.getPrimaryKeys(null, ownerName, tableName);

                ArrayList listf = new ArrayList();
                ArrayList listPk = new ArrayList();
                Table table = ts[i];

                int cnt = 0;

                while (resultsetField.next()) {
                    cnt++;

                    f = table.new Field();

                    f.setFieldName(resultsetField.getString("COLUMN_NAME"));
                    f.setFieldType(resultsetField.getInt("DATA_TYPE"));
                    f.setFieldTypeString(resultsetField.getString("TYPE_NAME"));

                    int typeSize = resultsetField.getInt("COLUMN_SIZE");

                    f.setFieldTypeSize(typeSize);
                    f.setFieldDecimal(resultsetField.getInt("DECIMAL_DIGITS"));

                    // Line breaks are removed from a remark before it goes through toEncoding. A
                    // column with no remark uses its column name instead.
                    String fieldRemarks = (resultsetField.getString("REMARKS") != null)
                            ? this.toEncoding(resultsetField.getString("REMARKS")
                            .replaceAll("\n", ""))
                            : resultsetField.getString("COLUMN_NAME");

                    f.setFieldRemark(fieldRemarks);
                    f.setPK(false);

                    listf.add(f);
                }

                Table.Field[] fields = new Table.Field[listf.size()];
                listf.toArray(fields);

                // A table that returns no columns is reported and left out of the result, and the
                // run does not fail.
                if (cnt == 0) {
                    System.out.println("[" + table.getTableName()
                            + "] table is not exist in Database. "
                            + "This table would not be generated");
                } else {
                    int cntpk = 0;

                    while (resultsetPk.next()) {
                        cntpk++;
                        pk = table.new PK();
                        pk.setFieldName(resultsetPk.getString("COLUMN_NAME"));
                        pk.setPkName(resultsetPk.getString("PK_NAME"));

                        // Flags every field whose name equals this key column, so a composite key
                        // marks each of its columns.
                        for (int m = 0; m < fields.length; m++) {
                            if (fields[m].getFieldName().equals(pk.getFieldName())) {
                                fields[m].setPK(true);
                            }
                        }

                        listPk.add(pk);
                    }

                    // A table without a primary key is also skipped, because it never reaches
                    // list.
                    if (cntpk == 0) {
                        System.out.println("[" + table.getTableName()
                                + "] table don't have Primary Key field in Database. "
                                + "This table would not be generated. ");
                    } else {
                        Table.PK[] pkarray = new Table.PK[listPk.size()];
                        listPk.toArray(pkarray);
                        // Fields and keys are set only on tables that pass both checks.
                        table.setFields(fields);
                        table.setPks(pkarray);

                        list.add(table);
                    }
                }

                resultsetField.close();
                resultsetPk.close();
            }

            // Fails only when every configured table was skipped.
            if (list.size() < 1) {
                throw new Exception("Tables to be generated are not exist.");
            } else {
                // This is written to the static field, so the last instance to run replaces the
                // tables for all instances.
                this.metaTables = (Table[]) list.toArray(new Table[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Close errors are only printed, so they never hide an exception thrown from the try
            // block.
            try {
                if (connection != null) {
                    connection.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (oracleConn != null) {
                    oracleConn.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every property must be set before ve.init(). Templates load from the given path using the
     * configured input encoding.
     */
    private void initVelocityEngine(VelocityEngine ve, String velocityLoaderPath)
            throws Exception {
        ve.setProperty("runtime.log.error.stacktrace", new Boolean(false));
        ve.setProperty("runtime.log.warn.stacktrace", new Boolean(false));
        ve.setProperty("runtime.log.info.stacktrace", new Boolean(false));
        // Logs references to undefined template variables.
        ve.setProperty("runtime.log.invalid.references", new Boolean(true));
        ve.setProperty("file.resource.loader.path", velocityLoaderPath);
        // Lets references and directives inside template string literals be evaluated.
        ve.setProperty("runtime.interpolate.string.literals",
                new Boolean(true));
        ve.setProperty("input.encoding",
                prop.get("charset.input-encoding"));
        ve.init();
    }

    /**
     * 글로벌하게 사용될 데이터를 셋팅한다.
     */
    public void setGlobalContext(VelocityContext context) {
        // Example: module.process USER_ORDER gives processName UserOrder and processVarName
        // userorder, because the whole name is lowercased.
        String process = GenUtil.convertTableName((String) prop
                .get("module.process"));

        try {
            context.put("pkg", prop.get("module.package"));
            context.put("author", System.getProperty("user.name"));
            context.put("date", DateUtility.today("yyyy. MM. dd"));
            context.put("processName", process);
            context.put("processVarName", process.toLowerCase());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the database character set equals Const.ENC_US7ASCII, the chars are turned back into
     * their ISO-8859-1 bytes and decoded as EUC-KR, which recovers Korean text that arrived one
     * byte per char. Otherwise the text is returned as is. Returns null if either charset is
     * unsupported.
     */
    public String toEncoding(String koreanText) {
        String rtnStr = null;

        try {
            if (Const.ENC_US7ASCII.equals(this.db_nls_charset)) { // 영문 db인 경우 byte형태로 변환하여 한글 변환한다.
                rtnStr = new String(koreanText.getBytes("8859_1"), "EUC-KR");
            } else { // 한글 db인 경우 값 그대로 반환한다.
                rtnStr = koreanText;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return rtnStr;
    }

}
