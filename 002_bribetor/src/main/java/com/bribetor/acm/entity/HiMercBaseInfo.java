/*
 * Holds one record as a flat set of String properties, each read and written through its own
 * getter and setter with no conversion, validation or rule linking one field to another. Every
 * property starts as null except _TABLE_NAME, which starts with a fixed string and can be replaced
 * through set_TABLE_NAME. Instances share no state, and no order of calls is needed: any setter
 * may run at any time, and a later call simply overwrites the earlier value. With no constructor
 * declared, the implicit no-argument one creates an instance, and callers then fill the fields one
 * by one.
 */
package com.bribetor.acm.entity;

/**
 * Inherits equals and hashCode from Object, so two instances holding identical field values are
 * not equal and hash differently; code that keeps these in sets or maps, or compares them, must
 * compare the fields itself.
 */
public class HiMercBaseInfo {
	/**
	 * Every field is a String whatever it holds, so values are kept exactly as the caller passed
	 * them, including null, empty or padded text; any parsing, trimming or format check belongs to
	 * the code that reads them.
	 */
	private String CLR_AC;
	private String CLR_AC_TYP;
	private String FAX;
	private String DPNM_TMS_FLG;
	private String CRE_REF_NO;
	private String UPD_REF_NO;
	private String CI_NO;
	private String APPR_RMK;
	private String RFD_MOD;
	private String RFD_FEE_PRC_MOD;
	/**
	 * EFF_DT and EXP_DT are stored independently and nothing here compares them, so an instance
	 * can hold any pair of values the caller sets, in any order.
	 */
	private String EFF_DT;
	private String EXP_DT;
	private String AGR_RMK;
	private String CRE_ORG;
	/**
	 * Date and time are kept as two separate strings; combining them into one moment, or checking
	 * that both are present, is left to the code that reads them.
	 */
	private String CRE_DT;
	private String CRE_TM;
	private String OA_CRE_OPR;
	private String OA_RVW_OPR;
	private String UI_CRE_OPR;
	private String UI_RVW_OPR;
	/**
	 * Like the creation pair above, UPD_DT and UPD_TM are separate strings, and no setter here
	 * updates them when other fields change; they hold only what was last passed to their own
	 * setters.
	 */
	private String UPD_DT;
	private String UPD_TM;
	private String UPD_OPR;
	private String UPD_EFF_DT;

	private String SPEC_RSC;
	/**
	 * Nothing in the class touches TM_SMP when other setters run, so it changes only when
	 * setTM_SMP is called and stays null until then.
	 */
	private String TM_SMP;
	private String PSN_CRP_FLG;
	private String MERC_ATTR;
	private String MGT_SCP;
	private String MERC_LVL;
	/**
	 * Kept as text, so arithmetic on it needs a parse by the caller; a null here means the setter
	 * was never called or was called with null, and the class cannot tell these apart.
	 */
	private String RCV_MAG_AMT;
	private String OPN_BUS_DT;
	private String PSAM_NUM;
	private String MGT_RGN;
	/**
	 * Flag fields accept any text; no fixed set of values is enforced, so a caller may store a
	 * value that other code does not expect.
	 */
	private String NEED_INV_FLG;
	private String INV_MAIL_ADDR;
	private String REG_ID;
	private String TAX_CERT_ID;
	private String MERC_SRC;
	private String CLR_FLG;
	private String REG_ADDR;
	private String MERC_ID;
	private String USR_NO;
	private String MERC_PROV;
	private String MERC_CITY;
	private String MERC_CITY_NM;
	private String MERC_STS;
	/**
	 * MERC_STSW is held separately from MERC_STS; setting one never changes the other, so keeping
	 * them consistent is up to the caller.
	 */
	private String MERC_STSW;
	private String MERC_CNM;
	private String MERC_ABBR;
	private String MERC_PY_ABBR;
	private String SPC_PAY_ALIAS;
	/**
	 * No link is kept between UP_MERC_ID and MERC_ID, or between UP_USR_NO and USR_NO; each is
	 * just its own stored string.
	 */
	private String UP_MERC_ID;
	private String UP_USR_NO;
	private String CHN_REL_FLG;
	private String MERC_TYP;
	private String MERC_CLS;
	private String THD_CD;
	private String MERC_TRD_CLS;
	private String MERC_TRD_DESC;
	private String CRP_NM;
	private String PRIN_NM;
	private String CUS_MGR;
	private String CUS_MGR_NM;
	private String CRED_LVL;
	private String REG_CAP_AMT;
	private String STAF_NUM;
	private String MERC_POP;
	private String POS_NUM;
	private String BUS_ULD_ATTR;
	private String MGT_SECT;
	private String ORG_RGN_SCP;
	private String ORG_NUM;
	private String INV_MOD;
	private String INV_TIT;
	private String INV_MAIL_ZIP;
	private String MERC_HOT_LIN;
	private String WEB_NM;
	private String WEB_URL;
	private String ICP_ID;
	private String AIC_MEM_FLG;
	private String RCMD_UNIT_CD;
	private String RCMD_UNIT_NM;
	private String CLR_MERC;
	/**
	 * Held as a String like the other amount-named fields, so a value such as "100.00" stays
	 * exactly that text until a caller converts it.
	 */
	private String MIN_RTN_AMT;
	private String BUS_ADDR;

