/*
 * Data holder for one post. It keeps the post content (title, text, image names, video), the
 * viewer's own state toward it (liked, collected, author followed) and its counters. Author data
 * is held both as a nested User and as flat nickname and avaterUrl fields. It also carries fields
 * like productType, pid, seckillId, messageType and comment_content for other uses. Only the
 * content, counters, flags, user and the two message fields have setters, so those are the parts
 * client code can change on a held object.
 */
package com.tj.jinzao.model;

import java.io.Serializable;
import java.util.List;

/** A community post (diary, topic or video) with its author and counters; passed as the "article" extra. */
public class Article implements Serializable {
    private long id;
    private long uid;
    private int type;
    private String title;
    private String content;
    private String imgurls;
    private String videoUrl;
    /**
     * video and isVideo are two independent flags: setVideo changes only this one, and getIsVideo
     * reads the other.
     */
    private boolean video;
    private boolean isVideo;
    /**
     * like and likeCount are separate counters: setLike writes only this field and setLikeCount
     * writes only the other.
     */
    private int like;
    private int likeCount;
    /**
     * Flag and counter are kept as a pair; setHasLike does not touch likeCount, so callers must
     * update both themselves.
     */
    private boolean hasLike;
    private int collectionCount;
    private boolean hasCollection;
    private boolean hasFollow;
    /**
     * An int count, separate from the comments list below; nothing here keeps the two in step.
     */
    private int comment;
    /**
     * Stays null when the reply has no comments array, so callers must check before iterating.
     */
    private List<Comment> comments;
    private int view;
    private String releaseTime;
    private String tag;
    private User user;
    private String nickname;
    private String avaterUrl;
    private int invid;
    private int productType;
    /**
     * pid and seckillId are boxed Longs and stay null when absent; unboxing either into a long
     * then throws NullPointerException.
     */
    private Long pid;
    private Long seckillId;
    private String description;
    private int messageType;
    /**
     * The only snake_case field, so its accessors keep the underscore.
     */
    private String comment_content;
    private int circleType;

    public long getId() {
        return id;
    }

    public long getUid() {
        return uid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public boolean getIsVideo() {
        return isVideo;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isHasLike() {
        return hasLike;
    }

    public void setHasLike(boolean hasLike) {
        this.hasLike = hasLike;
    }

    public int getCollectionCount() {
        return collectionCount;
    }

    public void setCollectionCount(int collectionCount) {
        this.collectionCount = collectionCount;
    }

    public boolean isHasCollection() {
        return hasCollection;
    }

    public void setHasCollection(boolean hasCollection) {
        this.hasCollection = hasCollection;
    }

    public boolean isHasFollow() {
        return hasFollow;
    }

    public void setHasFollow(boolean hasFollow) {
        this.hasFollow = hasFollow;
    }

    public int getComment() {
        return comment;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public int getView() {
        return view;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public String getTag() {
        return tag;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvaterUrl() {
        return avaterUrl;
    }

    public int getInvid() {
        return invid;
    }

    public int getProductType() {
        return productType;
    }

    public Long getPid() {
        return pid;
    }

    public Long getSeckillId() {
        return seckillId;
    }

    public String getDescription() {
        return description;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getComment_content() {
        return comment_content;
    }

    public void setComment_content(String comment_content) {
        this.comment_content = comment_content;
    }

    public int getCircleType() {
        return circleType;
    }
}
