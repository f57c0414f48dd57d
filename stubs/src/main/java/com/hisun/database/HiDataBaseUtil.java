/*
 * Stand-in for the host platform's class com.hisun.database.HiDataBaseUtil: JDBC on one connection,
 * opened on first use. The setting ACM_DB_URL (a system property or an environment variable) names the
 * database to use and wins over the properties db_driver, db_url, userId and password.
 */
package com.hisun.database;

import com.hisun.exception.HiException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class HiDataBaseUtil {

	public static final String URL_SETTING = "ACM_DB_URL";

	private Connection conn;

	public Connection getConnection() throws HiException {
		if (conn == null) {
			try {
				String url = System.getProperty(URL_SETTING, System.getenv(URL_SETTING));
				if (url != null) {
					conn = DriverManager.getConnection(url);
				} else {
					Class.forName(System.getProperty("db_driver"));
					conn = DriverManager.getConnection(System.getProperty("db_url"),
							System.getProperty("userId"), System.getProperty("password"));
				}
				conn.setAutoCommit(false);
			} catch (Exception e) {
				throw new HiException(e);
			}
		}
		return conn;
	}

	public List execQueryBind(String sql, String[] args) throws HiException {
		return execQueryBind(sql, Arrays.asList(args));
	}

	public List execQueryBind(String sql, List args) throws HiException {
		PreparedStatement stmt = null;
		try {
			stmt = prepare(sql, args);
			ResultSet rs = stmt.executeQuery();
			ResultSetMetaData meta = rs.getMetaData();
			List rows = new ArrayList();
			while (rs.next()) {
				HashMap row = new HashMap();
				for (int i = 1; i <= meta.getColumnCount(); i++) {
					row.put(meta.getColumnLabel(i).toUpperCase(), rs.getString(i));
				}
				rows.add(row);
			}
			return rows;
		} catch (SQLException e) {
			throw new HiException(e);
		} finally {
			close(stmt);
		}
	}

	public int execUpdate(String sql) throws HiException {
		return execUpdateBind(sql, new ArrayList());
	}

	public int execUpdateBind(String sql, String[] args) throws HiException {
		return execUpdateBind(sql, Arrays.asList(args));
	}

	public int execUpdateBind(String sql, List args) throws HiException {
		PreparedStatement stmt = null;
		try {
			stmt = prepare(sql, args);
			return stmt.executeUpdate();
		} catch (SQLException e) {
			throw new HiException(e);
		} finally {
			close(stmt);
		}
	}

	private PreparedStatement prepare(String sql, List args) throws HiException, SQLException {
		PreparedStatement stmt = getConnection().prepareStatement(sql);
		for (int i = 0; i < args.size(); i++) {
			stmt.setString(i + 1, (String) args.get(i));
		}
		return stmt;
	}

	public void close(Statement stmt) {
		try {
			if (stmt != null) {
				stmt.close();
			}
		} catch (SQLException e) {
			// nothing left to release
		}
	}

	public void commit() throws HiException {
		try {
			getConnection().commit();
		} catch (SQLException e) {
			throw new HiException(e);
		}
	}

	public void rollback() throws HiException {
		try {
			getConnection().rollback();
		} catch (SQLException e) {
			throw new HiException(e);
		}
	}

	public void closeAll() throws HiException {
		try {
			if (conn != null) {
				conn.close();
			}
		} catch (SQLException e) {
			throw new HiException(e);
		} finally {
			conn = null;
		}
	}
}
