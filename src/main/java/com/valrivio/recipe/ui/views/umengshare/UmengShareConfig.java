/*
 * Holds the payload for one share and sends it to a chosen platform through Umeng ShareAction.
 * shareContent fills in a default for each empty content, title, image or target URL, then stores
 * the results in fields. A later startShare reads those fields and builds the action for the
 * platform. For WEIXIN, WEIXIN_CIRCLE and SINA, a local bitmap is sent on its own in place of a
 * web link. QQ and QZONE always send a UMWeb link, SMS sends plain text, and EMAIL sends a UMWeb
 * link without a thumbnail. Every action reports to the listener given to the constructor.
 */
package com.valrivio.recipe.ui.views.umengshare;

import android.app.Activity;
import android.graphics.Bitmap;

import com.ralrelia.common.utils.StringUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Umeng Share Config
 *
 */

public class UmengShareConfig {

    private Activity mActivity;
    private UMShareListener shareListener;
    /**
     * These fields are package-private and are overwritten as a group on each shareContent call;
     * startShare reads them and does not take the payload as parameters.
     */
    String mContent, mTitle;
    UMImage mImageUrl, mLocalImage;
    String mTargetUrl;

    public UmengShareConfig(Activity host, UMShareListener listener) {
        mActivity = host;
        shareListener = listener;
    }

    //start share
    public void startShare(SHARE_MEDIA mPlatform) {
        // Any platform not listed in this switch falls through and nothing is shared.
        switch (mPlatform) {
            case WEIXIN:
                addWXPlatform(mContent, mTitle, mImageUrl, mLocalImage, mTargetUrl);
                break;
            case WEIXIN_CIRCLE:
                addWXCirclePlatform(mContent, mTitle, mImageUrl, mLocalImage, mTargetUrl);
                break;
            case QQ:
                addQQPlatform(mContent, mTitle, mImageUrl, mTargetUrl);
                break;
            case QZONE:
                addQZonePlatform(mContent, mTitle, mImageUrl, mTargetUrl);
                break;
            case SINA:
                addSinaPlatform(mContent, mTitle, mImageUrl, mLocalImage, mTargetUrl);
                break;
            case SMS:
                // The text is the three fields joined by spaces, so title "T", content "C" and URL
                // "U" give "T C U".
                addSMS(mTitle + " " + mContent + " " + mTargetUrl);
                break;
            case EMAIL:
                addEmail(mContent, mTitle, mTargetUrl);
                break;
        }
    }

    //share local image
    public void shareContent(String content, String title, Bitmap bitmap) {
        // Passing a null imageUrl together with a bitmap means no default thumbnail is added, so
        // the bitmap becomes the only image.
        shareContent(content, title, null, bitmap, null);
    }

    /**
     * share title ,content , imageUrl
     * @param content
     * @param title
     * @param imageUrl
     * @param mLocalImageUrl
     * @param targetUrl
     */
    public void shareContent(String content, String title, String imageUrl, Bitmap mLocalImageUrl, String targetUrl) {
        if (StringUtils.isEmpty(content)) {
            content = "开处方，找康安医生";
        }

        if (StringUtils.isEmpty(title)) {
            title = "康安医药-开处方";
        }

        // The default image applies only when there is neither a URL nor a bitmap. For example,
        // shareContent("", "", bitmap) keeps imageUrl null, which leaves thumb null and sets only
        // locImage.
        if (StringUtils.isEmpty(imageUrl) && mLocalImageUrl == null) {
            imageUrl = "http://api.shareapp.example/images/share_default.png";
        }

        if (StringUtils.isEmpty(targetUrl)) {
            targetUrl = "http://m.shareapp.example";
        }

        UMImage thumb = null;
        // A thumbnail is built whenever imageUrl is non-null, and this includes the default filled
        // in above.
        if (imageUrl != null) {
            thumb = new UMImage(mActivity, imageUrl);
        }

        UMImage locImage = null;
        if (mLocalImageUrl != null) {
            locImage = new UMImage(mActivity, mLocalImageUrl);
        }

        // All five fields are replaced together, so nothing from an earlier payload carries over
        // into the next share.
        mContent = content;
        mTitle = title;
        mImageUrl = thumb;
        mLocalImage = locImage;
        mTargetUrl = targetUrl;
    }

