/*
 * Shows a mixed RecyclerView list of CartRecipeVo entries through BaseMultiItemQuickAdapter, where
 * type 1 items use the store layout and type 2 items use the recipe layout. Store rows show the
 * store name and open FranchiserActivity with the seller store id. Recipe rows show the recipe
 * name and a status icon. Tapping a recipe row opens RecipeListActivity and then calls
 * modifyRecipe, and a long press asks for confirmation before calling delRecipe.
 */
package com.valrivio.recipe.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.ralrelia.common.utils.StringUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.enums.RecipeStatus;
import com.valrivio.recipe.entity.message.vo.CartRecipeVo;
import com.valrivio.recipe.listener.OnDialogClickListener;
import com.valrivio.recipe.listener.OnHandlerRecipeListener;
import com.valrivio.recipe.ui.activity.FranchiserActivity;
import com.valrivio.recipe.ui.activity.RecipeListActivity;
import com.valrivio.recipe.utils.DialogUtil;

import java.util.List;

public class RecipeListMutilAdapter extends BaseMultiItemQuickAdapter<CartRecipeVo, BaseViewHolder> {
    /**
     * Called with modifyRecipe after a recipe row is opened and delRecipe after deletion is
     * confirmed; it is used without a null check in those handlers.
     */
    private OnHandlerRecipeListener onHandlerRecipeListener;

    public RecipeListMutilAdapter(List<CartRecipeVo> data, OnHandlerRecipeListener onHandlerRecipeListener) {
        super(data);
        this.onHandlerRecipeListener = onHandlerRecipeListener;
        // 绑定layout对应的type
        addItemType(1, R.layout.fragment_recipe_list_item_store);
        // These type numbers must match the item types the CartRecipeVo entries report, which
        // convert switches on.
        addItemType(2, R.layout.fragment_recipe_list_item_recipes);
    }

    @Override
    protected void convert(BaseViewHolder holder, final CartRecipeVo cartRecipeVo) {
        // Any view type other than 1 or 2 is left unbound.
        switch (holder.getItemViewType()) {
            case 1:
                holder.setText(R.id.tvStoreName, StringUtils.noNull(cartRecipeVo.getStoreName()));
                holder.setOnClickListener(R.id.tvStoreName, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent it = new Intent(mContext, FranchiserActivity.class);
                        // The store id is read when the name is tapped, not at bind time.
                        it.putExtra("StoreId", cartRecipeVo.getSellerStoreId());
                        mContext.startActivity(it);
                    }
                });
                break;
            case 2:
                // The recipe layout reuses the id tvStoreName for the recipe name.
                holder.setText(R.id.tvStoreName, StringUtils.noNull(cartRecipeVo.getRecipeName()));
                // ivStatue is visible only for RecipeStatus.Create.
                holder.setVisible(R.id.ivStatue, cartRecipeVo.getRecipeStatus() == RecipeStatus.Create);
                holder.setOnClickListener(R.id.btRecipe, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent it = new Intent(mContext, RecipeListActivity.class);
                        it.putExtra("RecipeNo", cartRecipeVo.getRecipeNo());
                        it.putExtra("RecipeName", cartRecipeVo.getRecipeName());
                        mContext.startActivity(it);
                        // The listener is notified after startActivity has been called.
                        onHandlerRecipeListener.modifyRecipe(cartRecipeVo);
                    }
                });
                holder.setOnLongClickListener(R.id.btRecipe, new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        DialogUtil.showDialog(mContext, "是否删除这个处方", new OnDialogClickListener() {
                            @Override
                            public void onConfirm(View v) {
                                onHandlerRecipeListener.delRecipe(cartRecipeVo);
                            }

                            @Override
                            public void onCancel(View v) {

                            }
                        });
                        // Returning true consumes the long press, so the row's click handler does
                        // not also fire and open the recipe.
                        return true;
                    }
                });
                break;
        }
    }
}
