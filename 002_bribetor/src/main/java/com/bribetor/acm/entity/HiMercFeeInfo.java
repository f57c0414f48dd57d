/*
 * Holds one record of fee-setting values as plain mutable Strings, each under an upper-case,
 * underscore-separated name, plus a table name that starts as URMTMFEE. Every field is read and
 * written only through its own getter and setter pair, and no method reads or changes another
 * field, so there is no shared state or call order to respect. Nothing is parsed, checked or
 * defaulted, so amounts, rates and dates stay text, and any field not yet set reads back as null.
 */
package com.bribetor.acm.entity;

/**
 * 商家手续费信息
 *
 */
public class HiMercFeeInfo {

	//账户容量
	private String FEE_AC_CAP;
	//商家号
	private String MERC_ID;
	//账户类型
	private String CAP_TYP;
	//渠道
	private String TX_MOD;
	//费用类型
	private String FEE_TYP;
	//MCC码
	private String MCC_CD;
	//卡类型
	private String CRD_IND;
	//生效日期
	private String EFF_DT;
	//失效日期
	private String EXP_DT;
	//手续费方向标志
	private String FEE_DRT_FLG;
	//期间单位
	private String FEE_PERD_UNIT;
	//期间数目
	private String FEE_PERD_NUM;
	//下次费用日期
	private String NEXT_FEE_DT;
	//费用计算模式
	private String MERC_FEE_MOD;
	//手续费计算方法
	private String FEE_CAL_MTH;
	//币种
	private String FEE_CCY;
	//最小起算金额
	private String BEG_AMT;
	//最小费用金额
	private String MIN_FEE_AMT;
	//最大手续费金额
	private String MAX_FEE_AMT;
	//手续费计算基础标志
	private String FEE_CAL_BAS_FLG;
	//分层收费级别标志
	private String FEE_LVL_FLG;
	//手续费级别基础标志
	private String FEE_LVL_BAS_FLG;
	//计算参数1
	private String UP_REF1;
	//固定手续费金额1
	private String FIX_FEE_AMT1;
	//手续费率1
	private String FEE_RAT1;
	//计算参数2
	private String UP_REF2;
	//固定手续费金额2
	private String FIX_FEE_AMT2;
	//手续费率2
	private String FEE_RAT2;
	//计算参数3
	private String UP_REF3;
	//固定手续费金额3
	private String FIX_FEE_AMT3;
	//手续费率3
	private String FEE_RAT3;
	//计算参数4
	private String UP_REF4;
	//固定手续费金额4
	private String FIX_FEE_AMT4;
	//手续费率4
	private String FEE_RAT4;
	//计算参数5
	private String UP_REF5;
	//固定手续费金额5
	private String FIX_FEE_AMT5;
	//手续费率5
	private String FEE_RAT5;

	//时间戳
	private String TM_SMP;
	//内部跟踪号
	private String UPD_JRN;

	/**
	 * This is the only field with an initial value. Each new instance reports URMTMFEE from
	 * get_TABLE_NAME until set_TABLE_NAME replaces it for that instance alone.
	 */
	private String _TABLE_NAME="URMTMFEE";

	public String getFEE_AC_CAP() {
		return FEE_AC_CAP;
	}

	/**
	 * The assignment works without this. because Java is case-sensitive: the parameter fEE_AC_CAP
	 * differs from the field FEE_AC_CAP in its first letter. Every setter below relies on the same
	 * rule, so renaming a parameter to match its field exactly would make the assignment write to
	 * the parameter and leave the field unchanged.
	 */
	public void setFEE_AC_CAP(String fEE_AC_CAP) {
		FEE_AC_CAP = fEE_AC_CAP;
	}

	/**
	 * Returns null for a new instance until setMERC_ID is called, since no field has a default
	 * except the table name.
	 */
	public String getMERC_ID() {
		return MERC_ID;
	}

	public void setMERC_ID(String mERC_ID) {
		MERC_ID = mERC_ID;
	}

	public String getCAP_TYP() {
		return CAP_TYP;
	}

	public void setCAP_TYP(String cAP_TYP) {
		CAP_TYP = cAP_TYP;
	}

	public String getTX_MOD() {
		return TX_MOD;
	}

	public void setTX_MOD(String tX_MOD) {
		TX_MOD = tX_MOD;
	}

	public String getFEE_TYP() {
		return FEE_TYP;
	}

