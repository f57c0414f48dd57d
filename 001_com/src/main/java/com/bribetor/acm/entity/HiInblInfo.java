/*
 * Holds one internal-account balance row as Strings on top of CAccBal, adding account identity,
 * location and branch, limits, current and previous balances, split debit and credit balances, and
 * update tracking. Values go in through setters and come out through getters with no arithmetic.
 * Nothing here keeps the current balance, the available balance and the limits consistent with one
 * another. Among the fields declared here, the table name is the single one given a starting
 * value.
 */
package com.bribetor.acm.entity;

/**
 * The private fields declared here are distinct variables from anything CAccBal declares, even
 * under the same name. Any accessor with the same signature as one in CAccBal overrides it.
 */
public class HiInblInfo  extends CAccBal {
	private String AC_NO;		     //账号
	private String CAP_TYP;	         //账户类型		
    private String CCY;              //币种
    private String IN_AC_TYP;	     //内部账户类型	
    private String AC_PROV;	         //客户所属省
    private String AC_CITY;	         //客户所属市
    private String AC_ORG;		     //账户机构	
	private String CRE_DT;	         //创建日期	
	/**
	 * The previous and current balances are independent strings, and nothing here copies the
	 * current value into LAST_AC_BAL when a new current value is set.
	 */
	private String LAST_AC_BAL;	    //上次最终余额	
	private String CUR_AC_BAL;       //当前最终余额	
	private String UAVA_BAL;	     //可用余额	
	/**
	 * The limits are stored as text and never compared with the balances, so a balance above
	 * MAX_BAL_LMT or below MIN_BAL_LMT is accepted unchanged.
	 */
	private String OD_LMT;	         //透支限额	
	private String MAX_BAL_LMT;      //余额上限	
	private String MIN_BAL_LMT;      //余额下限	
	private String BAL_TAG;	         //余额标志	
	private String UPD_JRN;          //更新流水号	
	private String UPD_DT;	         //更新日期	
	private String TM_SMP;	         //时间戳	
	/**
	 * The direction is a free string, and no balance field is signed or flipped according to it.
	 */
	private String IAC_BAL_DRT;      //账户余额方向
	private String AC_DT;	          //账户日期 
	/**
	 * The debit and credit balances and their previous values are kept apart from the net balance
	 * fields, and no method derives one from the others.
	 */
	private String LAST_CR_BAL;      //上次最终贷方余额	
	private String LAST_DR_BAL;      //上次最终借方余额	
	private String CR_BAL;	          //贷方余额	
	private String DR_BAL;	          //借方余额
	/**
	 * The sequence number is kept as text, so string ordering puts "10" before "9" unless the
	 * caller parses it.
	 */
	private String ORD_SEQ;	         //顺序号
	/**
	 * Each new instance starts with "ACMTINBL", and the setter changes it per instance.
	 */
	private String _TABLE_NAME = "ACMTINBL";
	public void setAC_NO(String acNo) {
		AC_NO = acNo;
	}
	public String getAC_NO() {
		return AC_NO;
	}
	public void setCCY(String ccy) {
		CCY = ccy;
	}
	public String getCCY() {
		return CCY;
	}
	public void setCAP_TYP(String capTyp) {
		CAP_TYP = capTyp;
	}
	public String getCAP_TYP() {
		return CAP_TYP;
	}	
	public void setIN_AC_TYP(String inAcTyp) {
		IN_AC_TYP = inAcTyp;
	}
	public String getIN_AC_TYP() {
		return IN_AC_TYP;
	}
	public void setAC_PROV(String acProv){
		AC_PROV = acProv;
	}	
	public String getAC_PROV(){
		return AC_PROV;
	}
	public void setAC_CITY(String acCity) {
		AC_CITY = acCity;
	}
	public String getAC_CITY() {
		return AC_CITY;
	}
	public void setAC_ORG(String acOrg) {
		AC_ORG = acOrg;
	}
	public String getAC_ORG() {
		return AC_ORG;
	}	
	public void setCRE_DT(String creDt){
		CRE_DT = creDt;
	}	
	public String getCRE_DT(){
		return CRE_DT;
	}
	public void setLAST_AC_BAL(String lastAcBal) {
		LAST_AC_BAL = lastAcBal;
	}
	public String getLAST_AC_BAL() {
		return LAST_AC_BAL;
	}
	public void setCUR_AC_BAL(String curAcBal){
		CUR_AC_BAL = curAcBal;
	}	
	public String getCUR_AC_BAL(){
		return CUR_AC_BAL;
	}
	public void setUAVA_BAL(String uavaBal) {
		UAVA_BAL = uavaBal;
	}
	public String getUAVA_BAL() {
		return UAVA_BAL;
	}
	public void setOD_LMT(String odLmt) {
		OD_LMT = odLmt;
	}
	public String getOD_LMT() {
		return OD_LMT;
	}
	public void setMAX_BAL_LMT(String maxBalLmt) {
		MAX_BAL_LMT = maxBalLmt;
	}
	public String getMAX_BAL_LMT() {
		return MAX_BAL_LMT;
	}
	public void setMIN_BAL_LMT(String minBalLmt) {
		MIN_BAL_LMT = minBalLmt;
	}
	public String getMIN_BAL_LMT() {
		return MIN_BAL_LMT;
	}	
	public void setBAL_TAG(String balTag){
		BAL_TAG = balTag;
	}
	public String getBAL_TAG(){
		return BAL_TAG;
	}
	public void setUPD_JRN(String updJrn) {
		UPD_JRN = updJrn;
	}
	public String getUPD_JRN() {
		return UPD_JRN;
	}
	public void setUPD_DT(String updDt) {
		UPD_DT = updDt;
	}
	public String getUPD_DT() {
		return UPD_DT;
	}
	public void setIAC_BAL_DRT(String iacBalDrt) {
		IAC_BAL_DRT = iacBalDrt;
	}
	public String getIAC_BAL_DRT() {
		return IAC_BAL_DRT;
	}
	public void setTM_SMP(String tmSmp) {
		TM_SMP = tmSmp;
	}
	public String getTM_SMP() {
		return TM_SMP;
	}
	public void setAC_DT(String acDt) {
		AC_DT = acDt;
	}
	public String getAC_DT() {
		return AC_DT;
	}
	public void setLAST_CR_BAL(String lastCrBal) {
		LAST_CR_BAL = lastCrBal;
	}
	public String getLAST_CR_BAL() {
		return LAST_CR_BAL;
	}
	public void setCR_BAL(String crBal) {
		CR_BAL = crBal;
	}
	public String getCR_BAL() {
		return CR_BAL;
	}
	public void setLAST_DR_BAL(String lastDrBal) {
		LAST_DR_BAL = lastDrBal;
	}
	public String getLAST_DR_BAL() {
		return LAST_DR_BAL;
	}
	public void setDR_BAL(String drBal) {
		DR_BAL = drBal;
	}
	public String getDR_BAL() {
		return DR_BAL;
	}
	public void setORD_SEQ(String ordSeq) {
		ORD_SEQ = ordSeq;
	}
	public String getORD_SEQ() {
		return ORD_SEQ;
	}
	/**
	 * A null set here is returned as null, and the default is not restored.
	 */
	public String get_TABLE_NAME() {
		return _TABLE_NAME;
	}
	public void set_TABLE_NAME(String tableName) {
		_TABLE_NAME = tableName;
	}
}
