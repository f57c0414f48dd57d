/*
 * Carries one adjustment record as plain Strings. It holds account and currency identity, the
 * adjustment number type, number and status, its dates, the amount and the remaining balance, and
 * the journal numbers of the current and previous adjustment. Fields are set and read through
 * matching accessors with no checks. The table name is the single field with a starting value.
 */
package com.bribetor.acm.entity;

public class HiIncnInfo {
	private String AC_NO;                //账号                         
	private String CAP_TYP;	             //账户类型		
	private String CCY;		             //币种
	private String RVS_NO_TYP;		     //调账编号类型
	private String RVS_NO;	             //调账编号	
	private String RVS_STS;              //调账状态 
	/**
	 * The account, adjustment and expiry dates are separate strings, and no check here orders them
	 * or ties EXP_DT to RVS_DT.
	 */
	private String AC_DT;	             //账户日期	
	private String RVS_DT;	             //调账日期	
	private String EXP_DT;	             //失效日期	
	/**
	 * The maximum sequence number is text, so ordering compares characters, and "10" sorts before
	 * "9" unless the caller parses it.
	 */
	private String RVS_MAX_SEQ;	         //调账最大顺序号	
	/**
	 * The amount and the remaining balance are stored apart, and nothing here reduces RVS_BAL when
	 * an amount is applied.
	 */
	private String RVS_AMT;              //调账金额	
	private String RVS_BAL;	             //调账余额	
	/**
	 * The flag accepts any string, and no sign is applied to RVS_BAL based on it.
	 */
	private String BAL_DC_FLG;	         //余额借贷标志	
	private String RMK;	                 //备注	
	private String TX_CD;	             //交易代码	
	/**
	 * The current and previous journal numbers are independent, and setting RVS_JRN does not move
	 * the old value into LAST_RVS_JRN.
	 */
	private String RVS_JRN;	             //调账流水号	
	private String LAST_RVS_JRN;	     //上次调账流水	
	private String TM_SMP;	             //时间戳
	/**
	 * Each new instance starts with "ACMTINCN", and set_TABLE_NAME replaces it for that instance
	 * alone.
	 */
	private String _TABLE_NAME = "ACMTINCN";
	public void setAC_NO(String acNo) {
		AC_NO = acNo;
	}
	public String getAC_NO() {
		return AC_NO;
	}
	public void setCAP_TYP(String capTyp) {
		CAP_TYP = capTyp;
	}
	public String getCAP_TYP() {
		return CAP_TYP;
	}
	public void setCCY(String ccy) {
		CCY = ccy;
	}
	public String getCCY() {
		return CCY;
	}
	public void setRVS_NO_TYP(String rvsNoTyp) {
		RVS_NO_TYP = rvsNoTyp;
	}
	public String getRVS_NO_TYP() {
		return RVS_NO_TYP;
	}
	public void setRVS_STS(String rvsSts) {
		RVS_STS = rvsSts;
	}
	public String getRVS_STS() {
		return RVS_STS;
	}
	public void setRVS_NO(String rvsNo) {
		RVS_NO = rvsNo;
	}
	public String getRVS_NO() {
		return RVS_NO;
	}
	public void setRVS_DT(String rvsDt) {
		RVS_DT = rvsDt;
	}
	public String getRVS_DT() {
		return RVS_DT;
	}
	public void setAC_DT(String acDt) {
		AC_DT = acDt;
	}
	public String getAC_DT() {
		return AC_DT;
	}
	public void setEXP_DT(String expDt) {
		EXP_DT = expDt;
	}
	public String getEXP_DT() {
		return EXP_DT;
	}
	public void setRVS_MAX_SEQ(String rvsMaxSeq) {
		RVS_MAX_SEQ = rvsMaxSeq;
	}
	public String getRVS_MAX_SEQ() {
		return RVS_MAX_SEQ;
	}
	public void setRVS_AMT(String rvsAmt) {
		RVS_AMT = rvsAmt;
	}
	public String getRVS_AMT() {
		return RVS_AMT;
	}
	public void setRVS_BAL(String rvsBal) {
		RVS_BAL = rvsBal;
	}
	public String getRVS_BAL() {
		return RVS_BAL;
	}
	public void setBAL_DC_FLG(String balDcFlg) {
		BAL_DC_FLG = balDcFlg;
	}
	public String getBAL_DC_FLG() {
		return BAL_DC_FLG;
	}
	public void setRMK(String rmk) {
		RMK = rmk;
	}
	public String getRMK() {
		return RMK;
	}
	public void setTX_CD(String txCd) {
		TX_CD = txCd;
	}
	public String getTX_CD() {
		return TX_CD;
	}
	public void setRVS_JRN(String rvsJrn) {
		RVS_JRN = rvsJrn;
	}
	public String getRVS_JRN() {
		return RVS_JRN;
	}
	public void setLAST_RVS_JRN(String lastRvsJrn) {
		LAST_RVS_JRN = lastRvsJrn;
	}
	public String getLAST_RVS_JRN() {
		return LAST_RVS_JRN;
	}
	public void setTM_SMP(String tmSmp) {
		TM_SMP = tmSmp;
	}
	public String getTM_SMP() {
		return TM_SMP;
	}
	/**
	 * Passing null leaves get_TABLE_NAME returning null rather than the default.
	 */
	public void set_TABLE_NAME(String tableName) {
		_TABLE_NAME = tableName;
	}
	public String get_TABLE_NAME() {
		return _TABLE_NAME;
	}
}
