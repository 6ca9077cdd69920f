/*
 * Wraps SPUtils with setters and getters for login flags, account details and merchant
 * registration fields such as licence, contact, bank and photo values, each tied to one private
 * key constant. A setter writes under its key, and the matching getter reads it back through
 * String.valueOf with an empty-string default; getId instead returns "0" for an empty id. The four
 * int flags default to 0 and read as true only when the stored number is exactly 1. clearUserInfo
 * delegates to SPUtils.clear, after which removed keys read back as these defaults.
 */
package com.ixvivex.paymentt.Utils;

import android.text.TextUtils;

/**
 * 用户数据信息相关
 */
public class AppSpInfoUtils {
    /**
     * Each constant is the key text handed to SPUtils, and a setter and its getter must name the
     * same constant. Changing a key's text means values saved under the old text can no longer be
     * reached through these methods.
     */
    private static final String ID = "_id";
    private static final String STUDENT_ICON = "student_icon";
    private static final String STUDENT_NAME = "student_name";
    private static final String STUDENT_PHONE = "student_phone";
    private static final String LATITUDE = "Latitude";
    private static final String LONGITUDE = "Longitude";
    /**
     * Used only by setBusinessAddress and getBusinessAddress. It is a separate key from stress,
     * which setaddress writes, so the two addresses never overwrite each other.
     */
    private static final String BusinessAddress = "BusinessAddress";
    private static final String BOSSID = "boss_id";
    private static final String BOSS_AVATAR = "boss_avatar";
    private static final String BOSS_NAME = "boss_name";
    private static final String BOSS_LOGIN_PHONE = "boss_login_phone";
    private static final String BOSS_LOGIN_PASS = "boss_login_pass";
    private static final String BOSS_LOGIN_TYPE = "boss_login_type"; // 是否是帮主
    private static final String BOSS_TEAM_TYPE = "boss_team_type"; // 是否是帮主团队成员 1是
    /**
     * The USER_LOGIN keys are separate from the BOSS_LOGIN keys, so saving one set of login
     * details leaves the other unchanged.
     */
    private static final String USER_LOGIN_PHONE = "user_login_phone";
    private static final String USER_LOGIN_PASS = "user_login_pass";
    private static final String USER_LOGIN_TYPE = "user_login_type"; // 是否是帮会内成员
    /**
     * Holds the int flag written by setLogin rather than a string; isLogin counts only the value 1
     * as logged in.
     */
    private static final String TOKEN = "token"; // 是否登录

    /**
     * From here on, each key's text matches its constant name, and every one is written and read
     * back as a string.
     */
    private static final String merchantType = "merchantType"; //商户类型
    private static final String shortName = "shortName"; //商户简称/产品名称
    private static final String industrId = "industrId"; //行业类型编号
    private static final String industrName = "industrName"; //行业类型

