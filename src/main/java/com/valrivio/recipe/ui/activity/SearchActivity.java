/*
 * Drives a search entry screen with two modes, medicine (products) and doctor. The mode comes from
 * the "SearchType" intent extra and can be switched through a popup. In medicine mode each text
 * change schedules an autocomplete request 200 ms later, and a response is shown as a tappable
 * suggestion list only if the mode and the trimmed text still match the key it was sent for.
 * Pressing the keyboard action, tapping a suggestion, or tapping a hot tag fetched once at start
 * opens the matching result screen with the key in the "SearchKey" extra. mSearchType is the
 * shared state, and each listener reads it at the moment it fires.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrelia.common.adapter.ViewHolder;
import com.ralrelia.common.adapter.abslistview.CommonAdapter;
import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.log.KLog;
import com.ralrelia.common.tasks.Tasks;
import com.ralrelia.common.utils.StringUtils;
import com.ralrelia.common.utils.SystemUtils;
import com.ralrelia.common.utils.ViewUtils;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.message.client.product.HotLabelListResponse;
import com.valrivio.recipe.entity.message.client.product.ProductAutoCompleteRequest;
import com.valrivio.recipe.entity.message.client.product.ProductAutoCompleteResponse;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.listener.OnSearchTypeListener;
import com.valrivio.recipe.logic.search.SearchPopupWindow;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

/**
 * 搜索界面
 */
public class SearchActivity extends BaseActivity {

    /**
     * 药品
     */
    public static final int TYPE_MEDICINE = 1;

    /**
     * 医生
     */
    public static final int TYPE_DOCTOR = 2;

    @ViewInject(R.id.etSearch)
    private EditText etSearch;

    @ViewInject(R.id.ivSearchDelete)
    private ImageView ivSearchDelete;
    @ViewInject(R.id.tvSearchDelete)
    private TextView tvSearchDelete;

    @ViewInject(R.id.flexboxLayout)
    private FlexboxLayout flexboxLayout;

    @ViewInject(R.id.llChangeSearch)
    private LinearLayout llChangeSearch;

    @ViewInject(R.id.tvSearch)
    private TextView tvSearch;

    @ViewInject(R.id.lvSearchKey)
    private ListView lvSearchKey;

    @ViewInject(R.id.tvCancel)
    private TextView tvCancel;

    @ViewInject(R.id.tvHotTag)
    private TextView tvHotTag;

    /**
     * Main-thread handler used only to delay mRunnable; it is created after changeSearchType has
     * already run once.
     */
    private Handler mHandler;

    /**
     * One request object reused for every autocomplete call; getSearchKey overwrites its key
     * before each send.
     */
    private ProductAutoCompleteRequest request;

    private int mSearchType;// 搜索类型，1药品搜索，2医生搜索

