/*
 * Shows the locally stored medicine reminders in a pull-to-refresh list and lets the user switch
 * each reminder on or off, delete it, open it for editing, or add a new one. On refresh, loadData
 * reads a RemindListVo saved under its class name and fills the adapter. The per-row handlers
 * change the RemindVo and its alarm, then call saveRemind. saveRemind writes the adapter's current
 * list back under the same key. remindListVo is shared between loading and saving, so nothing is
 * saved until a load has produced a non-null list.
 */
package com.valrivio.recipe.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.ralrelia.common.log.KLog;
import com.ralrelia.common.utils.StringUtils;
import com.ralrelia.common.views.swipetoloadlayout.OnRefreshListener;
import com.ralrelia.common.views.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrivio.recipe.R;
import com.valrivio.recipe.app.TransferRefresh;
import com.valrivio.recipe.entity.RemindListVo;
import com.valrivio.recipe.entity.RemindVo;
import com.valrivio.recipe.listener.Callback;
import com.valrivio.recipe.listener.OnDialogClickListener;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.logic.remind.Alarm;
import com.valrivio.recipe.net.JsonUtils;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.ui.views.image.ImageProxy;
import com.valrivio.recipe.ui.views.swipetoloadlayout.RecyclerViewHelper;
import com.valrivio.recipe.ui.views.swipetoloadlayout.WrapContentLinearLayoutManager;
import com.valrivio.recipe.utils.DialogUtil;
import com.valrivio.recipe.utils.TasksUtils;
import com.valrivio.recipe.utils.Utils;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 用药提醒
 */
@Deprecated
public class RemindListActivity extends BaseActivity {

