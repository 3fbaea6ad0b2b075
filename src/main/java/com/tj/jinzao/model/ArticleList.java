/*
 * Plain data holder for one article or post entry: a circle id, like count, text, media links,
 * author name and avatar, and follow, like and video flags. Each setter only stores its value and
 * each getter returns it; nothing is validated or derived.
 */
package com.tj.jinzao.model;

public class ArticleList {
    private int circleId;
    private int likeCount;
    private String content;
    private String title;
    /**
     * One string for image links; any splitting into separate URLs is left to callers.
     */
    private String imgurls;
    private String videoUrl;
    /**
     * Kept as text, not as a number.
     */
    private String view;
    private String avaterUrl;
    private String nickname;
    /**
     * The three booleans default to false until set.
     */
    private boolean hasFollow;
    private boolean hasLike;
    private  boolean isVideo;

    public int getCircleId() {
        return circleId;
    }

    public void setCircleId(int circleId) {
        this.circleId = circleId;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgurls() {
        return imgurls;
    }

    public void setImgurls(String imgurls) {
        this.imgurls = imgurls;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }

    public String getAvaterUrl() {
        return avaterUrl;
    }

    public void setAvaterUrl(String avaterUrl) {
        this.avaterUrl = avaterUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public boolean isHasFollow() {
        return hasFollow;
    }

    public void setHasFollow(boolean hasFollow) {
        this.hasFollow = hasFollow;
    }

    public boolean isHasLike() {
        return hasLike;
    }

    public void setHasLike(boolean hasLike) {
        this.hasLike = hasLike;
    }

    /**
     * The getter is named isIsVideo because the field itself is named isVideo.
     */
    public boolean isIsVideo() {
        return isVideo;
    }

    public void setIsVideo(boolean video) {
        isVideo = video;
    }
}
