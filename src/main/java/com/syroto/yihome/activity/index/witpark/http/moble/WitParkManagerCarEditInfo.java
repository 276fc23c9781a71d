/*
 * Model of a car's editable details, nested one level through data. Most fields are read-only, but
 * modelName, carImgKeyUrl, driverLicenseImgUrl and brandName have setters, so display values can
 * be filled locally while ids such as brandId and modelId stay as loaded.
 */
package com.syroto.yihome.activity.index.witpark.http.moble;

import com.syroto.yihome.http.model.BaseInfo;

public class WitParkManagerCarEditInfo extends BaseInfo {

    private static final long serialVersionUID = 1L;
    private WitParkManagerCarEditInfo data;
    private String brandId;
    private String autoPay;
    private String carImg;
    private String carNum;
    private String modelId;
    private String userId;
    private String licenseTime;
    private String id;
    /**
     * driverLicenseImg and driverLicenseImgUrl are independent fields; setting the URL does not
     * change the image value, and carImg relates to carImgKeyUrl only by name.
     */
    private String driverLicenseImg;
    private String driverLicenseImgUrl;
    private String carImgKeyUrl;
    private String brandName;
    private String modelName;

    public String getModelName() {
        return modelName;
    }

    /**
     * Setters change only the display-side field; the matching id (modelId, brandId) has no setter
     * and keeps its loaded value, so the name and id can disagree after an edit.
     */
    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getCarImgKeyUrl() {
        return carImgKeyUrl;
    }

    public void setCarImgKeyUrl(String carImgKeyUrl) {
        this.carImgKeyUrl = carImgKeyUrl;
    }

    public String getDriverLicenseImgUrl() {
        return driverLicenseImgUrl;
    }

    public void setDriverLicenseImgUrl(String driverLicenseImgUrl) {
        this.driverLicenseImgUrl = driverLicenseImgUrl;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    //get
    public WitParkManagerCarEditInfo getData() {
        return data;
    }
    public String getModelId() {
        return modelId;
    }
    public String getId() {
        return id;
    }
    public String getAutoPay() {
        return autoPay;
    }
    public String getCarImg() {
        return carImg;
    }
    public String getCarNum() {
        return carNum;
    }
    public String getUserId() {
        return userId;
    }
    public String getLicenseTime() {
        return licenseTime;
    }
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
    public String getDriverLicenseImg() {
        return driverLicenseImg;
    }
    public String getBrandId() {
        return brandId;
    }
}
