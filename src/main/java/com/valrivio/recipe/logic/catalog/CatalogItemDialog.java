/*
 * Shows a top-anchored, full-width, dimmed dialog with one fixed-width tag for each named catalog
 * entry in a FlexboxLayout, and reports the tapped entry's list index to a callback. The
 * constructor computes the tag width and builds a single dialog, which each showDialog call reuses
 * while installing the layout and listeners again. Every dismissal, whether from a tap on a tag,
 * an outside touch or back, also sends -1 to the same callback.
 */
package com.valrivio.recipe.logic.catalog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralrelia.common.log.KLog;
import com.ralrelia.common.utils.ScreenUtils;
import com.ralrelia.common.utils.StringUtils;
import com.ralrelia.common.utils.ViewUtils;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.message.vo.BasicCatalogVo;
import com.valrivio.recipe.listener.Callback;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

@SuppressWarnings("deprecation")
public class CatalogItemDialog {
	private Context mContext;
	private AlertDialog dlg;

	/** 标签按钮宽度 */
	private int buttonWidth;
	/** 手机屏幕宽度 */
	private int screenWidth;
	
	public CatalogItemDialog(Context context) {
		mContext = context;

		screenWidth = ScreenUtils.getScreenWidth(mContext);
		// Four tags share the screen width left after 70 dip are set aside. For a 1080 px screen
		// where 70 dip comes to 210 px, each tag is (1080 - 210) / 4 = 217 px, because the integer
		// division drops the remainder.
		buttonWidth = (screenWidth - ScreenUtils.dip2pix(mContext, 70)) / 4;
		KLog.d("screenWidth = " + screenWidth + "   buttonWidth = " + buttonWidth);
		
		dlg = new AlertDialog.Builder(context).create();
		dlg.setCanceledOnTouchOutside(true);
		dlg.setCancelable(true);
	}

	public void showDialog(View layoutType, final List<BasicCatalogVo> list, final Callback<Integer> callback) {
		// The dialog is shown before its window content is set, because AlertDialog puts its own
		// layout into the window when first shown and would replace content set earlier.
		dlg.show();
		Window window = dlg.getWindow();
		// 核心语句
		window.setContentView(R.layout.activity_catalog_item_dialog);
		window.setGravity(Gravity.TOP);

		WindowManager.LayoutParams params = dlg.getWindow().getAttributes();
		params.width = ScreenUtils.getScreenWidth(mContext);
		// With top gravity, y moves the dialog 42 dip down from the top edge of the screen.
		params.y = ScreenUtils.dip2pix(mContext, 42);
		params.dimAmount = 0.5f;
		window.setAttributes(params);
		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		if (dlg != null) {
			FlexboxLayout flexboxLayout = (FlexboxLayout) dlg.findViewById(R.id.flexboxLayout);
			setFlexboxLayout(flexboxLayout, list, new Callback<Integer>() {
				@Override
				public void onCallback(Integer type) {
					// The dialog is dismissed before the caller hears the position, so the dismiss
					// listener below also delivers -1 for this same tap.
					dlg.dismiss();
					callback.onCallback(type);
				}
			});

			dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					callback.onCallback(-1);
				}
			});
		}
	}

	private void setFlexboxLayout(FlexboxLayout flexboxLayout, List<BasicCatalogVo> dataList, final Callback<Integer> callback) {
		if (dataList != null && !dataList.isEmpty()) {
			int size = dataList.size();
			for (int i = 0; i < size; i++) {
				BasicCatalogVo data = dataList.get(i);
				// position is the index in the full list, so entries skipped for an empty name do
				// not shift the indices of later entries away from the caller's list.
				final int position = i;
				if (!StringUtils.isEmpty(data.getName())) {
					View view = ViewUtils.inflateView(mContext, R.layout.activity_catalog_item_dialog_item);
					TextView tvTag = (TextView) view.findViewById(R.id.tvTag);
					
					tvTag.setText(data.getName());
					tvTag.setWidth(buttonWidth);
					
					tvTag.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View v) {
							callback.onCallback(position);
						}
					});

					flexboxLayout.addView(view);
				}
			}
		}
	}
}
