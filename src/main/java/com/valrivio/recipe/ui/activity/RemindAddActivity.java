/*
 * Adds or edits one reminder with a product name, count and unit, cycle, memo and up to four daily
 * times, then stores it in a persisted reminder list and schedules its alarms. initViewsAndEvents
 * reads the intent extras. When a RemindVo is passed, initModifyData fills the form and stores its
 * remindCode as the tag of the delete button, and later code reads that tag to tell an edit from a
 * new reminder. Each time lives in calendarMap under an integer key and is shown as a TextView in
 * llAddTime. Saving or deleting reads the stored list asynchronously, adds, replaces or removes
 * the entry, sets or cancels alarms, writes the list back, and savedCallback closes the screen.
 */
package com.valrivio.recipe.ui.activity;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.inject.annotation.event.OnClick;
import com.ralrelia.common.log.KLog;
import com.ralrelia.common.utils.ScreenUtils;
import com.ralrelia.common.utils.StringUtils;
import com.valrivio.recipe.R;
import com.valrivio.recipe.app.TransferRefresh;
import com.valrivio.recipe.entity.RemindListVo;
import com.valrivio.recipe.entity.RemindVo;
import com.valrivio.recipe.listener.OnDialogClickListener;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.logic.remind.Alarm;
import com.valrivio.recipe.logic.remind.ChooseDataDialog;
import com.valrivio.recipe.logic.remind.ChooseTimeDialog;
import com.valrivio.recipe.logic.remind.ChooseUnitDialog;
import com.valrivio.recipe.net.JsonUtils;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.ui.views.image.ImageProxy;
import com.valrivio.recipe.utils.DialogUtil;
import com.valrivio.recipe.utils.TasksUtils;
import com.valrivio.recipe.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * 提醒添加
 */
public class RemindAddActivity extends BaseActivity {

	@ViewInject(R.id.etProductName)
	private EditText etProductName;
	@ViewInject(R.id.llAddTime)
	private LinearLayout llAddTime;
	@ViewInject(R.id.etMemo)
	private EditText etMemo;
	@ViewInject(R.id.ivProductImage)
	private ImageView ivProductImage;
	@ViewInject(R.id.tvCount)
	private TextView tvCount;
	@ViewInject(R.id.tvUnit)
	private TextView tvUnit;
	@ViewInject(R.id.tvCycle)
	private TextView tvCycle;
	@ViewInject(R.id.btDelete)
	private Button btDelete;

	/**
	 * Each dialog keeps its last confirmed choice in public fields, which the confirm callbacks
	 * and the save handler read directly.
	 */
	private ChooseTimeDialog chooseTimeDialog;
	private ChooseUnitDialog chooseUnitDialog;
	private ChooseDataDialog chooseCycleDialog;

	private String[] cycles = new String[] { "每天", "每周", "单次" };

	/**
	 * Counter for calendarMap keys, pre-incremented on each added time; after loading an existing
	 * reminder it starts at the last key visited plus 10.
	 */
	private int keyId;
	/**
	 * Key to time-of-day entries; a key is also used for the matching TextView id, so the map and
	 * llAddTime must change together.
	 */
	private Map<Integer, Calendar> calendarMap;

