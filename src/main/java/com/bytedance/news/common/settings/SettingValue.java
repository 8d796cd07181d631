/*
 * Holds one string setting value, which a Builder collects and build stores in a private Data
 * object that getValue reads back.
 */
package com.bytedance.news.common.settings;

public class SettingValue {

    private Data data;

    private SettingValue(Data data){
        this.data = data;
    }
    public String getValue(){
        return data.value;
    }

    public static class Builder {
        private String value;

        public Builder setValue(String value){
            this.value = value;
            return this;
        }

        /**
         * Each call makes a fresh Data, so later setValue calls on the same Builder leave already
         * built instances unchanged.
         */
        public SettingValue build(){
            Data data = new Data();
            data.value = this.value;
            return new SettingValue(data);
        }
    }

    private static class Data{
        public String value;
    }
}
