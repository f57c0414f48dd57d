/*
 * Plain holder for one record's string fields, each with a getter and setter and none checked or
 * converted, so unset fields stay null. It also carries the table name "ACMTITMR" in a field of
 * its own, which can be changed at runtime.
 */
package com.bribetor.acm.entity;

public class HiItmrInfo {
	private String AC_TYP; // 账户类型
	private String CAP_TYP; // 资金类型
	private String CCY; // 货币代号
	private String ITM_NO; // 科目代号
	private String ITM_CCY; //科目货币
	private String IN_AC_FLG; //表内表外标志
	private String IAC_BAL_DRT;//存贷方向
	private String BAL_RED_DRT;//红冲方向
	private String UPD_BAL_FLG;//更新余额
	private String MNU_AC_FLG;//管理账户标志
	private String RVS_CLS;//冲正分类
	private String RVS_TYP;//冲正种类
	private String UPD_JRN;//更新批量日志
	private String TM_SMP;//时间戳
	/**
	 * The field is a String, so the status is compared as text; nothing here checks it, and any
	 * value other than "1" is just stored.
	 */
	private String ITM_STS;//科目状态    1:正常  非1:不正常
	/**
	 * Starts as "ACMTITMR" on every new instance; set_TABLE_NAME replaces it for that instance
	 * only.
	 */
	private String _TABLE_NAME = "ACMTITMR";
	public void setAC_TYP(String aC_TYP) {
		AC_TYP = aC_TYP;
	}

	public String getAC_TYP() {
		return AC_TYP;
	}

	public void setCAP_TYP(String cAP_TYP) {
		CAP_TYP = cAP_TYP;
	}

	public String getCAP_TYP() {
		return CAP_TYP;
	}

	public void setCCY(String cCY) {
		CCY = cCY;
	}

	public String getCCY() {
		return CCY;
	}

	public void setITM_NO(String iTM_NO) {
		ITM_NO = iTM_NO;
	}

	public String getITM_NO() {
		return ITM_NO;
	}

	public void setIN_AC_FLG(String iN_AC_FLG) {
		IN_AC_FLG = iN_AC_FLG;
	}

	public String getIN_AC_FLG() {
		return IN_AC_FLG;
	}

	public void setITM_CCY(String iTM_CCY) {
		ITM_CCY = iTM_CCY;
	}

	public String getITM_CCY() {
		return ITM_CCY;
	}

	public void setBAL_RED_DRT(String bAL_RED_DRT) {
		BAL_RED_DRT = bAL_RED_DRT;
	}

	public String getBAL_RED_DRT() {
		return BAL_RED_DRT;
	}

	public void setIAC_BAL_DRT(String iAC_BAL_DRT) {
		IAC_BAL_DRT = iAC_BAL_DRT;
	}

	public String getIAC_BAL_DRT() {
		return IAC_BAL_DRT;
	}

	public void setUPD_BAL_FLG(String uPD_BAL_FLG) {
		UPD_BAL_FLG = uPD_BAL_FLG;
	}

	public String getUPD_BAL_FLG() {
		return UPD_BAL_FLG;
	}

	public void setRVS_CLS(String rVS_CLS) {
		RVS_CLS = rVS_CLS;
	}

	public String getRVS_CLS() {
		return RVS_CLS;
	}

	public void setMNU_AC_FLG(String mNU_AC_FLG) {
		MNU_AC_FLG = mNU_AC_FLG;
	}

	public String getMNU_AC_FLG() {
		return MNU_AC_FLG;
	}

	public void setRVS_TYP(String rVS_TYP) {
		RVS_TYP = rVS_TYP;
	}

	public String getRVS_TYP() {
		return RVS_TYP;
	}

	public void setUPD_JRN(String uPD_JRN) {
		UPD_JRN = uPD_JRN;
	}

	public String getUPD_JRN() {
		return UPD_JRN;
	}

	public void setTM_SMP(String tM_SMP) {
		TM_SMP = tM_SMP;
	}

	public String getTM_SMP() {
		return TM_SMP;
	}

	public void setITM_STS(String iTM_STS) {
		ITM_STS = iTM_STS;
	}

	public String getITM_STS() {
		return ITM_STS;
	}

	/**
	 * Accepts any string, including null, with no check, so a caller can point this instance at
	 * another table name.
	 */
	public void set_TABLE_NAME(String tABLENAME) {
		_TABLE_NAME = tABLENAME;
	}

	public String get_TABLE_NAME() {
		return _TABLE_NAME;
	}

	
	
}
