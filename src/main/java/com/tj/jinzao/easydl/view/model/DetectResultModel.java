package com.tj.jinzao.easydl.view.model;

/**
 * One result of an on-device detection of a camera picture.
 */
public class DetectResultModel {
}
