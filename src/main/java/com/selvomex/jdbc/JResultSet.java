/*
 * Wraps a java.sql.ResultSet so that callers see DBException instead of SQLException, and so that
 * String column values pass through a CharacterSet conversion. The constructor caches the result
 * set's metadata and creates the converter. The two getString overloads then read the raw value,
 * convert it, map null to an empty string and, when metadata is available, cut CHAR columns to
 * their display size; getBinaryString converts text read as a character stream. Nearly every other
 * method forwards one call to the shared rs and rethrows SQLException as a DBException whose text
 * comes from getExceptionMessage, but absolute reports failure as false. The usual JDBC call order
 * applies: place the cursor with next or a scroll method before reading, and finish update-method
 * calls with updateRow or insertRow.
 */
package com.selvomex.jdbc;

import com.selvomex.util.CharacterSet;

import java.io.InputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * JDBC ResultSet Wrapper
 * ResultSetから文字列のキャラクタセットの変換を行う
 */
public class JResultSet {

  /**
   * ロガー
   */
  private static Log log = LogFactory.getLog(JResultSet.class);

  /**
   * ResultSet
   */
  public ResultSet rs = null;

  /**
   * ResultSetMetaData
   */
  ResultSetMetaData rsMetaData = null;

  /**
   * CharacterSet
   */
  CharacterSet converter = null;

  /**
   * java.sql.ResultSetの定数値
   */
  public static int CONCUR_READ_ONLY = ResultSet.CONCUR_READ_ONLY;
  /**
   * CONCUR_UPDATABLE is the concurrency that the update methods, insertRow, updateRow and
   * deleteRow need; on a CONCUR_READ_ONLY result set the driver raises SQLException for them,
   * which reaches callers as DBException.
   */
  public static int CONCUR_UPDATABLE = ResultSet.CONCUR_UPDATABLE;
  /**
   * Fetch directions that setFetchDirection accepts and getFetchDirection returns; the driver
   * treats them only as hints about the order in which rows will be processed.
   */
  public static int FETCH_FORWARD = ResultSet.FETCH_FORWARD;
  public static int FETCH_REVERSE = ResultSet.FETCH_REVERSE;
  public static int FETCH_UNKNOWN = ResultSet.FETCH_UNKNOWN;
  /**
   * Result set types as returned by getType; previous, first, last, absolute, relative,
   * beforeFirst and afterLast need one of the two scroll types, and on TYPE_FORWARD_ONLY they fail
   * in the driver.
   */
  public static int TYPE_FORWARD_ONLY = ResultSet.TYPE_FORWARD_ONLY;
  public static int TYPE_SCROLL_INSENSITIVE = ResultSet.TYPE_SCROLL_INSENSITIVE;
  public static int TYPE_SCROLL_SENSITIVE = ResultSet.TYPE_SCROLL_SENSITIVE;

  /**
   * コンストラクタ
   * @param rs java.sql.ResultSet
   */
  public JResultSet(ResultSet rs) {
    // Only the reference is stored. Because rs is a public field a caller may replace it later,
    // but rsMetaData and the CHAR trimming in getString keep describing the result set passed in
    // here.
    this.rs = rs;

    try {
      // Metadata is read once and reused by both getString overloads to find CHAR columns and
      // their display sizes. A DBException leaves rsMetaData null, which only turns that trimming
      // off. rs must be non-null, since getMetaData dereferences it and only DBException is
      // caught.
      rsMetaData = getMetaData();
    } catch ( DBException e ) {
      // メタデータが取得できない場合はnullのまま
    }

    // Created whether or not metadata was obtained, because the exception above is swallowed;
    // every String returned by getString and getBinaryString passes through it.
    converter = new CharacterSet();
  }

  /**
   * 例外発生時の文字列の生成を行う
   * @param ex SQLException
   * @return SQLexceptionのまとめ
   */
  private String getExceptionMessage(SQLException ex) {
      // Folds the driver's message, vendor error code and SQLState into one line; an exception
      // with message m, code 17 and state S1000 gives "[Msg] m / [ErrCode] 17 / [SQLState] S1000".
      return("[Msg] " + ex.getMessage() + " / " +
             "[ErrCode] " + ex.getErrorCode() + " / " +
             "[SQLState] " + ex.getSQLState());
  }

