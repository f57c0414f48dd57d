/*
 * Mutable holder with the same fields as HiIndtInfo plus a remark field, RMK. It also has the same
 * default table name, ACMTINDT, so both types describe rows under one table name while only this
 * one can carry a remark. Each value is a String that its getter and setter pass through as is, so
 * nulls, empty strings and unformatted amounts all go through unchanged. The accessors for ITM_NO
 * and DC_FLG sit at the end of the class, after the table name pair, but they behave like the
 * rest.
 */
package com.bribetor.acm.entity;

public class HiItmCDInfo {
	
	/**
	 * Date and time are separate strings; this class never combines or checks them.
	 */
	private String	SYS_DT	;	//系统日期		
	private String	SYS_TM	;	//系统时间	
	private String	JRN_NO	;	// 流水号			
	private String	JRN_SEQ	;	// 流水序号			
	private String	ITM_NO	;	// 科目			
	private String	CCY	;	// 币种							
	private String	OLD_TX_DT	;	// 原交易日期							
	private String	OLD_TX_TM	;	// 原交易时间							
	private String	AC_DT	;	// 入账日期							
	/**
	 * Flags such as RVS_TX_FLG are free text, so callers must agree on the values they write and
	 * test.
	 */
	private String	RVS_TX_FLG	;	// 是否冲正							
	private String	RVS_TX_TYP	;	// 冲正类型							
	private String	RVS_JRN	;	//原冲正流水						
	private String	RVS_JRN_SEQ	;	// 原冲正流水序号						
	private String	TX_CD	;	// 交易代码							
	private String	TX_TYP	;	// 交易类型							
	private String	BUS_TYP	;	// 业务类型		
	/**
	 * Debit amount, credit amount and balance are text fields with no link between them, so
	 * setting one never changes another.
	 */
	private String	DR_AMT	;	// 借方金额							
	private String	CR_AMT	;	// 贷方金额							
	private String	BAL	;	// 余额							
	private String	UPD_BAL_FLG	;	// 是否更新余额							
	private String	TX_DESC	;	// 交易描述							
	private String	MERC_ID	;	// 商户号							
	private String	VCH_NO_TYP	;	// 凭证类型							
	private String	VCH_NO	;	// 凭证号码						
	/**
	 * HiIndtInfo has no field for this value, so any copying between the two types must handle RMK
	 * separately or it is dropped.
	 */
	private String	RMK	;	// 备注							
	private String	BUS_CNL	;	//业务渠道号							
	private String	SYS_CNL	;	// 系统渠道号							
	/**
	 * DC_FLG is declared in a different place than in HiIndtInfo, but the field name is the same
	 * in both classes.
	 */
	private String DC_FLG ;	//借贷标志
	private String	TM_SMP	;	// 时间戳	
	/**
	 * The default matches HiItmCDInfo's sibling HiIndtInfo. Changing it here affects only new
	 * instances of this class, and set_TABLE_NAME changes it for one object.
	 */
	private String _TABLE_NAME = "ACMTINDT";	
	public String getSYS_DT() {
		return SYS_DT;
	}
	/**
	 * Every setter here is a plain assignment without validation, so a bad value is only found by
	 * whatever code later reads it.
	 */
	public void setSYS_DT(String sYSDT) {
		SYS_DT = sYSDT;
	}
	public String getSYS_TM() {
		return SYS_TM;
	}
	public void setSYS_TM(String sYSTM) {
		SYS_TM = sYSTM;
	}
	public String getJRN_NO() {
		return JRN_NO;
	}
	public void setJRN_NO(String jRNNO) {
		JRN_NO = jRNNO;
	}
	public String getJRN_SEQ() {
		return JRN_SEQ;
	}
	public void setJRN_SEQ(String jRNSEQ) {
		JRN_SEQ = jRNSEQ;
	}
	public String getCCY() {
		return CCY;
	}
	public void setCCY(String cCY) {
		CCY = cCY;
	}
	public String getOLD_TX_DT() {
		return OLD_TX_DT;
	}
	public void setOLD_TX_DT(String oLDTXDT) {
		OLD_TX_DT = oLDTXDT;
	}
	public String getOLD_TX_TM() {
		return OLD_TX_TM;
	}
	public void setOLD_TX_TM(String oLDTXTM) {
		OLD_TX_TM = oLDTXTM;
	}
	public String getAC_DT() {
		return AC_DT;
	}
	public void setAC_DT(String aCDT) {
		AC_DT = aCDT;
	}
	public String getRVS_TX_FLG() {
		return RVS_TX_FLG;
	}
	public void setRVS_TX_FLG(String rVSTXFLG) {
		RVS_TX_FLG = rVSTXFLG;
	}
	public String getRVS_TX_TYP() {
		return RVS_TX_TYP;
	}
	public void setRVS_TX_TYP(String rVSTXTYP) {
		RVS_TX_TYP = rVSTXTYP;
	}
	public String getRVS_JRN() {
		return RVS_JRN;
	}
	public void setRVS_JRN(String rVSJRN) {
		RVS_JRN = rVSJRN;
	}
	public String getRVS_JRN_SEQ() {
		return RVS_JRN_SEQ;
	}
	public void setRVS_JRN_SEQ(String rVSJRNSEQ) {
		RVS_JRN_SEQ = rVSJRNSEQ;
	}
	public String getTX_CD() {
		return TX_CD;
	}
	public void setTX_CD(String tXCD) {
		TX_CD = tXCD;
	}
	public String getTX_TYP() {
		return TX_TYP;
	}
	public void setTX_TYP(String tXTYP) {
		TX_TYP = tXTYP;
	}
	public String getBUS_TYP() {
		return BUS_TYP;
	}
	public void setBUS_TYP(String bUSTYP) {
		BUS_TYP = bUSTYP;
	}
	public String getDR_AMT() {
		return DR_AMT;
	}
	public void setDR_AMT(String dRAMT) {
		DR_AMT = dRAMT;
	}
	public String getCR_AMT() {
		return CR_AMT;
	}
	public void setCR_AMT(String cRAMT) {
		CR_AMT = cRAMT;
	}
	public String getBAL() {
		return BAL;
	}
	public void setBAL(String bAL) {
		BAL = bAL;
	}
	public String getUPD_BAL_FLG() {
		return UPD_BAL_FLG;
	}
	public void setUPD_BAL_FLG(String uPDBALFLG) {
		UPD_BAL_FLG = uPDBALFLG;
	}
	public String getTX_DESC() {
		return TX_DESC;
	}
	public void setTX_DESC(String tXDESC) {
		TX_DESC = tXDESC;
	}
	public String getMERC_ID() {
		return MERC_ID;
	}
	public void setMERC_ID(String mERCID) {
		MERC_ID = mERCID;
	}
	public String getVCH_NO_TYP() {
		return VCH_NO_TYP;
	}
	public void setVCH_NO_TYP(String vCHNOTYP) {
		VCH_NO_TYP = vCHNOTYP;
	}
	public String getVCH_NO() {
		return VCH_NO;
	}
	public void setVCH_NO(String vCHNO) {
		VCH_NO = vCHNO;
	}
	public String getRMK() {
		return RMK;
	}
	public void setRMK(String rMK) {
		RMK = rMK;
	}
	public String getBUS_CNL() {
		return BUS_CNL;
	}
	public void setBUS_CNL(String bUSCNL) {
		BUS_CNL = bUSCNL;
	}
	public String getSYS_CNL() {
		return SYS_CNL;
	}
	public void setSYS_CNL(String sYSCNL) {
		SYS_CNL = sYSCNL;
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
	public void set_TABLE_NAME(String tABLENAME) {
		_TABLE_NAME = tABLENAME;
	}
	/**
	 * These accessors read the ITM_NO field declared near the top, even though they are placed
	 * after the table name pair.
	 */
	public String getITM_NO() {
		return ITM_NO;
	}
	public void setITM_NO(String iTMNO) {
		ITM_NO = iTMNO;
	}
	public String getDC_FLG() {
		return DC_FLG;
	}
	/**
	 * Works like the other setters: the flag is stored unchanged, with no check against DR_AMT or
	 * CR_AMT.
	 */
	public void setDC_FLG(String dC_FLG) {
		DC_FLG = dC_FLG;
	}
	
	
}
