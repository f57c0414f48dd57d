/*
 * Holds one detail record as a mutable bean of forty-four String fields plus a table-name field,
 * each reached through a plain getter and setter. The fields are independent: nothing is computed
 * from them, so amounts, balance and flags stay exactly as set. All fields start null. There is no
 * equals, hashCode or toString override, so two instances holding equal values are still unequal
 * under equals and print as the default Object text.
 */
package com.bribetor.acm.entity;

/**
 * Title: {@link CCrDrDetail.java}
 *
 * Description: 账务流水实体
 *
 */
public class CCrDrDetail {

    /**
     * Several fields here share their name and String type with the balance entity in this
     * package, such as the account, user and location fields. Copying between the two is therefore
     * a getter-to-setter call per field with no conversion step, and this class offers no helper
     * that does it.
     */
    private String USR_CITY_NM;
    private String ORD_SEQ;
    /**
     * Date and time are held in separate strings. Sorting records by moment needs both of them,
     * and plain string ordering matches time order only if every value uses the same fixed-width
     * digit format.
     */
    private String SYS_DT;
    private String SYS_TM;
    private String JRN_NO;
    private String JRN_SEQ;
    private String AC_NO;
    private String CAP_TYP;
    private String CCY;
    private String OLD_TX_DT;
    private String OLD_TX_TM;
    private String AC_DT;
    /**
     * The reversal flag, type and journal references are independent strings. No check here keeps
     * them consistent, so a record can carry a set flag with null journal fields, or the reverse.
     */
    private String RVS_TX_FLG;
    private String RVS_TX_TYP;
    private String RVS_JRN;
    private String RVS_JRN_SEQ;
    private String TX_CD;
    private String USR_NO;
    private String TX_TYP;
    private String BUS_TYP;
    private String TX_OPP_TYP;
    private String TX_OPP_CD;
    private String TX_OPP_NM;
    /**
     * The debit amount, credit amount and balance are not kept consistent with one another. For
     * example, setting DR_AMT to "100" leaves BAL exactly as it was. Any caller that needs them to
     * agree must set each one itself, and each can also be null or empty.
     */
    private String DR_AMT;
    private String CR_AMT;
    private String BAL;
    private String ORD_TYP;
    private String ORD_NO;
    private String AC_TYP;
    private String USR_PROV;
    private String USR_CITY;
    private String AC_PROV;
    private String AC_CITY;
    private String AC_ORG;
    /**
     * The transaction and fee amounts are likewise separate from the debit and credit amounts.
     * Nothing derives one from the others.
     */
    private String TX_AMT;
    private String FEE_AMT;
    private String MERC_ID;
    private String VCH_NO_TYP;
    private String VCH_NO;
    private String RMK;
    private String BUS_CNL;
    private String SYS_CNL;
    private String TM_SMP;
    /**
     * This flag is only stored. No code in this class reads it or changes any other field because
     * of it.
     */
    private String UPD_BAL_FLG;
    /**
     * There is no initialiser, so this stays null until set_TABLE_NAME assigns it.
     */
    private String _TABLE_NAME;


    /**
     * The accessors keep the field's upper-case spelling. Because the first two letters are upper
     * case, java.beans.Introspector derives the property name unchanged, so a renamed accessor
     * becomes a differently named property for reflection-based mapping.
     */
    public String getUSR_CITY_NM() {
        return USR_CITY_NM;
    }

    public void setUSR_CITY_NM(String USR_CITY_NM) {
        this.USR_CITY_NM = USR_CITY_NM;
    }

    public String getORD_SEQ() {
        return ORD_SEQ;
    }

    public void setORD_SEQ(String ORD_SEQ) {
        this.ORD_SEQ = ORD_SEQ;
    }

    public String getSYS_DT() {
        return SYS_DT;
    }

    public void setSYS_DT(String SYS_DT) {
        this.SYS_DT = SYS_DT;
    }

    public String getSYS_TM() {
        return SYS_TM;
    }

