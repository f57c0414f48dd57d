/*
 * Declares the posting contract: updating an account balance for a transaction code and business
 * type, and writing a debit/credit detail row with an accounting date and time; both return an
 * int.
 */
package com.bribetor.acm.online.inf;

import com.hisun.exception.HiException;
import com.hisun.message.HiETF;
import com.hisun.message.HiMessageContext;
import com.bribetor.acm.entity.CAccBal;
import com.bribetor.acm.entity.CCrDrDetail;

public interface IAccTrsaction {
    
    public int updateAccBal(HiETF gwa,CAccBal accBal,HiMessageContext ctx,HiETF msgBody,String txnCode,String busTyp) throws HiException;
    
    /**
     * 增加借贷金明细
     */
    
    public int writeAccDrCrDetail(HiETF gwa,CAccBal accBal,HiMessageContext ctx,HiETF msgBody,CCrDrDetail drDetail,String acDt,String txTm) throws HiException;
}