  /**
   * next
   * @throws DBException
   */
  public boolean next()
   throws DBException
  {
    try {
      // Advances the shared cursor. A row must be current before any getter or update method is
      // used, and false means the cursor has moved past the last row.
      return rs.next();
    } catch (SQLException ex) {
      // Only this text reaches DBException, not the SQLException object itself, so message, error
      // code and SQLState are all a caller receives; every wrapper below repeats this pattern.
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * close
   * @throws DBException
   */
  public void close()
   throws DBException
  {
    try {
      // Releases the driver's cursor; once the result set is closed, JDBC makes further calls on
      // it throw SQLException, so the other methods here then fail with DBException.
      rs.close();
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * wasNull
   * @throws DBException
   */
  public boolean wasNull()
   throws DBException
  {
    try {
      // Refers to the column read last; primitive getters such as getInt or getBoolean return 0 or
      // false for SQL NULL, so calling this right after them is how a NULL is told apart from a
      // real zero or false.
      return rs.wasNull();
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * columnIndexからStringを取得する
   * @param columnIndex int 列のインデックス
   * @return 文字列
   * @throws DBException
   */
  public String getString(int columnIndex)
   throws DBException
  {
    try {
      // The driver value is converted before the null check, so a null coming back from the
      // conversion is turned into an empty string below; this method never returns null.
      String value = converter.convertDataToAppData(rs.getString(columnIndex));
      if(value == null) {
        value = "";
      } else if ( rsMetaData != null && rsMetaData.getColumnType( columnIndex ) == Types.CHAR ) {
          // Only CHAR columns are cut, and only when metadata was cached: at most
          // getColumnDisplaySize characters are kept. With a display size of 5, an 8-character
          // converted value keeps its first 5, while a 3-character value stays whole because
          // Math.min(3, 5) is 3. Other column types are returned exactly as converted.
          value = value.substring(0, Math.min(value.length(), rsMetaData.getColumnDisplaySize(columnIndex)));
      }

      return value;
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * columnIndexからbooleanを取得する
   * @param columnIndex int 列のインデックス
   * @return boolean
   * @throws DBException
   */
  public boolean getBoolean(int columnIndex)
   throws DBException
  {
    try {
      // Numeric and boolean getters go straight to the driver with no conversion; SQL NULL comes
      // back as false or 0.
      return rs.getBoolean(columnIndex);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * columnIndexからbyteを取得する
   * @param columnIndex int 列のインデックス
   * @return byte
   * @throws DBException
   */
  public byte getByte(int columnIndex)
   throws DBException
  {
    try {
      return rs.getByte(columnIndex);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * columnIndexからshortを取得する
   * @param columnIndex int 列のインデックス
   * @return short
   * @throws DBException
   */
  public short getShort(int columnIndex)
   throws DBException
  {
    try {
      return rs.getShort(columnIndex);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }


  /**
   * columnIndexからintを取得する
   * @param columnIndex int 列のインデックス
   * @return int
   * @throws DBException
   */
  public int getInt(int columnIndex)
   throws DBException
  {
    try {
      return rs.getInt(columnIndex);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * columnIndexからlongを取得する
   * @param columnIndex int 列のインデックス
   * @return long
   * @throws DBException
   */
  public long getLong(int columnIndex)
   throws DBException
  {
    try {
      return rs.getLong(columnIndex);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * columnIndexからfloatを取得する
   * @param columnIndex int 列のインデックス
   * @return float
   * @throws DBException
   */
  public float getFloat(int columnIndex)
   throws DBException
  {
    try {
      // Float and double values are approximate; getBigDecimal returns the exact decimal value for
      // DECIMAL or NUMERIC columns.
      return rs.getFloat(columnIndex);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * columnIndexからdoubleを取得する
   * @param columnIndex int 列のインデックス
   * @return double
   * @throws DBException
   */
  public double getDouble(int columnIndex)
   throws DBException
  {
    try {
      return rs.getDouble(columnIndex);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * columnIndexからbyte []を取得する
   * @param columnIndex int 列のインデックス
   * @return byte []
   * @throws DBException
   */
  public byte [] getBytes(int columnIndex)
   throws DBException
  {
    try {
      // The bytes come straight from the driver without the CharacterSet conversion, and per JDBC
      // a SQL NULL gives null rather than an empty array.
      return rs.getBytes(columnIndex);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * columnIndexからDateを取得する
   * @param columnIndex int 列のインデックス
   * @return Date
   * @throws DBException
   */
  public Date getDate(int columnIndex)
   throws DBException
  {
    try {
      // Object-valued getters such as getDate, getTime and getTimestamp return null for SQL NULL,
      // unlike getString, which returns an empty string.
      return rs.getDate(columnIndex);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * columnIndexからTimeを取得する
   * @param columnIndex int 列のインデックス
   * @return Time
   * @throws DBException
   */
  public Time getTime(int columnIndex)
   throws DBException
  {
    try {
      return rs.getTime(columnIndex);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * columnIndexからTimestampを取得する
   * @param columnIndex int 列のインデックス
   * @return Timestamp
   * @throws DBException
   */
  public Timestamp getTimestamp(int columnIndex)
   throws DBException
  {
    try {
      return rs.getTimestamp(columnIndex);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * columnIndexからInputStreamを取得する（キャラクタセットの変換は行わない）
   * @param columnIndex int 列のインデックス
   * @return InputStream
   * @throws DBException
   */
  public InputStream getAsciiStream(int columnIndex)
   throws DBException
  {
    try {
      // Per JDBC the whole stream must be read before another column is read or the cursor moves,
      // because the next getter call closes it.
      return rs.getAsciiStream(columnIndex);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * columnIndexからバイナリのStreamを取得する
   * @param columnIndex int 列のインデックス
   * @return InputStream
   * @throws DBException
   */
  public InputStream getBinaryStream(int columnIndex)
   throws DBException
  {
    try {
      // Raw bytes with no conversion, under the same rule as getAsciiStream: read the stream fully
      // before the next getter call.
      return rs.getBinaryStream(columnIndex);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * columnNameからStringを取得する
   * @param columnName String 列の名前
   * @return String
   * @throws DBException
   */
  public String getString(String columnName)
   throws DBException
  {
    try {
      // Same conversion as the index overload, but an empty converted string also returns early,
      // which skips the metadata lookups; the caller gets the same empty string either way.
      String value = converter.convertDataToAppData(rs.getString(columnName));
      if(value == null || value.equals("")) {
        value = "";
      } else if (
        rsMetaData != null
        && rsMetaData.getColumnType(rs.findColumn(columnName)) == Types.CHAR
      )
      {
        // Metadata is indexed by position, so the label is turned into an index with
        // rs.findColumn, once for the type test and again for the size. If that index is a CHAR
        // column of display size 10, a 12-character value keeps its first 10. An unknown name has
        // already failed in rs.getString above.
        value = value.substring(0, Math.min(value.length(), rsMetaData.getColumnDisplaySize(rs.findColumn(columnName))));
      }

      return value;
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * columnNameからbooleanを取得する
   * @param columnName String 列の名前
   * @return boolean
   * @throws DBException
   */
  public boolean getBoolean(String columnName)
   throws DBException
  {
    try {
      // Label-based getters let the driver resolve the name; when several columns share a label,
      // JDBC uses the first match, so the index overloads are needed to reach the others.
      return rs.getBoolean(columnName);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * columnNameからbyteを取得する
   * @param columnName String 列の名前
   * @return byte
   * @throws DBException
   */
  public byte getByte(String columnName)
   throws DBException
  {
    try {
      return rs.getByte(columnName);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * columnNameからshortを取得する
   * @param columnName String 列の名前
   * @return short
   * @throws DBException
   */
  public short getShort(String columnName)
   throws DBException
  {
    try {
      return rs.getShort(columnName);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }


  /**
   * columnNameからintを取得する
   * @param columnName String 列の名前
   * @return int
   * @throws DBException
   */
  public int getInt(String columnName)
   throws DBException
  {
    try {
      return rs.getInt(columnName);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * columnNameからlongを取得する
   * @param columnName String 列の名前
   * @return long
   * @throws DBException
   */
  public long getLong(String columnName)
   throws DBException
  {
    try {
      return rs.getLong(columnName);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * columnNameからfloatを取得する
   * @param columnName String 列の名前
   * @return float
   * @throws DBException
   */
  public float getFloat(String columnName)
   throws DBException
  {
    try {
      return rs.getFloat(columnName);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * columnNameからdoubleを取得する
   * @param columnName String 列の名前
   * @return double
   * @throws DBException
   */
  public double getDouble(String columnName)
   throws DBException
  {
    try {
      return rs.getDouble(columnName);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }


  /**
   * columnNameからbyte []を取得する
   * @param columnName String 列の名前
   * @return byte []
   * @throws DBException
   */
  public byte [] getBytes(String columnName)
   throws DBException
  {
    try {
      return rs.getBytes(columnName);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * columnNameからDateを取得する
   * @param columnName String 列の名前
   * @return Date
   * @throws DBException
   */
  public Date getDate(String columnName)
   throws DBException
  {
    try {
      return rs.getDate(columnName);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * columnNameからTimeを取得する
   * @param columnName String 列の名前
   * @return Time
   * @throws DBException
   */
  public Time getTime(String columnName)
   throws DBException
  {
    try {
      return rs.getTime(columnName);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * columnNameからTimestampを取得する
   * @param columnName String 列の名前
   * @return Timestamp
   * @throws DBException
   */
  public Timestamp getTimestamp(String columnName)
   throws DBException
  {
    try {
      return rs.getTimestamp(columnName);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * columnNameからInputStreamを取得する（キャラクタセットの変換は行わない）
   * @param columnName String 列の名前
   * @return InputStream
   * @throws DBException
   */
  public InputStream getAsciiStream(String columnName)
   throws DBException
  {
    try {
      return rs.getAsciiStream(columnName);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * columnNameからバイナリのStreamを取得する
   * @param columnName String 列の名前
   * @return InputStream
   * @throws DBException
   */
  public InputStream getBinaryStream(String columnName)
   throws DBException
  {
    try {
      return rs.getBinaryStream(columnName);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * Warningsを取得する
   * @return SQLWarnings
   * @throws DBException
   */
  public SQLWarning getWarnings()
   throws DBException
  {
    try {
      // Returns the first warning recorded on this result set, or null if there is none; per JDBC
      // the chain is cleared each time a new row is read.
      return rs.getWarnings();
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * Warningsをクリアする
   * @throws DBException
   */
  public void clearWarnings()
   throws DBException
  {
    try {
      // Afterwards getWarnings returns null until the driver records a new warning.
      rs.clearWarnings();
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * カーソル名を取得する
   * @return カーソル名
   * @throws DBException
   */
  public String getCursorName()
   throws DBException
  {
    try {
      // The name identifies the cursor for positioned UPDATE or DELETE statements; drivers that do
      // not support this raise SQLException, which surfaces as DBException.
      return rs.getCursorName();
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * ResultSetMetaDataを取得する
   * @return ResultSetMetaData
   * @throws DBException
   */
  public ResultSetMetaData getMetaData()
   throws DBException
  {
    try {
      // Each call asks the driver again instead of returning the rsMetaData cached by the
      // constructor, which obtains its copy through this same method.
      return rs.getMetaData();
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * columnIndexからObjectを取得する
   * @param columnIndex int 列のインデックス
   * @return Object
   * @throws DBException
   */
  public Object getObject(int columnIndex)
   throws DBException
  {
    try {
      // The driver picks the Java type from the column's SQL type, and a String obtained here has
      // not passed through the converter, unlike getString.
      return rs.getObject(columnIndex);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * columnNameからObjectを取得する
   * @param columnName String 列の名前
   * @return Object
   * @throws DBException
   */
  public Object getObject(String columnName)
   throws DBException
  {
    try {
      return rs.getObject(columnName);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * カラム名からインデックスを求める
   * @param columnName String 列の名前
   * @return int
   * @throws DBException
   */
  public int findColumn(String columnName)
   throws DBException
  {
    try {
      // Turns a column label into the 1-based index that the int overloads take; getString(String)
      // performs the same lookup on rs to reach the metadata.
      return rs.findColumn(columnName);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * columnIndexからReaderを取得する
   * @param columnIndex int 列のインデックス
   * @return Reader
   * @throws DBException
   */
  public Reader getCharacterStream(int columnIndex)
   throws DBException
  {
    try {
      // Characters come from the driver without the CharacterSet conversion; getBinaryString reads
      // this same kind of stream and does convert the text.
      return rs.getCharacterStream(columnIndex);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * columnNameからReaderを取得する
   * @param columnName String 列の名前
   * @return Reader
   * @throws DBException
   */
  public Reader getCharacterStream(String columnName)
   throws DBException
  {
    try {
      return rs.getCharacterStream(columnName);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * columnIndexからBigDecimalを取得する
   * @param columnIndex int 列のインデックス
   * @return BigDecimal
   * @throws DBException
   */
  public BigDecimal getBigDecimal(int columnIndex)
   throws DBException
  {
    try {
      // Keeps the column's full precision and, per JDBC, returns null for SQL NULL.
      return rs.getBigDecimal(columnIndex);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * columnNameからBigDecimalを取得する
   * @param columnName String 列の名前
   * @return BigDecimal
   * @throws DBException
   */
  public BigDecimal getBigDecimal(String columnName)
   throws DBException
  {
    try {
      return rs.getBigDecimal(columnName);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * カーソルが結果セットの先頭より前にある場合はtrueを返す。
   * @return boolean 
   * @throws DBException
   */
  public boolean isBeforeFirst()
   throws DBException
  {
    try {
      // absolute also uses this check to decide whether its move landed on a real row; per JDBC it
      // returns false for a result set with no rows.
      return rs.isBeforeFirst();
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  
  /**
   * カーソルが結果セットの末尾より後ろにある場合はtrueを返す。
   * @return boolean 
   * @throws DBException
   */
  public boolean isAfterLast()
   throws DBException
  {
    try {
      // Like isBeforeFirst, this returns false when the result set contains no rows.
      return rs.isAfterLast();
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * カーソルが結果セットの最初の行にある場合はtrueを返す。
   * @return boolean 
   * @throws DBException
   */
  public boolean isFirst()
   throws DBException
  {
    try {
      return rs.isFirst();
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * カーソルが結果セットの最後にある場合はtrueを返す。
   * @return boolean 
   * @throws DBException
   */
  public boolean isLast()
   throws DBException
  {
    try {
      // The driver may have to fetch one row ahead to know whether another row follows, so this
      // call can cost a round trip.
      return rs.isLast();
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * カーソルを結果セットの先頭に移動する。
   * @throws DBException
   */
  public void beforeFirst()
   throws DBException
  {
    try {
      // Calling next after this starts again at the first row; on a result set with no rows the
      // call has no effect.
      rs.beforeFirst();
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * カーソルを結果セットの末尾に移動する。
   * @throws DBException
   */
  public void afterLast()
   throws DBException
  {
    try {
      // Positions the cursor so that previous walks the rows backwards starting from the last one.
      rs.afterLast();
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * カーソルを結果セットの最初の行に移動する。
   * @return boolean 最初の行が存在する場合はtrue
   * @throws DBException
   */
  public boolean first()
   throws DBException
  {
    try {
      // Returns false when the result set has no rows, so on a scrollable result it also works as
      // a test for emptiness.
      return rs.first();
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * カーソルを結果セットの最後の行に移動する。
   * @return boolean 最後の行が存在する場合はtrue
   * @throws DBException
   */
  public boolean last()
   throws DBException
  {
    try {
      // Together with getRow this gives the row count: on 42 rows, last() followed by getRow()
      // returns 42.
      return rs.last();
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * カーソルの位置の行番号取得する。
   * @return int 現在の行番号
   * @throws DBException
   */
  public int getRow()
   throws DBException
  {
    try {
      // Rows are numbered from 1; 0 means there is no current row, for example before the first or
      // after the last row.
      return rs.getRow();
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * カーソルを、結果セットの指定された行に移動する。
   * 例外発生時はfalseを返す。
   * @return boolean 正常に処理された場合はtrue
   */
  public boolean absolute(int row) {
    try 
    {
      // Per JDBC a positive number counts from the start, a negative one from the end, and 0 moves
      // before the first row.
      boolean ret = rs.absolute(row);
      // A cursor outside the rows counts as failure even if the driver returned true. With 3 rows,
      // absolute(5) ends after the last row and absolute(0) before the first, so both give false,
      // while absolute(-1) lands on row 3 and gives true.
      if ( rs.isBeforeFirst() || rs.isAfterLast() ) {
        return false;
      }
      else {
        return ret;
      }
    } catch (SQLException ex) {
      // Unlike the other wrappers, a driver error, including one from the two position checks, is
      // reported as false instead of DBException, so a forward-only result set and an out-of-range
      // row give the same answer.
      return false;
    }
  }

  /**
   * カーソルを、結果セットの指定された行に移動する。
   * @return boolean 正常に処理された場合はtrue
   * @throws DBException
   */
  public boolean relative(int rows)
   throws DBException
  {
    try {
      // Moves by a signed offset from the current row. relative(0) stays put, and moving beyond
      // either end leaves the cursor before the first or after the last row and returns false;
      // errors propagate as DBException, unlike absolute.
      return rs.relative(rows);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * カーソルを, 結果セットの前の行に移動する。
   * @return boolean 正常に処理された場合はtrue
   * @throws DBException
   */
  public boolean previous()
   throws DBException
  {
    try {
      // Returns false once the cursor has moved before the first row.
      return rs.previous();
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * フェッチ方向を設定する。
   * @throws DBException
   */
  public void setFetchDirection(int direction)
   throws DBException
  {
    try {
      // Takes FETCH_FORWARD, FETCH_REVERSE or FETCH_UNKNOWN from above; on a TYPE_FORWARD_ONLY
      // result set any direction other than FETCH_FORWARD makes the driver raise SQLException.
      rs.setFetchDirection(direction);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * フェッチ方向を取得する。
   * @throws DBException
   */
  public int getFetchDirection()
   throws DBException
  {
    try {
      return rs.getFetchDirection();
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * フェッチ行数を設定する。
   * @throws DBException
   */
  public void setFetchSize(int rows)
   throws DBException
  {
    try {
      // A hint for how many rows the driver fetches per round trip; 0 lets the driver choose, and
      // a negative count is rejected with SQLException.
      rs.setFetchSize(rows);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * フェッチ行数を取得する。
   * @throws DBException
   */
  public int getFetchSize()
   throws DBException
  {
    try {
      return rs.getFetchSize();
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * ResultSetオブジェクトの型を取得します
   * @throws DBException
   */
  public int getType()
   throws DBException
  {
    try {
      // Compare the result with the TYPE_ constants above to know whether the scroll methods can
      // be used.
      return rs.getType();
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  
  /**
   * ResultSetオブジェクトの同時実行タイプを取得します。
   * @throws DBException
   */
  public int getConcurrency()
   throws DBException
  {
    try {
      return rs.getConcurrency();
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * 更新されたかどうかを判断する。
   * @throws DBException
   */
  public boolean rowUpdated()
   throws DBException
  {
    try {
      // rowUpdated, rowInserted and rowDeleted return false when the driver cannot detect that
      // kind of change, so false does not prove the row is unchanged.
      return rs.rowUpdated();
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * 挿入されたかどうかを判断する。
   * @throws DBException
   */
  public boolean rowInserted()
   throws DBException
  {
    try {
      return rs.rowInserted();
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * 削除されたかどうかを判断する。
   * @throws DBException
   */
  public boolean rowDeleted()
   throws DBException
  {
    try {
      return rs.rowDeleted();
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * 指定された値でnullを代入する
   * @throws DBException
   */
  public void updateNull(int columnIndex)
   throws DBException
  {
    try {
      // Update methods change only the buffered current row or insert row. Nothing reaches the
      // database until updateRow or insertRow, and moving the cursor before that discards the
      // change.
      rs.updateNull(columnIndex);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * 指定された値でbooleanを代入する
   * @throws DBException
   */
  public void updateBoolean(int columnIndex, boolean x )
   throws DBException
  {
    try {
      rs.updateBoolean(columnIndex, x );
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * 指定された値でbyteを代入する
   * @throws DBException
   */
  public void updateByte(int columnIndex, byte x )
   throws DBException
  {
    try {
      rs.updateByte(columnIndex, x );
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * 指定された値でshortを代入する
   * @throws DBException
   */
  public void updateShort(int columnIndex, short x)
   throws DBException
  {
    try {
      rs.updateShort(columnIndex, x);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * 指定された値でintを代入する
   * @throws DBException
   */
  public void updateInt(int columnIndex, int x)
   throws DBException
  {
    try {
      rs.updateInt(columnIndex, x);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * 指定された値でlongを代入する
   * @throws DBException
   */
  public void updateLong(int columnIndex, long x)
   throws DBException
  {
    try {
      rs.updateLong(columnIndex, x);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * 指定された値でfloatを代入する
   * @throws DBException
   */
  public void updateFloat(int columnIndex, float x )
   throws DBException
  {
    try {
      rs.updateFloat(columnIndex, x );
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * 指定された値でdoubleを代入する
   * @throws DBException
   */
  public void updateDouble(int columnIndex, double x )
   throws DBException
  {
    try {
      rs.updateDouble(columnIndex, x );
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * 指定された値でBigDecimalを代入する
   * @throws DBException
   */
  public void updateBigDecimal(int columnIndex, BigDecimal x)
   throws DBException
  {
    try {
      rs.updateBigDecimal(columnIndex, x);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * 指定された値でStringを代入する
   * @throws DBException
   */
  public void updateString(int columnIndex, String x)
   throws DBException
  {
    try {
      // The string is written as given, without the CharacterSet conversion that getString applies
      // when reading, so a value read with getString and written back here is stored in its
      // converted form.
      rs.updateString(columnIndex, x);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * 指定された値でbyte []を代入する
   * @throws DBException
   */
  public void updateBytes(int columnIndex, byte[] x)
   throws DBException
  {
    try {
      rs.updateBytes(columnIndex, x);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * 指定された値でDateを代入する
   * @throws DBException
   */
  public void updateDate(int columnIndex, java.sql.Date x)
   throws DBException
  {
    try {
      rs.updateDate(columnIndex, x);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * 指定された値でTimeを代入する
   * @throws DBException
   */
  public void updateTime(int columnIndex, java.sql.Time x)
   throws DBException
  {
    try {
      rs.updateTime(columnIndex, x);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * 指定された値でTimestampを代入する
   * @throws DBException
   */
  public void updateTimestamp(int columnIndex, java.sql.Timestamp x)
   throws DBException
  {
    try {
      rs.updateTimestamp(columnIndex, x);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * 指定された値でInputStreamを代入する
   * @throws DBException
   */
  public void updateAsciiStream(int columnIndex, InputStream x, int length)
   throws DBException
  {
    try {
      // length is the number of bytes to take from x; for updateCharacterStream it is the number
      // of characters to take from the Reader.
      rs.updateAsciiStream(columnIndex, x, length);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * 指定された値でbinary streamを代入する
   * @throws DBException
   */
  public void updateBinaryStream(int columnIndex, InputStream x, int length)
   throws DBException
  {
    try {
      rs.updateBinaryStream(columnIndex, x, length);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * 指定された値でcharacter streamを代入する
   * @throws DBException
   */
  public void updateCharacterStream(int columnIndex, java.io.Reader x, int length)
   throws DBException
  {
    try {
      rs.updateCharacterStream(columnIndex, x, length);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * 指定された値でObjectを代入する
   * @throws DBException
   */
  public void updateObject(int columnIndex, Object x, int scale)
   throws DBException
  {
    try {
      // Per JDBC, scale is the number of digits after the decimal point for DECIMAL or NUMERIC
      // values, the data length for InputStream or Reader values, and is ignored for other types.
      rs.updateObject(columnIndex, x, scale);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * 指定された値でObjectを代入する
   * @throws DBException
   */
  public void updateObject(int columnIndex, Object x)
   throws DBException
  {
    try {
      rs.updateObject(columnIndex, x);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * 指定された値でnullを代入する
   * @throws DBException
   */
  public void updateNull(String columnName)
   throws DBException
  {
    try {
      // The label-based update methods mirror the index ones above; the driver applies them to the
      // first column that matches the label.
      rs.updateNull(columnName);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * 指定された値でbooleanを代入する
   * @throws DBException
   */
  public void updateBoolean(String columnName, boolean x )
   throws DBException
  {
    try {
      rs.updateBoolean(columnName, x );
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * 指定された値でbyteを代入する
   * @throws DBException
   */
  public void updateByte(String columnName, byte x )
   throws DBException
  {
    try {
      rs.updateByte(columnName, x );
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * 指定された値でshortを代入する
   * @throws DBException
   */
  public void updateShort(String columnName, short x)
   throws DBException
  {
    try {
      rs.updateShort(columnName, x);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * 指定された値でintを代入する
   * @throws DBException
   */
  public void updateInt(String columnName, int x)
   throws DBException
  {
    try {
      rs.updateInt(columnName, x);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * 指定された値でlongを代入する
   * @throws DBException
   */
  public void updateLong(String columnName, long x)
   throws DBException
  {
    try {
      rs.updateLong(columnName, x);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * 指定された値でfloatを代入する
   * @throws DBException
   */
  public void updateFloat(String columnName, float x )
   throws DBException
  {
    try {
      rs.updateFloat(columnName, x );
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * 指定された値でdoubleを代入する
   * @throws DBException
   */
  public void updateDouble(String columnName, double x )
   throws DBException
  {
    try {
      rs.updateDouble(columnName, x );
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * 指定された値でBigDecimalを代入する
   * @throws DBException
   */
  public void updateBigDecimal(String columnName, BigDecimal x)
   throws DBException
  {
    try {
      rs.updateBigDecimal(columnName, x);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * 指定された値でStringを代入する
   * @throws DBException
   */
  public void updateString(String columnName, String x)
   throws DBException
  {
    try {
      rs.updateString(columnName, x);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * 指定された値でbyte []を代入する
   * @throws DBException
   */
  public void updateBytes(String columnName, byte[] x)
   throws DBException
  {
    try {
      rs.updateBytes(columnName, x);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * 指定された値でDateを代入する
   * @throws DBException
   */
  public void updateDate(String columnName, java.sql.Date x)
   throws DBException
  {
    try {
      rs.updateDate(columnName, x);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * 指定された値でTimeを代入する
   * @throws DBException
   */
  public void updateTime(String columnName, java.sql.Time x)
   throws DBException
  {
    try {
      rs.updateTime(columnName, x);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * 指定された値でTimestampを代入する
   * @throws DBException
   */
  public void updateTimestamp(String columnName, java.sql.Timestamp x)
   throws DBException
  {
    try {
      rs.updateTimestamp(columnName, x);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * 指定された値でInputStreamを代入する
   * @throws DBException
   */
  public void updateAsciiStream(String columnName, InputStream x, int length)
   throws DBException
  {
    try {
      rs.updateAsciiStream(columnName, x, length);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * 指定された値でbinary streamを代入する
   * @throws DBException
   */
  public void updateBinaryStream(String columnName, InputStream x, int length)
   throws DBException
  {
    try {
      rs.updateBinaryStream(columnName, x, length);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * 指定された値でcharacter streamを代入する
   * @throws DBException
   */
  public void updateCharacterStream(String columnName, java.io.Reader x, int length)
   throws DBException
  {
    try {
      rs.updateCharacterStream(columnName, x, length);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * 指定された値でObjectを代入する
   * @throws DBException
   */
  public void updateObject(String columnName, Object x, int scale)
   throws DBException
  {
    try {
      rs.updateObject(columnName, x, scale);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * 指定された値でObjectを代入する
   * @throws DBException
   */
  public void updateObject(String columnName, Object x)
   throws DBException
  {
    try {
      rs.updateObject(columnName, x);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * 行のINSERTを行う
   * @throws DBException
   */
  public void insertRow()
   throws DBException
  {
    try {
      // Valid only while the cursor is on the insert row; the order is moveToInsertRow, the update
      // methods, insertRow, then moveToCurrentRow to return to the earlier position.
      rs.insertRow();
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * 行のUPDATEを行う
   * @throws DBException
   */
  public void updateRow()
   throws DBException
  {
    try {
      // Sends the changes made by the update methods for the current row to the database; the
      // driver rejects this call while the cursor is on the insert row.
      rs.updateRow();
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * 行のDELETEを行う
   * @throws DBException
   */
  public void deleteRow()
   throws DBException
  {
    try {
      // Removes the current row from the result set and from the database; this call is also
      // rejected on the insert row.
      rs.deleteRow();
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * 現在の行を再取得する。
   * @throws DBException
   */
  public void refreshRow()
   throws DBException
  {
    try {
      // Reloads the current row from the database; any update-method changes not yet sent with
      // updateRow are lost.
      rs.refreshRow();
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * UPDATEがキャンセルされる。
   * @throws DBException
   */
  public void cancelRowUpdates()
   throws DBException
  {
    try {
      // Drops the pending update-method changes of the current row; once updateRow has run there
      // is nothing left to drop, and on the insert row the driver raises SQLException.
      rs.cancelRowUpdates();
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * INSERT行に移動する。
   * @throws DBException
   */
  public void moveToInsertRow()
   throws DBException
  {
    try {
      // The driver remembers the current position so that moveToCurrentRow can return to it;
      // getters and update methods then act on the insert row's buffer.
      rs.moveToInsertRow();
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * INSERT行からカーソルを抜ける。
   * @throws DBException
   */
  public void moveToCurrentRow()
   throws DBException
  {
    try {
      // Has no effect unless the cursor is on the insert row.
      rs.moveToCurrentRow();
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * columnIndexから型マップを使ってObjectを取得する
   * @throws DBException
   */
  public Object getObject(int columnIndex, Map map)
   throws DBException
  {
    try {
      // The map links SQL user-defined type names to the Java classes used for this one read, and
      // it is handed to the driver unchanged.
      return rs.getObject(columnIndex, map);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * columnIndexからRefを取得する
   * @throws DBException
   */
  public Ref getRef(int columnIndex)
   throws DBException
  {
    try {
      return rs.getRef(columnIndex);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * columnIndexからBlobを取得する
   * @throws DBException
   */
  public Blob getBlob(int columnIndex)
   throws DBException
  {
    try {
      // Blob and Clob locators give access to the data through the driver, and data read through
      // them skips the CharacterSet conversion.
      return rs.getBlob(columnIndex);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * columnIndexからClobを取得する
   * @throws DBException
   */
  public Clob getClob(int columnIndex)
   throws DBException
  {
    try {
      return rs.getClob(columnIndex);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * columnIndexからArrayを取得する
   * @throws DBException
   */
  public Array getArray(int columnIndex)
   throws DBException
  {
    try {
      return rs.getArray(columnIndex);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * columnNameから型マップを使ってObjectを取得する
   * @throws DBException
   */
  public Object getObject(String columnName, Map map)
   throws DBException
  {
    try {
      return rs.getObject(columnName, map);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * columnNameからRefを取得する
   * @throws DBException
   */
  public Ref getRef(String columnName)
   throws DBException
  {
    try {
      return rs.getRef(columnName);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * columnNameからBlobを取得する
   * @throws DBException
   */
  public Blob getBlob(String columnName)
   throws DBException
  {
    try {
      return rs.getBlob(columnName);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * columnNameからClobを取得する
   * @throws DBException
   */
  public Clob getClob(String columnName)
   throws DBException
  {
    try {
      return rs.getClob(columnName);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * columnNameからArrayを取得する
   * @throws DBException
   */
  public Array getArray(String columnName)
   throws DBException
  {
    try {
      return rs.getArray(columnName);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * columnIndexからCalendarを使ってDateを取得する
   * @throws DBException
   */
  public Date getDate(int columnIndex, Calendar cal)
   throws DBException
  {
    try {
      // Per JDBC the Calendar supplies the time zone used to build the value when the database
      // stores no time zone; the Time and Timestamp overloads below follow the same rule.
      return rs.getDate(columnIndex, cal);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * columnNameからCalendarを使ってDateを取得する
   * @throws DBException
   */
  public Date getDate(String columnName, Calendar cal)
   throws DBException
  {
    try {
      return rs.getDate(columnName, cal);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * columnIndexからCalendarを使ってTimeを取得する
   * @throws DBException
   */
  public Time getTime(int columnIndex, Calendar cal)
   throws DBException
  {
    try {
      return rs.getTime(columnIndex, cal);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * columnNameからCalendarを使ってTimeを取得する
   * @throws DBException
   */
  public Time getTime(String columnName, Calendar cal)
   throws DBException
  {
    try {
      return rs.getTime(columnName, cal);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * columnIndexからCalendarを使ってTimestampを取得する
   * @throws DBException
   */
  public Timestamp getTimestamp(int columnIndex, Calendar cal)
   throws DBException
  {
    try {
      return rs.getTimestamp(columnIndex, cal);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }

  /**
   * columnNameからCalendarを使ってTimestampを取得する
   * @throws DBException
   */
  public Timestamp getTimestamp(String columnName, Calendar cal)
   throws DBException
  {
    try {
      return rs.getTimestamp(columnName, cal);
    } catch (SQLException ex) {
      throw new DBException(getExceptionMessage(ex));
    }
  }


  /**
   * columnNameからバイナリ値を取得し、文字列として返す
   * @throws DBException
   */
  public String getBinaryString(String columnName)
   throws DBException
  {
      // A null or empty name returns an empty string before the result set is touched, so no
      // cursor or column check happens for it.
      if (columnName == null || columnName.equals("")) {
          return "";
      }

      try {
        // The column is read as a character stream; per JDBC a SQL NULL gives a null reader, which
        // also maps to an empty string.
        Reader reader = rs.getCharacterStream(columnName);
        if (reader == null) {
          return "";
        }

        int read_i = 0;
        StringWriter writer = new StringWriter();

        // read returns one character as an int, or -1 at end of stream, and write(int) stores that
        // character, so the text is copied as is before conversion.
        while( (read_i = reader.read()) != -1) {
          writer.write(read_i);
        }

        // Conversion runs once on the whole text, as in getString, but no CHAR trimming is applied
        // here.
        String value = converter.convertDataToAppData(writer.toString());

        // The converted value was taken before these closes, so nothing afterwards depends on the
        // reader or the writer.
        reader.close();
        writer.flush();
        writer.close();

        return value;

      } catch (Exception ex) {
          // Every failure, including an IOException from read and an SQLException from the driver,
          // is wrapped using only its message, without the error code and SQLState that
          // getExceptionMessage adds in the other methods.
          throw new DBException(ex.getMessage());
      }
  }
}