	public void setFEE_TYP(String fEE_TYP) {
		FEE_TYP = fEE_TYP;
	}

	public String getMCC_CD() {
		return MCC_CD;
	}

	public void setMCC_CD(String mCC_CD) {
		MCC_CD = mCC_CD;
	}

	public String getCRD_IND() {
		return CRD_IND;
	}

	public void setCRD_IND(String cRD_IND) {
		CRD_IND = cRD_IND;
	}

	public String getEFF_DT() {
		return EFF_DT;
	}

	/**
	 * Dates are kept as given. setEFF_DT and setEXP_DT are independent, so nothing ensures the
	 * effective date comes before the expiry date or that either follows any format.
	 */
	public void setEFF_DT(String eFF_DT) {
		EFF_DT = eFF_DT;
	}

	public String getEXP_DT() {
		return EXP_DT;
	}

	public void setEXP_DT(String eXP_DT) {
		EXP_DT = eXP_DT;
	}

	public String getFEE_DRT_FLG() {
		return FEE_DRT_FLG;
	}

	public void setFEE_DRT_FLG(String fEE_DRT_FLG) {
		FEE_DRT_FLG = fEE_DRT_FLG;
	}

	public String getFEE_PERD_UNIT() {
		return FEE_PERD_UNIT;
	}

	public void setFEE_PERD_UNIT(String fEE_PERD_UNIT) {
		FEE_PERD_UNIT = fEE_PERD_UNIT;
	}

	public String getFEE_PERD_NUM() {
		return FEE_PERD_NUM;
	}

	public void setFEE_PERD_NUM(String fEE_PERD_NUM) {
		FEE_PERD_NUM = fEE_PERD_NUM;
	}

	public String getNEXT_FEE_DT() {
		return NEXT_FEE_DT;
	}

	public void setNEXT_FEE_DT(String nEXT_FEE_DT) {
		NEXT_FEE_DT = nEXT_FEE_DT;
	}

	public String getMERC_FEE_MOD() {
		return MERC_FEE_MOD;
	}

	public void setMERC_FEE_MOD(String mERC_FEE_MOD) {
		MERC_FEE_MOD = mERC_FEE_MOD;
	}

	public String getFEE_CAL_MTH() {
		return FEE_CAL_MTH;
	}

	public void setFEE_CAL_MTH(String fEE_CAL_MTH) {
		FEE_CAL_MTH = fEE_CAL_MTH;
	}

	public String getFEE_CCY() {
		return FEE_CCY;
	}

	public void setFEE_CCY(String fEE_CCY) {
		FEE_CCY = fEE_CCY;
	}

	public String getBEG_AMT() {
		return BEG_AMT;
	}

	public void setBEG_AMT(String bEG_AMT) {
		BEG_AMT = bEG_AMT;
	}

	public String getMIN_FEE_AMT() {
		return MIN_FEE_AMT;
	}

	/**
	 * No check ties this to MAX_FEE_AMT or BEG_AMT, so a minimum above the maximum, a negative
	 * value or a non-numeric string is stored unchanged.
	 */
	public void setMIN_FEE_AMT(String mIN_FEE_AMT) {
		MIN_FEE_AMT = mIN_FEE_AMT;
	}

	public String getMAX_FEE_AMT() {
		return MAX_FEE_AMT;
	}

	public void setMAX_FEE_AMT(String mAX_FEE_AMT) {
		MAX_FEE_AMT = mAX_FEE_AMT;
	}

	public String getFEE_CAL_BAS_FLG() {
		return FEE_CAL_BAS_FLG;
	}

	public void setFEE_CAL_BAS_FLG(String fEE_CAL_BAS_FLG) {
		FEE_CAL_BAS_FLG = fEE_CAL_BAS_FLG;
	}

	public String getFEE_LVL_FLG() {
		return FEE_LVL_FLG;
	}

	public void setFEE_LVL_FLG(String fEE_LVL_FLG) {
		FEE_LVL_FLG = fEE_LVL_FLG;
	}

	public String getFEE_LVL_BAS_FLG() {
		return FEE_LVL_BAS_FLG;
	}

	public void setFEE_LVL_BAS_FLG(String fEE_LVL_BAS_FLG) {
		FEE_LVL_BAS_FLG = fEE_LVL_BAS_FLG;
	}

	public String getUP_REF1() {
		return UP_REF1;
	}

