/*
 * Thin SQL layer over the context's HiDataBaseUtil. Constructing an instance stores the current
 * message, its logger and the database handle in thread-locals. The static methods then run
 * statements through that handle and echo each statement, with its bound values, to the logger and
 * to standard output. updateRecord and insertRecord build UPDATE and INSERT statements from a
 * bean's properties, taking the table name from a _TABLE_NAME property. The constructor must run
 * on the same thread before any static method, because those methods read the thread-locals with
 * no fallback.
 */
package com.bribetor.acm.tools;

import com.hisun.database.HiDataBaseUtil;
import com.hisun.exception.HiException;
import com.hisun.hilog4j.HiLog;
import com.hisun.hilog4j.Logger;
import com.hisun.message.HiMessage;
import com.hisun.message.HiMessageContext;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.StringUtils;

@SuppressWarnings(
{ "unchecked", "rawtypes" })
public class HiACMDataBaseUtil
{

	// 每个线程（请求）各自的报文、日志和数据库连接
	public static ThreadLocal<HiMessage> msg = new ThreadLocal<HiMessage>();
	// Holds null on a thread where the constructor has not run, and the first log check in the
	// static methods then throws NullPointerException.
	public static ThreadLocal<Logger> log = new ThreadLocal<Logger>();
	public static ThreadLocal<HiDataBaseUtil> dbUtil = new ThreadLocal<HiDataBaseUtil>();

	/**
	 * 构造函数
	 */
	public HiACMDataBaseUtil(HiMessageContext ctx)
	{
		msg.set(ctx.getCurrentMsg());
		log.set(HiLog.getLogger(msg.get()));
		dbUtil.set(ctx.getDataBaseUtil());
	}

	/**
	 * 执行update语句
	 */
	public static int execUpdate(String strSql) throws HiException
	{
		if (log.get().isInfoEnabled())
		{
			log.get().info("Execute Update SQL[" + strSql + "]");
		}
		System.out.println("Execute Update SQL[" + strSql + "]");
		return dbUtil.get().execUpdate(strSql);
	}

	/**
	 * 执行带参数查询语句
	 */
	public static List execQueryBind(String strSql, String... args) throws HiException
	{

		// Bound values are rendered as [v1][v2] after the SQL, even when logging is off. A null
		// value prints as [null].
		String argsStr = "";
		for (String str : args)
		{
			argsStr = argsStr + "[" + str + "]";
		}
		if (log.get().isInfo2Enabled())
		{
			log.get().info2("Execute Query SQL[" + strSql + "]" + argsStr);
		}
		System.out.println("Execute Query SQL[" + strSql + "]" + argsStr);
		return dbUtil.get().execQueryBind(strSql, args);
	}

	/** 执行查询语句 */
	public static List execQuery(String strSql) throws HiException
	{

		if (log.get().isInfo2Enabled())
		{
			log.get().info2("Execute Query SQL[" + strSql + "]");
		}
		System.out.println("Execute Query SQL[" + strSql + "]");
		// An empty bind array lets the bound-query path run a statement that has no placeholders.
		return dbUtil.get().execQueryBind(strSql, new String[]
		{});
	}

	/**
	 * 执行带参数更新语句
	 */
	public static int execUpdateBind(String strSql, String... args) throws HiException
	{
		String argsStr = "";
		for (String str : args)
		{
			argsStr = argsStr + "[" + str + "]";
		}
		if (log.get().isInfo2Enabled())
		{
			log.get().info2("Execute Update SQL[" + strSql + "]" + argsStr);
		}
		System.out.println("Execute Update SQL[" + strSql + "]" + argsStr);
		return dbUtil.get().execUpdateBind(strSql, args);
	}

