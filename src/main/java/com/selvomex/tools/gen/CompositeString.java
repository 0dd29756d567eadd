/*
 * Holds the strings that describe one table for code generation: its names, primary-key signature
 * and where-clause text, id-generation settings, a condition, and db-link details. The fields are
 * public, so callers can assign them directly, and each getter only returns its field unchanged.
 */
package com.selvomex.tools.gen;

public class CompositeString {
    public String tableName;
    public String tableVarName;
    public String pkSigniture;
    public String pkSignitureVar;
    public String pkWhereStmt;
    public String[] idgenMethod;
    public String idGen;
    public String genRetryCount;
    public String genOption;
    public String component;
    public String related;
    public String wherecond;
    /**
     * Starts false until a caller sets it. It is read through getDblink, which is named with get
     * rather than is, so any caller that looks it up by name must use that form.
     */
    public boolean dblink=false;
    public String dbLinkTableName;
    public String dbSourceName;
    /**
     * Returns the pkSigniture.
     * @return String
     */
    public String getPkSigniture() {
        return pkSigniture;
    }

    /**
     * Returns the pkSignitureVar.
     * @return String
     */
    public String getPkSignitureVar() {
        return pkSignitureVar;
    }

    /**
     * Returns the pkWhereStmt.
     * @return String
     */
    public String getPkWhereStmt() {
        return pkWhereStmt;
    }

    /**
     * Returns the tableName.
     * @return String
     */
    public String getTableName() {
        return tableName;
    }

    /**
     * Returns the tableVarName.
     * @return String
     */
    public String getTableVarName() {
        return tableVarName;
    }

    public String[] getIdgenMethod() {
        return idgenMethod;
    }


    public String getComponent() {
        return component;
    }


    public String getGenRetryCount() {
        return genRetryCount;
    }


    public String getIdGen() {
        return idGen;
    }


    public String getGenOption() {
        return genOption;
    }


    public String getWherecond() {
        return wherecond;
    }


    public String getDbLinkTableName() {
        return dbLinkTableName;
    }

    public String getDbSourceName() {
        return dbSourceName;
    }
    public boolean getDblink() {
        return dblink;
    }
}
