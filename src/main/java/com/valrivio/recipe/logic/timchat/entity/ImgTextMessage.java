/*
 * Renders a custom chat message that carries one of five recommendation payloads: product, recipe
 * list, article, promotion, or a doctor's advice text. Outgoing messages are built by serializing
 * an ImgTextType to JSON and storing the bytes in a TIMCustomElem. showMessage and getSummary both
 * decode the payload again through MessageUtil and branch on its type code. Each card builder
 * builds a row of an image and text in code, with the order mirrored for own versus received
 * messages. It adds the row to the recommend bubble and attaches a click that opens the matching
 * screen, while the advice case puts plain text into the normal bubble.
 */
package com.valrivio.recipe.logic.timchat.entity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrivio.recipe.R;
import com.valrivio.recipe.app.AppContext;
import com.valrivio.recipe.entity.message.vo.ArticleVo;
import com.valrivio.recipe.entity.message.vo.ProductVo;
import com.valrivio.recipe.entity.message.vo.PromotionVo;
import com.valrivio.recipe.logic.timchat.adapter.ChatAdapter;
import com.valrivio.recipe.logic.timchat.utils.MessageUtil;
import com.valrivio.recipe.net.JsonUtils;
import com.valrivio.recipe.ui.activity.MedicineDetailsActivity;
import com.valrivio.recipe.ui.activity.NewsDetailsActivity;
import com.valrivio.recipe.ui.activity.RecipeListActivity;
import com.valrivio.recipe.ui.activity.WebBrowerActivity;
import com.valrivio.recipe.ui.views.image.ImageProxy;
import com.valrivio.recipe.utils.Utils;
import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;

/**
 * 图文消息类
 * <p>
 * 聊天界面上显示图文消息的样式
 */
public class ImgTextMessage extends Message {
    /**
     * 构造函数
     *
     * @param message 消息
     */
    public ImgTextMessage(TIMMessage message)
    {
        // showMessage and getSummary expect this message's payload to decode through
        // MessageUtil.getCustomMsgImgTextType.
        this.message = message;
    }

    /**
     * 构造函数
     */
    public ImgTextMessage(ImgTextType type)
    {
        message = new TIMMessage();
        TIMCustomElem e = new TIMCustomElem();
        // String.getBytes uses the platform default charset, which on Android is UTF-8.
        e.setData(JsonUtils.toJson(type).getBytes());
        message.addElement(e);
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context, long datetime)
    {
        clearView(viewHolder);
        // A null result leaves the bubble without content, and a type code outside 0 to 4 matches
        // no case; either way showStatus still runs.
        ImgTextType imgTextType = MessageUtil.getCustomMsgImgTextType(message);
        if(imgTextType!=null) {
            switch (imgTextType.getType()) {
                case ImgTextType.PRODUCT:
                    setProductUI(viewHolder, context, imgTextType.getProductVo());
                    break;
                case ImgTextType.RECIPE:
                    setRecipeUI(viewHolder, context, imgTextType.getRecipeVo());
                    break;
                case ImgTextType.ARTICLE:
                    setArticleUI(viewHolder, context, imgTextType.getArticleVo());
                    break;
                case ImgTextType.PROMOTION:
                    setPromotionUI(viewHolder, context, imgTextType.getPromotionVo());
                    break;
                case ImgTextType.DOCTORADVICE:
                    // Takes only the advice string; that method also clears the holder and calls
                    // showStatus on its own.
                    showDoctorAdviceUI(viewHolder, imgTextType.getDoctorAdvice());
                    break;
            }
        }
        showStatus(viewHolder);
    }

