/*
 * Data holder for one dated earnings row. It keeps the disciple yield, the disciple-of-disciple
 * yield and the total yield, all as Strings, along with the date. Each field has a getter and a
 * setter.
 */
package com.telrador.garden.invite.vo;

public class BenefitVo {
    private String discipleYield;//徒弟贡献
    private String discipleDiscipleYield;//徒孙贡献
    /**
     * Stored on its own; nothing here derives it from the two contribution fields.
     */
    private String totalYield;//总收益
    private String date;//日期

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDiscipleDiscipleYield() {
        return discipleDiscipleYield;
    }

    public void setDiscipleDiscipleYield(String discipleDiscipleYield) {
        this.discipleDiscipleYield = discipleDiscipleYield;
    }

    public String getDiscipleYield() {
        return discipleYield;
    }

    public void setDiscipleYield(String discipleYield) {
        this.discipleYield = discipleYield;
    }

    public String getTotalYield() {
        return totalYield;
    }

    public void setTotalYield(String totalYield) {
        this.totalYield = totalYield;
    }
}
