package com.bribetor.acm.entity;

/**
 * 
 * 总帐信息对账表
 *
 */
public class HiGltpInfo {
	
	/**
	 * One row pairs ledger balances (LDG_*) with account balances (GL_*) for one ORG_CD, AC_DT,
	 * ITM_NO and CCY. The class compares nothing itself: CHK_RSL holds whatever result the caller
	 * sets.
	 */
	private String ORG_CD;	//	账务机构代码    
	private String AC_DT;	//  账务日期        
	private String ITM_NO;	//  科目代码        
	private String CCY;	//  币种            
	private String BAL_DRT;	//  余额方向        
	private String LDG_DR_BAL;	//  总帐借方余额    
	private String LDG_CR_BAL;	// 总帐贷方余额    
	private String GL_DR_BAL;	// 分户帐借方余额  
	private String GL_CR_BAL;	// 分户帐贷方余额  
	private String CHK_RSL;	//检查结果        
	private String TM_SMP		;//时间戳	
	/**
	 * This is the default table name for this record type. It changes only through set_TABLE_NAME.
	 */
	private String _TABLE_NAME = "ACMTGLTP";
	
	/**
	 * @return the oRG_CD
	 */
	public String getORG_CD() {
		return ORG_CD;
	}
	/**
	 * @param oRG_CD the oRG_CD to set
	 */
	public void setORG_CD(String oRG_CD) {
		ORG_CD = oRG_CD;
	}
	/**
	 * @return the aC_DT
	 */
	public String getAC_DT() {
		return AC_DT;
	}
	/**
	 * @param aC_DT the aC_DT to set
	 */
	public void setAC_DT(String aC_DT) {
		AC_DT = aC_DT;
	}
	/**
	 * @return the iTM_NO
	 */
	public String getITM_NO() {
		return ITM_NO;
	}
	/**
	 * @param iTM_NO the iTM_NO to set
	 */
	public void setITM_NO(String iTM_NO) {
		ITM_NO = iTM_NO;
	}
	/**
	 * @return the cCY
	 */
	public String getCCY() {
		return CCY;
	}
	/**
	 * @param cCY the cCY to set
	 */
	public void setCCY(String cCY) {
		CCY = cCY;
	}
	/**
	 * @return the bAL_DRT
	 */
	public String getBAL_DRT() {
		return BAL_DRT;
	}
	/**
	 * @param bAL_DRT the bAL_DRT to set
	 */
	public void setBAL_DRT(String bAL_DRT) {
		BAL_DRT = bAL_DRT;
	}
	/**
	 * @return the lDG_DR_BAL
	 */
	public String getLDG_DR_BAL() {
		return LDG_DR_BAL;
	}
	/**
	 * @param lDG_DR_BAL the lDG_DR_BAL to set
	 */
	public void setLDG_DR_BAL(String lDG_DR_BAL) {
		LDG_DR_BAL = lDG_DR_BAL;
	}
	/**
	 * @return the lDG_CR_BAL
	 */
	public String getLDG_CR_BAL() {
		return LDG_CR_BAL;
	}
	/**
	 * @param lDG_CR_BAL the lDG_CR_BAL to set
	 */
	public void setLDG_CR_BAL(String lDG_CR_BAL) {
		LDG_CR_BAL = lDG_CR_BAL;
	}
	/**
	 * @return the gL_DR_BAL
	 */
	public String getGL_DR_BAL() {
		return GL_DR_BAL;
	}
	/**
	 * @param gL_DR_BAL the gL_DR_BAL to set
	 */
	public void setGL_DR_BAL(String gL_DR_BAL) {
		GL_DR_BAL = gL_DR_BAL;
	}
	/**
	 * @return the gL_CR_BAL
	 */
	public String getGL_CR_BAL() {
		return GL_CR_BAL;
	}
	/**
	 * @param gL_CR_BAL the gL_CR_BAL to set
	 */
	public void setGL_CR_BAL(String gL_CR_BAL) {
		GL_CR_BAL = gL_CR_BAL;
	}
	/**
	 * @return the cHK_RSL
	 */
	public String getCHK_RSL() {
		return CHK_RSL;
	}
	/**
	 * @param cHK_RSL the cHK_RSL to set
	 */
	public void setCHK_RSL(String cHK_RSL) {
		CHK_RSL = cHK_RSL;
	}
	/**
	 * @return the tM_SMP
	 */
	public String getTM_SMP() {
		return TM_SMP;
	}
	/**
	 * @param tM_SMP the tM_SMP to set
	 */
	public void setTM_SMP(String tM_SMP) {
		TM_SMP = tM_SMP;
	}
	/**
	 * @return the _TABLE_NAME
	 */
	public String get_TABLE_NAME() {
		return _TABLE_NAME;
	}
	/**
	 * @param _TABLE_NAME the _TABLE_NAME to set
	 */
	public void set_TABLE_NAME(String _TABLE_NAME) {
		// The parameter shadows the field, so "this." is required for the assignment to take
		// effect.
		this._TABLE_NAME = _TABLE_NAME;
	}
}
