/*
 * Mutable holder pairing a SubjectTopListVo with a SlideView, both null until set; slideView is
 * also reachable directly as a public field.
 */
package com.jalsatra.news.conversation.vo;

import com.jalsatra.news.view.SlideView;

public class MainSubjectVo {
    private SubjectTopListVo subjectTopListVo;

    public SubjectTopListVo getSubjectTopListVo() {
        return subjectTopListVo;
    }

    public void setSubjectTopListVo(SubjectTopListVo subjectTopListVo) {
        this.subjectTopListVo = subjectTopListVo;
    }

    public SlideView slideView;

    public SlideView getSlideView() {
        return slideView;
    }

    public void setSlideView(SlideView slideView) {
        this.slideView = slideView;
    }
}
