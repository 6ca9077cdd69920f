/*
 * Holds a shop's registration form as 46 string fields, each with a plain getter and setter, with
 * no checks, defaults or derived values. The fields fall into groups: business identity and
 * industry, two validity ranges, address names beside separate ids, contact numbers, two bank
 * account sets, the holder, and photo fields. Because every value is a String, dates, ids and
 * numbers are not parsed or validated here. Any field never set stays null rather than empty, so
 * readers must handle null for each one.
 */
package com.ixvivex.paymentt.data;

/**
 * The saved draft of a shop's registration; all values are text.
 */
public class ShopsOfShopsDetailVo {

    /**
     * Text, not an enum, so any string is accepted; code that branches on it must compare strings
     * and handle null.
     */
    private String merchantType;
    private String merchantName;
    private String shortName;
    /**
     * Kept as text beside industrName and industrId; nothing here keeps the three consistent.
     */
    private String mcc;
    /**
     * The industry name and its id are stored apart, so setting one leaves the other untouched and
     * both must be set together.
     */
    private String industrName;
    private String industrId;
    /**
     * The range ends are two unparsed strings; no check makes the start come before the end, and
     * the format is whatever the caller stores.
     */
    private String businessLicenseFrom;
    private String businessLicenseTo;
    private String businessAddress;
    /**
     * Display names of the address; the id fields below are not derived from them.
     */
    private String province;
    private String city;
    private String county;
    /**
     * Four id strings that this class neither derives from the names above nor checks against each
     * other, so a changed province name with a stale provinceId goes unnoticed.
     */
    private String provinceId;
    private String cityId;
    private String districtId;
    private String regionId;
    private String code;
    /**
     * A plain string, separate from tel further down; neither is checked for digits or length.
     */
    private String mobile;
    /**
     * Kept as text, so leading zeros and letters survive; parsing it as a number would lose them.
     */
    private String licenseNo;
    /**
     * The same kind of unchecked text range as businessLicenseFrom and businessLicenseTo, held in
     * its own pair.
     */
    private String certificateFrom;
    private String certificateTo;
    /**
     * licenceOpenBankName, licenceOpenBank and licenceOpenSubBank are three independent strings;
     * nothing here picks one from another.
     */
    private String licenceOpenBankName;
    private String provinceLinkman;
    /**
     * Plain strings with no link to the province and city fields above.
     */
    private String cityLinkman;
    /**
     * The account name and its number are kept apart as text; keeping the number a string means a
     * long digit run cannot overflow an int.
     */
    private String licenceAccount;
    private String licenceAccountNo;
    private String address;
    private String licenceOpenSubBank;
    private String licenceOpenBank;
    /**
     * Stored separately from openBank and openSubBank; no lookup here fills the code from the
     * names.
     */
    private String openBankCode;
    private String openBank;
    private String openSubBank;
    /**
     * Name and id number as plain text; no format or length check is made.
     */
    private String userName;
    private String idCard;
    /**
     * This account pair is independent of the licence account pair above, so either pair can be
     * set without the other.
     */
    private String settleAccount;
    private String settleAccountNo;
    /**
     * A second phone-like string next to mobile; the two are never compared or merged.
     */
    private String tel;
    /**
     * A third address-like field next to businessAddress and address; all three are kept
     * independent.
     */
    private String appAddress;
    /**
     * The remaining fields, named for photos and licences, are plain strings too; this class
     * neither loads nor checks what they point to.
     */
    private String license;
    private String indentityPhoto;
    private String openingLicenseAccountPhoto;
    private String shopsDoorImg;
    private String storeCashierPhoto;
    private String storeHallPhoto;
    /**
     * Front and back are two separate fields; setting one does not set the other.
     */
    private String bankCardPhotoFront;
    private String bankCardPhotoBack;

    public String getMerchantType() {
        return merchantType;
    }

