/*
 * Shows a drop-down popup of channel tags below an anchor view, where a logged-in user toggles
 * which channels are subscribed; when Complete is tapped, the choices are written back into the
 * passed catalog objects. initSelectCatalogs first builds selectList as a per-index copy of each
 * catalog's state. setFlexboxLayout draws and wires the tags from that list, and changeCatalogs
 * copies it back into the catalogs. A tap from a logged-out user opens the login screen instead of
 * toggling. Every dismissal reports onCancel(null), and Complete also reports onConfirm.
 */
package com.valrivio.recipe.logic.discovery;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.ralrelia.common.log.KLog;
import com.ralrelia.common.utils.ScreenUtils;
import com.ralrelia.common.utils.StringUtils;
import com.ralrelia.common.utils.ViewUtils;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.UserInfo;
import com.valrivio.recipe.entity.enums.Bool;
import com.valrivio.recipe.entity.message.vo.ArticleCatalogVo;
import com.valrivio.recipe.listener.OnDialogClickListener;
import com.valrivio.recipe.ui.activity.LoginActivity;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

public class SelectChannelDialog {
	private Context mContext;

	/** 选择改变的集合(null表示不可点击，true表示选择，false表示未选择) */
	private List<Bool> selectList;
	/** 标签按钮宽度 */
	private int buttonWidth;
	/** 手机屏幕宽度 */
	private int screenWidth;

	public SelectChannelDialog(Context context) {
		mContext = context;
		selectList = new ArrayList<Bool>();
		
		screenWidth = ScreenUtils.getScreenWidth(mContext);
		buttonWidth = (screenWidth - ScreenUtils.dip2pix(mContext, 70)) / 4;
		KLog.d("screenWidth = " + screenWidth + "   buttonWidth = " + buttonWidth);

	}

	public void showSelectChannelPopupWindow(View layoutType, final List<ArticleCatalogVo> catalogs, final OnDialogClickListener dialogClickListener) {
		initSelectCatalogs(catalogs);
		View contentView = ViewUtils.inflateView(mContext, R.layout.fragment_discovery_select_channel_dialog);

		final PopupWindow popWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		// The empty background, together with outside touchability, lets a touch outside the popup
		// dismiss it.
		popWindow.setBackgroundDrawable(new BitmapDrawable());// 空背景
		popWindow.setOutsideTouchable(true);// 外部可点击

		FlexboxLayout flexboxLayout = (FlexboxLayout) contentView.findViewById(R.id.flexboxLayout);
		setFlexboxLayout(flexboxLayout, catalogs);

		TextView btComplete = (TextView) contentView.findViewById(R.id.btComplete);
		btComplete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The catalog objects are updated before the listener hears onConfirm, so the
				// caller can read the new subscriptions from its own list.
				changeCatalogs(catalogs);
				popWindow.dismiss();
				dialogClickListener.onConfirm(v);
			}
		});
		// 弹窗消失时
		popWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				dialogClickListener.onCancel(null);
			}
		});
		popWindow.showAsDropDown(layoutType);
	}
	
	private void initSelectCatalogs(List<ArticleCatalogVo> catalogs) {
		// On null or empty input, selectList keeps whatever it held from a previous call.
		if (catalogs == null || catalogs.isEmpty()) {
			return;
		}
		selectList.clear();
		int size = catalogs.size();
		for (int i = 0; i < size; i++) {
			ArticleCatalogVo catalogVo = catalogs.get(i);
			if (catalogVo.getIsFixed() == Bool.TRUE) {
				selectList.add(i, null);
			} else {
				selectList.add(i, catalogVo.getIsSubscribe());
			}
		}
	}
	
	private void changeCatalogs(List<ArticleCatalogVo> catalogs) {
		if (catalogs == null || catalogs.isEmpty()) {
			return;
		}
		
		int size = selectList.size();
		for (int i = 0; i < size; i++) {
			Bool isSubscribe = selectList.get(i);
			ArticleCatalogVo catalogVo = catalogs.get(i);
			
			// Only an explicit FALSE unsubscribes, and both TRUE and null (fixed channels) are
			// written as TRUE. For a selectList of [null, FALSE, TRUE], the catalogs end as TRUE,
			// FALSE, TRUE.
			catalogVo.setIsSubscribe(isSubscribe == Bool.FALSE ? Bool.FALSE : Bool.TRUE);
		}
	}

	private void setFlexboxLayout(FlexboxLayout flexboxLayout, List<ArticleCatalogVo> dataList) {
		if (dataList != null && !dataList.isEmpty()) {
			int size = dataList.size();
			for (int i = 0; i < size; i++) {
				ArticleCatalogVo data = dataList.get(i);
				
				if (data == null || StringUtils.isEmpty(data.getName())) {
					continue;
				}
				
				View view = ViewUtils.inflateView(mContext, R.layout.fragment_discovery_select_channel_item);
				final TextView tvTag = (TextView) view.findViewById(R.id.tvTag);
				tvTag.setWidth(buttonWidth);
				tvTag.setText(data.getName());
				
				final int position = i;
				// selectList is read by list position, not by the count of tags drawn, so it must
				// have been built from this same list.
				Bool isSelect  = selectList.get(i);
				if (isSelect == null) {
					tvTag.setBackgroundResource(R.color.main_bg);
				} else if (isSelect == Bool.TRUE){
					tvTag.setBackgroundResource(R.drawable.myorder_btn_deliver_selected);
					
					tvTag.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// When the user is not logged in, the context must be a BaseActivity
							// for the login redirect cast to succeed.
							if (UserInfo.getInstance().isLogin()) {
								selectList.set(position, Bool.FALSE);

								tvTag.setBackgroundResource(R.drawable.myorder_btn_deliver);
							} else {
								((BaseActivity) mContext).startActivity(LoginActivity.class);
							}
						}
					});
				} else {
					tvTag.setBackgroundResource(R.drawable.myorder_btn_deliver);
					
					tvTag.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (UserInfo.getInstance().isLogin()) {
								selectList.set(position, Bool.TRUE);

								tvTag.setBackgroundResource(R.drawable.myorder_btn_deliver_selected);
							} else {
								((BaseActivity) mContext).startActivity(LoginActivity.class);
							}
						}
					});
				}

				flexboxLayout.addView(view);
			}
		}
	}
}