    private static final String name = "name";
    private static final String merchantName = "merchantName";
    private static final String licenseNo = "licenseNo"; //营业执照号
    private static final String businessLicenseFrom = "businessLicenseFrom"; //营业执照生效日期
    private static final String businessLicenseTo = "businessLicenseTo"; //营业执照到期日期
    private static final String province = "province";
    private static final String city = "city";
    /**
     * Written and read by setcounty and getcounty; no method here is named after this key.
     */
    private static final String area = "area";
    /**
     * Written and read by setaddress and getaddress, and kept separate from the BusinessAddress
     * and appAddress keys.
     */
    private static final String stress = "stress";
    private static final String license = "license";
    private static final String contactPerson = "contactPerson";
    private static final String userName = "userName";
    private static final String linkmanNumber = "linkmanNumber"; //联系人手机号
    private static final String legalIdcard = "legalIdcard"; //法人身份证号
    private static final String lawyerCertType = "lawyerCertType"; //法人身份证类型
    private static final String contactsIdCodeType = "contactsIdCodeType"; //联系人身份证类型
    private static final String linkmanPeriod = "linkmanPeriod"; //身份证有效期限
    private static final String certificateFrom = "certificateFrom"; //证书生效日期
    private static final String certificateTo = "certificateTo"; //证书到期日期
    private static final String linkmanTo = "linkmanTo"; //证书到期日
    private static final String indentityPhoto = "indentityPhoto"; //身份证照片
    private static final String licenceAccount = "licenceAccount"; //账户名称
    private static final String licenceAccountNo = "licenceAccountNo"; //银行账号
    private static final String tel = "tel";
    private static final String licenceOpenBank = "licenceOpenBank"; //开户银行简称
    private static final String licenceOpenBankName = "licenceOpenBankName"; //开户银行名称
    private static final String openSubBank = "openSubBank"; //开户支行名称
    private static final String openBankCode = "openBankCode"; //开户银行号
    private static final String provinceLinkman = "provinceLinkman"; //联系人开户省份
    private static final String cityLinkman = "cityLinkman"; //联系人开户市县
    private static final String bankCardPhotoFront = "bankCardPhotoFront"; //银行卡正面照
    private static final String bankCardPhotoBack = "bankCardPhotoBack"; //银行卡反面照
    private static final String transferPhoto = "transferPhoto"; //转账截图
    private static final String shopsDoorImg = "shopsDoorImg"; //门店门头照
    private static final String storeCashierPhoto = "storeCashierPhoto"; //店内场景收银台照片
    private static final String storeHallPhoto = "storeHallPhoto"; //店内场景大厅照片
    /**
     * mobile, serviceTel and tel are three distinct keys, so a number saved with one setter is not
     * returned by another's getter.
     */
    private static final String mobile = "mobile";
    private static final String serviceTel = "serviceTel";
    private static final String email = "email";
    private static final String code = "code";
    /**
     * Separate from BOSS_LOGIN_PASS and USER_LOGIN_PASS, so setpassword does not change either
     * saved login password.
     */
    private static final String password = "password";
    private static final String img = "img";
    private static final String appAddress = "appAddress";
    private static final String provinceId = "provinceId";
    private static final String cityId = "cityId";
    private static final String districtId = "districtId";
    private static final String regionId = "regionId";
    private static final String accountType = "accountType"; //账户类型
    private static final String thirdAuthPhoto = "thirdAuthPhoto"; //第三方授权函
    private static final String companyProve = "companyProve"; //公司证明
    private static final String openingLicenseAccountPhoto = "openingLicenseAccountPhoto"; //开户许可/开户证书
    private static final String idCard = "idCard"; //身份证

    /**
     * 清除数据
     */
    public static void clearUserInfo() {
        // What SPUtils.clear removes decides what survives. Any key it removes reads back as ""
        // here, isLogin and the other flags read as false, and getId returns "0".
        SPUtils.clear();
    }
    /**
     * 设置登录成功标识
     */
    public static void setLogin(int bool) {
        // Store 1 to mark a login. isLogin treats 0 and every other number as not logged in, so
        // passing 2, for example, reads back as false.
        SPUtils.putSp(TOKEN, bool);
    }
    public static boolean isLogin() {
        // The cast expects the int that setLogin stores; with nothing saved, the 0 passed as the
        // default comes back and the method returns false.
        int bool = (int) SPUtils.getSp(TOKEN, 0);
        return bool == 1;
    }
    /**
     * getId turns an empty stored id into "0", so storing "" here later reads back as "0", not as
     * an empty string.
     */
    public static void setId(String value) {
        SPUtils.putSp(ID, value);
    }

