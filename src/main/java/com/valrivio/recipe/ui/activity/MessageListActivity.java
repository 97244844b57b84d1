/*
 * Shows a paged list of user messages of one type and opens a follow-up screen when an item's
 * details button is tapped. The type comes from the "UserMessageType" string extra.
 * initViewsAndEvents parses that type and builds a RecyclerViewHelper around the adapter. The
 * helper's refresh and load-more listeners adjust the shared pageIndex and call
 * getFindUserMessage. That method's ApiClient callback hands the returned list or the error
 * message back to the same helper. The type also picks the screen title and the screen each tap
 * opens.
 */
package com.valrivio.recipe.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralrelia.common.utils.StringUtils;
import com.ralrelia.common.views.swipetoloadlayout.OnLoadMoreListener;
import com.ralrelia.common.views.swipetoloadlayout.OnRefreshListener;
import com.ralrelia.common.views.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.enums.UserMessageType;
import com.valrivio.recipe.entity.message.client.message.FindUserMessageResponse;
import com.valrivio.recipe.entity.message.vo.UserMessageVo;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.ui.views.swipetoloadlayout.RecyclerViewHelper;
import com.valrivio.recipe.ui.views.swipetoloadlayout.WrapContentLinearLayoutManager;
import com.valrivio.recipe.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends BaseActivity {

    private RecyclerViewHelper mRecyclerViewHelper;
    private BaseQuickAdapter<UserMessageVo, BaseViewHolder> mCommonAdapter;

    /**
     * Current 1-based page: reset to 1 on refresh, raised by load-more, and lowered again when a
     * later page fails to load.
     */
    private int pageIndex = 1;
    private UserMessageType userMessageType;

    @Override
    protected int getLayoutId() {
        return R.layout.common_recyclerview_list;
    }

    @Override
    protected void initViewsAndEvents() {
        // Enum.valueOf throws if the extra is missing or matches no constant name, so whoever
        // starts this screen must pass the enum's exact name.
        userMessageType = UserMessageType.valueOf(getIntent().getStringExtra("UserMessageType"));
        initListHelper(this);
    }

    private void initListHelper(Context context) {
        mCommonAdapter = getCommonAdapter(new ArrayList<UserMessageVo>());

        mRecyclerViewHelper = RecyclerViewHelper.init(context)
                .setSwipeToLoadLayout((SwipeToLoadLayout) findViewById(R.id.swipe_to_load_layout))
                .setLayoutManager(new WrapContentLinearLayoutManager(context, OrientationHelper.VERTICAL, false))
                .setRecyclerView((RecyclerView) findViewById(R.id.swipe_target))
                .setCommonAdapter(mCommonAdapter)
                .setEnableDivider(true)
                .setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A refresh always starts again from the first page.
                        pageIndex = 1;
                        getFindUserMessage(userMessageType);
                    }
                })
                .setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // Raised before the request so the request and its callback both see the
                        // page being fetched; onFailure undoes this if the request fails.
                        pageIndex += 1;
                        getFindUserMessage(userMessageType);
                    }
                })
                .setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // convert registers only btDetails as a child click, so this runs for that
                        // button; the item is used only in the web branch.
                        UserMessageVo item = mCommonAdapter.getItem(position);

                        // Promotions and FlashSale open their own list screens; every other type
                        // shows the message's title and content in WebBrowerActivity.
                        if (userMessageType == UserMessageType.Promotions) {
                            startActivity(PromoActiveListActivity.class);
                        } else {
                            if (userMessageType == UserMessageType.FlashSale) {
                                startActivity(FlashSalesActivity.class);
                            } else {
                                Intent intent = new Intent(MessageListActivity.this, WebBrowerActivity.class);
                                intent.putExtra("WebTitle", item.getTitle());
                                intent.putExtra("WebData", item.getContent());
                                startActivity(intent);
                            }
                        }
                    }
                })
                .setComplete();

        // Starts the first load through the helper; nothing in this method calls
        // getFindUserMessage directly.
        mRecyclerViewHelper.autoRefresh();
    }

    //获取消息列表
    private void getFindUserMessage(UserMessageType userMessageType) {
        // Requests whatever page pageIndex holds at call time, for the given type.
        ApiClient.getFindUserMessage(userMessageType, pageIndex, new ResultCallback<FindUserMessageResponse>() {
            @Override
            public void onSuccess(FindUserMessageResponse result) {
                mRecyclerViewHelper.onLoadComplete();
                // Ends the helper's loading state first, then passes it the empty-list text, the
                // page number and the returned list.
                mRecyclerViewHelper.onLoadData("暂无消息", pageIndex, result.getMessageList());
            }

            @Override
            public void onFailure(String msg) {
                Utils.showToast(msg);
                // Undoes the load-more increment: a failed request for page 3 sets pageIndex back
                // to 2, so the next load-more asks for 3 again. A failed page 1 stays at 1.
                if (pageIndex > 1) {
                    pageIndex -= 1;
                }
                mRecyclerViewHelper.onLoadComplete();
                mRecyclerViewHelper.showError(msg);
            }
        });
    }

    private BaseQuickAdapter<UserMessageVo, BaseViewHolder> getCommonAdapter(List<UserMessageVo> dataList) {
        return new BaseQuickAdapter<UserMessageVo, BaseViewHolder>(R.layout.activity_message_list_item, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, UserMessageVo item) {
                // Title and content pass through StringUtils.noNull before display, and the date
                // is formatted by Utils.dateToStr2.
                helper.setText(R.id.tvTitle, StringUtils.noNull(item.getTitle()));
                helper.setText(R.id.tvContent, StringUtils.noNull(item.getContent()));
                helper.setText(R.id.tvCreateTime, Utils.dateToStr2(item.getCreateTime()));
                // Routes taps on btDetails to the OnItemChildClickListener set on the helper.
                helper.addOnClickListener(R.id.btDetails);
            }
        };
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected String getTitleName() {
        return setTitleName(userMessageType);
    }

    private String setTitleName(UserMessageType userMessageType) {
        // Returns the default title when no type is set; Promotions gets a fixed title, and any
        // other type shows its enum memo.
        String titleName = "消息中心";

        if (userMessageType == null) {
            return titleName;
        } else if (userMessageType == UserMessageType.Promotions) {
            titleName = "优惠促销";
        } else {
            titleName = userMessageType.getMemo();
        }

        return titleName;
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
