/*
 * Mutable holder for one row of item settings tied to the table name ACMTITEM. Every value is a
 * String reached through a plain getter and setter pair, and all but the table name start as null.
 * Level, flags, dates and balance direction are all text, so ordering, date comparison and flag
 * tests are left to callers.
 */
package com.bribetor.acm.entity;

/** 科目信息 */
public class HiItemInfo {
	
	/**
	 * The parent is linked only by its ITM_NO text. No object reference is kept and nothing checks
	 * that the parent exists, so callers must build any hierarchy themselves.
	 */
	private String UP_ITM_NO	;	// 上级科目
	private String ITM_NO	;	// 科目
	private String ITM_ENM	;	// 科目英文名	
	private String ITM_CNM	;	// 科目中文名						
	/**
	 * The level is text, so a plain string comparison puts "10" before "9" unless callers parse it
	 * as a number first.
	 */
	private String ITM_LVL	;	// 科目级别						
	private String BTM_ITM_FLG	;	// 是否最底层科目	
	private String ITM_TYP	;	// 科目类型						
	private String ITM_CLS	;	// 科目分类						
	private String ITM_ZBAL_FLG	;	//科目保持余额为零标志					
	private String LP_BF_FLG	;	//上年转发标志						
	private String BAL_DRT	;	// 余额方向					
	private String BAL_OD_FLG	;	// 可否透支						
	private String ITM_STS	;	//科目状态						
	/**
	 * Nothing here checks that EFF_DT comes before EXP_DT, and both accept null.
	 */
	private String EFF_DT	;	// 生效日期						
	private String EXP_DT	;	// 失效日期						
	private String UPD_DT	;	//更新日期							
	private String UPD_OPR	;	//更新操作员							
	private String TM_SMP	;	// 时间戳							
	/**
	 * This is the only field with a preset value; set_TABLE_NAME can replace it for a single
	 * instance.
	 */
	private String _TABLE_NAME = "ACMTITEM";
	public String getUP_ITM_NO() {
		return UP_ITM_NO;
	}
	public void setUP_ITM_NO(String uPITMNO) {
		UP_ITM_NO = uPITMNO;
	}
	public String getITM_NO() {
		return ITM_NO;
	}
	public void setITM_NO(String iTMNO) {
		ITM_NO = iTMNO;
	}
	public String getITM_ENM() {
		return ITM_ENM;
	}
	public void setITM_ENM(String iTMENM) {
		ITM_ENM = iTMENM;
	}
	public String getITM_CNM() {
		return ITM_CNM;
	}
	public void setITM_CNM(String iTMCNM) {
		ITM_CNM = iTMCNM;
	}
	public String getITM_LVL() {
		return ITM_LVL;
	}
	public void setITM_LVL(String iTMLVL) {
		ITM_LVL = iTMLVL;
	}
	public String getBTM_ITM_FLG() {
		return BTM_ITM_FLG;
	}
	public void setBTM_ITM_FLG(String bTMITMFLG) {
		BTM_ITM_FLG = bTMITMFLG;
	}
	public String getITM_TYP() {
		return ITM_TYP;
	}
	public void setITM_TYP(String iTMTYP) {
		ITM_TYP = iTMTYP;
	}
	public String getITM_CLS() {
		return ITM_CLS;
	}
	public void setITM_CLS(String iTMCLS) {
		ITM_CLS = iTMCLS;
	}
	public String getITM_ZBAL_FLG() {
		return ITM_ZBAL_FLG;
	}
	public void setITM_ZBAL_FLG(String iTMZBALFLG) {
		ITM_ZBAL_FLG = iTMZBALFLG;
	}
	public String getLP_BF_FLG() {
		return LP_BF_FLG;
	}
	public void setLP_BF_FLG(String lPBFFLG) {
		LP_BF_FLG = lPBFFLG;
	}
	public String getBAL_DRT() {
		return BAL_DRT;
	}
	public void setBAL_DRT(String bALDRT) {
		BAL_DRT = bALDRT;
	}
	public String getBAL_OD_FLG() {
		return BAL_OD_FLG;
	}
	public void setBAL_OD_FLG(String bALODFLG) {
		BAL_OD_FLG = bALODFLG;
	}
	public String getITM_STS() {
		return ITM_STS;
	}
	public void setITM_STS(String iTMSTS) {
		ITM_STS = iTMSTS;
	}
	public String getEFF_DT() {
		return EFF_DT;
	}
	public void setEFF_DT(String eFFDT) {
		EFF_DT = eFFDT;
	}
	public String getEXP_DT() {
		return EXP_DT;
	}
	public void setEXP_DT(String eXPDT) {
		EXP_DT = eXPDT;
	}
	public String getUPD_DT() {
		return UPD_DT;
	}
	public void setUPD_DT(String uPDDT) {
		UPD_DT = uPDDT;
	}
	public String getUPD_OPR() {
		return UPD_OPR;
	}
	public void setUPD_OPR(String uPDOPR) {
		UPD_OPR = uPDOPR;
	}
	public String getTM_SMP() {
		return TM_SMP;
	}
	public void setTM_SMP(String tMSMP) {
		TM_SMP = tMSMP;
	}
	public String get_TABLE_NAME() {
		return _TABLE_NAME;
	}
	/**
	 * The setter stores the new name unchecked, so null or an empty string is returned by later
	 * calls to get_TABLE_NAME.
	 */
	public void set_TABLE_NAME(String tABLENAME) {
		_TABLE_NAME = tABLENAME;
	}

}
