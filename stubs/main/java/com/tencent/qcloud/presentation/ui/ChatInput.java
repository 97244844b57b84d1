// Stand-in for the Tencent IM demo presentation module's ChatInput (children built in code).
package com.tencent.qcloud.presentation.ui;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.qcloud.presentation.viewfeatures.ChatView;

public class ChatInput extends LinearLayout {

    public enum InputMode {
        TEXT,
        VOICE,
        MORE,
        NONE
    }

    private static final int CANCEL_DISTANCE = 150;

    private ChatView chatView;
    private EditText editText;
    private Button btnVoice;
    private Button btnMode;
    private LinearLayout morePanel;
    private boolean isRecording;
    private boolean isCancelZone;
    private long recordSeconds;
    private final Runnable recordTicker = new Runnable() {
        @Override
        public void run() {
            recordSeconds++;
            if (!isCancelZone) {
                chatView.cancelVoiceReady(false, recordSeconds);
            }
            postDelayed(this, 1000);
        }
    };

    public ChatInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        btnMode = addButton(bar, "语音", new OnClickListener() {
            @Override
            public void onClick(View v) {
                setInputMode(editText.getVisibility() == VISIBLE ? InputMode.VOICE : InputMode.TEXT);
            }
        });
        editText = new EditText(context);
        bar.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        btnVoice = new Button(context);
        btnVoice.setText("按住 说话");
        btnVoice.setVisibility(GONE);
        btnVoice.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onVoiceTouch(event);
            }
        });
        bar.addView(btnVoice, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addButton(bar, "+", new OnClickListener() {
            @Override
            public void onClick(View v) {
                setInputMode(morePanel.getVisibility() == VISIBLE ? InputMode.NONE : InputMode.MORE);
            }
        });
        addButton(bar, "发送", new OnClickListener() {
            @Override
            public void onClick(View v) {
                chatView.sendText();
            }
        });
        addView(bar);
        morePanel = new LinearLayout(context);
        morePanel.setVisibility(GONE);
        addButton(morePanel, "图片", new OnClickListener() {
            @Override
            public void onClick(View v) {
                chatView.sendImage();
            }
        });
        addButton(morePanel, "拍照", new OnClickListener() {
            @Override
            public void onClick(View v) {
                chatView.sendPhoto();
            }
        });
        addButton(morePanel, "文件", new OnClickListener() {
            @Override
            public void onClick(View v) {
                chatView.sendFile();
            }
        });
        addView(morePanel);
    }

    private Button addButton(LinearLayout parent, String text, OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        parent.addView(button);
        return button;
    }

    public void setChatView(ChatView chatView) {
        this.chatView = chatView;
    }

    /**
     * TEXT and VOICE switch the input line and are reported through editFocus; MORE shows the
     * picker row; the other modes close it and the keyboard.
     */
    public void setInputMode(InputMode mode) {
        morePanel.setVisibility(mode == InputMode.MORE ? VISIBLE : GONE);
        if (mode == InputMode.TEXT || mode == InputMode.VOICE) {
            boolean isText = mode == InputMode.TEXT;
            editText.setVisibility(isText ? VISIBLE : GONE);
            btnVoice.setVisibility(isText ? GONE : VISIBLE);
            btnMode.setText(isText ? "语音" : "键盘");
            if (isText) {
                editText.requestFocus();
            }
            chatView.editFocus(mode, isText);
        }
        if (mode != InputMode.TEXT) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public Editable getText() {
        return editText.getText();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setEnableVoice(boolean enable) {
        btnVoice.setEnabled(enable);
    }

    /**
     * Drops a recording that is still running.
     */
    public void stopRecord() {
        if (isRecording) {
            finishRecord();
            chatView.cancelSendVoice();
        }
    }

    private boolean onVoiceTouch(MotionEvent event) {
        if (!btnVoice.isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isRecording = true;
                isCancelZone = false;
                recordSeconds = 0;
                chatView.startSendVoice();
                postDelayed(recordTicker, 1000);
                break;
            case MotionEvent.ACTION_MOVE:
                if (isRecording && isCancelZone != (event.getY() < -CANCEL_DISTANCE)) {
                    isCancelZone = !isCancelZone;
                    chatView.cancelVoiceReady(isCancelZone, null);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isRecording) {
                    finishRecord();
                    if (isCancelZone || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        chatView.cancelSendVoice();
                    } else {
                        chatView.endSendVoice();
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void finishRecord() {
        isRecording = false;
        removeCallbacks(recordTicker);
    }
}
