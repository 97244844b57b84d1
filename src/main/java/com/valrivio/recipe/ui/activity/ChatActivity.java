/*
 * Runs a one-to-one chat screen with the doctor passed in the starting Intent. A ChatPresenter
 * carries the traffic: input-panel callbacks such as sendText, endSendVoice, sendVideo and the
 * pick-and-preview path through onActivityResult build Message objects and hand them to
 * presenter.sendMessage. Results return through the ChatView callbacks, where showMessage fills
 * messageList, the list behind ChatAdapter. messageList is kept oldest first, with history batches
 * inserted at index 0 and single messages appended. Push pop-ups are turned off in onResume and
 * back on in onPause and onDestroy, and onPause also saves the unsent text as a draft.
 */
package com.valrivio.recipe.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.log.KLog;
import com.ralrelia.common.tasks.Tasks;
import com.ralrelia.common.utils.StringUtils;
import com.ralrelia.common.utils.SystemUtils;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.UserInfo;
import com.valrivio.recipe.entity.message.vo.DoctorDeptVo;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.listener.OnRecordPermissionListener;
import com.valrivio.recipe.logic.timchat.adapter.ChatAdapter;
import com.valrivio.recipe.logic.timchat.entity.CallMessage;
import com.valrivio.recipe.logic.timchat.entity.CustomMessage;
import com.valrivio.recipe.logic.timchat.entity.FileMessage;
import com.valrivio.recipe.logic.timchat.entity.ImageMessage;
import com.valrivio.recipe.logic.timchat.entity.Message;
import com.valrivio.recipe.logic.timchat.entity.MessageFactory;
import com.valrivio.recipe.logic.timchat.entity.TextMessage;
import com.valrivio.recipe.logic.timchat.entity.VideoMessage;
import com.valrivio.recipe.logic.timchat.entity.VoiceMessage;
import com.valrivio.recipe.logic.timchat.utils.FileUtil;
import com.valrivio.recipe.logic.timchat.utils.MediaManager;
import com.valrivio.recipe.logic.timchat.utils.PushUtil;
import com.valrivio.recipe.logic.timchat.utils.RecorderUtil;
import com.valrivio.recipe.logic.timchat.utils.VoiceUtil;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.ui.views.ResizeLayout;
import com.valrivio.recipe.utils.TasksUtils;
import com.valrivio.recipe.utils.Utils;
import com.tencent.TIMConversationType;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;
import com.tencent.TIMMessageStatus;
import com.tencent.qcloud.presentation.presenter.ChatPresenter;
import com.tencent.qcloud.presentation.ui.ChatInput;
import com.tencent.qcloud.presentation.ui.VoiceSendingView;
import com.tencent.qcloud.presentation.viewfeatures.ChatView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面
 */
public class ChatActivity extends BaseActivity implements OnRecordPermissionListener, ChatView {
    /**
     * Prefix of the per-doctor SharedPreferences key that remembers voice input mode; for a doctor
     * whose userNo is 42 the key is "isVoice42", written in editFocus and read in initMessage.
     */
    private static final String VOICE_TAG = "isVoice";
    private ChatPresenter presenter;
    /**
     * Backs the adapter and is indexed directly by context-menu positions, so its order must match
     * the rows of listView.
     */
    private List<Message> messageList = new ArrayList<>();
    private ChatAdapter adapter;
    private ChatInput input;
    private VoiceSendingView voiceSendingView;
    private RecorderUtil recorder = new RecorderUtil();
    private ListView listView;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    private ResizeLayout resizeLayout;

    /**
     * The four request codes are distinct so onActivityResult can tell camera, gallery, file
     * picker and preview results apart.
     */
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;
    private static final int IMAGE_STORE = 200;
    private static final int FILE_CODE = 300;
    private static final int IMAGE_PREVIEW = 400;

    // 拍照URL
    private Uri fileUri;

    // 判断是否粘到底部
    private boolean isScrollToBottom;

    private DoctorDeptVo doctor;

    private String question;

    /**
     * The extra key must match the one read back in initViewsAndEvents.
     */
    public static void navToChat(Context activity, DoctorDeptVo doctor) {
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("DoctorDeptVo", doctor);
        activity.startActivity(intent);
    }

