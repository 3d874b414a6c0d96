package net.sf.ixrilia.common.beans.datatype;

import java.sql.Types;

/**
 * The JDBC type codes of {@link Types} by name. UNKNOWN stands for a code that is not listed here.
 */
public enum SqlDataType {

	ARRAY(Types.ARRAY),
	BIGINT(Types.BIGINT),
	BINARY(Types.BINARY),
	BIT(Types.BIT),
	BLOB(Types.BLOB),
	BOOLEAN(Types.BOOLEAN),
	CHAR(Types.CHAR),
	CLOB(Types.CLOB),
	DATALINK(Types.DATALINK),
	DATE(Types.DATE),
	DECIMAL(Types.DECIMAL),
	DISTINCT(Types.DISTINCT),
	DOUBLE(Types.DOUBLE),
	FLOAT(Types.FLOAT),
	INTEGER(Types.INTEGER),
	JAVA_OBJECT(Types.JAVA_OBJECT),
	LONGNVARCHAR(Types.LONGNVARCHAR),
	LONGVARBINARY(Types.LONGVARBINARY),
	LONGVARCHAR(Types.LONGVARCHAR),
	NCHAR(Types.NCHAR),
	NCLOB(Types.NCLOB),
	NULL(Types.NULL),
	NUMERIC(Types.NUMERIC),
	NVARCHAR(Types.NVARCHAR),
	OTHER(Types.OTHER),
	REAL(Types.REAL),
	REF(Types.REF),
	REF_CURSOR(Types.REF_CURSOR),
	ROWID(Types.ROWID),
	SMALLINT(Types.SMALLINT),
	SQLXML(Types.SQLXML),
	STRUCT(Types.STRUCT),
	TIME(Types.TIME),
	TIME_WITH_TIMEZONE(Types.TIME_WITH_TIMEZONE),
	TIMESTAMP(Types.TIMESTAMP),
	TIMESTAMP_WITH_TIMEZONE(Types.TIMESTAMP_WITH_TIMEZONE),
	TINYINT(Types.TINYINT),
	VARBINARY(Types.VARBINARY),
	VARCHAR(Types.VARCHAR),
	UNKNOWN(Integer.MIN_VALUE);

	private final int code;

	private SqlDataType(int code) {
		this.code = code;
	}

	/**
	 * Returns the type of the given JDBC code, or UNKNOWN for a code that is not listed.
	 */
	public static SqlDataType valueOf(int code) {
		for (SqlDataType type : values()) {
			if (type.code == code) {
				return type;
			}
		}
		return UNKNOWN;
	}

}
