/*
 * Holds a response made of an integer status code, a message string and one nested record with
 * many optional fields. Data goes in only through setters and comes out only through getters. No
 * method computes, validates, converts or copies anything, so whatever a caller stores is exactly
 * what a later getter returns. The outer bean and its nested DataBean share no state beyond the
 * outer bean holding a reference to one DataBean, and fields with the same name, such as code, are
 * separate in each class. No call order is required, but data stays null until setData runs, and
 * every other reference field stays null and every primitive field stays zero until its own setter
 * is called.
 */
package com.ixvivex.paymentt.bean;

import java.io.Serializable;

/**
 * Outer wrapper of the response. Because it implements Serializable and its only nested type does
 * too, a whole instance can go through Java object serialization in one step. That works only
 * while every value stored in an Object field of the nested record is itself serializable;
 * otherwise writing fails with NotSerializableException. No serialVersionUID is declared, so the
 * JVM derives one from the class shape, and adding, removing or retyping a field changes it, which
 * stops older serialized forms from being read back.
 */
public class BossMemberBean implements Serializable {

    /**
     * A primitive int, so it defaults to 0 and can never be null. A response that never set it
     * cannot be told apart from one that set it to 0. It is unrelated to DataBean's own code
     * field, which is an Object.
     */
    private int code;
    /**
     * Null until setData is called, so any reader must check for null before calling a DataBean
     * getter.
     */
    private DataBean data;
    /**
     * Free text with no length or format rule enforced here. It stays null if never set.
     */
    private String msg;

    /**
     * Returns the stored int as is. For example, a fresh bean returns 0.
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Returns the same DataBean reference that was stored, not a copy, so setters called on the
     * returned object change what this bean holds.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Stores the given reference without copying it and accepts null. A later change made by the
     * caller to that DataBean is therefore visible through getData.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static nested record, so it can be created with new BossMemberBean.DataBean() without an
     * outer instance. Its getters and setters follow the JavaBeans get/set naming, which
     * bean-based tools use to derive property names. For example, getIsCommit gives a property
     * named isCommit.
     */
    public static class DataBean implements Serializable{

