/*
 * Wraps a chat message whose first element is an image and draws it in a chat bubble. A message is
 * built either from an existing TIMMessage or from a local file path. The path form adds one
 * TIMImageElem whose level selects original or compressed sending. showMessage branches on send
 * status: while sending, Glide loads the local file at the file's decoded pixel size; once sent,
 * showThumb loads the server thumbnail and the bubble opens a viewer screen with the element
 * serialized to JSON. save fetches the original image bytes and writes them once into Downloads,
 * reporting the result with a toast.
 */
package com.valrivio.recipe.logic.timchat.entity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ralrelia.common.log.KLog;
import com.ralrelia.common.utils.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.valrivio.recipe.R;
import com.valrivio.recipe.app.AppContext;
import com.valrivio.recipe.logic.timchat.adapter.ChatAdapter;
import com.valrivio.recipe.logic.timchat.utils.FileUtil;
import com.valrivio.recipe.net.JsonUtils;
import com.valrivio.recipe.ui.activity.ChatImageViewActivity;
import com.valrivio.recipe.ui.views.image.GlideRoundTransform;
import com.tencent.TIMImage;
import com.tencent.TIMImageElem;
import com.tencent.TIMImageType;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import java.io.File;

/**
 * 图片消息类
 * <p>
 * 聊天界面上显示图片消息的样式
 */
public class ImageMessage extends Message {
    /**
     * Log tag used when fetching the original image for saving fails.
     */
    private static final String TAG = "ImageMessage";

    /**
     * 构造函数
     *
     * @param message 消息
     */
    public ImageMessage(TIMMessage message)
    {
        // showMessage and save cast element 0 to TIMImageElem, so a message wrapped here must
        // carry an image as its first element.
        this.message = message;
    }

    /**
     * 构造函数，使用图片创建
     * <p>不原图发送时图片将压缩后发送，默认不发送原图</p>
     *
     * @param path 图片路径
     */
    public ImageMessage(String path)
    {
        // Delegates with original set to false, so the image goes out at level 1, the compressed
        // level.
        this(path, false);
    }

    /**
     * 构造函数，使用图片创建
     *
     * @param path     图片路径
     * @param original 是否原图发送
     */
    public ImageMessage(String path, boolean original)
    {
        message = new TIMMessage();
        TIMImageElem e = new TIMImageElem();
        e.setPath(path);
        // Level 0 when the original is to be sent, 1 otherwise; for example ImageMessage(path)
        // ends up at level 1.
        e.setLevel(original ? 0 : 1);
        // The image is the only element added, which is why getElement(0) in the other methods
        // finds it.
        message.addElement(e);
    }

