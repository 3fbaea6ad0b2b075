// Plain stand-in of the NIM UIKit emoticon listener.
package com.netease.nim.uikit.business.session.emoji;

public interface IEmoticonSelectedListener {

    void onEmojiSelected(String key);

    void onStickerSelected(String categoryName, String stickerName);
}
