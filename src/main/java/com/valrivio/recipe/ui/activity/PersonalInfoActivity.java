/*
 * Shows and edits the signed-in user's profile from cached UserInfo, refreshing it on every
 * onResume. The avatar path runs from a permission check through an action sheet and TakePhoto
 * capture or gallery pick with a square crop. The result goes to takeSuccess, then an OkHttp
 * upload, then ApiClient.getUpdateUserImage, with one wait dialog spanning both requests. Gender
 * is changed in place through an action sheet. Nickname, mobile and third-party bindings open
 * other activities; the last receives the most recent third-party account list fetched in
 * onResume.
 */
package com.valrivio.recipe.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.inject.annotation.event.OnClick;
import com.ralrelia.common.utils.StringUtils;
import com.ralrelia.common.views.ActionSheet;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.UserInfo;
import com.valrivio.recipe.entity.enums.GenderType;
import com.valrivio.recipe.entity.enums.LoginOrRegistType;
import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.client.user.QueryUserThirdAccListResponse;
import com.valrivio.recipe.entity.message.vo.UserThirdAccVo;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.OkHttpRequestor;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.activity.recipe.ThirdAccSetMobileActivity;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.ui.views.image.CircleImageView;
import com.valrivio.recipe.ui.views.image.ImageProxy;
import com.valrivio.recipe.utils.Utils;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;

import java.io.File;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料
 */
public class PersonalInfoActivity extends BaseActivity implements TakePhoto.TakeResultListener
{
    /**
     * Personal profile screen: avatar, nickname, gender, mobile and linked third-party accounts.
     * takeSuccess, takeFail and takeCancel come from TakePhoto.TakeResultListener.
     */
    @ViewInject(R.id.ivHead)
    private CircleImageView ivHead;
    @ViewInject(R.id.tvNickName)
    private TextView tvNickName;
    @ViewInject(R.id.tvSex)
    private TextView tvSex;
    @ViewInject(R.id.tvMobile)
    private TextView tvMobile;
    @ViewInject(R.id.btThirdAccount)
    private RelativeLayout btThirdAccount;
    @ViewInject(R.id.ivWeichat)
    private ImageView ivWeichat;
    @ViewInject(R.id.ivQQ)
    private ImageView ivQQ;
    @ViewInject(R.id.ivWeibo)
    private ImageView ivWeibo;

