/*
 * Shows a bottom-sheet dialog that lists products with their order limits, built from the list
 * passed to the constructor, with each row showing the product name, the limited order number and
 * a thumbnail. Each showDialog call builds a new dialog. The close button calls onConfirm and then
 * dismisses, while back and outside touches cancel the dialog without notifying the listener,
 * because no dismiss or cancel listener is set.
 */
package com.valrivio.recipe.logic.limitbuy;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrelia.common.adapter.ViewHolder;
import com.ralrelia.common.adapter.abslistview.CommonAdapter;
import com.ralrelia.common.utils.ScreenUtils;
import com.ralrelia.common.utils.StringUtils;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.message.vo.ProductVo;
import com.valrivio.recipe.listener.OnDialogClickListener;
import com.valrivio.recipe.ui.views.image.ImageProxy;

import java.util.List;

@SuppressWarnings("deprecation")
public class LimitBuyDialog {
	private Context context;
	private List<ProductVo> productVoList;

	public LimitBuyDialog(Context context, List<ProductVo> productVoList) {
		this.context = context;
		this.productVoList = productVoList;
	}

	public void showDialog(final OnDialogClickListener onDialogClickListener) {
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.setCanceledOnTouchOutside(true);
		dlg.setCancelable(true);
		dlg.show();
		Window window = dlg.getWindow();
		// Setting the content after show() is needed because AlertDialog fills its window with its
		// own layout on first show.
		window.setContentView(R.layout.activity_order_confrim_limit_buy_dialog);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.bottomDialog); // 设置窗口弹出动画
		WindowManager.LayoutParams params = dlg.getWindow().getAttributes(); // 获取dialog当前的布局参数
		// The dialog takes the full screen width and a fixed 380 dip height, and the gravity set
		// above pins it to the bottom.
		params.width = ScreenUtils.getScreenWidth(context); // 宽度
		params.height = ScreenUtils.dip2pix(context, 380); // 高度
		params.dimAmount = 0.5f; // 黑暗度
		window.setAttributes(params);
		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		// 关闭按钮
		TextView tvClose = (TextView) dlg.findViewById(R.id.tvClose);
		tvClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener hears onConfirm while the dialog is still showing.
				onDialogClickListener.onConfirm(v);
				dlg.dismiss();
			}
		});

		// 限购列表 ListView
		ListView lvLimitBuy = (ListView) dlg.findViewById(R.id.lvLimitBuy);

		// 适配器对象
		CommonAdapter<ProductVo> adapter = new CommonAdapter<ProductVo>(context, productVoList, R.layout.activity_order_confrim_limit_buy_list_item) {
			@SuppressWarnings("deprecation")
			@Override
			public void convert(ViewHolder holder, ProductVo t) {
				holder.setText(R.id.tvMedicineName, StringUtils.noNull(t.getProductName()));
				// The string concatenation turns the value from noNull into text before it is set
				// on the row.
				holder.setText(R.id.tvLimitCount, "" + StringUtils.noNull(t.getLimitedOrderNumber()));

				ImageView ivMedicine = (ImageView) holder.getView(R.id.ivMedicine);
				ImageProxy.getInstance().loadListSmall(context, ivMedicine, t.getProductImgUrl(), R.drawable.store_list_product_default);
			}
		};
		lvLimitBuy.setAdapter(adapter);
	}
}