    /**
     * Last list read by loadData; saveRemind reuses this object as the container it writes back,
     * so it stays null, and saving is skipped, until a load returns data.
     */
    private RemindListVo remindListVo;
    private BaseQuickAdapter<RemindVo,BaseViewHolder> mCommonAdapter;
    private RecyclerViewHelper mRecyclerViewHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_remind_list;
    }

    @Override
    protected void initViewsAndEvents() {
        initListHelper(this);
    }

    @Override
    protected void onResume() {
        // The flag is cleared before refreshing, so each time it is set the list reloads only
        // once, on the next resume.
        if(TransferRefresh.getInstance().isRefreshFavorite()){
            TransferRefresh.getInstance().setRefreshFavorite(false);
            mRecyclerViewHelper.autoRefresh();
        }
        super.onResume();
    }

    private void initListHelper(Context context) {
        mCommonAdapter = getCommonAdapter(new ArrayList<RemindVo>());
        // The builder ends with setComplete; autoRefresh below then fires the registered
        // OnRefreshListener, which runs loadData for the first fill.
        mRecyclerViewHelper = RecyclerViewHelper.init(context)
                .setSwipeToLoadLayout((SwipeToLoadLayout) findViewById(R.id.swipe_to_load_layout))
                .setLayoutManager(new WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false))
                .setRecyclerView((RecyclerView) findViewById(R.id.swipe_target))
                .setCommonAdapter(mCommonAdapter)
                .setEnableDivider(true)
                .setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        loadData();
                    }
                }).setComplete();

        mRecyclerViewHelper.autoRefresh();//自动刷新
    }

    private void loadData() {
        // Reads under the same key that saveRemind writes, so toggles and deletions made here are
        // what the next load returns.
        TasksUtils.getDataFromSpAsyn(RemindListVo.class.getSimpleName(), new Callback<RemindListVo>() {
            @Override
            public void onCallback(RemindListVo remindListVo) {
                KLog.e("获取本地数据 RemindListVo ----------> "+JsonUtils.toJson(remindListVo));
                RemindListActivity.this.remindListVo = remindListVo;
                // Loading is marked complete before the branch, so the refresh ends whether the
                // result is empty or not.
                mRecyclerViewHelper.onLoadComplete();
                // A missing container or an empty list both show the retry message; otherwise the
                // list is handed over as page 1.
                if (RemindListActivity.this.remindListVo == null || RemindListActivity.this.remindListVo.getRemindVoList().isEmpty()) {
                    mRecyclerViewHelper.showError("没有更多数据，点击重试");
                } else {
                    mRecyclerViewHelper.onLoadData(1, RemindListActivity.this.remindListVo != null ? RemindListActivity.this.remindListVo.getRemindVoList() : null);
                }
            }
        });
    }

    private BaseQuickAdapter<RemindVo,BaseViewHolder> getCommonAdapter(final List<RemindVo> list) {
        return new BaseQuickAdapter<RemindVo, BaseViewHolder>(R.layout.activity_remind_list_item,list) {
            @Override
            public void convert(final BaseViewHolder holder, final RemindVo remindVo) {
                holder.setText(R.id.tvMedicineName, StringUtils.noNull(remindVo.getProductName()));
                StringBuffer sb = new StringBuffer();
                Map<Integer, Calendar> calendarMap = remindVo.getCalendarMap();
                // Appends one time per calendar entry, each as hour:minute followed by a comma, in
                // the map's key iteration order; an empty map adds nothing.
                for (Integer code:calendarMap.keySet()){
                    Calendar calendar = calendarMap.get(code);
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    int minute = calendar.get(Calendar.MINUTE);
                    sb.append(Utils.intToDoubleStr(hour)+":"+Utils.intToDoubleStr(minute)+",");
                }
                // The memo is cycle, then the joined times, then "每次" with eat count and unit,
                // e.g. cycle text followed by "08:00,20:00," and then "每次2片".
                holder.setText(R.id.tvMedicineMemo, remindVo.getCycle() + sb.toString() + "每次" + remindVo.getEatCount() + remindVo.getUnit());

                ImageView ivMedicine = holder.getView(R.id.ivMedicine);
                ImageProxy.getInstance().loadListSmall(mContext, ivMedicine, remindVo.getProductImg(), R.drawable.store_category_product_default);

                final SwitchButton mSwitch = holder.getView(R.id.sb_default);
                // The tag carries this row's remind code so the listener below can tell whether
                // the view still shows the reminder it was created for.
                mSwitch.setTag(remindVo.getRemindCode());
                mSwitch.setCheckedImmediately(remindVo.isRemind());
                // The back drawable is set by hand to match the checked state, and the listener
                // changes it again on each toggle.
                mSwitch.setBackDrawableRes(remindVo.isRemind() ? R.drawable.settings_switch_on_bg : R.drawable.settings_switch_off_bg);
                mSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        // The tag is updated to the new reminder's code before a new listener is
                        // attached to a recycled row. If a listener still bound to an earlier item
                        // fires, it sees a different code and leaves both reminders untouched.
                        int code = (int) mSwitch.getTag();
                        if (code == remindVo.getRemindCode()){
                            if (isChecked) {
                                mSwitch.setBackDrawableRes(R.drawable.settings_switch_on_bg);
                                remindVo.setIsRemind(true);
                                Alarm.addAlarm(RemindListActivity.this, remindVo);
                            } else {
                                mSwitch.setBackDrawableRes(R.drawable.settings_switch_off_bg);
                                remindVo.setIsRemind(false);
                                Alarm.cancleAlarm(RemindListActivity.this, remindVo);
                            }
                            // Passing false saves the change without a reload, because the list
                            // still holds this item.
                            saveRemind(false);
                        }
                    }
                });
                holder.setOnClickListener(R.id.rlRemindItem, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tapped RemindVo goes along as the "RemindVo" extra, so
                        // RemindAddActivity opens with this reminder's data.
                        Intent intent = new Intent(RemindListActivity.this,RemindAddActivity.class);
                        intent.putExtra("RemindVo",remindVo);
                        startActivity(intent);
                    }
                });
                holder.setOnLongClickListener(R.id.rlRemindItem, new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Returning true below consumes the long press, so the item's click
                        // handler does not also run.
                        DialogUtil.showDialog(RemindListActivity.this, "是否删除该提醒？", new OnDialogClickListener() {
                            @Override
                            public void onCancel(View view) {
                            }

                            @Override
                            public void onConfirm(View view) {
                                // The item is removed from the adapter data before saving, because
                                // saveRemind stores whatever the adapter holds.
                                mCommonAdapter.remove(holder.getAdapterPosition());
                                Alarm.cancleAlarm(RemindListActivity.this, remindVo);
                                Utils.showToast("删除成功！");
                                // Passing true means that if this deletion empties the list, the
                                // save callback starts a refresh, which then shows the empty-data
                                // message.
                                saveRemind(true);
                                mCommonAdapter.notifyDataSetChanged();
                            }
                        });
                        return true;
                    }
                });
            }
        };
    }

    private void saveRemind(final boolean refresh) {
        // Nothing is written until a load has set remindListVo.
        if (remindListVo != null && mCommonAdapter.getData()!=null){
            // The saved list is the adapter's own data, so saved reminders always match the
            // displayed rows.
            remindListVo.setRemindVoList(mCommonAdapter.getData());
            TasksUtils.saveDataToSpAsyn(RemindListVo.class.getSimpleName(), remindListVo, new Callback() {
                @Override
                public void onCallback(Object callback) {
                    // Only deletions request a refresh, and only once no rows remain.
                    if (refresh && mCommonAdapter.getData().isEmpty())
                        mRecyclerViewHelper.autoRefresh(10);
                }
            });
        }
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected String getTitleName() {
        return "用药提醒";
    }

    @Override
    protected int getMenu() {
        // 0 gives no menu icon; the menu uses the text "添加" instead.
        return 0;
    }

    @Override
    protected String getMenuText() {
        return "添加";
    }

    @Override
    protected OnMenuClickListener getMenuClick() {
        return new OnMenuClickListener() {
            @Override
            public void onMenuClick(View v) {
                // Opens the add screen with no extra, unlike the row click, which passes the
                // RemindVo to edit.
                startActivity(RemindAddActivity.class);
            }
        };
    }
}
