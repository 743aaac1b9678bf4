/*
 * Serializable bean holding one user's full profile as shown on a detail page: identity and
 * school, nickname and avatar, several scores and counters, and a nested UserPower object. Scores
 * come in pairs, active with activeCount and integrity with integrityCount, each pairing a double
 * with an int. This bean neither computes nor checks one value of a pair from the other. All
 * counters are primitive ints that read 0 when unset, while userPower stays null until set.
 */
package com.elrilio.lequ2.s2c.bean.output.user;

import com.elrilio.lequ2.s2c.bean.output.powers.UserPower;

import java.io.Serializable;

/**
 * 用户详情
 */
public class UserInfo implements Serializable {
    private int userId;
    private int schoolId;
    /**
     * The school name sits beside schoolId, and nothing here keeps the two in step.
     */
    private String schoolName;
    private String niceName;
    private String avatarUrl;
    // 0：女，1：男
    private int sex;
    /**
     * Int with no coding given here, unlike the sex field above.
     */
    private int heat;
    /**
     * Fractional value that reads 0.0 when unset, the same as a real score of zero.
     */
    private double active;
    private int activeCount;
    private double integrity;
    private int integrityCount;
    /**
     * Stored as a count only; the tag ids themselves are not carried here.
     */
    private int tagCount;
    /**
     * followCount and fansCount are separate ints, and neither is derived from a list in this
     * bean.
     */
    private int followCount;
    private int fansCount;
    /**
     * The created, joined and favorite event counts are each set on their own, and this bean does
     * not sum them.
     */
    private int createEventCount;
    private int joinEventCount;
    private int favoriteEventCount;
    /**
     * Null until setUserPower is called.
     */
    private UserPower userPower;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getNiceName() {
        return niceName;
    }

    public void setNiceName(String niceName) {
        this.niceName = niceName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getHeat() {
        return heat;
    }

    public void setHeat(int heat) {
        this.heat = heat;
    }

    public double getActive() {
        return active;
    }

    public void setActive(double active) {
        this.active = active;
    }

    public int getActiveCount() {
        return activeCount;
    }

    public void setActiveCount(int activeCount) {
        this.activeCount = activeCount;
    }

    public double getIntegrity() {
        return integrity;
    }

    public void setIntegrity(double integrity) {
        this.integrity = integrity;
    }

    public int getIntegrityCount() {
        return integrityCount;
    }

    public void setIntegrityCount(int integrityCount) {
        this.integrityCount = integrityCount;
    }

    public int getTagCount() {
        return tagCount;
    }

    public void setTagCount(int tagCount) {
        this.tagCount = tagCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getCreateEventCount() {
        return createEventCount;
    }

    public void setCreateEventCount(int createEventCount) {
        this.createEventCount = createEventCount;
    }

    public int getJoinEventCount() {
        return joinEventCount;
    }

    public void setJoinEventCount(int joinEventCount) {
        this.joinEventCount = joinEventCount;
    }

    public int getFavoriteEventCount() {
        return favoriteEventCount;
    }

    public void setFavoriteEventCount(int favoriteEventCount) {
        this.favoriteEventCount = favoriteEventCount;
    }

    public UserPower getUserPower() {
        return userPower;
    }

    public void setUserPower(UserPower userPower) {
        this.userPower = userPower;
    }
}