    /**
     * 第三方sina分享
     *
     * @param content
     * @param title
     * @param thumb
     * @param targetUrl
     */
    private void addSinaPlatform(String content, String title, UMImage thumb, UMImage mLocalImage, String targetUrl) {

        // When a bitmap is present it is shared alone; title, content, thumbnail and target URL
        // are ignored for this platform.
        if (mLocalImage != null) {
            new ShareAction(mActivity).withMedia(mLocalImage).setPlatform(SHARE_MEDIA.SINA).setCallback(shareListener).share();
        } else {
            UMWeb web = new UMWeb(targetUrl);
            web.setTitle(title);
            if (thumb != null) web.setThumb(thumb);
            web.setDescription(content);
            // Unlike the WeChat paths, the Sina link share also passes the title as the plain text
            // of the post.
            new ShareAction(mActivity).withText(title).withMedia(web).setPlatform(SHARE_MEDIA.SINA).setCallback(shareListener).share();
        }

    }

    /**
     * 添加微信平台分享，通过UMWeb分享
     *
     * @param content
     * @param title
     * @param thumb
     * @param targetUrl
     */
    private void addWXPlatform(String content, String title, UMImage thumb, UMImage mLocalImage, String targetUrl) {

        // Same bitmap-first rule as Sina: with a local image, the web link and its text fields are
        // not sent.
        if (mLocalImage != null) {
            new ShareAction(mActivity).withMedia(mLocalImage).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).share();
        } else {
            UMWeb web = new UMWeb(targetUrl);
            web.setTitle(title);
            if (thumb != null) web.setThumb(thumb);
            web.setDescription(content);
            new ShareAction(mActivity).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).share();
        }

    }

    /**
     * 添加微信朋友圈平台分享，通过UMWeb
     *
     * @param content
     * @param title
     * @param thumb
     * @param targetUrl
     */
    private void addWXCirclePlatform(String content, String title, UMImage thumb, UMImage mLocalImage, String targetUrl) {

        // The WeChat moments path follows the same rule: a bitmap wins over the UMWeb link.
        if (mLocalImage != null) {
            new ShareAction(mActivity).withMedia(mLocalImage).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).share();
        } else {
            UMWeb web = new UMWeb(targetUrl);
            web.setTitle(title);
            if (thumb != null) web.setThumb(thumb);
            web.setDescription(content);
            new ShareAction(mActivity).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).share();
        }

    }

    /**
     * 添加QQ平台分享，通过UMWeb
     *
     * @param content
     * @param title
     * @param thumb
     * @param targetUrl
     */
    private void addQQPlatform(String content, String title, UMImage thumb, String targetUrl) {
        // QQ has no bitmap branch, so a bitmap-only payload is sent as a link to the default
        // target URL with no thumbnail.
        UMWeb web = new UMWeb(targetUrl);
        web.setTitle(title);
        if (thumb != null) web.setThumb(thumb);
        web.setDescription(content);
        new ShareAction(mActivity).withMedia(web).setPlatform(SHARE_MEDIA.QQ).setCallback(shareListener).share();
    }

    /**
     * 添加QQ空间平台分享，通过UMWeb
     *
     * @param content
     * @param title
     * @param thumb
     * @param targetUrl
     */
    private void addQZonePlatform(String content, String title, UMImage thumb, String targetUrl) {
        // QZONE behaves like QQ; a local bitmap is never used here.
        UMWeb web = new UMWeb(targetUrl);
        web.setTitle(title);
        if (thumb != null) web.setThumb(thumb);
        web.setDescription(content);
        new ShareAction(mActivity).withMedia(web).setPlatform(SHARE_MEDIA.QZONE).setCallback(shareListener).share();
    }

    /**
     * 添加短信平台分享
     */
    private void addSMS(String text) {

        // The text already contains title, content and link, so no media is attached.
        new ShareAction(mActivity).withText(text).setPlatform(SHARE_MEDIA.SMS).setCallback(shareListener).share();
    }

    /**
     * 添加邮件平台分享
     */
    private void addEmail(String content, String title, String targetUrl) {
        // The email link carries title and description but no thumbnail, even when one was
        // supplied.
        UMWeb web = new UMWeb(targetUrl);
        web.setTitle(title);
        web.setDescription(content);
        new ShareAction(mActivity).withMedia(web).setPlatform(SHARE_MEDIA.EMAIL).setCallback(shareListener).share();
    }


    //清除缓存
    public void clearCache() {
        // Content, title and both images are reset; mTargetUrl is not touched here.
        mContent = null;
        mImageUrl = null;
        mTitle = null;
        mLocalImage = null;
        mTitle = null;

        // After the fields are reset, release is called on the UMShareAPI instance for this
        // activity.
        UMShareAPI.get(mActivity).release();
    }
}
