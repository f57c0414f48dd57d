package com.bribetor.acm.online.inf;

import com.hisun.exception.HiException;
import com.hisun.message.HiETF;
import com.hisun.message.HiMessageContext;
import com.bribetor.acm.entity.CAccBal;
import com.bribetor.acm.entity.CCrDrDetail;
import com.bribetor.acm.tools.HiACMDataBaseUtil;

/**
 * 提供账户交易相关接口
 */
public abstract interface IAccTrsaction {
	/**
	 * 更新账户余额
	 * @param oprRoot 操作节点对应的ETF
	 * @param acBal 账户余额对象
	 * @param acCtx 交易上下文
	 * @param dataBaseUtil 数据库对象
	 * @param rootGWA GWA根对象
	 * @param acDt 账务日期
	 * @return 0:成功<0:失败
	 * @throws HiException 异常信息
	 */
	public abstract int updateAccBal(HiETF oprRoot, CAccBal acBal, HiMessageContext acCtx, HiACMDataBaseUtil dataBaseUtil, HiETF rootGWA, String acDt, String ttDet) throws HiException;

	/**
	 * 写入账户交易明细
	 * @param oprRoot 操作节点对应的ETF
	 * @param acBal 账户余额对象
	 * @param acCtx 交易上下文
	 * @param dataBaseUtil 数据库对象
	 * @param rootGWA GWA根对象
	 * @param ttDet 交易明细对象
	 * @param acDt 账务日期
	 * @param txCd 交易代码
	 * @return 0:成功<0:失败
	 * @throws HiException 异常信息
	 */
	public abstract int writeAccDrCrDetail(HiETF oprRoot, CAccBal acBal, HiMessageContext acCtx, HiACMDataBaseUtil dataBaseUtil, HiETF rootGWA, CCrDrDetail ttDet, String acDt, String txCd) throws HiException;
}
