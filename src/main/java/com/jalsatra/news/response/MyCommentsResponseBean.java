/*
 * Response body whose data.dataList holds CommentItem entries.
 */
package com.jalsatra.news.response;

import java.util.ArrayList;

public class MyCommentsResponseBean extends AllBackData {
	public Comments data;

	public class Comments {
		public ArrayList<CommentItem> dataList;
	}
}
