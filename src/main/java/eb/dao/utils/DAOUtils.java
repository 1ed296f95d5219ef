/*
 * Static helpers for the data access layer: building SqlParam values and SqlProvider queries,
 * sorting java.sql.Types codes into kinds, and checking a value against a column type. They also
 * decode column metadata and row values from a BasicDeserializer stream, and turn exceptions and
 * Ack replies into results or errors. Metadata has to be read before rows. toRowObjects reads each
 * value by the type its metadata gives, in column order, so metadata and row data must come from
 * one consistent stream layout.
 */
package eb.dao.utils;

import eb.android.DialogUtils;
import eb.dao.DataAccessException;
import eb.dao.FindSqlParam;
import eb.dao.FindSqlParamGener;
import eb.dao.SqlParam;
import eb.dao.SqlProvider;
import eb.dao.TableColumnMetaData;
import eb.io.BasicDeserializer;
import eb.pub.Ack;

import java.io.IOException;
import java.io.Serializable;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

public abstract class DAOUtils {
    /**
     * 操作失败后继续往下执行
     */
    public static final int  FAILD_CONTINUE = 0;
    /**
     * 操作失败后全部操作回滚
     */
    public static final int  FAILD_ROLLBACK = 1;

    public static int  MU_NONETRAN  = 0;
    public static int  MU_WITHTRAN  = 1;

    /**
     * Uses index 0 as the default position.
     */
    public static SqlParam genSQLParamItem(String name, int type, Object value) {
        return genSQLParamItem(0, name, type, value);
    }

    public static SqlParam genSQLParamItem(int idx, String name, int type, Object value) {
        SqlParam param = new SqlParam();
        param.setIdx(idx);
        param.setName(name);
        param.setType(type);
        param.setValue(value);
        return param;
    }

    public static SqlParam genSQLParamItem(int idx, Object value) {
        return new SqlParam(idx, value);
    }

    public static SqlParam genSQLParamItem(Object value) {
        return new SqlParam(value);
    }

    /**
     * Returns null, not an empty array, for null or empty input. Otherwise it builds one SqlParam
     * per object, in the same order, from the value alone.
     */
    public static SqlParam[] genSqlParamItems(Object[] objs) {
        SqlParam[] spds = null;
        if (objs != null && objs.length != 0) {
            spds = new SqlParam[objs.length];
            for (int i = 0; i < spds.length; i++) {
                spds[i] = genSQLParamItem(objs[i]);
            }
        }
        return spds;
    }

    /**
     * matchTypeObject treats an IllegalArgumentException thrown here as a mismatch.
     */
    public static int getObjSqlType(Object obj) {
        return SqlParam.getObjSqlType(obj);
    }

    /**
     * CHAR, VARCHAR and CLOB count as text.
     */
    public static boolean isStringType(int type) {
        return type == Types.CHAR || type == Types.VARCHAR || type == Types.VARCHAR || type == Types.CLOB;

    }

    /**
     * BOOLEAN and BIT are grouped with numbers, so in matchTypeObject a boolean-typed value can
     * match a numeric or text column.
     */
    public static boolean isNumberType(int type) {
        return type == Types.INTEGER || type == Types.DECIMAL || type == Types.BIGINT || type == Types.FLOAT
                || type == Types.DOUBLE || type == Types.NUMERIC || type == Types.SMALLINT || type == Types.REAL
                || type == Types.BOOLEAN || type == Types.BIT;
    }

    /**
     * ARRAY counts as binary here, but VARBINARY does not.
     */
    public static boolean isBinaryType(int type) {
        return type == Types.BINARY || type == Types.BLOB || type == Types.ARRAY;
    }

    public static boolean isDateType(int type) {
        return type == Types.DATE || type == Types.TIME || type == Types.TIMESTAMP;
    }

    /**
     * An exact type match passes. Otherwise text and number kinds accept each other, date kinds
     * accept only date kinds, and binary kinds accept only binary kinds. Any other column type
     * fails. For example, a DATE column with a TIMESTAMP-typed value passes, and a BLOB column
     * with a VARCHAR-typed value fails.
     */
    public static boolean matchTypeObject(int type, Object obj) {
        boolean result = true;
        int otype;
        try {
            otype = DAOUtils.getObjSqlType(obj);
        } catch (IllegalArgumentException e) {
            return false;
        }
        if (otype != type) {
            if (DAOUtils.isStringType(type) || DAOUtils.isNumberType(type)) {
                result = DAOUtils.isStringType(otype) || DAOUtils.isNumberType(otype);
            } else if (DAOUtils.isDateType(type)) {
                result = DAOUtils.isDateType(otype);
            } else if (DAOUtils.isBinaryType(type)) {
                result = DAOUtils.isBinaryType(otype);
            } else {
                result = false;
            }
        }
        return result;
    }

