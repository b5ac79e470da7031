/*
 * Binds a list of PoliticsHomeVo entries to reusable list rows. Each row's colours, status icon
 * and action buttons follow the entry's status string and ask status, and the row may carry a
 * video thumbnail and a horizontal strip of images. Row taps and the follow-up button start other
 * screens for a result through the context cast to Activity. The edit and delete buttons post to a
 * server with the stored session and token, and CallBack handles the reply while a loading
 * fragment shows. Inline video uses one shared player handle: PlayClickListener records the tapped
 * row in playingPosition and then plays at once on Wi-Fi or opens the confirmation dialog built in
 * the constructor, MyVideoPlayCallback ends playback, and getView redraws each row from
 * playingPosition after every notifyDataSetChanged.
 */
package com.jalsatra.news.governance.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.jalsatra.news.config.Configs;
import com.jalsatra.news.dao.SettingDao;
import com.jalsatra.news.dao.UserDao;
import com.jalsatra.news.dataclass.NewListItemDataClass;
import com.jalsatra.news.dataclass.PoliticsHomeVo;
import com.jalsatra.news.dataclass.UserClass;
import com.jalsatra.news.governance.controller.activity.GovernancePoliticsIssueActivity;
import com.jalsatra.news.response.VideoBean;
import com.jalsatra.news.response.WzAdd_back;
import com.jalsatra.news.util.AppUtil;
import com.jalsatra.news.util.MediaHelp;
import com.jalsatra.news.util.ScreenUtils;
import com.jalsatra.news.util.VideoSuperPlayer;
import com.jalsatra.news.util.VideoSuperPlayer.VideoPlayCallbackImpl;
import com.jalsatra.news.view.DialogView;
import com.jalsatra.news.view.LoadingDialog;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * List adapter with one row per PoliticsHomeVo, showing status-dependent actions, an image strip
 * and an inline video. Only one row plays at a time, tracked by playingPosition. context must be an
 * Activity, since dialogs, fragments and results go through it.
 */
public class GovernanaceMyPoliticsAdapter extends BaseAdapter {

    private Context context;
    private int layoutId;
    /**
     * Kept by reference: the delete reply removes entries from this same list and row taps raise
     * viewCount in place, so the caller's list changes too.
     */
    private List<PoliticsHomeVo> pliticsHomeVos;

    private boolean isPlaying;
    /**
     * Every PlayClickListener built during getView overwrites this, and each play click sets it
     * again to the clicked row's player, so the dialog's play button uses the player of the row
     * tapped last.
     */
    private VideoSuperPlayer mSuperVideoPlayerPlay;
    /**
     * Play button handed to each MyVideoPlayCallback, which makes it visible again when playback
     * closes; it is written only in the PlayClickListener constructor.
     */
    private ImageView mPlayBtnViewPlay;
    /**
     * Each MyVideoPlayCallback stores its player here and closeVideo clears it.
     */
    private VideoSuperPlayer currentPlayer;
    /**
     * Measured once at construction; getView sizes icon_layout to a third of it, e.g. a 1080 px
     * wide screen gives a 360 by 360 area.
     */
    private int screenWidth;
    /**
     * Created on the first request and reused afterwards, so this adapter shows and dismisses one
     * LoadingDialog instance.
     */
    private LoadingDialog progressDialog = null;
    /**
     * Request codes for startActivityForResult: 291 for the detail page and the edit screen, 293
     * for the follow-up screen; the hosting activity receives the results.
     */
    private final int WANTPOLIT_BACK_SUCESS = 291;
    private final int ZHUIWEN_BACK_SUCESS = 293;
    /**
     * Confirmation shown when a video is tapped while the network is up but not on Wi-Fi; its two
     * buttons are wired once in the constructor and read playingPosition when clicked.
     */
    private DialogView mDialogVideoNoteView;
    private View mViewVideoNote;
    private TextView tvstartplayvideo,tvstopplayvideo;

    /**
     * Shared by all rows and created lazily on the first delete tap.
     */
    private AlertDialog.Builder builder;
    /**
     * Null with the three-argument constructor; when it contains "GovernanceMyPolictsFragment",
     * getView hides icon_layout and skips the thumbnail and image strip code.
     */
    private String controller;

    public void setOnGradeClickListener(itemGradeOnClickListener gradeClickListener) {
        this.gradeClickListener = gradeClickListener;
    }
    private itemGradeOnClickListener gradeClickListener;

    /**
     * Receives the entry of the row whose grade button was pressed; the adapter does nothing else
     * on that tap.
     */
    public interface itemGradeOnClickListener{
        public void onClick(PoliticsHomeVo politicsHomeVo);
    }