    public void setSYS_TM(String SYS_TM) {
        this.SYS_TM = SYS_TM;
    }

    public String getJRN_NO() {
        return JRN_NO;
    }

    public void setJRN_NO(String JRN_NO) {
        this.JRN_NO = JRN_NO;
    }

    public String getJRN_SEQ() {
        return JRN_SEQ;
    }

    public void setJRN_SEQ(String JRN_SEQ) {
        this.JRN_SEQ = JRN_SEQ;
    }

    public String getAC_NO() {
        return AC_NO;
    }

    public void setAC_NO(String AC_NO) {
        this.AC_NO = AC_NO;
    }

    public String getCAP_TYP() {
        return CAP_TYP;
    }

    public void setCAP_TYP(String CAP_TYP) {
        this.CAP_TYP = CAP_TYP;
    }

    public String getCCY() {
        return CCY;
    }

    public void setCCY(String CCY) {
        this.CCY = CCY;
    }

    public String getOLD_TX_DT() {
        return OLD_TX_DT;
    }

    public void setOLD_TX_DT(String OLD_TX_DT) {
        this.OLD_TX_DT = OLD_TX_DT;
    }

    public String getOLD_TX_TM() {
        return OLD_TX_TM;
    }

    public void setOLD_TX_TM(String OLD_TX_TM) {
        this.OLD_TX_TM = OLD_TX_TM;
    }

    public String getAC_DT() {
        return AC_DT;
    }

    public void setAC_DT(String AC_DT) {
        this.AC_DT = AC_DT;
    }

    public String getRVS_TX_FLG() {
        return RVS_TX_FLG;
    }

    public void setRVS_TX_FLG(String RVS_TX_FLG) {
        this.RVS_TX_FLG = RVS_TX_FLG;
    }

    public String getRVS_TX_TYP() {
        return RVS_TX_TYP;
    }

    public void setRVS_TX_TYP(String RVS_TX_TYP) {
        this.RVS_TX_TYP = RVS_TX_TYP;
    }

    public String getRVS_JRN() {
        return RVS_JRN;
    }

    public void setRVS_JRN(String RVS_JRN) {
        this.RVS_JRN = RVS_JRN;
    }

    public String getRVS_JRN_SEQ() {
        return RVS_JRN_SEQ;
    }

    public void setRVS_JRN_SEQ(String RVS_JRN_SEQ) {
        this.RVS_JRN_SEQ = RVS_JRN_SEQ;
    }

    public String getTX_CD() {
        return TX_CD;
    }

    public void setTX_CD(String TX_CD) {
        this.TX_CD = TX_CD;
    }

    public String getUSR_NO() {
        return USR_NO;
    }

    public void setUSR_NO(String USR_NO) {
        this.USR_NO = USR_NO;
    }

    public String getTX_TYP() {
        return TX_TYP;
    }

    public void setTX_TYP(String TX_TYP) {
        this.TX_TYP = TX_TYP;
    }

    public String getBUS_TYP() {
        return BUS_TYP;
    }

    public void setBUS_TYP(String BUS_TYP) {
        this.BUS_TYP = BUS_TYP;
    }

    public String getTX_OPP_TYP() {
        return TX_OPP_TYP;
    }

    public void setTX_OPP_TYP(String TX_OPP_TYP) {
        this.TX_OPP_TYP = TX_OPP_TYP;
    }

    public String getTX_OPP_CD() {
        return TX_OPP_CD;
    }

    public void setTX_OPP_CD(String TX_OPP_CD) {
        this.TX_OPP_CD = TX_OPP_CD;
    }

    public String getTX_OPP_NM() {
        return TX_OPP_NM;
    }

    public void setTX_OPP_NM(String TX_OPP_NM) {
        this.TX_OPP_NM = TX_OPP_NM;
    }

    /**
     * Returns the raw stored string, or null if it was never set. A caller has to parse it before
     * doing any arithmetic.
     */
    public String getDR_AMT() {
        return DR_AMT;
    }