    private void setProductUI(final ChatAdapter.ViewHolder viewHolder, final Context context, final ProductVo productVo){

        // A null product adds nothing to the bubble and sets no click handler.
        if(productVo!=null){
            // Layout is a horizontal row holding the image and a vertical column with the name
            // above the price.
            LinearLayout rowLl=new LinearLayout(AppContext.getInstance());
            rowLl.setOrientation(LinearLayout.HORIZONTAL);
            rowLl.setGravity(Gravity.CENTER);
            LinearLayout columnLl=new LinearLayout(AppContext.getInstance());
            columnLl.setOrientation(LinearLayout.VERTICAL);
            columnLl.setGravity(Gravity.CENTER);
            TextView mTv1=new TextView(AppContext.getInstance());
            mTv1.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);//文字大小
            mTv1.setTextColor(AppContext.getInstance().getResources().getColor(R.color.color_424242));//文字颜色
            mTv1.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);//字体类型 加粗还是斜体等
            // A null product name is displayed as an empty string.
            if (productVo.getProductName()==null){
                mTv1.setText("");
            }else {
                mTv1.setText(productVo.getProductName());
            }
            TextView mTv2=new TextView(AppContext.getInstance());
            mTv2.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);//文字大小
            mTv2.setTextColor(AppContext.getInstance().getResources().getColor(R.color.color_a4a4a4));//文字颜色
            mTv2.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);//字体类型 加粗还是斜体等
            // The yen sign is written as the escape U+00A5 before the converted price.
            mTv2.setText("\u00A5"+Utils.fenToYuan(productVo.getProductSalesPrice()));
            // -2 means WRAP_CONTENT in both dimensions; the 2 px left margin set here is replaced
            // by 5 px on all sides for own messages.
            LinearLayout.LayoutParams layoutParams1=new LinearLayout.LayoutParams(-2,-2);
            layoutParams1.setMargins(2,0,0,0);
            columnLl.setLayoutParams(layoutParams1);
            columnLl.addView(mTv1);
            columnLl.addView(mTv2);

            ImageView imageView = new ImageView(AppContext.getInstance());
            ImageProxy.getInstance().loadListSmall(context, imageView, productVo.getProductImgUrl(), R.drawable.store_list_product_default);
            // 48 dp converted to pixels for the screen density, for example 144 px at density 3.0;
            // the cast drops any fraction.
            int heigth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics());
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics());
            LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(width,heigth);
            // Own messages put the text column first and the image on the right; received ones put
            // the image first and give the margins to the image instead of the column.
            if(message.isSelf()){
                layoutParams1.setMargins(5, 5, 5, 5);
                columnLl.setLayoutParams(layoutParams1);
                rowLl.addView(columnLl);
                imageView.setLayoutParams(imgParams);
                rowLl.addView(imageView);
            }else {
                imgParams.setMargins(5, 5, 5, 5);
                imageView.setLayoutParams(imgParams);
                rowLl.addView(imageView);
                rowLl.addView(columnLl);
            }

            // The whole recommend bubble, not just this row, becomes the click target.
            getBubbleViewSelfRecommend(viewHolder).addView(rowLl);
            getBubbleViewSelfRecommend(viewHolder).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v)
                {
                    Intent intent = new Intent(context, MedicineDetailsActivity.class);
                    // ProductVo is put as an extra object, so it must be Parcelable or
                    // Serializable.
                    intent.putExtra("ProductVo", productVo);
                    intent.putExtra("DoctorRecommend", true);
                    context.startActivity(intent);
                }
            });
        }
    }

    private void setRecipeUI(final ChatAdapter.ViewHolder viewHolder, final Context context, final TimRecipeVo recipeVo){

        // A null recipe adds nothing to the bubble and sets no click handler.
        if(recipeVo!=null){

            LinearLayout rowLl=new LinearLayout(AppContext.getInstance());
            rowLl.setOrientation(LinearLayout.HORIZONTAL);
            rowLl.setGravity(Gravity.CENTER);
            TextView mTv1=new TextView(AppContext.getInstance());
            mTv1.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);//文字大小
            mTv1.setTextColor(AppContext.getInstance().getResources().getColor(R.color.color_424242));//文字颜色
            mTv1.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);//字体类型 加粗还是斜体等
            if (recipeVo.getRecipeName()==null){
                mTv1.setText("");
            }else {
                mTv1.setText(recipeVo.getRecipeName());
            }

            ImageView imageView = new ImageView(AppContext.getInstance());
            // Recipe cards use a fixed local icon, 18 dp wide by 20 dp high, instead of a remote
            // image.
            imageView.setImageResource(R.drawable.prescription);
            int heigth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, context.getResources().getDisplayMetrics());
            LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(width,heigth);
            // Both branches set the same 8, 5, 8, 5 px margins; only the order differs, with text
            // before the icon for own messages.
            if(message.isSelf()){
                imgParams.setMargins(8,5,8,5);
                rowLl.addView(mTv1);
                imageView.setLayoutParams(imgParams);
                rowLl.addView(imageView);
            }else {
                imgParams.setMargins(8,5,8,5);
                imageView.setLayoutParams(imgParams);
                rowLl.addView(imageView);
                rowLl.addView(mTv1);
            }

            getBubbleViewSelfRecommend(viewHolder).addView(rowLl);
            getBubbleViewSelfRecommend(viewHolder).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v)
                {
                    Intent intent = new Intent(context, RecipeListActivity.class);
                    // The list screen receives the purchase number and the name, not the whole
                    // recipe object.
                    intent.putExtra("RecipeNo", recipeVo.getRecipeBuyNo());
                    intent.putExtra("RecipeName", recipeVo.getRecipeName());
                    context.startActivity(intent);
                }
            });
        }
    }

    private void setArticleUI(final ChatAdapter.ViewHolder viewHolder, final Context context, final ArticleVo articleVo){

        // A null article adds nothing to the bubble and sets no click handler.
        if(articleVo!=null){
            LinearLayout rowLl=new LinearLayout(AppContext.getInstance());
            rowLl.setOrientation(LinearLayout.HORIZONTAL);
            rowLl.setGravity(Gravity.CENTER);

            TextView mTv1=new TextView(AppContext.getInstance());
            mTv1.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);//文字大小
            mTv1.setTextColor(AppContext.getInstance().getResources().getColor(R.color.color_424242));//文字颜色
            mTv1.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);//字体类型 加粗还是斜体等
            if(articleVo.getTitle()==null){
                mTv1.setText("");
            }else {
                mTv1.setText(articleVo.getTitle());
            }

            ImageView imageView = new ImageView(AppContext.getInstance());
            // CENTER_CROP fills the 48 dp square by cropping the cover; the product card leaves
            // the default scale type.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageProxy.getInstance().loadOnceOriginal(context, imageView, articleVo.getCoverImgUrl(), R.drawable.store_list_product_default);
            int heigth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics());
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics());
            LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(width,heigth);
            if(message.isSelf()){
                imgParams.setMargins(8,5,8,5);
                rowLl.addView(mTv1);
                imageView.setLayoutParams(imgParams);
                rowLl.addView(imageView);
            }else {
                imgParams.setMargins(8,5,8,5);
                imageView.setLayoutParams(imgParams);
                rowLl.addView(imageView);
                rowLl.addView(mTv1);
            }

            getBubbleViewSelfRecommend(viewHolder).addView(rowLl);
            getBubbleViewSelfRecommend(viewHolder).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    Intent intent = new Intent(context, NewsDetailsActivity.class);
                    // ArticleVo is put as an extra object, so it must be Parcelable or
                    // Serializable.
                    intent.putExtra("ArticleVo", articleVo);
                    context.startActivity(intent);
                }
            });
        }
    }

    private void setPromotionUI(final ChatAdapter.ViewHolder viewHolder, final Context context, final PromotionVo promotionVo){

        // A null promotion adds nothing to the bubble and sets no click handler.
        if(promotionVo!=null){

            LinearLayout rowLl=new LinearLayout(AppContext.getInstance());
            rowLl.setOrientation(LinearLayout.HORIZONTAL);
            rowLl.setGravity(Gravity.CENTER);

            TextView mTv1=new TextView(AppContext.getInstance());
            mTv1.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);//文字大小
            mTv1.setTextColor(AppContext.getInstance().getResources().getColor(R.color.color_424242));//文字颜色
            mTv1.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);//字体类型 加粗还是斜体等
            if(promotionVo.getActivityName()==null){
                mTv1.setText("");
            }else {
                mTv1.setText(promotionVo.getActivityName());
            }

            ImageView imageView = new ImageView(AppContext.getInstance());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The same picture URL is loaded here and passed to the web screen as its image on
            // click.
            ImageProxy.getInstance().loadOnceOriginal(context, imageView, promotionVo.getActivityPicUrl(), R.drawable.store_list_product_default);
            int heigth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics());
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics());
            LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(width,heigth);
            if(message.isSelf()){
                imgParams.setMargins(8,5,8,5);
                rowLl.addView(mTv1);
                imageView.setLayoutParams(imgParams);
                rowLl.addView(imageView);
            }else {
                imgParams.setMargins(8,5,8,5);
                imageView.setLayoutParams(imgParams);
                rowLl.addView(imageView);
                rowLl.addView(mTv1);
            }

            getBubbleViewSelfRecommend(viewHolder).addView(rowLl);
            getBubbleViewSelfRecommend(viewHolder).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v)
                {
                    // Opens the promotion's static URL in the web screen with its name as title,
                    // its picture, and sharing turned on.
                    Intent intent = new Intent(context, WebBrowerActivity.class);
                    intent.putExtra("WebUrl", promotionVo.getStaticUrl());
                    intent.putExtra("WebTitle", promotionVo.getActivityName());
                    intent.putExtra("WebImage", promotionVo.getActivityPicUrl());
                    intent.putExtra("isShowShare", true);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Public and self-contained: it clears the holder, places the advice text in the standard
     * bubble rather than the recommend bubble, and shows status itself.
     */
    public void  showDoctorAdviceUI(final ChatAdapter.ViewHolder viewHolder, String mData){
        clearView(viewHolder);
        TextView mTv1=new TextView(AppContext.getInstance());
        // 15 sp here, while the card texts use 14 sp.
        mTv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);//文字大小
        mTv1.setTextColor(AppContext.getInstance().getResources().getColor(R.color.color_424242));//文字颜色
        mTv1.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);//字体类型 加粗还是斜体等
        mTv1.setText(mData);

        getBubbleView(viewHolder, false).addView(mTv1);
        showStatus(viewHolder);
    }

    @Override
    public String getSummary()
    {
        // The summary is recomputed on each call by decoding the payload again.
        return getLastSummary();
    }

    private String getLastSummary() {
        // Stays empty when the payload does not decode or the type code is outside 0 to 4.
        String summary = "";
        ImgTextType imgTextType = MessageUtil.getCustomMsgImgTextType(message);
        if(imgTextType!=null) {
            switch (imgTextType.getType()) {
                case ImgTextType.PRODUCT:
                    // Labels are fixed strings here, whereas ImageMessage reads its summary from
                    // resources.
                    summary = "[推荐商品]";
                    break;
                case ImgTextType.RECIPE:
                    summary = "[推荐清单]";
                    break;
                case ImgTextType.ARTICLE:
                    summary = "[推荐文章]";
                    break;
                case ImgTextType.PROMOTION:
                    summary = "[推荐活动]";
                    break;
                case ImgTextType.DOCTORADVICE:
                    summary = "[医嘱提醒]";
                    break;
            }
        }
        return summary;
    }

    @Override
    public void save()
    {

    }
}
