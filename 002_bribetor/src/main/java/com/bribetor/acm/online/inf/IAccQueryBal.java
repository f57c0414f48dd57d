package com.bribetor.acm.online.inf;

import com.hisun.exception.HiException;
import com.hisun.message.HiMessageContext;
import com.bribetor.acm.entity.CAccBal;
import com.bribetor.acm.tools.HiACMDataBaseUtil;

/**
 * 提供账户余额相关接口
 */
public abstract interface IAccQueryBal {
	/**
	 * 提供账户余额处理接口
	 * @param acNo 账户号码
	 * @param capTyp 资金类型
	 * @param dataBaseUtil 数据库对象
	 * @param acCtx 交易上下文
	 * @return 账户余额对象
	 * @throws HiException 异常信息
	 */
	public CAccBal queryAccBal(String acNo, String capTyp, HiACMDataBaseUtil dataBaseUtil, HiMessageContext acCtx) throws HiException;
}
