/*
 * Extends CAccBal with three text fields and its own table name field, which defaults to ACMTACBL.
 * Because both table name accessors are overridden, code that holds a CAccBal reference to this
 * object reads and writes this class's field.
 */
package com.bribetor.acm.entity;

public class HiMercBalInfo extends CAccBal{
	private String MIN_TRG_VAL ;	//最小触发值		
	private String LAST_UAVA_BAL ;	// 上次可用余额		
	private String NOT_TX_AVA_BAL  ;	// 未入账交易可用余额	
	private String _TABLE_NAME = "ACMTACBL";
	
	
	@Override
	public String get_TABLE_NAME() {
		return _TABLE_NAME;
	}
	@Override
	public void set_TABLE_NAME(String tableNAME) {
		_TABLE_NAME = tableNAME;
	}
	public String getMIN_TRG_VAL() {
		return MIN_TRG_VAL;
	}
	public void setMIN_TRG_VAL(String mINTRGVAL) {
		MIN_TRG_VAL = mINTRGVAL;
	}
	public String getLAST_UAVA_BAL() {
		return LAST_UAVA_BAL;
	}
	public void setLAST_UAVA_BAL(String lASTUAVABAL) {
		LAST_UAVA_BAL = lASTUAVABAL;
	}
	public String getNOT_TX_AVA_BAL() {
		return NOT_TX_AVA_BAL;
	}
	public void setNOT_TX_AVA_BAL(String nOTTXAVABAL) {
		NOT_TX_AVA_BAL = nOTTXAVABAL;
	}
	
	
}