	/**
	 * The intent's image URL, or the edited reminder's image when the intent gives none.
	 */
	private String productImgUrl;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_remind_add;
	}

	@Override
	protected void initViewsAndEvents() {
		// Created before initModifyData, which replaces it with the edited reminder's map.
		calendarMap = new HashMap<>();
		chooseTimeDialog = new ChooseTimeDialog(this);
		// New reminders default to a count of 1 with unit "片" and a cycle of "每天".
		chooseUnitDialog = new ChooseUnitDialog(this, 1, "片");
		chooseCycleDialog = new ChooseDataDialog(this, cycles, "每天");
		RemindVo remindVo = (RemindVo) getIntent().getSerializableExtra(
				"RemindVo");
		initModifyData(remindVo);
		String productName = getIntent().getStringExtra("ProductName");
		productImgUrl = getIntent().getStringExtra("ProductImgUrl");
		if (StringUtils.isEmpty(productImgUrl) && remindVo != null) {
			productImgUrl = remindVo.getProductImg();
		}
		// Runs after initModifyData, so a product name from the intent replaces the edited
		// reminder's name, and the image is loaded only in this case.
		if (!StringUtils.isEmpty(productName)) {
			etProductName.setText(StringUtils.noNull(productName));
			ImageProxy.getInstance().loadListSmall(this, ivProductImage,
					productImgUrl, R.drawable.store_category_product_default);
		}
	}

	/**
	 * 修改信息
	 * 
	 * @param remindVo 要修改的提醒，为null时为新增
	 */
	private void initModifyData(final RemindVo remindVo) {
		if (remindVo != null) {
			// Preselects the dialogs so that saving without reopening them keeps the reminder's
			// cycle, count and unit.
			chooseCycleDialog.choseValue = remindVo.getCycle();
			chooseUnitDialog.choseCount = remindVo.getEatCount();
			chooseUnitDialog.choseUnit = remindVo.getUnit();
			remindVo.setIsRemind(true);
			etProductName.setText(remindVo.getProductName());
			tvCount.setText(remindVo.getEatCount() + "");
			tvUnit.setText(remindVo.getUnit());
			tvCycle.setText(remindVo.getCycle());
			etMemo.setText(remindVo.getMemo());
			calendarMap = remindVo.getCalendarMap();
			for (Integer key : calendarMap.keySet()) {
				// Example: with keys 1 and 2 visited in that order, keyId ends at 12, so the next
				// added time gets key 13.
				keyId = key + 10;
				Calendar c = calendarMap.get(key);
				final int hour = c.get(Calendar.HOUR_OF_DAY);
				final int minute = c.get(Calendar.MINUTE);
				// Each time chip is 45x25 dip; the 5 margins are raw pixels, not dip.
				LayoutParams params = new LayoutParams(
						ScreenUtils.dip2pix(this, 45),
						ScreenUtils.dip2pix(this, 25));
				params.leftMargin = 5;
				params.rightMargin = 5;
				TextView tvTime = createTimeView(key, hour, minute);
				llAddTime.addView(tvTime, params);
			}
			btDelete.setVisibility(View.VISIBLE);
			// The tag stores the remindCode as a string; a non-null tag is how the save handler
			// and updateOrAddRemindListVoItem detect editing.
			btDelete.setTag(remindVo.getRemindCode() + "");
			btDelete.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					DialogUtil.showDialog(RemindAddActivity.this, "是否删除该提醒？",
							new OnDialogClickListener() {
								@Override
								public void onConfirm(View v) {
									// isRemind false makes saveRemindListVo take the removal
									// branch.
									remindVo.setIsRemind(false);
									saveRemindListVo(remindVo);
								}

								@Override
								public void onCancel(View v) {
								}
							});

				}
			});
		}
	}

	@OnClick({ R.id.btAddTime, R.id.btUnitUse, R.id.btCycle })
	public void OnClick(View v) {
		switch (v.getId()) {
		case R.id.btAddTime:
			// Only four times are allowed; the check uses the map size, so deleting a chip frees a
			// slot.
			if (calendarMap.size() == 4) {
				Utils.showToast("每天最多提醒4次");
				return;
			}
			Calendar c = Calendar.getInstance();
			// The picker opens preset to the current time in GMT+8.
			c.setTimeZone(TimeZone.getTimeZone("GMT+8"));
			c.setTimeInMillis(System.currentTimeMillis());
			int hour = c.get(Calendar.HOUR_OF_DAY);
			int minute = c.get(Calendar.MINUTE);

			chooseTimeDialog.showDialog(hour, minute, "取消",
					new OnDialogClickListener() {

						@Override
						public void onConfirm(View view) {
							// Pre-incrementing gives the new entry a key above keyId's previous
							// value, and the same key sets the chip's id.
							calendarMap.put(++keyId, createCalendar(
									chooseTimeDialog.choseHour,
									chooseTimeDialog.choseMinute));

							LayoutParams params = new LayoutParams(
									ScreenUtils.dip2pix(RemindAddActivity.this,
											45), ScreenUtils.dip2pix(
											RemindAddActivity.this, 25));
							params.leftMargin = 5;
							params.rightMargin = 5;
							TextView tvTime = createTimeView(keyId,
									chooseTimeDialog.choseHour,
									chooseTimeDialog.choseMinute);
							llAddTime.addView(tvTime, params);
						}

						@Override
						public void onCancel(View view) {
						}
					});

			break;
		case R.id.btUnitUse:
			chooseUnitDialog.showDialog(new OnDialogClickListener() {

				@Override
				public void onConfirm(View view) {
					// Count and unit are only copied to the labels here; the save handler reads
					// them from the dialog itself.
					tvCount.setText(chooseUnitDialog.choseCount + "");
					tvUnit.setText(chooseUnitDialog.choseUnit + "");
				}

				@Override
				public void onCancel(View view) {
				}
			});

			break;
		case R.id.btCycle:
			chooseCycleDialog.showDialog(new OnDialogClickListener() {

				@Override
				public void onConfirm(View view) {
					tvCycle.setText(chooseCycleDialog.choseValue + "");
				}

				@Override
				public void onCancel(View view) {
				}
			});
			break;
		}
	}

	/**
	 * 创建当天指定时分的Calendar（GMT+8，秒和毫秒为0）
	 */
	private Calendar createCalendar(int hour, int minute) {
		// The date part is today in GMT+8; only hour and minute come from the caller, and seconds
		// and milliseconds are set to zero.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar;
	}

	/**
	 * 创建时间view
	 * 
	 * @param id calendarMap中的key
	 * @param hour
	 * @param minute
	 * @return
	 */
	private TextView createTimeView(final int id, final int hour,
			final int minute) {
		final TextView tvTime = new TextView(this);
		// Example: key 13 gives view id 2013.
		tvTime.setId(Integer.valueOf(2000 + id));// 2000为偏移量
		tvTime.setText(Utils.intToDoubleStr(hour) + ":"
				+ Utils.intToDoubleStr(minute));
		tvTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		tvTime.setGravity(Gravity.CENTER);
		tvTime.setBackgroundResource(R.drawable.bt_common_gray_stroke);
		tvTime.setTextColor(getResources().getColor(R.color.color_a0a0a0));
		tvTime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog's cancel button is labelled "删除", so onCancel means delete this time,
				// not dismiss.
				chooseTimeDialog.showDialog(hour, minute, "删除",
						new OnDialogClickListener() {

							@Override
							public void onConfirm(View view) {
								// 点击修改按钮回调
								calendarMap.put(
										id,
										createCalendar(
												chooseTimeDialog.choseHour,
												chooseTimeDialog.choseMinute));
								// The key is unchanged, so the put above replaces the existing
								// entry instead of adding one.
								tvTime.setText(Utils
										.intToDoubleStr(chooseTimeDialog.choseHour)
										+ ":"
										+ Utils.intToDoubleStr(chooseTimeDialog.choseMinute));
							}

							@Override
							public void onCancel(View view) {
								// 点击删除按钮回调
								calendarMap.remove(Integer.valueOf(id));
								// Removing both the map entry and the chip keeps the four-time
								// limit and the saved map in step with the screen.
								llAddTime.removeView(tvTime);
							}
						});
			}

		});
		return tvTime;
	}

	@Override
	protected boolean canBack() {
		return true;
	}

	@Override
	protected String getTitleName() {
		return "新增提醒";
	}

	@Override
	protected int getMenu() {
		// With no menu resource, the menu shows as the text from getMenuText.
		return 0;
	}

	@Override
	protected String getMenuText() {
		return "保存";
	}

	@Override
	protected OnMenuClickListener getMenuClick() {
		return new OnMenuClickListener() {

			@Override
			public void onMenuClick(View v) {
				// Name is checked before times, so only the first missing field is reported.
				String productName = etProductName.getText().toString().trim();
				if (StringUtils.isEmpty(productName)) {
					Utils.showToast("请输入产品名称");
				} else if (calendarMap.size() < 1) {
					Utils.showToast("请添加时间");
				} else {
					RemindVo remindVo = new RemindVo();
					// When editing, the existing code is reused so the stored entry with that code
					// is replaced.
					if (btDelete.getTag() != null) {
						int remindCode = Integer.parseInt(btDelete.getTag()
								.toString());
						remindVo.setRemindCode(remindCode);
					} else {
						// 由服用数量、时、分和keyId组合生成remindCode
						remindVo.setRemindCode(chooseUnitDialog.choseCount
								* 1000
								+ chooseTimeDialog.choseHour
								* 100
								+ chooseTimeDialog.choseMinute * 10 + keyId);
					}
					// Example for a new reminder: count 2, last chosen time 8:30 and keyId 3 give
					// 2*1000 + 8*100 + 30*10 + 3 = 3103.
					remindVo.setIsRemind(true);
					remindVo.setUnit(chooseUnitDialog.choseUnit);
					remindVo.setCycle(chooseCycleDialog.choseValue);
					remindVo.setEatCount(chooseUnitDialog.choseCount);
					remindVo.setProductName(productName);
					remindVo.setMemo(etMemo.getText().toString().trim());
					// The whole key-to-time map is stored, so every chip's time becomes an alarm.
					remindVo.setCalendarMap(calendarMap);
					// The image is the one passed in the intent, or else the edited remind's.
					if (!StringUtils.isEmpty(productImgUrl)) {
						remindVo.setProductImg(productImgUrl);
					}
					saveRemindListVo(remindVo);
					// Shown as soon as the save is started; the write and the closing of the
					// screen happen later in callbacks.
					Utils.showToast("提醒设置成功!");
				}
			}
		};
	}

	/**
	 * Every path finishes once the list is written, so the reminder list reloads what was saved.
	 */
	private com.valrivio.recipe.listener.Callback savedCallback = new com.valrivio.recipe.listener.Callback() {

		@Override
		public void onCallback(Object obj) {
			// Raises a shared refresh flag before finishing, so the screen shown next can reload.
			TransferRefresh.getInstance().setRefreshFavorite(true);
			finish();
		}
	};

	/**
	 * 保存、更新或删除提醒
	 * 
	 * @param remindVo
	 */
	private void saveRemindListVo(final RemindVo remindVo) {
		// The list is stored under the key "RemindListVo", the class's simple name.
		TasksUtils.getDataFromSpAsyn(RemindListVo.class.getSimpleName(),
				new com.valrivio.recipe.listener.Callback<RemindListVo>() {

					@Override
					public void onCallback(RemindListVo remindListVo) {
						// Nothing stored yet means a new list is built; a deletion also takes this
						// path.
						if (remindListVo == null
								|| remindListVo.getRemindVoList() == null) {
							saveRemindListVoFirst(remindVo);
						} else {
							if (remindVo.isRemind()) {
								updateOrAddRemindListVoItem(remindListVo,
										remindVo);
							} else {
								removeRemindListVoItem(remindListVo, remindVo);
							}
						}
					}

				});
	}

	/**
	 * 初次保存remindListVo
	 * 
	 * @param remindVo
	 */
	private void saveRemindListVoFirst(RemindVo remindVo) {
		RemindListVo remindListVo = new RemindListVo();
		List<RemindVo> remindVoList = new ArrayList<>();
		remindVoList.add(remindVo);
		remindListVo.setRemindVoList(remindVoList);
		TasksUtils.saveDataToSpAsyn(RemindListVo.class.getSimpleName(),
				remindListVo, savedCallback);
		Alarm.addAlarm(this, remindVo);
		KLog.e("初次保存 = " + JsonUtils.toJson(remindListVo));
	}

	/**
	 * 更新或添加remindListVo对象
	 * 
	 * @param remindListVo
	 * @param remindVo
	 */
	private void updateOrAddRemindListVoItem(RemindListVo remindListVo,
			RemindVo remindVo) {
		int index = -1;
		int size = remindListVo.getRemindVoList().size();
		// Only new reminders are checked. Setting i to -1 restarts the scan after each bump, so
		// with 3103 and 3104 stored, a new 3103 becomes 3105.
		if (btDelete.getTag() == null) {
			// 新增提醒时remindCode不能与已保存的提醒重复
			for (int i = 0; i < size; i++) {
				if (remindListVo.getRemindVoList().get(i).getRemindCode() == remindVo
						.getRemindCode()) {
					remindVo.setRemindCode(remindVo.getRemindCode() + 1);
					i = -1;
				}
			}
		}
		// If several entries share the code, the last one found is replaced.
		for (int i = 0; i < size; i++) {
			RemindVo item = remindListVo.getRemindVoList().get(i);
			index = (remindVo.getRemindCode() == item.getRemindCode()) ? i
					: index;
		}
		// No matching code means the reminder is appended to the list and its alarms are added.
		if (index == -1) {
			remindListVo.getRemindVoList().add(remindVo);
			TasksUtils.saveDataToSpAsyn(RemindListVo.class.getSimpleName(),
					remindListVo, savedCallback);
			KLog.e("保存数据 remindListVo = " + JsonUtils.toJson(remindListVo));
			Alarm.addAlarm(this, remindVo);
		} else {
			// The stored remind's alarms are cancelled before the new ones are added, so a time
			// removed while editing stops ringing too.
			Alarm.cancleAlarm(this, remindListVo.getRemindVoList().get(index));
			// The list entry at the same position is replaced, so the list's order stays the same.
			remindListVo.getRemindVoList().set(index, remindVo);
			TasksUtils.saveDataToSpAsyn(RemindListVo.class.getSimpleName(),
					remindListVo, savedCallback);
			KLog.e("保存数据 删除 remindListVo = " + JsonUtils.toJson(remindListVo));
			Alarm.addAlarm(this, remindVo);
		}
	}

	/**
	 * 删除remindListVo对象
	 * 
	 * @param remindListVo
	 * @param remindVo
	 */
	private void removeRemindListVoItem(RemindListVo remindListVo,
			RemindVo remindVo) {
		// The list is written back only when it has entries and a reminder was given.
		if (remindListVo != null && !remindListVo.getRemindVoList().isEmpty()
				&& remindVo != null) {
			Iterator<RemindVo> iterator = remindListVo.getRemindVoList()
					.iterator();
			while (iterator.hasNext()) {
				RemindVo item = iterator.next();
				// Every entry with the matching code is removed and its alarms are cancelled, not
				// just the first match.
				if (remindVo.getRemindCode() == item.getRemindCode()) {
					Alarm.cancleAlarm(this, item);
					iterator.remove();
					KLog.e("取消闹钟 -------------------------> "
							+ item.getProductName());
				}
			}
			TasksUtils.saveDataToSpAsyn(RemindListVo.class.getSimpleName(),
					remindListVo, savedCallback);
		}
	}

}
