/*
 * Mutable holder for one hold record, with every value kept as a String and set or read through a
 * matching getter and setter pair. Accessors store and return values unchanged, with no parsing,
 * validation or cross-field checks, so the amounts and the date and time pairs are kept exactly as
 * the caller gives them. Among the fields, the table name is the single one that starts with a
 * value; every other field is null until its setter runs.
 */
package com.bribetor.acm.entity;

public class HiHoldInfo {
	private String AC_NO;        //账号
	private String CAP_TYP;      //账户类型                                     
	private String CCY;          //币种
	private String HLD_NO;       //冻结号
	private String USR_NO;       //客户号        
	private String USR_PROV;       //客户所属省   
	private String USR_CITY;       //客户所属市         
	private String HLD_STS;       //冻结状态        
	private String HLD_CD;        //冻结代码
	/**
	 * The amount is held as text, so nothing here rounds it or enforces a range, and comparing two
	 * holds needs parsing first, because "10.0" and "10.00" are unequal as strings.
	 */
	private String HLD_BAL;       //冻结金额
	private String NOT_TX_AMT;    //不可入账金额         
	/**
	 * The system operation date and time are two independent strings, and setting one never
	 * updates the other.
	 */
	private String SYS_DT;        //系统操作日期
	private String SYS_TM;        //系统操作时间
	/**
	 * The start and end of the hold are each a separate date and time pair, and no check here
	 * keeps EFF_DT before EXP_DT.
	 */
	private String EFF_DT;        //开始日期         
	private String EFF_TM;        //生效时间        
	private String EXP_DT;        //结束日期         
	private String EXP_TM;        //失效时间
	/**
	 * The release pair stays null unless set, so a null RLS_DT is simply the absence of a value
	 * here, not a computed state.
	 */
	private String RLS_DT;        //释放日期
	private String RLS_TM;        //释放时间
	private String DUE_PROC_MOD; //失效后处理     
	private String ORD_TYP;      //订单类型          
	private String ORD_NO;        //订单号
	private String RMK;           //备注
	private String TM_SMP;       //时间戳        
	/**
	 * Each new instance starts with "ACMTHOLD", and set_TABLE_NAME changes it only for that
	 * instance, because the field is not static.
	 */
	private String _TABLE_NAME = "ACMTHOLD";
	/**
	 * These accessors are plain field reads and writes, and they accept and return null unchanged.
	 */
	public String getHLD_STS() {
		return HLD_STS;
	}
	public void setHLD_STS(String hldSts) {
		HLD_STS = hldSts;
	}
	public String getHLD_CD() {
		return HLD_CD;
	}
	public void setHLD_CD(String hldCd) {
		HLD_CD = hldCd;
	}
	public String getHLD_BAL() {
		return HLD_BAL;
	}
	public void setHLD_BAL(String hldBal) {
		HLD_BAL = hldBal;
	}
	public String getNOT_TX_AMT() {
		return NOT_TX_AMT;
	}
	public void setNOT_TX_AMT(String notTxAmt) {
		NOT_TX_AMT = notTxAmt;
	}
	public String getSYS_DT() {
		return SYS_DT;
	}
	public void setSYS_DT(String sysDt) {
		SYS_DT = sysDt;
	}
	public String getSYS_TM() {
		return SYS_TM;
	}
	public void setSYS_TM(String sysTm) {
		SYS_TM = sysTm;
	}
	public String getEFF_DT() {
		return EFF_DT;
	}
	public void setEFF_DT(String effDt) {
		EFF_DT = effDt;
	}
	public String getEFF_TM() {
		return EFF_TM;
	}
	public void setEFF_TM(String effTm) {
		EFF_TM = effTm;
	}
	public String getEXP_DT() {
		return EXP_DT;
	}
	public void setEXP_DT(String expDt) {
		EXP_DT = expDt;
	}
	public String getEXP_TM() {
		return EXP_TM;
	}
	public void setEXP_TM(String expTm) {
		EXP_TM = expTm;
	}
	public String getRLS_DT() {
		return RLS_DT;
	}
	public void setRLS_DT(String rlsDt) {
		RLS_DT = rlsDt;
	}
	public String getRLS_TM() {
		return RLS_TM;
	}
	public void setRLS_TM(String rlsTm) {
		RLS_TM = rlsTm;
	}
	public String getDUE_PROC_MOD() {
		return DUE_PROC_MOD;
	}
	public void setDUE_PROC_MOD(String dueProcMod) {
		DUE_PROC_MOD = dueProcMod;
	}
	public String getORD_TYP() {
		return ORD_TYP;
	}
	public void setORD_TYP(String ordTyp) {
		ORD_TYP = ordTyp;
	}
	public String getORD_NO() {
		return ORD_NO;
	}
	public void setORD_NO(String ordNo) {
		ORD_NO = ordNo;
	}
	public String getRMK() {
		return RMK;
	}
	public void setRMK(String rmk) {
		RMK = rmk;
	}
	public String getTM_SMP() {
		return TM_SMP;
	}
	public void setTM_SMP(String tmSmp) {
		TM_SMP = tmSmp;
	}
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
	public void setUSR_NO(String usrNo) {
		USR_NO = usrNo;
	}
	public String getUSR_NO() {
		return USR_NO;
	}
	public void setHLD_NO(String hldNo) {
		HLD_NO = hldNo;
	}
	public String getHLD_NO() {
		return HLD_NO;
	}
	public void setUSR_CITY(String usrCity) {
		USR_CITY = usrCity;
	}
	public String getUSR_CITY() {
		return USR_CITY;
	}
	public void setUSR_PROV(String usrProv) {
		USR_PROV = usrProv;
	}
	public String getUSR_PROV() {
		return USR_PROV;
	}
	/**
	 * Passing null leaves get_TABLE_NAME returning null, and the "ACMTHOLD" default is not
	 * restored.
	 */
	public void set_TABLE_NAME(String tableName) {
		_TABLE_NAME = tableName;
	}
	public String get_TABLE_NAME() {
		return _TABLE_NAME;
	}
}