	/**
	 * The only field with a starting value; each new instance gets this fixed string, so it is
	 * never null unless set_TABLE_NAME(null) is called. Changing it affects only that one
	 * instance, since the field is not static.
	 */
	private String _TABLE_NAME = "URMTMINF";

	/**
	 * Returns the stored reference as is, or null if never set; String is immutable, so callers
	 * cannot alter the held value through the returned object.
	 */
	public String getCLR_AC() {
		return CLR_AC;
	}

	/**
	 * Setter parameters use camelCase names that differ from their fields, which is why the plain
	 * assignment reaches the field without this.; renaming a parameter to match its field would
	 * turn the line into a self-assignment, and the field would stay unchanged.
	 */
	public void setCLR_AC(String clrAc) {
		CLR_AC = clrAc;
	}

	public String getCLR_AC_TYP() {
		return CLR_AC_TYP;
	}

	public void setCLR_AC_TYP(String clrAcTyp) {
		CLR_AC_TYP = clrAcTyp;
	}

	public String getFAX() {
		return FAX;
	}

	public void setFAX(String fax) {
		FAX = fax;
	}

	public String getDPNM_TMS_FLG() {
		return DPNM_TMS_FLG;
	}

	public void setDPNM_TMS_FLG(String dpnmTmsFlg) {
		DPNM_TMS_FLG = dpnmTmsFlg;
	}

	public String getCRE_REF_NO() {
		return CRE_REF_NO;
	}

	public void setCRE_REF_NO(String creRefNo) {
		CRE_REF_NO = creRefNo;
	}

	public String getUPD_REF_NO() {
		return UPD_REF_NO;
	}

	public void setUPD_REF_NO(String updRefNo) {
		UPD_REF_NO = updRefNo;
	}

	public String getCI_NO() {
		return CI_NO;
	}

	public void setCI_NO(String ciNo) {
		CI_NO = ciNo;
	}

	public String getAPPR_RMK() {
		return APPR_RMK;
	}

	public void setAPPR_RMK(String apprRmk) {
		APPR_RMK = apprRmk;
	}

	public String getRFD_MOD() {
		return RFD_MOD;
	}

	public void setRFD_MOD(String rfdMod) {
		RFD_MOD = rfdMod;
	}

	public String getRFD_FEE_PRC_MOD() {
		return RFD_FEE_PRC_MOD;
	}

	public void setRFD_FEE_PRC_MOD(String rfdFeePrcMod) {
		RFD_FEE_PRC_MOD = rfdFeePrcMod;
	}

	public String getEFF_DT() {
		return EFF_DT;
	}

	public void setEFF_DT(String effDt) {
		EFF_DT = effDt;
	}

	public String getEXP_DT() {
		return EXP_DT;
	}

	public void setEXP_DT(String expDt) {
		EXP_DT = expDt;
	}

	public String getAGR_RMK() {
		return AGR_RMK;
	}

	public void setAGR_RMK(String agrRmk) {
		AGR_RMK = agrRmk;
	}

	public String getCRE_ORG() {
		return CRE_ORG;
	}

	public void setCRE_ORG(String creOrg) {
		CRE_ORG = creOrg;
	}

	public String getCRE_DT() {
		return CRE_DT;
	}

	public void setCRE_DT(String creDt) {
		CRE_DT = creDt;
	}

	public String getCRE_TM() {
		return CRE_TM;
	}

	public void setCRE_TM(String creTm) {
		CRE_TM = creTm;
	}

	public String getOA_CRE_OPR() {
		return OA_CRE_OPR;
	}

