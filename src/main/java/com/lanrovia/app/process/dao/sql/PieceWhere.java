/*
 * A Where that writes no prefix when it opens a piece list.
 */
package com.lanrovia.app.process.dao.sql;

public class PieceWhere extends Where {

	@Override
	public String first() {
		return "";
	}

}
