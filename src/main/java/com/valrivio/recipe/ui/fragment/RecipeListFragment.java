/*
 * Lists the member's recipe manifests as one flat adapter list, in which each store's recipes
 * follow a header row that carries only the store name and store id. The list loads on lazy init
 * and on pull-to-refresh. On resume it reloads only when the user is logged in and
 * TransferRefresh's profile flag is set, and that flag is cleared as it is used; when the user is
 * logged out, resume empties the list and shows "暂无清单包". The adapter reports status changes and
 * deletions through OnHandlerRecipeListener. A status change is reverted locally if the server
 * call fails, and a deletion reloads the whole list.
 */
package com.valrivio.recipe.ui.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ralrelia.common.views.swipetoloadlayout.OnRefreshListener;
import com.ralrelia.common.views.swipetoloadlayout.SwipeToLoadLayout;
import com.valrivio.recipe.R;
import com.valrivio.recipe.app.TransferRefresh;
import com.valrivio.recipe.entity.UserInfo;
import com.valrivio.recipe.entity.enums.RecipeStatus;
import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.client.recipe.GetRecipeManifestResponse;
import com.valrivio.recipe.entity.message.client.recipe.RecipeProductListResponse;
import com.valrivio.recipe.entity.message.vo.CartRecipeVo;
import com.valrivio.recipe.entity.message.vo.RecipeManifestVo;
import com.valrivio.recipe.listener.OnHandlerRecipeListener;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.activity.LoginActivity;
import com.valrivio.recipe.ui.adapter.RecipeListMutilAdapter;
import com.valrivio.recipe.ui.base.BaseLazyFragment;
import com.valrivio.recipe.ui.views.swipetoloadlayout.RecyclerViewHelper;
import com.valrivio.recipe.ui.views.swipetoloadlayout.WrapContentLinearLayoutManager;
import com.valrivio.recipe.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 清单包列表
 */
public class RecipeListFragment extends BaseLazyFragment implements OnHandlerRecipeListener {
    private RecipeListMutilAdapter mMultiCommonAdapter;
    private RecyclerViewHelper mRecyclerViewHelper;

    @Override
    protected int getLazyLayoutId() {
        return R.layout.fragment_recipe_list;
    }

    @Override
    protected void initLazyViewsAndEvents() {
        initListHelper(mContext);
    }

    @Override
    public void onResume() {

        // The helper is null until lazy init runs, so a resume before that changes nothing.
        if (mRecyclerViewHelper != null) {

            if (UserInfo.getInstance().isLogin()) {
                // Clearing the flag first means one set flag causes one reload, not a reload on
                // every resume.
                if (TransferRefresh.getInstance().getRefreshProfile()) {
                    TransferRefresh.getInstance().setRefreshProfile(false);
                    showWaitDialog();
                    getRecipeManifest();
                }
            } else {
                mMultiCommonAdapter.getData().clear();
                mRecyclerViewHelper.showError("暂无清单包");
            }
        }

        super.onResume();
    }