	public void setOA_CRE_OPR(String oaCreOpr) {
		OA_CRE_OPR = oaCreOpr;
	}

	public String getOA_RVW_OPR() {
		return OA_RVW_OPR;
	}

	public void setOA_RVW_OPR(String oaRvwOpr) {
		OA_RVW_OPR = oaRvwOpr;
	}

	public String getUI_CRE_OPR() {
		return UI_CRE_OPR;
	}

	public void setUI_CRE_OPR(String uiCreOpr) {
		UI_CRE_OPR = uiCreOpr;
	}

	public String getUI_RVW_OPR() {
		return UI_RVW_OPR;
	}

	public void setUI_RVW_OPR(String uiRvwOpr) {
		UI_RVW_OPR = uiRvwOpr;
	}

	public String getUPD_DT() {
		return UPD_DT;
	}

	public void setUPD_DT(String updDt) {
		UPD_DT = updDt;
	}

	public String getUPD_TM() {
		return UPD_TM;
	}

	public void setUPD_TM(String updTm) {
		UPD_TM = updTm;
	}

	public String getUPD_OPR() {
		return UPD_OPR;
	}

	public void setUPD_OPR(String updOpr) {
		UPD_OPR = updOpr;
	}

	public String getUPD_EFF_DT() {
		return UPD_EFF_DT;
	}

	public void setUPD_EFF_DT(String updEffDt) {
		UPD_EFF_DT = updEffDt;
	}

	public String getSPEC_RSC() {
		return SPEC_RSC;
	}

	public void setSPEC_RSC(String specRsc) {
		SPEC_RSC = specRsc;
	}

	public String getTM_SMP() {
		return TM_SMP;
	}

	public void setTM_SMP(String tmSmp) {
		TM_SMP = tmSmp;
	}

	public String getPSN_CRP_FLG() {
		return PSN_CRP_FLG;
	}

	public void setPSN_CRP_FLG(String psnCrpFlg) {
		PSN_CRP_FLG = psnCrpFlg;
	}

	public String getMERC_ATTR() {
		return MERC_ATTR;
	}

	public void setMERC_ATTR(String mercAttr) {
		MERC_ATTR = mercAttr;
	}

	public String getMGT_SCP() {
		return MGT_SCP;
	}

	public void setMGT_SCP(String mgtScp) {
		MGT_SCP = mgtScp;
	}

	public String getMERC_LVL() {
		return MERC_LVL;
	}

	public void setMERC_LVL(String mercLvl) {
		MERC_LVL = mercLvl;
	}

	public String getRCV_MAG_AMT() {
		return RCV_MAG_AMT;
	}

	public void setRCV_MAG_AMT(String rcvMagAmt) {
		RCV_MAG_AMT = rcvMagAmt;
	}

	public String getOPN_BUS_DT() {
		return OPN_BUS_DT;
	}

	public void setOPN_BUS_DT(String opnBusDt) {
		OPN_BUS_DT = opnBusDt;
	}

	public String getPSAM_NUM() {
		return PSAM_NUM;
	}

	public void setPSAM_NUM(String psamNum) {
		PSAM_NUM = psamNum;
	}

	public String getMGT_RGN() {
		return MGT_RGN;
	}

	public void setMGT_RGN(String mgtRgn) {
		MGT_RGN = mgtRgn;
	}

	public String getNEED_INV_FLG() {
		return NEED_INV_FLG;
	}

	public void setNEED_INV_FLG(String needInvFlg) {
		NEED_INV_FLG = needInvFlg;
	}

	public String getINV_MAIL_ADDR() {
		return INV_MAIL_ADDR;
	}

	public void setINV_MAIL_ADDR(String invMailAddr) {
		INV_MAIL_ADDR = invMailAddr;
	}

	public String getREG_ID() {
		return REG_ID;
	}

	public void setREG_ID(String regId) {
		REG_ID = regId;
	}

	public String getTAX_CERT_ID() {
		return TAX_CERT_ID;
	}

	public void setTAX_CERT_ID(String taxCertId) {
		TAX_CERT_ID = taxCertId;
	}

	public String getMERC_SRC() {
		return MERC_SRC;
	}

	public void setMERC_SRC(String mercSrc) {
		MERC_SRC = mercSrc;
	}

	public String getCLR_FLG() {
		return CLR_FLG;
	}

	public void setCLR_FLG(String clrFlg) {
		CLR_FLG = clrFlg;
	}

