package com.bribetor.acm.atc;

import com.hisun.exception.HiException;
import com.hisun.hilib.HiATLParam;
import com.hisun.message.HiMessageContext;

/**
 * Online account operations for merchant capital accounts and stored-value accounts: opening,
 * deposits, withdrawals, balance queries and closing a stored-value account. Each deposit and
 * withdrawal has a matching Cancel method that reverses it. drCrItem posts an accounting entry and
 * drCrItemCancel reverses it. checkVchBal checks that a voucher balances. Every method takes the
 * ATL argument map and the message context, returns an int status code and may throw HiException.
 */
public interface IOnlineAccount {
	/**
	 * 开立商户资金账户
	 * @param argsMap
	 * @param ctx
	 * @return
	 * @throws HiException
	 */
	public int openMercAcc(HiATLParam argsMap, HiMessageContext ctx)
	throws HiException;

	/**
	 * 商户资金账户存款 
	 * @param argsMap
	 * @param ctx
	 * @return
	 * @throws HiException
	 */
	public int mercAccDeposit(HiATLParam argsMap, HiMessageContext ctx)
	throws HiException;

	/**
	 * 商户资金存款冲正 
	 * @param argsMap
	 * @param ctx
	 * @return
	 * @throws HiException
	 */
	public int mercAccDepositCancel(HiATLParam argsMap, HiMessageContext ctx)
	throws HiException;

	/**
	 * 商户资金账户提款 
	 * @param argsMap
	 * @param ctx
	 * @return
	 * @throws HiException
	 */
	public int mercAccWithdraw(HiATLParam argsMap, HiMessageContext ctx)
	throws HiException;

	/**
	 * 商户资金账户提款冲正 
	 * @param argsMap
	 * @param ctx
	 * @return
	 * @throws HiException
	 */
	public int mercAccWithdrawCancel(HiATLParam argsMap, HiMessageContext ctx)
	throws HiException;

	/**
	 * 查询商户账户余额 
	 * @param argsMap
	 * @param ctx
	 * @return
	 * @throws HiException
	 */
	public int queryMercAccBal(HiATLParam argsMap, HiMessageContext ctx)
	throws HiException;

	/**
	 * 开立储值账户 
	 * @param argsMap
	 * @param ctx
	 * @return
	 * @throws HiException
	 */
	public int openECashAcc(HiATLParam argsMap, HiMessageContext ctx)
	throws HiException;

	/**
	 * 储值账户存款
	 * @param argsMap
	 * @param ctx
	 * @return
	 * @throws HiException
	 */
	public int eCashAccDeposit(HiATLParam argsMap, HiMessageContext ctx)
	throws HiException;

	/**
	 * 储值账户存款冲正
	 * @param argsMap
	 * @param ctx
	 * @return
	 * @throws HiException
	 */
	public int eCashAccDepositCancel(HiATLParam argsMap, HiMessageContext ctx)
	throws HiException;

	/**
	 * 储值账户提款
	 * 
	 * @param argsMap
	 * @param ctx
	 * @return
	 * @throws HiException
	 */
	public int eCashAccWithdraw(HiATLParam argsMap, HiMessageContext ctx)
	throws HiException;

	/**
	 * 储值账户提款冲正
	 * 
	 * @param argsMap
	 * @param ctx
	 * @return
	 * @throws HiException
	 */
	public int eCashAccWithdrawCancel(HiATLParam argsMap, HiMessageContext ctx)
	throws HiException;

	/**
	 * 查询储值账户余额 
	 * @param argsMap
	 * @param ctx
	 * @return
	 * @throws HiException
	 */
	public int queryECashAccBal(HiATLParam argsMap, HiMessageContext ctx)
	throws HiException;

	/**
	 * 关闭储值账户 
	 * @param argsMap
	 * @param ctx
	 * @return
	 * @throws HiException
	 */
	public int closeECashAcc(HiATLParam argsMap, HiMessageContext ctx)
	throws HiException;

	/**
	 * 入账请求
	 * @param argsMap
	 * @param ctx
	 * @return
	 * @throws HiException
	 */
	public int drCrItem(HiATLParam argsMap, HiMessageContext ctx)
	throws HiException;

	/**
	 * 入账请求冲正
	 * @param argsMap
	 * @param ctx
	 * @return
	 * @throws HiException
	 */
	public int drCrItemCancel(HiATLParam argsMap, HiMessageContext ctx)
	throws HiException;

	/**
	 * 凭证平衡检查 
	 * @param argsMap
	 * @param ctx
	 * @return
	 * @throws HiException
	 */
	public int checkVchBal(HiATLParam argsMap, HiMessageContext ctx)
	throws HiException;

}