    /**
     * Remembers the action-sheet choice (0 camera, 1 gallery) so that onRequestPermissionsResult
     * can retry setTakePhoto with the same choice after the camera permission is granted.
     */
    private int takeIndex;
    private TakePhoto takePhoto;
    /**
     * Holds the last successful third-party account query and is passed to ThirdAccSetActivity. It
     * is null until the first query in onResume succeeds, and a failed query keeps the previous
     * value.
     */
    private QueryUserThirdAccListResponse mUserThirdAccListResponse;


    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_personal_info;
    }

    @Override
    protected boolean canBack()
    {
        return true;
    }

    @Override
    protected String getTitleName()
    {
        return "个人资料";
    }

    @Override
    protected void initViewsAndEvents()
    {

    }

    @Override
    protected int getMenu()
    {
        return 0;
    }

    @Override
    protected OnMenuClickListener getMenuClick()
    {
        return null;
    }

    /**
     * Creates the TakePhoto instance on first use, with this activity as both host and result
     * listener. The same instance then serves onCreate, onSaveInstanceState, onActivityResult and
     * the pick calls.
     */
    public TakePhoto getTakePhoto()
    {
        if (takePhoto == null)
            takePhoto = new TakePhotoImpl(this, this);
        return takePhoto;
    }

    /**
     * Called by TakePhoto once the cropped and compressed image exists at imagePath. That path is
     * then uploaded.
     */
    @Override
    public void takeSuccess(String imagePath)
    {
        Log.i("info", "takeSuccess：" + imagePath);
        uploadFile(imagePath);
    }

    @Override
    public void takeFail(String msg)
    {
        Log.w("info", "takeFail:" + msg);
    }

    @Override
    public void takeCancel()
    {
        Log.w("info", "用户取消");
    }

    /**
     * The temp target is named from the current time in milliseconds under a temp folder in
     * external storage, and the folder is created if missing. Compression is capped at 20 * 1024 =
     * 20480 for size and 300 for pixels, and the crop is fixed at 1:1. Index 0 and 1 match the
     * button order in showActionSheet.
     */
    private void setTakePhoto(int index)
    {
        takeIndex = index;
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        CompressConfig compressConfig = new CompressConfig.Builder()
                .setMaxSize(20 * 1024)
                .setMaxPixel(300)
                .create();
        CropOptions cropOptions = new CropOptions.Builder()
                .setAspectX(1)
                .setAspectY(1)
                .setWithOwnCrop(false)
                .create();
        switch (index)
        {
            case 0:
                // Without camera permission it requests it with code 1 and returns, so capture
                // does not start now. onRequestPermissionsResult calls this method again with
                // takeIndex if the permission is granted.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.CAMERA}, 1);
                    return;
                }
                getTakePhoto().onEnableCompress(compressConfig, true).onPickFromCaptureWithCrop(imageUri, cropOptions);
                break;
            // The gallery branch checks no camera permission. Storage permission was already
            // checked on the btHead click before the sheet was shown.
            case 1:
                getTakePhoto().onEnableCompress(compressConfig, true).onPickFromGalleryWithCrop(imageUri, cropOptions);
                break;
        }
    }

    /**
     * Uploads the picked image under the name "head_" plus the user id plus ".jpg" in the "logo"
     * field. The wait dialog opened here stays up on success and is closed by getUpdateUserImage.
     * Every failure branch below closes it itself.
     */
    private void uploadFile(final String imagePath)
    {
        final File tempFile = new File(imagePath);
        showWaitDialog();
        OkHttpRequestor.getInstance().uploadFile(tempFile,
                "head_" + UserInfo.getInstance().getUserId() + ".jpg", "logo", new com.zhy.http.okhttp.callback.Callback<String>()
                {
                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception
                    {
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        dismissWaitDialog();
                        Utils.showToast("上传失败");
                    }

                    @Override
                    public void onResponse(String response, int id)
                    {
                        if (response != null)
                        {
                            try
                            {
                                JSONObject jObject = new JSONObject(response);
                                final String code = jObject.optString("code");
                                JSONArray pathObject = jObject.optJSONArray("path");
                                // Continues only when code is "0000" and the "path" array has at
                                // least one entry. The first entry is then used as the avatar URL.
                                // Any other shape, or JSON that fails to parse, falls to the
                                // upload-failed toast.
                                if (code.equals("0000") && pathObject != null && pathObject.length() > 0)
                                {
                                    // decodeFile runs as an argument before the call, so the
                                    // bitmap is read while the temp file still exists. The file is
                                    // deleted right after.
                                    getUpdateUserImage(pathObject.get(0).toString(), BitmapFactory.decodeFile(imagePath));
                                    tempFile.delete();
                                }
                                else
                                {
                                    dismissWaitDialog();
                                    Utils.showToast("上传失败");
                                }
                            }
                            catch (JSONException e)
                            {
                                e.printStackTrace();
                                dismissWaitDialog();
                                Utils.showToast("上传失败");
                            }
                        }
                        else
                        {
                            dismissWaitDialog();
                            Utils.showToast("上传失败");
                        }
                    }
                });
    }


    /**
     * TakePhoto gets the saved state before super.onCreate runs, so its pending capture data is
     * restored before the base class builds the screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Forwards every activity result to TakePhoto so that capture, gallery and crop results reach
     * takeSuccess, takeFail or takeCancel.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        // Request code 1 comes from the camera check in setTakePhoto, and code 2 from the storage
        // check on btHead. An empty grantResults array, as after a cancelled request, is treated
        // as denied.
        switch (requestCode)
        {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    setTakePhoto(takeIndex);
                else
                    Utils.showToast("无法打开相机，请检查权限设置");
                break;
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    showActionSheet();
                else
                    Utils.showToast("无法读取SD卡，请检查权限设置");
                break;
        }
    }

    /**
     * Button index 0 means camera and 1 means gallery, and both are passed straight to
     * setTakePhoto. Cancel and dismiss do nothing.
     */
    private void showActionSheet()
    {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照", "相册")
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener()
                {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel)
                    {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index)
                    {
                        setTakePhoto(index);
                    }
                }).show();
    }

    @OnClick({R.id.btHead, R.id.btNickName, R.id.btSex, R.id.btMobile, R.id.btThirdAccount})
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btHead:
                // Storage permission must be granted before the sheet is shown. If missing, it is
                // requested with code 2 and the sheet appears from onRequestPermissionsResult once
                // granted.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                    return;
                }
                showActionSheet();
                break;

            case R.id.btNickName:
                startActivity(PersonalInfoNickNameActivity.class);
                break;
            case R.id.btSex:
                ActionSheet.createBuilder(this, getSupportFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles("男", "女")
                        .setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheet.ActionSheetListener()
                        {
                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean b)
                            {

                            }

                            @Override
                            public void onOtherButtonClick(ActionSheet actionSheet, int i)
                            {
                                // tvSex changes at once, before the server answers. UserInfo
                                // changes only on success in getUpdateBuyerInfo, so after a
                                // failure the next onResume shows the cached gender again.
                                switch (i)
                                {
                                    case 0: //男
                                        tvSex.setText("男");
                                        getUpdateBuyerInfo(GenderType.Male);
                                        break;
                                    case 1: //女
                                        tvSex.setText("女");
                                        getUpdateBuyerInfo(GenderType.Female);
                                        break;
                                }
                            }
                        }).show();
                break;
            case R.id.btMobile:
                // Only a null mobile counts as unbound and opens ThirdAccSetMobileActivity. Any
                // non-null value, even empty, opens PersonalInfoMobileActivity.
                if (UserInfo.getInstance().getMobile() == null)
                {
                    startActivity(ThirdAccSetMobileActivity.class);
                }
                else
                {
                    startActivity(PersonalInfoMobileActivity.class);
                }
                break;
            case R.id.btThirdAccount:
                Intent intent = new Intent(this, ThirdAccSetActivity.class);
                // Passes whatever response is cached, which is null if no query has succeeded yet.
                intent.putExtra("QueryUserThirdAccListResponse", mUserThirdAccListResponse);
                startActivity(intent);
                break;
        }
    }


    @Override
    protected void onResume()
    {
        // Runs on every return to this screen, so changes made in the nickname or mobile screens
        // show up without further wiring. The gender text is left as is when the cached gender is
        // null.
        UserInfo info = UserInfo.getInstance();
        ImageProxy.getInstance().loadOnceOriginal(this, ivHead, info.getAvatarUrl(), R.drawable.personal_login_photo);
        tvNickName.setText(StringUtils.noNull(info.getNickName()));
        tvMobile.setText(Utils.setMobileGone(info.getMobile()));
        if (info.getGenderType() != null)
            tvSex.setText(info.getGenderType().getMemo());

        // 非手机号登录且未绑定手机号时隐藏第三方账号绑定
        btThirdAccount.setVisibility(info.getLoginType() != LoginOrRegistType.mobile && info.getMobile() == null ? View.GONE : View.VISIBLE);
        // The third-party list is queried again on each resume, so bindings changed in
        // ThirdAccSetActivity are reflected on return.
        getQueryUserThirdAccList();
        super.onResume();
    }

    /**
     * 用户性别
     */
    private void getUpdateBuyerInfo(final GenderType genderType)
    {
        // Only the gender is sent, with the first two arguments passed as null. The cached gender
        // is updated only when the request succeeds.
        ApiClient.getUpdateBuyerInfo(null, null, genderType, new ResultCallback<ResponseMessage>()
        {
            @Override
            public void onSuccess(ResponseMessage result)
            {
                Utils.showToast("设置成功");
                UserInfo.getInstance().setGenderType(genderType);
            }

            @Override
            public void onFailure(String msg)
            {
                Utils.showToast(msg);
            }
        });
    }

    /**
     * Both callbacks close the wait dialog opened in uploadFile and show the locally decoded
     * bitmap. The new URL is stored in UserInfo only on success, so a later onResume reloads the
     * previous avatar after a failure.
     */
    private void getUpdateUserImage(final String imageUrl, final Bitmap bitmap)
    {
        ApiClient.getUpdateUserImage(imageUrl, new ResultCallback<ResponseMessage>()
        {
            @Override
            public void onSuccess(ResponseMessage result)
            {
                dismissWaitDialog();
                Utils.showToast("上传成功!");
                UserInfo.getInstance().setAvatarUrl(imageUrl);
                ivHead.setImageBitmap(bitmap);
            }

            @Override
            public void onFailure(String msg)
            {
                dismissWaitDialog();
                Utils.showToast("上传失败!");
                ivHead.setImageBitmap(bitmap);
            }
        });
    }

    /**
     * 用户第三方账号
     */
    private void getQueryUserThirdAccList()
    {
        // On success it caches the response for the third-party button and redraws the three
        // icons. On failure it keeps the previous response and icons and shows the message.
        ApiClient.getQueryUserThirdAccList(new ResultCallback<QueryUserThirdAccListResponse>()
        {
            @Override
            public void onSuccess(QueryUserThirdAccListResponse result)
            {
                mUserThirdAccListResponse = result;
                setUserThirdAccount(result.getVoList());
            }

            @Override
            public void onFailure(String msg)
            {
                dismissWaitDialog();
                Utils.showToast(msg);
            }
        });
    }

    /**
     * 显示三方账号绑定状态
     */
    private void setUserThirdAccount(List<UserThirdAccVo> voList)
    {
        // Tags are cleared first, so an account that has been unbound since the last query goes
        // back to the disabled icon.
        ivWeichat.setTag(null);
        ivQQ.setTag(null);
        ivWeibo.setTag(null);
        if (voList != null && !voList.isEmpty())
        {
            for (UserThirdAccVo vo : voList)
            {
                // Entries that are null or have no login type are skipped, and login types other
                // than the three cases are ignored.
                if (vo == null || vo.getLoginType() == null)
                    continue;
                switch (vo.getLoginType())
                {
                    case weixin:
                        ivWeichat.setTag("isBind");
                        break;
                    case qq:
                        ivQQ.setTag("isBind");
                        break;
                    case sina:
                        ivWeibo.setTag("isBind");
                        break;
                }
            }
            // Both branches redraw, so an empty or null list still resets all three icons to
            // disabled. For example, a list holding only a qq entry shows QQ enabled and WeChat
            // and Weibo disabled.
            setUIDisplay();
        }
        else
        {
            setUIDisplay();
        }
    }

    private void setUIDisplay()
    {
        // Each icon is picked only by whether its tag is non-null, which is set by
        // setUserThirdAccount just before this is called.
        ivWeichat.setImageResource(ivWeichat.getTag() != null ? R.drawable.login_btn_wechat : R.drawable.login_btn_wechat_disable);
        ivQQ.setImageResource(ivQQ.getTag() != null ? R.drawable.login_btn_qq : R.drawable.login_btn_qq_disable);
        ivWeibo.setImageResource(ivWeibo.getTag() != null ? R.drawable.login_btn_weibo : R.drawable.login_btn_weibo_disable);
    }
}
