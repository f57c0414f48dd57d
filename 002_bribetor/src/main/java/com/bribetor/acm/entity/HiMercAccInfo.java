/*
 * Mutable holder for one account row tied to the table name ACMTACIN. It carries owner and account
 * location codes, status values, opening and closing details, payment password data, hold
 * references and update tracking. Every value is a String exposed through a plain getter and
 * setter with no checks, so counters, amounts and dates arrive as text that callers must parse.
 * MERC_ID and USR_CITY_NM are declared after TM_SMP and their accessors come last, but they follow
 * the same pattern.
 */
package com.bribetor.acm.entity;

public class HiMercAccInfo {
	private String AC_NO ;	//账户		
	private String USR_NO ;	//客户编号	
	private String USR_PROV ;	// 客户开户省行		
	private String USR_CITY ;	//客户开户市行		
	private String AC_PROV ;	//账户所在省行			
	private String AC_CITY ;	//  账户所在市行		
	private String AC_ORG ;	//账户所在分行	
	private String AC_TYP ;	//  账户类型		
	private String AC_STS ;	//  账户状态		
	/**
	 * AC_STSW and AC_STS are set independently; nothing here updates one when the other changes.
	 */
	private String AC_STSW ;	// 账户状态流转	
	private String OPN_DT ;	// 开户日期		
	private String OPN_TM ;	// 开户时间		
	private String OPN_BUS_CNL ;	//开户业务渠道号	
	private String OPN_SYS_CNL ;	// 开户系统渠道号		
	private String CLO_DT ;	// 销户日期		
	private String SYS_CLO_FLG ;	// 系统销户标志		
	/**
	 * The value is held and returned exactly as set. No hashing, masking or comparison happens in
	 * this class, so getPAY_PSWD returns whatever form the caller stored.
	 */
	private String PAY_PSWD ;	// 支付密码		
	private String PAY_PSWD_STS ;	//支付密码状态 		
	/**
	 * This counter is text. Going from "2" to "3" needs Integer.parseInt and a conversion back. If
	 * the field is still null because it was never set, Integer.parseInt throws
	 * NumberFormatException.
	 */
	private String ERR_PPSW_CNT ;	//错输支付密码次数		
	/**
	 * Nothing here resets ERR_PPSW_CNT when this date changes; callers must update the pair
	 * together.
	 */
	private String ERR_PPSW_DT ;	// 连续错输日期		
	/**
	 * The threshold amount is text, so callers must parse it before comparing it with a payment
	 * amount.
	 */
	private String PSWD_MIN_AMT ;	// 支付密码启用金额		
	/**
	 * Only the latest hold number and hold journal are kept; setting either one overwrites the
	 * previous value.
	 */
	private String LAST_HLD_NO ;	// 上次冻结号	
	private String LAST_HLD_JRN ;	//上次冻结流水		
	private String UPD_JRN ;	//更新流水号		
	private String TM_SMP ;	//时间戳				
	private String MERC_ID ; //服务商号  
	
	/**
	 * The city name is held separately from the USR_CITY code, and nothing keeps the two
	 * consistent.
	 */
	private String USR_CITY_NM ;	//客户开户市行名称	
	/**
	 * This is the only field with a preset value, ACMTACIN; every other field starts as null.
	 */
	private String _TABLE_NAME = "ACMTACIN";	

