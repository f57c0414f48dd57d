/*
 * Declares two balance reads keyed by account number and capital type, each returning a CAccBal;
 * the second is the variant meant for a later update.
 */
package com.bribetor.acm.online.inf;

import com.hisun.exception.HiException;
import com.hisun.message.HiMessageContext;
import com.bribetor.acm.entity.CAccBal;

public interface IAccQueryBal {
     /**
      * 查询余额
     */
    public CAccBal queryAccBal(String acNo,String capTyp,HiMessageContext ctx) throws HiException;
    /**
     * 查询余额并锁定
     */
    public CAccBal queryAccBalForUpdate(String acNo,String capTyp,HiMessageContext ctx) throws HiException;
}
