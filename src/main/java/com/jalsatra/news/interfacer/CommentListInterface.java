/*
 * Methods a host implements so its comment views can ask it to reply to a CommentsInfo entry, move
 * to the comment list, and show or dismiss a progress indicator.
 */
package com.jalsatra.news.interfacer;

import com.jalsatra.news.dataclass.GetCommentsDataClass;

public interface CommentListInterface {

    public void replyComment(GetCommentsDataClass.CommentsInfo mDataClass);

    public void goToCommentList();

    public void showProgress();

    public void dismissProgress();
}