	public String getREG_ADDR() {
		return REG_ADDR;
	}

	public void setREG_ADDR(String regAddr) {
		REG_ADDR = regAddr;
	}

	public String getMERC_ID() {
		return MERC_ID;
	}

	public void setMERC_ID(String mercId) {
		MERC_ID = mercId;
	}

	public String getUSR_NO() {
		return USR_NO;
	}

	public void setUSR_NO(String usrNo) {
		USR_NO = usrNo;
	}

	public String getMERC_PROV() {
		return MERC_PROV;
	}

	public void setMERC_PROV(String mercProv) {
		MERC_PROV = mercProv;
	}

	public String getMERC_CITY() {
		return MERC_CITY;
	}

	public void setMERC_CITY(String mercCity) {
		MERC_CITY = mercCity;
	}

	public String getMERC_CITY_NM() {
		return MERC_CITY_NM;
	}

	public void setMERC_CITY_NM(String mercCityNm) {
		MERC_CITY_NM = mercCityNm;
	}

	public String getMERC_STS() {
		return MERC_STS;
	}

	public void setMERC_STS(String mercSts) {
		MERC_STS = mercSts;
	}

	public String getMERC_STSW() {
		return MERC_STSW;
	}

	public void setMERC_STSW(String mercStsw) {
		MERC_STSW = mercStsw;
	}

	public String getMERC_CNM() {
		return MERC_CNM;
	}

	public void setMERC_CNM(String mercCnm) {
		MERC_CNM = mercCnm;
	}

	public String getMERC_ABBR() {
		return MERC_ABBR;
	}

	public void setMERC_ABBR(String mercAbbr) {
		MERC_ABBR = mercAbbr;
	}

	public String getMERC_PY_ABBR() {
		return MERC_PY_ABBR;
	}

	public void setMERC_PY_ABBR(String mercPyAbbr) {
		MERC_PY_ABBR = mercPyAbbr;
	}

	public String getSPC_PAY_ALIAS() {
		return SPC_PAY_ALIAS;
	}

	public void setSPC_PAY_ALIAS(String spcPayAlias) {
		SPC_PAY_ALIAS = spcPayAlias;
	}

	public String getUP_MERC_ID() {
		return UP_MERC_ID;
	}

	public void setUP_MERC_ID(String upMercId) {
		UP_MERC_ID = upMercId;
	}

	public String getUP_USR_NO() {
		return UP_USR_NO;
	}

	public void setUP_USR_NO(String upUsrNo) {
		UP_USR_NO = upUsrNo;
	}

	public String getCHN_REL_FLG() {
		return CHN_REL_FLG;
	}

	public void setCHN_REL_FLG(String chnRelFlg) {
		CHN_REL_FLG = chnRelFlg;
	}

	public String getMERC_TYP() {
		return MERC_TYP;
	}

	public void setMERC_TYP(String mercTyp) {
		MERC_TYP = mercTyp;
	}

	public String getMERC_CLS() {
		return MERC_CLS;
	}

	public void setMERC_CLS(String mercCls) {
		MERC_CLS = mercCls;
	}

	public String getTHD_CD() {
		return THD_CD;
	}

	public void setTHD_CD(String thdCd) {
		THD_CD = thdCd;
	}

	public String getMERC_TRD_CLS() {
		return MERC_TRD_CLS;
	}

	public void setMERC_TRD_CLS(String mercTrdCls) {
		MERC_TRD_CLS = mercTrdCls;
	}

	public String getMERC_TRD_DESC() {
		return MERC_TRD_DESC;
	}

	public void setMERC_TRD_DESC(String mercTrdDesc) {
		MERC_TRD_DESC = mercTrdDesc;
	}

	public String getCRP_NM() {
		return CRP_NM;
	}

	public void setCRP_NM(String crpNm) {
		CRP_NM = crpNm;
	}

	public String getPRIN_NM() {
		return PRIN_NM;
	}

	public void setPRIN_NM(String prinNm) {
		PRIN_NM = prinNm;
	}

	public String getCUS_MGR() {
		return CUS_MGR;
	}

	public void setCUS_MGR(String cusMgr) {
		CUS_MGR = cusMgr;
	}

	public String getCUS_MGR_NM() {
		return CUS_MGR_NM;
	}

	public void setCUS_MGR_NM(String cusMgrNm) {
		CUS_MGR_NM = cusMgrNm;
	}

	public String getCRED_LVL() {
		return CRED_LVL;
	}

