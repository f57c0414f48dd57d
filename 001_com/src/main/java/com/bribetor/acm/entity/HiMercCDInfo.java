/*
 * Merchant debit/credit entry that adds balance, hold, terminal and description fields to those of
 * CCrDrDetail. CheckVochBalance builds one of these from each ACMTCDDT query row and reads its
 * inherited DR_AMT and CR_AMT.
 */
package com.bribetor.acm.entity;

public class HiMercCDInfo extends CCrDrDetail{
	private String MAIN_CD_STS;
	private String OPP_AC;
	private String OD_AMT;
	private String TX_DESC;
	private String TRM_LOG;
	private String POS_TRM_ID;
	private String UAVA_BAL;
	private String LAST_AVA_BAL;
	private String HOLD_AMT;
	private String HLD_NO;
	private String HLD_DC_FLG;
	private String NOT_TX_AMT;
	private String STL_FLG;


	/**
	 * Defaults to "ACMTCDDT", the table CheckVochBalance queries for merchant entries.
	 */
	private String _TABLE_NAME = "ACMTCDDT";

	public String getMAIN_CD_STS() {
		return MAIN_CD_STS;
	}

	public void setMAIN_CD_STS(String mAINCDSTS) {
		MAIN_CD_STS = mAINCDSTS;
	}

	public String getOPP_AC() {
		return OPP_AC;
	}

	public void setOPP_AC(String oPPAC) {
		OPP_AC = oPPAC;
	}

	/**
	 * Overridden so the value lives in this class's own OD_AMT field; the getter and setter both
	 * use it, and nothing here reads or writes what CCrDrDetail keeps.
	 */
	@Override
	public String getOD_AMT() {
		return OD_AMT;
	}

	@Override
	public void setOD_AMT(String oDAMT) {
		OD_AMT = oDAMT;
	}

	public String getTX_DESC() {
		return TX_DESC;
	}

	public void setTX_DESC(String tXDESC) {
		TX_DESC = tXDESC;
	}

	public String getTRM_LOG() {
		return TRM_LOG;
	}

	public void setTRM_LOG(String tRMLOG) {
		TRM_LOG = tRMLOG;
	}

	public String getPOS_TRM_ID() {
		return POS_TRM_ID;
	}

	public void setPOS_TRM_ID(String pOSTRMID) {
		POS_TRM_ID = pOSTRMID;
	}

	public String getUAVA_BAL() {
		return UAVA_BAL;
	}

	public void setUAVA_BAL(String uAVABAL) {
		UAVA_BAL = uAVABAL;
	}

	public String getLAST_AVA_BAL() {
		return LAST_AVA_BAL;
	}

	public void setLAST_AVA_BAL(String lASTAVABAL) {
		LAST_AVA_BAL = lASTAVABAL;
	}

	public String getHOLD_AMT() {
		return HOLD_AMT;
	}

	public void setHOLD_AMT(String hOLDAMT) {
		HOLD_AMT = hOLDAMT;
	}

	public String getHLD_NO() {
		return HLD_NO;
	}

	public void setHLD_NO(String hLDNO) {
		HLD_NO = hLDNO;
	}

	public String getHLD_DC_FLG() {
		return HLD_DC_FLG;
	}

	public void setHLD_DC_FLG(String hLDDCFLG) {
		HLD_DC_FLG = hLDDCFLG;
	}

	public String getNOT_TX_AMT() {
		return NOT_TX_AMT;
	}

	public void setNOT_TX_AMT(String nOTTXAMT) {
		NOT_TX_AMT = nOTTXAMT;
	}

	public String getSTL_FLG() {
		return STL_FLG;
	}

	public void setSTL_FLG(String sTL_FLG) {
		STL_FLG = sTL_FLG;
	}


	/**
	 * @return the _TABLE_NAME
	 */
	@Override
	public String get_TABLE_NAME() {
		// Because this overrides the parent's getter, code holding the object as a CCrDrDetail
		// still gets this class's value, "ACMTCDDT" unless it was reset.
		return _TABLE_NAME;
	}

	/**
	 * @param _TABLE_NAME the _TABLE_NAME to set
	 */
	@Override
	public void set_TABLE_NAME(String _TABLE_NAME) {
		// Changes only this instance's name; the parent's table name field, if it has one, is left
		// as it was.
		this._TABLE_NAME = _TABLE_NAME;
	}

	
	
}