    public static String getId() {
        String str = String.valueOf(SPUtils.getSp(ID, ""));

        // With nothing stored, the "" default is empty, so the caller gets "0" instead of a blank
        // id; a stored "42" skips this branch.
        if (TextUtils.isEmpty(str)){
            return "0";
        }

        // Reads the key a second time with the same default rather than returning str, so a stored
        // "42" comes back as "42".
        return String.valueOf(SPUtils.getSp(ID, ""));
    }
    /**
     * 学生头像
     */
    public static void setStudentIcon(String value) {
        SPUtils.putSp(STUDENT_ICON, value);
    }
    public static String getStudentIcon() {
        return String.valueOf(SPUtils.getSp(STUDENT_ICON, ""));
    }
    /**
     * 学生姓名
     */
    public static void setStudentName(String value) {
        SPUtils.putSp(STUDENT_NAME, value);
    }
    public static String getStudentName() {
        return String.valueOf(SPUtils.getSp(STUDENT_NAME, ""));
    }
    /**
     * 学生电话
     */
    public static void setPhone(String value) {
        // setPhone and getPhone use STUDENT_PHONE, a different key from mobile and linkmanNumber,
        // so a phone saved here is not seen by getmobile or getlinkmanNumber.
        SPUtils.putSp(STUDENT_PHONE, value);
    }
    public static String getPhone() {
        return String.valueOf(SPUtils.getSp(STUDENT_PHONE, ""));
    }
    /**
     * 纬度
     */
    public static void setLatitude(String value) {
        SPUtils.putSp(LATITUDE, value);
    }
    /**
     * Coordinates are kept as text with no parsing or range check, and latitude and longitude are
     * saved separately. Callers must set both and parse the strings themselves; an unset value
     * reads as "".
     */
    public static String getLatitude() {
        return String.valueOf(SPUtils.getSp(LATITUDE, ""));
    }
    /**
     * 经度
     */
    public static void setLongitude(String value) {
        SPUtils.putSp(LONGITUDE, value);
    }
    public static String getLongitude() {
        return String.valueOf(SPUtils.getSp(LONGITUDE, ""));
    }
    /**
     * 客户id
     */
    public static void setBossId(String value) {
        SPUtils.putSp(BOSSID, value);
    }
    public static String getBossId() {
        // Unlike getId, an unset boss id is returned as "" rather than "0", so callers must test
        // for the empty string.
        return String.valueOf(SPUtils.getSp(BOSSID, ""));
    }
    /**
     * 客户头像
     */
    public static void setBossAvatar(String value) {
        SPUtils.putSp(BOSS_AVATAR, value);
    }
    public static String getBossAvatar() {
        return String.valueOf(SPUtils.getSp(BOSS_AVATAR, ""));
    }
    /**
     * 客户姓名
     */
    public static void setBossName(String value) {
        SPUtils.putSp(BOSS_NAME, value);
    }
    public static String getBossName() {
        return String.valueOf(SPUtils.getSp(BOSS_NAME, ""));
    }
    /**
     * 客户登录账号
     */
    public static void setBossLoginPhone(String value) {
        SPUtils.putSp(BOSS_LOGIN_PHONE, value);
    }
    public static String getBossLoginPhone() {
        return String.valueOf(SPUtils.getSp(BOSS_LOGIN_PHONE, ""));
    }
    /**
     * 客户登录密码的MD5（记住密码时存，不存明文）
     */
    public static void setBossLoginPass(String value) {
        // The value is saved unchanged, so any hashing must be done by the caller before this
        // call.
        SPUtils.putSp(BOSS_LOGIN_PASS, value);
    }
    public static String getBossLoginPass() {
        return String.valueOf(SPUtils.getSp(BOSS_LOGIN_PASS, ""));
    }
    /**
     * 客户登录类型
     */
    public static void setBossLoginType(int value) {
        // Only 1 makes isBossLoginType true; setBossLoginType(0) or any other number, such as 2,
        // reads back as false.
        SPUtils.putSp(BOSS_LOGIN_TYPE, value);
    }
    public static boolean isBossLoginType() {
        int bool = (int) SPUtils.getSp(BOSS_LOGIN_TYPE, 0);
        return bool == 1;
    }

    /**
     * 客户团队登录类型
     */
    public static void setBossTeamType(int value) {
        // Uses the same int flag scheme under its own key: setBossTeamType(1) makes isBossTeamType
        // true and any other number false. It is independent of the boss login type flag.
        SPUtils.putSp(BOSS_TEAM_TYPE, value);
    }
    public static boolean isBossTeamType() {
        int bool = (int) SPUtils.getSp(BOSS_TEAM_TYPE, 0);
        return bool == 1;
    }
    /**
     * 用户登录账号
     */
    public static void setUserLoginPhone(String value) {
        SPUtils.putSp(USER_LOGIN_PHONE, value);
    }
    public static String getUserLoginPhone() {
        return String.valueOf(SPUtils.getSp(USER_LOGIN_PHONE, ""));
    }

    /**
     * 用户登录密码的MD5（记住密码时存，不存明文）
     */
    public static void setUserLoginPass(String value) {
        // Follows the same rule as setBossLoginPass: the value is saved unchanged under its own
        // key, so the caller prepares it first.
        SPUtils.putSp(USER_LOGIN_PASS, value);
    }
    public static String getUserLoginPass() {
        return String.valueOf(SPUtils.getSp(USER_LOGIN_PASS, ""));
    }

