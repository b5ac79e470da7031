/*
 * Loads images into an ImageView with Glide and turns download progress into callbacks on the main
 * thread. Every loadImage overload builds or takes RequestOptions and ends in the five-argument
 * loadImage. That method stores the view weakly, resets the byte counters, registers a
 * URL-filtered progress listener for http(s) addresses and starts the Glide request. The progress
 * listener and the Glide request listener share the counters mLastBytesRead, mTotalBytes and
 * mLastStatus, and both hand them to mainThreadCallback. That method posts to the main looper and
 * gives the OnGlideImageViewListener a percentage. These fields live on the instance, so a second
 * load on the same instance replaces the first one's view, listener and counters.
 */
package com.jalsatra.news.util.GlideUtil;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.jalsatra.news.R;
import com.jalsatra.news.interfacer.GlideInterface.OnGlideImageViewListener;
import com.jalsatra.news.interfacer.GlideInterface.OnProgressListener;

import java.lang.ref.WeakReference;

/**
 * 图片加载工具类
 */

public class GlideImageLoader
{
    /**
     * Volatile, so a thread that sees a non-null instance in the unlocked check also sees a fully
     * constructed object.
     */
    private static volatile GlideImageLoader instance = null;
    private GlideImageLoader(){}
    /**
     * Used by create(); the handler is bound to the main looper so callbacks can be posted from
     * whichever thread reports progress.
     */
    private GlideImageLoader(ImageView imageView){
        mImageView = new WeakReference<ImageView>(imageView);
        mMainThreadHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Double-checked locking. The outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both passed the outer check from each creating one. The
     * shared instance has no ImageView or handler until a loadImage call sets them.
     */
    public static GlideImageLoader getInstance() {
        if (instance == null) {
            synchronized (GlideImageLoader.class) {
                if (instance == null) {
                    instance = new GlideImageLoader();
                }
            }
        }
        return instance;
    }


    /**
     * The model last passed to requestBuilder; mainThreadCallback casts it to String when
     * notifying onProgressListener.
     */
    private Object mImageUrlObj;


    private static final String ANDROID_RESOURCE = "android.resource://";
    private static final String FILE = "file://";
    private static final String HTTP = "http";
    private static final String SEPARATOR = "/";
    /**
     * Held weakly, so this loader does not by itself keep the view alive.
     */
    private WeakReference<ImageView> mImageView;

    private Handler mMainThreadHandler;
    private OnProgressListener internalProgressListener;
    /**
     * Counters shared by the progress listener and the Glide request listener; loadImage resets
     * them to 0, 0 and false for each new load.
     */
    private long mTotalBytes = 0;
    private long mLastBytesRead = 0;
    private boolean mLastStatus = false;
    private OnProgressListener onProgressListener;
    private OnGlideImageViewListener onGlideImageViewListener;

    public static GlideImageLoader create(ImageView imageView)
    {
        return new GlideImageLoader(imageView);
    }


    /**
     * Must run before any callback is posted, because this is where mMainThreadHandler is created
     * for instances made by getInstance().
     */
    private  void setImageView(ImageView imageView){
        mImageView = new WeakReference<ImageView>(imageView);
        mMainThreadHandler = new Handler(Looper.getMainLooper());
    }

    public ImageView getImageView(){
        // Null before the first load, or once the view has been collected.
        return mImageView != null ? mImageView.get() : null;
    }


    public Context getContext(){
        return getImageView() != null ? getImageView().getContext() : null;
    }


    /**
     * The overloads differ only in defaults. Without a default id, R.drawable.news_defalut_4x3 is
     * used as placeholder and error image, and a missing listener or progress view becomes null.
     */
    public void loadImage(String imageUrl ,ImageView imageView ,int defaultId){
        RequestOptions options = getInstance().getRequestOptions(defaultId);
        loadImage(imageUrl , imageView ,options , null ,null);
    }

    public void loadImage(String imageUrl ,ImageView imageView ){
        RequestOptions options = getInstance().getRequestOptions(R.drawable.news_defalut_4x3);
        loadImage(imageUrl , imageView ,options , null ,null);
    }

    public void loadImage(String imageUrl ,ImageView imageView ,OnGlideImageViewListener mListener){
        RequestOptions options = getInstance().getRequestOptions(R.drawable.news_defalut_4x3);
        loadImage(imageUrl , imageView ,options ,mListener ,null);
    }

    public void loadImage(String imageUrl , ImageView imageView , RequestOptions options){
        loadImage(imageUrl , imageView ,options , null ,null);
    }

    public void loadImage(String imageUrl , ImageView imageView , RequestOptions options , OnGlideImageViewListener mListener ){
        loadImage(imageUrl , imageView ,options , mListener ,null);
    }
    /**
     * 最终在调用的方法
     * @param imageUrl
     * @param imageView
     * @param options
     * @param mListener
     * @param loadProgress
     */
    public void loadImage(String imageUrl , ImageView imageView , RequestOptions options , OnGlideImageViewListener mListener , View loadProgress){


        // A null URL or view makes the call a no-op: no listener is registered and no callback
        // fires.
        if (imageUrl==null || imageView==null)
            return;

        // Rebinds this instance to the new view and creates a fresh main-thread handler before
        // anything can post to it.
        setImageView(imageView);
        onGlideImageViewListener = mListener;
        // A new image starts its counts afresh.
        mLastBytesRead = 0;
        mTotalBytes = 0;
        mLastStatus = false;
        //加载进度监听
        addProgressListener(imageUrl , loadProgress);
        RequestBuilder<Drawable> requestBuilder = requestBuilder(imageUrl ,options ,loadProgress);
        requestBuilder.into(imageView);
    }

    /**
     * Returns null when no view, and so no Context, is bound, as on the shared instance before any
     * loadImage. Both listener methods return false, so Glide still puts the resource or the error
     * drawable on the target itself.
     */
    public RequestBuilder<Drawable> requestBuilder(Object imageUrl , RequestOptions options , View loadProgress){
        mImageUrlObj = imageUrl;
        RequestBuilder<Drawable> builder = getContext() != null
                ? Glide.with(getContext())
                .load(imageUrl)
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        mainThreadCallback(mLastBytesRead, mTotalBytes, true, e , loadProgress);
                        // Removing the listener here also covers loads that end without a final
                        // isDone progress event.
                        ProgressManager.removeProgressListener(internalProgressListener);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        mainThreadCallback(mLastBytesRead, mTotalBytes, true, null ,loadProgress);//这个状态是包装 glide 去回调用户的重点代码
                        ProgressManager.removeProgressListener(internalProgressListener);// glide 加载完成之后 移除进度的监听
                        return false;
                    }
                }) : null;

        return builder;
    }
    //设置图片加载的进度
    private void addProgressListener(String urlImage  , View loadProgress) {
        // Only string URLs beginning with "http" get progress tracking, which includes https.
        // Resource, file and other URLs load without intermediate progress.
        if (!TextUtils.isEmpty(urlImage) && urlImage.startsWith(HTTP)) {
            final String finalUrl = urlImage;
            internalProgressListener = new OnProgressListener() {
                @Override
                public void onProgress(String url, long bytesRead, long totalBytes, boolean isDone, GlideException exception) {
                    // Events of unknown length (total 0) are dropped, which also keeps the
                    // percentage from dividing by zero.
                    if (totalBytes == 0) {
                        return;
                    }

                    // Events for any other URL are ignored, so other downloads don't feed this
                    // load's counters.
                    if (!finalUrl.equals(url)) {
                        return;
                    }

                    // 避免频繁回调
                    if (mLastBytesRead == bytesRead && mLastStatus == isDone) {
                        return;
                    }

                    // Recording the counts here lets the Glide listener report the last known
                    // bytes when the load ends.
                    mLastBytesRead = bytesRead;
                    mTotalBytes = totalBytes;
                    mLastStatus = isDone;
                    mainThreadCallback(bytesRead, totalBytes, isDone, exception, loadProgress);

                    // Deregisters itself after the last event; the Glide listener also removes
                    // internalProgressListener when the request finishes.
                    if (isDone) {
                        ProgressManager.removeProgressListener(this);
                    }
                }
            };

            ProgressManager.addProgressListener(internalProgressListener);
        }
    }

    // 这个方法中　会去回调用户设置的监听状态
    private void mainThreadCallback(final long bytesRead, final long totalBytes, final boolean isDone, final GlideException exception ,final View loadProgress) {
        // Posting to the main looper lets listeners touch views whichever thread reported the
        // event.
        mMainThreadHandler.post(new Runnable() {
            @Override
            public void run() {

                // Example: 512 of 2048 bytes gives 0.25 × 100 = 25. When both counts are 0, as in
                // the final callback of an untracked load, 0/0 in float is NaN and the int cast
                // yields 0.
                int percent = (int) ((bytesRead * 1.0f / totalBytes) * 100.0f);
                if (onProgressListener != null) {
                    onProgressListener.onProgress((String) mImageUrlObj, bytesRead, totalBytes, isDone, exception);
                }

                if(onGlideImageViewListener != null){
                    onGlideImageViewListener.onProgress(percent , isDone, exception ,loadProgress);
                }

            }
        });
    }


    //图片加载的参数  placeholder = 加载未完成前显示的图片 error = 加载失败之后显示的图片
    public RequestOptions getRequestOptions(int defalutId) {

        // One drawable serves both as placeholder while loading and as error image on failure.
        RequestOptions requestOptions = new RequestOptions()
                .error(defalutId)
                .placeholder(defalutId);


        return requestOptions;
    }

}