	/**
	 * 更新一条DB记录，如果有多个主键域放入到ArrayList中传入
	 */
	public static int updateRecord(Object obj, ArrayList conditionList)
			throws HiException
	{

		Map map = null;
		try
		{
			// BeanUtils.describe maps every readable property name to a String value, including
			// class, which is skipped below.
			map = BeanUtils.describe(obj);
		}
		catch (Exception e1)
		{
			throw new HiException(e1);
		}
		Iterator iter = map.keySet().iterator();
		StringBuffer buf1 = new StringBuffer();
		ArrayList valueList = new ArrayList();
		ArrayList valueArray = new ArrayList();
		StringBuffer buf2 = new StringBuffer();

		// _TABLE_NAME is a placeholder at characters 7 to 18, right after UPDATE and a space. It
		// is overwritten in place once the property of that name is seen.
		buf1.append("UPDATE ").append("_TABLE_NAME").append(" SET ");
		buf2.append(" WHERE ");

		Logger log = HiLog.getLogger(msg.get());
		try
		{
			while (iter.hasNext())
			{
				String name = (String) iter.next();
				String value = (String) map.get(name);
				if ("class".equals(name))
				{
					continue;
				}
				if ("_TABLE_NAME".equalsIgnoreCase(name))
				{
					buf1.replace(7, 18, (String) map.get(name));
					continue;
				}
				// TM_SMP is always set to the current time, even when the bean's value is empty.
				// It goes to SET even when it is listed as a condition.
				if ("TM_SMP".equals(name))
				{ // 设置时间戳
					Calendar ca = Calendar.getInstance();// 得到一个Calendar的实例
					Date dt = ca.getTime();// 得到一个Date对象
					SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");// 设置时间格式
					value = format.format(dt);
					buf1.append(name + " = ? ,");
					valueArray.add(value);
					continue;
				}
				// Empty properties are dropped, so an update cannot set a column to empty or null.
				// Whitespace still counts as a value here, unlike in insertRecord.
				if (StringUtils.isEmpty(value))
				{
					continue;
				}

				boolean valueFlg = false;

				if (null != conditionList && conditionList.size() != 0)
				{
					for (int i = 0; i < conditionList.size(); i++)
					{
						if (conditionList.get(i).equals(name))
						{
							buf2.append(name + " = ? AND ");
							valueList.add("" + value + "");
							valueFlg = true;
							break;
						}
					}
				}

				if (!valueFlg)
				{
					buf1.append(name + " = ? ,");
					valueArray.add(value);
				}
			}
		}
		catch (Exception e)
		{
			throw new HiException(e);
		}
		buf1.deleteCharAt(buf1.length() - 1);
		// Without conditions no WHERE clause is added, so the statement applies to every row of
		// the table.
		if (null != conditionList && conditionList.size() != 0)
		{
			// 每个条件字段都须有值
			if (valueList.size() < conditionList.size())
			{
				throw new HiException(new IllegalArgumentException("Update condition without value:" + conditionList));
			}
			// Cuts the trailing AND. For a bean with _TABLE_NAME T, STS A and AC_NO 1, and
			// condition AC_NO, the SQL reads UPDATE T SET STS = ? ,TM_SMP = ? WHERE AC_NO = ? with
			// SET order following the map.
			buf1.append(buf2.substring(0, buf2.lastIndexOf("AND")));
		}

		int ret = 0;

		if (null != conditionList && conditionList.size() != 0)
		{
			// Condition values go after the SET values, which matches the placeholder order; the
			// example above binds A, the time, then 1.
			for (Object condValue : valueList)
			{
				valueArray.add((String) condValue);
			}
		}

		String argsStr = "";
		for (Object strVale : valueArray)
		{
			argsStr = argsStr + "[" + (String) strVale + "]";
		}

		if (log.isInfoEnabled())
		{
			log.info("Execute Update SQL:[" + buf1 + "]" + argsStr);
		}
		
		System.out.println("Execute Update SQL[" + buf1 + "]" + argsStr);
		
		ret = dbUtil.get().execUpdateBind(buf1.toString(), valueArray);
		return ret;
	}

	/**
	 * 插入一条DB记录
	 */
	@SuppressWarnings("unchecked")
	public static int insertRecord(Object obj) throws HiException
	{
		Map map = null;
		try
		{
			map = BeanUtils.describe(obj);
		}
		catch (Exception e1)
		{
			throw new HiException(e1);
		}
		Iterator iter = map.keySet().iterator();
		StringBuffer buf1 = new StringBuffer();
		ArrayList valueList = new ArrayList();
		StringBuffer buf2 = new StringBuffer();

		// INSERT INTO and its trailing space take 12 characters, so the table-name placeholder
		// sits at 12 to 23.
		buf1.append("INSERT INTO ").append("_TABLE_NAME").append("(");

		buf2.append("VALUES").append("(");
		try
		{
			while (iter.hasNext())
			{
				String name = (String) iter.next();
				String value = (String) map.get(name);
				if ("class".equals(name))
				{
					continue;
				}
				if ("_TABLE_NAME".equalsIgnoreCase(name))
				{
					buf1.replace(12, 23, (String) map.get(name));
					continue;
				}
				if ("TM_SMP".equals(name))
				{ // 设置时间戳
					Calendar ca = Calendar.getInstance();// 得到一个Calendar的实例
					Date dt = ca.getTime();// 得到一个Date对象
					SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");// 设置时间格式
					value = format.format(dt);
					buf1.append(name);
					buf1.append(",");
					buf2.append("?");
					buf2.append(",");
					valueList.add(value);
					continue;
				}
				// Unlike updateRecord, values that are only whitespace are dropped too.
				if (StringUtils.isBlank(value))
				{
					continue;
				}
				valueList.add(value);
				buf1.append(name + ",");
				buf2.append("?,");
			}
		}
		catch (Exception e)
		{
			throw new HiException(e);
		}
		buf1.deleteCharAt(buf1.length() - 1);
		buf2.deleteCharAt(buf2.length() - 1);
		buf1.append(") ");
		buf2.append(")");
		// A bean with table T, AC_NO 1 and TM_SMP yields INSERT INTO T(AC_NO,TM_SMP) VALUES(?,?),
		// bound to 1 and the current time, with columns in map order.
		buf1.append(buf2);
		Logger log = HiLog.getLogger(msg.get());

		String argsStr = "";
		for (Object strVale : valueList)
		{
			argsStr = argsStr + "[" + (String) strVale + "]";
		}
		if (log.isInfoEnabled())
		{
			log.info("Execute Insert SQL:[" + buf1 + "]" + argsStr);
		}
		
		System.out.println("Execute Update SQL[" + buf1 + "]" + argsStr);
		
		int ret = dbUtil.get().execUpdateBind(buf1.toString(), valueList);
		return ret;
	}

}