	public String getAC_NO() {
		return AC_NO;
	}
	public void setAC_NO(String aCNO) {
		AC_NO = aCNO;
	}
	public String getUSR_NO() {
		return USR_NO;
	}
	public void setUSR_NO(String uSRNO) {
		USR_NO = uSRNO;
	}
	public String getUSR_PROV() {
		return USR_PROV;
	}
	public void setUSR_PROV(String uSRPROV) {
		USR_PROV = uSRPROV;
	}
	public String getUSR_CITY() {
		return USR_CITY;
	}
	public void setUSR_CITY(String uSRCITY) {
		USR_CITY = uSRCITY;
	}
	public String getAC_PROV() {
		return AC_PROV;
	}
	public void setAC_PROV(String aCPROV) {
		AC_PROV = aCPROV;
	}
	public String getAC_CITY() {
		return AC_CITY;
	}
	public void setAC_CITY(String aCCITY) {
		AC_CITY = aCCITY;
	}
	public String getAC_ORG() {
		return AC_ORG;
	}
	public void setAC_ORG(String aCORG) {
		AC_ORG = aCORG;
	}
	public String getAC_TYP() {
		return AC_TYP;
	}
	public void setAC_TYP(String aCTYP) {
		AC_TYP = aCTYP;
	}
	public String getAC_STS() {
		return AC_STS;
	}
	public void setAC_STS(String aCSTS) {
		AC_STS = aCSTS;
	}
	public String getAC_STSW() {
		return AC_STSW;
	}
	public void setAC_STSW(String aCSTSW) {
		AC_STSW = aCSTSW;
	}
	public String getOPN_DT() {
		return OPN_DT;
	}
	public void setOPN_DT(String oPNDT) {
		OPN_DT = oPNDT;
	}
	public String getOPN_TM() {
		return OPN_TM;
	}
	public void setOPN_TM(String oPNTM) {
		OPN_TM = oPNTM;
	}
	public String getOPN_BUS_CNL() {
		return OPN_BUS_CNL;
	}
	public void setOPN_BUS_CNL(String oPNBUSCNL) {
		OPN_BUS_CNL = oPNBUSCNL;
	}
	public String getOPN_SYS_CNL() {
		return OPN_SYS_CNL;
	}
	public void setOPN_SYS_CNL(String oPNSYSCNL) {
		OPN_SYS_CNL = oPNSYSCNL;
	}
	public String getCLO_DT() {
		return CLO_DT;
	}
	public void setCLO_DT(String cLODT) {
		CLO_DT = cLODT;
	}
	public String getSYS_CLO_FLG() {
		return SYS_CLO_FLG;
	}
	public void setSYS_CLO_FLG(String sYSCLOFLG) {
		SYS_CLO_FLG = sYSCLOFLG;
	}
	public String getPAY_PSWD() {
		return PAY_PSWD;
	}
	public void setPAY_PSWD(String pAYPSWD) {
		PAY_PSWD = pAYPSWD;
	}
	public String getPAY_PSWD_STS() {
		return PAY_PSWD_STS;
	}
	public void setPAY_PSWD_STS(String pAYPSWDSTS) {
		PAY_PSWD_STS = pAYPSWDSTS;
	}
	public String getERR_PPSW_CNT() {
		return ERR_PPSW_CNT;
	}
	public void setERR_PPSW_CNT(String eRRPPSWCNT) {
		ERR_PPSW_CNT = eRRPPSWCNT;
	}
	public String getERR_PPSW_DT() {
		return ERR_PPSW_DT;
	}
	public void setERR_PPSW_DT(String eRRPPSWDT) {
		ERR_PPSW_DT = eRRPPSWDT;
	}
	public String getPSWD_MIN_AMT() {
		return PSWD_MIN_AMT;
	}
	public void setPSWD_MIN_AMT(String pSWDMINAMT) {
		PSWD_MIN_AMT = pSWDMINAMT;
	}
	public String getLAST_HLD_NO() {
		return LAST_HLD_NO;
	}
	public void setLAST_HLD_NO(String lASTHLDNO) {
		LAST_HLD_NO = lASTHLDNO;
	}
	public String getLAST_HLD_JRN() {
		return LAST_HLD_JRN;
	}
	public void setLAST_HLD_JRN(String lASTHLDJRN) {
		LAST_HLD_JRN = lASTHLDJRN;
	}
	public String getUPD_JRN() {
		return UPD_JRN;
	}
	public void setUPD_JRN(String uPDJRN) {
		UPD_JRN = uPDJRN;
	}
	public String getTM_SMP() {
		return TM_SMP;
	}
	public void setTM_SMP(String tMSMP) {
		TM_SMP = tMSMP;
	}
	public String getUSR_CITY_NM() {
		return USR_CITY_NM;
	}
	public void setUSR_CITY_NM(String uSRCITYNM) {
		USR_CITY_NM = uSRCITYNM;
	}
	
	
	public String getMERC_ID() {
		return MERC_ID;
	}
	public void setMERC_ID(String mERCID) {
		MERC_ID = mERCID;
	}
	public String get_TABLE_NAME() {
		return _TABLE_NAME;
	}
	/**
	 * Changes the table name for this instance only. A null argument is accepted and later
	 * returned by get_TABLE_NAME.
	 */
	public void set_TABLE_NAME(String tableNAME) {
		_TABLE_NAME = tableNAME;
	}
	
}