    @Override
    public void showMessage(final ChatAdapter.ViewHolder viewHolder, final Context context, long datetime)
    {
        // Clears the holder before this message adds its own image view to the bubble.
        clearView(viewHolder);
        final TIMImageElem e = (TIMImageElem) message.getElement(0);
        // Only Sending and SendSucc are handled; any other status adds no image, and only the
        // status indicator below is shown.
        switch (message.status())
        {
            case Sending:
                //显示暂存图片,做为缩略图
                final ImageView imageView = new ImageView(AppContext.getInstance());
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageView.setBackgroundColor(context.getResources().getColor(R.color.white));
                // The display size equals the decoded pixel size of the local file, so a 1080x1920
                // photo yields a 1080x1920 view.
                Thumb thumb = getThumbWH(e.getPath());
                // Disk and memory caching are both off for this local preview; the photo icon
                // serves as placeholder and error image, and the rounded transform gets 3 dp
                // converted to pixels.
                Glide.with(context).load(e.getPath())
                        .placeholder(R.drawable.photo_icon).error(R.drawable.photo_icon)
                        .override(thumb.getWidth(), thumb.getHeight()).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .bitmapTransform(new GlideRoundTransform(context, ScreenUtils.dip2pix(context, 3))).skipMemoryCache(true)
                        .animate(R.anim.list_anim).listener(new RequestListener<String, GlideDrawable>() {
                    // Returning false lets Glide go on and show the error drawable.
                    @Override public boolean onException(Exception e, String model,
                            Target<GlideDrawable> target, boolean isFirstResource)
                    {
                        return false;
                    }

                    // After a successful load, switches from CENTER_INSIDE on white to CENTER_CROP
                    // on the chat background; returning false lets Glide set the drawable itself.
                    @Override public boolean onResourceReady(GlideDrawable glideDrawable,
                            String model, Target<GlideDrawable> target, boolean isFromMemoryCache,
                            boolean isFirstResource)
                    {
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageView.setBackgroundColor(context.getResources().getColor(
                                R.color.chat_bg));
                        return false;
                    }
                }).into(imageView);
                KLog.i("原图2 height = " + thumb.getHeight() + "    width = "+ thumb.getWidth());
                // Fixed pixel layout size, the same values passed to Glide's override above.
                RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(thumb.getWidth(),thumb.getHeight());
                imageView.setLayoutParams(imgParams);
                clearView(viewHolder);
                getBubbleView(viewHolder, true).addView(imageView);
                break;
            // After sending, the element's image list is scanned: each Thumb entry adds an image
            // view and each Original entry sets the click handler.
            case SendSucc:
                // If the list holds more than one Thumb entry, each one adds its own image view to
                // the bubble.
                for (final TIMImage image : e.getImageList())
                {
                    if (image.getType() == TIMImageType.Thumb)
                    {//缩略图
                        showThumb(viewHolder,context,image);
                    }
                    if (image.getType() == TIMImageType.Original)
                    {//原图
                        // The listener passes the whole element, not this TIMImage, to the viewer.
                        getBubbleView(viewHolder, true).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                navToImageview(context,e);
                            }
                        });
                    }
                }
                break;
        }
        // Runs for every status, including those the switch ignores.
        showStatus(viewHolder);
    }

    @Override
    public String getSummary()
    {
        // Same summary text for every image message, whatever the content.
        return AppContext.getInstance().getString(R.string.summary_image);
    }

    /**
     * 获取宽和高
     */
    private Thumb getThumbWH(String originalPath){

        BitmapFactory.Options options = new BitmapFactory.Options();
        BitmapFactory.decodeFile(originalPath, options);

        // 获得图片的宽高.这里其实也可以获得图片的类型options.outMimeType
        int outHeight = options.outHeight;
        // If the file cannot be decoded, BitmapFactory sets outWidth to -1, and that value flows
        // into the returned Thumb.
        int outWidth = options.outWidth;
        KLog.i("原图 height = " + outHeight + "    width = "+ outWidth);
        // Width first, then height, matching how callers read getWidth and getHeight.
        return new Thumb(outWidth,outHeight);
    }

    /**
     * 保存图片
     */
    @Override
    public void save()
    {
        // Only Original entries are fetched; thumbnails and other types in the list are skipped.
        TIMImageElem e = (TIMImageElem) message.getElement(0);
        for(final TIMImage image : e.getImageList()){
            if(image.getType() == TIMImageType.Original){
                    // The uuid gives the file name, uuid plus .jpg, which is how a second save of
                    // the same image is detected.
                    final String uuid = image.getUuid();
                // The outcome arrives through the callback rather than as a return value, so save
                // itself reports nothing to its caller.
                image.getImage(new TIMValueCallBack<byte[]>(){
                    @Override
                    public void onError(int code, String desc){
                        //错误码code和错误描述desc，可用于定位请求失败原因
                        //错误码code含义请参见错误码表
                        Log.e(TAG, "getFile failed. code: " + code + " errmsg: " + desc);
                    }
                    @Override
                    public void onSuccess(byte[] data) {
                        // An existing file of the same name in Downloads shows the already-exists
                        // message, so a repeated save does not reach createFile.
                        if(FileUtil.isFileExist(uuid + ".jpg",Environment.DIRECTORY_DOWNLOADS)){
                            Toast.makeText(AppContext.getInstance(), AppContext.getInstance().getString(R.string.save_exist),Toast.LENGTH_SHORT).show();
                        }else {
                            File file = FileUtil.createFile(data, uuid + ".jpg", Environment.DIRECTORY_DOWNLOADS);
                            // A null file from createFile is reported as a failed save.
                            if (file != null) {
                                Toast.makeText(AppContext.getInstance(), AppContext.getInstance().getString(R.string.save_succ) + "path : " + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(AppContext.getInstance(), AppContext.getInstance().getString(R.string.save_fail), Toast.LENGTH_SHORT).show();
                            }
                        }
                        //在回调中处理图片数据
                    }
                });
            }
        }
    }

    /**
     * 缩略图显示
     */
    private void showThumb(final ChatAdapter.ViewHolder viewHolder, final Context context, final TIMImage image){

        // Unlike the Sending branch, the image comes from the server URL, with source-level disk
        // caching and the memory cache left on.
        final ImageView imageView = new ImageView(AppContext.getInstance());
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setBackgroundColor(context.getResources().getColor(R.color.white));
        Glide.with(context).load(image.getUrl())
                .placeholder(R.drawable.photo_icon).error(R.drawable.photo_icon)
                .bitmapTransform(new GlideRoundTransform(context, ScreenUtils.dip2pix(context, 3))).diskCacheStrategy(
                DiskCacheStrategy.SOURCE).animate(R.anim.list_anim).listener(new RequestListener<String, GlideDrawable>() {
            @Override public boolean onException(Exception e, String model,
                    Target<GlideDrawable> target, boolean isFirstResource)
            {
                return false;
            }

            @Override public boolean onResourceReady(GlideDrawable drawable,
                    String model, Target<GlideDrawable> target, boolean isFromMemoryCache,
                    boolean isFirstResource)
            {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setBackgroundColor(context.getResources().getColor(
                        R.color.chat_bg));
                return false;
            }
        }).into(imageView);
        KLog.i("缩略图 height = " + image.getHeight() + "    width = "+ image.getWidth());
        // The view size comes from the width and height reported for this TIMImage, cast to int.
        Thumb thumb = new Thumb((int)image.getWidth(),(int)image.getHeight());
        RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(thumb.getWidth(),thumb.getHeight());
        imageView.setLayoutParams(imgParams);
        getBubbleView(viewHolder, true).addView(imageView);

    }

    private void navToImageview(Context context,TIMImageElem e) {
        // The element travels as a JSON string under the key TIMImageElem, so the viewer must
        // parse it back with the same JSON mapping.
        Intent intent = new Intent(context, ChatImageViewActivity.class);
        intent.putExtra("TIMImageElem", JsonUtils.toJson(e));
        context.startActivity(intent);
    }
}
