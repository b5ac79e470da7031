/*
 * Response whose data holds status, point, phoneCode and a sessionId, in addition to the inherited
 * top-level sessionId.
 */
package com.jalsatra.news.response;

public class UserVisitResponseBean extends AllBackData {
    public UserVisitResponseParam data;

    public class UserVisitResponseParam{
        public int status;
        public String point;
        public String phoneCode;
        public String sessionId;
    }
}
