package com.bribetor.acm.entity;

/**
 * 
 * 总帐信息表
 *
 */
public class HiGlblInfo {
	
	/**
	 * Every column is a String that starts as null. Amounts and the *_NUM counts must be parsed
	 * before they are summed or compared.
	 */
	private String ORG_CD;	//	账务机构代码
	private String ITM_NO;	// 科目代码
	private String CCY;	//  币种
	private String ITM_CNM;	// 科目中文名称
	private String ITM_TYP;	// 科目类型
	private String ITM_CLS;	// 科目允许代码
	private String ITM_ZBAL_FLG;	//科目轧差标志
	/**
	 * Flag and direction values are free text. Nothing here limits them to a fixed set of codes.
	 */
	private String LP_BF_FLG;	//轧差余额方向标记
	private String BAL_DRT;	//余额方向
	private String BAL_OD_FLG;	//科目允许透支标志
	private String UP_ITM_NO;	//向上轧差科目编号
	/**
	 * UPD_DD is a day count held as text, so "07" and "7" are different strings.
	 */
	private String  UPD_DD;	//更新天数
	/**
	 * This class derives nothing. Today's balances are not computed from the last balances and
	 * today's totals, and each field holds only what was last set. Whoever updates one amount must
	 * update the related count and balance fields too.
	 */
	private String LAST_DR_BAL;	//初始借方余额
	private String LAST_CR_BAL;	// 初始贷方余额
	private String TD_DR_AMT;	//本日合计借方金额
	private String TD_CR_AMT;	//本日合计贷方金额
	private String TD_DR_NUM;	//本日合计借方笔数
	private String TD_CR_NUM;	//本日合计贷方笔数
	private String LAST_DR_AMT;	//上日合计借方金额
	private String LAST_CR_AMT;	//上日合计贷方金额
	private String LAST_DR_NUM;	//上日合计借方笔数
	private String LAST_CR_NUM;	//上日合计贷方笔数
	private String TD_DR_BAL;	//本日借方余额
	private String TD_CR_BAL;	//本日贷方余额
	private String GL_STS;	//科目状态
	private String TM_SMP	;//时间戳	
	/**
	 * This is the default table name for this record type. It changes only through set_TABLE_NAME.
	 */
	private String _TABLE_NAME = "ACMTGLBL";
	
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
	 * @return the iTM_CNM
	 */
	public String getITM_CNM() {
		return ITM_CNM;
	}
	/**
	 * @param iTM_CNM the iTM_CNM to set
	 */
	public void setITM_CNM(String iTM_CNM) {
		ITM_CNM = iTM_CNM;
	}
	/**
	 * @return the iTM_TYP
	 */
	public String getITM_TYP() {
		return ITM_TYP;
	}
	/**
	 * @param iTM_TYP the iTM_TYP to set
	 */
	public void setITM_TYP(String iTM_TYP) {
		ITM_TYP = iTM_TYP;
	}
	/**
	 * @return the iTM_CLS
	 */
	public String getITM_CLS() {
		return ITM_CLS;
	}
	/**
	 * @param iTM_CLS the iTM_CLS to set
	 */
	public void setITM_CLS(String iTM_CLS) {
		ITM_CLS = iTM_CLS;
	}
	/**
	 * @return the iTM_ZBAL_FLG
	 */
	public String getITM_ZBAL_FLG() {
		return ITM_ZBAL_FLG;
	}
	/**
	 * @param iTM_ZBAL_FLG the iTM_ZBAL_FLG to set
	 */
	public void setITM_ZBAL_FLG(String iTM_ZBAL_FLG) {
		ITM_ZBAL_FLG = iTM_ZBAL_FLG;
	}
	/**
	 * @return the lP_BF_FLG
	 */
	public String getLP_BF_FLG() {
		return LP_BF_FLG;
	}
	/**
	 * @param lP_BF_FLG the lP_BF_FLG to set
	 */
	public void setLP_BF_FLG(String lP_BF_FLG) {
		LP_BF_FLG = lP_BF_FLG;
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
	 * @return the bAL_OD_FLG
	 */
	public String getBAL_OD_FLG() {
		return BAL_OD_FLG;
	}
	/**
	 * @param bAL_OD_FLG the bAL_OD_FLG to set
	 */
	public void setBAL_OD_FLG(String bAL_OD_FLG) {
		BAL_OD_FLG = bAL_OD_FLG;
	}
	/**
	 * @return the uP_ITM_NO
	 */
	public String getUP_ITM_NO() {
		return UP_ITM_NO;
	}
	/**
	 * @param uP_ITM_NO the uP_ITM_NO to set
	 */
	public void setUP_ITM_NO(String uP_ITM_NO) {
		UP_ITM_NO = uP_ITM_NO;
	}
	/**
	 * @return the uPD_DD
	 */
	public String getUPD_DD() {
		return UPD_DD;
	}
	/**
	 * @param uPD_DD the uPD_DD to set
	 */
	public void setUPD_DD(String uPD_DD) {
		UPD_DD = uPD_DD;
	}
	/**
	 * @return the lAST_DR_BAL
	 */
	public String getLAST_DR_BAL() {
		return LAST_DR_BAL;
	}
	/**
	 * @param lAST_DR_BAL the lAST_DR_BAL to set
	 */
	public void setLAST_DR_BAL(String lAST_DR_BAL) {
		LAST_DR_BAL = lAST_DR_BAL;
	}
	/**
	 * @return the lAST_CR_BAL
	 */
	public String getLAST_CR_BAL() {
		return LAST_CR_BAL;
	}
	/**
	 * @param lAST_CR_BAL the lAST_CR_BAL to set
	 */
	public void setLAST_CR_BAL(String lAST_CR_BAL) {
		LAST_CR_BAL = lAST_CR_BAL;
	}
	/**
	 * @return the tD_DR_AMT
	 */
	public String getTD_DR_AMT() {
		return TD_DR_AMT;
	}
	/**
	 * @param tD_DR_AMT the tD_DR_AMT to set
	 */
	public void setTD_DR_AMT(String tD_DR_AMT) {
		TD_DR_AMT = tD_DR_AMT;
	}
	/**
	 * @return the tD_CR_AMT
	 */
	public String getTD_CR_AMT() {
		return TD_CR_AMT;
	}
	/**
	 * @param tD_CR_AMT the tD_CR_AMT to set
	 */
	public void setTD_CR_AMT(String tD_CR_AMT) {
		TD_CR_AMT = tD_CR_AMT;
	}
	/**
	 * @return the tD_DR_NUM
	 */
	public String getTD_DR_NUM() {
		return TD_DR_NUM;
	}
	/**
	 * @param tD_DR_NUM the tD_DR_NUM to set
	 */
	public void setTD_DR_NUM(String tD_DR_NUM) {
		TD_DR_NUM = tD_DR_NUM;
	}
	/**
	 * @return the tD_CR_NUM
	 */
	public String getTD_CR_NUM() {
		return TD_CR_NUM;
	}
	/**
	 * @param tD_CR_NUM the tD_CR_NUM to set
	 */
	public void setTD_CR_NUM(String tD_CR_NUM) {
		TD_CR_NUM = tD_CR_NUM;
	}
	/**
	 * @return the lAST_DR_AMT
	 */
	public String getLAST_DR_AMT() {
		return LAST_DR_AMT;
	}
	/**
	 * @param lAST_DR_AMT the lAST_DR_AMT to set
	 */
	public void setLAST_DR_AMT(String lAST_DR_AMT) {
		LAST_DR_AMT = lAST_DR_AMT;
	}
	/**
	 * @return the lAST_CR_AMT
	 */
	public String getLAST_CR_AMT() {
		return LAST_CR_AMT;
	}
	/**
	 * @param lAST_CR_AMT the lAST_CR_AMT to set
	 */
	public void setLAST_CR_AMT(String lAST_CR_AMT) {
		LAST_CR_AMT = lAST_CR_AMT;
	}
	/**
	 * @return the lAST_DR_NUM
	 */
	public String getLAST_DR_NUM() {
		return LAST_DR_NUM;
	}
	/**
	 * @param lAST_DR_NUM the lAST_DR_NUM to set
	 */
	public void setLAST_DR_NUM(String lAST_DR_NUM) {
		LAST_DR_NUM = lAST_DR_NUM;
	}
	/**
	 * @return the lAST_CR_NUM
	 */
	public String getLAST_CR_NUM() {
		return LAST_CR_NUM;
	}
	/**
	 * @param lAST_CR_NUM the lAST_CR_NUM to set
	 */
	public void setLAST_CR_NUM(String lAST_CR_NUM) {
		LAST_CR_NUM = lAST_CR_NUM;
	}
	/**
	 * @return the tD_DR_BAL
	 */
	public String getTD_DR_BAL() {
		return TD_DR_BAL;
	}
	/**
	 * @param tD_DR_BAL the tD_DR_BAL to set
	 */
	public void setTD_DR_BAL(String tD_DR_BAL) {
		TD_DR_BAL = tD_DR_BAL;
	}
	/**
	 * @return the tD_CR_BAL
	 */
	public String getTD_CR_BAL() {
		return TD_CR_BAL;
	}
	/**
	 * @param tD_CR_BAL the tD_CR_BAL to set
	 */
	public void setTD_CR_BAL(String tD_CR_BAL) {
		TD_CR_BAL = tD_CR_BAL;
	}
	/**
	 * @return the gL_STS
	 */
	public String getGL_STS() {
		return GL_STS;
	}
	/**
	 * @param gL_STS the gL_STS to set
	 */
	public void setGL_STS(String gL_STS) {
		GL_STS = gL_STS;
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
		// The parameter shadows the field, so "this." is required. Without it the assignment would
		// be lost.
		this._TABLE_NAME = _TABLE_NAME;
	}
}
