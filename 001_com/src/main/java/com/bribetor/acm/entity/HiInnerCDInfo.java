/*
 * Extends CCrDrDetail with the fields of an internal-account detail entry, each a String reached
 * through a getter and setter. The fields are account type and status, adjustment number type,
 * number and flag, balance direction, counterpart account, and description. The table name has a
 * per-instance default.
 */
package com.bribetor.acm.entity;

/**
 * The fields here are private to this subclass, so they are distinct variables from any same-named
 * fields CCrDrDetail declares.
 */
public class HiInnerCDInfo  extends CCrDrDetail {
	 private String IN_AC_TYP;	             //内部账户类型	
	 private String IN_CAP_STS;	             //内部账户状态	
	 private String RVS_NO_TYP;	             //调账编号类型	
	 private String RVS_NO;	                 //调账编号	
	 private String RVS_FLG;	             //调账标志	
	 private String IAC_BAL_DRT;	         //账户余额方向	
	 private String OPP_AC;	                 //对方账号	
	 private String TX_DESC;	             //交易描述	

	 /**
	  * Each new instance starts with "ACMTINDT", and set_TABLE_NAME replaces it without
	  * validation, so null is accepted.
	  */
	 private String _TABLE_NAME = "ACMTINDT";

	public String getIN_AC_TYP() {
		return IN_AC_TYP;
	}

	public void setIN_AC_TYP(String inAcTyp) {
		IN_AC_TYP = inAcTyp;
	}

	public String getIN_CAP_STS() {
		return IN_CAP_STS;
	}

	public void setIN_CAP_STS(String inCapSts) {
		IN_CAP_STS = inCapSts;
	}

	public String getRVS_NO_TYP() {
		return RVS_NO_TYP;
	}

	public void setRVS_NO_TYP(String rvsNoTyp) {
		RVS_NO_TYP = rvsNoTyp;
	}

	public String getRVS_NO() {
		return RVS_NO;
	}

	public void setRVS_NO(String rvsNo) {
		RVS_NO = rvsNo;
	}

	public String getRVS_FLG() {
		return RVS_FLG;
	}

	public void setRVS_FLG(String rvsFlg) {
		RVS_FLG = rvsFlg;
	}

	public String getIAC_BAL_DRT() {
		return IAC_BAL_DRT;
	}

	public void setIAC_BAL_DRT(String iacBalDrt) {
		IAC_BAL_DRT = iacBalDrt;
	}
   public String get_TABLE_NAME() {
		return _TABLE_NAME;
	}

	public void set_TABLE_NAME(String tableName) {
		_TABLE_NAME = tableName;
	}

   /**
    * The counterpart account is stored unchanged, and nothing checks that it differs from the
    * entry's own account.
    */
   public void setOPP_AC(String oppAc) {
		OPP_AC = oppAc;
	}

	public String getOPP_AC() {
		return OPP_AC;
	}

	public void setTX_DESC(String txDesc) {
		TX_DESC = txDesc;
	}

	public String getTX_DESC() {
		return TX_DESC;
	}

}
