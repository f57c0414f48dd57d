/*
 * Holds one summary row as a mutable bean of eleven String fields plus a table-name field, each
 * read and written through a plain getter and setter. Counts and totals are Strings, so nothing
 * here adds them up or checks them against one another.
 */
package com.bribetor.acm.entity;

/**
 * Title: {@link HiAcdtInfo.java}
 *
 * Description: 会计日期借贷汇总
 *
 */
public class HiAcdtInfo {

    private String AC_DT;
    private String AC_TYP;
    private String CAP_TYP;
    private String AC_ORG;
    private String CCY;
    /**
     * Counts are kept as strings, so string comparison does not follow numeric order. For example,
     * "9".compareTo("10") is positive, which puts "9" after "10". Parse these values before
     * comparing or summing them.
     */
    private String TOT_DR_NUM;
    private String TOT_DR_AMT;
    private String TOT_CR_NUM;
    private String TOT_CR_AMT;
    private String ITM_NO;
    private String TM_SMP;
    /**
     * The field initialiser gives every new instance a fixed table name. It keeps that value until
     * set_TABLE_NAME replaces it, and the replacement may be null.
     */
    private String _TABLE_NAME = "ACMTACDT";

    public String getAC_DT() {
        return AC_DT;
    }

    public void setAC_DT(String AC_DT) {
        this.AC_DT = AC_DT;
    }

    public String getAC_TYP() {
        return AC_TYP;
    }

    public void setAC_TYP(String AC_TYP) {
        this.AC_TYP = AC_TYP;
    }

    public String getCAP_TYP() {
        return CAP_TYP;
    }

    public void setCAP_TYP(String CAP_TYP) {
        this.CAP_TYP = CAP_TYP;
    }

    public String getAC_ORG() {
        return AC_ORG;
    }

    public void setAC_ORG(String AC_ORG) {
        this.AC_ORG = AC_ORG;
    }

    public String getCCY() {
        return CCY;
    }

    public void setCCY(String CCY) {
        this.CCY = CCY;
    }

    public String getTOT_DR_NUM() {
        return TOT_DR_NUM;
    }

    public void setTOT_DR_NUM(String TOT_DR_NUM) {
        this.TOT_DR_NUM = TOT_DR_NUM;
    }

    public String getTOT_DR_AMT() {
        return TOT_DR_AMT;
    }

    public void setTOT_DR_AMT(String TOT_DR_AMT) {
        this.TOT_DR_AMT = TOT_DR_AMT;
    }

    public String getTOT_CR_NUM() {
        return TOT_CR_NUM;
    }

    public void setTOT_CR_NUM(String TOT_CR_NUM) {
        this.TOT_CR_NUM = TOT_CR_NUM;
    }

    public String getTOT_CR_AMT() {
        return TOT_CR_AMT;
    }

    public void setTOT_CR_AMT(String TOT_CR_AMT) {
        this.TOT_CR_AMT = TOT_CR_AMT;
    }

    public String getITM_NO() {
        return ITM_NO;
    }

    public void setITM_NO(String ITM_NO) {
        this.ITM_NO = ITM_NO;
    }

    public String getTM_SMP() {
        return TM_SMP;
    }

    public void setTM_SMP(String TM_SMP) {
        this.TM_SMP = TM_SMP;
    }

    public String get_TABLE_NAME() {
        return _TABLE_NAME;
    }

    public void set_TABLE_NAME(String _TABLE_NAME) {
        this._TABLE_NAME = _TABLE_NAME;
    }
}