    /**
     * 用户登录类型
     */
    public static void setUserLoginType(int value) {
        // Uses the same flag scheme as the boss flags under its own key. Nothing here stops more
        // than one of the three role flags from being 1 at once.
        SPUtils.putSp(USER_LOGIN_TYPE, value);
    }
    public static boolean isUserLoginType() {
        int bool = (int) SPUtils.getSp(USER_LOGIN_TYPE, 0);
        return bool == 1;
    }

    /**
     * 商户类型
     */
    public static void setmerchantType(String value) {
        // Merchant type is stored as a free string; nothing here restricts it to a known set of
        // values.
        SPUtils.putSp(merchantType, value);
    }
    public static String getmerchantType() {
        return String.valueOf(SPUtils.getSp(merchantType, ""));
    }

    /**
     * 商户简称/产品名称
     */
    public static void setshortName(String value) {
        SPUtils.putSp(shortName, value);
    }
    public static String getshortName() {
        return String.valueOf(SPUtils.getSp(shortName, ""));
    }

    /**
     * 行业类型编号
     */
    public static void setindustrId(String value) {
        // industrId and industrName are independent keys. Setting the id does not update the name,
        // so callers keep the two in step.
        SPUtils.putSp(industrId, value);
    }
    public static String getindustrId() {
        return String.valueOf(SPUtils.getSp(industrId, ""));
    }

    /**
     * 行业类型
     */
    public static void setindustrName(String value) {
        SPUtils.putSp(industrName, value);
    }
    public static String getindustrName() {
        return String.valueOf(SPUtils.getSp(industrName, ""));
    }

    /**
     * 商户全称
     */
    public static void setname(String value) {
        // Saved under the bare key name. This full merchant name and the store name kept by
        // setmerchantName are separate values.
        SPUtils.putSp(name, value);
    }
    public static String getname() {
        return String.valueOf(SPUtils.getSp(name, ""));
    }

    /**
     * 门店全称
     */
    public static void setmerchantName(String value) {
        // The store name is its own key, so changing it leaves the merchant full name from setname
        // untouched.
        SPUtils.putSp(merchantName, value);
    }
    public static String getmerchantName() {
        return String.valueOf(SPUtils.getSp(merchantName, ""));
    }

    /**
     * 营业执照号
     */
    public static void setlicenseNo(String value) {
        // The licence number is saved as text with no format check.
        SPUtils.putSp(licenseNo, value);
    }
    public static String getlicenseNo() {
        return String.valueOf(SPUtils.getSp(licenseNo, ""));
    }

    /**
     * 营业执照生效日期
     */
    public static void setbusinessLicenseFrom(String value) {
        // Licence start and end dates are plain strings saved under separate keys. Nothing here
        // checks their format or that the start comes before the end.
        SPUtils.putSp(businessLicenseFrom, value);
    }
    public static String getbusinessLicenseFrom() {
        return String.valueOf(SPUtils.getSp(businessLicenseFrom, ""));
    }

    /**
     * 营业执照到期日期
     */
    public static void setbusinessLicenseTo(String value) {
        SPUtils.putSp(businessLicenseTo, value);
    }
    public static String getbusinessLicenseTo() {
        return String.valueOf(SPUtils.getSp(businessLicenseTo, ""));
    }

    /**
     * 企业地址
     */
    public static void setBusinessAddress(String value) {
        SPUtils.putSp(BusinessAddress, value);
    }
    public static String getBusinessAddress() {
        return String.valueOf(SPUtils.getSp(BusinessAddress, ""));
    }

    /**
     * 省份
     */
    public static void setprovince(String value) {
        // Province, city and county text are kept apart from provinceId, cityId and districtId, so
        // updating a name does not update its id.
        SPUtils.putSp(province, value);
    }
    public static String getprovince() {
        return String.valueOf(SPUtils.getSp(province, ""));
    }

    /**
     * 市
     */
    public static void setcity(String value) {
        SPUtils.putSp(city, value);
    }
    public static String getcity() {
        return String.valueOf(SPUtils.getSp(city, ""));
    }

    /**
     * 县
     */
    public static void setcounty(String value) {
        SPUtils.putSp(area, value);
    }
    public static String getcounty() {
        return String.valueOf(SPUtils.getSp(area, ""));
    }

