// Plain stand-in for the Aliyun player SDK InfoCode (the SDK cannot be had here).
package com.aliyun.player.bean;

public enum InfoCode {
    Unknown(-1), LoopingStart(0), BufferedPosition(1), CurrentPosition(2), AutoPlayStart(3);

    private final int mValue;

    InfoCode(int value) {
        this.mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
