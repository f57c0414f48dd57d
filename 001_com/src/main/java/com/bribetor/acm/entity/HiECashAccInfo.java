/*
 * Holds one row of account information as a mutable bean of String fields, each with a getter and
 * setter that read or write the field directly. Unlike CAccBal and CCrDrDetail, _TABLE_NAME starts
 * as "ACMTECIN", so a new instance already reports that name until set_TABLE_NAME replaces it. All
 * other fields start null, and counts, amounts and dates are held as text with no parsing or
 * checks.
 */
package com.bribetor.acm.entity;

public class HiECashAccInfo {
	/**
	 * The tab padding around names and semicolons changes nothing, because whitespace between
	 * tokens is ignored.
	 */
	private String	 AC_NO	;
	private String	 USR_NO	;
	private String	 USR_PROV	;
	private String	 USR_CITY	;
	private String	 AC_PROV	;
	private String	 AC_CITY	;
	private String	 AC_ORG	;
	private String	 AC_TYP	;
	/**
	 * AC_STS and AC_STSW are two independent strings; setting one never changes the other.
	 */
	private String	 AC_STS	;
	private String	 AC_STSW	;
	private String	 OPN_DT	;
	private String	 OPN_TM	;
	private String	 OPN_BUS_CNL	;
	private String	 OPN_SYS_CNL	;
	private String	 CLO_DT	;
	private String	 SYS_CLO_FLG	;
	private String	 PAY_PSWD	;
	private String	 PAY_PSWD_STS	;
	/**
	 * ERR_PPSW_CNT is a String, so incrementing or comparing it needs a parse by the caller.
	 * ERR_PPSW_DT is set separately and is not updated along with it.
	 */
	private String	 ERR_PPSW_CNT	;
	private String	 ERR_PPSW_DT	;
	/**
	 * PSWD_MIN_AMT is text as well, so any comparison against an amount needs a parse where the
	 * value is read.
	 */
	private String	 PSWD_MIN_AMT	;
	private String	 LAST_HLD_NO	;
	private String	 LAST_HLD_JRN	;
	private String	 UPD_JRN	;
	private String	 TM_SMP	;
	private String   USR_CITY_NM;
	private String   MBL_NO;
	/**
	 * This initializer runs for each new instance, so every object begins with this name.
	 * set_TABLE_NAME changes only the instance it is called on, and passing null makes
	 * get_TABLE_NAME return null.
	 */
	private String	 _TABLE_NAME = "ACMTECIN"	;
	public String getAC_NO() {
		return AC_NO;
	}
	/**
	 * The setters take parameters whose first letter is lowercased, such as aC_NO, so the bare
	 * assignment reaches the field; naming a parameter exactly like its field would turn that
	 * assignment into a no-op.
	 */
	public void setAC_NO(String aC_NO) {
		AC_NO = aC_NO;
	}
	public String getUSR_NO() {
		return USR_NO;
	}
	public void setUSR_NO(String uSR_NO) {
		USR_NO = uSR_NO;
	}
	public String getUSR_PROV() {
		return USR_PROV;
	}
	public void setUSR_PROV(String uSR_PROV) {
		USR_PROV = uSR_PROV;
	}
	public String getUSR_CITY() {
		return USR_CITY;
	}
	public void setUSR_CITY(String uSR_CITY) {
		USR_CITY = uSR_CITY;
	}
	public String getAC_PROV() {
		return AC_PROV;
	}
	public void setAC_PROV(String aC_PROV) {
		AC_PROV = aC_PROV;
	}
	public String getAC_CITY() {
		return AC_CITY;
	}
	public void setAC_CITY(String aC_CITY) {
		AC_CITY = aC_CITY;
	}
	public String getAC_ORG() {
		return AC_ORG;
	}
	public void setAC_ORG(String aC_ORG) {
		AC_ORG = aC_ORG;
	}
	public String getAC_TYP() {
		return AC_TYP;
	}
	public void setAC_TYP(String aC_TYP) {
		AC_TYP = aC_TYP;
	}
	public String getAC_STS() {
		return AC_STS;
	}
	public void setAC_STS(String aC_STS) {
		AC_STS = aC_STS;
	}
	public String getAC_STSW() {
		return AC_STSW;
	}
	public void setAC_STSW(String aC_STSW) {
		AC_STSW = aC_STSW;
	}
	public String getOPN_DT() {
		return OPN_DT;
	}
	public void setOPN_DT(String oPN_DT) {
		OPN_DT = oPN_DT;
	}
	public String getOPN_TM() {
		return OPN_TM;
	}
	public void setOPN_TM(String oPN_TM) {
		OPN_TM = oPN_TM;
	}
	public String getOPN_BUS_CNL() {
		return OPN_BUS_CNL;
	}
	public void setOPN_BUS_CNL(String oPN_BUS_CNL) {
		OPN_BUS_CNL = oPN_BUS_CNL;
	}
	public String getOPN_SYS_CNL() {
		return OPN_SYS_CNL;
	}
	public void setOPN_SYS_CNL(String oPN_SYS_CNL) {
		OPN_SYS_CNL = oPN_SYS_CNL;
	}
	public String getCLO_DT() {
		return CLO_DT;
	}
	public void setCLO_DT(String cLO_DT) {
		CLO_DT = cLO_DT;
	}
	public String getSYS_CLO_FLG() {
		return SYS_CLO_FLG;
	}
	public void setSYS_CLO_FLG(String sYS_CLO_FLG) {
		SYS_CLO_FLG = sYS_CLO_FLG;
	}
	public String getPAY_PSWD() {
		return PAY_PSWD;
	}
	public void setPAY_PSWD(String pAY_PSWD) {
		PAY_PSWD = pAY_PSWD;
	}
	public String getPAY_PSWD_STS() {
		return PAY_PSWD_STS;
	}
	public void setPAY_PSWD_STS(String pAY_PSWD_STS) {
		PAY_PSWD_STS = pAY_PSWD_STS;
	}
	public String getERR_PPSW_CNT() {
		return ERR_PPSW_CNT;
	}
	public void setERR_PPSW_CNT(String eRR_PPSW_CNT) {
		ERR_PPSW_CNT = eRR_PPSW_CNT;
	}
	public String getERR_PPSW_DT() {
		return ERR_PPSW_DT;
	}
	public void setERR_PPSW_DT(String eRR_PPSW_DT) {
		ERR_PPSW_DT = eRR_PPSW_DT;
	}
	public String getPSWD_MIN_AMT() {
		return PSWD_MIN_AMT;
	}
	public void setPSWD_MIN_AMT(String pSWD_MIN_AMT) {
		PSWD_MIN_AMT = pSWD_MIN_AMT;
	}
	public String getLAST_HLD_NO() {
		return LAST_HLD_NO;
	}
	public void setLAST_HLD_NO(String lAST_HLD_NO) {
		LAST_HLD_NO = lAST_HLD_NO;
	}
	public String getLAST_HLD_JRN() {
		return LAST_HLD_JRN;
	}
	public void setLAST_HLD_JRN(String lAST_HLD_JRN) {
		LAST_HLD_JRN = lAST_HLD_JRN;
	}
	public String getUPD_JRN() {
		return UPD_JRN;
	}
	public void setUPD_JRN(String uPD_JRN) {
		UPD_JRN = uPD_JRN;
	}
	public String getTM_SMP() {
		return TM_SMP;
	}
	public void setTM_SMP(String tM_SMP) {
		TM_SMP = tM_SMP;
	}
	public String getUSR_CITY_NM() {
		return USR_CITY_NM;
	}
	public void setUSR_CITY_NM(String uSR_CITY_NM) {
		USR_CITY_NM = uSR_CITY_NM;
	}
	public String getMBL_NO() {
		return MBL_NO;
	}
	public void setMBL_NO(String mBL_NO) {
		MBL_NO = mBL_NO;
	}
	public String get_TABLE_NAME() {
		return _TABLE_NAME;
	}
	public void set_TABLE_NAME(String _TABLE_NAME) {
		this._TABLE_NAME = _TABLE_NAME;
	}
	
}
