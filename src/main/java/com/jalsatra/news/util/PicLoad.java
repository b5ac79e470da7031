/*
 * Static helpers that fetch images through one shared ImageLoader and hand them to views or
 * listeners. Each helper skips empty URLs, calls loadBitmap with a callback, and then also handles
 * a non-null return value. The same view and progress-bar updates appear in both places, so the
 * image is shown whether the loader returns the bitmap or passes it to the callback.
 * getRoundedCornerBitmap is the only drawing step, and getRoundedImage uses it to clip images to
 * rounded corners.
 */
package com.jalsatra.news.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

public class PicLoad {

    /**
     * One loader is shared by every helper here; it is public and static, so other code can call
     * the same instance.
     */
    public static ImageLoader imageLoader = new ImageLoader();

    public static void getImage(final ImageView imageview, String imgTag, String imgUrl, final ProgressBar pb) {
        // A null or empty URL returns before any view change, so the view keeps its old image and
        // the progress bar keeps its old visibility.
        if (imgUrl == null || imgUrl.length() == 0) {
            return;
        }
        Bitmap imageBm = imageLoader.loadBitmap(imgUrl, imgTag, new ImageLoader.ImageCallback() {
            @Override
            public void imageLoader(Bitmap bm, String url) {

                // A null bitmap is ignored here, which leaves the progress bar as it was.
                if (bm != null) {
                    imageview.setImageBitmap(bm);
                    imageview.setVisibility(View.VISIBLE);
                    if (pb != null) {
                        pb.setVisibility(View.GONE);
                    }
                }
            }
        });
        if (imageBm != null) {
            imageview.setImageBitmap(imageBm);
            imageview.setVisibility(View.VISIBLE);
            imageview.setEnabled(true);
            if (pb != null) {
                pb.setVisibility(View.GONE);
            }
        }
    }

    public static void getImage(final ImageView imageview, String imgTag, String imgUrl, final ProgressBar pb, ImageLoader.ImageCallback callBack) {
        if (imgUrl == null || imgUrl.length() == 0) {
            return;
        }
        Bitmap imageBm = null;
        // A callback from the caller replaces the default view updates, so in that case only the
        // direct-return branch below touches the view and the progress bar.
        if (callBack == null) {
            imageBm = imageLoader.loadBitmap(imgUrl, imgTag, new ImageLoader.ImageCallback() {
                @Override
                public void imageLoader(Bitmap bm, String url) {

                    if (bm != null) {
                        imageview.setEnabled(true);
                        imageview.setImageBitmap(bm);
                        imageview.setVisibility(View.VISIBLE);
                        if (pb != null) {
                            pb.setVisibility(View.GONE);
                        }
                    }
                }
            });
        } else {
            imageBm = imageLoader.loadBitmap(imgUrl, imgTag, callBack);
        }
        if (imageBm != null) {
            imageview.setImageBitmap(imageBm);
            imageview.setVisibility(View.VISIBLE);
            imageview.setEnabled(true);
            if (pb != null) {
                pb.setVisibility(View.GONE);
            }
        }
    }


    public static void getImage(final ImageView imageview, String imgTag, String imgUrl) {
        getImage(imageview, imgTag, imgUrl, null);
    }

    public static void getBitmap(String imgTag, String imgUrl, final BitmapListener bitmapListener) {
        if (imgUrl == null || imgUrl.length() == 0) {
            return;
        }
        Bitmap imageBm = imageLoader.loadBitmap(imgUrl, imgTag, new ImageLoader.ImageCallback() {
            @Override
            public void imageLoader(Bitmap bm, String url) {
                // The bitmap is forwarded even when it is null, and the listener is not
                // null-checked, so a null listener throws once a bitmap arrives.
                bitmapListener.onBitmapChange(bm);
            }
        });
        if (imageBm != null) {
            bitmapListener.onBitmapChange(imageBm);
        }
    }

    public static void getRoundedImage(final ImageView imageview, final String imgTag, String imgUrl, final BitmapListener bitmapListener) {
        if (imgUrl == null || imgUrl.length() == 0) {
            return;
        }
        Bitmap imageBm = imageLoader.loadBitmap(imgUrl, imgTag, new ImageLoader.ImageCallback() {
            @Override
            public void imageLoader(Bitmap bm, String url) {
                if (bm != null) {
                    // The listener gets the unmodified bitmap, while the view shows a rounded
                    // copy.
                    if (bitmapListener != null)
                        bitmapListener.onBitmapChange(bm);
                    imageview.setImageBitmap(getRoundedCornerBitmap(bm));
                }
            }
        });
        if (imageBm != null) {
            if (bitmapListener != null)
                bitmapListener.onBitmapChange(imageBm);
            imageview.setImageBitmap(getRoundedCornerBitmap(imageBm));
        }
    }

    public static Bitmap getBitmap(String imgTag, String imgUrl) {
        Bitmap imageBm = null;
        if (TextUtils.isEmpty(imgUrl)) {
            return null;
        }
        // The empty callback drops any bitmap delivered later, so this returns only what
        // loadBitmap hands back directly; null means none was available at that moment.
        imageBm = imageLoader.loadBitmap(imgUrl, imgTag, new ImageLoader.ImageCallback() {
            @Override
            public void imageLoader(Bitmap bm, String url) {

            }
        });
        return imageBm;
    }


    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        // The corner radius is half the width, computed by integer division: a 120x120 bitmap gets
        // 60, so a square image comes out as a circle.
        final float roundPx = bitmap.getWidth() / 2;

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        // The rounded rectangle is an opaque mask on a transparent canvas; with SRC_IN set next,
        // the bitmap is drawn only where this mask is, so the corners stay transparent.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The source and destination rectangles are equal, so the bitmap is copied without
        // scaling.
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    public interface BitmapListener {
        public void onBitmapChange(Bitmap bitmap);
    }
}
