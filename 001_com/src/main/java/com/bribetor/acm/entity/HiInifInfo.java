/*
 * Describes one internal account's master data as Strings. It covers identity and name, status and
 * status word, balance direction and update flags, location and branch, opening details, closing
 * date, and last update. The record is filled and read through paired accessors that store and
 * return values unchanged, without parsing dates or interpreting flags. The table name starts with
 * a default and may be swapped per instance.
 */
package com.bribetor.acm.entity;

public class HiInifInfo {
	private String AC_NO;                 //账号
	private String IN_AC_TYP;             //内部账户类型
	private String AC_NM;                 //账户名称
	private String IN_AC_STS;             //内部账户状态
	/**
	 * The status word is kept as one string, and no character positions or bits are interpreted
	 * here.
	 */
	private String AC_STSW;               //账户状态字
	/**
	 * The balance direction and the reduction direction sit side by side with no check that they
	 * agree.
	 */
	private String IAC_BAL_DRT;           //余额方向
	private String BAL_RED_DRT;           //余额减少方向
	/**
	 * The flag fields accept any string, including null, not just a fixed set of codes.
	 */
	private String UPD_BAL_FLG;           //余额更新标志
	private String MNU_AC_FLG;            //人工账户标志
	/**
	 * RVS_CLS and RVS_TYP are independent, and setting one does not constrain or derive the other.
	 */
	private String RVS_CLS;               //记账类标志
	private String RVS_TYP;               //记账类型
	private String AC_PROV;               //客户所属省
	private String AC_CITY;               //客户所属市
	private String AC_ORG;                //账户机构
	private String OPN_MOD;               //开户方式
	/**
	 * The opening date and time are separate strings, and CLO_DT is never checked to fall after
	 * OPN_DT.
	 */
	private String OPN_DT;                //开户日期
	private String OPN_TM;                //开户时间
	private String OPN_SYS_CNL;           //开户系统和渠道
	private String OPN_OPR;               //开户操作员
	private String CLO_DT;                //清户日期
	/**
	 * The update date, operator and journal number are set by separate calls. A caller recording a
	 * change must set all three, or they may describe different updates.
	 */
	private String UPD_DT;                //更新日期
	private String UPD_OPR;               //更新操作员
	private String UPD_JRN;               //更新流水号
	private String TM_SMP;                //时间戳
	/**
	 * Each new instance starts with "ACMTINIF", and because the field is not static, a change
	 * affects only that instance.
	 */
	private String _TABLE_NAME = "ACMTINIF";
	
	public String getAC_NO() {
		return AC_NO;
	}
	public void setAC_NO(String acNo) {
		AC_NO = acNo;
	}
	public String getIN_AC_TYP() {
		return IN_AC_TYP;
	}
	public void setIN_AC_TYP(String inAcTyp) {
		IN_AC_TYP = inAcTyp;
	}
	public String getAC_NM() {
		return AC_NM;
	}
	public void setAC_NM(String acNm) {
		AC_NM = acNm;
	}
	public String getIN_AC_STS() {
		return IN_AC_STS;
	}
	public void setIN_AC_STS(String inAcSts) {
		IN_AC_STS = inAcSts;
	}
	public String getAC_STSW() {
		return AC_STSW;
	}
	public void setAC_STSW(String acStsw) {
		AC_STSW = acStsw;
	}
	public String getIAC_BAL_DRT() {
		return IAC_BAL_DRT;
	}
	public void setIAC_BAL_DRT(String iacBalDrt) {
		IAC_BAL_DRT = iacBalDrt;
	}
	public String getBAL_RED_DRT() {
		return BAL_RED_DRT;
	}
	public void setBAL_RED_DRT(String balRedDrt) {
		BAL_RED_DRT = balRedDrt;
	}
	public String getUPD_BAL_FLG() {
		return UPD_BAL_FLG;
	}
	public void setUPD_BAL_FLG(String updBalFlg) {
		UPD_BAL_FLG = updBalFlg;
	}
	public String getMNU_AC_FLG() {
		return MNU_AC_FLG;
	}
	public void setMNU_AC_FLG(String mnuAcFlg) {
		MNU_AC_FLG = mnuAcFlg;
	}
	public String getRVS_CLS() {
		return RVS_CLS;
	}
	public void setRVS_CLS(String rvsCls) {
		RVS_CLS = rvsCls;
	}
	public String getRVS_TYP() {
		return RVS_TYP;
	}
	public void setRVS_TYP(String rvsTyp) {
		RVS_TYP = rvsTyp;
	}
	public String getAC_PROV() {
		return AC_PROV;
	}
	public void setAC_PROV(String acProv) {
		AC_PROV = acProv;
	}
	public String getAC_CITY() {
		return AC_CITY;
	}
	public void setAC_CITY(String acCity) {
		AC_CITY = acCity;
	}
	public String getAC_ORG() {
		return AC_ORG;
	}
	public void setAC_ORG(String acOrg) {
		AC_ORG = acOrg;
	}
	public String getOPN_MOD() {
		return OPN_MOD;
	}
	public void setOPN_MOD(String opnMod) {
		OPN_MOD = opnMod;
	}
	public String getOPN_DT() {
		return OPN_DT;
	}
	public void setOPN_DT(String opnDt) {
		OPN_DT = opnDt;
	}
	public String getOPN_TM() {
		return OPN_TM;
	}
	public void setOPN_TM(String opnTm) {
		OPN_TM = opnTm;
	}
	public String getOPN_SYS_CNL() {
		return OPN_SYS_CNL;
	}
	public void setOPN_SYS_CNL(String opnSysCnl) {
		OPN_SYS_CNL = opnSysCnl;
	}
	public String getOPN_OPR() {
		return OPN_OPR;
	}
	public void setOPN_OPR(String opnOpr) {
		OPN_OPR = opnOpr;
	}
	public String getCLO_DT() {
		return CLO_DT;
	}
	public void setCLO_DT(String cloDt) {
		CLO_DT = cloDt;
	}
	public String getUPD_DT() {
		return UPD_DT;
	}
	public void setUPD_DT(String updDt) {
		UPD_DT = updDt;
	}
	public String getUPD_OPR() {
		return UPD_OPR;
	}
	public void setUPD_OPR(String updOpr) {
		UPD_OPR = updOpr;
	}
	public String get_TABLE_NAME() {
		return _TABLE_NAME;
	}
	/**
	 * Setting null here makes get_TABLE_NAME return null, and the default is not restored.
	 */
	public void set_TABLE_NAME(String tableName) {
		_TABLE_NAME = tableName;
	}
	public void setUPD_JRN(String updJrn) {
		UPD_JRN = updJrn;
	}
	public String getUPD_JRN() {
		return UPD_JRN;
	}
	/**
	 * The timestamp is stored as given, and no accessor refreshes it when other fields change.
	 */
	public void setTM_SMP(String tmSmp) {
		TM_SMP = tmSmp;
	}
	public String getTM_SMP() {
		return TM_SMP;
	}
}