    /**
     * Also passes a question that initMessage sends automatically about one second after the
     * screen opens.
     */
    public static void navToChat(Context activity, DoctorDeptVo doctor, String question) {
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("DoctorDeptVo", doctor);
        intent.putExtra("Question", question);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initViewsAndEvents() {
        doctor = (DoctorDeptVo) getIntent().getSerializableExtra("DoctorDeptVo");
        question = getIntent().getStringExtra("Question");
        // Removed after reading so that later reads of getIntent no longer carry the question to
        // send.
        getIntent().removeExtra("Question");
        initMessage(doctor);
    }

    /**
     * Builds the whole screen only when a doctor was passed; with a null doctor none of the views
     * or the presenter are set up, and the title stays unset.
     */
    private void initMessage(DoctorDeptVo doctor) {
        if (doctor != null) {
            tvTitle.setText(getDoctorName(doctor));
            recorder.setOnRecordPermissionListener(this);

            // 初始化底部输入栏
            input = (ChatInput) findViewById(R.id.input_panel);
            input.setChatView(this);

            // Restores the voice input mode that editFocus saved for this doctor.
            if (TasksUtils.getDataFromSp(VOICE_TAG + doctor.getUserNo()) != null) {
                input.setInputMode(ChatInput.InputMode.VOICE);
            }

            // 初始化语音输入阴影栏
            voiceSendingView = (VoiceSendingView) findViewById(R.id.voice_sending);

            // 初始化消息列表
            adapter = new ChatAdapter(this, R.layout.activity_chat_item, messageList);
            // Passes the doctor's logo and the current user's avatar URL to the adapter for its
            // rows.
            adapter.setAvatar(doctor.getLogo(), UserInfo.getInstance().getAvatarUrl());

            listView = (ListView) findViewById(R.id.list);
            listView.setAdapter(adapter);

            listView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // A touch on the list closes the input panel; returning false leaves
                            // the event to the ListView so scrolling and clicks still work.
                            input.setInputMode(ChatInput.InputMode.NONE);
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                private int firstItem;

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // When scrolling stops with the first row at the top, asks the presenter for
                    // more messages, passing the oldest shown TIMMessage, or null when nothing is
                    // shown yet.
                    if (scrollState == SCROLL_STATE_IDLE) {
                        if (firstItem == 0) {
                            presenter.getMessage(messageList.size() > 0 ? messageList.get(0).getMessage() : null);
                        }
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    firstItem = firstVisibleItem;
                    // 判断是否滚到底部
                    isScrollToBottom = firstVisibleItem + visibleItemCount == totalItemCount;
                }
            });
            // Long-pressing a row opens the menu built in onCreateContextMenu.
            registerForContextMenu(listView);

            resizeLayout = (ResizeLayout) findViewById(R.id.resizeLayout);
            resizeLayout.setOnResizeListener(new ResizeLayout.OnResizeListener() {
                @Override
                public void OnResize() {
                    // The 100 ms delay lets the list lay out at its new height before jumping to
                    // the last row.
                    listView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listView.setSelection(listView.getCount() - 1);
                        }
                    }, 100);
                }
            });

            // The doctor's userNo is turned into a String with + "" to name the C2C conversation.
            presenter = new ChatPresenter(this, doctor.getUserNo()+"", TIMConversationType.C2C);
            presenter.start();

            if (question != null) {
                // Sent after a 1000 ms delay, once the presenter has been started just above.
                Tasks.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Message message = new TextMessage(question);
                        presenter.sendMessage(message.getMessage());
                    }
                }, 1000);
            }
        }
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    /**
     * Prefers the real name and uses the name field only when the real name is empty; a null
     * doctor gives an empty title.
     */
    private String getDoctorName(DoctorDeptVo doctor) {
        String doctorName = "";
        if (doctor == null) {
            return doctorName;
        }

        doctorName = doctor.getRealName();
        if (StringUtils.isEmpty(doctorName)) {
            doctorName = doctor.getName() + "";
        }
        return doctorName;
    }

    @Override
    protected String getTitleName() {
        return null;
    }

    @Override
    protected int getMenu() {
        return R.drawable.personal_icon;
    }

    @Override
    protected OnMenuClickListener getMenuClick() {
        return new OnMenuClickListener() {
            @Override
            public void onMenuClick(View v) {
                // The menu button opens the doctor's details page for the same DoctorDeptVo.
                FindDoctorDetailsActivity.goActivity(mContext, doctor, true);
            }
        };
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The presenter is null when no doctor was passed, and every step below is skipped in that
        // case.
        if (presenter != null) {
            try {
                // Non-empty input is saved as a TextMessage draft; empty input saves null. Errors
                // here are only printed, so the read-marking and cleanup below still run.
                if (input.getText().length() > 0) {
                    TextMessage message = new TextMessage(input.getText());
                    presenter.saveDraft(message.getMessage());
                } else {
                    presenter.saveDraft(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            presenter.readMessages();

            MediaManager.getInstance().release();
            // Lets pushes pop up again once the chat is no longer in front, undoing onResume.
            PushUtil.getInstance().setEnablePush(true);// 不阻挠消息弹出
            // Ends a recording left running when the screen goes to the background.
            if (recorder.isRecording()) {
                input.stopRecord();
            }
        }
    }

    @Override
    protected void onResume() {
        // Turns off push pop-ups and resets the push state before super.onResume while this chat
        // is shown.
        PushUtil.getInstance().setEnablePush(false);// 阻挠消息弹出
        PushUtil.getInstance().reset();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // Marks messages as read one last time before the presenter is stopped.
            presenter.readMessages();
            presenter.stop();
        }
        PushUtil.getInstance().setEnablePush(true);// 不阻挠消息弹出
        super.onDestroy();
    }

    @Override
    public void showMessage(final TIMMessage message) {
        // A null message only refreshes the adapter and adds nothing.
        if (message == null) {
            adapter.notifyDataSetChanged();
            return;
        }
        final Message mMessage = MessageFactory.getMessage(message);
        if (mMessage != null) {
            // Passes the previous last message to setHasTime, or null for the first one, so that
            // Message can compare against the message shown above it.
            if (messageList.size() == 0) {
                mMessage.setHasTime(null);
            } else {
                mMessage.setHasTime(messageList.get(messageList.size() - 1).getMessage());
            }

            // Unread voice messages are downloaded as they arrive.
            if (mMessage instanceof VoiceMessage && !mMessage.getMessage().isRead()) {
                VoiceUtil.downloadVoiceMsg(message);
            }
            messageList.add(mMessage);
            adapter.notifyDataSetChanged();

            // Follows the new message only when the user was already at the bottom, so reading
            // older history is not interrupted.
            if (isScrollToBottom) {
                listView.smoothScrollToPosition(adapter.getCount() - 1);
            }
        }
    }

    /**
     * Takes a batch of history and inserts each kept message at index 0, so the batch's last
     * element ends up as the top row. Deleted messages, typing notices, invalid custom messages
     * and call messages are skipped.
     */
    @Override
    public void showMessage(List<TIMMessage> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }

        int num = 0;
        for (int i = 0; i < messages.size(); ++i) {
            Message mMessage = MessageFactory.getMessage(messages.get(i));
            if (mMessage != null) {
                // 不显示被删除消息
                if (messages.get(i).status() == TIMMessageStatus.HasDeleted) {
                    continue;
                }
                if (mMessage instanceof CustomMessage) {
                    // 不显示正在输入提示
                    if (((CustomMessage) mMessage).getType() == CustomMessage.Type.TYPING) {
                        continue;
                    }
                    // 不显示无效的自定义消息
                    if (((CustomMessage) mMessage).getType() == CustomMessage.Type.INVALID) {
                        continue;
                    }
                }
                if (mMessage instanceof CallMessage) {
                    continue;
                }
                if (mMessage instanceof VoiceMessage && !mMessage.getMessage().isRead()) {
                    VoiceUtil.downloadVoiceMsg(mMessage.getMessage());
                }
                // num counts only the messages actually inserted, for the scroll position below.
                ++num;
                // Each message is compared with the next element of the batch, which is inserted
                // after it and so sits directly above it; the batch's last element, now the top
                // row, gets null.
                if (i != messages.size() - 1) {
                    mMessage.setHasTime(messages.get(i + 1));
                    messageList.add(0, mMessage);
                } else {
                    mMessage.setHasTime(null);
                    messageList.add(0, mMessage);
                }
            }
        }
        adapter.notifyDataSetChanged();
        // Selecting row num keeps the row that was on top before the load in view; for example, 3
        // inserted messages move the old top row to index 3.
        listView.setSelection(num);
    }

    @Override
    public void clearAllMessage() {
        messageList.clear();
    }

    @Override
    public void onSendMessageSuccess(TIMMessage msg) {
        // Sent messages reach messageList only here, since the send methods do not add them
        // themselves.
        showMessage(msg);
    }

    @Override
    public void onSendMessageFail(int code, String desc, TIMMessage msg) {
        // Finds the failed message by unique id; only code 80001 sets a description, and other
        // codes change nothing.
        long id = msg.getMsgUniqueId();
        for (Message message : messageList) {
            if (message.getMessage().getMsgUniqueId() == id) {
                switch (code) {
                    case 80001:
                        // 发送内容包含敏感词
                        message.setDesc("包含敏感词");
                        adapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void sendImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, IMAGE_STORE);
    }

    @Override
    public void sendPhoto() {
        // Does nothing when no app can handle the camera Intent.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if(intent.resolveActivity(getPackageManager()) != null) {
            File file = FileUtil.getTempFile(FileUtil.FileType.IMG);
            if (file != null) {
                fileUri = Uri.fromFile(file);
            }
            // EXTRA_OUTPUT tells the camera app to write the photo to fileUri, which
            // onActivityResult then passes on to the preview.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    @Override
    public void sendText() {
        // Whitespace-only input is cleared and nothing is sent.
        String text = input.getText().toString().trim();
        if (StringUtils.isEmpty(text)) {
            input.setText("");
            return;
        }
        Message message = new TextMessage(text);
        presenter.sendMessage(message.getMessage());
        input.setText("");
        // When the user has scrolled up, jumps to the last row 100 ms later; otherwise showMessage
        // follows the new message once it is added.
        if (!isScrollToBottom) {
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.setSelection(listView.getCount() - 1);
                }
            }, 100);
        }
    }

    @Override
    public void sendFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        startActivityForResult(intent, FILE_CODE);
    }

    @Override
    public void startSendVoice() {
        // Stops any audio that is playing before recording starts.
        MediaManager.getInstance().release();
        voiceSendingView.setVisibility(View.VISIBLE);
        voiceSendingView.showRecording();
        recorder.startRecording();
    }

    @Override
    public void endSendVoice() {
        // Without record permission, shows a toast and cancels the recording.
        if (!recorder.isHasPermission()) {
            Utils.showToast("请开启录音权限");
            cancelSendVoice();
            return;
        }
        voiceSendingView.release();
        recorder.stopRecording();
        // A recording whose interval is below 1 shows the too-short notice and turns the voice
        // button off for 1000 ms, until the notice is hidden again.
        if (recorder.getTimeInterval() < 1) {
            voiceSendingView.showRecordTooShort();
            input.setEnableVoice(false);
            Tasks.postDelayed(new Runnable() {
                @Override
                public void run() {
                    voiceSendingView.setVisibility(View.GONE);
                    input.setEnableVoice(true);
                }
            }, 1000);
        } else {
            voiceSendingView.setVisibility(View.GONE);
            // 发送语音
            Message message = new VoiceMessage(recorder.getTimeInterval(), recorder.getFilePath());
            presenter.sendMessage(message.getMessage());
        }
    }

    @Override
    public void cancelSendVoice() {
        voiceSendingView.release();
        voiceSendingView.setVisibility(View.GONE);
        recorder.stopRecording();
    }

    @Override
    public void cancelVoiceReady(boolean isReady, Long recordVoiceTime) {
        if (isReady) {
            voiceSendingView.showCancel();
        } else if (recordVoiceTime != null) {
            voiceSendingView.setRecordTime(recordVoiceTime);
        } else {
            voiceSendingView.showRecording();
        }
        KLog.e("recordVoiceTime = " + recordVoiceTime);
    }

    @Override
    public void sendVideo(String path) {
        Message message = new VideoMessage(path);
        presenter.sendMessage(message.getMessage());
    }

    @Override
    public void sending() {

    }

    @Override
    public void showDraft(TIMMessageDraft draft) {
        // Appends the draft's text to whatever is already in the input box.
        input.getText().append(TextMessage.getString(draft.getElems(), this));
    }

    @Override
    public void editFocus(ChatInput.InputMode mode, boolean gotoLast) {
        if (listView != null && adapter != null && gotoLast) {
            listView.setSelection(adapter.getCount() - 1);
        }
        if (doctor != null) {
            if (mode == ChatInput.InputMode.VOICE) {
                TasksUtils.saveDataToSp(VOICE_TAG + doctor.getUserNo(), true);
            } else {
                TasksUtils.deleteDataFromSp(VOICE_TAG + doctor.getUserNo());
            }
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The item ids 1 to 4 added here (delete, copy, resend, save) are the cases handled in
        // onContextItemSelected.
        AdapterView.AdapterContextMenuInfo adapterInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
        Message message = messageList.get(adapterInfo.position);
        menu.add(0, 1, 0, getString(R.string.chat_del));
        if (message instanceof TextMessage) {
            menu.add(0, 2, 0, getString(R.string.chat_copy));
        }
        // 发送失败的消息可重发
        if (message.isSendFail()) {
            menu.add(0, 3, 0, getString(R.string.chat_resend));
        }
        // 图片和文件可保存
        if (message instanceof ImageMessage || message instanceof FileMessage) {
            menu.add(0, 4, 0, getString(R.string.chat_save));
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        final Message message = messageList.get(menuInfo.position);
        switch (item.getItemId()) {
            case 1:
                // Removes the message from the conversation through Message.remove, then drops the
                // same row from the list.
                message.remove();
                messageList.remove(menuInfo.position);
                adapter.notifyDataSetChanged();
                break;
            case 2:
                Utils.showToast("文本已复制");
                SystemUtils.copy(mContext, getMessageText(message));
                break;
            case 3:
                // Takes the failed message out of the list and sends it again; it comes back
                // through onSendMessageSuccess if the send succeeds.
                messageList.remove(message);
                adapter.notifyDataSetChanged();
                presenter.sendMessage(message.getMessage());
                break;
            case 4:
                message.save();
                break;
            default:
                break;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Joins all elements of the message into text with TextMessage.getString; when none of them is
     * a Text element, a single space is put at the front.
     */
    private String getMessageText(Message message) {
        TIMMessage mMessage = message.getMessage();
        List<TIMElem> elems = new ArrayList<>();
        boolean hasText = false;
        for (int i = 0; i < mMessage.getElementCount(); ++i) {
            elems.add(mMessage.getElement(i));
            if (mMessage.getElement(i).getType() == TIMElemType.Text) {
                hasText = true;
            }
        }
        SpannableStringBuilder builder = TextMessage.getString(elems, mContext);
        if (!hasText) {
            builder.insert(0, " ");
        }
        return builder.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera and gallery results both go to the preview screen first; only its IMAGE_PREVIEW
        // result sends an ImageMessage.
        if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK && fileUri != null) {
                showImagePreview(fileUri.getPath());
            }
        } else if (requestCode == IMAGE_STORE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Uri uri = data.getData();
                showImagePreview(FileUtil.getFilePath(this, uri));
            }
        } else if (requestCode == FILE_CODE) {
            // Picked files are sent directly, with no preview.
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = data.getData();
                sendFile(FileUtil.getFilePath(this, uri));
            }
        } else if (requestCode == IMAGE_PREVIEW) {
            if (resultCode == Activity.RESULT_OK) {
                // The preview returns the chosen path and whether the original image was
                // requested; an empty or missing file shows a toast.
                boolean isOri = data.getBooleanExtra("isOri", false);
                String path = data.getStringExtra("path");
                File file = new File(path);
                if (file.exists() && file.length() > 0) {
                    Message message = new ImageMessage(path, isOri);
                    presenter.sendMessage(message.getMessage());
                } else {
                    Toast.makeText(this, getString(R.string.chat_file_not_exist), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void showImagePreview(String path) {
        // A null path, for example one that could not be resolved from a gallery Uri, opens no
        // preview.
        if (path == null) {
            return;
        }
        Intent intent = new Intent(this, ChatImagePreviewActivity.class);
        intent.putExtra("path", path);
        startActivityForResult(intent, IMAGE_PREVIEW);
    }

    private void sendFile(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        if (file.exists()) {
            // The limit is 10 * 1024 * 1024 = 10,485,760 bytes; a larger file shows the too-large
            // toast and is not sent.
            if (file.length() > 10*1024*1024) {
                Toast.makeText(this, getString(R.string.chat_file_too_large), Toast.LENGTH_SHORT).show();
            } else {
                Message message = new FileMessage(path);
                presenter.sendMessage(message.getMessage());
            }
        } else {
            Toast.makeText(this, getString(R.string.chat_file_not_exist), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPermission(boolean hasPermission) {
        if (!hasPermission) {
            Utils.showToast("请开启录音权限");
            cancelSendVoice();
        }
    }
}
