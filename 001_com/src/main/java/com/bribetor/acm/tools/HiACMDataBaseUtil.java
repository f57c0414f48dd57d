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

/**
 * Every method takes the database handle and the logger from the context's current message. Each
 * statement is also printed to standard output, whatever the log level.
 */
public class HiACMDataBaseUtil {

	/***
	 * 更新数据库
	 * 
	 * @param ctx
	 * @param strSql
	 * @return
	 * @throws HiException
	 */
	public static int execUpdate(HiMessageContext ctx, String strSql)
			throws HiException {
		HiMessage msg = ctx.getCurrentMsg();
		Logger log = HiLog.getLogger(msg);
		HiDataBaseUtil dbUtil = ctx.getDataBaseUtil();
		if (log.isInfoEnabled()) {
			log.info("Execute Update SQL[" + strSql + "]");
		}
		System.out.println("Execute Update SQL[" + strSql + "]");
		// The SQL text is sent unchanged with no bound parameters, so any values must already be
		// inside strSql.
		return dbUtil.execUpdate(strSql);
	}

	/**
	 * 执行参数化查询
	 * 
	 * @param ctx
	 * @param strSql
	 * @param args
	 * @return
	 * @throws HiException
	 */
	public static List execQueryBind(HiMessageContext ctx, String strSql,
			String... args) throws HiException {
		HiMessage msg = ctx.getCurrentMsg();
		Logger log = HiLog.getLogger(msg);
		HiDataBaseUtil dbUtil = ctx.getDataBaseUtil();
		String argsStr = "";
		// args must not be null, since this loop reads it before any query runs. Each argument is
		// bracketed for the log: "a","b" gives "[a][b]", and a null element gives "[null]".
		for (String str : args) {
			argsStr += "[" + str + "]";
		}
		if (log.isInfo2Enabled()) {
			log
					.info2("Execute Query SQL[" + strSql + "]" + argsStr);
		}
		System.out.println("Execute Query SQL[" + strSql + "]"
				+ argsStr);
		return dbUtil.execQueryBind(strSql, args);
	}

	/***
	 * 查询
	 * 
	 * @param ctx
	 * @param strSql
	 * @return
	 * @throws HiException
	 */
	public static List execQuery(HiMessageContext ctx, String strSql)
			throws HiException {
		HiMessage msg = ctx.getCurrentMsg();
		Logger log = HiLog.getLogger(msg);
		HiDataBaseUtil dbUtil = ctx.getDataBaseUtil();
		if (log.isInfo2Enabled()) {
			log.info2("Execute Query SQL[" + strSql + "]");
		}
		System.out.println("Execute Query SQL[" + strSql + "]");
		// An empty argument array sends the statement through the bound-query path with no
		// placeholders.
		return dbUtil.execQueryBind(strSql, new String[] {});
	}

	/**
	 * 更新数据
	 * 
	 * @param ctx
	 * @param strSql
	 * @param args
	 * @return
	 * @throws HiException
	 */
	public static int execUpdateBind(HiMessageContext ctx, String strSql,
			String... args) throws HiException {
		HiMessage msg = ctx.getCurrentMsg();
		Logger log = HiLog.getLogger(msg);
		HiDataBaseUtil dbUtil = ctx.getDataBaseUtil();
		String argsStr = "";
		for (String str : args) {
			argsStr += "[" + str + "]";
		}
		if (log.isInfo2Enabled()) {
			log.info2("Execute Update SQL["
					+ strSql + "]" + argsStr);
		}
		System.out.println("Execute Update SQL["
				+ strSql + "]" + argsStr);
		return dbUtil.execUpdateBind(strSql, args);
	}
	
