/*
 * Lets the user edit their nickname. The field is prefilled from UserInfo and input is filtered as
 * it is typed. On save the trimmed value is checked and sent through ApiClient.getUpdateBuyerInfo,
 * copied into UserInfo once the server accepts it, and the screen closes.
 */
package com.valrivio.recipe.ui.activity;

import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.utils.StringUtils;
import com.ralrelia.common.utils.ViewUtils;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.UserInfo;
import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.utils.Utils;

public class PersonalInfoNickNameActivity extends BaseActivity {

    @ViewInject(R.id.etNickName)
    private EditText etNickName;

    @ViewInject(R.id.btSave)
    private Button btSave;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_info_nick_name;
    }

    @Override
    protected void initViewsAndEvents() {
        etNickName.setText(StringUtils.noNull(UserInfo.getInstance().getNickName()));
        ViewUtils.setEditTextToRight(etNickName);
        // The filters run in array order. LengthFilter(20) caps the field at 20 characters, then
        // the custom filter checks each inserted chunk.
        InputFilter[] filters = {new InputFilter.LengthFilter(20),
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // Rejects the whole insertion, by returning an empty replacement, if any
                        // character is not a letter, digit or underscore. Returning null keeps the
                        // input as typed. Pasting "ab c" inserts nothing because of the space.
                        // Character.isLetterOrDigit also accepts letters of non-Latin scripts.
                        for (int i = start; i < end; i++) {
                            boolean isLetterOrDigit = Character.isLetterOrDigit(source.charAt(i));
                            String temp = "" + source.charAt(i);
                            if (!isLetterOrDigit && !temp.equals("_")) {
                                return "";
                            }
                        }
                        return null;
                    }
                }
        };
        etNickName.setFilters(filters);

        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String nickName = etNickName.getText().toString().trim();
                // The length rule uses StringUtils.getCharacterNum instead of String.length, and
                // that count must be between 4 and 20 inclusive.
                int nickNameCharacter = StringUtils.getCharacterNum(nickName);
                if (StringUtils.isEmpty(nickName) || (nickNameCharacter < 4 || nickNameCharacter > 20)) {
                    Utils.showToast("昵称只能4-20个字符组成");
                    return;
                }
                ApiClient.getUpdateBuyerInfo(nickName, null, null, new ResultCallback<ResponseMessage>() {
                    @Override
                    public void onSuccess(ResponseMessage response) {
                        // UserInfo changes only on success. A failed request leaves the cached
                        // nickname unchanged and keeps the screen open with a toast.
                        UserInfo.getInstance().setNickName(nickName);
                        finish();
                    }

                    @Override
                    public void onFailure(String msg) {
                        Utils.showToast(msg);
                    }
                });
            }
        });
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected String getTitleName() {
        return "修改昵称";
    }

    @Override
    protected int getMenu() {
        return 0;
    }

    @Override
    protected OnMenuClickListener getMenuClick() {
        return null;
    }
}
