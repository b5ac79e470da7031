/*
 * Base for the app's pages. After each setContentView(int) it fills every field marked with @ID
 * with the view whose id name matches. Every touch is also fed to a GestureDetector, so a mostly
 * horizontal rightward fling closes the page. It also offers shared helpers for the common title
 * bar, toasts, empty-string checks, batch visibility, closing the progress dialog and checking
 * connectivity. Injection happens inside setContentView, so annotated fields stay null until a
 * layout resource is set. The detector is built in onCreate, so subclasses must call
 * super.onCreate.
 */
package com.jalsatra.news.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalsatra.news.R;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * 所有页面的基类：按 @ID 注入控件、提示、进度框，右滑关闭页面
 */
public class BaseActivity extends FragmentActivity implements GestureDetector.OnGestureListener {

    /** 按 id 名注入控件，setContentView 时填入 */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface ID {
        /**
         * Resource id name, not the numeric id; it is resolved with getIdentifier against the "id"
         * type of this package.
         */
        String value();
    }

    /** 右滑关闭页面的最小水平距离（px） */
    private static final int FLING_MIN_DISTANCE = 150;

    /**
     * Points at the activity itself, so anonymous listeners in subclasses can pass a Context
     * without qualifying this.
     */
    protected Activity mContext = this;
    protected Map<String, String> mParams;
    /**
     * Progress dialog a subclass may create; dismissProgressDialog only closes it when it exists
     * and is showing.
     */
    protected Dialog myyProgressDialog;
    private GestureDetector gestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built after super.onCreate; dispatchTouchEvent skips the detector while it is still
        // null.
        gestureDetector = new GestureDetector(this, this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Injection must follow the layout, because findViewById finds nothing before a content
        // view is attached.
        injectViews();
    }

    private void injectViews() {
        // Walks from the runtime class up to, but not including, BaseActivity, so annotated fields
        // declared in intermediate subclasses are filled too. getDeclaredFields alone sees only
        // one class.
        for (Class<?> c = getClass(); c != BaseActivity.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ID id = field.getAnnotation(ID.class);
                if (id == null) {
                    continue;
                }
                // getIdentifier returns 0 when no id has that name, so a misspelled name does not
                // throw here.
                int resId = getResources().getIdentifier(id.value(), "id", getPackageName());
                // Lets reflection write fields that are private to the subclass.
                field.setAccessible(true);
                try {
                    field.set(this, findViewById(resId));
                } catch (IllegalAccessException e) {
                    // Rethrown unchecked, so an injection error surfaces from setContentView
                    // instead of being swallowed.
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (gestureDetector != null) {
            // The detector only watches: its return value is ignored, and every event still goes
            // through normal dispatch, so child views keep receiving all touches.
            gestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public View viewById(int id) {
        return findViewById(id);
    }

    /** 通用标题栏的标题 */
    public void setTitle(String title) {
        // Looks up the shared title bar on each call; a layout without it is simply left
        // unchanged.
        TextView tvTitle = (TextView) findViewById(R.id.tvCommonTitle);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public boolean strIsEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * Applies the same visibility value to every view passed in.
     */
    public void setVisibility(int visibility, View... views) {
        for (View view : views) {
            view.setVisibility(visibility);
        }
    }

    public void dismissProgressDialog() {
        if (myyProgressDialog != null && myyProgressDialog.isShowing()) {
            myyProgressDialog.dismiss();
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline; only a
        // connected active network returns true.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** 向右滑动关闭页面 */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // e1 can be null when the down event was not seen. The page closes only when the finger
        // moved right by more than 150 px and farther horizontally than vertically. Example: dx
        // 200 with dy 80 closes it; dx 200 with dy 250, or dx -300, does not.
        if (e1 != null && e2.getX() - e1.getX() > FLING_MIN_DISTANCE
                && Math.abs(e2.getX() - e1.getX()) > Math.abs(e2.getY() - e1.getY())) {
            finish();
            return true;
        }
        return false;
    }

    /**
     * The remaining gesture callbacks do nothing; only onFling acts.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }
}
