package com.netease.nim.uikit.business.session.emoji;

// Plain stand-in of the NIM UIKit emoticon listener.
public interface IEmoticonSelectedListener {

    void onEmojiSelected(String key);

    void onStickerSelected(String categoryName, String stickerName);
}