    /**
     * 详情地址
     */
    public static void setaddress(String value) {
        SPUtils.putSp(stress, value);
    }
    public static String getaddress() {
        return String.valueOf(SPUtils.getSp(stress, ""));
    }

    /**
     * 营业执照照片
     */
    public static void setlicense(String value) {
        SPUtils.putSp(license, value);
    }
    public static String getlicense() {
        return String.valueOf(SPUtils.getSp(license, ""));
    }

    /**
     * 联系人姓名
     */
    public static void setcontactPerson(String value) {
        // The contact person's name and the legal person's name from setuserName live under
        // different keys, so one does not fill in the other.
        SPUtils.putSp(contactPerson, value);
    }
    public static String getcontactPerson() {
        return String.valueOf(SPUtils.getSp(contactPerson, ""));
    }

    /**
     * 法人姓名/负责人姓名
     */
    public static void setuserName(String value) {
        SPUtils.putSp(userName, value);
    }
    public static String getuserName() {
        return String.valueOf(SPUtils.getSp(userName, ""));
    }

    /**
     * 联系人手机号
     */
    public static void setlinkmanNumber(String value) {
        SPUtils.putSp(linkmanNumber, value);
    }
    public static String getlinkmanNumber() {
        return String.valueOf(SPUtils.getSp(linkmanNumber, ""));
    }

    /**
     * 法人身份证号
     */
    public static void setlegalIdcard(String value) {
        // Separate from the idCard key, so setlegalIdcard and setidCard keep two independent
        // values.
        SPUtils.putSp(legalIdcard, value);
    }
    public static String getlegalIdcard() {
        return String.valueOf(SPUtils.getSp(legalIdcard, ""));
    }

    /**
     * 法人身份证类型
     */
    public static void setlawyerCertType(String value) {
        // Both certificate type fields are free strings under separate keys, so the legal person's
        // type and the contact's type can differ.
        SPUtils.putSp(lawyerCertType, value);
    }
    public static String getlawyerCertType() {
        return String.valueOf(SPUtils.getSp(lawyerCertType, ""));
    }

    /**
     * 联系人身份证类型
     */
    public static void setcontactsIdCodeType(String value) {
        SPUtils.putSp(contactsIdCodeType, value);
    }
    public static String getcontactsIdCodeType() {
        return String.valueOf(SPUtils.getSp(contactsIdCodeType, ""));
    }

    /**
     * 联系人身份证有效期限
     */
    public static void setlinkmanPeriod(String value) {
        // The period, the certificateFrom and certificateTo dates and the linkmanTo date are four
        // independent keys. Setting certificateTo does not set linkmanTo or change the period.
        SPUtils.putSp(linkmanPeriod, value);
    }
    public static String getlinkmanPeriod() {
        return String.valueOf(SPUtils.getSp(linkmanPeriod, ""));
    }

    /**
     * 联系人身份证证书生效日期
     */
    public static void setcertificateFrom(String value) {
        SPUtils.putSp(certificateFrom, value);
    }
    public static String getcertificateFrom() {
        return String.valueOf(SPUtils.getSp(certificateFrom, ""));
    }

    /**
     * 联系人身份证证书到期日期
     */
    public static void setcertificateTo(String value) {
        SPUtils.putSp(certificateTo, value);
    }
    public static String getcertificateTo() {
        return String.valueOf(SPUtils.getSp(certificateTo, ""));
    }

    /**
     * 联系人身份证到期日期
     */
    public static void setlinkmanTo(String value) {
        SPUtils.putSp(linkmanTo, value);
    }
    public static String getlinkmanTo() {
        return String.valueOf(SPUtils.getSp(linkmanTo, ""));
    }

    /**
     * 法人身份证照片
     */
    public static void setindentityPhoto(String value) {
        SPUtils.putSp(indentityPhoto, value);
    }
    public static String getindentityPhoto() {
        return String.valueOf(SPUtils.getSp(indentityPhoto, ""));
    }

    /**
     * 账户名称
     */
    public static void setlicenceAccount(String value) {
        // Account name and account number are independent keys, and callers write each one.
        SPUtils.putSp(licenceAccount, value);
    }
    public static String getlicenceAccount() {
        return String.valueOf(SPUtils.getSp(licenceAccount, ""));
    }