    /**
     * Built on the first tap of llChangeSearch and reused afterwards.
     */
    private SearchPopupWindow mSearchPopupWindow;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    /**
     * A missing SearchType extra defaults to 1, TYPE_MEDICINE. changeSearchType treats any other
     * value as doctor mode, while the editor-action switch reacts only to 1 and 2.
     */
    @Override
    protected void initViewsAndEvents() {
        //获取搜索类型
        mSearchType = getIntent().getIntExtra("SearchType", 1);
        KLog.e("mSearchType = " + mSearchType);
        // Runs before mHandler exists and before the TextWatcher is attached, so the setText("")
        // inside it cannot reach the watcher or the handler.
        changeSearchType(mSearchType);
        mHandler = new Handler();
        request = new ProductAutoCompleteRequest();

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden first and finish is delayed 200 ms, giving the soft input
                // time to close before the window goes away.
                SystemUtils.closeSoftInput(SearchActivity.this);
                Tasks.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 200);
            }
        });

        ivSearchDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing goes through the TextWatcher, which hides the delete controls and, in
                // medicine mode, schedules the runnable that hides the suggestion list.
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
                // Accepts the DONE action set above, or an Enter key (IME_NULL) only on its down
                // event or with no event, so one key press starts one search rather than one per
                // key event.
                if ((actionId == EditorInfo.IME_NULL
                        && (event == null || event.getAction() == KeyEvent.ACTION_DOWN))
                        || actionId == EditorInfo.IME_ACTION_DONE) {

                    String searchKey = etSearch.getText().toString().trim();
                    // Blank input starts nothing; each mode opens its own result screen with the
                    // same SearchKey extra.
                    if (!StringUtils.isEmpty(searchKey)) {
                        switch (mSearchType) {
                            case TYPE_MEDICINE:// 跳转药品结果
                                Intent intent = new Intent(SearchActivity.this,
                                        SearchMedicineResultActivity.class);
                                intent.putExtra("SearchKey", searchKey);
                                startActivity(intent);
                                break;
                            case TYPE_DOCTOR:// 跳转医生结果
                                Intent intent1 = new Intent(SearchActivity.this,
                                        SearchDoctorResultActivity.class);
                                intent1.putExtra("SearchKey", searchKey);
                                startActivity(intent1);
                                break;
                        }
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after the result screen is started.
                return false;
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // The delete icon and its label follow whether the trimmed text is empty; for
                // example "  " hides them.
                if (StringUtils.isEmpty(s.toString().trim())) {
                    ivSearchDelete.setVisibility(View.INVISIBLE);
                    tvSearchDelete.setVisibility(View.INVISIBLE);
                } else {
                    ivSearchDelete.setVisibility(View.VISIBLE);
                    tvSearchDelete.setVisibility(View.VISIBLE);
                }
                // 不为空的时候才进行搜索
                if (mSearchType == TYPE_MEDICINE) {
                    // Only medicine mode has autocomplete. Each change posts its own run, and the
                    // runnable reads the field when it runs. So typing "a" then "b" within 200 ms
                    // yields two requests, both for "ab".
                    mHandler.postDelayed(mRunnable, 200);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }
        });

        llChangeSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is anchored at the ivPullDown arrow inside llChangeSearch.
                if (mSearchPopupWindow == null) {
                    mSearchPopupWindow = new SearchPopupWindow(SearchActivity.this);
                }

                mSearchPopupWindow.showSearchPopupWindow(llChangeSearch.findViewById(R.id.ivPullDown), new OnSearchTypeListener() {
                    @Override
                    public void onSearchStore() {
                        changeSearchType(TYPE_DOCTOR);
                    }

                    @Override
                    public void onSearchMedicine() {
                        changeSearchType(TYPE_MEDICINE);
                    }
                });
            }
        });

        //获取热门标签
        getHotTag();
    }

    /**
     * Sets mSearchType before clearing the text, so the TextWatcher fired by setText("") already
     * sees the new mode. In medicine mode it schedules the runnable, which hides the suggestions
     * because the text is empty. In doctor mode nothing is scheduled, so the list is hidden here
     * directly. Hot tags and their heading show only in medicine mode.
     */
    private void changeSearchType(int type) {
        mSearchType = type;
        if (type == TYPE_MEDICINE) {
            etSearch.setHint("搜索商品");
            etSearch.setText("");
            tvSearch.setText("商品");
            tvHotTag.setVisibility(View.VISIBLE);
            flexboxLayout.setVisibility(View.VISIBLE);
        } else {
            etSearch.setHint("搜索医生");
            etSearch.setText("");
            tvSearch.setText("医生");
            tvHotTag.setVisibility(View.GONE);
            flexboxLayout.setVisibility(View.GONE);
            lvSearchKey.setVisibility(View.GONE);
        }
    }

    /**
     * BaseActivity hooks: this screen returns false, no title, menu id 0 and no menu listener.
     */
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
     * The key is final so the success callback can compare it with the field's current trimmed
     * text. A response for "ab" that arrives after the text became "abc", or after a switch to
     * doctor mode, is dropped. Failures are ignored and leave the list as it is.
     */
    private void getSearchKey(final String searchKey) {
        request.setSearchKey(searchKey);
        ApiClient.getProductAutoComplete(request, new ResultCallback<ProductAutoCompleteResponse>() {

            @Override
            public void onSuccess(ProductAutoCompleteResponse response) {
                if (mSearchType == TYPE_MEDICINE
                        && searchKey.equals(etSearch.getText().toString().trim())) {
                    setSearchKeyAdapter(response.getKeyList());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
            }
        });
    }

    /**
     * A null or empty list changes nothing, so earlier suggestions stay on screen. A non-empty one
     * replaces the adapter and rebinds the click listener to this same list.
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
                    Intent intent = new Intent(SearchActivity.this,
                            SearchMedicineResultActivity.class);
                    // The tapped position indexes the list the adapter was built from, so the
                    // search opens with exactly the key shown.
                    intent.putExtra("SearchKey", "" + keyList.get(i));
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Delayed target of the TextWatcher: it requests suggestions for a non-empty key and hides the
     * list when the box is empty.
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

    /**
     * 获取热门标签集合
     */
    private void getHotTag() {
        // Called once from initViewsAndEvents; a failure is ignored and leaves the tag area empty.
        ApiClient.getHotLableList(new ResultCallback<HotLabelListResponse>() {
            @Override
            public void onSuccess(HotLabelListResponse response) {
                setHotTag(response.getHotLabelList());
            }

            @Override
            public void onFailure(String errorMsg) {

            }
        });
    }

    /**
     * Each entry that passes StringUtils.isEmpty becomes its own inflated tag view, appended to
     * flexboxLayout in list order without clearing earlier views. A tap always opens medicine
     * results; the area is hidden in doctor mode.
     */
    private void setHotTag(List<String> list) {
        if (list != null && !list.isEmpty()) {
            for (final String str : list) {
                if (!StringUtils.isEmpty(str)) {
                    View view = ViewUtils.inflateView(mContext,R.layout.activity_search_tag_item);
                    TextView tvTag = (TextView) view.findViewById(R.id.tvTag);
                    tvTag.setText(str);
                    tvTag.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(SearchActivity.this, SearchMedicineResultActivity.class);
                            intent.putExtra("SearchKey", str);
                            startActivity(intent);
                        }
                    });
                    flexboxLayout.addView(view);
                }
            }
        }
    }

}
