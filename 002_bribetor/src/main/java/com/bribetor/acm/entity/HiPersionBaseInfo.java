/*
 * Holds one person's profile record as plain mutable Strings named in upper case with underscores,
 * plus a table name that starts as URMTPINF. Each field has its own getter and setter and none
 * touches another, so there is no shared state or required call order. Nothing is validated,
 * trimmed or converted: dates, times, phone numbers and identity numbers stay as the caller's
 * text, and unset fields read back as null.
 */
package com.bribetor.acm.entity;

/**
 * 个人基本信息
 *
 */
public class HiPersionBaseInfo {

	 //内部跟踪号
	private		String	UPD_JRN;
	//用户号
	private 	String 	USR_NO;
	//用户归属省
	private 	String 	USR_PROV;
	//用户归属市
	private 	String 	USR_CITY;
	//用户手机号
	private 	String 	MBL_NO;
	//用户状态
	private 	String 	USR_STS;
	//实名制标识
	private 	String 	REAL_NM_FLG;
	//实名制认证方式
	private 	String 	REAL_NM_ATH_MOD;
	//BOSS状态字
	private 	String 	BOSS_STSW;
	//用户状态字
	private 	String 	USR_STSW;
	//集团标识
	private 	String 	PSN_CRP_FLG;
	//集团客户等级
	private 	String 	BOSS_CUS_LVL;
	//信誉等级
	private 	String 	CRED_LVL;
	//支付信用等级
	private 	String 	PAY_CRED_LVL;
	//所属品牌
	private 	String 	USR_BRD_CD;
	//用户识别码
	private 	String 	USR_IMSI;
	//客户名称
	private 	String 	CUS_NM;
	//证件类型
	private 	String 	ID_TYP;
	//证件号码
	private 	String 	ID_NO;
	//全球统一客户标识
	private 	String 	CI_NO;
	//用户群
	private 	String 	USR_GRP;
	//注册日期
	private 	String 	REG_DT;
	//注册时间
	private 	String 	REG_TM;
	//注册协议版本
	private 	String 	REG_AGR_VER;
	//老手机号
	private 	String 	OLD_MBL_NO;
	//待销户日期
	private 	String 	WAIT_CLO_DT;
	//销户日期
	private 	String 	CLO_DT;
	//客户经理
	private 	String 	CUS_MGR;
	//联系人电话
	private 	String 	CTT_MBL;
	//邮箱
	private 	String 	EMAIL;
	//默认帐户号
	private 	String 	MAIN_AC;
	//时间戳
	private 	String 	TM_SMP;
	//BOSS客户名称
	private 	String 	CUS_BOSS_NM;
	//用户归属市名称
	private 	String 	USR_CITY_NM;
	//注册渠道
	private 	String 	REG_SYS_CNL;
	//注册业务渠道
	private 	String 	REG_BUS_CNL;
	//推荐人
	private 	String 	RCMD_NM;
	/**
	 * This is the only field with an initial value. Each instance reports URMTPINF until
	 * set_TABLE_NAME changes it for that instance.
	 */
	private String _TABLE_NAME="URMTPINF";


