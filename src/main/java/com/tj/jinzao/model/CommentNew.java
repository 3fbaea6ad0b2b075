/*
 * Carries one comment with its author, target circle, reply markers and a list of nested
 * CommentNew replies, and lets it travel between Android components as a Parcelable. writeToParcel
 * flattens the fields in a fixed order, the Parcel constructor reads them back in that same order,
 * and CREATOR is the entry point Android uses to rebuild instances. Nested replies go through the
 * same path, since each child is itself written and read as a CommentNew.
 */
package com.tj.jinzao.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CommentNew  implements  Parcelable{


    private int id;
    private int uid;
    private int circleId;
    private int commentId;
    private String content;
    private String commentTime;
    private String user;
    private String circleContent;
    private String imgurls;
    private String circleType;
    private String circle;
    private  int topId;
    private String prefixComment;
    private String nickname;
    private String commentUserName;
    private  int tag;

    /**
     * Child comments of the same type; each can hold its own children, so the structure forms a
     * tree.
     */
    private List<CommentNew> circleComments;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getCircleId() {
        return circleId;
    }

    public void setCircleId(int circleId) {
        this.circleId = circleId;
    }

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getCircleContent() {
        return circleContent;
    }

    public void setCircleContent(String circleContent) {
        this.circleContent = circleContent;
    }

    public String getImgurls() {
        return imgurls;
    }

    public void setImgurls(String imgurls) {
        this.imgurls = imgurls;
    }

    public String getCircleType() {
        return circleType;
    }

    public void setCircleType(String circleType) {
        this.circleType = circleType;
    }

    public String getCircle() {
        return circle;
    }

    public void setCircle(String circle) {
        this.circle = circle;
    }

    public int getTopId() {
        return topId;
    }

    public void setTopId(int topId) {
        this.topId = topId;
    }

    public String getPrefixComment() {
        return prefixComment;
    }

    public void setPrefixComment(String prefixComment) {
        this.prefixComment = prefixComment;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCommentUserName() {
        return commentUserName;
    }

    public void setCommentUserName(String commentUserName) {
        this.commentUserName = commentUserName;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public List<CommentNew> getCircleComments() {
        return circleComments;
    }

    public void setCircleComments(List<CommentNew> circleComments) {
        this.circleComments = circleComments;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is four ints, seven strings, one int, three strings, one int, then the
        // list. It must match the constructor read by read; moving or adding one write without the
        // matching read shifts every later field.
        dest.writeInt(this.id);
        dest.writeInt(this.uid);
        dest.writeInt(this.circleId);
        dest.writeInt(this.commentId);
        dest.writeString(this.content);
        dest.writeString(this.commentTime);
        dest.writeString(this.user);
        dest.writeString(this.circleContent);
        dest.writeString(this.imgurls);
        dest.writeString(this.circleType);
        dest.writeString(this.circle);
        dest.writeInt(this.topId);
        dest.writeString(this.prefixComment);
        dest.writeString(this.nickname);
        dest.writeString(this.commentUserName);
        dest.writeInt(this.tag);
        // writeList writes each element as a Parcelable value, so every child is flattened by its
        // own writeToParcel.
        dest.writeList(this.circleComments);
    }

    /**
     * No-arg constructor for building an instance field by field with the setters.
     */
    public CommentNew() {
    }

    /**
     * Reads mirror writeToParcel exactly; a type mismatch at any position corrupts all later
     * values.
     */
    protected CommentNew(Parcel in) {
        this.id = in.readInt();
        this.uid = in.readInt();
        this.circleId = in.readInt();
        this.commentId = in.readInt();
        this.content = in.readString();
        this.commentTime = in.readString();
        this.user = in.readString();
        this.circleContent = in.readString();
        this.imgurls = in.readString();
        this.circleType = in.readString();
        this.circle = in.readString();
        this.topId = in.readInt();
        this.prefixComment = in.readString();
        this.nickname = in.readString();
        this.commentUserName = in.readString();
        this.tag = in.readInt();
        // Always a fresh list, so a comment whose list was null before parcelling comes back with
        // an empty list, not null.
        this.circleComments = new ArrayList<CommentNew>();
        // The class loader lets the parcel find CommentNew's CREATOR for each child.
        in.readList(this.circleComments, CommentNew.class.getClassLoader());
    }

    /**
     * Android looks up this static field by name to unmarshal instances; newArray creates arrays
     * of the type.
     */
    public static final Parcelable.Creator<CommentNew> CREATOR = new Parcelable.Creator<CommentNew>() {
        @Override
        public CommentNew createFromParcel(Parcel source) {
            return new CommentNew(source);
        }

        @Override
        public CommentNew[] newArray(int size) {
            return new CommentNew[size];
        }
    };
}
