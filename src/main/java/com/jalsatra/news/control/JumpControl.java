/*
 * Routes a tapped or pushed news item to the screen that shows it, choosing the target activity
 * from string codes in the item's contextType, detailViewType, type and sourceType fields. Each
 * entry point builds an Intent, copies identifiers from the item, attaches the whole item as a
 * Serializable extra and starts the activity. commonJumpActivity and jumpAdapter first change
 * shared state: they append the item's URL to the static WhiteList.whiteListString and bump the
 * item's viewCount. HtmlJumpActivity hands off to private helpers that treat request code 65281 as
 * "start without waiting for a result".
 */
package com.jalsatra.news.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jalsatra.news.R;
import com.jalsatra.news.activity.AnswerActivity;
import com.jalsatra.news.activity.BigPicActivity;
import com.jalsatra.news.activity.ChainWebView;
import com.jalsatra.news.activity.DirectSeedingActivity;
import com.jalsatra.news.activity.MapActivity;
import com.jalsatra.news.activity.NewDetailActivity;
import com.jalsatra.news.activity.NewDetailZhuanTiActivity_AndroidCreate;
import com.jalsatra.news.activity.VideoDetailActivity;
import com.jalsatra.news.activity.webview.ActWebView;
import com.jalsatra.news.common.WhiteList;
import com.jalsatra.news.dataclass.NewListItemDataClass;
import com.jalsatra.news.util.SPreferencesmyy;

/**
 * @ClassName: JumpControl
 * @Description:跳转的Activity的工具类
 */
