package com.valrivio.recipe.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralrelia.common.adapter.abslistview.CommonAdapter;
import com.ralrelia.common.log.KLog;
import com.ralrelia.common.tasks.Tasks;
import com.ralrelia.common.utils.StringUtils;
import com.ralrelia.common.utils.ViewUtils;
import com.ralrelia.common.views.swipetoloadlayout.OnRefreshListener;
import com.ralrelia.common.views.swipetoloadlayout.SwipeToLoadLayout;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.UserInfo;
import com.valrivio.recipe.entity.eventbus.EventDeleteDoctor;
import com.valrivio.recipe.listener.Callback;
import com.valrivio.recipe.listener.OnDialogClickListener;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.logic.timchat.TIMChatHelper;
import com.valrivio.recipe.logic.timchat.adapter.ConversationAdapter;
import com.valrivio.recipe.logic.timchat.entity.Conversation;
import com.valrivio.recipe.logic.timchat.entity.CustomMessage;
import com.valrivio.recipe.logic.timchat.entity.MessageFactory;
import com.valrivio.recipe.logic.timchat.entity.NomalConversation;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.utils.DialogUtil;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMFriendFutureItem;
import com.tencent.TIMGroupCacheInfo;
import com.tencent.TIMMessage;
import com.tencent.qcloud.presentation.presenter.ConversationPresenter;
import com.tencent.qcloud.presentation.viewfeatures.ConversationView;
import com.tencent.qcloud.presentation.viewfeatures.FriendshipMessageView;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

//三方消息activity
public class MessageCenterActivity extends BaseActivity implements ConversationView, FriendshipMessageView {

    private ListView mListView;
    private SwipeToLoadLayout mSwipeToLoadLayout;
    private ConversationPresenter presenter;
    private List<Conversation> mConversationList = new LinkedList<>();
    