    public void setDR_AMT(String DR_AMT) {
        this.DR_AMT = DR_AMT;
    }

    public String getCR_AMT() {
        return CR_AMT;
    }

    public void setCR_AMT(String CR_AMT) {
        this.CR_AMT = CR_AMT;
    }

    public String getBAL() {
        return BAL;
    }

    public void setBAL(String BAL) {
        this.BAL = BAL;
    }

    public String getORD_TYP() {
        return ORD_TYP;
    }

    public void setORD_TYP(String ORD_TYP) {
        this.ORD_TYP = ORD_TYP;
    }

    public String getORD_NO() {
        return ORD_NO;
    }

    public void setORD_NO(String ORD_NO) {
        this.ORD_NO = ORD_NO;
    }

    public String getAC_TYP() {
        return AC_TYP;
    }

    public void setAC_TYP(String AC_TYP) {
        this.AC_TYP = AC_TYP;
    }

    public String getUSR_PROV() {
        return USR_PROV;
    }

    public void setUSR_PROV(String USR_PROV) {
        this.USR_PROV = USR_PROV;
    }

    public String getUSR_CITY() {
        return USR_CITY;
    }

    public void setUSR_CITY(String USR_CITY) {
        this.USR_CITY = USR_CITY;
    }

    public String getAC_PROV() {
        return AC_PROV;
    }

    public void setAC_PROV(String AC_PROV) {
        this.AC_PROV = AC_PROV;
    }

    public String getAC_CITY() {
        return AC_CITY;
    }

    public void setAC_CITY(String AC_CITY) {
        this.AC_CITY = AC_CITY;
    }

    public String getAC_ORG() {
        return AC_ORG;
    }

    public void setAC_ORG(String AC_ORG) {
        this.AC_ORG = AC_ORG;
    }

    public String getTX_AMT() {
        return TX_AMT;
    }

    public void setTX_AMT(String TX_AMT) {
        this.TX_AMT = TX_AMT;
    }

    public String getFEE_AMT() {
        return FEE_AMT;
    }

    public void setFEE_AMT(String FEE_AMT) {
        this.FEE_AMT = FEE_AMT;
    }

    public String getMERC_ID() {
        return MERC_ID;
    }

    public void setMERC_ID(String MERC_ID) {
        this.MERC_ID = MERC_ID;
    }

    public String getVCH_NO_TYP() {
        return VCH_NO_TYP;
    }

    public void setVCH_NO_TYP(String VCH_NO_TYP) {
        this.VCH_NO_TYP = VCH_NO_TYP;
    }

    public String getVCH_NO() {
        return VCH_NO;
    }

    public void setVCH_NO(String VCH_NO) {
        this.VCH_NO = VCH_NO;
    }

    public String getRMK() {
        return RMK;
    }

    public void setRMK(String RMK) {
        this.RMK = RMK;
    }

    public String getBUS_CNL() {
        return BUS_CNL;
    }

    public void setBUS_CNL(String BUS_CNL) {
        this.BUS_CNL = BUS_CNL;
    }

    public String getSYS_CNL() {
        return SYS_CNL;
    }

    public void setSYS_CNL(String SYS_CNL) {
        this.SYS_CNL = SYS_CNL;
    }

    public String getTM_SMP() {
        return TM_SMP;
    }

    public void setTM_SMP(String TM_SMP) {
        this.TM_SMP = TM_SMP;
    }

    public String getUPD_BAL_FLG() {
        return UPD_BAL_FLG;
    }

    public void setUPD_BAL_FLG(String UPD_BAL_FLG) {
        this.UPD_BAL_FLG = UPD_BAL_FLG;
    }

    /**
     * Returns whatever set_TABLE_NAME last stored, which may be null or empty, because the setter
     * checks nothing.
     */
    public String get_TABLE_NAME() {
        return _TABLE_NAME;
    }

    public void set_TABLE_NAME(String _TABLE_NAME) {
        this._TABLE_NAME = _TABLE_NAME;
    }
}
