package com.tj.jinzao.model;

/** A follow relation: the followed/following user and whether the follow is mutual. */
public class FollowFan {
    private long id;
    private long followUid;
    private User followUser;
    private boolean mutualFans;

    public void setId(long id) {
        this.id = id;
    }

    public long getFollowUid() {
        return followUid;
    }

    public void setFollowUid(long followUid) {
        this.followUid = followUid;
    }

    public User getFollowUser() {
        return followUser;
    }

    public boolean isMutualFans() {
        return mutualFans;
    }
}
