/*
 * Holds one balance record as a mutable bean of twenty-four String fields plus a table-name field,
 * each read and written through a plain getter and setter. No method validates, converts or links
 * fields, so every value goes in and comes out exactly as a caller or mapper set it. A new
 * instance has every field null, including the table name, which has no default here, so any
 * caller that relies on it must set it first.
 */
package com.bribetor.acm.entity;

/**
 * Title: {@link CAccBal.java}
 *
 * Description: 账户余额实体
 *
 */
public class CAccBal {

    /**
     * Every field is a String, including the balances, limits and dates further down, so no
     * numeric or date format is enforced here. Comparing or summing them needs parsing by the
     * caller, and "10.0" and "10.00" remain different strings.
     */
    private String ORD_SEQ;
    private String AC_NO;
    private String CAP_TYP;
    private String CCY;
    private String AC_TYP;
    private String USR_NO;
    private String USR_PROV;
    private String USR_CITY;
    private String AC_PROV;
    private String AC_CITY;
    private String AC_ORG;
    private String CAP_TYP_STS;
    private String CRE_DT;
    /**
     * The previous and current balance are stored side by side with no rule tying them together,
     * so setting one never updates the other.
     */
    private String LAST_AC_BAL;
    private String CUR_AC_BAL;
    private String UAVA_BAL;
    private String OD_LMT;
    private String TOT_OD_AMT;
    private String MAX_BAL_LMT;
    private String MIN_BAL_LMT;
    private String BAL_TAG;
    private String UPD_DT;
    private String UPD_JRN;
    private String TM_SMP;

    /**
     * Unlike the summary entity in this package, this table name starts null because the field has
     * no initialiser.
     */
    private String _TABLE_NAME;


    /**
     * Each accessor name keeps the field's exact upper-case spelling. Under
     * java.beans.Introspector, a name whose first two letters are upper case is not decapitalised,
     * so the derived bean property is the field name itself. Renaming a field's accessor therefore
     * renames the property seen by reflection-based tools.
     */
    public String getORD_SEQ() {
        return ORD_SEQ;
    }

    public void setORD_SEQ(String ORD_SEQ) {
        this.ORD_SEQ = ORD_SEQ;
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

    public String getAC_TYP() {
        return AC_TYP;
    }

    public void setAC_TYP(String AC_TYP) {
        this.AC_TYP = AC_TYP;
    }

    public String getUSR_NO() {
        return USR_NO;
    }

    public void setUSR_NO(String USR_NO) {
        this.USR_NO = USR_NO;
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

    public String getCAP_TYP_STS() {
        return CAP_TYP_STS;
    }

    public void setCAP_TYP_STS(String CAP_TYP_STS) {
        this.CAP_TYP_STS = CAP_TYP_STS;
    }

    public String getCRE_DT() {
        return CRE_DT;
    }

    public void setCRE_DT(String CRE_DT) {
        this.CRE_DT = CRE_DT;
    }

    public String getLAST_AC_BAL() {
        return LAST_AC_BAL;
    }

    public void setLAST_AC_BAL(String LAST_AC_BAL) {
        this.LAST_AC_BAL = LAST_AC_BAL;
    }

    public String getCUR_AC_BAL() {
        return CUR_AC_BAL;
    }

    public void setCUR_AC_BAL(String CUR_AC_BAL) {
        this.CUR_AC_BAL = CUR_AC_BAL;
    }

    public String getUAVA_BAL() {
        return UAVA_BAL;
    }

    public void setUAVA_BAL(String UAVA_BAL) {
        this.UAVA_BAL = UAVA_BAL;
    }

    public String getOD_LMT() {
        return OD_LMT;
    }

    public void setOD_LMT(String OD_LMT) {
        this.OD_LMT = OD_LMT;
    }

    public String getTOT_OD_AMT() {
        return TOT_OD_AMT;
    }

    public void setTOT_OD_AMT(String TOT_OD_AMT) {
        this.TOT_OD_AMT = TOT_OD_AMT;
    }

    public String getMAX_BAL_LMT() {
        return MAX_BAL_LMT;
    }

    public void setMAX_BAL_LMT(String MAX_BAL_LMT) {
        this.MAX_BAL_LMT = MAX_BAL_LMT;
    }

    public String getMIN_BAL_LMT() {
        return MIN_BAL_LMT;
    }

    public void setMIN_BAL_LMT(String MIN_BAL_LMT) {
        this.MIN_BAL_LMT = MIN_BAL_LMT;
    }

    public String getBAL_TAG() {
        return BAL_TAG;
    }

    public void setBAL_TAG(String BAL_TAG) {
        this.BAL_TAG = BAL_TAG;
    }

    public String getUPD_DT() {
        return UPD_DT;
    }

    public void setUPD_DT(String UPD_DT) {
        this.UPD_DT = UPD_DT;
    }

    public String getUPD_JRN() {
        return UPD_JRN;
    }

    public void setUPD_JRN(String UPD_JRN) {
        this.UPD_JRN = UPD_JRN;
    }

    public String getTM_SMP() {
        return TM_SMP;
    }

    public void setTM_SMP(String TM_SMP) {
        this.TM_SMP = TM_SMP;
    }

    /**
     * Returns null until set_TABLE_NAME is called. The setter stores any value, null and empty
     * included, without checking it.
     */
    public String get_TABLE_NAME() {
        return _TABLE_NAME;
    }

    public void set_TABLE_NAME(String _TABLE_NAME) {
        this._TABLE_NAME = _TABLE_NAME;
    }
}
