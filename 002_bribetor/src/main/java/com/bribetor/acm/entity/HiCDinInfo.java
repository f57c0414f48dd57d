package com.bribetor.acm.entity;

/**
 * 
 * POJO	账户分户账登记簿表
 *
 */
public class HiCDinInfo {

	/**
	 * Every column is held as a String, so amounts, dates and sequence numbers get no numeric or
	 * date check here. Each field is null until set, and callers must parse DR_AMT, CR_AMT, OD_AMT
	 * or JRN_SEQ before doing arithmetic or ordering.
	 */
	private String USR_PROV ;	//	用户归属地省ID
    private String USR_CITY ;	//	用户归属地市ID
    private String AC_PROV ;	//	帐户归属地省ID
    private String AC_CITY ;	//	帐户归属地市ID
    private String AC_ORG ;	//	帐户归属地机构ID
    private String VCH_NO_TYP ; 	//	凭证号码类型
    private String VCH_NO ; 	//	凭证号码
    private String ITM_NO ; 	//	资源类型
    private String ITM_CCY ; 	//	资源值
    private String TM_SMP ;
    private String OLD_TX_TM ; 	//	原交易时间
    private String AC_DT ; 	//	账务日期
    private String TX_CD ; 	//	交易代码
    private String TX_TYP ; 	//	交易类型
    private String BUS_TYP ; 	//	业务类型
    private String TX_OPP_TYP ; 	//	对方交易类型
    private String TX_OPP_CD ; 	//	对方交易代码
    private String TX_OPP_NM ; 	//	对方交易名称
    private String OPP_AC ; 	//	对方账户
    /**
     * Debit and credit amounts sit in separate fields and nothing here keeps them consistent.
     * Compared as strings they order by character, so "9" sorts after "10".
     */
    private String DR_AMT ; 	//	借方发生额
    private String CR_AMT ; 	//	贷方发生额
    private String OD_AMT ; 	//	0-已透支允许提现部分
    private String UPD_BAL_FLG ; 	//	更新额度标志
    private String TX_DESC ; 	//	交易描述
    private String ORD_TYP ; 	//	指令类型
    private String ORD_NO ; 	//	指令编号
    private String USR_NO ; 	//	用户编号
    private String SYS_DT ; 	//	系统日期
    private String SYS_TM ; 	//	系统时间
    private String JRN_NO ; 	//	交易流水号
    private String JRN_SEQ ; 	//	分录序号
    private String CAP_TYP ; 	//	资源资金类型
    private String CCY ; 	//	币种
    private String AC_TYP ; 	//	帐户类型
    private String OLD_TX_DT ; 	//	原交易日期
    /**
     * This is the only field with a default. It names the table the row belongs to and stays
     * "ACMTCDIN" unless set_TABLE_NAME is called on that instance.
     */
    private String _TABLE_NAME = "ACMTCDIN";
    private String AC_NO ; 	//	帐号
    private String CD_STS ; 	//	借贷明细状态
    private String RMK ; 	//	备注
	/**
	 * @return the uSR_PROV
	 */
	public String getUSR_PROV() {
		// Getters return the stored reference as is, so an unset column comes back as null, not as
		// an empty string.
		return USR_PROV;
	}
	/**
	 * @param uSR_PROV the uSR_PROV to set
	 */
	public void setUSR_PROV(String uSR_PROV) {
		// The field and parameter differ only in the case of the first letter. Java names are
		// case-sensitive, so the plain assignment reaches the field. No setter in this class
		// checks or trims its input, so null and empty strings are stored as given.
		USR_PROV = uSR_PROV;
	}
	/**
	 * @return the uSR_CITY
	 */
	public String getUSR_CITY() {
		return USR_CITY;
	}
	/**
	 * @param uSR_CITY the uSR_CITY to set
	 */
	public void setUSR_CITY(String uSR_CITY) {
		USR_CITY = uSR_CITY;
	}
	/**
	 * @return the aC_PROV
	 */
	public String getAC_PROV() {
		return AC_PROV;
	}
	/**
	 * @param aC_PROV the aC_PROV to set
	 */
	public void setAC_PROV(String aC_PROV) {
		AC_PROV = aC_PROV;
	}
	/**
	 * @return the aC_CITY
	 */
	public String getAC_CITY() {
		return AC_CITY;
	}
	/**
	 * @param aC_CITY the aC_CITY to set
	 */
	public void setAC_CITY(String aC_CITY) {
		AC_CITY = aC_CITY;
	}
	/**
	 * @return the aC_ORG
	 */
	public String getAC_ORG() {
		return AC_ORG;
	}
	/**
	 * @param aC_ORG the aC_ORG to set
	 */
	public void setAC_ORG(String aC_ORG) {
		AC_ORG = aC_ORG;
	}
	/**
	 * @return the vCH_NO_TYP
	 */
	public String getVCH_NO_TYP() {
		return VCH_NO_TYP;
	}
	/**
	 * @param vCH_NO_TYP the vCH_NO_TYP to set
	 */
	public void setVCH_NO_TYP(String vCH_NO_TYP) {
		VCH_NO_TYP = vCH_NO_TYP;
	}
	/**
	 * @return the vCH_NO
	 */
	public String getVCH_NO() {
		return VCH_NO;
	}
	/**
	 * @param vCH_NO the vCH_NO to set
	 */
	public void setVCH_NO(String vCH_NO) {
		VCH_NO = vCH_NO;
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
	 * @return the iTM_CCY
	 */
	public String getITM_CCY() {
		return ITM_CCY;
	}
	/**
	 * @param iTM_CCY the iTM_CCY to set
	 */
	public void setITM_CCY(String iTM_CCY) {
		ITM_CCY = iTM_CCY;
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
	 * @return the oLD_TX_TM
	 */
	public String getOLD_TX_TM() {
		return OLD_TX_TM;
	}
	/**
	 * @param oLD_TX_TM the oLD_TX_TM to set
	 */
	public void setOLD_TX_TM(String oLD_TX_TM) {
		OLD_TX_TM = oLD_TX_TM;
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
	 * @return the tX_CD
	 */
	public String getTX_CD() {
		return TX_CD;
	}
	/**
	 * @param tX_CD the tX_CD to set
	 */
	public void setTX_CD(String tX_CD) {
		TX_CD = tX_CD;
	}
	/**
	 * @return the tX_TYP
	 */
	public String getTX_TYP() {
		return TX_TYP;
	}
	/**
	 * @param tX_TYP the tX_TYP to set
	 */
	public void setTX_TYP(String tX_TYP) {
		TX_TYP = tX_TYP;
	}
	/**
	 * @return the bUS_TYP
	 */
	public String getBUS_TYP() {
		return BUS_TYP;
	}
	/**
	 * @param bUS_TYP the bUS_TYP to set
	 */
	public void setBUS_TYP(String bUS_TYP) {
		BUS_TYP = bUS_TYP;
	}
	/**
	 * @return the tX_OPP_TYP
	 */
	public String getTX_OPP_TYP() {
		return TX_OPP_TYP;
	}
	/**
	 * @param tX_OPP_TYP the tX_OPP_TYP to set
	 */
	public void setTX_OPP_TYP(String tX_OPP_TYP) {
		TX_OPP_TYP = tX_OPP_TYP;
	}
	/**
	 * @return the tX_OPP_CD
	 */
	public String getTX_OPP_CD() {
		return TX_OPP_CD;
	}
	/**
	 * @param tX_OPP_CD the tX_OPP_CD to set
	 */
	public void setTX_OPP_CD(String tX_OPP_CD) {
		TX_OPP_CD = tX_OPP_CD;
	}
	/**
	 * @return the tX_OPP_NM
	 */
	public String getTX_OPP_NM() {
		return TX_OPP_NM;
	}
	/**
	 * @param tX_OPP_NM the tX_OPP_NM to set
	 */
	public void setTX_OPP_NM(String tX_OPP_NM) {
		TX_OPP_NM = tX_OPP_NM;
	}
	/**
	 * @return the oPP_AC
	 */
	public String getOPP_AC() {
		return OPP_AC;
	}
	/**
	 * @param oPP_AC the oPP_AC to set
	 */
	public void setOPP_AC(String oPP_AC) {
		OPP_AC = oPP_AC;
	}
	/**
	 * @return the dR_AMT
	 */
	public String getDR_AMT() {
		return DR_AMT;
	}
	/**
	 * @param dR_AMT the dR_AMT to set
	 */
	public void setDR_AMT(String dR_AMT) {
		// The amount text is stored unchanged, so a malformed value only shows up where it is
		// later parsed.
		DR_AMT = dR_AMT;
	}
	/**
	 * @return the cR_AMT
	 */
	public String getCR_AMT() {
		return CR_AMT;
	}
	/**
	 * @param cR_AMT the cR_AMT to set
	 */
	public void setCR_AMT(String cR_AMT) {
		CR_AMT = cR_AMT;
	}
	/**
	 * @return the oD_AMT
	 */
	public String getOD_AMT() {
		return OD_AMT;
	}
	/**
	 * @param oD_AMT the oD_AMT to set
	 */
	public void setOD_AMT(String oD_AMT) {
		OD_AMT = oD_AMT;
	}
	/**
	 * @return the uPD_BAL_FLG
	 */
	public String getUPD_BAL_FLG() {
		return UPD_BAL_FLG;
	}
	/**
	 * @param uPD_BAL_FLG the uPD_BAL_FLG to set
	 */
	public void setUPD_BAL_FLG(String uPD_BAL_FLG) {
		UPD_BAL_FLG = uPD_BAL_FLG;
	}
	/**
	 * @return the tX_DESC
	 */
	public String getTX_DESC() {
		return TX_DESC;
	}
	/**
	 * @param tX_DESC the tX_DESC to set
	 */
	public void setTX_DESC(String tX_DESC) {
		TX_DESC = tX_DESC;
	}
	/**
	 * @return the oRD_TYP
	 */
	public String getORD_TYP() {
		return ORD_TYP;
	}
	/**
	 * @param oRD_TYP the oRD_TYP to set
	 */
	public void setORD_TYP(String oRD_TYP) {
		ORD_TYP = oRD_TYP;
	}
	/**
	 * @return the oRD_NO
	 */
	public String getORD_NO() {
		return ORD_NO;
	}
	/**
	 * @param oRD_NO the oRD_NO to set
	 */
	public void setORD_NO(String oRD_NO) {
		ORD_NO = oRD_NO;
	}
	/**
	 * @return the uSR_NO
	 */
	public String getUSR_NO() {
		return USR_NO;
	}
	/**
	 * @param uSR_NO the uSR_NO to set
	 */
	public void setUSR_NO(String uSR_NO) {
		USR_NO = uSR_NO;
	}
	/**
	 * @return the sYS_DT
	 */
	public String getSYS_DT() {
		return SYS_DT;
	}
	/**
	 * @param sYS_DT the sYS_DT to set
	 */
	public void setSYS_DT(String sYS_DT) {
		SYS_DT = sYS_DT;
	}
	/**
	 * @return the sYS_TM
	 */
	public String getSYS_TM() {
		return SYS_TM;
	}
	/**
	 * @param sYS_TM the sYS_TM to set
	 */
	public void setSYS_TM(String sYS_TM) {
		SYS_TM = sYS_TM;
	}
	/**
	 * @return the jRN_NO
	 */
	public String getJRN_NO() {
		return JRN_NO;
	}
	/**
	 * @param jRN_NO the jRN_NO to set
	 */
	public void setJRN_NO(String jRN_NO) {
		JRN_NO = jRN_NO;
	}
	/**
	 * @return the jRN_SEQ
	 */
	public String getJRN_SEQ() {
		return JRN_SEQ;
	}
	/**
	 * @param jRN_SEQ the jRN_SEQ to set
	 */
	public void setJRN_SEQ(String jRN_SEQ) {
		JRN_SEQ = jRN_SEQ;
	}
	/**
	 * @return the cAP_TYP
	 */
	public String getCAP_TYP() {
		return CAP_TYP;
	}
	/**
	 * @param cAP_TYP the cAP_TYP to set
	 */
	public void setCAP_TYP(String cAP_TYP) {
		CAP_TYP = cAP_TYP;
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
	 * @return the aC_TYP
	 */
	public String getAC_TYP() {
		return AC_TYP;
	}
	/**
	 * @param aC_TYP the aC_TYP to set
	 */
	public void setAC_TYP(String aC_TYP) {
		AC_TYP = aC_TYP;
	}
	/**
	 * @return the oLD_TX_DT
	 */
	public String getOLD_TX_DT() {
		return OLD_TX_DT;
	}
	/**
	 * @param oLD_TX_DT the oLD_TX_DT to set
	 */
	public void setOLD_TX_DT(String oLD_TX_DT) {
		OLD_TX_DT = oLD_TX_DT;
	}
	/**
	 * @return the _TABLE_NAME
	 */
	public String get_TABLE_NAME() {
		// The value can differ per instance, because the setter below replaces the default for
		// that object only.
		return _TABLE_NAME;
	}
	/**
	 * @param _TABLE_NAME the _TABLE_NAME to set
	 */
	public void set_TABLE_NAME(String _TABLE_NAME) {
		// The parameter has the same name as the field, so "this." is required. Without it the
		// assignment would only overwrite the parameter and the table name would silently stay the
		// same.
		this._TABLE_NAME = _TABLE_NAME;
	}
	/**
	 * @return the aC_NO
	 */
	public String getAC_NO() {
		return AC_NO;
	}
	/**
	 * @param aC_NO the aC_NO to set
	 */
	public void setAC_NO(String aC_NO) {
		AC_NO = aC_NO;
	}
	/**
	 * @return the cD_STS
	 */
	public String getCD_STS() {
		return CD_STS;
	}
	/**
	 * @param cD_STS the cD_STS to set
	 */
	public void setCD_STS(String cD_STS) {
		CD_STS = cD_STS;
	}
	/**
	 * @return the rMK
	 */
	public String getRMK() {
		return RMK;
	}
	/**
	 * @param rMK the rMK to set
	 */
	public void setRMK(String rMK) {
		RMK = rMK;
	}

    
    
}
