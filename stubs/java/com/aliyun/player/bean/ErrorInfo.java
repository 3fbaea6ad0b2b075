// Plain stand-in for the Aliyun player SDK ErrorInfo (the SDK cannot be had here).
package com.aliyun.player.bean;

public class ErrorInfo {
}
