/*
 * Chat input bar made of an EditText, a send button and a smiley button that toggles a bottom
 * panel holding a SmileyPanel. User actions go out through OnChattingFooterLinstener: send, each
 * text change, emoji delete and entering edit mode. The panel opens only after switchChattingPanel
 * has selected the default smiley panel and initSmileyPanel has built it, and focusing the text
 * field closes it again. onDestory drops the listener and the panel, so a later initSmileyPanel
 * rebuilds it.
 */
package galronia.golf.app.chatting.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import galronia.golf.app.R;
import galronia.golf.app.util.TDevice;

/**
 * 输入栏：文字输入、发送按钮，以及可展开的表情面板（聊天和社区评论共用）
 */
public class CCPChattingFooter2 extends LinearLayout {

    public interface OnChattingFooterLinstener {
        void OnSendTextMessageRequest(CharSequence text);

        void OnUpdateTextOutBoxRequest(CharSequence text);

        void OnSendCustomEmojiRequest(int viewId, String filePath);

        void OnEmojiDelRequest();

        void OnInEditMode();
    }

    private final EditText mEditText;
    private final View mSmileyBtn;
    private final FrameLayout mBottomPanel;
    /**
     * Null until initSmileyPanel runs, and null again after onDestory.
     */
    private SmileyPanel mSmileyPanel;
    /**
     * Set by switchChattingPanel; only SmileyPanel.APP_PANEL_NAME_DEFAULT lets the smiley button
     * open the panel.
     */
    private String mPanelName;
    private OnChattingFooterLinstener mListener;

    public CCPChattingFooter2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.ccp_chatting_footer, this);
        mEditText = (EditText) findViewById(R.id.chatting_content_et);
        mSmileyBtn = findViewById(R.id.chatting_smiley_btn);
        mBottomPanel = (FrameLayout) findViewById(R.id.chatting_bottom_panel);
        findViewById(R.id.chatting_send_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read before clearing. setText("") fires afterTextChanged, so the
                // listener first gets an empty out-box update and then the send request with the
                // old text, which may itself be empty.
                String text = mEditText.getText().toString();
                mEditText.setText("");
                if (mListener != null) {
                    mListener.OnSendTextMessageRequest(text);
                }
            }
        });
        mSmileyBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle: a visible panel always closes, whatever panel name is set.
                if (mBottomPanel.getVisibility() == View.VISIBLE) {
                    hideBottomPanel();
                } else if (SmileyPanel.APP_PANEL_NAME_DEFAULT.equals(mPanelName) && mSmileyPanel != null) {
                    // Hides the keyboard and refreshes the grid before showing it, in case
                    // initEmoji filled the emoji list after the panel was built.
                    TDevice.hideSoftKeyboard(mEditText);
                    ((BaseAdapter) mSmileyPanel.getAdapter()).notifyDataSetChanged();
                    mBottomPanel.setVisibility(View.VISIBLE);
                }
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mListener != null) {
                    mListener.OnUpdateTextOutBoxRequest(s);
                }
            }
        });
        mEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus closes the panel so the keyboard and the emojis don't both show;
                // losing focus does nothing.
                if (hasFocus) {
                    hideBottomPanel();
                    if (mListener != null) {
                        mListener.OnInEditMode();
                    }
                }
            }
        });
    }

    public EditText getEditTextView() {
        return mEditText;
    }

    public void setOnChattingFooterLinstener(OnChattingFooterLinstener listener) {
        mListener = listener;
    }

    /** 展开表情按钮时显示的面板 */
    public void switchChattingPanel(String panelName) {
        mPanelName = panelName;
    }

    public void initSmileyPanel() {
        // Repeat calls do nothing, so the panel is added to mBottomPanel only once.
        if (mSmileyPanel != null) {
            return;
        }
        mSmileyPanel = new SmileyPanel(getContext());
        mSmileyPanel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String item = (String) parent.getItemAtPosition(position);
                if (SmileyPanel.DEL.equals(item)) {
                    // Sends only a key-down DEL, which removes the character before the cursor the
                    // way a keyboard would.
                    mEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    if (mListener != null) {
                        mListener.OnEmojiDelRequest();
                    }
                } else {
                    // getSelectionStart is -1 when there is no cursor, so the emoji then goes to
                    // the start of the text.
                    mEditText.getText().insert(Math.max(mEditText.getSelectionStart(), 0), item);
                }
            }
        });
        mBottomPanel.addView(mSmileyPanel);
    }

    /** 显示表情按钮 */
    public void displaySmileyPanel() {
        mSmileyBtn.setVisibility(View.VISIBLE);
    }

    public void hideBottomPanel() {
        mBottomPanel.setVisibility(View.GONE);
    }

    /** 显示输入栏：收起表情面板 */
    public void setPannelVisiable() {
        hideBottomPanel();
    }

    public void onDestory() {
        mListener = null;
        // Removing the views and nulling the panel lets a later initSmileyPanel build a fresh one.
        mBottomPanel.removeAllViews();
        mSmileyPanel = null;
    }
}
