package com.bribetor.acm.online.inf;

import com.hisun.exception.HiException;
import com.hisun.message.HiETF;
import com.hisun.message.HiMessageContext;
import com.bribetor.acm.entity.CCrDrDetail;
import com.bribetor.acm.tools.HiACMDataBaseUtil;

/**
 * 提供账户冲正相关接口
 */
public interface IAccCancel {
	/**
	 * 查找原交易记录, 判断是否存在原交易, 这里需要考差记账/冲正队列
	 * @param oprRoot 从记账/冲正队列中取值的情况需要该参数
	 * @param ttDet 记账流水
	 * @param dataBaseUtil 数据库对象
	 * @param acCtx 交易上下文
	 * @param gwaRoot GWA节点对象
	 * @param acDt 账务日期
	 * @return true:不存在原交易信息 false:存在原交易信息
	 * @throws HiException
	 */
	public boolean isExistTxnRecord(HiETF oprRoot, CCrDrDetail ttDet, HiACMDataBaseUtil dataBaseUtil, HiMessageContext acCtx, HiETF gwaRoot, String acDt) throws HiException;

	/**
	 * 检查账户冲正规则
	 * @param oprRoot 操作节点对应的ETF
	 * @param acCtx 交易上下文
	 * @param acNo 账户号码
	 * @param capTyp 资金类型
	 * @param gwaRoot GWA根对象
	 * @return  true:可以冲正 false:不可以冲正
	 * @throws HiException 异常信息
	 */
	public boolean checkCancelRule(HiETF oprRoot, HiMessageContext acCtx, String acNo, String capTyp, HiETF gwaRoot) throws HiException;
}