    public static boolean isEmptyList(List list) {
        return list == null || list.isEmpty();
    }

    /**
     * These three overloads only forward to the matching SqlProvider constructor; main shows the
     * table-and-columns form.
     */
    public static SqlProvider genFindSqlParam(String selectSql, boolean needWhere, FindSqlParamGener gener, String otherSql) {
        return new SqlProvider(selectSql, needWhere, gener, otherSql);
    }

    public static SqlProvider genFindSqlParam(String selectSql, FindSqlParamGener gener, String otherSql) {
        return new SqlProvider(selectSql, gener, otherSql);
    }

    public static SqlProvider genFindSqlParam(String tableName, String[] cols, FindSqlParamGener gener, String otherSql) {
        return new SqlProvider(tableName, cols, gener, otherSql);
    }

    /**
     * 数组对拷
     *
     * @param srcArray
     *            源数组
     * @param desArray
     *            目的数组
     */
    public static void copyArray(Object[] srcArray, Object[] desArray) {
        // A null source does nothing, even when the destination is null too.
        if (srcArray == null) {
            return;
        }
        // Lengths must be equal: a longer destination is rejected, not partly filled.
        if (desArray == null || srcArray.length != desArray.length) {
            throw new IllegalArgumentException("参数非法，源数组跟目的数组长度必须一致");
        }
        System.arraycopy(srcArray, 0, desArray, 0, srcArray.length);
    }

    /**
     * 取搭洞表字段元信息
     */
    public static TableColumnMetaData[] getHoleMeta(byte[] data) throws IOException {
        // Reads four arrays in a fixed order (types, names, precisions, scales) and throws
        // IOException if any of them is null.
        BasicDeserializer reader = new BasicDeserializer(data);
        short[] types = reader.readShorts();

        if (types == null) {
            throw new IOException("types is null");
        }
        String[] names = reader.readStrings();
        if (names == null) {
            throw new IOException("names is null");
        }
        short[] precisions = reader.readShorts();
        if (precisions == null) {
            throw new IOException("precision is null");
        }
        short[] scales = reader.readShorts();
        if (scales == null) {
            throw new IOException("scale is null");
        }

        // The types array sets the column count. Names, precisions and scales are indexed by it,
        // so any of them that is shorter throws ArrayIndexOutOfBoundsException.
        TableColumnMetaData[] meta = new TableColumnMetaData[types.length];
        for (int i = 0; i < meta.length; i++) {
            meta[i] = new TableColumnMetaData();
            // idx is the zero-based column position, narrowed to short.
            meta[i].setIdx((short) i);
            meta[i].setType(types[i]);
            meta[i].setName(names[i]);
            meta[i].setPrecision(precisions[i]);
            meta[i].setScale(scales[i]);
        }
        return meta;
    }

    /**
     * 取编号表字段元信息
     */
    public static TableColumnMetaData[] getMeta(byte[] data) throws IOException {
        return getMeta(new BasicDeserializer(data));
    }

    /**
     * 取编号表字段元信息
     */
    public static TableColumnMetaData[] getMeta(BasicDeserializer reader) throws IOException {
        // Same layout as getHoleMeta but only types and names, so precision and scale are not set
        // here. The reader is left just past the names, so row data can follow on the same reader.
        short[] types = reader.readShorts();

        if (types == null) {
            throw new IOException("types is null");
        }
        String[] names = reader.readStrings();
        if (names == null) {
            throw new IOException("names is null");
        }
        TableColumnMetaData[] meta = new TableColumnMetaData[types.length];
        for (int i = 0; i < meta.length; i++) {
            meta[i] = new TableColumnMetaData();
            meta[i].setIdx((short) i);
            meta[i].setType(types[i]);
            meta[i].setName(names[i]);
        }
        return meta;
    }

    /**
     * 从列元数据定义中解析数据记录
     */
    public static Object[] toRowObjects(TableColumnMetaData[] columnMetas, byte[] data) throws IOException {
        return toRowObjects(columnMetas, new BasicDeserializer(data));
    }

