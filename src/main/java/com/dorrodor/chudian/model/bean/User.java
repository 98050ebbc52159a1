/*
 * Describes one user account and profile: login fields such as phone, password, token and
 * third-party id, profile text, and flags such as male and isAdmin. Extending LitePal's
 * DataSupport lets LitePal store and load instances in its local database, and Serializable lets
 * them pass through Java object serialization. Identity rests on sid alone: equals, hashCode,
 * getId and setId all go through it, so the id and sid accessors are two names for one value. Most
 * other members are plain getters and setters with no checks.
 */
package com.dorrodor.chudian.model.bean;

import com.dorrodor.chudian.utils.Logger;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class User extends DataSupport implements Serializable {

    /**
     * Date-like values such as birthday, createDate and lunar are plain strings; nothing here
     * parses or checks their format.
     */
    private String birthday;
    private String thirdid;
    private String signature;
    private String industry;
    private int type;
    private String phoneNo;
    private String password;
    private String school;
    private String interest;
    private String company;
    private String email;
    private String lunar;
    private String introduction;
    private String resident;
    private String createDate;
    private String userHardware;
    private String hometown;
    private String address;
    private String userUsages;
    private String level;
    private String affectiveState;
    /**
     * isAdmin is the one public field; it is read through both isAdmin() and isIsAdmin() and
     * written by setIsAdmin.
     */
    public boolean isAdmin;
    private String userName;
    private String headPic;
    private String token;
    private String grade;
    private String platname;
    private String position;

    /**
     * 性别 true 是男 ；false 是女
     */
    private boolean male;

    private int currentUserId;

    /**
     * nick is separate from userName; setNick and setUserName write them independently.
     */
    private String nick;

    private String prefix;

    /**
     * friendstype and stateId are the only fields that toString leaves out.
     */
    private int friendstype;

    /**
     * sid holds the user's identity: getId and setId read and write it, and equals and hashCode
     * use nothing else.
     */
    private int sid;

    private int stateId;

    public User(){
        this.nick = userName;
    }


    /**
     * Sets only signature, phone, stateId, nick, userName and headPic. sid stays 0, so two users
     * built this way without setSid compare equal.
     */
    public User(String signature, String phoneNo, int stateId, String nick, String userName,String headPic) {
        this.nick = this.userName;
        this.signature = signature;
        this.phoneNo = phoneNo;
        this.stateId = stateId;
        this.nick = nick;
        this.userName = userName;
        this.headPic = headPic;
    }

    /**
     * Two users are equal when their sid matches.
     */
    @Override
    public boolean equals(Object obj) {
        boolean isEqual = false;
        // The same reference returns true without logging or comparing sids.
        if (this == obj) {
            isEqual =  true;
        } else {

            if (obj instanceof User) {
                User friend = (User) obj;

                // Passes both sids, formatted as myID and toID, to Logger.logInfo on every
                // comparison between distinct User objects, including those a HashSet or HashMap
                // makes during lookups.
                Logger.logInfo(String.format("myID:%d   toID:%d",this.sid,friend.getSid()));
                // Example: sid 12 against sid 12 gives true whatever the names or phones; sid 0
                // against sid 0, the default, also gives true.
                isEqual =  this.sid == friend.getSid();
            } else {
                // Anything that is not a User, null included, goes to the inherited equals.
                isEqual = super.equals(obj);
            }
        }
        return isEqual;


    }

    /**
     * Matches equals, which compares sid only.
     */
    @Override
    public int hashCode() {
        // Keep sid fixed while a User sits in a HashSet or serves as a HashMap key, because setSid
        // or setId changes the hash and the entry can no longer be found.
        return sid;
    }

    public String getAddress() {
        return address;
    }

    public String getAffectiveState() {
        return affectiveState;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCompany() {
        return company;
    }

    public String getCreateDate() {
        return createDate;
    }

    public int getCurrentUserId() {
        return currentUserId;
    }

    public String getEmail() {
        return email;
    }

    public int getFriendstype() {
        return friendstype;
    }

    public String getGrade() {
        return grade;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getHometown() {
        return hometown;
    }


    /**
     * Returns sid; there is no separate id field.
     */
    public int getId() {
        return sid;
    }

    public String getIndustry() {
        return industry;
    }

    public String getInterest() {
        return interest;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getLevel() {
        return level;
    }

    public String getLunar() {
        return lunar;
    }

    public String getNick() {
        return nick;
    }

    public String getPassword() {
        return password;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getPlatname() {
        return platname;
    }

    public String getPosition() {
        return position;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getResident() {
        return resident;
    }

    public String getSchool() {
        return school;
    }

    public int getSid() {
        return sid;
    }

    public String getSignature() {
        return signature;
    }

    public int getStateId() {
        return stateId;
    }

    public String getThirdid() {
        return thirdid;
    }

    public String getToken() {
        return token;
    }

    public int getType() {
        return type;
    }

    public String getUserHardware() {
        return userHardware;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserUsages() {
        return userUsages;
    }

    /**
     * isAdmin() and isIsAdmin() return the same field, covering the property whether it is read as
     * admin or as isAdmin.
     */
    public boolean isAdmin() {
        return isAdmin;
    }

    public boolean isIsAdmin() {
        return isAdmin;
    }

    public boolean isMale() {
        return male;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAffectiveState(String affectiveState) {
        this.affectiveState = affectiveState;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCurrentUserId(int currentUserId) {
        this.currentUserId = currentUserId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFriendstype(int friendstype) {
        this.friendstype = friendstype;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
    }

    /**
     * Writes sid, so setId(5) and setSid(5) leave identical objects and change equals and hashCode
     * alike.
     */
    public void setId(int id) {
        this.sid = id;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setIsAdmin(boolean isAdmin) {
        this.isAdmin = isAdmin;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLunar(String lunar) {
        this.lunar = lunar;
    }

    public void setMale(boolean male) {
        this.male = male;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setPlatname(String platname) {
        this.platname = platname;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setResident(String resident) {
        this.resident = resident;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    /**
     * Same effect as setId.
     */
    public void setSid(int sid) {
        this.sid = sid;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
    }

    public void setThirdid(String thirdid) {
        this.thirdid = thirdid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserHardware(String userHardware) {
        this.userHardware = userHardware;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserUsages(String userUsages) {
        this.userUsages = userUsages;
    }

    @Override
    public String toString() {
        // Null strings print as the word null inside the quotes, for example email='null';
        // primitives print their values, such as sid=0 when unset.
        return "User{" +
                "birthday='" + birthday + '\'' +
                ", thirdid='" + thirdid + '\'' +
                ", signature='" + signature + '\'' +
                ", industry='" + industry + '\'' +
                ", type=" + type +
                ", phoneNo='" + phoneNo + '\'' +
                ", password='" + password + '\'' +
                ", school='" + school + '\'' +
                ", interest='" + interest + '\'' +
                ", company='" + company + '\'' +
                ", sid=" + sid +
                ", email='" + email + '\'' +
                ", lunar='" + lunar + '\'' +
                ", introduction='" + introduction + '\'' +
                ", resident='" + resident + '\'' +
                ", createDate='" + createDate + '\'' +
                ", userHardware='" + userHardware + '\'' +
                ", hometown='" + hometown + '\'' +
                ", address='" + address + '\'' +
                ", userUsages='" + userUsages + '\'' +
                ", level='" + level + '\'' +
                ", affectiveState='" + affectiveState + '\'' +
                ", isAdmin=" + isAdmin +
                ", userName='" + userName + '\'' +
                ", headPic='" + headPic + '\'' +
                ", token='" + token + '\'' +
                ", grade='" + grade + '\'' +
                ", platname='" + platname + '\'' +
                ", position='" + position + '\'' +
                ", male=" + male +
                ", currentUserId=" + currentUserId +
                ", nick='" + nick + '\'' +
                ", prefix='" + prefix + '\'' +
                '}';
    }
}
