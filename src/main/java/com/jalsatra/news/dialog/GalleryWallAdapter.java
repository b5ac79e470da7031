/*
 * Shows recommendation items as tiles, each with one image and the item's title taken from a list
 * of RecommendImageInfo.DetailInfo. The constructor works out a single tile image size: half the
 * screen width, with a height of three quarters of that. getView reuses recycled row views through
 * a ViewHolder and applies that size on every bind. It then loads the first non-empty URL from the
 * item's comma-separated image string. The list is kept by reference, not copied, so the adapter
 * reads whatever the caller's list holds when it binds.
 */
package com.jalsatra.news.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsatra.news.R;
import com.jalsatra.news.util.GlideUtil.GlideImageLoader;
import com.jalsatra.news.util.ScreenUtils;

import java.util.List;

public class GalleryWallAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private int imgWidth = 0;
    private int imgHeight = 0;
    private List<RecommendImageInfo.DetailInfo> datas;

    public GalleryWallAdapter(Context context, List<RecommendImageInfo.DetailInfo> datas) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.datas = datas;
        // Integer arithmetic throughout: a 1080 px screen gives 540 px.
        this.imgWidth = ScreenUtils.getScreenWidth(context) / 2;
        // Dividing before multiplying truncates first: 540 / 4 = 135, times 3 = 405; a 541 px
        // width also gives 405.
        this.imgHeight = this.imgWidth / 4 * 3;
    }

    @Override
    public int getCount() {
        return this.datas.size();
    }

    @Override
    public Object getItem(int position) {
        return this.datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than item identity.
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder ;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_gallery_dialog_wall, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.iv_item_wall);
            holder.content = (TextView) convertView.findViewById(R.id.tv_item_wall);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        RecommendImageInfo.DetailInfo data = this.datas.get(i);
        // Applied on every bind because a recycled view may come from any row.
        holder.image.setLayoutParams(setParams(holder.image, imgWidth, imgHeight));
        // A null, empty or comma-free string goes to the loader unchanged as one URL.
        if (TextUtils.isEmpty(data.getImages()) || data.getImages().indexOf(",") == -1) {
            GlideImageLoader.getInstance().loadImage(data.getImages(), holder.image);
        } else {
            // Example: ",a.jpg,b.jpg" splits to "", "a.jpg", "b.jpg"; the empty entry is skipped
            // and only a.jpg loads. For ",," split drops trailing empties, the array is empty, and
            // nothing is loaded for this row.
            String imags[] = data.getImages().split(",");
            for (int j = 0; j < imags.length; j++) {
                if (!TextUtils.isEmpty(imags[j])) {
                    GlideImageLoader.getInstance().loadImage(imags[j], holder.image);
                    break;
                }
            }
        }
        holder.content.setText(data.getTitle());
        return convertView;
    }
    /**
     * Mutates the view's existing params object in place, so the ImageView must already have
     * params from being inflated inside its layout.
     */
    private ViewGroup.LayoutParams setParams(ImageView imageView,int width , int height) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = width;
        params.height =  height;
        return params;
    }
    private static class ViewHolder {
        ImageView image;
        TextView content;
    }
}