    /**
     * 银行账号
     */
    public static void setlicenceAccountNo(String value) {
        SPUtils.putSp(licenceAccountNo, value);
    }
    public static String getlicenceAccountNo() {
        return String.valueOf(SPUtils.getSp(licenceAccountNo, ""));
    }

    /**
     * 企业座机
     */
    public static void settel(String value) {
        SPUtils.putSp(tel, value);
    }
    public static String gettel() {
        return String.valueOf(SPUtils.getSp(tel, ""));
    }

    /**
     * 开户银行简称
     */
    public static void setlicenceOpenBank(String value) {
        // The bank's short name, full name, branch name and bank code are four separate keys, so
        // changing the bank means setting each of them.
        SPUtils.putSp(licenceOpenBank, value);
    }
    public static String getlicenceOpenBank() {
        return String.valueOf(SPUtils.getSp(licenceOpenBank, ""));
    }

    /**
     * 开户银行名称
     */
    public static void setlicenceOpenBankName(String value) {
        SPUtils.putSp(licenceOpenBankName, value);
    }
    public static String getlicenceOpenBankName() {
        return String.valueOf(SPUtils.getSp(licenceOpenBankName, ""));
    }

    /**
     * 开户支行名称
     */
    public static void setopenSubBank(String value) {
        SPUtils.putSp(openSubBank, value);
    }
    public static String getopenSubBank() {
        return String.valueOf(SPUtils.getSp(openSubBank, ""));
    }

    /**
     * 开户银行号
     */
    public static void setopenBankCode(String value) {
        SPUtils.putSp(openBankCode, value);
    }
    public static String getopenBankCode() {
        return String.valueOf(SPUtils.getSp(openBankCode, ""));
    }

    /**
     * 联系人开户省份
     */
    public static void setprovinceLinkman(String value) {
        // The contact's bank province and city are kept apart from the merchant's province and
        // city keys.
        SPUtils.putSp(provinceLinkman, value);
    }
    public static String getprovinceLinkman() {
        return String.valueOf(SPUtils.getSp(provinceLinkman, ""));
    }

    /**
     * 联系人开户市县
     */
    public static void setcityLinkman(String value) {
        SPUtils.putSp(cityLinkman, value);
    }
    public static String getcityLinkman() {
        return String.valueOf(SPUtils.getSp(cityLinkman, ""));
    }

    /**
     * 银行卡正面照
     */
    public static void setbankCardPhotoFront(String value) {
        // The front and back card photos use separate keys, and each reads back as "" until it is
        // set.
        SPUtils.putSp(bankCardPhotoFront, value);
    }
    public static String getbankCardPhotoFront() {
        return String.valueOf(SPUtils.getSp(bankCardPhotoFront, ""));
    }

    /**
     * 银行卡反面照
     */
    public static void setbankCardPhotoBack(String value) {
        SPUtils.putSp(bankCardPhotoBack, value);
    }
    public static String getbankCardPhotoBack() {
        return String.valueOf(SPUtils.getSp(bankCardPhotoBack, ""));
    }

    /**
     * 转账截图
     */
    public static void settransferPhoto(String value) {
        SPUtils.putSp(transferPhoto, value);
    }
    public static String gettransferPhoto() {
        return String.valueOf(SPUtils.getSp(transferPhoto, ""));
    }

    /**
     * 门店门头照
     */
    public static void setshopsDoorImg(String value) {
        // The three shop photos (door, cashier desk and hall) each have their own key.
        SPUtils.putSp(shopsDoorImg, value);
    }
    public static String getshopsDoorImg() {
        return String.valueOf(SPUtils.getSp(shopsDoorImg, ""));
    }

    /**
     * 店内场景收银台照片
     */
    public static void setstoreCashierPhoto(String value) {
        SPUtils.putSp(storeCashierPhoto, value);
    }
    public static String getstoreCashierPhoto() {
        return String.valueOf(SPUtils.getSp(storeCashierPhoto, ""));
    }

    /**
     * 店内场景大厅照片
     */
    public static void setstoreHallPhoto(String value) {
        SPUtils.putSp(storeHallPhoto, value);
    }
    public static String getstoreHallPhoto() {
        return String.valueOf(SPUtils.getSp(storeHallPhoto, ""));
    }

