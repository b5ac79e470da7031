/*
 * Binds a list of governance items to rows and lets at most one row show its inline video player
 * at a time. getView fills each recycled row from datas: it builds up to three images, picks a
 * video cover, and colors the row by status. Row and image clicks open NewDetailActivity and raise
 * the local view count. A play click records playingPosition and then, depending on the network,
 * shows a toast, starts playback on Wi-Fi, or opens a mobile-data dialog whose buttons start or
 * cancel playback. MyVideoPlayCallback keeps the active player in a static field that
 * setVideoPause and setVideoPlay act on, and closeVideo clears it and resets playingPosition.
 */
package com.jalsatra.news.governance.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalsatra.news.R;
import com.jalsatra.news.activity.BaseActivity;
import com.jalsatra.news.activity.FullVideoActivity;
import com.jalsatra.news.activity.NewDetailActivity;
import com.jalsatra.news.dao.SettingDao;
import com.jalsatra.news.dataclass.NewListItemDataClass;
import com.jalsatra.news.dataclass.SettingClass;
import com.jalsatra.news.governance.model.Back_WzList;
import com.jalsatra.news.response.VideoBean;
import com.jalsatra.news.util.AppUtil;
import com.jalsatra.news.util.BaseTools;
import com.jalsatra.news.util.MediaHelp;
import com.jalsatra.news.util.ScreenUtils;
import com.jalsatra.news.util.VideoSuperPlayer;
import com.jalsatra.news.view.DialogView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Adapter for the governance list; each row shows a title, optional image strip, optional video
 * cover, label, status and counters. Only one row at a time may hold an active video player,
 * tracked by playingPosition.
 */
