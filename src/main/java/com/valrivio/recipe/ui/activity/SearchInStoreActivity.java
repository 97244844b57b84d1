/*
 * Provides a product search limited to one seller, whose number comes from the "SellerNo" extra.
 * Each text change schedules mRunnable after 200 ms. The runnable reads the current text and
 * either requests autocomplete keys through the reused request object or hides the suggestion
 * list. Pressing the keyboard action or tapping a suggestion opens SearchMedicineResultActivity
 * with the key and the seller number. Cancel finishes the screen.
 */
package com.valrivio.recipe.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrelia.common.adapter.ViewHolder;
import com.ralrelia.common.adapter.abslistview.CommonAdapter;
import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.utils.StringUtils;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.message.client.product.ProductAutoCompleteRequest;
import com.valrivio.recipe.entity.message.client.product.ProductAutoCompleteResponse;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.base.BaseActivity;

import java.util.List;

/**
 * @Description: 店内搜索
 */
public class SearchInStoreActivity extends BaseActivity {

    @ViewInject(R.id.etSearch)
    private EditText etSearch;

    @ViewInject(R.id.ivSearchDelete)
    private ImageView ivSearchDelete;
    @ViewInject(R.id.tvSearchDelete)
    private TextView tvSearchDelete;

    @ViewInject(R.id.lvSearchKey)
    private ListView lvSearchKey;

    @ViewInject(R.id.tvCancel)
    private TextView tvCancel;

    private Handler mHandler;

    private ProductAutoCompleteRequest request;

    /**
     * 0 when the extra is missing. It is sent to the result screen, not with the autocomplete
     * request.
     */
    private long sellerNo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_in_store;
    }

    @Override
    protected void initViewsAndEvents() {
        sellerNo = getIntent().getLongExtra("SellerNo", 0);
        mHandler = new Handler();
        request = new ProductAutoCompleteRequest();

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes right away, without closing the soft keyboard first.
                finish();
            }
        });

        ivSearchDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through the TextWatcher, which hides the delete controls and schedules
                // the runnable that hides the suggestions.
                etSearch.setText("");
            }
        });

        etSearch.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            /**
             * 搜索键
             */
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Fires on the DONE action, or on an Enter key only on its down event or with no
                // event, so one press opens one result screen.
                if ((actionId == EditorInfo.IME_NULL
                        && (event == null || event.getAction() == KeyEvent.ACTION_DOWN))
                        || actionId == EditorInfo.IME_ACTION_DONE) {
                    // The trimmed text is forwarded without an emptiness check, together with
                    // sellerNo.
                    Intent intent = new Intent(SearchInStoreActivity.this,
                            SearchMedicineResultActivity.class);
                    intent.putExtra("SearchKey", etSearch.getText().toString().trim());
                    intent.putExtra("SellerNo", sellerNo);
                    startActivity(intent);
                }
                // Left unconsumed, so the editor's default action handling still follows.
                return false;
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            // Runs for every edit, including clearing. It toggles the delete controls on the
            // trimmed text, then always posts another mRunnable 200 ms later. Unlike
            // SearchActivity, no mode decides whether it posts.
            public void afterTextChanged(Editable s) {
                if (StringUtils.isEmpty(s.toString().trim())) {
                    ivSearchDelete.setVisibility(View.INVISIBLE);
                    tvSearchDelete.setVisibility(View.INVISIBLE);
                } else {
                    ivSearchDelete.setVisibility(View.VISIBLE);
                    tvSearchDelete.setVisibility(View.VISIBLE);
                }
                // 不为空的时候才进行搜索
                mHandler.postDelayed(mRunnable, 200);
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }
        });
    }

    @Override
    protected boolean canBack() {
        return false;
    }

    @Override
    protected String getTitleName() {
        return null;
    }

    @Override
    protected int getMenu() {
        return 0;
    }

    @Override
    protected OnMenuClickListener getMenuClick() {
        return null;
    }

    /**
     * Only the key is set on the shared request. Each response replaces the list as it arrives, so
     * whichever response lands last decides what is shown. Failures are ignored.
     */
    private void getSearchKey(String searchKey) {
        request.setSearchKey(searchKey);
        ApiClient.getProductAutoComplete(request, new ResultCallback<ProductAutoCompleteResponse>() {

            @Override
            public void onSuccess(ProductAutoCompleteResponse response) {
                setSearchKeyAdapter(response.getKeyList());
            }

            @Override
            public void onFailure(String errorMsg) {
            }
        });
    }

    /**
     * Null or empty results leave the previous list untouched. Otherwise the adapter and the click
     * listener are replaced together, so a tap indexes the list currently shown.
     */
    private void setSearchKeyAdapter(final List<String> keyList) {
        if (keyList != null && keyList.size() > 0) {
            lvSearchKey.setVisibility(View.VISIBLE);
            lvSearchKey.setAdapter(new CommonAdapter<String>(this, keyList,
                    R.layout.activity_search_key_item) {

                @Override
                public void convert(ViewHolder holder, String item) {
                    holder.setText(R.id.tvSeachKey, "" + item);
                }
            });
            lvSearchKey.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View view,
                                        int i, long arg3) {
                    Intent intent = new Intent(SearchInStoreActivity.this,
                            SearchMedicineResultActivity.class);
                    intent.putExtra("SearchKey", "" + keyList.get(i));
                    // Carries the seller number so the result search stays within this seller.
                    intent.putExtra("SellerNo", sellerNo);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Reads the text when it runs, not when it was posted: empty text hides the suggestions, and
     * anything else requests keys.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            String searchKey = etSearch.getText().toString().trim();
            if (!StringUtils.isEmpty(searchKey)) {
                getSearchKey(searchKey);
            } else {
                lvSearchKey.setVisibility(View.GONE);
            }
        }
    };
}