    public void setMerchantType(String merchantType) {
        this.merchantType = merchantType;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getMcc() {
        return mcc;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public String getIndustrName() {
        return industrName;
    }

    public void setIndustrName(String industrName) {
        this.industrName = industrName;
    }

    public String getIndustrId() {
        return industrId;
    }

    public void setIndustrId(String industrId) {
        this.industrId = industrId;
    }

    public String getBusinessLicenseFrom() {
        return businessLicenseFrom;
    }

    public void setBusinessLicenseFrom(String businessLicenseFrom) {
        this.businessLicenseFrom = businessLicenseFrom;
    }

    public String getBusinessLicenseTo() {
        return businessLicenseTo;
    }

    public void setBusinessLicenseTo(String businessLicenseTo) {
        this.businessLicenseTo = businessLicenseTo;
    }

    public String getBusinessAddress() {
        return businessAddress;
    }

    public void setBusinessAddress(String businessAddress) {
        this.businessAddress = businessAddress;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public String getCertificateFrom() {
        return certificateFrom;
    }

    public void setCertificateFrom(String certificateFrom) {
        this.certificateFrom = certificateFrom;
    }

    public String getCertificateTo() {
        return certificateTo;
    }

    public void setCertificateTo(String certificateTo) {
        this.certificateTo = certificateTo;
    }

    public String getLicenceOpenBankName() {
        return licenceOpenBankName;
    }

    public void setLicenceOpenBankName(String licenceOpenBankName) {
        this.licenceOpenBankName = licenceOpenBankName;
    }

    public String getProvinceLinkman() {
        return provinceLinkman;
    }

    public void setProvinceLinkman(String provinceLinkman) {
        this.provinceLinkman = provinceLinkman;
    }

    public String getCityLinkman() {
        return cityLinkman;
    }

    public void setCityLinkman(String cityLinkman) {
        this.cityLinkman = cityLinkman;
    }

    public String getLicenceAccount() {
        return licenceAccount;
    }

    public void setLicenceAccount(String licenceAccount) {
        this.licenceAccount = licenceAccount;
    }

    public String getLicenceAccountNo() {
        return licenceAccountNo;
    }

    public void setLicenceAccountNo(String licenceAccountNo) {
        this.licenceAccountNo = licenceAccountNo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLicenceOpenSubBank() {
        return licenceOpenSubBank;
    }

    public void setLicenceOpenSubBank(String licenceOpenSubBank) {
        this.licenceOpenSubBank = licenceOpenSubBank;
    }

    public String getLicenceOpenBank() {
        return licenceOpenBank;
    }

    public void setLicenceOpenBank(String licenceOpenBank) {
        this.licenceOpenBank = licenceOpenBank;
    }

    public String getOpenBankCode() {
        return openBankCode;
    }

    public void setOpenBankCode(String openBankCode) {
        this.openBankCode = openBankCode;
    }

    public String getOpenBank() {
        return openBank;
    }

    public void setOpenBank(String openBank) {
        this.openBank = openBank;
    }

    public String getOpenSubBank() {
        return openSubBank;
    }

    public void setOpenSubBank(String openSubBank) {
        this.openSubBank = openSubBank;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getSettleAccount() {
        return settleAccount;
    }

    public void setSettleAccount(String settleAccount) {
        this.settleAccount = settleAccount;
    }

    public String getSettleAccountNo() {
        return settleAccountNo;
    }

    public void setSettleAccountNo(String settleAccountNo) {
        this.settleAccountNo = settleAccountNo;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getAppAddress() {
        return appAddress;
    }

    public void setAppAddress(String appAddress) {
        this.appAddress = appAddress;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getIndentityPhoto() {
        return indentityPhoto;
    }

    public void setIndentityPhoto(String indentityPhoto) {
        this.indentityPhoto = indentityPhoto;
    }

    public String getOpeningLicenseAccountPhoto() {
        return openingLicenseAccountPhoto;
    }

    public void setOpeningLicenseAccountPhoto(String openingLicenseAccountPhoto) {
        this.openingLicenseAccountPhoto = openingLicenseAccountPhoto;
    }

    public String getShopsDoorImg() {
        return shopsDoorImg;
    }

    public void setShopsDoorImg(String shopsDoorImg) {
        this.shopsDoorImg = shopsDoorImg;
    }

    public String getStoreCashierPhoto() {
        return storeCashierPhoto;
    }

    public void setStoreCashierPhoto(String storeCashierPhoto) {
        this.storeCashierPhoto = storeCashierPhoto;
    }

    public String getStoreHallPhoto() {
        return storeHallPhoto;
    }

    public void setStoreHallPhoto(String storeHallPhoto) {
        this.storeHallPhoto = storeHallPhoto;
    }

    public String getBankCardPhotoFront() {
        return bankCardPhotoFront;
    }

    public void setBankCardPhotoFront(String bankCardPhotoFront) {
        this.bankCardPhotoFront = bankCardPhotoFront;
    }

    public String getBankCardPhotoBack() {
        return bankCardPhotoBack;
    }

    public void setBankCardPhotoBack(String bankCardPhotoBack) {
        this.bankCardPhotoBack = bankCardPhotoBack;
    }
}
