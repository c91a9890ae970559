/*
 * Value object for a word and the descriptions of its parameters, each giving name, range, type
 * and unit. Both classes have plain getters and setters, and they override equals and hashCode so
 * instances compare by field values. Lists of parameter descriptions therefore compare element by
 * element.
 */
package com.prirara.publiclib.model.bean;

import java.util.List;

public class KeyWordInfo {

    private String word;
    private List<ParameterDescribeBean> parameter_describe;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public List<ParameterDescribeBean> getParameter_describe() {
        return parameter_describe;
    }

    public void setParameter_describe(List<ParameterDescribeBean> parameter_describe) {
        this.parameter_describe = parameter_describe;
    }

    /**
     * Two nulls count as equal, and a null never equals a non-null value. The list comparison uses
     * List.equals, which is order-sensitive and relies on ParameterDescribeBean.equals for each
     * element.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof KeyWordInfo)) return false;
        KeyWordInfo keyWordInfo = (KeyWordInfo) obj;
        return (this.word != null ? this.word.equals(keyWordInfo.word) : keyWordInfo.word == null) &&
               (this.parameter_describe != null ? this.parameter_describe.equals(keyWordInfo.parameter_describe) : keyWordInfo.parameter_describe == null);
    }
    /**
     * Combines the field hashes with multiplier 31, treating null as 0. Objects that are equal
     * therefore get equal hashes, as HashSet and HashMap require.
     */
    @Override
    public int hashCode() {
        int result = word != null ? word.hashCode() : 0;
        result = 31 * result + (parameter_describe != null ? parameter_describe.hashCode() : 0);
        return result;
    }
    /**
     * Describes one parameter with four string fields. Every field may be null.
     */
    public static class ParameterDescribeBean {

        private String name;
        private String range;
        private String type;
        private String unit;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRange() {
            return range;
        }

        public void setRange(String range) {
            this.range = range;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        /**
         * Equal only when all four fields match, treating two nulls as a match.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof ParameterDescribeBean)) return false;
            ParameterDescribeBean that = (ParameterDescribeBean) obj;
            return (this.name != null ? this.name.equals(that.name) : that.name == null) &&
                   (this.range != null ? this.range.equals(that.range) : that.range == null) &&
                   (this.type != null ? this.type.equals(that.type) : that.type == null) &&
                   (this.unit != null ? this.unit.equals(that.unit) : that.unit == null);
        }
        /**
         * Folds the four field hashes in declaration order. With every field null the result is 0.
         */
        @Override
        public int hashCode() {
            int result = name != null ? name.hashCode() : 0;
            result = 31 * result + (range != null ? range.hashCode() : 0);
            result = 31 * result + (type != null ? type.hashCode() : 0);
            result = 31 * result + (unit != null ? unit.hashCode() : 0);
            return result;
        }
    }

}
