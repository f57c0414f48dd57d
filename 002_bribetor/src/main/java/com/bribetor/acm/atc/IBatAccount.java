package com.bribetor.acm.atc;

import com.hisun.exception.HiException;
import com.hisun.hilib.HiATLParam;
import com.hisun.message.HiMessageContext;

/**
 * Batch accounting operations: capital detail export, voucher summary and balance checks, ledger
 * check, settlement documents and ledger update. Every method receives the ATL argument map and
 * the message context, returns an int status code and may throw HiException.
 */
public interface IBatAccount {
    /**
     * 收支明细导出
     * @param argsMap
     * @param ctx
     * @return
     * @throws HiException
     */
    public int exportCapitalDetail(HiATLParam argsMap, HiMessageContext ctx)
        throws HiException;

    /**
     * 凭证汇总
     * @param argsMap
     * @param ctx
     * @return
     * @throws HiException
     */
    public int sumVoucher(HiATLParam argsMap, HiMessageContext ctx)
        throws HiException;

    /**
     * 凭证内部平衡检查 
     * @param argsMap
     * @param ctx
     * @return
     * @throws HiException
     */
    public int checkVchBalance(HiATLParam argsMap, HiMessageContext ctx)
        throws HiException;

    /**
     * 分户账平衡检查
     * @param argsMap
     * @param ctx
     * @return
     * @throws HiException
     */
    public int checkLedger(HiATLParam argsMap, HiMessageContext ctx)
        throws HiException;
    
    /**
     * 创建结算单 
     * @param argsMap
     * @param ctx
     * @return
     * @throws HiException
     */
    public int createSettleDoc(HiATLParam argsMap, HiMessageContext ctx)
        throws HiException;
    
    /**
     * 创建结算票据信息
     * @param argsMap
     * @param ctx
     * @return
     * @throws HiException
     */
    public int createSettleInfo(HiATLParam argsMap, HiMessageContext ctx)
        throws HiException;
    
    /**
     * 结算票据状态处理 
     * @param argsMap
     * @param ctx
     * @return
     * @throws HiException
     */
    public int stlProcess(HiATLParam argsMap, HiMessageContext ctx)
        throws HiException;
    
    /**
     * 分户账更新 
     * @param argsMap
     * @param ctx
     * @return
     * @throws HiException
     */
    public int updateLedger(HiATLParam argsMap, HiMessageContext ctx)
        throws HiException;


}
