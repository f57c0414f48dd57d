/*
 * Holds one row of electronic-cash account data as plain String fields, each with its own getter
 * and setter and no logic between them. Every value, counts, amounts, dates and times included, is
 * stored as unchecked text, so any parsing or range check is up to the code that reads or writes
 * it. Unlike the balance and detail classes beside it, it extends no base class and keeps its own
 * table-name field.
 */
package com.bribetor.acm.entity;

/**
 * 
 * POJO	电子现金帐户信息表
 *
 */
public class HiECashAccInfo {
	
	private String AC_NO;	//	帐号
	private String USR_NO;	//	用户编号
	private String USR_PROV;	//	用户归属地省ID
	private String USR_CITY;	//	用户归属地市ID
	private String AC_PROV;	//	帐户归属地省ID
	private String AC_CITY;	//	帐户归属地市ID
	private String AC_ORG;	//	帐户归属地机构ID
	private String AC_TYP;	//	帐户类型
	private String AC_STS;	//	帐户状态
	private String AC_STSW;	//	副状态
	private String OPN_DT;	//	开户日期
	private String OPN_TM;	//	开户时间
	private String OPN_BUS_CNL;	//	开户业务渠道
	private String OPN_SYS_CNL;	//	开户系统渠道
	private String CLO_DT;	//	销户日期
	private String SYS_CLO_FLG;	//	系统销户标志
	private String PAY_PSWD;	//	支付密码
	private String PAY_PSWD_STS;	//	支付密码状态
	/**
	 * Stored as text, so changing the count means parsing it first: "2" becomes 2, plus one is 3,
	 * and it is stored back as "3".
	 */
	private String ERR_PPSW_CNT;	//	连续错密码次数
	private String ERR_PPSW_DT;	//	错密码日期
	/**
	 * No amount format or scale is enforced here; whatever string is set is returned unchanged.
	 */
	private String PSWD_MIN_AMT;	//	密码控制金额
	private String LAST_HLD_NO;	//	最后最高圈存流水号
	private String LAST_HLD_JRN;	//	最后圈存流水
	private String UPD_JRN;	//	更新流水
	private String TM_SMP;	//	时间戳
	private String USR_CITY_NM;	//	用户归属地市名称
	/**
	 * Each new instance starts with "ACMTECIN"; changing it on one object leaves every other
	 * instance and later instances at the default.
	 */
	private String _TABLE_NAME = "ACMTECIN";
	