public class JumpControl {
    /***
     * 方法描述：  接收到消息后的跳转
     *
     * @return 无
     */
    public static void receiverJump(@NonNull Context context, Bundle bundle, @NonNull NewListItemDataClass.NewListInfo newListInfo) {
        // 根据返回的东西进行跳转
        if ("1".equals(newListInfo.detailViewType)
                || "23".equals(newListInfo.getSourceType())) {
            // A picture-set item is recognised here by detailViewType "1" or sourceType "23", and
            // its informationId extra comes from sourceId rather than informationId.
            Intent intent = new Intent(context, BigPicActivity.class);
            // The caller's bundle is merged first, so the putExtra calls after it overwrite any
            // entry with the same key; any columnsId in the bundle becomes "".
            intent.putExtras(bundle);
            intent.putExtra("informationId", newListInfo.sourceId);
            intent.putExtra("columnsId", "");
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("newscontent", newListInfo);
            intent.putExtras(mBundle);
            // Android requires this flag when the Context is not an Activity, such as a broadcast
            // receiver's context, because there is no existing task to add the screen to.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            Intent intent;
            // The checks run in order, so type "4" wins over the codes below. For example, an item
            // with type "4" and contextType "3" opens DirectSeedingActivity, not ChainWebView.
            if ("4".equals(newListInfo.type)) {
                intent = new Intent(context, DirectSeedingActivity.class);

            } else if ("3".equals(newListInfo.contextType)) {//连链新闻
                intent = new Intent(context, ChainWebView.class);
            } else if ("3".equals(newListInfo.detailViewType)) {//新版专题新闻
                intent = new Intent(context, NewDetailZhuanTiActivity_AndroidCreate.class);
            } else {
                intent = new Intent(context, NewDetailActivity.class);
            }
            intent.putExtras(bundle);
            intent.putExtra("columnsId", "");
            // Only this receiver path sets "fromactivity"; the click paths below never add it, so
            // the target can tell the two apart by this extra.
            intent.putExtra("fromactivity", "myreceiver");
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("newscontent", newListInfo);
            // The flag is written only for type "2"; for other types the key is absent and the
            // reader gets its default.
            if ("2".equals(newListInfo.type)) {
                mBundle.putBoolean("isHideComment", true);
            }
            intent.putExtras(mBundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /***
     * 方法描述 点击跳转Activity
     *
     * @param mContext  上下文
     * @param newListInfo 对应数据的实体类
     * @param requestCode  requestCode
     */
    public static void commonJumpActivity(final Activity mContext, NewListItemDataClass.NewListInfo newListInfo,
                                          String columnsId, int position, int requestCode) {
        // Appends to a static comma-separated string shared across the process. Clicking the same
        // item again appends its URL again, and nothing here removes entries.
        String whiteUrl = newListInfo.url;
        if (!TextUtils.isEmpty(whiteUrl)) {
            WhiteList.whiteListString += "," + whiteUrl;
        }
        // The count is changed on the item object itself, so a list that holds this object shows
        // the new value, e.g. "41" becomes "42". A non-numeric value throws NumberFormatException,
        // which is caught, and the count stays as it was. The value 2147483647 wraps to
        // -2147483648.
        if (!TextUtils.isEmpty(newListInfo.viewCount)) {
            try {
                newListInfo.setViewCount(Integer.parseInt(newListInfo.viewCount) + 1 + "");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Video is tested first, so contextType "5" opens VideoDetailActivity even when sourceType
        // is "23". In this branch the columnsId extra is the item's id, not the columnsId
        // argument.
        if ("5".equals(newListInfo.contextType)) {
            Intent intent = new Intent(mContext, VideoDetailActivity.class);
            intent.putExtra("informationId", newListInfo.informationId);
            intent.putExtra("title", newListInfo.title);
            intent.putExtra("id", newListInfo.id);
            intent.putExtra("columnsId", newListInfo.id);
            intent.putExtra("videoimage", newListInfo.images);
            intent.putExtra("videotitle", newListInfo.title);
            intent.putExtra("videourl", newListInfo.contentUrl);
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("newsinfo", newListInfo);
            intent.putExtras(mBundle);
            // The video and picture branches use plain startActivity, so requestCode only takes
            // effect in the last branch.
            mContext.startActivity(intent);
        } else if (("1".equals(newListInfo.getContextType()))
                || ("23".equals(newListInfo.getSourceType()))) {// 组图判断
            // Unlike receiverJump, this path detects a picture set by contextType "1" rather than
            // detailViewType "1".
            Intent intentpictureinformation = new Intent(
                    mContext, BigPicActivity.class);
            intentpictureinformation.putExtra("informationId",
                    newListInfo.informationId);
            intentpictureinformation.putExtra("columnsId", columnsId);
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("newscontent", newListInfo);
            intentpictureinformation.putExtras(mBundle);
            mContext.startActivity(intentpictureinformation);
        } else {
            Intent intent;
            // Same precedence as in receiverJump: type "4", then contextType "3", then
            // detailViewType "3", else NewDetailActivity.
            if ("4".equals(newListInfo.getType())) {
                intent = new Intent(mContext, DirectSeedingActivity.class);
            } else if ("3".equals(newListInfo.contextType)) {//连链新闻
                intent = new Intent(mContext, ChainWebView.class);
            } else if ("3".equals(newListInfo.detailViewType)) {//新版专题新闻
                intent = new Intent(mContext, NewDetailZhuanTiActivity_AndroidCreate.class);
            } else {
                intent = new Intent(mContext, NewDetailActivity.class);
            }
            intent.putExtra("columnsId", columnsId);
            // The item's list position travels as "newsIndex", so the opened screen knows which
            // row it came from.
            intent.putExtra("newsIndex", position);
            intent.putExtra("informationId", newListInfo.informationId);
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("newscontent", newListInfo);
            if ("2".equals(newListInfo.type)) {
                // 图集在详情页不显示评论
                mBundle.putBoolean("isHideComment", true);
            }
            intent.putExtras(mBundle);
            // Results come back to the caller's onActivityResult under the request code it passed.
            mContext.startActivityForResult(intent, requestCode);
        }
    }

    /***
     * 方法描述： 适配器统一跳转的工具类
     *
     * @return 无
     */
    public static void jumpAdapter(Activity mActivity, final Context mContext, NewListItemDataClass.NewListInfo newListInfo,
                                   String columnsId, int position, boolean isUnion) {
        // Same preamble as commonJumpActivity: whitelist append, then viewCount increment, both
        // done before any branch is chosen.
        String whiteUrl = newListInfo.getUrl();
        if (!TextUtils.isEmpty(whiteUrl)) {
            WhiteList.whiteListString += "," + whiteUrl;
        }
        if (!TextUtils.isEmpty(newListInfo.getViewCount())) {
            try {
                newListInfo.setViewCount(Integer.parseInt(newListInfo.getViewCount()) + 1 + "");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // The video and picture branches start through mContext, while the detail branch uses
        // mActivity so that a result can come back; the two arguments need not be the same object.
        if ("5".equals(newListInfo.contextType)) {
            Intent intent = new Intent(mContext, VideoDetailActivity.class);
            intent.putExtra("informationId", newListInfo.getInformationId());
            intent.putExtra("title", newListInfo.getTitle());
            intent.putExtra("id", newListInfo.getId());
            intent.putExtra("columnsId", newListInfo.getId());
            intent.putExtra("videoimage", newListInfo.getImages());
            intent.putExtra("videotitle", newListInfo.getTitle());
            intent.putExtra("videourl", newListInfo.getContentUrl());
            // The "union" flag is forwarded in every branch of this method, and in no other entry
            // point.
            intent.putExtra("union", isUnion);
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("newsinfo", newListInfo);
            intent.putExtras(mBundle);
            mContext.startActivity(intent);
        } else if (("1".equals(newListInfo.getContextType()))
                || ("23".equals(newListInfo.getSourceType()))) {// 组图判断
            // Before the picture screen opens, a changed-reply-count flag and the row position are
            // saved through SPreferencesmyy. The detail branch does the same, but the video branch
            // does not.
            SPreferencesmyy.setData(mContext, "ischangereplycount", true);
            SPreferencesmyy.setData(mContext, "listdatatypeindex", position);
            Intent intentpictureinformation = new Intent(
                    mContext, BigPicActivity.class);
            intentpictureinformation.putExtra("informationId",
                    newListInfo.getInformationId());
            intentpictureinformation.putExtra("columnsId", columnsId);
            intentpictureinformation.putExtra("union", isUnion);
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("newscontent", newListInfo);
            intentpictureinformation.putExtras(mBundle);
            mContext.startActivity(intentpictureinformation);
        } else {
            Intent intent;
            if ("4".equals(newListInfo.getType())) {//直播
                intent = new Intent(mContext, DirectSeedingActivity.class);
            } else if ("3".equals(newListInfo.getContextType()) ||//连接新闻
                    "19".equals(newListInfo.getSourceType()) ||//文章新闻
                    "22".equals(newListInfo.getSourceType())) {//连链新闻
                intent = new Intent(mContext, ChainWebView.class);
            } else if ("3".equals(newListInfo.getDetailViewType())) {//专题类型新闻
                intent = new Intent(mContext, NewDetailZhuanTiActivity_AndroidCreate.class);
            } else {//文本新闻
                if ("22".equals(newListInfo.getSourceType())) {
                    intent = new Intent(mContext, ChainWebView.class);
                } else {
                    intent = new Intent(mContext, NewDetailActivity.class);
                }

            }
            SPreferencesmyy.setData(mContext, "ischangereplycount", true);
            SPreferencesmyy.setData(mContext, "listdatatypeindex", position);
            intent.putExtra("columnsId", columnsId);
            intent.putExtra("newsIndex", position);
            intent.putExtra("union", isUnion);
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("newscontent", newListInfo);
            if ("2".equals(newListInfo.getType())) {
                // 图集在详情页不显示评论
                mBundle.putBoolean("isHideComment", true);
            }
            intent.putExtras(mBundle);
            // The request code is fixed at 291, so whatever the caller's screen is, its
            // onActivityResult must match 291 to handle the return.
            mActivity.startActivityForResult(intent, 291);
        }
    }

    /**
     * 描述：html跳转页面的统一跳转工具类
     * requestCode 为 65281 时直接启动，不等待返回结果
     *
     * @param mContext      Activity
     * @param mNewlistInfo  NewListInfo
     * @param columnsId String
     */
    public static void HtmlJumpActivity(final Activity mContext, NewListItemDataClass.NewListInfo mNewlistInfo, String columnsId) {

        // Dispatch tests contextType "5" and "3" first, then detailViewType. An item that matches
        // none of these codes launches nothing. Most helpers get 65281 and start without a result.
        // Answers get 1001 and external pages get 20001, so those two report back to
        // onActivityResult.
        if ("5".equals(mNewlistInfo.getContextType())) {//视频Activity
            jumpVideoDetailActivity(mContext, mNewlistInfo, 65281);
        } else if ("3".equals(mNewlistInfo.getContextType())) {// 链接新闻
            jumpChainWebView(mContext, mNewlistInfo, 65281);
        } else if ("1".equals(mNewlistInfo.getDetailViewType())) {// 图集就进图集
            // jumpMultiplot takes no request code, so the picture screen always opens without a
            // result and with a custom transition.
            jumpMultiplot(mContext, mNewlistInfo, columnsId);
        } else if ("2".equals(mNewlistInfo.getDetailViewType())) {//文章类型新闻
            loadNormalNews(mContext, mNewlistInfo, 65281);
        } else if ("3".equals(mNewlistInfo.getDetailViewType())) {//专题类型新闻
            jumpZhuantiNews(mContext, mNewlistInfo, 65281);
        } else if ("8".equals(mNewlistInfo.getDetailViewType())) {//问答
            jumpAnswerActivity(mContext, mNewlistInfo, 1001);
        } else if ("12".equals(mNewlistInfo.getDetailViewType())) {//直播
            jumpDirectSeeding(mContext, mNewlistInfo, 65281);
        } else if ("9".equals(mNewlistInfo.getDetailViewType())) {//地图
            jumpMapActivity(mContext, mNewlistInfo, 65281);
        } else if ("6".equals(mNewlistInfo.detailViewType)) {// 链接新闻
            // detailViewType "6" reaches ChainWebView only when contextType is not "3", since that
            // case returned earlier in the chain.
            jumpChainWebView(mContext, mNewlistInfo, 65281);
        }else if ("99".equals(mNewlistInfo.getDetailViewType())) {// 外接网页
            jumpActWebview(mContext, mNewlistInfo, 20001);
        }
    }

    /**
     * 描述：跳转videoActivity
     *
     * @param mContext     Activity
     * @param mNewlistInfo NewListInfo
     */
    private static void jumpVideoDetailActivity(Activity mContext, NewListItemDataClass.NewListInfo mNewlistInfo, int requestCode) {
        //视频Activity
        Intent intent = new Intent(mContext, VideoDetailActivity.class);
        intent.putExtra("informationId", mNewlistInfo.getInformationId());
        intent.putExtra("title", mNewlistInfo.getTitle());
        intent.putExtra("id", mNewlistInfo.getId());
        intent.putExtra("columnsId", mNewlistInfo.getId());
        intent.putExtra("videoimage", mNewlistInfo.getImages());
        intent.putExtra("videotitle", mNewlistInfo.getTitle());
        intent.putExtra("videourl", mNewlistInfo.getContentUrl());
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("newsinfo", mNewlistInfo);
        intent.putExtras(mBundle);
        // The sentinel 65281 chooses startActivity. Any other value, e.g. 1001, goes to
        // startActivityForResult with that code.
        if (requestCode == 65281) {
            mContext.startActivity(intent);
        } else {
            mContext.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 描述：连接页面打开Activity
     */
    private static void jumpChainWebView(Activity mContext, NewListItemDataClass.NewListInfo newListInfo, int requestCode) {
        Intent intent = new Intent(mContext, ChainWebView.class);
        // These helpers fill informationId from sourceId, while the video and picture helpers use
        // getInformationId().
        intent.putExtra("informationId", newListInfo.sourceId);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("newscontent", newListInfo);
        intent.putExtras(mBundle);
        if (requestCode == 65281) {
            mContext.startActivity(intent);
        } else {
            mContext.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 描述：专题页面打开Activity
     */
    private static void jumpZhuantiNews(Activity mContext, NewListItemDataClass.NewListInfo newListInfo, int requestCode) {

        Intent intent = new Intent(mContext, NewDetailZhuanTiActivity_AndroidCreate.class);
        // columnsId here is the item's own id, not a column argument.
        intent.putExtra("informationId", newListInfo.sourceId);
        intent.putExtra("columnsId", newListInfo.id);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("newscontent", newListInfo);
        intent.putExtras(mBundle);
        if (requestCode == 65281) {
            mContext.startActivity(intent);
        } else {
            mContext.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 描述：直播页面打开Activity
     */
    private static void jumpDirectSeeding(Activity mContext, NewListItemDataClass.NewListInfo newListInfo, int requestCode) {
        Intent intent = new Intent(mContext, DirectSeedingActivity.class);
        // Same extras as the topic helper: sourceId as informationId and the item id as columnsId.
        intent.putExtra("informationId", newListInfo.sourceId);
        intent.putExtra("columnsId", newListInfo.id);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("newscontent", newListInfo);
        intent.putExtras(mBundle);
        if (requestCode == 65281) {
            mContext.startActivity(intent);
        } else {
            mContext.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 描述：外接页面打开Activity
     */
    private static void jumpActWebview(Activity mContext, NewListItemDataClass.NewListInfo newListInfo, int requestCode) {
        Intent intent = new Intent(mContext, ActWebView.class);
        // Reached with request code 20001, so the else branch runs and the result returns to the
        // caller.
        intent.putExtra("informationId", newListInfo.sourceId);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("newscontent", newListInfo);
        intent.putExtras(mBundle);
        if (requestCode == 65281) {
            mContext.startActivity(intent);
        } else {
            mContext.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 描述：跳转组图
     *
     * @param mContext           Activity
     * @param mNewListInfo       NewListInfo
     * @param newschannelcolumns String
     */
    private static void jumpMultiplot(Activity mContext, NewListItemDataClass.NewListInfo mNewListInfo, String newschannelcolumns) {
        Intent intent = new Intent(mContext, BigPicActivity.class);
        intent.putExtra("informationId", mNewListInfo.getInformationId());
        intent.putExtra("columnsId", newschannelcolumns);// 栏目ID
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("newscontent", mNewListInfo);
        intent.putExtras(mBundle);
        mContext.startActivity(intent);
        // overridePendingTransition applies to the transition just started, so it must run right
        // after startActivity.
        mContext.overridePendingTransition(R.anim.my_scale_action,
                R.anim.my_alpha_action);
    }

    /**
     * 描述： 打开文章NewDetailActivity
     *
     * @param mContext     Activity
     * @param mNewListInfo NewListItemDataClass.NewListInfo
     */
    private static void loadNormalNews(Activity mContext, NewListItemDataClass.NewListInfo mNewListInfo, int requestCode) {
        Intent intentDetail = new Intent(mContext, NewDetailActivity.class);
        intentDetail.putExtra("informationId", mNewListInfo.getSourceId());
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("newscontent", mNewListInfo);
        intentDetail.putExtras(mBundle);
        if (requestCode == 65281) {
            mContext.startActivity(intentDetail);
        } else {
            mContext.startActivityForResult(intentDetail, requestCode);
        }
    }

    /**
     * 描述：跳转问答活动AnswerActivity
     *
     * @param mContext     Activity
     * @param mNewListInfo NewListInfo
     */
    private static void jumpAnswerActivity(Activity mContext, NewListItemDataClass.NewListInfo mNewListInfo, int requestCode) {
        Intent intent = new Intent(mContext, AnswerActivity.class);
        // AnswerActivity receives only the URL string, with no serialized item, so it cannot read
        // the item's other fields.
        intent.putExtra("url", mNewListInfo.getUrl());
        if (requestCode == 65281) {
            mContext.startActivity(intent);
        } else {
            mContext.startActivityForResult(intent, requestCode);
        }

    }

    /**
     * 描述：跳转地图MapActivity
     *
     * @param mContext     Activity
     * @param mNewListInfo NewListInfo
     */
    private static void jumpMapActivity(Activity mContext, NewListItemDataClass.NewListInfo mNewListInfo, int requestCode) {
        Intent intent = new Intent(mContext, MapActivity.class);
        // As with answers, only the URL is passed; HtmlJumpActivity sends 65281 here, so the map
        // opens without a result.
        intent.putExtra("url", mNewListInfo.getUrl());
        if (requestCode == 65281) {
            mContext.startActivity(intent);
        } else {
            mContext.startActivityForResult(intent, requestCode);
        }
    }
}