    /**
     * 从列元数据定义中解析数据记录
     */
    public static Object[] toRowObjects(TableColumnMetaData[] columnMetas, BasicDeserializer reader) throws IOException {
        // Each column takes the next value from the reader according to its declared type. The
        // metadata order must therefore match the order the values were written in, or every later
        // column is read at the wrong place.
        int colCount = columnMetas.length;
        // The array's runtime type is Serializable[], so storing a value from readObject that is
        // not java.io.Serializable throws ArrayStoreException.
        Object[] objs = new Serializable[colCount];
        int type;
        for (int j = 0; j < colCount; j++) {
            type = columnMetas[j].getType();
            // Primitive reads are boxed, and SMALLINT and TINYINT keep their narrow Java types.
            if (type == Types.INTEGER) {
                objs[j] = new Integer(reader.readInt());

            } else if (type == Types.SMALLINT) {
                objs[j] = new Short(reader.readShort());
            } else if (type == Types.TINYINT) {
                objs[j] = new Byte(reader.readByte());
            } else if (type == Types.VARCHAR) {
                objs[j] = reader.readString();
            } else if (type == Types.CHAR) {
                objs[j] = reader.readString();
            } else if (type == Types.DOUBLE) {
                objs[j] = new Double(reader.readDouble());
            } else if (type == Types.REAL) {
                objs[j] = new Double(reader.readDouble());
            } else if (type == Types.FLOAT) {
                objs[j] = new Float(reader.readFloat());
            } else if (type == Types.DECIMAL || type == Types.NUMERIC) {
                objs[j] = reader.readBigDecimal();
            } else if (type == Types.DATE) {
                objs[j] = reader.readDate();
            } else if (type == Types.TIME) {
                objs[j] = reader.readTime();
            } else if (type == Types.TIMESTAMP) {
                objs[j] = reader.readTimestamp();
            } else if (type == Types.BINARY || type == Types.VARBINARY) {
                objs[j] = reader.readBytes();
            } else if (type == Types.BIGINT) {
                objs[j] = new Long(reader.readLong());
            } else if (type == Types.BIT) {
                objs[j] = reader.readBoolean();
            } else if (type == Types.BLOB || type == Types.VARBINARY || type == Types.BINARY) {
                objs[j] = reader.readBytes();
            } else if (type == Types.CLOB) {
                // CLOB 以 GBK 编码的字节传输
                byte[] bytes = reader.readBytes();
                // Null or empty bytes give null, not an empty string.
                objs[j] = bytes != null && bytes.length != 0 ? new String(bytes, "GBK") : null;
            } else {
                // Any type not matched above falls back to the reader's generic object read.
                objs[j] = reader.readObject();
            }
        }
        return objs;
    }

    /**
     * 转换 tran中的异常，将非DataAccessException转化为DataAccessException
     */
    public static DataAccessException convertToDataAccessException(Exception e) {
        // A DataAccessException comes back unchanged. An SQLException keeps its vendor error code
        // and message, with the original as cause, and any other exception is wrapped as is.
        DataAccessException dae;
        if (e instanceof DataAccessException) {
            dae = (DataAccessException) e;
        } else if (e instanceof SQLException) {
            SQLException sqlEx = (SQLException) e;
            dae = new DataAccessException(sqlEx.getErrorCode(), sqlEx.getMessage(), sqlEx);
        } else {
            dae = new DataAccessException(e);
        }
        return dae;
    }

    /**
     * 取OutParam的结果表
     */
    public static List getOutValues(Ack ack) throws Exception {
        // A null reply, or a non-zero errcode, throws an Exception whose message is
        // "errcode:errmsg", for example "5:timeout".
        if (ack == null || ack.errcode != 0) {
            throw new Exception(ack == null ? "返回为空" : (ack.errcode + ":" + ack.errmsg));
        }

        // ack.obj must be an Object[] whose second element is the list of out-parameter rows. Any
        // other shape throws a cast or index exception.
        return (List) ((Object[]) ack.obj)[1];
    }

    /**
     * 取单个结果
     */
    public static SqlParam[] getOneOutValues(Ack ack) throws Exception {
        List vRet = getOutValues(ack);
        // Exactly one row is needed: zero rows or several both throw. That row is an SqlParam[].
        if (vRet == null || vRet.size() != 1) {
            throw new Exception("返回错误!");
        }
        return (SqlParam[]) vRet.get(0);
    }

    /**
     * Builds a provider for table tsx with columns sxh and mc, one filter sxh=? bound to 300, and
     * an order by sxh clause. It then prints the generated SQL and the number of parameter
     * entries.
     */
    public static void main(String[] args) {
        FindSqlParamGener gener = FindSqlParamGener.genAndGener();
        gener.addParam(new FindSqlParam("sxh=?", new Short((short) 300)));
        SqlProvider provider = genFindSqlParam("tsx", new String[] {"sxh", "mc" }, gener, "order by sxh");
        DialogUtils.showSysOutln(provider.getSql());
        DialogUtils.showSysOutln(provider.getSpds().length);
    }
}