	/**
	 * update data base record
	 * 
	 * @param ctx
	 * @param obj base model's=setter_getter bean
	 * @param conditionList ArrayList sequence of condition columns
	 * @return int update record count
	 * @throws HiException 
	 */
	public static int updateRecord(HiMessageContext ctx, Object obj, ArrayList conditionList) throws HiException {
		// Builds "UPDATE table SET ... WHERE ..." from the bean's properties. Condition columns go
		// to WHERE and all other non-empty properties go to SET.
		HiMessage msg = ctx.getCurrentMsg();
        HiDataBaseUtil dbUtil = ctx.getDataBaseUtil();
		//Get bean properties& values with HashMap.
		Map map = null;
		try {
			// The map holds property names as keys, including "class". Its iteration order is not
			// fixed, so column order can vary. Each placeholder and its value are appended
			// together, so they stay aligned.
			map = BeanUtils.describe(obj);
		} catch (Exception e1) {
			throw new HiException(e1);
		}
		Iterator iter = map.keySet().iterator();
		//SQL syntax(UPDATE tableName SET column = VALUE,column1 = VALUE1 WHERE column2 = VALUEn AND column3 =VALUEn+1)
		StringBuffer buf1 = new StringBuffer();
		ArrayList valueList = new ArrayList();
		ArrayList valueArray = new ArrayList();
		StringBuffer buf2 = new StringBuffer();
		//Initialize UPDATE SQL.
		buf1.append("UPDATE _TABLE_NAME SET ");
		//Initialize WHERE SQL.
		buf2.append(" WHERE ");
		
		 Logger log = HiLog.getLogger(msg);
		 try{
		    while(iter.hasNext()) {
			    String name = ((String) iter.next());
				String value = (String) map.get(name);
				// Offsets 7 to 18 cover "_TABLE_NAME" after the 7 characters of "UPDATE ". Columns
				// are only appended at the end, so the placeholder stays there whichever order
				// this key arrives in. The table name never becomes a column.
				if ("class".equals(name)) {//Is the bean properties.
					continue;
				}else if ("_TABLE_NAME".equalsIgnoreCase(name)) {//Table name.
					//Replace update table name.
					buf1.replace(7, 18, (String) map.get(name));
				}else if("TM_SMP".equals(name)){//Refresh applyed time
					// TM_SMP always gets the current time as 14 digits (yyyyMMddHHmmss), and the
					// bean's value is ignored. It is tested before the condition list, so it lands
					// in SET even when listed as a condition.
					Calendar ca = Calendar.getInstance();
					Date dt = ca.getTime();
					SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");  
					value = format.format(dt);
					//Append time stamp with buffer. 
					buf1.append(name+" = ? ,");
					valueArray.add(value);
				} else {
					// Only null and "" are skipped, so a whitespace value is still written. An
					// empty condition value never reaches WHERE, which the count check below
					// catches.
					if (StringUtils.isEmpty(value)) {//null is skipped.
						continue;
					}
					//Condition set?		
					boolean valueFlg = false;
					if (null != conditionList && conditionList.size() != 0) {
						//Append condition SQL with buffer.
						for (int i = 0; i < conditionList.size(); i++) {
							// Names must match exactly and case-sensitively. The break lets each
							// property count at most once.
							if(conditionList.get(i).equals(name)){
								buf2.append(name+" = ? AND ");
								valueList.add(value + "");
								valueFlg = true;
								break;
							}
						}	
					}
					//Have condition list?
					if(!valueFlg){
						buf1.append(name+" = ? ,");
						valueArray.add(value);
					}
				}
		    } 
		 }catch(Exception e){
			 throw new HiException(e);
		 }
		 // Drops the comma after the last "? ".
		 buf1.deleteCharAt(buf1.length()-1);
		 // Fewer values than entries throws. This covers a condition property that is empty or
		 // absent, and a name listed twice. Cutting at the last "AND" leaves "col = ? ". With a
		 // null or empty conditionList there is no WHERE clause, and every row of the table is
		 // updated.
		 if (null != conditionList && conditionList.size() != 0) {
			 //Every condition column must have a value.
			 if (valueList.size() < conditionList.size()) {
				 throw new HiException(new IllegalArgumentException("Update condition without value:" + conditionList));
			 }
			 //With condition. 
			 buf1.append(buf2.substring(0, buf2.lastIndexOf("AND")));
		 }
		 int ret = 0;
		 //Combine value array.
		 if (null != conditionList && conditionList.size() != 0) {
			 //With condition.
			 for(Object condValue : valueList){
				 // WHERE values follow SET values to match placeholder order: SET A=?,B=? WHERE
				 // C=? binds [a, b, c].
				 valueArray.add((String)condValue);
			 }
		 }	
		 //Write logs
		 String argsStr = "";
		 for(Object strVale : valueArray){
			argsStr += "[" + (String)strVale + "]"; 
		 } 
		 if (log.isInfoEnabled()) {
			 log.info("Execute Update SQL:[" +buf1 +"]"+argsStr );
		 }
		 System.out.println( "Execute Update SQL[" +buf1 +"]"+argsStr );
		 ret = dbUtil.execUpdateBind(buf1.toString(),valueArray);
		 return ret;
	}