    private void initListHelper(Context context) {
        mMultiCommonAdapter = new RecipeListMutilAdapter(new ArrayList<CartRecipeVo>(), this);
        mRecyclerViewHelper = RecyclerViewHelper.init(context)
                .setSwipeToLoadLayout((SwipeToLoadLayout) rootView.findViewById(R.id.swipe_to_load_layout))
                .setRecyclerView((RecyclerView) rootView.findViewById(R.id.swipe_target))
                .setLayoutManager(new WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false))
                .setEnableDivider(true)
                .setCommonAdapter(mMultiCommonAdapter)
                .setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        //-- 在刷新之前先判断用户是否登录
                        if (!UserInfo.getInstance().isLogin()) {
                            // A pull while logged out opens login, and the pull is still completed
                            // without any request.
                            startActivity(LoginActivity.class);
                            mRecyclerViewHelper.onLoadComplete();
                            return;
                        }
                        getRecipeManifest();
                    }
                })
                .setComplete();
        // Only this first load shows the wait dialog; pulls, resumes without the flag and reloads
        // after a delete do not.
        showWaitDialog();
        getRecipeManifest();
    }

    /**
     * 获取会员所有清单包
     */
    private void getRecipeManifest() {
        // Both outcomes dismiss the dialog and complete the load, so neither a pull nor the dialog
        // is left open. Success replaces the list as page 1, with "暂无清单包" as the empty text.
        ApiClient.getRecipeManifest(new ResultCallback<GetRecipeManifestResponse>() {
            @Override
            public void onSuccess(GetRecipeManifestResponse getRecipeManifestResponse) {
                dismissWaitDialog();
                mRecyclerViewHelper.onLoadComplete();
                mRecyclerViewHelper.onLoadData("暂无清单包", 1, getCartRecipeVoList(getRecipeManifestResponse.getRecipeManifList()));
            }

            @Override
            public void onFailure(String message) {
                dismissWaitDialog();
                mRecyclerViewHelper.onLoadComplete();
                mRecyclerViewHelper.showError("暂无清单包");
            }
        });
    }


    /**
     * Inserts a header row at the front of each manifest's own recipe list and appends it, giving
     * [header X, x1, x2, header Y, y1] for manifest X with two recipes and Y with one. A null or
     * empty input gives an empty list.
     */
    private List<CartRecipeVo> getCartRecipeVoList(List<RecipeManifestVo> recipeManifestVos) {
        List<CartRecipeVo> cartRecipeVos = new ArrayList<>();
        if (recipeManifestVos != null && !recipeManifestVos.isEmpty()) {
            for (RecipeManifestVo recipeManifestVo : recipeManifestVos) {
                List<CartRecipeVo> cartList = recipeManifestVo.getRecipeList();
                CartRecipeVo cartRecipeVo = new CartRecipeVo();
                cartRecipeVo.setStoreName(recipeManifestVo.getStoreName());
                cartRecipeVo.setSellerStoreId(recipeManifestVo.getSellerStoreId());
                cartList.add(0, cartRecipeVo);

                cartRecipeVos.addAll(cartList);
            }
        }
        return cartRecipeVos;
    }

    private boolean isRecipeEmpty() {
        boolean isRecipeEmpty = true;
        if (mMultiCommonAdapter != null && mMultiCommonAdapter.getData() != null)
            for (CartRecipeVo cartRecipeVo : mMultiCommonAdapter.getData()) {
                isRecipeEmpty = cartRecipeVo.getRecipeNo() != null ? false : isRecipeEmpty;
            }
        return isRecipeEmpty;
    }

    @Override
    public void modifyRecipe(final CartRecipeVo cVo) {

        // Header rows have no recipe number, so they never reach the server here.
        if (cVo != null && cVo.getRecipeNo() != null && cVo.getRecipeStatus() != null) {

            //判断是否修改
            final RecipeStatus oldStatus = cVo.getRecipeStatus();
            // Only Create is changed locally, to Unused, before sending; any other status is sent
            // as the row already holds it.
            if (cVo.getRecipeStatus() == RecipeStatus.Create)
                cVo.setRecipeStatus(RecipeStatus.Unused);
            ApiClient.getModifyRecipeStatus(cVo.getRecipeNo(), cVo.getRecipeStatus(), new ResultCallback<ResponseMessage>() {
                @Override
                public void onSuccess(ResponseMessage responseMessage) {
                    mMultiCommonAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(String message) {
                    cVo.setRecipeStatus(oldStatus);
                    mMultiCommonAdapter.notifyDataSetChanged();
                    Utils.showToast(message);
                }
            });
        }
    }

    @Override
    public void delRecipe(CartRecipeVo cVo) {
        if (cVo != null && cVo.getRecipeNo() != null) {
            showWaitDialog();
            ApiClient.getDelRecipeManifest(cVo.getRecipeNo(), new ResultCallback<RecipeProductListResponse>() {
                @Override
                public void onSuccess(RecipeProductListResponse response) {
                    dismissWaitDialog();
                    //删除后刷新
                    mMultiCommonAdapter.getData().clear();
                    mMultiCommonAdapter.notifyDataSetChanged();
                    getRecipeManifest();
                }

                @Override
                public void onFailure(String message) {
                    dismissWaitDialog();
                    Utils.showToast(message);
                }
            });
        }
    }
}