    /**
     * 手机号码
     */
    public static void setmobile(String value) {
        SPUtils.putSp(mobile, value);
    }
    public static String getmobile() {
        return String.valueOf(SPUtils.getSp(mobile, ""));
    }

    /**
     * 服务电话
     */
    public static void setserviceTel(String value) {
        SPUtils.putSp(serviceTel, value);
    }
    public static String getserviceTel() {
        return String.valueOf(SPUtils.getSp(serviceTel, ""));
    }

    /**
     * 电子邮箱
     */
    public static void setemail(String value) {
        // The email is stored as given; nothing here checks its format.
        SPUtils.putSp(email, value);
    }
    public static String getemail() {
        return String.valueOf(SPUtils.getSp(email, ""));
    }

    /**
     * 编码
     */
    public static void setcode(String value) {
        SPUtils.putSp(code, value);
    }
    public static String getcode() {
        return String.valueOf(SPUtils.getSp(code, ""));
    }

    /**
     * 商户密码
     */
    public static void setpassword(String value) {
        SPUtils.putSp(password, value);
    }
    public static String getpassword() {
        return String.valueOf(SPUtils.getSp(password, ""));
    }

    /**
     * 商户logo
     */
    public static void setimg(String value) {
        SPUtils.putSp(img, value);
    }
    public static String getimg() {
        return String.valueOf(SPUtils.getSp(img, ""));
    }

    /**
     * app展示地址
     */
    public static void setappAddress(String value) {
        // appAddress is a third address key, independent of BusinessAddress and stress.
        SPUtils.putSp(appAddress, value);
    }
    public static String getappAddress() {
        return String.valueOf(SPUtils.getSp(appAddress, ""));
    }

    /**
     * 省份id
     */
    public static void setprovinceId(String value) {
        // An unset province id reads back as "", not "0" as getId gives, and the same holds for
        // the city, district and region ids.
        SPUtils.putSp(provinceId, value);
    }
    public static String getprovinceId() {
        return String.valueOf(SPUtils.getSp(provinceId, ""));
    }

    /**
     * 市Id
     */
    public static void setcityId(String value) {
        SPUtils.putSp(cityId, value);
    }
    public static String getcityId() {
        return String.valueOf(SPUtils.getSp(cityId, ""));
    }

    /**
     * 县/区id
     */
    public static void setdistrictId(String value) {
        SPUtils.putSp(districtId, value);
    }
    public static String getdistrictId() {
        return String.valueOf(SPUtils.getSp(districtId, ""));
    }

    /**
     * 注册渠道id
     */
    public static void setregionId(String value) {
        SPUtils.putSp(regionId, value);
    }
    public static String getregionId() {
        return String.valueOf(SPUtils.getSp(regionId, ""));
    }

    /**
     * 账户类型
     */
    public static void setaccountType(String value) {
        // The account type is kept as a free string with no check against a fixed set of values.
        SPUtils.putSp(accountType, value);
    }
    public static String getaccountType() {
        return String.valueOf(SPUtils.getSp(accountType, ""));
    }

    /**
     * 第三方授权函
     */
    public static void setthirdAuthPhoto(String value) {
        // The authorisation letter, company proof and account-opening licence are three separate
        // values with their own keys.
        SPUtils.putSp(thirdAuthPhoto, value);
    }
    public static String getthirdAuthPhoto() {
        return String.valueOf(SPUtils.getSp(thirdAuthPhoto, ""));
    }

    /**
     * 公司证明
     */
    public static void setcompanyProve(String value) {
        SPUtils.putSp(companyProve, value);
    }
    public static String getcompanyProve() {
        return String.valueOf(SPUtils.getSp(companyProve, ""));
    }

    /**
     * 开户许可/开户证书
     */
    public static void setopeningLicenseAccountPhoto(String value) {
        SPUtils.putSp(openingLicenseAccountPhoto, value);
    }
    public static String getopeningLicenseAccountPhoto() {
        return String.valueOf(SPUtils.getSp(openingLicenseAccountPhoto, ""));
    }

    /**
     * 身份证
     */
    public static void setidCard(String value) {
        // Kept under idCard, separate from legalIdcard and indentityPhoto, so each of them has to
        // be set on its own.
        SPUtils.putSp(idCard, value);
    }
    public static String getidCard() {
        return String.valueOf(SPUtils.getSp(idCard, ""));
    }
}