	/**
	 * Insert Data Base Bean Values
	 * @param ctx
	 * @param obj class modelType
	 * @return int insert data count
	 * @throws HiException
	 */
	public static int insertRecord(HiMessageContext ctx, Object obj) throws HiException {
		   // Builds "INSERT INTO table(cols) VALUES(?,...)" from the bean. Blank properties are
		   // left out, so those columns take whatever the database supplies.
		   HiMessage msg = ctx.getCurrentMsg();
		   HiDataBaseUtil dbUtil = ctx.getDataBaseUtil();	
		   //Get bean properties& values with HashMap.
		   Map map = null;
		   try {
				map = BeanUtils.describe(obj);
		   } catch (Exception e1) {
				throw new HiException(e1);
		   }
		   Iterator iter = map.keySet().iterator();
		   //SQL syntax(INSERT INTO tableName(column1,valumn2...) VALUES(value1,value2...))
		   StringBuffer buf1 = new StringBuffer();
		   ArrayList valueList = new ArrayList();
		   StringBuffer buf2 = new StringBuffer();
		   //Initialize INSERT SQL.
		   buf1.append("INSERT INTO _TABLE_NAME(");
		   //Initialize VALUES SQL.
		   buf2.append("VALUES(");
		
		   try{
		      while(iter.hasNext()) {
		    	String name = ((String) iter.next());
				String value = (String) map.get(name);
				// Offsets 12 to 23 cover "_TABLE_NAME" after the 12 characters of "INSERT INTO ".
				// Columns are appended only at the end, so the offsets hold in any key order.
				if ("class".equals(name)) {//Is the bean properties.
					continue;
				}else if ("_TABLE_NAME".equalsIgnoreCase(name)) {//Table name.
	   				//Replace insert table name.
				    buf1.replace(12, 23, (String) map.get(name));
				}else if("TM_SMP".equals(name)){//time
				    Calendar ca = Calendar.getInstance();
				    Date dt = ca.getTime();
				    SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");  
				    value = format.format(dt);
				    //Append time stamp with buffer.
				    buf1.append(name);
				    buf1.append(",");
				    buf2.append("?");
				    buf2.append(",");
				    valueList.add(value);
				}else{
					// isBlank also skips whitespace-only values, which updateRecord would still
					// write.
					if(StringUtils.isBlank(value)) {//Null skipped!
					  continue;
					}
					valueList.add(value);
					//Append col with buffer.
					buf1.append(name+",");
					buf2.append("?,");

				}
			}
		   }catch(Exception e){
			   throw new HiException(e);
		   }
		   // Removes the trailing comma from both the column list and the placeholder list before
		   // they are closed.
		   buf1.deleteCharAt(buf1.length()-1);
		   buf2.deleteCharAt(buf2.length()-1);
		   buf1.append(") ");
		   buf2.append(")");
		   buf1.append(buf2);
		   //Write logs
		   Logger log = HiLog.getLogger(msg);
		   String argsStr = "";
		   for(Object strVale : valueList){
			  argsStr += "[" + (String)strVale + "]"; 
		   }
		   if (log.isInfoEnabled()) {
			 log.info("Execute Insert SQL:[" +buf1 +"]"+argsStr );
		   }
		 System.out.println( "Execute Update SQL[" +buf1 +"]"+argsStr );
		   int ret = dbUtil.execUpdateBind(buf1.toString(),valueList);
		   return ret;
		}

	
	/**
	 * Execute prepare sql query.
	 * @param ctx
	 * @param strSql
	 * @param args
	 * @return
	 * @throws HiException
	 */
	public static List execQueryBind(
			HiMessageContext ctx,
			String strSql,
			ArrayList<String> args
			) throws HiException {
		HiMessage msg = ctx.getCurrentMsg();
		Logger log = HiLog.getLogger(msg);
		HiDataBaseUtil dbUtil = ctx.getDataBaseUtil();
		String argsStr = "";
		// args must not be null, since the loop reads it before the query runs.
		for (String str : args) {
			argsStr += "[" + str + "]";
		}
		if (log.isInfo2Enabled()) {
			log
					.info2("Execute Query SQL[" + strSql + "]" + argsStr);
		}
		System.out.println("Execute Query SQL[" + strSql + "]"
				+ argsStr);
		return dbUtil.execQueryBind(strSql, args);
	}
}
