/*
 * Holds the full description of one product: id, name, brand, category, price and unit, stock,
 * monthly sales and review counts, text content and introduction, a memo, a main image plus an
 * image list, custom attributes, a marketable flag and a top flag. All of these are stored and
 * returned as given.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;
import java.util.List;

public class ProductDetail implements Serializable {
    /**
     * availableStock, monthlySales and reviewNum are ints that default to 0, so a product built
     * without them shows 0 for each.
     */
    private int availableStock;
    private String brand;
    private String category;
    private String content;
    private List<CustomAttr> customs;
    private String id;
    private String img;
    private List<Media> imgs;
    private String introduction;
    private boolean isMarketable;
    /**
     * isMarketable() and setMarketable() read and write this field, not the isMarketable field
     * declared above it.
     */
    private boolean marketable;
    private String memo;
    private int monthlySales;
    private String name;
    /**
     * price is a double stored exactly as passed, with no rounding and no check for negative
     * values.
     */
    private double price;
    private int reviewNum;
    private boolean top;
    private String unit;

    public int getAvailableStock() {
        return availableStock;
    }

    public String getBrand() {
        return brand;
    }

    public String getCategory() {
        return category;
    }

    public String getContent() {
        return content;
    }

    public List<CustomAttr> getCustoms() {
        return customs;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public List<Media> getImgs() {
        return imgs;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getMemo() {
        return memo;
    }

    public int getMonthlySales() {
        return monthlySales;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public int getReviewNum() {
        return reviewNum;
    }

    public String getUnit() {
        return unit;
    }

    public boolean isMarketable() {
        return marketable;
    }

    public boolean isTop() {
        return top;
    }

    public void setAvailableStock(int availableStock) {
        this.availableStock = availableStock;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Unlike the other setters, this one returns this, allowing chained calls such as new
     * ProductDetail().setCustoms(list).getId(). The list is kept by reference rather than copied.
     */
    public ProductDetail setCustoms(List<CustomAttr> customs) {
        this.customs = customs;
        return this;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * Keeps the caller's list itself, so later edits to that list change what getImgs returns.
     */
    public void setImgs(List<Media> imgs) {
        this.imgs = imgs;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setMarketable(boolean marketable) {
        this.marketable = marketable;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setMonthlySales(int monthlySales) {
        this.monthlySales = monthlySales;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setReviewNum(int reviewNum) {
        this.reviewNum = reviewNum;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
