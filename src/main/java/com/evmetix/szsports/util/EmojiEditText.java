/*
 * An EditText that undoes any insert of two or more chars that contains a char matched by
 * isEmojiChar. beforeTextChanged snapshots the full text, and onTextChanged checks only the
 * inserted chars. On a match it shows a toast and calls setText with the snapshot. restoringText
 * ties these calls together: it stops that setText from replacing the snapshot or being checked
 * again. The static containsEmoji and removeEmoji use the same per-char test on any string.
 */
package com.evmetix.szsports.util;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

public class EmojiEditText extends EditText {

	Context context;
	int selectionEnd;
    String textBeforeChange;
    /**
     * True while the watcher's own setText runs; it is set just before restoring and cleared by
     * the nested onTextChanged that this setText triggers.
     */
    boolean restoringText;
	
	public EmojiEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initWatcher();
	}

	public EmojiEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initWatcher();
	}

	public EmojiEditText(Context context) {
		super(context);
		this.context = context;
		initWatcher();
	}

	private void initWatcher() {
		addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!restoringText) {
                    // Inserts of a single char skip the check, even when that char falls in a
                    // range isEmojiChar matches.
                    if (count >= 2) {//表情符号的字符长度最小为2
                        // Reads the inserted chars from start, where the new text begins, so it
                        // also holds when text replaces a selection.
                        CharSequence input = s.subSequence(start, start + count);
                        if (containsEmoji(input.toString())) {
                            restoringText = true;
                            Toast.makeText(context, "暂不支持输入表情符号", Toast.LENGTH_SHORT).show();
                            // Restores the whole pre-edit text, so any other chars in the same
                            // insert are dropped as well.
                            setText(textBeforeChange);
                            CharSequence text = getText();
                            // Places the cursor at the end of the restored text.
                            if (text instanceof Spannable) {
                                Spannable spanText = (Spannable)text;
                                Selection.setSelection(spanText, text.length());
                            }
                        }
                    }
                } else {
                    restoringText = false;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!restoringText) {
                    selectionEnd = getSelectionEnd();
                    textBeforeChange = s.toString();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
	}

	/**
	 * 检测是否有emoji表情
	 */
	public static boolean containsEmoji(String source) {
		int len = source.length();
		// Stops at the first matching char and returns false for an empty string.
		for (int i = 0; i < len; i++) {
			char codePoint = source.charAt(i);
			if (isEmojiChar(codePoint)) { // 如果能匹配,则该字符是Emoji表情
				return true;
			}
		}
		return false;
	}

	/**
	 * 判断是否是Emoji
	 *
	 * @param codePoint
	 *            比较的单个字符
	 */
	private static boolean isEmojiChar(char codePoint) {
		// Tests single chars only: a code point outside the BMP arrives as two surrogate chars,
		// and the 0xD800 to 0xDFFF range matches both of them.
		return (codePoint >= 0x2600 && codePoint <= 0x27BF)
				|| codePoint == 0x303D
				|| codePoint == 0x2049
				|| codePoint == 0x203C
				|| (codePoint >= 0x2000 && codePoint <= 0x200F)
				|| (codePoint >= 0x2028 && codePoint <= 0x202F)
				|| codePoint == 0x205F
				|| (codePoint >= 0x2065 && codePoint <= 0x206F)
				|| (codePoint >= 0x2100 && codePoint <= 0x214F)
				|| (codePoint >= 0x2300 && codePoint <= 0x23FF)
				|| (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
				|| (codePoint >= 0x2900 && codePoint <= 0x297F)
				|| (codePoint >= 0x3200 && codePoint <= 0x32FF)
				|| (codePoint >= 0xD800 && codePoint <= 0xDFFF)
				|| (codePoint >= 0xE000 && codePoint <= 0xF8FF)
				|| (codePoint >= 0xFE00 && codePoint <= 0xFE0F)
				|| codePoint >= 0x10000;
	}

	/**
	 * 过滤emoji 或者 其他非文字类型的字符
	 */
	public static String removeEmoji(String source) {
		// Returns source unchanged when it is null or empty, when no char matches, and when every
		// char matches (buf stays null). For example, "a" followed by one surrogate-pair emoji
		// gives "a".
		if (!TextUtils.isEmpty(source)) {
			int len = source.length();
			StringBuilder buf = null;
			for (int i = 0; i < len; i++) {
				char codePoint = source.charAt(i);
				if (!isEmojiChar(codePoint)) { //不是Emoji表情则保留
					if (buf == null) {
						buf = new StringBuilder(source.length());
					}
					buf.append(codePoint);
				}
			}
			if (buf == null) {  //没有可保留的字符,则返回源字符串
				return source;
			} else {
				if (buf.length() == len) {
					return source;
				} else {
					return buf.toString();
				}
			}
		}
		return source;
	}

	
}