public class GovernanceListAdapter extends BaseAdapter {
    /**
     * Used to inflate views, load settings and start activities; onSwitchPageType casts it to
     * Activity, so full-screen switching needs an Activity here.
     */
    private Context context;
    /**
     * Held by reference, not copied: the view-count increments made on click are written into the
     * caller's items, and getCount reads the current size on every call.
     */
    private ArrayList<Back_WzList.WzListItem> datas;
    /**
     * Measured once in the constructor; the single-image layout below sizes from this cached
     * value.
     */
    private int screenWidth;
    private View mViewVideoNote;
    /**
     * Start and cancel buttons of the mobile-data warning dialog.
     */
    private TextView tvstartplayvideo, tvstopplayvideo;
    private DialogView mDialogVideoNoteView;
    /**
     * Written by every PlayClickListener constructor, so it refers to the play button of the row
     * most recently bound by getView.
     */
    private ImageView mPlayBtnViewPlay;
    /**
     * Also written by every PlayClickListener constructor; a play click then resets it to that
     * click's own row before the dialog's start button reads it.
     */
    private VideoSuperPlayer mSuperVideoPlayerPlay;
    /**
     * Static, so it is shared by all instances of this adapter. Each new MyVideoPlayCallback sets
     * it, and closeVideo clears it.
     */
    private static VideoSuperPlayer currentPlayer;
    private boolean isPlaying;
    /**
     * -1 means no row is playing; getView compares each position against this value to choose
     * between the player and the play button.
     */
    private int playingPosition = -1;
    public GovernanceListAdapter(Context context, ArrayList<Back_WzList.WzListItem> datas) {
        this.context = context;
        this.datas = datas;
        screenWidth = ScreenUtils.getScreenWidth(context);
        // Inflated with no parent because it only serves as the dialog's content view.
        mViewVideoNote = LayoutInflater.from(context).inflate(R.layout.item_video_netnote, null);
        tvstartplayvideo = (TextView) mViewVideoNote.findViewById(R.id.tvstartplayvideo);
        tvstopplayvideo = (TextView) mViewVideoNote.findViewById(R.id.tvstopplayvideo);
        // The dialog is only shown while on mobile data. This button relies on playingPosition,
        // mSuperVideoPlayerPlay and mPlayBtnViewPlay having been set before the dialog opened.
        // Earlier media is released first so that only one stream runs.
        tvstartplayvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mDialogVideoNoteView.dismiss();
                MediaHelp.release();
                mSuperVideoPlayerPlay.setVisibility(View.VISIBLE);
                // The first comma-separated part of videoUrl is the stream URL, for example
                // "a.mp4" from "a.mp4,cover.jpg".
                mSuperVideoPlayerPlay.loadAndPlay(MediaHelp.getInstance(),
                        datas.get(playingPosition).videoUrl.split(",")[0], 0, false);
                VideoBean mVideoBean = new VideoBean(datas.get(playingPosition).videoUrl.split(",")[0]);
                mSuperVideoPlayerPlay.setVideoPlayCallback(
                        new MyVideoPlayCallback(mPlayBtnViewPlay, mSuperVideoPlayerPlay, mVideoBean));
                // Rebinding all rows makes getView show the player on playingPosition's row and
                // close it on every other row.
                notifyDataSetChanged();
            }
        });
        tvstopplayvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // PlayClickListener has already released playback and recorded the row, so no row plays now.
                mDialogVideoNoteView.dismiss();
                playingPosition = -1;
                notifyDataSetChanged();
            }
        });
        // Created after the listeners are attached, which is allowed because they only read this
        // field when clicked.
        mDialogVideoNoteView = new DialogView(context, mViewVideoNote);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.governance_listitem, null);
            holder.left_status_bar = convertView.findViewById(R.id.left_status_bar);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.icon_layout = (RelativeLayout) convertView.findViewById(R.id.icon_layout);
            holder.mVideoViewLayout = (VideoSuperPlayer) convertView.findViewById(R.id.video);
            holder.mPlayBtnView = (ImageView) convertView.findViewById(R.id.play_btn);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.scrollview_linnear = (LinearLayout) convertView.findViewById(R.id.scrollview_linnear);
            holder.tv_synopsis = (TextView) convertView.findViewById(R.id.tv_synopsis);
            holder.tv_label = (TextView) convertView.findViewById(R.id.tv_label);
            holder.iv_status = (ImageView) convertView.findViewById(R.id.iv_status);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.tv_viewCount = (TextView) convertView.findViewById(R.id.tv_viewCount);
            holder.tv_commentCount = (TextView) convertView.findViewById(R.id.tv_commentCount);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            // A recycled row reuses its holder, so every field below must be reset for the new
            // position or it keeps the previous item's content.
            holder = (ViewHolder) convertView.getTag();
        }


        /**
         * 设置显示无图模式或是有图模式 0，有图 1， 无图
         */
        try {
            // Reads settings row 1 on every bind. A missing row throws inside the try and leaves
            // visibility unchanged. The playingPosition check at the end of getView sets this
            // view's visibility again, so that check decides the final state.
            SettingClass setting = new SettingDao(context)
							.queryForId(1);
            if (setting.getIsNoPic() == 0) {
                holder.mVideoViewLayout.setVisibility(View.VISIBLE);
            } else {
                holder.mVideoViewLayout.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.tv_title.setText(datas.get(position).title);
        if (!TextUtils.isEmpty(datas.get(position).images)) {
            holder.scrollview_linnear.setVisibility(View.VISIBLE);
            // Recycled rows still hold the previous item's images, so the strip is emptied before
            // new ones are added.
            holder.scrollview_linnear.removeAllViews();
            String[] imgurl = null;
            // "u1,u2" splits into two URLs; a string without commas becomes a one-element array.
            if (datas.get(position).images.contains(",")) {
                imgurl = datas.get(position).images.split(",");
            } else {
                imgurl = new String[]{datas.get(position).images};
            }
            if (imgurl != null && imgurl.length > 0) {
                // More than three URLs show only the first three, each a square of 30% of screen
                // width; on a 1080 px screen that is 324 px.
                if (imgurl.length > 3) {
                    for (int i = 0; i < 3; i++) {
                        ImageView icon = new ImageView(context);
                        icon.setPadding(10, 10, 10, 10);
                        LinearLayout.LayoutParams mLinearLayoutParams = new LinearLayout.LayoutParams(
                                (int) (ScreenUtils.getScreenWidth(context) * 0.3), (int) (ScreenUtils.getScreenWidth(context) * 0.3));
                        icon.setLayoutParams(mLinearLayoutParams);
                        ImageLoader.getInstance().displayImage(imgurl[i], icon);
                        holder.scrollview_linnear.addView(icon);
                    }
                } else if (imgurl.length == 1) {
                    ImageView icon = new ImageView(context);
                    icon.setScaleType(ImageView.ScaleType.FIT_XY);
                    icon.setPadding(5, 5, 5, 15);
                    LinearLayout.LayoutParams mLinearLayoutParams;
                    // A size marker in the URL chooses the shape. On a 1080 px screen, "460x340"
                    // gives 658 x 486 px and "340x460" gives 486 x 658 px.
                    if (imgurl[0].indexOf("460x340") != -1) {
                        mLinearLayoutParams = new LinearLayout.LayoutParams(
                                (int) (screenWidth * 0.61), (int) (screenWidth * 0.45));
                        icon.setLayoutParams(mLinearLayoutParams);
                    } else if (imgurl[0].indexOf("340x460") != -1) {
                        mLinearLayoutParams = new LinearLayout.LayoutParams(
                                (int) (screenWidth * 0.45), (int) (screenWidth * 0.61));
                        icon.setLayoutParams(mLinearLayoutParams);
                    } else {
                        // Without a marker, the single image is a 30% square like the multi-image
                        // cells.
                        mLinearLayoutParams = new LinearLayout.LayoutParams(
                                (int) (screenWidth * 0.3), (int) (screenWidth * 0.3));
                        icon.setLayoutParams(mLinearLayoutParams);
                    }
                    ImageLoader.getInstance().displayImage(imgurl[0], icon);
                    holder.scrollview_linnear.addView(icon);
                } else {
                    // Two or three URLs are all shown as 30% squares.
                    for (int i = 0; i < imgurl.length; i++) {
                        ImageView icon = new ImageView(context);
                        icon.setPadding(10, 10, 10, 10);
                        LinearLayout.LayoutParams mLinearLayoutParams = new LinearLayout.LayoutParams(
                                (int) (ScreenUtils.getScreenWidth(context) * 0.3), (int) (ScreenUtils.getScreenWidth(context) * 0.3));
                        icon.setLayoutParams(mLinearLayoutParams);
                        ImageLoader.getInstance().displayImage(imgurl[i], icon);
                        holder.scrollview_linnear.addView(icon);
                    }
                }
            }
        } else {
            // With no images the strip takes no space.
            holder.scrollview_linnear.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(datas.get(position).synopsis)) {
            holder.tv_synopsis.setVisibility(View.VISIBLE);
            holder.tv_synopsis.setText(datas.get(position).synopsis);
        } else {
            holder.tv_synopsis.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(datas.get(position).videoUrl)) {
            holder.icon_layout.setVisibility(View.GONE);
        } else {
            holder.icon_layout.setVisibility(View.VISIBLE);
            // videoUrl holds "video,cover"; only the second part can supply a cover image.
            if (datas.get(position).videoUrl.contains(",")) {
                // The -1 limit keeps trailing empty strings, so "v.mp4," yields ["v.mp4", ""]. The
                // empty check then picks the default image instead of reading past a one-element
                // array.
                if (datas.get(position).videoUrl != null
                        && !TextUtils.isEmpty(datas.get(position).videoUrl
                        .split(",", -1)[1])) {
                    try {
                        SettingClass setting = new SettingDao(context)
							.queryForId(1);
                        // Under the no-picture setting, the default drawable is shown instead of
                        // loading the remote cover.
                        if (setting.getIsNoPic() == 0) {
                            ImageLoader.getInstance().displayImage(
                                    datas.get(position).videoUrl.split(",")[1], holder.icon);
                        } else {
                            ImageLoader.getInstance().displayImage(
                                    "drawable://" + R.drawable.image_defult, holder.icon);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.image_defult, holder.icon);
                }
            } else {
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.image_defult, holder.icon);
            }
        }
        if (TextUtils.isEmpty(datas.get(position).labelStr)) {
            // INVISIBLE keeps the label's space, so rows with and without labels stay aligned.
            holder.tv_label.setVisibility(View.INVISIBLE);
        } else {
            holder.tv_label.setVisibility(View.VISIBLE);
            holder.tv_label.setText("#" + datas.get(position).labelStr);
        }
        holder.tv_status.setText(datas.get(position).status);
        holder.tv_viewCount.setText("" + datas.get(position).viewCount);
        holder.tv_commentCount.setText("" + datas.get(position).replyCount);
        holder.tv_time.setText(datas.get(position).createTime);
        String status = datas.get(position).status;
        // Each of six known status strings sets the bar color, text color and icon together. Any
        // other status leaves these three as the recycled view last had them.
        if (status.equals("已回复")) {
            holder.left_status_bar.setBackgroundColor(context.getResources().getColor(R.color.governance_status_yihuifu));
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.governance_status_yihuifu));
            holder.iv_status.setBackgroundResource(R.drawable.governance_state_green);
        } else if (status.equals("待审核")) {
            holder.left_status_bar.setBackgroundColor(context.getResources().getColor(R.color.governance_status_daishenhe));
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.governance_status_daishenhe));
            holder.iv_status.setBackgroundResource(R.drawable.governance_state_blue_round);
        } else if (status.equals("已转交")) {
            holder.left_status_bar.setBackgroundColor(context.getResources().getColor(R.color.governance_status_yizhuanjiao));
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.governance_status_yizhuanjiao));
            holder.iv_status.setBackgroundResource(R.drawable.governance_state_orange);
        } else if (status.equals("已受理")) {
            holder.left_status_bar.setBackgroundColor(context.getResources().getColor(R.color.governance_status_yishouli));
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.governance_status_yishouli));
            holder.iv_status.setBackgroundResource(R.drawable.governance_state_blue);
        } else if (status.equals("已拒绝")) {
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.governance_status_yijujue));
            holder.left_status_bar.setBackgroundColor(context.getResources().getColor(R.color.governance_status_yijujue));
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.governance_status_yijujue));
            holder.iv_status.setBackgroundResource(R.drawable.governance_state_yijujue);
        } else if (status.equals("已解决")) {
            holder.left_status_bar.setBackgroundColor(context.getResources().getColor(R.color.governance_status_yijiejue));
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.governance_status_yijiejue));
            holder.iv_status.setBackgroundResource(R.drawable.governance_state_gray);
        }

        // The cast requires icon_layout to sit inside a LinearLayout. The video area is fixed at
        // 100 x 140 dp for every row.
        LinearLayout.LayoutParams mLayoutParams = (android.widget.LinearLayout.LayoutParams) holder.icon_layout
                .getLayoutParams();
        mLayoutParams.width = BaseTools.getInstance().dip2px(context, 100);
        mLayoutParams.height = BaseTools.getInstance().dip2px(context, 140);
        holder.icon_layout.setLayoutParams(mLayoutParams);
        // A final copy so the click listeners below can update this row's count view.
        final ViewHolder itemViewHolder = holder;
        // Listeners are attached again on every bind so that the captured position matches the
        // item now shown in this recycled view.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Shows the count plus one before the model is incremented further down, so the
                // text and datas agree after the click.
                itemViewHolder.tv_viewCount.setText("" + (datas.get(position).viewCount+1));
                Back_WzList.WzListItem item = datas.get(position);
                NewListItemDataClass.NewListInfo newsinfo = new NewListItemDataClass.NewListInfo();
                newsinfo.id = "" + item.id;
                newsinfo.informationId = "" + item.id;
                newsinfo.title = item.title;
                newsinfo.status = item.status;
                newsinfo.viewCount = "" + item.viewCount;
                newsinfo.replyCount = "" + item.replyCount;
                newsinfo.createTime = item.createTime;
                newsinfo.url = item.url;
                newsinfo.shareUrl = item.shareUrl;
                newsinfo.detailViewType = "" + item.detailViewType;
                newsinfo.sourceType = "" + item.sourceType;
                newsinfo.shareTitle = item.shareTitle;
                newsinfo.synopsis = item.synopsis;
                newsinfo.shareImgUrl = item.shareImgUrl;
                // An empty share title falls back to the item title.
                if(TextUtils.isEmpty(item.shareTitle)){
                    newsinfo.shareTitle = item.title;
                }else{
                    newsinfo.shareTitle = item.shareTitle;
                }
                datas.get(position).viewCount++;
                Intent intent = new Intent(context, NewDetailActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("newscontent", newsinfo);
                // "fromWhere" and "newsIndex" tell the detail screen where it was opened from and
                // which row it was.
                intent.putExtra("fromWhere", "governance");
                intent.putExtra("newsIndex", position);
                intent.putExtras(mBundle);
                context.startActivity(intent);
            }
        });
        // Tapping the image strip does the same as tapping the row, opening the same detail screen
        // with the same count update.
        holder.scrollview_linnear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                itemViewHolder.tv_viewCount.setText("" + (datas.get(position).viewCount+1));
                Back_WzList.WzListItem item = datas.get(position);
                NewListItemDataClass.NewListInfo newsinfo = new NewListItemDataClass.NewListInfo();
                newsinfo.id = "" + item.id;
                newsinfo.informationId = "" + item.id;
                newsinfo.title = item.title;
                newsinfo.status = item.status;
                newsinfo.viewCount = "" + item.viewCount;
                newsinfo.replyCount = "" + item.replyCount;
                newsinfo.createTime = item.createTime;
                newsinfo.url = item.url;
                newsinfo.shareUrl = item.shareUrl;
                newsinfo.detailViewType = "" + item.detailViewType;
                newsinfo.sourceType = "" + item.sourceType;
                newsinfo.shareTitle = item.shareTitle;
                newsinfo.synopsis = item.synopsis;
                newsinfo.shareImgUrl = item.shareImgUrl;
                if(TextUtils.isEmpty(item.shareTitle)){
                    newsinfo.shareTitle = item.title;
                }else{
                    newsinfo.shareTitle = item.shareTitle;
                }
                datas.get(position).viewCount++;
                Intent intent = new Intent(context, NewDetailActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("newscontent", newsinfo);
                intent.putExtra("fromWhere", "governance");
                intent.putExtra("newsIndex", position);
                intent.putExtras(mBundle);
                context.startActivity(intent);
            }
        });
        // A new listener per bind; its constructor also overwrites mSuperVideoPlayerPlay and
        // mPlayBtnViewPlay with this row's views.
        holder.mPlayBtnView.setOnClickListener(new PlayClickListener(holder.mPlayBtnView, holder.mVideoViewLayout, position));
        // Decides the final player visibility for this row, after the setting-based choice above.
        // Non-playing rows close their player so a recycled view does not keep another row's
        // video.
        if (playingPosition == position) {
            holder.mVideoViewLayout.setVisibility(View.VISIBLE);
            holder.mPlayBtnView.setVisibility(View.GONE);
        } else {
            holder.mVideoViewLayout.setVisibility(View.GONE);
            holder.mPlayBtnView.setVisibility(View.VISIBLE);
            holder.mVideoViewLayout.close();
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_title;
        VideoSuperPlayer mVideoViewLayout;
        ImageView mPlayBtnView;
        ImageView icon, iv_status;
        RelativeLayout icon_layout;
        LinearLayout scrollview_linnear;
        TextView tv_synopsis;
        TextView tv_label;
        TextView tv_status;
        TextView tv_viewCount;
        TextView tv_commentCount;
        TextView tv_time;
        View left_status_bar;
    }

    /**
     * Connects one player to the adapter: closing or finishing the video resets the shared state,
     * and the switch request opens full screen.
     */
    class MyVideoPlayCallback implements VideoSuperPlayer.VideoPlayCallbackImpl {
        VideoSuperPlayer mSuperVideoPlayer;
        ImageView mPlayBtnView;
        VideoBean info;

        public MyVideoPlayCallback(ImageView playbtn, VideoSuperPlayer videoPlayer, VideoBean videoBean) {
            mPlayBtnView = playbtn;
            info = videoBean;
            mSuperVideoPlayer = videoPlayer;
            currentPlayer = mSuperVideoPlayer;
        }

        @Override
        public void onCloseVideo() {
            closeVideo();
        }

        @Override
        public void onSwitchPageType() {
            // Acts only in portrait; in any other orientation the switch request does nothing. The
            // current playback position is passed along so the full-screen view can continue from
            // it, and local playback is paused after the launch.
            if (((Activity) context).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                Intent intent = new Intent(context, FullVideoActivity.class);
                intent.putExtra("video", info);
                intent.putExtra("position", mSuperVideoPlayer.getCurrentPosition());
                ((Activity) context).startActivityForResult(intent, 1);
                MediaHelp.pause();
            }

        }

        @Override
        public void onPlayFinish() {
            closeVideo();
        }

        /**
         * Resets playingPosition so the next layout pass shows the play button on every row. Clearing
         * the static player makes setVideoPause and setVideoPlay no-ops.
         */
        private void closeVideo() {
            isPlaying = false;
            playingPosition = -1;
            mSuperVideoPlayer.close();
            MediaHelp.release();
            currentPlayer = null;
            mPlayBtnView.setVisibility(View.VISIBLE);
            mSuperVideoPlayer.setVisibility(View.GONE);
            notifyDataSetChanged();
        }
    }

    class PlayClickListener implements View.OnClickListener {
        VideoSuperPlayer mSuperVideoPlayer;

        int position;

        /**
         * Runs for every bound row, so the shared play-button and player fields track the latest
         * bound row, not the clicked one.
         */
        public PlayClickListener(ImageView mPlayBtnView, VideoSuperPlayer videoPlayer, int position) {
            this.position = position;
            mSuperVideoPlayer = videoPlayer;
            mSuperVideoPlayerPlay = mSuperVideoPlayer;
            mPlayBtnViewPlay = mPlayBtnView;
        }

        @Override
        public void onClick(View v) {
            // Any earlier stream is released before a new start is attempted, on every network
            // path.
            MediaHelp.release();
            isPlaying = true;
            mSuperVideoPlayerPlay = mSuperVideoPlayer;
            // Set before the network checks so the dialog's start button can read the row; without
            // a network only the toast appears and no rebind happens.
            playingPosition = position;
            if (!BaseActivity.isNetworkAvailable(context)) {
                Toast.makeText(context, "当前网络不可用,请稍后重试", Toast.LENGTH_LONG).show();
            } else if (!AppUtil.isWifiConnected(context)) {
                // On a connection other than Wi-Fi, playback waits for the dialog: start loads the
                // video, and cancel resets playingPosition.
                mDialogVideoNoteView.show();
            } else {
                // On Wi-Fi the video starts at once from the first comma-separated part of
                // videoUrl, and a new callback makes this player the static currentPlayer.
                mSuperVideoPlayer.loadAndPlay(MediaHelp.getInstance(),
                        datas.get(position).videoUrl.split(",")[0], 0, false);
                VideoBean mVideoBean = new VideoBean(datas.get(position).videoUrl.split(",")[0]);
                mSuperVideoPlayer.setVideoPlayCallback(
                        new MyVideoPlayCallback(mPlayBtnViewPlay, mSuperVideoPlayer, mVideoBean));
                notifyDataSetChanged();
            }
        }

    }

    /**
     * Lets outside code set the flag that a play click sets to true and closeVideo sets to false.
     */
    public void setisPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    public boolean getisPlaying() {
        return isPlaying;
    }

    /**
     * Static, so it can be called without an adapter instance; it does nothing when no player is
     * registered.
     */
    public static void setVideoPause() {
        if (currentPlayer != null) {
            currentPlayer.pausePlay();
        }
    }

    /**
     * Resumes the registered player; it does nothing after closeVideo has cleared it.
     */
    public static void setVideoPlay() {
        if (currentPlayer != null) {
            currentPlayer.startPlayVideo();
        }
    }

    /**
     * Takes effect at the next getView pass, so callers need notifyDataSetChanged to update the
     * visible rows; -1 hides every player.
     */
    public void setPlayingPosition(int playingPosition) {
        this.playingPosition = playingPosition;
    }

    public int getPlayingPosition() {
        return playingPosition;
    }

}