	/**
	 * Slots 1 to 5 each hold a UP_REF, FIX_FEE_AMT and FEE_RAT value in separate fields. The class
	 * does not require the slots to be filled in order or compare values between slots, so a gap
	 * such as slot 2 null with slot 3 set is accepted.
	 */
	public void setUP_REF1(String uP_REF1) {
		UP_REF1 = uP_REF1;
	}

	public String getFIX_FEE_AMT1() {
		return FIX_FEE_AMT1;
	}

	public void setFIX_FEE_AMT1(String fIX_FEE_AMT1) {
		FIX_FEE_AMT1 = fIX_FEE_AMT1;
	}

	public String getFEE_RAT1() {
		return FEE_RAT1;
	}

	/**
	 * Rates are Strings too, so a value such as 0.006 keeps whatever digits and scale the caller
	 * supplied, and no rounding happens here.
	 */
	public void setFEE_RAT1(String fEE_RAT1) {
		FEE_RAT1 = fEE_RAT1;
	}

	public String getUP_REF2() {
		return UP_REF2;
	}

	public void setUP_REF2(String uP_REF2) {
		UP_REF2 = uP_REF2;
	}

	public String getFIX_FEE_AMT2() {
		return FIX_FEE_AMT2;
	}

	public void setFIX_FEE_AMT2(String fIX_FEE_AMT2) {
		FIX_FEE_AMT2 = fIX_FEE_AMT2;
	}

	public String getFEE_RAT2() {
		return FEE_RAT2;
	}

	public void setFEE_RAT2(String fEE_RAT2) {
		FEE_RAT2 = fEE_RAT2;
	}

	public String getUP_REF3() {
		return UP_REF3;
	}

	public void setUP_REF3(String uP_REF3) {
		UP_REF3 = uP_REF3;
	}

	public String getFIX_FEE_AMT3() {
		return FIX_FEE_AMT3;
	}

	public void setFIX_FEE_AMT3(String fIX_FEE_AMT3) {
		FIX_FEE_AMT3 = fIX_FEE_AMT3;
	}

	public String getFEE_RAT3() {
		return FEE_RAT3;
	}

	public void setFEE_RAT3(String fEE_RAT3) {
		FEE_RAT3 = fEE_RAT3;
	}

	public String getUP_REF4() {
		return UP_REF4;
	}

	public void setUP_REF4(String uP_REF4) {
		UP_REF4 = uP_REF4;
	}

	public String getFIX_FEE_AMT4() {
		return FIX_FEE_AMT4;
	}

	public void setFIX_FEE_AMT4(String fIX_FEE_AMT4) {
		FIX_FEE_AMT4 = fIX_FEE_AMT4;
	}

	public String getFEE_RAT4() {
		return FEE_RAT4;
	}

	public void setFEE_RAT4(String fEE_RAT4) {
		FEE_RAT4 = fEE_RAT4;
	}

	public String getUP_REF5() {
		return UP_REF5;
	}

	public void setUP_REF5(String uP_REF5) {
		UP_REF5 = uP_REF5;
	}

	public String getFIX_FEE_AMT5() {
		return FIX_FEE_AMT5;
	}

	public void setFIX_FEE_AMT5(String fIX_FEE_AMT5) {
		FIX_FEE_AMT5 = fIX_FEE_AMT5;
	}

	public String getFEE_RAT5() {
		return FEE_RAT5;
	}

	public void setFEE_RAT5(String fEE_RAT5) {
		FEE_RAT5 = fEE_RAT5;
	}

	public String getTM_SMP() {
		return TM_SMP;
	}

	/**
	 * The class never fills TM_SMP or UPD_JRN itself, so a caller that wants them populated must
	 * set them explicitly through these setters.
	 */
	public void setTM_SMP(String tM_SMP) {
		TM_SMP = tM_SMP;
	}

	public String getUPD_JRN() {
		return UPD_JRN;
	}

	public void setUPD_JRN(String uPD_JRN) {
		UPD_JRN = uPD_JRN;
	}

	public String get_TABLE_NAME() {
		return _TABLE_NAME;
	}

	/**
	 * Overwrites the table name for this instance only, so other instances keep URMTMFEE. Passing
	 * null makes get_TABLE_NAME return null.
	 */
	public void set_TABLE_NAME(String _TABLE_NAME) {
		this._TABLE_NAME = _TABLE_NAME;
	}

}