        /**
         * Fields typed Object accept a value of any type, and their getters hand it back untyped.
         * The caller must cast to the expected type, and a wrong guess, such as casting a stored
         * String to Integer, throws ClassCastException at the cast rather than at the setter.
         */
        private Object liyou;
        private Object preferential;
        private String address;
        private String mobile;
        private Object handCard;
        private Object money;
        private Object userName;
        private Object code;
        private Object phone;
        private Object openid;
        private Object lightspot;
        private Object area;
        private Object preferenceId;
        private String content;
        private Object bankCode;
        private Object longitude;
        /**
         * Primitive int defaulting to 0. There is no way to mark it absent, so 0 also stands for
         * "never set".
         */
        private int id;
        private Object unionMode;
        private String name;
        private Object activityStatus;
        private Object merchantName;
        private Object subsidyCeiling;
        private Object contactPhone;
        private Object isCommit;
        private Object provinceId;
        private Object paymentChannel;
        /**
         * Primitive int, 0 until set. No range is checked, so any int, including negatives, is
         * kept unchanged.
         */
        private int status;
        private Object definedComboMoney;
        private Object shopsCashiImg;
        private Object enterNumber;
        private Object businessLicenseName;
        private Object licenseNo;
        private int wechatStatus;
        private Object maxMoney;
        private Object utime;
        private Object appAddress;
        private Object businessAddress;
        private Object bankAccount;
        private Object shopsImg;
        private Object isPayStatus;
        private Object registerAddress;
        private Object profitMoney;
        private Object unionState;
        private Object aminMoney;
        private int isCampaign;
        private Object shopsDoorImg;
        /**
         * Stored as a binary double, so some decimal amounts are approximate. For example, 0.1 +
         * 0.2 held here reads back as 0.30000000000000004, and comparisons on it with == can fail
         * for that reason.
         */
        private double minMoney;
        private String img;
        private Object cardIda;
        private Object cardIdb;
        private Object cardIdc;
        private Object leagueMinMoney;
        private Object legalIdcard;
        private Object legalIdcardPicP;
        private Object legalIdcardPicS;
        private String detailName;
        private String cataName;
        /**
         * String-typed field that is separate from the Object-typed cateId below. Setting one
         * never touches the other, so callers must pick the intended one.
         */
        private String cataId;
        private Object cateId;
        private Object lv;
        /**
         * Another primitive double. It defaults to 0.0 and cannot be null, and it is subject to
         * the same decimal rounding as minMoney.
         */
        private double vipMoney;
        private Object password;
        private Object invitationCode;
        private Object cityId;
        private Object payPass;
        private String shortName;
        private Object openTime;
        private Object openType;
        private Object isSend;
        private Object yimg;
        private Object bankName;
        private Object payCode;
        private Object province;
        private Object pay;
        private Object city;
        private Object idcard;
        /**
         * Primitive double, 0.0 until set. Setting it does not affect minMoney, vipMoney, flmoney
         * or lmoney, since no field here is derived from another.
         */
        private double zlmoney;
        private int regionId;
        private Object isRecommend;
        private Object license;
        private Object mcc;
        private Object email;
        private Object shopType;
        private Object ctime;
        private Object merchantType;
        private Object idcardNo;
        private Object isCc;
        private Object numberPri;
        private Object numberPub;
        private Object bankNo;
        private Object bminMoney;
        private Object cminMoney;
        /**
         * The int fields from here down default to 0 and are stored without bounds checks. A
         * negative value passed in comes back unchanged.
         */
        private int collected;
        private Object districtId;
        private int fans;
        private double flmoney;
        private int followed;
        private int follows;
        private Object hmoneyTime;
        private Object isPaySend;
        private Object latitude;
        private int likes;
        private double lmoney;
        private Object lmoneyTime;
        private Object natureShops;
        private Object numberPriImgPri;
        private Object numberPriImgPub;
        private Object numberPubImg;
        private Object settlementIdcard;
        private Object settlementIdcardPicP;
        private Object settlementIdcardPicS;

        /**
         * Returns the stored Object without conversion, or null if setLiyou was never called. The
         * remaining Object getters follow the same rule.
         */
        public Object getLiyou() {
            return liyou;
        }

        /**
         * Accepts any object or null and keeps the reference itself. A mutable object stored here
         * can still be changed by the caller afterwards.
         */
        public void setLiyou(Object liyou) {
            this.liyou = liyou;
        }

        public Object getPreferential() {
            return preferential;
        }