	public String getUPD_JRN() {
		return UPD_JRN;
	}
	/**
	 * Like every setter here, this assigns without this. and depends on the parameter's lower-case
	 * first letter to differ from the field name. A parameter spelled exactly like the field would
	 * shadow it and leave the field unchanged.
	 */
	public void setUPD_JRN(String uPD_JRN) {
		UPD_JRN = uPD_JRN;
	}
	public String getUSR_NO() {
		return USR_NO;
	}
	/**
	 * There is no uniqueness or format check, so two instances may carry the same USR_NO and
	 * nothing links them.
	 */
	public void setUSR_NO(String uSR_NO) {
		USR_NO = uSR_NO;
	}
	public String getUSR_PROV() {
		return USR_PROV;
	}
	public void setUSR_PROV(String uSR_PROV) {
		USR_PROV = uSR_PROV;
	}
	public String getUSR_CITY() {
		return USR_CITY;
	}
	public void setUSR_CITY(String uSR_CITY) {
		USR_CITY = uSR_CITY;
	}
	public String getMBL_NO() {
		return MBL_NO;
	}
	/**
	 * Setting a new MBL_NO does not move the previous value into OLD_MBL_NO; the two change only
	 * through their own setters.
	 */
	public void setMBL_NO(String mBL_NO) {
		MBL_NO = mBL_NO;
	}
	public String getUSR_STS() {
		return USR_STS;
	}
	public void setUSR_STS(String uSR_STS) {
		USR_STS = uSR_STS;
	}
	public String getREAL_NM_FLG() {
		return REAL_NM_FLG;
	}
	public void setREAL_NM_FLG(String rEAL_NM_FLG) {
		REAL_NM_FLG = rEAL_NM_FLG;
	}
	public String getREAL_NM_ATH_MOD() {
		return REAL_NM_ATH_MOD;
	}
	public void setREAL_NM_ATH_MOD(String rEAL_NM_ATH_MOD) {
		REAL_NM_ATH_MOD = rEAL_NM_ATH_MOD;
	}
	public String getBOSS_STSW() {
		return BOSS_STSW;
	}
	public void setBOSS_STSW(String bOSS_STSW) {
		BOSS_STSW = bOSS_STSW;
	}
	public String getUSR_STSW() {
		return USR_STSW;
	}
	public void setUSR_STSW(String uSR_STSW) {
		USR_STSW = uSR_STSW;
	}
	public String getPSN_CRP_FLG() {
		return PSN_CRP_FLG;
	}
	public void setPSN_CRP_FLG(String pSN_CRP_FLG) {
		PSN_CRP_FLG = pSN_CRP_FLG;
	}
	public String getBOSS_CUS_LVL() {
		return BOSS_CUS_LVL;
	}
	public void setBOSS_CUS_LVL(String bOSS_CUS_LVL) {
		BOSS_CUS_LVL = bOSS_CUS_LVL;
	}
	public String getCRED_LVL() {
		return CRED_LVL;
	}
	public void setCRED_LVL(String cRED_LVL) {
		CRED_LVL = cRED_LVL;
	}
	public String getPAY_CRED_LVL() {
		return PAY_CRED_LVL;
	}
	public void setPAY_CRED_LVL(String pAY_CRED_LVL) {
		PAY_CRED_LVL = pAY_CRED_LVL;
	}
	public String getUSR_BRD_CD() {
		return USR_BRD_CD;
	}
	public void setUSR_BRD_CD(String uSR_BRD_CD) {
		USR_BRD_CD = uSR_BRD_CD;
	}
	public String getUSR_IMSI() {
		return USR_IMSI;
	}
	public void setUSR_IMSI(String uSR_IMSI) {
		USR_IMSI = uSR_IMSI;
	}
	public String getCUS_NM() {
		return CUS_NM;
	}
	public void setCUS_NM(String cUS_NM) {
		CUS_NM = cUS_NM;
	}
	public String getID_TYP() {
		return ID_TYP;
	}
	public void setID_TYP(String iD_TYP) {
		ID_TYP = iD_TYP;
	}
	public String getID_NO() {
		return ID_NO;
	}
	/**
	 * ID_TYP and ID_NO are independent fields, so the class never checks that a number suits its
	 * declared type.
	 */
	public void setID_NO(String iD_NO) {
		ID_NO = iD_NO;
	}
	public String getCI_NO() {
		return CI_NO;
	}
	public void setCI_NO(String cI_NO) {
		CI_NO = cI_NO;
	}
	public String getUSR_GRP() {
		return USR_GRP;
	}
	public void setUSR_GRP(String uSR_GRP) {
		USR_GRP = uSR_GRP;
	}
	public String getREG_DT() {
		return REG_DT;
	}
	/**
	 * REG_DT and REG_TM are stored separately as text. Combining them into one moment is left to
	 * the caller, and either may be set without the other.
	 */
	public void setREG_DT(String rEG_DT) {
		REG_DT = rEG_DT;
	}
	public String getREG_TM() {
		return REG_TM;
	}
	public void setREG_TM(String rEG_TM) {
		REG_TM = rEG_TM;
	}
	public String getREG_AGR_VER() {
		return REG_AGR_VER;
	}
	public void setREG_AGR_VER(String rEG_AGR_VER) {
		REG_AGR_VER = rEG_AGR_VER;
	}
	public String getOLD_MBL_NO() {
		return OLD_MBL_NO;
	}
	public void setOLD_MBL_NO(String oLD_MBL_NO) {
		OLD_MBL_NO = oLD_MBL_NO;
	}
	public String getWAIT_CLO_DT() {
		return WAIT_CLO_DT;
	}
	/**
	 * WAIT_CLO_DT and CLO_DT are not compared or ordered, so either, both or neither may be set on
	 * any instance.
	 */
	public void setWAIT_CLO_DT(String wAIT_CLO_DT) {
		WAIT_CLO_DT = wAIT_CLO_DT;
	}
	public String getCLO_DT() {
		return CLO_DT;
	}
	public void setCLO_DT(String cLO_DT) {
		CLO_DT = cLO_DT;
	}
	public String getCUS_MGR() {
		return CUS_MGR;
	}
	public void setCUS_MGR(String cUS_MGR) {
		CUS_MGR = cUS_MGR;
	}
	public String getCTT_MBL() {
		return CTT_MBL;
	}
	public void setCTT_MBL(String cTT_MBL) {
		CTT_MBL = cTT_MBL;
	}
	public String getEMAIL() {
		return EMAIL;
	}
	public void setEMAIL(String eMAIL) {
		EMAIL = eMAIL;
	}
	public String getMAIN_AC() {
		return MAIN_AC;
	}
	/**
	 * MAIN_AC is a free string, and nothing here checks it against any other field.
	 */
	public void setMAIN_AC(String mAIN_AC) {
		MAIN_AC = mAIN_AC;
	}
	public String getTM_SMP() {
		return TM_SMP;
	}
	/**
	 * TM_SMP is never stamped by the class itself; it holds only what a caller sets.
	 */
	public void setTM_SMP(String tM_SMP) {
		TM_SMP = tM_SMP;
	}
	public String getCUS_BOSS_NM() {
		return CUS_BOSS_NM;
	}
	public void setCUS_BOSS_NM(String cUS_BOSS_NM) {
		CUS_BOSS_NM = cUS_BOSS_NM;
	}
	public String getUSR_CITY_NM() {
		return USR_CITY_NM;
	}
	public void setUSR_CITY_NM(String uSR_CITY_NM) {
		USR_CITY_NM = uSR_CITY_NM;
	}
	public String getREG_SYS_CNL() {
		return REG_SYS_CNL;
	}
	public void setREG_SYS_CNL(String rEG_SYS_CNL) {
		REG_SYS_CNL = rEG_SYS_CNL;
	}
	public String getREG_BUS_CNL() {
		return REG_BUS_CNL;
	}
	public void setREG_BUS_CNL(String rEG_BUS_CNL) {
		REG_BUS_CNL = rEG_BUS_CNL;
	}
	public String getRCMD_NM() {
		return RCMD_NM;
	}
	public void setRCMD_NM(String rCMD_NM) {
		RCMD_NM = rCMD_NM;
	}
	public String get_TABLE_NAME() {
		return _TABLE_NAME;
	}
	/**
	 * Replaces the table name for this instance only. Null is accepted and is then returned by
	 * get_TABLE_NAME.
	 */
	public void set_TABLE_NAME(String _TABLE_NAME) {
		this._TABLE_NAME = _TABLE_NAME;
	}


}
