/*
 * Holds one table's metadata: its name, its columns as Field objects and its primary-key entries
 * as PK objects. All of it is filled through setters and read back through getters.
 */
package com.selvomex.tools.gen;

/**
 * 테이블 메타정보
 */
public class Table {
    private String tableName;
    /**
     * Stays null until setFields is called. The getter hands out this same array rather than a
     * copy, so changes a caller makes to it show up in the table.
     */
    private Field[] fields;
    /**
     * Nothing ties this array to the pk flags on the fields, so whoever fills the table must keep
     * the two consistent.
     */
    private PK[] pks;

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public Field[] getFields() {
        return fields;
    }

    public void setFields(Field[] fields) {
        this.fields = fields;
    }

    public PK[] getPks() {
        return pks;
    }

    public void setPks(PK[] pks) {
        this.pks = pks;
    }

    /**
     * Field is an inner, non-static class, so each instance needs an enclosing Table, created as
     * table.new Field().
     */
    public class Field {
        private String fieldName;
        /**
         * The numeric type and its string form are stored independently, and nothing checks that
         * they agree.
         */
        private int fieldType;
        private String fieldTypeString;
        private int fieldTypeSize;
        /**
         * Like the other int fields, this is 0 until set. A field that was never filled in
         * therefore reads the same as one with an explicit zero.
         */
        private int fieldDecimal;
        private String fieldRemark;
        private boolean pk;

        public String getFieldName() {
            return fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }

        public int getFieldType() {
            return fieldType;
        }

        public void setFieldType(int fieldType) {
            this.fieldType = fieldType;
        }

        public String getFieldTypeString() {
            return fieldTypeString;
        }

        public void setFieldTypeString(String fieldTypeString) {
            this.fieldTypeString = fieldTypeString;
        }

        public int getFieldTypeSize() {
            return fieldTypeSize;
        }

        public void setFieldTypeSize(int fieldTypeSize) {
            this.fieldTypeSize = fieldTypeSize;
        }

        public int getFieldDecimal() {
            return fieldDecimal;
        }

        public void setFieldDecimal(int fieldDecimal) {
            this.fieldDecimal = fieldDecimal;
        }

        public String getFieldRemark() {
            return fieldRemark;
        }

        public void setFieldRemark(String fieldRemark) {
            this.fieldRemark = fieldRemark;
        }

        public boolean isPK() {
            return pk;
        }

        public void setPK(boolean pk) {
            this.pk = pk;
        }
    }

    /**
     * PK is also an inner class that needs an enclosing Table. It pairs a column name with the
     * name of the key that column belongs to.
     */
    public class PK {
        private String fieldName;
        private String pkName;

        public String getFieldName() {
            return fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }

        public String getPkName() {
            return pkName;
        }

        public void setPkName(String pkName) {
            this.pkName = pkName;
        }
    }
}
