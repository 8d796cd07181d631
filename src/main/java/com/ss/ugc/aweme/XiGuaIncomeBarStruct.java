/*
 * A serializable holder for an income amount and a schema string, mapped by Gson to the keys
 * income and schema; the no-argument constructor sets both to defaults.
 */
package com.ss.ugc.aweme;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class XiGuaIncomeBarStruct implements Serializable {
  private static final long serialVersionUID = 0L;

  @SerializedName("income")
  public Double income;

  @SerializedName("schema")
  public String schema;

  public XiGuaIncomeBarStruct() {
    this(0.0D, "");
  }

  public XiGuaIncomeBarStruct(Double income, String schema) {
    this.income = income;
    this.schema = schema;
  }
}