        public void setPreferential(Object preferential) {
            this.preferential = preferential;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public Object getHandCard() {
            return handCard;
        }

        public void setHandCard(Object handCard) {
            this.handCard = handCard;
        }

        public Object getMoney() {
            return money;
        }

        public void setMoney(Object money) {
            this.money = money;
        }

        public Object getUserName() {
            return userName;
        }

        public void setUserName(Object userName) {
            this.userName = userName;
        }

        /**
         * Returns this record's own code, typed Object. It is unrelated to the outer bean's int
         * code, so reading one never reflects the other.
         */
        public Object getCode() {
            return code;
        }

        /**
         * Replaces only this record's code. The outer BossMemberBean code keeps its value.
         */
        public void setCode(Object code) {
            this.code = code;
        }

        public Object getPhone() {
            return phone;
        }

        public void setPhone(Object phone) {
            this.phone = phone;
        }

        public Object getOpenid() {
            return openid;
        }

        public void setOpenid(Object openid) {
            this.openid = openid;
        }

        public Object getLightspot() {
            return lightspot;
        }

        public void setLightspot(Object lightspot) {
            this.lightspot = lightspot;
        }

        public Object getArea() {
            return area;
        }

        public void setArea(Object area) {
            this.area = area;
        }

        public Object getPreferenceId() {
            return preferenceId;
        }

        public void setPreferenceId(Object preferenceId) {
            this.preferenceId = preferenceId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public Object getBankCode() {
            return bankCode;
        }

        public void setBankCode(Object bankCode) {
            this.bankCode = bankCode;
        }

        public Object getLongitude() {
            return longitude;
        }

        public void setLongitude(Object longitude) {
            this.longitude = longitude;
        }

        /**
         * Returns the stored int, which is 0 on a fresh instance.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Object getUnionMode() {
            return unionMode;
        }

        public void setUnionMode(Object unionMode) {
            this.unionMode = unionMode;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Object getActivityStatus() {
            return activityStatus;
        }

        public void setActivityStatus(Object activityStatus) {
            this.activityStatus = activityStatus;
        }

        public Object getMerchantName() {
            return merchantName;
        }

        public void setMerchantName(Object merchantName) {
            this.merchantName = merchantName;
        }

        public Object getSubsidyCeiling() {
            return subsidyCeiling;
        }

        public void setSubsidyCeiling(Object subsidyCeiling) {
            this.subsidyCeiling = subsidyCeiling;
        }

        public Object getContactPhone() {
            return contactPhone;
        }

        public void setContactPhone(Object contactPhone) {
            this.contactPhone = contactPhone;
        }

        /**
         * Typed Object rather than boolean, so the accessor uses the get prefix. It may return
         * null, and callers must not assume a Boolean is stored.
         */
        public Object getIsCommit() {
            return isCommit;
        }

        public void setIsCommit(Object isCommit) {
            this.isCommit = isCommit;
        }

        public Object getProvinceId() {
            return provinceId;
        }

        public void setProvinceId(Object provinceId) {
            this.provinceId = provinceId;
        }

        public Object getPaymentChannel() {
            return paymentChannel;
        }

        public void setPaymentChannel(Object paymentChannel) {
            this.paymentChannel = paymentChannel;
        }

        /**
         * Returns the int as set, with no mapping to named states done here.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public Object getDefinedComboMoney() {
            return definedComboMoney;
        }

        public void setDefinedComboMoney(Object definedComboMoney) {
            this.definedComboMoney = definedComboMoney;
        }

        public Object getShopsCashiImg() {
            return shopsCashiImg;
        }

        public void setShopsCashiImg(Object shopsCashiImg) {
            this.shopsCashiImg = shopsCashiImg;
        }

        public Object getEnterNumber() {
            return enterNumber;
        }

        public void setEnterNumber(Object enterNumber) {
            this.enterNumber = enterNumber;
        }

        public Object getBusinessLicenseName() {
            return businessLicenseName;
        }

        public void setBusinessLicenseName(Object businessLicenseName) {
            this.businessLicenseName = businessLicenseName;
        }

        public Object getLicenseNo() {
            return licenseNo;
        }

        public void setLicenseNo(Object licenseNo) {
            this.licenseNo = licenseNo;
        }

        /**
         * Primitive int, 0 until set. Its value is independent of the status field.
         */
        public int getWechatStatus() {
            return wechatStatus;
        }

        public void setWechatStatus(int wechatStatus) {
            this.wechatStatus = wechatStatus;
        }

        public Object getMaxMoney() {
            return maxMoney;
        }

        public void setMaxMoney(Object maxMoney) {
            this.maxMoney = maxMoney;
        }

        public Object getUtime() {
            return utime;
        }

        public void setUtime(Object utime) {
            this.utime = utime;
        }

        public Object getAppAddress() {
            return appAddress;
        }

        public void setAppAddress(Object appAddress) {
            this.appAddress = appAddress;
        }

        public Object getBusinessAddress() {
            return businessAddress;
        }

        public void setBusinessAddress(Object businessAddress) {
            this.businessAddress = businessAddress;
        }

        public Object getBankAccount() {
            return bankAccount;
        }

        public void setBankAccount(Object bankAccount) {
            this.bankAccount = bankAccount;
        }

        public Object getShopsImg() {
            return shopsImg;
        }

        public void setShopsImg(Object shopsImg) {
            this.shopsImg = shopsImg;
        }

        public Object getIsPayStatus() {
            return isPayStatus;
        }

        public void setIsPayStatus(Object isPayStatus) {
            this.isPayStatus = isPayStatus;
        }

        public Object getRegisterAddress() {
            return registerAddress;
        }

        public void setRegisterAddress(Object registerAddress) {
            this.registerAddress = registerAddress;
        }

        public Object getProfitMoney() {
            return profitMoney;
        }

        public void setProfitMoney(Object profitMoney) {
            this.profitMoney = profitMoney;
        }

        public Object getUnionState() {
            return unionState;
        }

        public void setUnionState(Object unionState) {
            this.unionState = unionState;
        }

        public Object getAminMoney() {
            return aminMoney;
        }

        public void setAminMoney(Object aminMoney) {
            this.aminMoney = aminMoney;
        }

        /**
         * Unlike isCommit and isRecommend, this flag is a primitive int. It returns 0 rather than
         * null when never set, and any int value is kept.
         */
        public int getIsCampaign() {
            return isCampaign;
        }

        public void setIsCampaign(int isCampaign) {
            this.isCampaign = isCampaign;
        }

        public Object getShopsDoorImg() {
            return shopsDoorImg;
        }

        public void setShopsDoorImg(Object shopsDoorImg) {
            this.shopsDoorImg = shopsDoorImg;
        }

        /**
         * Returns the stored double, or 0.0 on a fresh instance.
         */
        public double getMinMoney() {
            return minMoney;
        }

        /**
         * Accepts any double, including negative values, NaN and infinities, with no check, so
         * range rules must be applied by callers.
         */
        public void setMinMoney(double minMoney) {
            this.minMoney = minMoney;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public Object getCardIda() {
            return cardIda;
        }

        public void setCardIda(Object cardIda) {
            this.cardIda = cardIda;
        }

        public Object getCardIdb() {
            return cardIdb;
        }

        public void setCardIdb(Object cardIdb) {
            this.cardIdb = cardIdb;
        }

        public Object getCardIdc() {
            return cardIdc;
        }

        public void setCardIdc(Object cardIdc) {
            this.cardIdc = cardIdc;
        }

        public Object getLeagueMinMoney() {
            return leagueMinMoney;
        }

        public void setLeagueMinMoney(Object leagueMinMoney) {
            this.leagueMinMoney = leagueMinMoney;
        }

        public Object getLegalIdcard() {
            return legalIdcard;
        }

        public void setLegalIdcard(Object legalIdcard) {
            this.legalIdcard = legalIdcard;
        }

        public Object getLegalIdcardPicP() {
            return legalIdcardPicP;
        }

        public void setLegalIdcardPicP(Object legalIdcardPicP) {
            this.legalIdcardPicP = legalIdcardPicP;
        }

        public Object getLegalIdcardPicS() {
            return legalIdcardPicS;
        }

        public void setLegalIdcardPicS(Object legalIdcardPicS) {
            this.legalIdcardPicS = legalIdcardPicS;
        }

        public String getDetailName() {
            return detailName;
        }

        public void setDetailName(String detailName) {
            this.detailName = detailName;
        }

        public String getCataName() {
            return cataName;
        }

        public void setCataName(String cataName) {
            this.cataName = cataName;
        }

        /**
         * Returns the String-typed cataId, which may be null. It never falls back to cateId.
         */
        public String getCataId() {
            return cataId;
        }

        public void setCataId(String cataId) {
            this.cataId = cataId;
        }

        /**
         * Returns the Object-typed cateId, which is kept separately from cataId.
         */
        public Object getCateId() {
            return cateId;
        }

        public void setCateId(Object cateId) {
            this.cateId = cateId;
        }

        public Object getLv() {
            return lv;
        }

        public void setLv(Object lv) {
            this.lv = lv;
        }

        public double getVipMoney() {
            return vipMoney;
        }

        public void setVipMoney(double vipMoney) {
            this.vipMoney = vipMoney;
        }

        public Object getPassword() {
            return password;
        }

        public void setPassword(Object password) {
            this.password = password;
        }

        public Object getInvitationCode() {
            return invitationCode;
        }

        public void setInvitationCode(Object invitationCode) {
            this.invitationCode = invitationCode;
        }

        public Object getCityId() {
            return cityId;
        }

        public void setCityId(Object cityId) {
            this.cityId = cityId;
        }

        public Object getPayPass() {
            return payPass;
        }

        public void setPayPass(Object payPass) {
            this.payPass = payPass;
        }

        public String getShortName() {
            return shortName;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public Object getOpenTime() {
            return openTime;
        }

        public void setOpenTime(Object openTime) {
            this.openTime = openTime;
        }

        public Object getOpenType() {
            return openType;
        }

        public void setOpenType(Object openType) {
            this.openType = openType;
        }

        public Object getIsSend() {
            return isSend;
        }

        public void setIsSend(Object isSend) {
            this.isSend = isSend;
        }

        public Object getYimg() {
            return yimg;
        }

        public void setYimg(Object yimg) {
            this.yimg = yimg;
        }

        public Object getBankName() {
            return bankName;
        }

        public void setBankName(Object bankName) {
            this.bankName = bankName;
        }

        public Object getPayCode() {
            return payCode;
        }

        public void setPayCode(Object payCode) {
            this.payCode = payCode;
        }

        public Object getProvince() {
            return province;
        }

        public void setProvince(Object province) {
            this.province = province;
        }

        public Object getPay() {
            return pay;
        }

        public void setPay(Object pay) {
            this.pay = pay;
        }

        public Object getCity() {
            return city;
        }

        public void setCity(Object city) {
            this.city = city;
        }

        public Object getIdcard() {
            return idcard;
        }

        public void setIdcard(Object idcard) {
            this.idcard = idcard;
        }

        /**
         * Primitive int, 0 until set, and unrelated to the Object-typed provinceId, cityId and
         * districtId fields.
         */
        public int getRegionId() {
            return regionId;
        }

        public void setRegionId(int regionId) {
            this.regionId = regionId;
        }

        public Object getIsRecommend() {
            return isRecommend;
        }

        public void setIsRecommend(Object isRecommend) {
            this.isRecommend = isRecommend;
        }

        public Object getLicense() {
            return license;
        }

        public void setLicense(Object license) {
            this.license = license;
        }

        public Object getMcc() {
            return mcc;
        }

        public void setMcc(Object mcc) {
            this.mcc = mcc;
        }

        public Object getEmail() {
            return email;
        }

        public void setEmail(Object email) {
            this.email = email;
        }

        public Object getShopType() {
            return shopType;
        }

        public void setShopType(Object shopType) {
            this.shopType = shopType;
        }

        public Object getCtime() {
            return ctime;
        }

        public void setCtime(Object ctime) {
            this.ctime = ctime;
        }

        public Object getMerchantType() {
            return merchantType;
        }

        public void setMerchantType(Object merchantType) {
            this.merchantType = merchantType;
        }

        public Object getIdcardNo() {
            return idcardNo;
        }

        public void setIdcardNo(Object idcardNo) {
            this.idcardNo = idcardNo;
        }

        public Object getIsCc() {
            return isCc;
        }

        public void setIsCc(Object isCc) {
            this.isCc = isCc;
        }

        public Object getNumberPri() {
            return numberPri;
        }

        public void setNumberPri(Object numberPri) {
            this.numberPri = numberPri;
        }

        public Object getNumberPub() {
            return numberPub;
        }

        public void setNumberPub(Object numberPub) {
            this.numberPub = numberPub;
        }

        /**
         * Returns the stored double unchanged, 0.0 if never set.
         */
        public double getZlmoney() {
            return zlmoney;
        }

        public void setZlmoney(double zlmoney) {
            this.zlmoney = zlmoney;
        }

        public Object getBankNo() {
            return bankNo;
        }

        public void setBankNo(Object bankNo) {
            this.bankNo = bankNo;
        }

        public Object getBminMoney() {
            return bminMoney;
        }

        public void setBminMoney(Object bminMoney) {
            this.bminMoney = bminMoney;
        }

        public Object getCminMoney() {
            return cminMoney;
        }

        public void setCminMoney(Object cminMoney) {
            this.cminMoney = cminMoney;
        }

        /**
         * Returns the int count as stored. Nothing here increments it, so it changes only through
         * setCollected.
         */
        public int getCollected() {
            return collected;
        }

        public void setCollected(int collected) {
            this.collected = collected;
        }

        public Object getDistrictId() {
            return districtId;
        }

        public void setDistrictId(Object districtId) {
            this.districtId = districtId;
        }

        /**
         * Returns the stored int, 0 by default. It is kept apart from followed, follows and likes.
         */
        public int getFans() {
            return fans;
        }

        public void setFans(int fans) {
            this.fans = fans;
        }

        /**
         * Returns the stored double. No arithmetic links it to lmoney or the other money fields.
         */
        public double getFlmoney() {
            return flmoney;
        }

        public void setFlmoney(double flmoney) {
            this.flmoney = flmoney;
        }

        public int getFollowed() {
            return followed;
        }

        /**
         * Overwrites the previous value outright. No accumulation or comparison with the old value
         * happens.
         */
        public void setFollowed(int followed) {
            this.followed = followed;
        }

        public int getFollows() {
            return follows;
        }

        public void setFollows(int follows) {
            this.follows = follows;
        }

        public Object getHmoneyTime() {
            return hmoneyTime;
        }

        public void setHmoneyTime(Object hmoneyTime) {
            this.hmoneyTime = hmoneyTime;
        }

        public Object getIsPaySend() {
            return isPaySend;
        }

        public void setIsPaySend(Object isPaySend) {
            this.isPaySend = isPaySend;
        }

        public Object getLatitude() {
            return latitude;
        }

        public void setLatitude(Object latitude) {
            this.latitude = latitude;
        }

        public int getLikes() {
            return likes;
        }

        public void setLikes(int likes) {
            this.likes = likes;
        }

        /**
         * Returns the stored double, 0.0 when never set.
         */
        public double getLmoney() {
            return lmoney;
        }

        public void setLmoney(double lmoney) {
            this.lmoney = lmoney;
        }

        /**
         * Returns the Object stored for lmoneyTime. It is typed Object, not a date type, so
         * interpreting it is left to the caller.
         */
        public Object getLmoneyTime() {
            return lmoneyTime;
        }

        public void setLmoneyTime(Object lmoneyTime) {
            this.lmoneyTime = lmoneyTime;
        }

        public Object getNatureShops() {
            return natureShops;
        }

        public void setNatureShops(Object natureShops) {
            this.natureShops = natureShops;
        }

        public Object getNumberPriImgPri() {
            return numberPriImgPri;
        }

        public void setNumberPriImgPri(Object numberPriImgPri) {
            this.numberPriImgPri = numberPriImgPri;
        }

        public Object getNumberPriImgPub() {
            return numberPriImgPub;
        }

        public void setNumberPriImgPub(Object numberPriImgPub) {
            this.numberPriImgPub = numberPriImgPub;
        }

        public Object getNumberPubImg() {
            return numberPubImg;
        }

        public void setNumberPubImg(Object numberPubImg) {
            this.numberPubImg = numberPubImg;
        }

        public Object getSettlementIdcard() {
            return settlementIdcard;
        }

        public void setSettlementIdcard(Object settlementIdcard) {
            this.settlementIdcard = settlementIdcard;
        }

        public Object getSettlementIdcardPicP() {
            return settlementIdcardPicP;
        }

        public void setSettlementIdcardPicP(Object settlementIdcardPicP) {
            this.settlementIdcardPicP = settlementIdcardPicP;
        }

        /**
         * Last accessor of the record. Like every Object getter here, it returns the stored
         * reference or null.
         */
        public Object getSettlementIdcardPicS() {
            return settlementIdcardPicS;
        }

        /**
         * Stores the reference as given. As with the other setters, a non-serializable value here
         * makes serializing the enclosing bean fail.
         */
        public void setSettlementIdcardPicS(Object settlementIdcardPicS) {
            this.settlementIdcardPicS = settlementIdcardPicS;
        }
    }
}
