package com.bribetor.acm.entity;

/**
 * 
 * POJO	电子现金明细表
 *
 */
public class HiECashCDInfo extends CCrDrDetail {
/**
 * The overrides below return this field, so instances report "ACMTECCD" unless set_TABLE_NAME
 * replaces it.
 */
private String _TABLE_NAME="ACMTECCD";


    private String SUB_CD_STS;//	圈存状态
    /**
     * CRD_BAL is text and must be parsed before it is compared with other balances.
     */
    private String CRD_BAL   ;//	圈存后分户余额
    private String CRD_SEQ   ;//  圈存系统流水号
	
	/**
	 * @return the _TABLE_NAME
	 */
	@Override
	public String get_TABLE_NAME() {
		return _TABLE_NAME;
	}

	/**
	 * @param _TABLE_NAME the _TABLE_NAME to set
	 */
	@Override
	public void set_TABLE_NAME(String _TABLE_NAME) {
		// The parameter shadows the field, so "this." is what makes the assignment reach it.
		this._TABLE_NAME = _TABLE_NAME;
	}

    /**
     * @return the sUB_CD_STS
     */
    public String getSUB_CD_STS() {
        return SUB_CD_STS;
    }

    /**
     * @param sUB_CD_STS the sUB_CD_STS to set
     */
    public void setSUB_CD_STS(String sUB_CD_STS) {
        SUB_CD_STS = sUB_CD_STS;
    }

    /**
     * @return the cRD_BAL
     */
    public String getCRD_BAL() {
        return CRD_BAL;
    }

    /**
     * @param cRD_BAL the cRD_BAL to set
     */
    public void setCRD_BAL(String cRD_BAL) {
        CRD_BAL = cRD_BAL;
    }

    /**
     * @return the cRD_SEQ
     */
    public String getCRD_SEQ() {
        return CRD_SEQ;
    }

    /**
     * @param cRD_SEQ the cRD_SEQ to set
     */
    public void setCRD_SEQ(String cRD_SEQ) {
        CRD_SEQ = cRD_SEQ;
    }



	
}