	public void setCRED_LVL(String credLvl) {
		CRED_LVL = credLvl;
	}

	public String getREG_CAP_AMT() {
		return REG_CAP_AMT;
	}

	public void setREG_CAP_AMT(String regCapAmt) {
		REG_CAP_AMT = regCapAmt;
	}

	public String getSTAF_NUM() {
		return STAF_NUM;
	}

	public void setSTAF_NUM(String stafNum) {
		STAF_NUM = stafNum;
	}

	public String getMERC_POP() {
		return MERC_POP;
	}

	public void setMERC_POP(String mercPop) {
		MERC_POP = mercPop;
	}

	public String getPOS_NUM() {
		return POS_NUM;
	}

	public void setPOS_NUM(String posNum) {
		POS_NUM = posNum;
	}

	public String getBUS_ULD_ATTR() {
		return BUS_ULD_ATTR;
	}

	public void setBUS_ULD_ATTR(String busUldAttr) {
		BUS_ULD_ATTR = busUldAttr;
	}

	public String getMGT_SECT() {
		return MGT_SECT;
	}

	public void setMGT_SECT(String mgtSect) {
		MGT_SECT = mgtSect;
	}

	public String getORG_RGN_SCP() {
		return ORG_RGN_SCP;
	}

	public void setORG_RGN_SCP(String orgRgnScp) {
		ORG_RGN_SCP = orgRgnScp;
	}

	public String getORG_NUM() {
		return ORG_NUM;
	}

	public void setORG_NUM(String orgNum) {
		ORG_NUM = orgNum;
	}

	public String getINV_MOD() {
		return INV_MOD;
	}

	public void setINV_MOD(String invMod) {
		INV_MOD = invMod;
	}

	public String getINV_TIT() {
		return INV_TIT;
	}

	public void setINV_TIT(String invTit) {
		INV_TIT = invTit;
	}

	public String getINV_MAIL_ZIP() {
		return INV_MAIL_ZIP;
	}

	public void setINV_MAIL_ZIP(String invMailZip) {
		INV_MAIL_ZIP = invMailZip;
	}

	public String getMERC_HOT_LIN() {
		return MERC_HOT_LIN;
	}

	public void setMERC_HOT_LIN(String mercHotLin) {
		MERC_HOT_LIN = mercHotLin;
	}

	public String getWEB_NM() {
		return WEB_NM;
	}

	public void setWEB_NM(String webNm) {
		WEB_NM = webNm;
	}

	public String getWEB_URL() {
		return WEB_URL;
	}

	public void setWEB_URL(String webUrl) {
		WEB_URL = webUrl;
	}

	public String getICP_ID() {
		return ICP_ID;
	}

	public void setICP_ID(String icpId) {
		ICP_ID = icpId;
	}

	public String getAIC_MEM_FLG() {
		return AIC_MEM_FLG;
	}

	public void setAIC_MEM_FLG(String aicMemFlg) {
		AIC_MEM_FLG = aicMemFlg;
	}

	public String getRCMD_UNIT_CD() {
		return RCMD_UNIT_CD;
	}

	public void setRCMD_UNIT_CD(String rcmdUnitCd) {
		RCMD_UNIT_CD = rcmdUnitCd;
	}

	public String getRCMD_UNIT_NM() {
		return RCMD_UNIT_NM;
	}

	public void setRCMD_UNIT_NM(String rcmdUnitNm) {
		RCMD_UNIT_NM = rcmdUnitNm;
	}

	public String getCLR_MERC() {
		return CLR_MERC;
	}

	public void setCLR_MERC(String clrMerc) {
		CLR_MERC = clrMerc;
	}

	public String getMIN_RTN_AMT() {
		return MIN_RTN_AMT;
	}

	public void setMIN_RTN_AMT(String minRtnAmt) {
		MIN_RTN_AMT = minRtnAmt;
	}

	public String getBUS_ADDR() {
		return BUS_ADDR;
	}

	public void setBUS_ADDR(String busAddr) {
		BUS_ADDR = busAddr;
	}

	/**
	 * Returns the per-instance value, which is the fixed default until set_TABLE_NAME replaces it.
	 */
	public String get_TABLE_NAME() {
		return _TABLE_NAME;
	}

	/**
	 * Accepts any value, including null or empty text, with no check; the new value replaces the
	 * default for this instance only and stays until the next call.
	 */
	public void set_TABLE_NAME(String tableName) {
		_TABLE_NAME = tableName;
	}

}
