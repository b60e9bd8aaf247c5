/*
 * Holds the report reasons the server offers, read from a report_types list in which each entry
 * pairs a display name with an int types value.
 */
package com.ixvirio.app.wucai.repository.entity.mixer;

import java.util.List;

/**
 * Report reasons, grouped by name.
 */
public class ReportTypesInfoEntity {

    private List<ReportTypes> report_types;

    public List<ReportTypes> getReport_types() {
        return report_types;
    }

    public void setReport_types(List<ReportTypes> report_types) {
        this.report_types = report_types;
    }

    public static class ReportTypes {

        private String name;
        /**
         * Stored as a plain int, and this class puts no range on it.
         */
        private int types;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getTypes() {
            return types;
        }

        public void setTypes(int types) {
            this.types = types;
        }

    }

}
