/*
 * Holds one row of the balance check named below as a mutable bean of String fields with direct
 * getters and setters. _TABLE_NAME starts as "ACMTGLTP" for every new instance.
 */
package com.bribetor.acm.entity;

//总账日终余额核对表
public class HiGltpInfo {
	private String ORG_CD;
	private String AC_DT;
	private String ITM_NO;
	private String CCY;
	/**
	 * BAL_DRT, the LDG_ and GL_ balances, CHK_RSL and CHK_AMT are independent strings. Nothing
	 * here computes CHK_AMT or CHK_RSL from the balances, so the caller supplies all of them.
	 */
	private String BAL_DRT;
	private String LDG_DR_BAL;
	private String LDG_CR_BAL;
	private String GL_DR_BAL;
	private String GL_CR_BAL;
	private String CHK_RSL;
	private String CHK_AMT;
	private String TM_SMP;
	private String _TABLE_NAME="ACMTGLTP"; //表名
	public String getORG_CD() {
		return ORG_CD;
	}
	
	/**
	 * Each setter's parameter differs from its field only in the case of the first letter, as in
	 * oRG_CD, and that is what lets the bare assignment write the field.
	 */
	public void setORG_CD(String oRG_CD) {
		ORG_CD = oRG_CD;
	}
	
	public String getAC_DT() {
		return AC_DT;
	}
	
	public void setAC_DT(String aC_DT) {
		AC_DT = aC_DT;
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
	
	public String getBAL_DRT() {
		return BAL_DRT;
	}
	
	public void setBAL_DRT(String bAL_DRT) {
		BAL_DRT = bAL_DRT;
	}
	
	public String getLDG_DR_BAL() {
		return LDG_DR_BAL;
	}
	
	public void setLDG_DR_BAL(String lDG_DR_BAL) {
		LDG_DR_BAL = lDG_DR_BAL;
	}
	
	public String getLDG_CR_BAL() {
		return LDG_CR_BAL;
	}
	
	public void setLDG_CR_BAL(String lDG_CR_BAL) {
		LDG_CR_BAL = lDG_CR_BAL;
	}
	
	public String getGL_DR_BAL() {
		return GL_DR_BAL;
	}
	
	public void setGL_DR_BAL(String gL_DR_BAL) {
		GL_DR_BAL = gL_DR_BAL;
	}
	
	public String getGL_CR_BAL() {
		return GL_CR_BAL;
	}
	
	public void setGL_CR_BAL(String gL_CR_BAL) {
		GL_CR_BAL = gL_CR_BAL;
	}
	
	public String getCHK_RSL() {
		return CHK_RSL;
	}
	
	public void setCHK_RSL(String cHK_RSL) {
		CHK_RSL = cHK_RSL;
	}
	
	public String getCHK_AMT() {
		return CHK_AMT;
	}
	
	public void setCHK_AMT(String cHK_AMT) {
		CHK_AMT = cHK_AMT;
	}
	
	public String getTM_SMP() {
		return TM_SMP;
	}
	
	public void setTM_SMP(String tM_SMP) {
		TM_SMP = tM_SMP;
	}
	
	public String get_TABLE_NAME() {
		return _TABLE_NAME;
	}
	
	public void set_TABLE_NAME(String _TABLE_NAME) {
		this._TABLE_NAME = _TABLE_NAME;
	}
	
	
}
