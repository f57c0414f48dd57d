/*
 * Declares the online account operations for electronic cash accounts, merchant accounts and inner
 * accounts. These cover opening and closing, deposits and withdrawals, balance queries, holds,
 * debit/credit item posting and a voucher balance check. Each deposit, withdrawal and drCrItem
 * operation has a matching Cancel operation with the same parameters. Every method takes the
 * transaction parameters and the message context, returns an int and may throw HiException. The
 * abstract modifiers are redundant in Java, because interfaces and their methods are abstract
 * anyway.
 */
package com.bribetor.acm.atc;

import com.hisun.exception.HiException;
import com.hisun.hilib.HiATLParam;
import com.hisun.message.HiMessageContext;

public abstract interface IOnlineAccount {
	public abstract int closeECashAcc(HiATLParam para,HiMessageContext context) throws HiException;

	/**
	 * Deposit and withdrawal operations come in pairs with a Cancel counterpart, so a caller that
	 * posts a movement has a matching operation to reverse it through the same parameter shape.
	 */
	public abstract int eCashAccDeposit(HiATLParam para,HiMessageContext context) throws HiException;

	public abstract int eCashAccDepositCancel(HiATLParam para,HiMessageContext context) throws HiException;

	public abstract int eCashAccWithdraw(HiATLParam para,HiMessageContext context) throws HiException;

	public abstract int eCashAccWithdrawCancel(HiATLParam para,HiMessageContext context) throws HiException;

	public abstract int mercAccDeposit(HiATLParam para,HiMessageContext context) throws HiException;

	public abstract int mercAccDepositCancel(HiATLParam para,HiMessageContext context) throws HiException;

	public abstract int mercAccWithdraw(HiATLParam para,HiMessageContext context) throws HiException;

	public abstract int mercAccWithdrawCancel(HiATLParam para,HiMessageContext context) throws HiException;

	public abstract int openMercAcc(HiATLParam para,HiMessageContext context) throws HiException;

	public abstract int openECashAcc(HiATLParam para,HiMessageContext context) throws HiException;

	/**
	 * The two balance queries are the only read-style operations here. Every other method changes
	 * account state under its name.
	 */
	public abstract int queryECashAccBal(HiATLParam para,HiMessageContext context) throws HiException;

	public abstract int queryMercAccBal(HiATLParam para,HiMessageContext context) throws HiException;

	/**
	 * drCrItem posts a debit/credit item directly rather than through a typed account, and
	 * drCrItemCancel is its reversal.
	 */
	public abstract int drCrItem(HiATLParam para,HiMessageContext context) throws HiException;

	public abstract int drCrItemCancel(HiATLParam para,HiMessageContext context) throws HiException;

	public abstract int checkVchBal(HiATLParam para,HiMessageContext context) throws HiException;

	public abstract int OpenInnerAccount(HiATLParam para, HiMessageContext context) throws HiException;

	public abstract int closeInnerAccount(HiATLParam para, HiMessageContext context) throws HiException;

	/**
	 * holdAccount and unHoldAccount form a pair, like the open and close operations for each
	 * account kind.
	 */
	public abstract int holdAccount(HiATLParam para, HiMessageContext context) throws HiException;

	public abstract int unHoldAccount(HiATLParam para, HiMessageContext context) throws HiException;

	public abstract int InnerAccountDeposit(HiATLParam para, HiMessageContext context) throws HiException;

	public abstract int InnerAccountDepositCancel(HiATLParam para, HiMessageContext context) throws HiException;

	public abstract int InnerAccountWithdraw(HiATLParam para, HiMessageContext context) throws HiException;

	public abstract int InnerAccountWithdrawCancel(HiATLParam para, HiMessageContext context) throws HiException;
}
