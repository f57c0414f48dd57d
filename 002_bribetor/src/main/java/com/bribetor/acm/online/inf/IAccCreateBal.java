package com.bribetor.acm.online.inf;

import com.hisun.exception.HiException;
import com.hisun.message.HiMessageContext;

/**
 * 提供账户余额相关处理接口
 */
public interface IAccCreateBal {
	/**
	 * 创建账户余额表
	 * @param acNo 账户号码
	 * @param capTyp 资金类型
	 * @param acCtx 交易上下文
	 * @throws HiException 异常信息
	 */
	public boolean createBal(String acNo, String capTyp, HiMessageContext acCtx) throws HiException;
}
