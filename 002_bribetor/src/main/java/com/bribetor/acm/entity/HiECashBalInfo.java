package com.bribetor.acm.entity;

/**
 * 
 * POJO	电子现金分户账表
 *
 */
public class HiECashBalInfo extends CAccBal {

	/**
	 * The overrides below read and write this field, so instances report "ACMTECBL" unless it is
	 * reset.
	 */
	private String _TABLE_NAME = "ACMTECBL";

	/**
	 * @return the _TABLE_NAME
	 */
	@Override
	public String get_TABLE_NAME() {
		return _TABLE_NAME;
	}

	/**
	 * @param _TABLE_NAME the _TABLE_NAME to set
	 */
	@Override
	public void set_TABLE_NAME(String _TABLE_NAME) {
		this._TABLE_NAME = _TABLE_NAME;
	}

}
