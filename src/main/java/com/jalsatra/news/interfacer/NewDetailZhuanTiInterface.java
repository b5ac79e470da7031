/*
 * Two no-argument actions an implementer provides: taking a photo and opening the comment gallery.
 */
package com.jalsatra.news.interfacer;

public interface NewDetailZhuanTiInterface {
    public void takePhoto();

    public void goToCommentGallery();
}
