package net.sf.ixrilia.data.holders;

import net.sf.ixrilia.common.beans.datatype.SqlDataType;
import net.sf.ixrilia.data.node.BasicNodelet;

/**
 * This holder holds all data of one column of a table.
 * This holder can be used in templates while processing.
 * 
 */
public class Column extends BasicNodelet {

	private static final long serialVersionUID = 6094468412383720871L;
	private SqlDataType dataType;				/** column's jdbc type. */
	private int size;							/** column's size. */
	private int decimalDigits;					/** column's fractional digits. */
	private int numbersPrecedingRadix;			/** column's radix. */
	private int nullable;						/** jdbc nullability code. */
	private String remarks;						/** column's remarks. */
	private String defaultValue;				/** column's default value. */
	private int ordinalPosition;				/** 1-based position in the table. */
	private boolean readable;					/** whether the column can be read. */
	private boolean writable;					/** whether the column can be written. */
	private short keySequence;					/** position in the primary key, 0 if none. */
	
	
	// -- Constructors ------------------------------------------------------
	
	/**
	 * Constructor creating new instance of Column object having given name.
	 * @param name
	 * 		name of the column.
	 */
	public Column(String name) {
		super("column", name);
	}
	
	
	// -- Getters -----------------------------------------------------------
	
	/**
	 * Returns a boolean indicating whether this column is part of the primary key.
	 * @return
	 * 		true if the fetch gave the column a key sequence, else false.
	 */
	public boolean isPrimaryKey() {
		return keySequence > 0;
	}
	
	/**
	 * The same as isPrimaryKey(). Velocity tries Nodelet.get(String) before is-getters, so
	 * $column.primaryKey needs this getter.
	 */
	public boolean getPrimaryKey() {
		return isPrimaryKey();
	}

	public SqlDataType getDataType() {
		return dataType;
	}

	public int getSize() {
		return size;
	}

	public int getDecimalDigits() {
		return decimalDigits;
	}

	public int getNumbersPrecedingRadix() {
		return numbersPrecedingRadix;
	}

	public int getNullable() {
		return nullable;
	}

	public String getRemarks() {
		return remarks;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public int getOrdinalPosition() {
		return ordinalPosition;
	}

	public boolean getReadable() {
		return readable;
	}

	public boolean getWritable() {
		return writable;
	}

	public short getKeySequence() {
		return keySequence;
	}
	
	
	// -- Setters -----------------------------------------------------------

	public void setDataType(SqlDataType dataType) {
		this.dataType = dataType;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setDecimalDigits(int decimalDigits) {
		this.decimalDigits = decimalDigits;
	}

	public void setNumbersPrecedingRadix(int numbersPrecedingRadix) {
		this.numbersPrecedingRadix = numbersPrecedingRadix;
	}

	public void setNullable(int nullable) {
		this.nullable = nullable;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public void setOrdinalPosition(int ordinalPosition) {
		this.ordinalPosition = ordinalPosition;
	}

	public void setReadable(boolean readable) {
		this.readable = readable;
	}

	public void setWritable(boolean writable) {
		this.writable = writable;
	}

	public void setKeySequence(short keySequence) {
		this.keySequence = keySequence;
	}

}
