/*
 * Read-only profile of one family member: identity, picture, health notes, birthday, relationship,
 * gender and body figures. type is the only settable field. An int field defaults to 0, so a
 * member never marked by setType reports type 0, which differs from both marker values.
 */
package com.tj.jinzao.model;

/** A family member of the user; type is a client-side marker (2 added, 3 updated). */
public class FamilyMember {
    private int id;
    /**
     * The owner's uid is a long, while the member's own id is an int.
     */
    private long uid;
    private String name;
    private String imgurl;
    private String physicalConditions;
    private String familyHealth;
    private String birthday;
    private String relationship;
    /**
     * Gender, weight and height are plain ints with no coding or units given here.
     */
    private int gender;
    private int weight;
    private int height;
    private int type;

    public int getId() {
        return id;
    }

    public long getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getPhysicalConditions() {
        return physicalConditions;
    }

    public String getFamilyHealth() {
        return familyHealth;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getRelationship() {
        return relationship;
    }

    public int getGender() {
        return gender;
    }

    public int getWeight() {
        return weight;
    }

    public int getHeight() {
        return height;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