    private CommonAdapter<Conversation> mConversationAdapter;
    
        
    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_center_list;
    }

    @Override
    protected void initViewsAndEvents() {
    	// The subscription registered here is cancelled in onDestroy; onEvent below guards against
    	// the presenter not yet existing.
    	EventBus.getDefault().register(this);
    	
        mConversationAdapter=new ConversationAdapter(mContext,mConversationList,R.layout.fragment_conversation_item);
        
        mSwipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipe_to_load_layout);
        mSwipeToLoadLayout.setLoadMoreCompleteDelayDuration(0);
        mSwipeToLoadLayout.setRefreshCompleteDelayDuration(0);
        mSwipeToLoadLayout.setLoadMoreEnabled(false);
        mListView = (ListView) findViewById(R.id.swipe_target);
        // mConversationList is the adapter's backing list, so every change to it needs a
        // notifyDataSetChanged call to reach the screen.
        mListView.setAdapter(mConversationAdapter);
        View headerView=ViewUtils.inflateView(mContext,R.layout.activity_message_center_header);
        // The header is added after the adapter and sits at position 0, so list index is always
        // position - 1 in the click handlers.
        mListView.addHeaderView(headerView);
        
        mSwipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Posting defers the fetch to a later pass of the UI thread instead of running it
				// inside the refresh callback.
				mSwipeToLoadLayout.post(new Runnable() {					
					@Override
					public void run() {	
						 //开启拉取消息
				        getMessage();
					}
				});			
			}
		});
        
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	KLog.e("onItemClick position = " + position);
            	// Position 0 is the header and opens nothing.
            	if(position != 0){
            		Conversation conversation=   mConversationList.get(position - 1);
            		// Lowers the cached unread total right away; refresh() recomputes it from the
            		// whole list later.
            		UserInfo.getInstance().setTimMsgNum(UserInfo.getInstance().getTimMsgNum() - (int)conversation.getUnreadNum());
            		conversation.navToDetail(mContext);
            	}      	
            }
        });
        
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
            	if(position != 0){
            		DialogUtil.showDialog(mContext, "删除此会话？", new OnDialogClickListener() {							
    					@Override
    					public void onConfirm(View view) {
    						// position was captured when the dialog opened, so this reads the list
    						// as it stands at confirm time.
    						Conversation conversation = mConversationList.get(position - 1);
                    		UserInfo.getInstance().setTimMsgNum(UserInfo.getInstance().getTimMsgNum() - (int)conversation.getUnreadNum());
                    		// Deletes through the presenter, then drops the local entry so the row
                    		// disappears without waiting for a reload.
                    		presenter.delConversation(TIMConversationType.C2C, conversation.getIdentify());
                    		removeConversation(conversation.getIdentify());
                    		mConversationAdapter.notifyDataSetChanged();
    					}
    					
    					@Override
    					public void onCancel(View view) {
    						
    					}
    				});
            	}   
                // Returning true consumes the long press, so the item click handler does not also
                // fire.
                return true;
            }
        });
        
        //开启拉取消息
        presenter = new ConversationPresenter(this);
        
        getMessage();
    }
    
    //消息盒子: 头部每行的 tag 是一种 UserMessageType
    public void onMessageBox(View view) {
        Intent intent = new Intent(mContext, MessageListActivity.class);
        intent.putExtra("UserMessageType", (String) view.getTag());
        startActivity(intent);
    }

    //获取信息
    private void getMessage(){
    	// When not logged in, the list is requested only from the login callback, whatever result
    	// it passes.
    	if (!UserInfo.getInstance().isLoginTim()) {
    		getLoginTim();		
		}else {
			// Waits 200 ms before asking the presenter for conversations.
			Tasks.postDelayed(new Runnable() {					
				@Override
				public void run() {					
					presenter.getConversation();
				}
			}, 200);		    	       		
		}
    }
    
    //登录tim
    private void getLoginTim(){
    	showWaitDialog();
    	TIMChatHelper.getInstance().getTimLogin(new Callback<Boolean>() {			
			@Override
			public void onCallback(Boolean result) {				 
				dismissWaitDialog();
				presenter.getConversation();	
				refresh();
			}
		});
    }

	@Override
	protected boolean canBack() {
		return true;
	}
	
    @Override
    protected String getTitleName() {
        return "消息中心";
    }

    @Override
    protected int getMenu() {
        return 0;
    }

    @Override
    protected OnMenuClickListener getMenuClick() {
        return null;
    }    

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

	@Override
	public void initView(List<TIMConversation> conversationList) {
		// Rebuilds the list from scratch; only C2C conversations are kept and every other type is
		// dropped.
		mConversationList.clear();
        for (TIMConversation item : conversationList) {
            switch (item.getType()) {
                case C2C:
                	mConversationList.add(new NomalConversation(item));
                    break;               
                default:
                    break;
            }
        }
	}

	@Override
	public void updateMessage(TIMMessage message) {
		// A null message only redraws the current list.
		if (message == null) {
            mConversationAdapter.notifyDataSetChanged();
            return;
        }
        if (message.getConversation().getType() == TIMConversationType.System) {
            //系统消息
            return;
        }
        if (MessageFactory.getMessage(message) instanceof CustomMessage) {
            //暂不支持
            return;
        }

        NomalConversation conversation = new NomalConversation(message.getConversation());
        // An existing equal conversation is reused and taken out, so it is added back once at its
        // sorted place and never duplicated.
        Iterator<Conversation> iterator = mConversationList.iterator();
        while (iterator.hasNext()) {
            Conversation c = iterator.next();
            if (conversation.equals(c)) {
                conversation = (NomalConversation) c;
                iterator.remove();
                break;
            }
        }

        conversation.setLastMessage(MessageFactory.getMessage(message));

        // The conversation was already removed from the list above, so returning here keeps it
        // out.
        if (StringUtils.isEmpty(conversation.getName()) ){
            //清除联系人已被删除的会话
            if ((int)conversation.getUnreadNum() > 0) {
                // Marks the message read first so a deleted contact's unread count does not
                // linger.
                message.getConversation().setReadMessage(message);
            }
            presenter.delConversation(TIMConversationType.C2C, conversation.getIdentify());
            mConversationAdapter.notifyDataSetChanged();
            return;
        }
		
		mConversationList.add(conversation);	
		// Ordering comes from Conversation's own compareTo.
		Collections.sort(mConversationList);
        refresh();
	}

	@Override
	public void updateFriendshipMessage() {

	}

	@Override
	public void removeConversation(String identify) {
        Iterator<Conversation> iterator = mConversationList.iterator();
        while (iterator.hasNext()) {
            Conversation conversation = iterator.next();
            // Entries with a null identify never match; only the first match is removed.
            if (conversation.getIdentify() != null && conversation.getIdentify().equals(identify)) {
                iterator.remove();
                mConversationAdapter.notifyDataSetChanged();
                break;
            }
        }
	}

	@Override
	public void updateGroupInfo(TIMGroupCacheInfo info) {

	}

	@Override
	public void refresh() {
		// Skips work if called before initViewsAndEvents has set these fields.
		if(mConversationAdapter != null && mSwipeToLoadLayout != null){
			mConversationAdapter.notifyDataSetChanged();
			mSwipeToLoadLayout.setRefreshing(false);
			// Replaces the cached total with the sum over the list, e.g. unread counts 2, 0 and 5
			// give 7.
			UserInfo.getInstance().setTimMsgNum(getTotalUnreadNum());	
		}		
	}	

	@Override
	public void onGetFriendshipLastMessage(TIMFriendFutureItem message, long unreadCounts) {
	
	}

	@Override
	public void onGetFriendshipMessage(List<TIMFriendFutureItem> messages) {
	
	}
	
	private int getTotalUnreadNum(){
		int unReadNum = 0;
		for(Conversation conversation : mConversationList){
			unReadNum += (int)conversation.getUnreadNum();
		}
		return unReadNum;
	}
	
	@Subscribe
    public void onEvent(final EventDeleteDoctor event) {
		// Events can arrive after registration but before the presenter is created in
		// initViewsAndEvents.
		if(event != null && presenter != null && mConversationAdapter != null){
			presenter.delConversation(TIMConversationType.C2C, event.getIdentify());
      		removeConversation(event.getIdentify());
      		mConversationAdapter.notifyDataSetChanged();
		}		
    }
	
	@Override
    protected void onDestroy() {
        presenter.clear();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
