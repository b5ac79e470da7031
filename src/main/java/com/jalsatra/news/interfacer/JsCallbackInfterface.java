/*
 * Callbacks an implementer supplies to show a grade dialog for a title, reply to a comment given
 * as a PushToControllerDataClass, and handle an authorization URL.
 */
package com.jalsatra.news.interfacer;

import com.jalsatra.news.dataclass.PushToControllerDataClass;

public interface JsCallbackInfterface {
    public void showGradeDialog(String title);
    public void callbackReplyComment(PushToControllerDataClass content);
    public void callBackAuthorization(String authorizationUrl);
}