    /**
     * Leaves controller null, so getView shows the media area whenever an entry has a video. The
     * confirmation view is inflated without a parent and wrapped in DialogView only after both
     * listeners are set; the listeners read mDialogVideoNoteView and playingPosition when clicked,
     * not when created.
     */
    public GovernanaceMyPoliticsAdapter(Context context, List<PoliticsHomeVo> pliticsHomeVos,
                                        int id) {
        this.context = context;
        this.layoutId = id;
        this.pliticsHomeVos = pliticsHomeVos;

        screenWidth = ScreenUtils.getScreenWidth(context);

        mViewVideoNote =  LayoutInflater.from(context).inflate(R.layout.item_video_netnote, null);
        tvstartplayvideo = (TextView)mViewVideoNote.findViewById(R.id.tvstartplayvideo);
        tvstopplayvideo = (TextView)mViewVideoNote.findViewById(R.id.tvstopplayvideo);
        tvstartplayvideo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Runs after PlayClickListener has set playingPosition and mSuperVideoPlayerPlay. Any current
                // playback is released first, then the first comma-separated part of videoUrl
                // plays, e.g. "v.mp4,t.jpg" plays "v.mp4".
                mDialogVideoNoteView.dismiss();
                MediaHelp.release();
                mSuperVideoPlayerPlay.setVisibility(View.VISIBLE);
                mSuperVideoPlayerPlay.loadAndPlay(MediaHelp.getInstance(),
                        pliticsHomeVos.get(playingPosition).videoUrl.split(",")[0], 0, false);
                VideoBean  videoBean = new VideoBean(pliticsHomeVos.get(playingPosition).videoUrl.split(",")[0]);
                mSuperVideoPlayerPlay.setVideoPlayCallback(new MyVideoPlayCallback(mPlayBtnViewPlay,mSuperVideoPlayerPlay, videoBean));
                notifyDataSetChanged();
            }
        });
        tvstopplayvideo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // PlayClickListener has already released playback and recorded the row, so no row plays now.
                mDialogVideoNoteView.dismiss();
                playingPosition = -1;
                notifyDataSetChanged();
            }
        });
        mDialogVideoNoteView = new DialogView(context,mViewVideoNote);
    }
    /**
     * Same setup as the other constructor, plus controller, which getView checks to decide whether
     * the media area is filled.
     */
    public GovernanaceMyPoliticsAdapter(Context context, List<PoliticsHomeVo> pliticsHomeVos,
                                        int id,String controller) {
        this.context = context;
        this.layoutId = id;
        this.pliticsHomeVos = pliticsHomeVos;
        this.controller = controller;
        screenWidth = ScreenUtils.getScreenWidth(context);

        mViewVideoNote =  LayoutInflater.from(context).inflate(R.layout.item_video_netnote, null);
        tvstartplayvideo = (TextView)mViewVideoNote.findViewById(R.id.tvstartplayvideo);
        tvstopplayvideo = (TextView)mViewVideoNote.findViewById(R.id.tvstopplayvideo);
        tvstartplayvideo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialogVideoNoteView.dismiss();
                MediaHelp.release();
                mSuperVideoPlayerPlay.setVisibility(View.VISIBLE);
                mSuperVideoPlayerPlay.loadAndPlay(MediaHelp.getInstance(),
                        pliticsHomeVos.get(playingPosition).videoUrl.split(",")[0], 0, false);
                VideoBean  videoBean = new VideoBean(pliticsHomeVos.get(playingPosition).videoUrl.split(",")[0]);
                mSuperVideoPlayerPlay.setVideoPlayCallback(new MyVideoPlayCallback(mPlayBtnViewPlay,mSuperVideoPlayerPlay, videoBean));
                notifyDataSetChanged();
            }
        });
        tvstopplayvideo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // PlayClickListener has already released playback and recorded the row, so no row plays now.
                mDialogVideoNoteView.dismiss();
                playingPosition = -1;
                notifyDataSetChanged();
            }
        });
        mDialogVideoNoteView = new DialogView(context,mViewVideoNote);
    }


    /**
     * Counts the live list, so removals made in CallBack show after notifyDataSetChanged.
     */
    @Override
    public int getCount() {
        return pliticsHomeVos.size();
    }

    @Override
    public Object getItem(int i) {
        return pliticsHomeVos.get(i);
    }

    /**
     * Uses the position as the id, so ids shift when entries are removed: after the first entry is
     * removed, the former second entry reports id 0.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Binds one row. It reuses or inflates the view and sets media, label and synopsis. It then
     * picks colours and action buttons from the status and attaches click listeners that capture
     * this position's entry. Finally it shows the player only if this row is playingPosition. A
     * view that a branch leaves unset keeps the state the recycled row had.
     */
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // 此处优化代码，防止ListView上下滚动时频繁执行findViewById()方法浪费资源
        // 原理是利用findViewById()方法找到的对象可以缓存在view对象中。

        // 缓存的view对象会根据getTag()方法取得。
        // 因此第一次之后进入if语句findViewById()查找都会被省略。加快了运行效率
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so the row does not get layout params from the ListView
            // at inflation.
            view = LayoutInflater.from(context).inflate(layoutId, null);
            viewHolder.tvTitle = (TextView) view.findViewById(R.id.politics_home_title);
            viewHolder.tvStatus = (TextView) view.findViewById(R.id.plitics_home_status);
            viewHolder.icon_layout = (RelativeLayout) view.findViewById(R.id.icon_layout);
            //视频显示布局
            viewHolder.mVideoViewLayout = (VideoSuperPlayer) view.findViewById(R.id.video);
            viewHolder.mPlayBtnView = (ImageView) view.findViewById(R.id.play_btn);
            viewHolder.icon = (ImageView) view.findViewById(R.id.icon);
            viewHolder.scrollview_linnear = (LinearLayout) view.findViewById(R.id.scrollview_linnear);
            viewHolder.tv_synopsis = (TextView) view.findViewById(R.id.tv_synopsis);

            viewHolder.tvReadCount = (TextView) view.findViewById(R.id.plitics_home_read_count);
            viewHolder.tvComentCount = (TextView) view.findViewById(R.id.plitics_home_coment_count);
            viewHolder.tvTime = (TextView) view.findViewById(R.id.pliticts_home_times);
            viewHolder.tvUpdate = (TextView) view.findViewById(R.id.politics_update);
            viewHolder.tvDelete = (TextView) view.findViewById(R.id.politics_delete);
            viewHolder.tvZhuiWen = (TextView) view.findViewById(R.id.politics_zhuiwen);
            viewHolder.tvGrade = (TextView) view.findViewById(R.id.politics_grade);
            viewHolder.rlOperation = (LinearLayout) view.findViewById(R.id.politics_operation);
            viewHolder.rlOperation1 = (LinearLayout) view.findViewById(R.id.politics_operation1);
            viewHolder.view_status = view.findViewById(R.id.view_status);
            viewHolder.politics_home_lable = (TextView) view.findViewById(R.id.politics_home_lable);
            viewHolder.mImgPliticsHomeStatus = (ImageView) view.findViewById(R.id.img_plitics_home_status);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
            // A recycled row starts with both operation bars hidden; the status branches below
            // show them again as needed.
            resetViewHolder(viewHolder);
        }

        try
        {
            // Reads settings record 1: a getIsNoPic() of 0 shows the video view, any other value
            // makes it invisible, and a failed lookup leaves it as it was. The playingPosition
            // check at the end of getView sets this visibility again for every row.
            if(new SettingDao(context).queryForId(1).getIsNoPic()==0)
            {
                viewHolder.mVideoViewLayout.setVisibility(View.VISIBLE);
            }else
            {
                viewHolder.mVideoViewLayout.setVisibility(View.INVISIBLE);
            }
        }catch(Exception e)
        {
            e.printStackTrace();
        }

        // getStatus() must not be null, since status.equals is called on it below; isAsk may be
        // null or empty.
        final PoliticsHomeVo politicsHomeVo = pliticsHomeVos.get(position);
        final String isAsk = politicsHomeVo.getAskStatus();
        final String status = politicsHomeVo.getStatus();
        viewHolder.tvTitle.setText(politicsHomeVo.getTitle());
        viewHolder.tvStatus.setText(status);

        // INVISIBLE keeps the label's space in the layout; a label "abc" is shown as "#abc".
        if (TextUtils.isEmpty(politicsHomeVo.getLabelStr())) {
            viewHolder.politics_home_lable.setVisibility(View.INVISIBLE);
        }else{
            viewHolder.politics_home_lable.setVisibility(View.VISIBLE);
            viewHolder.politics_home_lable.setText("#" + politicsHomeVo.getLabelStr());
        }

        // With a matching controller, only icon_layout is hidden; the image strip is not touched,
        // so it keeps its layout or recycled state.
        if (!TextUtils.isEmpty(controller) && controller.contains("GovernanceMyPolictsFragment")) {
            viewHolder.icon_layout.setVisibility(View.GONE);
        } else {
            // Without a video, both the thumbnail area and the strip are hidden here, but the
            // image check below shows the strip again if the entry has images.
            if (TextUtils.isEmpty(politicsHomeVo.videoUrl)) {
                viewHolder.icon_layout.setVisibility(View.GONE);
                viewHolder.scrollview_linnear.setVisibility(View.GONE);
            } else {
                viewHolder.icon_layout.setVisibility(View.VISIBLE);
                // videoUrl holds the video address, optionally followed by a comma and a thumbnail
                // address. Splitting with limit -1 keeps a trailing empty part, so "v.mp4,t.jpg"
                // shows t.jpg, while "v.mp4," and "v.mp4" both fall back to the bundled new_icon
                // drawable.
                if (pliticsHomeVos.get(position).videoUrl.contains(",")) {//显示视频缩略图
                    if (pliticsHomeVos.get(position).videoUrl != null && !TextUtils.isEmpty(pliticsHomeVos.get(position).videoUrl.split(",", -1)[1])) {
                        try {
                            // When the no-picture setting is on, the bundled icon replaces the
                            // thumbnail; a failed settings lookup makes no display call, so the
                            // previous image stays.
                            if(new SettingDao(context).queryForId(1).getIsNoPic()==0)
                            {
                                ImageLoader.getInstance().displayImage(pliticsHomeVos.get(position).videoUrl.split(",")[1], viewHolder.icon);
                            }else {
                                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.new_icon, viewHolder.icon);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.new_icon, viewHolder.icon);
                    }
                } else {
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.new_icon, viewHolder.icon);
                }

            }
            LinearLayout.LayoutParams mLayoutParams;
            String[] imgurl = null;
            // images is a comma-separated list, and each address gets a square ImageView a third
            // of the screen wide. For example, "a.jpg,b.jpg" on a 1080 px screen adds two 360 by
            // 360 views, and an address with no comma becomes a one-element array.
            if (!TextUtils.isEmpty(politicsHomeVo.images)) {
                viewHolder.scrollview_linnear.setVisibility(View.VISIBLE);
                // 复用的行先清掉之前添加的图片
                viewHolder.scrollview_linnear.removeAllViews();
                if (politicsHomeVo.images.contains(",")) {
                    imgurl = politicsHomeVo.images.split(",");
                } else {
                    imgurl = new String[]{politicsHomeVo.images};
                }
                if (imgurl != null && imgurl.length > 0) {
                    for (int i = 0; i < imgurl.length; i++) {
                        ImageView imageView = new ImageView(context);
                        mLayoutParams = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(context) / 3, ScreenUtils.getScreenWidth(context) / 3);
                        imageView.setLayoutParams(mLayoutParams);
                        ImageLoader.getInstance().displayImage(imgurl[i],imageView);
                        viewHolder.scrollview_linnear.addView(imageView);
                    }
                }
            } else {
                viewHolder.scrollview_linnear.setVisibility(View.GONE);
            }
            // The cast requires icon_layout's parent in the row layout to be a LinearLayout;
            // otherwise getView throws ClassCastException.
            mLayoutParams = (LinearLayout.LayoutParams) viewHolder.icon_layout.getLayoutParams();
            mLayoutParams.width = screenWidth / 3;
            mLayoutParams.height = screenWidth / 3;
            viewHolder.icon_layout.setLayoutParams(mLayoutParams);
        }
        // An empty or null synopsis removes the line entirely with GONE.
        if (!TextUtils.isEmpty(politicsHomeVo.synopsis)) {
            viewHolder.tv_synopsis.setVisibility(View.VISIBLE);
            viewHolder.tv_synopsis.setText(politicsHomeVo.synopsis);
        } else {
            viewHolder.tv_synopsis.setVisibility(View.GONE);
        }

        // For this replied status the grade bar shows, and the ask status then decides. "2" hides
        // the bar, the follow-up and the grade buttons, while "1" or "3" shows all three.
        // tvZhuiWen is set only for those three values.
        if (status.equals("已回复")) {
            viewHolder.rlOperation.setVisibility(View.GONE);
            viewHolder.rlOperation1.setVisibility(View.VISIBLE);
            viewHolder.tvGrade.setVisibility(View.VISIBLE);
            viewHolder.tvUpdate.setVisibility(View.GONE);
            viewHolder.tvDelete.setVisibility(View.GONE);
            viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.plitics_status_replied));
            viewHolder.view_status.setBackgroundColor(context.getResources().getColor(R.color.governance_status_yihuifu));
            viewHolder.mImgPliticsHomeStatus.setImageResource(R.drawable.governance_state_green);

            if (!TextUtils.isEmpty(isAsk)) {
                if (isAsk.equals("2")) {
                    viewHolder.rlOperation1.setVisibility(View.GONE);
                    viewHolder.tvZhuiWen.setVisibility(View.GONE);
                    viewHolder.tvGrade.setVisibility(View.GONE);
                } else if (isAsk.equals("1") || isAsk.equals("3")) {
                    viewHolder.rlOperation1.setVisibility(View.VISIBLE);
                    viewHolder.tvZhuiWen.setVisibility(View.VISIBLE);
                    viewHolder.tvGrade.setVisibility(View.VISIBLE);
                }
            }

        } else if (status.equals("待审核")) {
            viewHolder.rlOperation.setVisibility(View.VISIBLE);
            viewHolder.rlOperation1.setVisibility(View.GONE);
            viewHolder.tvZhuiWen.setVisibility(View.GONE);
            viewHolder.tvGrade.setVisibility(View.GONE);
            viewHolder.tvUpdate.setVisibility(View.VISIBLE);
            viewHolder.tvDelete.setVisibility(View.VISIBLE);
            viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.governance_status_daishenhe));
            viewHolder.view_status.setBackgroundColor(context.getResources().getColor(R.color.governance_status_daishenhe));
            viewHolder.mImgPliticsHomeStatus.setImageResource(R.drawable.governance_state_blue_round);
        } else if (status.equals("已转交")) {
            viewHolder.rlOperation.setVisibility(View.GONE);
            viewHolder.rlOperation1.setVisibility(View.GONE);
            viewHolder.tvZhuiWen.setVisibility(View.GONE);
            viewHolder.tvGrade.setVisibility(View.GONE);
            viewHolder.tvUpdate.setVisibility(View.GONE);
            viewHolder.tvDelete.setVisibility(View.GONE);
            viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.governance_status_yizhuanjiao));
            viewHolder.view_status.setBackgroundColor(context.getResources().getColor(R.color.governance_status_yizhuanjiao));
            viewHolder.mImgPliticsHomeStatus.setImageResource(R.drawable.governance_state_orange);
        } else if (status.equals("已受理")) {
            viewHolder.view_status.setBackgroundColor(context.getResources().getColor(R.color.governance_status_yishouli));
            viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.governance_status_yishouli));
            viewHolder.mImgPliticsHomeStatus.setImageResource(R.drawable.governance_state_blue);
            viewHolder.rlOperation.setVisibility(View.GONE);
            viewHolder.rlOperation1.setVisibility(View.GONE);
            viewHolder.tvZhuiWen.setVisibility(View.GONE);
            viewHolder.tvGrade.setVisibility(View.GONE);
            viewHolder.tvUpdate.setVisibility(View.GONE);
            viewHolder.tvDelete.setVisibility(View.GONE);
        } else if (status.equals("已解决")) {
            viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.governance_status_yijiejue));
            viewHolder.view_status.setBackgroundColor(context.getResources().getColor(R.color.governance_status_yijiejue));
            viewHolder.mImgPliticsHomeStatus.setImageResource(R.drawable.governance_state_gray);
            viewHolder.rlOperation.setVisibility(View.GONE);
            viewHolder.rlOperation1.setVisibility(View.GONE);
            viewHolder.tvZhuiWen.setVisibility(View.GONE);
            viewHolder.tvGrade.setVisibility(View.GONE);
            viewHolder.tvUpdate.setVisibility(View.GONE);
            viewHolder.tvDelete.setVisibility(View.GONE);
        } else if (status.equals("已拒绝")) {
            viewHolder.view_status.setBackgroundColor(context.getResources().getColor(R.color.governance_status_yijujue));
            viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.governance_status_yijujue));
            viewHolder.mImgPliticsHomeStatus.setImageResource(R.drawable.governance_delete_red);
            viewHolder.rlOperation.setVisibility(View.VISIBLE);
            viewHolder.rlOperation1.setVisibility(View.GONE);
            viewHolder.tvZhuiWen.setVisibility(View.GONE);
            viewHolder.tvGrade.setVisibility(View.GONE);
            viewHolder.tvUpdate.setVisibility(View.VISIBLE);
            viewHolder.tvDelete.setVisibility(View.VISIBLE);
        }
        // Concatenating with "" passes the counts to setText as text.
        viewHolder.tvReadCount.setText("" + politicsHomeVo.getViewCount());
        viewHolder.tvComentCount.setText("" + politicsHomeVo.getReplyCount());
        viewHolder.tvTime.setText(politicsHomeVo.getCreateTime());

        // The edit tap first posts to the add endpoint with appId, sessionId and token only; a
        // missing stored user sends empty strings. The entry's id, label and video travel in a
        // type 2 CallBack, whose reply opens the issue screen in edit mode.
        viewHolder.tvUpdate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UserClass userinfo = new UserDao(context).queryForId(1);
                RequestParams requestParamCom = new RequestParams("https://api.news.example/wz/add.html");
                requestParamCom.addBodyParameter("appId", Configs.appId);
                if (userinfo == null) {
                    requestParamCom.addBodyParameter("sessionId", "");
                    requestParamCom.addBodyParameter("token", "");
                } else {
                    requestParamCom.addBodyParameter("sessionId", userinfo.getSessionId());
                    requestParamCom.addBodyParameter("token", userinfo.getToken());
                }
                x.http().post(requestParamCom, new CallBack(2, politicsHomeVo.getId(), politicsHomeVo.getLabelStr(), politicsHomeVo.getVideoUrl()));
            }
        });
        viewHolder.tvDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Lazily created on the first delete tap and reused for every row afterwards.
                    if (builder == null) {
                        builder = new AlertDialog.Builder(context);
                    }
                    builder.setIcon(R.drawable.icon_alert);
                    builder.setTitle("提示");
                    builder.setMessage("是否删除该问政信息?");
                    builder.setNegativeButton("取消", null);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The builder is shared by all rows, so the positive button is set
                            // again on every show to capture this row's id. The entry leaves the
                            // list when the delete reply arrives without the login code.
                            deleteMyPolitics(String.valueOf(politicsHomeVo.getId()));
                            dialog.dismiss();
                        }
                    });
                    builder.setCancelable(false);
                    builder.create();
                    builder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Opens the follow-up screen with the whole entry as an extra, so PoliticsHomeVo must be
        // Serializable or Parcelable for this putExtra call; the result comes back under code 293.
        viewHolder.tvZhuiWen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GovernancePoliticsIssueActivity.class);
                intent.putExtra("politicsHomeVo", politicsHomeVo);
                ((Activity) context).startActivityForResult(intent, ZHUIWEN_BACK_SUCESS);
            }
        });
        viewHolder.tvGrade.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnGradeClickListener must be called before any grade button is tapped; the
                // listener is not checked for null.
                gradeClickListener.onClick(politicsHomeVo);
            }
        });

        //跳转至详情页
        view.setOnClickListener(new OnClickListener() {

            // Tapping the row copies the entry into a NewListInfo and raises the local view count
            // for some statuses. It then redraws and opens the detail page for a result under code
            // 291.
            @Override
            public void onClick(View arg0) {
                NewListItemDataClass.NewListInfo newsinfo = new NewListItemDataClass.NewListInfo();
                if (newsinfo != null) {
                    newsinfo.id = "" + politicsHomeVo.getId();
                    newsinfo.informationId = "" + politicsHomeVo.getId();
                    newsinfo.title = politicsHomeVo.getTitle();
                    newsinfo.status = politicsHomeVo.getStatus();
                    newsinfo.viewCount = "" + politicsHomeVo.getViewCount();
                    newsinfo.replyCount = "" + politicsHomeVo.getReplyCount();
                    newsinfo.createTime = politicsHomeVo.getCreateTime();
                    newsinfo.url = politicsHomeVo.getUrl();
                    newsinfo.shareUrl = politicsHomeVo.getShareUrl();
                    newsinfo.shareTitle = politicsHomeVo.getTitle();
                    newsinfo.detailViewType = "" + politicsHomeVo.getDetailViewType();
                    newsinfo.sourceType = "" + politicsHomeVo.getSourceType();
                    newsinfo.shareImgUrl = politicsHomeVo.shareImgUrl;
                    newsinfo.synopsis = politicsHomeVo.synopsis;
                    // shareTitle set above is overwritten here: the entry's own shareTitle when it
                    // is not empty, else the title.
                    if (TextUtils.isEmpty(politicsHomeVo.shareTitle)) {
                        newsinfo.shareTitle = politicsHomeVo.getTitle();
                    } else {
                        newsinfo.shareTitle = politicsHomeVo.shareTitle;
                    }
                    if (politicsHomeVo != null) {
                        // Entries pending review or rejected keep their count; any other status
                        // adds one locally before the page opens, e.g. 10 becomes 11 on screen.
                        // The entry is fetched by the captured position, so it must still sit at
                        // that index.
                        if (politicsHomeVo.getStatus().equals("待审核") || politicsHomeVo.getStatus().equals("已拒绝")) {

                        } else {
                            pliticsHomeVos.get(position).viewCount++;
                        }
                    }

                    notifyDataSetChanged();

                    Intent intent = new Intent(context, NewDetailActivity.class);
                    Bundle mBundle = new Bundle();
                    // The detail activity receives "fromWhere" as "governance" and the NewListInfo
                    // under "newscontent".
                    intent.putExtra("fromWhere", "governance");
                    mBundle.putSerializable("newscontent", newsinfo);
                    intent.putExtras(mBundle);
                    ((Activity) context).startActivityForResult(intent, WANTPOLIT_BACK_SUCESS);
                }
            }
        });

        // Both the play button and the thumbnail start playback for this row; building the two
        // listeners also rewrites the shared mSuperVideoPlayerPlay and mPlayBtnViewPlay.
        viewHolder.mPlayBtnView.setOnClickListener(new PlayClickListener(viewHolder.mPlayBtnView,viewHolder.mVideoViewLayout,position));
        viewHolder.icon.setOnClickListener(new PlayClickListener(viewHolder.mPlayBtnView, viewHolder.mVideoViewLayout,position));
        // Only the row at playingPosition shows its player. Every other row shows its play button
        // and calls close on its player, so a recycled view that held the playing video is closed
        // when it shows another row.
        if(playingPosition == position)
        {
            viewHolder.mVideoViewLayout.setVisibility(View.VISIBLE);
            viewHolder.mPlayBtnView.setVisibility(View.GONE);
        }else
        {
            viewHolder.mVideoViewLayout.setVisibility(View.GONE);
            viewHolder.mPlayBtnView.setVisibility(View.VISIBLE);
            viewHolder.mVideoViewLayout.close();
        }

        return view;
    }

    /**
     * Hides both operation bars so a recycled view starts from a known state before the status
     * branches run.
     */
    private void resetViewHolder(ViewHolder recoverViewholder) {
        recoverViewholder.rlOperation.setVisibility(View.GONE);
        recoverViewholder.rlOperation1.setVisibility(View.GONE);
    }

    /**
     * Posts the delete with appId, sessionId, token and id; a missing stored user sends empty
     * sessionId and token. The id came from String.valueOf of the entry's id and is parsed back
     * with Long.parseLong, so the type 1 CallBack can match entries by numeric id.
     */
    private void deleteMyPolitics(String id) {
        UserClass userinfo = new UserDao(context).queryForId(1);
        RequestParams requestParamCom = new RequestParams("https://api.news.example/wz/del.html");
        requestParamCom.addBodyParameter("appId", Configs.appId);
        if (userinfo == null) {
            requestParamCom.addBodyParameter("sessionId", "");
            requestParamCom.addBodyParameter("token", "");
        } else {
            requestParamCom.addBodyParameter("sessionId", userinfo.getSessionId());
            requestParamCom.addBodyParameter("token", userinfo.getToken());
        }
        requestParamCom.addBodyParameter("id", id);
        x.http().post(requestParamCom, new CallBack(1, Long.parseLong(id), ""));
    }

    /**
     * Each id looked up for these fields must exist in the layout passed as layoutId; otherwise
     * the field is null and getView fails when it uses that view.
     */
    class ViewHolder {
        TextView tvTitle;
        TextView tvStatus;
        RelativeLayout icon_layout;
        VideoSuperPlayer mVideoViewLayout;
        ImageView mPlayBtnView;
        ImageView icon;


        TextView tvReadCount;
        TextView tvComentCount;
        TextView tvTime;
        TextView tvUpdate;
        TextView tvDelete;
        TextView tvZhuiWen;
        TextView tvGrade;
        LinearLayout rlOperation;
        LinearLayout rlOperation1;
        LinearLayout scrollview_linnear;
        View view_status;
        TextView tv_synopsis;
        TextView politics_home_lable;
        ImageView mImgPliticsHomeStatus;
    }

    /**
     * Handles one request: onStarted shows the loading fragment, onSuccess acts on the parsed
     * reply by type, onError shows a toast and onFinished dismisses the loading fragment.
     */
    public class CallBack implements Callback.ProgressCallback<String> {

        /**
         * 1 for the delete request, 2 for the pre-edit request. Delete passes the post's id and an
         * empty label because only type 2 reads the label.
         */
        private int type;
        /**
         * Id of the entry the request is about; type 1 removes entries with this id, and type 2
         * passes it to the edit screen.
         */
        private long politcsId;
        private String labelStr = "";
        /**
         * Video address for the edit screen; it stays empty for delete requests made through the
         * three-argument constructor.
         */
        private String video = "";

        public CallBack(int type, long politcsId, String labelStr) {
            this.type = type;
            this.politcsId = politcsId;
            this.labelStr = labelStr;
        }

        public CallBack(int type, long politcsId, String labelStr, String video) {
            this.type = type;
            this.politcsId = politcsId;
            this.labelStr = labelStr;
            this.video = video;
        }

        @Override
        public void onWaiting() {
        }

        @Override
        public void onStarted() {
            showProgressDialog();
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {

        }

        /**
         * The reply is parsed into WzAdd_back; a code equal to Configs.WANT_LOGIN_CODE makes both
         * types do nothing.
         */
        @Override
        public void onSuccess(String result) {
            Gson gson = new Gson();
            WzAdd_back backdata = gson.fromJson(result, WzAdd_back.class);
            if (type == 1) {
                if (backdata.code != Configs.WANT_LOGIN_CODE) {
                    // Walking from the end lets remove(i) run without skipping the next element,
                    // and every matching entry goes: for ids [5, 7, 5], deleting 5 removes index 2
                    // and then index 0, leaving [7].
                    for (int i = pliticsHomeVos.size() - 1; i >= 0; i--) {
                        if (pliticsHomeVos.get(i).getId() == politcsId) {
                            pliticsHomeVos.remove(i);
                        }
                    }
                    notifyDataSetChanged();
                }
            } else if (type == 2) {
                // The raw reply text, not the parsed object, goes to the edit screen, and only
                // when its data list is not empty.
                String collectUserString = result;
                if (backdata.code != Configs.WANT_LOGIN_CODE) {
                    Intent intent = new Intent(context, GovernancePoliticsIssueActivity.class);
                    intent.putExtra("politics_id", politcsId);
                    intent.putExtra("update_issue", "update_issue");
                    intent.putExtra("labelStr", labelStr);
                    intent.putExtra("videourl", video);
                    if (backdata.data != null && backdata.data.size() > 0) {
                        intent.putExtra("collectUserString", collectUserString);
                    }
                    ((Activity) context).startActivityForResult(intent, WANTPOLIT_BACK_SUCESS);
                }

            }
        }

        /**
         * Shows Configs.INTENT_ERROR as a short toast; the list is left unchanged.
         */
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            Toast.makeText(context, Configs.INTENT_ERROR, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {

        }

        @Override
        public void onFinished() {
            dismissProgressDialog();
        }
    }

    /**
     * Shows the loading fragment only if it is not already added, visible or being removed. Any
     * fragment tagged "loading" is removed in the same transaction, and the transaction is put on
     * the back stack.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog();
        }
        if (!progressDialog.isAdded() && !progressDialog.isVisible() && !progressDialog.isRemoving()) {
            android.app.FragmentTransaction ft = ((Activity) context).getFragmentManager().beginTransaction();
            android.app.Fragment prev = ((Activity) context).getFragmentManager().findFragmentByTag("loading");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);

            progressDialog.show(ft, "loading");
            // Added now, so a reply handled before the next frame can dismiss it.
            ((Activity) context).getFragmentManager().executePendingTransactions();
        }
    }

    /**
     * Dismisses only when the dialog exists and is not hidden; exceptions from dismiss are printed
     * and swallowed, so the request callback still completes.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void dismissProgressDialog() {
        if (progressDialog != null && !progressDialog.isHidden()) {
            try {
                if (progressDialog.isRemoving()) {
                }
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Built in every getView for the play button and for the thumbnail, each carrying that row's
     * player and position.
     */
    class PlayClickListener implements OnClickListener
    {
        int position;
        VideoSuperPlayer mSuperVideoPlayer;
        /**
         * Writing the shared fields here means they follow the row bound most recently, until a
         * click points mSuperVideoPlayerPlay at the clicked row.
         */
        public PlayClickListener(ImageView mPlayBtnView, VideoSuperPlayer mSuperVideoPlayer, int position) {
            this.position = position;
            this.mSuperVideoPlayer = mSuperVideoPlayer;
            mSuperVideoPlayerPlay = mSuperVideoPlayer;
            mPlayBtnViewPlay = mPlayBtnView;
        }

        @Override
        public void onClick(View v) {
            // Releases any current playback before deciding, so tapping a second row stops the
            // first even if the new one ends up not playing.
            MediaHelp.release();
            isPlaying = true;
            // Point the shared player at this row's view and record the row before the network
            // checks, so the play button of the no-Wi-Fi dialog later loads this row. playingPosition
            // stays set even when only the toast is shown.
            mSuperVideoPlayerPlay = mSuperVideoPlayer;
            playingPosition = position;

            // With no network only a toast shows. With network but no Wi-Fi, the confirmation
            // dialog decides. On Wi-Fi, the first comma-separated part of videoUrl plays at once
            // in this row's player.
            if(!BaseActivity.isNetworkAvailable(context))
            {
                Toast.makeText(context, "当前网络不可用,请稍后重试", Toast.LENGTH_LONG).show();
            }else if(!AppUtil.isWifiConnected(context))
            {
                mDialogVideoNoteView.show();
            }else
            {
                mSuperVideoPlayer.loadAndPlay(MediaHelp.getInstance(),
                        pliticsHomeVos.get(position).videoUrl.split(",")[0], 0, false);
                VideoBean  videoBean = new VideoBean(pliticsHomeVos.get(position).videoUrl.split(",")[0]);
                //设置视频点击监听事件
                mSuperVideoPlayer.setVideoPlayCallback(new MyVideoPlayCallback(mPlayBtnViewPlay,mSuperVideoPlayer, videoBean));
                // Redraws so this row shows its player and hides its button, while the other rows
                // close theirs.
                notifyDataSetChanged();
            }

        }
    }

    /**
     * Attached to a player for one playback: closing or finishing resets playingPosition and
     * redraws, and switching page type opens the full-screen player.
     */
    class MyVideoPlayCallback implements VideoPlayCallbackImpl {
        ImageView mPlayBtnView;
        VideoBean info;
        VideoSuperPlayer mSuperVideoPlayer;

        public MyVideoPlayCallback(ImageView mPlayBtnView, VideoSuperPlayer mSuperVideoPlayer, VideoBean info) {
            this.mPlayBtnView = mPlayBtnView;
            this.info = info;
            this.mSuperVideoPlayer = mSuperVideoPlayer;
            currentPlayer = mSuperVideoPlayer;
        }

        @Override
        public void onCloseVideo() {
            closeVideo();
        }

        /**
         * Only in portrait, this opens FullVideoActivity with the video and the current playback
         * position under request code 1, then pauses the shared media. In any other requested
         * orientation the call does nothing.
         */
        @Override
        public void onSwitchPageType() {
            if ( ((Activity) context).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                Intent intent = new Intent(context, FullVideoActivity.class);
                intent.putExtra("video", info);
                intent.putExtra("position", mSuperVideoPlayer.getCurrentPosition());
                ((Activity) context).startActivityForResult(intent, 1);
                MediaHelp.pause();
            }
        }

        /**
         * A finished video is handled the same way as a manual close.
         */
        @Override
        public void onPlayFinish() {
            closeVideo();
        }

        /**
         * Clearing playingPosition before notifyDataSetChanged makes every row show its play button
         * again on redraw.
         */
        private void closeVideo() {
            isPlaying = false;
            playingPosition = -1;

            // The player is closed before the shared media is released; then its view is hidden
            // and the saved play button is shown.
            mSuperVideoPlayer.close();
            MediaHelp.release();
            currentPlayer = null;
            mPlayBtnView.setVisibility(View.VISIBLE);
            mSuperVideoPlayer.setVisibility(View.GONE);
            notifyDataSetChanged();
        }
    }
    /**
     * Position of the row whose player is active, or -1 when none. getView shows the player only
     * in that row; PlayClickListener sets it and closeVideo resets it.
     */
    private int playingPosition = -1;
}
