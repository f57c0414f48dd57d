/*
 * Declares the batch accounting operations: capital detail export, voucher summing and balance
 * checks, ledger checking, creation and processing of settlement documents and data, ledger
 * update, general-ledger balance backup and running-account processing. Each takes the transaction
 * parameters and the message context, returns an int and may throw HiException.
 */
package com.bribetor.acm.atc;

import com.hisun.exception.HiException;
import com.hisun.hilib.HiATLParam;
import com.hisun.message.HiMessageContext;

/**
 * Every operation shares one signature, so a caller can invoke any of them the same way and read
 * the outcome from the int result or a thrown HiException.
 */
public interface IBatAccount
{
	public abstract int exportCapitalDetail(HiATLParam para,HiMessageContext context) throws HiException;

	public abstract int sumVoucher(HiATLParam para, HiMessageContext context) throws HiException;

	public abstract int checkVchBalance(HiATLParam para, HiMessageContext context) throws HiException;

	public abstract int checkLedger(HiATLParam para, HiMessageContext context) throws HiException;

	// 生成结算单
	public abstract int createSettleDoc(HiATLParam para,HiMessageContext context) throws HiException;

	// 生成结算数据
    public abstract int createSettleInfo(HiATLParam para,HiMessageContext context) throws HiException;

    // 处理结算数据
    public abstract int stlProcess(HiATLParam para,HiMessageContext context) throws HiException;

    // 更新台账
    public abstract int updateLedger(HiATLParam para,HiMessageContext context) throws HiException;

    // 总账余额备份
    public abstract int backUpGlBal(HiATLParam para,HiMessageContext context) throws HiException;

    // 账户流动处理批量交易
    public abstract int runningAccountProcess(HiATLParam para,HiMessageContext context) throws HiException;

}