    /**
     * Getters return the stored reference as it is; any field never set reads as null.
     */
    public String getAC_NO() {
		return AC_NO;
	}
	/**
	 * Setters assign directly with no validation, so null, empty or badly formatted strings are
	 * all accepted and kept.
	 */
	public void setAC_NO(String acNo) {
		this.AC_NO = acNo;
	}
	public String getUSR_NO() {
		return USR_NO;
	}
	public void setUSR_NO(String usrNo) {
		this.USR_NO = usrNo;
	}
	public String getUSR_PROV() {
		return USR_PROV;
	}
	public void setUSR_PROV(String usrProv) {
		this.USR_PROV = usrProv;
	}
	public String getUSR_CITY() {
		return USR_CITY;
	}
	public void setUSR_CITY(String usrCity) {
		this.USR_CITY = usrCity;
	}
	public String getAC_PROV() {
		return AC_PROV;
	}
	public void setAC_PROV(String acProv) {
		this.AC_PROV = acProv;
	}
	public String getAC_CITY() {
		return AC_CITY;
	}
	public void setAC_CITY(String acCity) {
		this.AC_CITY = acCity;
	}
	public String getAC_ORG() {
		return AC_ORG;
	}
	public void setAC_ORG(String acOrg) {
		this.AC_ORG = acOrg;
	}
	public String getAC_TYP() {
		return AC_TYP;
	}
	public void setAC_TYP(String acTyp) {
		this.AC_TYP = acTyp;
	}
	public String getAC_STS() {
		return AC_STS;
	}
	public void setAC_STS(String acSts) {
		this.AC_STS = acSts;
	}
	public String getAC_STSW() {
		return AC_STSW;
	}
	public void setAC_STSW(String acStsw) {
		this.AC_STSW = acStsw;
	}
	public String getOPN_DT() {
		return OPN_DT;
	}
	public void setOPN_DT(String opnDt) {
		this.OPN_DT = opnDt;
	}
	public String getOPN_TM() {
		return OPN_TM;
	}
	public void setOPN_TM(String opnTm) {
		this.OPN_TM = opnTm;
	}
	public String getOPN_BUS_CNL() {
		return OPN_BUS_CNL;
	}
	public void setOPN_BUS_CNL(String opnBusCnl) {
		this.OPN_BUS_CNL = opnBusCnl;
	}
	public String getOPN_SYS_CNL() {
		return OPN_SYS_CNL;
	}
	public void setOPN_SYS_CNL(String opnSysCnl) {
		this.OPN_SYS_CNL = opnSysCnl;
	}
	public String getCLO_DT() {
		return CLO_DT;
	}
	public void setCLO_DT(String cloDt) {
		this.CLO_DT = cloDt;
	}
	public String getSYS_CLO_FLG() {
		return SYS_CLO_FLG;
	}
	public void setSYS_CLO_FLG(String sysCloFlg) {
		this.SYS_CLO_FLG = sysCloFlg;
	}
	public String getPAY_PSWD() {
		return PAY_PSWD;
	}
	public void setPAY_PSWD(String payPswd) {
		this.PAY_PSWD = payPswd;
	}
	public String getPAY_PSWD_STS() {
		return PAY_PSWD_STS;
	}
	public void setPAY_PSWD_STS(String payPswdSts) {
		this.PAY_PSWD_STS = payPswdSts;
	}
	public String getERR_PPSW_CNT() {
		return ERR_PPSW_CNT;
	}
	public void setERR_PPSW_CNT(String errPpswCnt) {
		this.ERR_PPSW_CNT = errPpswCnt;
	}
	public String getERR_PPSW_DT() {
		return ERR_PPSW_DT;
	}
	public void setERR_PPSW_DT(String errPpswDt) {
		this.ERR_PPSW_DT = errPpswDt;
	}
	public String getPSWD_MIN_AMT() {
		return PSWD_MIN_AMT;
	}
	public void setPSWD_MIN_AMT(String pswdMinAmt) {
		this.PSWD_MIN_AMT = pswdMinAmt;
	}
	public String getLAST_HLD_NO() {
		return LAST_HLD_NO;
	}
	public void setLAST_HLD_NO(String lastHldNo) {
		this.LAST_HLD_NO = lastHldNo;
	}
	public String getLAST_HLD_JRN() {
		return LAST_HLD_JRN;
	}
	public void setLAST_HLD_JRN(String lastHldJrn) {
		this.LAST_HLD_JRN = lastHldJrn;
	}
	public String getUPD_JRN() {
		return UPD_JRN;
	}
	public void setUPD_JRN(String updJrn) {
		this.UPD_JRN = updJrn;
	}
	public String getTM_SMP() {
		return TM_SMP;
	}
	public void setTM_SMP(String tmSmp) {
		this.TM_SMP = tmSmp;
	}
	public String getUSR_CITY_NM() {
		return USR_CITY_NM;
	}
	public void setUSR_CITY_NM(String usrCityNm) {
		this.USR_CITY_NM = usrCityNm;
	}
	/**
	 * Returns "ACMTECIN" unless set_TABLE_NAME has been called on this same object.
	 */
	public String get_TABLE_NAME() {
		return _TABLE_NAME;
	}
	/**
	 * Replaces the table name for this instance only; passing null makes get_TABLE_NAME return
	 * null afterwards.
	 */
	public void set_TABLE_NAME(String tableName) {
		_TABLE_NAME = tableName;
	}
	

}
