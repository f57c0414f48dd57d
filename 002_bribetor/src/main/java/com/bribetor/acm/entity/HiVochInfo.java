/*
 * Holds daily debit and credit counts and amounts alongside date, code, organisation, item and
 * currency strings, plus a table name that starts as ACMTVOCH. All of these are mutable Strings,
 * read and written through independent getter and setter pairs with no computation or checks.
 */
package com.bribetor.acm.entity;

public class HiVochInfo {

	//当日借方笔数
	private String TD_DR_NUM;
	//当日贷方笔数
	private String TD_CR_NUM;
	//时间戳
	private String TM_SMP;		
	//记账日
	private String AC_DT;
	//交易编码
	private String TX_CD;	
	//机构代码
	private String ORG_CD;	
	//科目号
	private String ITM_NO;	
	//币种
	private String CCY;	
	//当日借方发生额
	private String TD_DR_AMT;
	//当日贷方发生额
	private String TD_CR_AMT;
	
	/**
	 * This is the one field without a description. It is stored and returned unchanged like the
	 * rest, and the class gives it no allowed values.
	 */
	private String UPD_BAL_FLG;

	private String _TABLE_NAME="ACMTVOCH";
	
	
	
	public String getUPD_BAL_FLG() {
		return UPD_BAL_FLG;
	}
	public void setUPD_BAL_FLG(String uPD_BAL_FLG) {
		UPD_BAL_FLG = uPD_BAL_FLG;
	}
	public String getTD_DR_NUM() {
		return TD_DR_NUM;
	}
	public void setTD_DR_NUM(String tD_DR_NUM) {
		TD_DR_NUM = tD_DR_NUM;
	}
	public String getTD_CR_NUM() {
		return TD_CR_NUM;
	}
	public void setTD_CR_NUM(String tD_CR_NUM) {
		TD_CR_NUM = tD_CR_NUM;
	}
	public String getTM_SMP() {
		return TM_SMP;
	}
	public void setTM_SMP(String tM_SMP) {
		TM_SMP = tM_SMP;
	}

	
	public String getAC_DT() {
		return AC_DT;
	}
	public void setAC_DT(String aC_DT) {
		AC_DT = aC_DT;
	}
	public String getTX_CD() {
		return TX_CD;
	}
	public void setTX_CD(String tX_CD) {
		TX_CD = tX_CD;
	}
	public String getORG_CD() {
		return ORG_CD;
	}
	public void setORG_CD(String oRG_CD) {
		ORG_CD = oRG_CD;
	}
	public String getITM_NO() {
		return ITM_NO;
	}
	public void setITM_NO(String iTM_NO) {
		ITM_NO = iTM_NO;
	}
	public String getCCY() {
		return CCY;
	}
	public void setCCY(String cCY) {
		CCY = cCY;
	}
	public String getTD_DR_AMT() {
		return TD_DR_AMT;
	}
	/**
	 * Debit and credit amounts and counts are separate strings, so nothing here makes the totals
	 * balance or keeps a count consistent with its amount.
	 */
	public void setTD_DR_AMT(String tD_DR_AMT) {
		TD_DR_AMT = tD_DR_AMT;
	}
	public String getTD_CR_AMT() {
		return TD_CR_AMT;
	}
	public void setTD_CR_AMT(String tD_CR_AMT) {
		TD_CR_AMT = tD_CR_AMT;
	}
	
	public String get_TABLE_NAME() {
		return _TABLE_NAME;
	}
	public void set_TABLE_NAME(String _TABLE_NAME) {
		this._TABLE_NAME = _TABLE_NAME;
	}

}
